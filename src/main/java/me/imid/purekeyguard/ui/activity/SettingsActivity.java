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
        // A recreated activity gets its fragment back from the saved state, so it is added only once.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment()).commit();
        }
    }
}
