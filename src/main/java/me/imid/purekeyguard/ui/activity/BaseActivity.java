package me.imid.purekeyguard.ui.activity;

import com.brarofen.satellite.activity.SatelliteFragmentActivity;

/**
 * The base of every activity of the app: the satellite SDK logs the app's starts from them.
 */
public class BaseActivity extends SatelliteFragmentActivity {
}
