/*
 * Static helpers that a hosting FragmentActivity calls from its own lifecycle and input callbacks
 * to drive the account screens. onCreate inflates the root layout and places a container fragment
 * in the account_fragment_layout slot. It passes that fragment the params and manager key read
 * from the activity's intent. Later calls look up whatever fragment sits in that slot to rebuild
 * it, forward menu selections or report its type. Back presses first let the forgot-password web
 * view navigate, and they finish the flow as cancelled only when the back stack is empty.
 */
package com.brarofen.account.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brarofen.account.AccountParams;
import com.brarofen.account.R;
import com.brarofen.account.constants.AccountParamConstants;
import com.brarofen.account.fragment.AccountBaseFragment;
import com.brarofen.account.fragment.AccountFragment;
import com.brarofen.account.fragment.AccountLoginFragment;
import com.brarofen.account.fragment.AccountRegisterFragment;
import com.brarofen.account.fragment.WebViewFragment;
import com.brarofen.account.listener.IOptionsItemSelected;
import com.brarofen.account.manage.WDJAccountManager;

public class AccountActivityUtils {

  /**
   * Returns true only when a back press was consumed by reloading the forgot-password web view;
   * every other path, including the cancel notification, returns false, so the activity's default
   * handling still runs.
   */
  public static boolean onKeyDown(FragmentActivity activity, int keyCode, KeyEvent event) {
    // Only key-down events are handled, so each press is acted on once and not again on key-up.
    if (event.getAction() != KeyEvent.ACTION_DOWN) {
      return false;
    }

    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        /* webview */
        WebViewFragment webViewFragment = (WebViewFragment) activity.getSupportFragmentManager()
            .findFragmentByTag("forgetPassword");
        // The server comes from the account.server system property or its default. When the web
        // view tagged forgetPassword has history and its page lies outside that server's /account
        // path, it is sent straight to the account find page instead of stepping back page by
        // page.
        if (webViewFragment != null && webViewFragment.getWebview().canGoBack()
            && (!webViewFragment.getWebview().getUrl().startsWith(System.getProperty("account.server", "https://www.account-service.example") + "/account"))) {
          webViewFragment.getWebview().loadUrl(
              String.format(System.getProperty("account.server", "https://www.account-service.example") + "/account/?source=p3&username=%s#find", ""));
          // History is cleared after the load so that later back presses do not walk through the
          // pages left behind.
          webViewFragment.getWebview().clearHistory();
          return true;
        }

        // With an empty back stack the user is leaving the root screen, so an activity
        // implementing IAccountCycleListener is told the flow ended with CANCEL and no result
        // data.
        if ((activity instanceof AccountBaseFragment.IAccountCycleListener)
            && activity.getSupportFragmentManager() != null
            && activity.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
          ((AccountBaseFragment.IAccountCycleListener) activity).onAccountFinish(activity,
              AccountParamConstants.FinishType.CANCEL, null);
        }

        break;
    }

