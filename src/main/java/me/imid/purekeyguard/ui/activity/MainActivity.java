/*
 * Hosts the main screen fragment and, on the first launch, performs one-time setup. That setup
 * hides the navigation bar on KitKat and later, adds a shortcut that opens OneKeyLockActivity and
 * picks default display preferences. Every creation also triggers an update check, and the menu
 * opens the settings screen.
 */
package me.imid.purekeyguard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.ui.fragment.MainFragment;
import me.imid.purekeyguard.util.CommonUtils;
import me.imid.purekeyguard.util.PreferenceUtils;
import me.imid.purekeyguard.util.ShortcutUtils;

public class MainActivity extends BaseActivity {
    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceUtils.getBoolean("pref_key_first_launch")) {
            if (CommonUtils.isKitKat()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            // The flag is cleared before the rest of the setup runs, so a failure later in this
            // block does not repeat the setup on the next start.
            PreferenceUtils.putBoolean("pref_key_first_launch", false);
            Intent intent = new Intent(this, OneKeyLockActivity.class);
            ShortcutUtils.addShortcut(this, getString(R.string.one_key_lock), intent);
            // KitKat and later get a translucent status bar instead of full screen; older versions
            // get full screen by default.
            if (CommonUtils.isKitKat()) {
                PreferenceUtils.putBoolean("pref_key_translucent_status", true);
                PreferenceUtils.putBoolean("pref_key_full_screen", false);
            } else {
                PreferenceUtils.putBoolean("pref_key_full_screen", true);
            }
        }
        UmengUpdateAgent.update(this);
        setContentView(R.layout.container);
        // A recreated activity gets its fragment back from the saved state, so it is added only once.
        if (savedInstanceState == null) {
            mainFragment = new MainFragment();
            getFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
        // Returns true for every item, including ones not handled above, marking them consumed.
        return true;
    }
}
