/*
 * Builds the settings screen from the settings XML and acts on a few keys. Switching the lock on
 * or off starts or stops the keyguard service, and two entries add the one-key-lock shortcut and
 * open the feedback screen. The change listener is registered in onResume and removed in onPause,
 * so only changes made while the screen is in front reach it.
 */
package me.imid.purekeyguard.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.umeng.fb.ConversationActivity;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.keyguard.KeyguardManager;
import me.imid.purekeyguard.ui.activity.OneKeyLockActivity;
import me.imid.purekeyguard.util.CommonUtils;
import me.imid.purekeyguard.util.PreferenceUtils;
import me.imid.purekeyguard.util.ShortcutUtils;

/**
 * The settings screen over the default preferences that the rest of the app reads.
 */
public class SettingsFragment extends PreferenceFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.settings);
    // The version entry's summary shows the app's version name.
    findPreference("pref_version").setSummary(CommonUtils.getVersionName(getActivity()));
  }

  @Override
  public void onResume() {
    super.onResume();
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onPause() {
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  /**
   * Runs once the new value is stored, so the lock service sees it when it stops.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if ("pref_key_enable_keyguard".equals(key)) {
      // The stored value is read back: true starts the service and false stops it.
      if (PreferenceUtils.getBoolean(key)) {
        KeyguardManager.startKeyguardService(false, false);
      } else {
        KeyguardManager.stopKeyguardService();
      }
    }
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    if ("pref_one_key_lock".equals(preference.getKey())) {
      ShortcutUtils.addShortcut(getActivity(), getString(R.string.one_key_lock),
          new Intent(getActivity(), OneKeyLockActivity.class));
      // Returning true marks the click as handled, so the base class does not act on it.
      return true;
    } else if ("pref_feedback".equals(preference.getKey())) {
      startActivity(new Intent(getActivity(), ConversationActivity.class));
      return true;
    }
    // Any other entry gets the default handling.
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }
}