    return false;
  }

  /**
   * Rebuilds with the default account layout.
   */
  public static void onConfigurationChanged(FragmentActivity activity) {
    if (activity == null) {
      return;
    }
    onConfigurationChanged(activity, R.layout.account_sdk_main_activity);
  }

  /**
   * Re-applies the layout and recreates the current login or register fragment from its own
   * arguments, so the new instance builds its views under the new configuration. A layoutId of 0
   * keeps the current content view, and any other fragment type is left in place.
   */
  public static void onConfigurationChanged(FragmentActivity activity, int layoutId) {

    if (activity == null) {
      return;
    }
    /**
     * set the rotate root layout
     */
    if (layoutId != 0) {
      activity.setContentView(layoutId);
    }

    /**
     * find current fragment and construct instance
     */
    Fragment fragment =
        activity.getSupportFragmentManager().findFragmentById(R.id.account_fragment_layout);
    if (fragment != null && (fragment instanceof AccountLoginFragment)) {
      AccountLoginFragment currentFragment =
          AccountLoginFragment.newInstance(fragment.getArguments());
      FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();
      tr.replace(R.id.account_fragment_layout, currentFragment, "login");
      // commitAllowingStateLoss lets the replace go through even if the activity state has already
      // been saved.
      tr.commitAllowingStateLoss();
      return;
    }
    if (fragment != null && (fragment instanceof AccountRegisterFragment)) {
      AccountRegisterFragment currentFragment =
          AccountRegisterFragment.newInstance(fragment.getArguments());
      FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();
      tr.replace(R.id.account_fragment_layout, currentFragment,
          "register");
      tr.commitAllowingStateLoss();
      return;
    }
  }

  /**
   * Reads the manager key from the launching intent. With no key, or with no manager or SSO
   * handler for that key, the result is dropped.
   */
  public static void onActivityResult(FragmentActivity activity, int requestCode, int resultCode,
      Intent data) {
    if (activity == null) {
      return;
    }
    String accountManagerKey =
        activity.getIntent().getStringExtra("account.intent.extra.ACCOUNT_MANAGER_KEY");
    if (TextUtils.isEmpty(accountManagerKey)) {
      return;
    }
    WDJAccountManager accountManager =
        AccountBaseFragment.loadAccountManager(accountManagerKey);
    if (accountManager != null && accountManager.getSinaSsoHandler() != null) {
      accountManager.getSinaSsoHandler().authorizeCallBack(requestCode, resultCode, data);
    }
  }

  public static void onDestroy(FragmentActivity activity) {
  }

  /**
   * Unlike the two-argument overload, this one has no null check and creates the container with
   * new.
   */
  public static void onCreate(FragmentActivity activity) {

    activity.setContentView(R.layout.account_sdk_main_activity);
    /**
     * FragmentTransaction
     */
    FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();

    /**
     * set filed and arguments need to copy to sub fragments
     */
    AccountFragment accountFragment = new AccountFragment();
    // The params and manager key are copied from the intent into the container's arguments, so the
    // fragment reads them from its arguments and not from the activity.
    AccountParams accountParams =
        activity.getIntent().getParcelableExtra(
            "account.intent.extra.ACCOUNT_PARAMS");
    Bundle bundle = new Bundle();
    bundle.putParcelable("account.intent.extra.ACCOUNT_PARAMS", accountParams);
    bundle.putString("account.intent.extra.ACCOUNT_MANAGER_KEY",
        activity.getIntent().getStringExtra("account.intent.extra.ACCOUNT_MANAGER_KEY"));
    accountFragment.setArguments(bundle);

    /**
     * start
     */
    tr.replace(R.id.account_fragment_layout, accountFragment, "accountContainer");
    tr.commit();
  }

  /**
   * Same as onCreate(activity), but the caller picks the root layout, with the default used when
   * layoutId is 0; a null activity does nothing.
   */
  public static void onCreate(FragmentActivity activity, int layoutId) {

    if (activity == null) {
      return;
    }

    if (layoutId == 0) {
      activity.setContentView(R.layout.account_sdk_main_activity);
    } else {
      activity.setContentView(layoutId);
    }

    /**
     * FragmentTransaction
     */
    FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();

    /**
     * set filed and arguments need to copy to sub fragments
     */
    AccountFragment accountFragment =
        (AccountFragment) AccountFragment.instantiate(activity, AccountFragment.class.getName());
    AccountParams accountParams =
        activity.getIntent().getParcelableExtra(
            "account.intent.extra.ACCOUNT_PARAMS");
    Bundle bundle = new Bundle();
    bundle.putParcelable("account.intent.extra.ACCOUNT_PARAMS", accountParams);
    bundle.putString("account.intent.extra.ACCOUNT_MANAGER_KEY",
        activity.getIntent().getStringExtra("account.intent.extra.ACCOUNT_MANAGER_KEY"));
    accountFragment.setArguments(bundle);

    /**
     * start
     */
    if (R.id.account_fragment_layout == 0) {
      throw new IllegalArgumentException("layout must have id name of account_fragment_layout");
    }
    tr.replace(R.id.account_fragment_layout, accountFragment, "accountContainer");
    tr.commit();
  }

  /**
   * Forwards the menu title only if the fragment in the slot implements IOptionsItemSelected;
   * otherwise the selection is ignored.
   */
  public final static void onOptionsItemSelected(FragmentActivity activity, String menuTitle) {
    if (activity == null) {
      return;
    }

    Fragment fragment =
        activity.getSupportFragmentManager().findFragmentById(R.id.account_fragment_layout);
    if (fragment != null && fragment instanceof IOptionsItemSelected) {
      ((IOptionsItemSelected) fragment).onOptionsItemMenuSelected(menuTitle);
    }
  }

  /**
   * True only while the slot shows the login or register fragment; false for a null activity, an
   * empty slot or any other fragment.
   */
  public static boolean needAddRenRen(FragmentActivity activity) {
    if (activity == null) {
      return false;
    }

    Fragment fragment =
        activity.getSupportFragmentManager().findFragmentById(R.id.account_fragment_layout);
    if (fragment != null
        && ((fragment instanceof AccountLoginFragment) || (fragment instanceof AccountRegisterFragment))) {
      return true;
    }
    return false;
  }

  /**
   * Private constructor, since the class is used only through its static methods.
   */
  private AccountActivityUtils() {
  }
}
