package me.imid.purekeyguard.ui.activity;

import android.os.Bundle;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.ui.fragment.SettingsFragment;

/**
 * Hosts SettingsFragment inside the shared container layout.
 */
public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        // The fragment is added on every create, including recreation.
        getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment()).commit();
    }
}
