/*
 * Base fragment for the account screens, which resolves a shared WDJAccountManager and the UI
 * callbacks, then ends the flow. onCreate reads the arguments and looks the manager up in a static
 * map. If that fails, it retries with the key saved in shared preferences. Each listener comes
 * from the hosting activity when it implements the interface, otherwise from the manager. Social
 * login runs through socialLoginListener, which shows progress, logs the outcome per platform, and
 * calls onFinish or the subclass's showErrorMsg. onFinish fires the pending intent, notifies the
 * cycle listener, drops the manager from the map, sets the activity result and finishes the
 * activity.
 */
package com.brarofen.account.fragment;

import android.app.Activity;
import android.app.PendingIntent.CanceledException;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.BadTokenException;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarofen.account.AccountParams;
import com.brarofen.account.AccountParams.Page;
import com.brarofen.account.R;
import com.brarofen.account.constants.AccountParamConstants.FinishType;
import com.brarofen.account.constants.AccountParamConstants.FragmentType;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.helper.LogHelper;
import com.brarofen.account.listener.IBindListener;
import com.brarofen.account.listener.IOptionsItemSelected;
import com.brarofen.account.manage.WDJAccountManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses must assign contentView before calling onInflated and must implement showErrorMsg to
 * display bind failures.
 */
public abstract class AccountBaseFragment
    extends Fragment
    implements IOptionsItemSelected {

  /**
   * One listener per fragment; as an inner-class instance it reads this fragment's dialog,
   * platform, params and manager when callbacks arrive.
   */
  protected final SocialLoginListener socialLoginListener = new SocialLoginListener();

  protected static final String UNKNOWN = "unknown";

  protected static final String SHARED_PREFERENCE_NAME = "wdj.account";

  /** Management keys for wandouAccountManager. */
  protected static final String MANAGER_KEY = "manager_key";

  /**
   * Taken from the arguments, or restored from shared preferences in onCreate; written back in
   * onPause and used by onFinish to drop the manager.
   */
  protected String accountManagerKey;

  /** The Managers that is Stored in Fragment class. */
  private static ConcurrentHashMap<String, WDJAccountManager> managerConcurrentHashMap =
      new ConcurrentHashMap<String, WDJAccountManager>();

  /**
   * Stays null when no key resolves, in which case no listener can be taken from it.
   */
  protected WDJAccountManager wdjAccountManager;

  /**
   * Recorded before a social login starts, so the bind callbacks know which platform to log and
   * which finish type to use.
   */
  protected Platform socialPlatform;

  protected OnViewWidgetClickedListener onViewWidgetClickedListener;

  protected IFragmentListener fragmentListener;

  protected OnLoginButtonClickedListener onLoginButtonClickedListener;

  protected OnRegisterButtonClickedListener onRegisterButtonClickedListener;

  protected OnCheckBoxClickedListener onCheckBoxClickedListener;

  protected IAccountViewConfigure accountViewConfigure;

  protected IWebViewFragmentListener webViewFragmentListener;

  protected IAccountCycleListener accountCycleListener;

  /** Handle the arguments from bundle. */
  protected Bundle bundle;

  protected ProgressDialog submitDialog;

  /** Title for fragments. */
  protected TextView accountTitle;

  protected View accountTitleArea;

  protected View contentView;

  protected AccountParams accountParams;

  /**
   * Without a bundle, or without params in it, defaults to params with source "unknown" and the
   * TEL_REGISTER page. Without a bundle, the manager key also stays null.
   */
  protected void getAccountArguments() {
    bundle = getArguments();
    if (bundle != null) {
      accountManagerKey = bundle.getString("account.intent.extra.ACCOUNT_MANAGER_KEY");
      accountParams = bundle.getParcelable("account.intent.extra.ACCOUNT_PARAMS");
      if (accountParams == null) {
        accountParams = new AccountParams(UNKNOWN);
        accountParams.setPage(Page.TEL_REGISTER);
      }
    } else {
      accountParams = new AccountParams(UNKNOWN);
      accountParams.setPage(Page.TEL_REGISTER);
    }
  }

  /**
   * set Title of the Fragment Page
   * @param title
   */
  protected void setActionBarTitle(String title) {
    // The listener gets the title only when the params do not use the default title; otherwise the
    // in-layout title view is used, if it has been found by onInflated.
    boolean isSet = false;
    if (fragmentListener != null) {
      if (!accountParams.isDefaultTitle()) {
        fragmentListener.onTitleReady(title);
        isSet = true;
      }
    }
    if (!isSet && accountTitle != null) {
      accountTitle.setText(title);
    }
  }

  /**
   * Any earlier dialog is dismissed first so only one is tracked. If the window token is invalid,
   * the new dialog is not created and submitDialog keeps the old, dismissed one.
   */
  protected void showProgressDialog(String text) {
    try {
      if (submitDialog != null) {
        submitDialog.dismiss();
      }
      submitDialog =
          ProgressDialog.show(getActivity(),
              "",
              text);
    } catch (BadTokenException e) {
      // The activity window is no longer valid; the dialog is not shown.
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the manager lookup, since the key comes from the arguments.
    getAccountArguments();
    if (wdjAccountManager == null) {
      wdjAccountManager = loadAccountManager(accountManagerKey);
      // Fallback: the key last saved in onPause is tried. This overwrites accountManagerKey even
      // when the stored value is empty.
      if (wdjAccountManager == null) {
        accountManagerKey = getActivity().getSharedPreferences(SHARED_PREFERENCE_NAME, 0)
            .getString(MANAGER_KEY, "");
        if (!TextUtils.isEmpty(accountManagerKey)) {
          wdjAccountManager = loadAccountManager(accountManagerKey);
        }
      }
    }
    // The same pattern repeats for every listener below: the activity wins if it implements the
    // interface, else the manager's listener is used, else the field stays null.
    if (getActivity() instanceof OnViewWidgetClickedListener) {
      onViewWidgetClickedListener = ((OnViewWidgetClickedListener) getActivity());
    } else {
      if (wdjAccountManager != null) {
        onViewWidgetClickedListener = wdjAccountManager.getOnViewWidgetClickedListener();
      }
    }
    if (getActivity() instanceof IFragmentListener) {
      fragmentListener = ((IFragmentListener) getActivity());
    } else {
      if (wdjAccountManager != null) {
        fragmentListener = wdjAccountManager.getFragmentListener();
      }
    }
    if (getActivity() instanceof OnLoginButtonClickedListener) {
      onLoginButtonClickedListener = (OnLoginButtonClickedListener) getActivity();
    } else if (wdjAccountManager != null) {
      onLoginButtonClickedListener = wdjAccountManager.getOnLoginButtonClickedListener();
    }
    if (getActivity() instanceof OnRegisterButtonClickedListener) {
      onRegisterButtonClickedListener = (OnRegisterButtonClickedListener) getActivity();
    } else if (wdjAccountManager != null) {
      onRegisterButtonClickedListener = wdjAccountManager.getOnRegisterButtonClickedListener();
    }
    if (getActivity() instanceof OnCheckBoxClickedListener) {
      onCheckBoxClickedListener = (OnCheckBoxClickedListener) getActivity();
    } else if (wdjAccountManager != null) {
      onCheckBoxClickedListener = wdjAccountManager.getOnCheckBoxClickedListener();
    }
    if (getActivity() instanceof IAccountViewConfigure) {
      accountViewConfigure = (IAccountViewConfigure) getActivity();
    } else if (wdjAccountManager != null) {
      accountViewConfigure = wdjAccountManager.getAccountViewConfigure();
    }
    if (getActivity() instanceof IWebViewFragmentListener) {
      webViewFragmentListener = (IWebViewFragmentListener) getActivity();
    } else if (wdjAccountManager != null) {
      webViewFragmentListener = wdjAccountManager.getWebViewFragmentListener();
    }
    if (getActivity() instanceof IAccountCycleListener) {
      accountCycleListener = (IAccountCycleListener) getActivity();
    } else if (wdjAccountManager != null) {
      accountCycleListener = wdjAccountManager.getAccountCycleListener();
    }
  }

  @Override
  public void onPause() {
    // Dismissing here keeps a dialog from outliving the fragment's window; it also covers the
    // dialog left open after a successful bind.
    if (submitDialog != null) {
      submitDialog.dismiss();
    }
    if (getActivity() != null) {
      SharedPreferences.Editor sharedPreferencesEditor =
          getActivity().getSharedPreferences(SHARED_PREFERENCE_NAME, 0).edit();
      // commit writes synchronously, so the key is on disk before the fragment is paused further
      // and can be reloaded by a later onCreate.
      sharedPreferencesEditor.putString(MANAGER_KEY, accountManagerKey);
      sharedPreferencesEditor.commit();
    }
    super.onPause();
  }

  /**
   * Package-private, so only subclasses in this package can implement it.
   */
  abstract void showErrorMsg(WandouResponse response);

  protected void onInflated() {
    if (contentView != null) {
      accountTitleArea = contentView.findViewById(R.id.account_sdk_title_area);
      accountTitle =
          (TextView) contentView.findViewById(R.id.account_sdk_fragment_title);
      // The title area is only made visible for the default title; otherwise its visibility is
      // left as the layout sets it.
      if (accountParams != null && accountParams.isDefaultTitle()) {
        accountTitleArea.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Expects the arguments bundle and contentView to exist. The new params are written into the
   * bundle so later reads of the arguments see them.
   */
  public void refreshView(AccountParams params) {
    accountParams = params;
    bundle.putParcelable("account.intent.extra.ACCOUNT_PARAMS", accountParams);
    onInflated();
    accountTitleArea = contentView.findViewById(R.id.account_sdk_title_area);
    accountTitle =
        (TextView) contentView.findViewById(R.id.account_sdk_fragment_title);
  }

  public interface OnViewWidgetClickedListener {
    /**
     * Callback method when a view widget is clicked.
     */
    void onViewWidgetClicked(View view);
  }

  public interface IFragmentListener {
    /**
     * Callback for fragments changed.
     * @param fragmentType
     */
    void onFragmentChanged(FragmentType fragmentType);

    /**
     * Callback for fragments title.
     * @param title
     */
    void onTitleReady(String title);
  }

  public interface OnRegisterButtonClickedListener {
    /**
     * Callback method when register button is clicked.
     */
    void onRegisterButtonClicked();
  }

  public interface OnLoginButtonClickedListener {
    /**
     * Callback method when login button is clicked.
     */
    void onLoginButtonClicked();
  }

  public interface OnCheckBoxClickedListener {
    void onCheckBoxClicked(boolean isChecked);
  }

  public interface IAccountViewConfigure {
    boolean isShowLoginTerms();

    boolean isShowRegisterTerms();
  }

  /**
   * Bind callbacks for social login; it must be a non-static inner class to reach the fragment's
   * fields.
   */
  public class SocialLoginListener
      implements IBindListener {

    protected SocialLoginListener() {
    }

    @Override
    public void onBinding() {
      // Replaces any current dialog. When the fragment is detached, it returns without showing
      // progress.
      if (submitDialog != null) {
        submitDialog.dismiss();
      }
      Activity activity = getActivity();
      if (activity == null) {
        return;
      }
      submitDialog =
          ProgressDialog.show(activity,
              "",
              activity.getString(R.string.account_sdk_netop_submitting_login));
      submitDialog.show();
    }

    @Override
    public void onBindSuccess(AccountBean resObject) {
      // LOGIN is kept when no platform was recorded. For SINA, QQ and RENREN, a "ui.account.login"
      // event is sent with type, status "success" and source, and the finish type is chosen to
      // match.
      FinishType finishType = FinishType.LOGIN;
      if (socialPlatform != null) {
        if (socialPlatform.equals(Platform.SINA)) {
          finishType = FinishType.SINA_LOGIN;
          Map<String, String> map = new HashMap<String, String>();
          map.put("account_login_type", "account_sina_login");
          map.put("account_login_status", "success");
          map.put("account_login_src", accountParams.getSource());
          LogHelper.sendLog(wdjAccountManager, getActivity(), "ui.account.login", map);
        } else if (socialPlatform.equals(Platform.QQ)) {
          finishType = FinishType.QQ_LOGIN;
          Map<String, String> map = new HashMap<String, String>();
          map.put("account_login_type", "account_qq_login");
          map.put("account_login_status", "success");
          map.put("account_login_src", accountParams.getSource());
          LogHelper.sendLog(wdjAccountManager, getActivity(), "ui.account.login", map);
        } else if (socialPlatform.equals(Platform.RENREN)) {
          finishType = FinishType.RENREN_LOGIN;
          Map<String, String> map = new HashMap<String, String>();
          map.put("account_login_type", "account_renren_login");
          map.put("account_login_status", "success");
          map.put("account_login_src", accountParams.getSource());
          LogHelper.sendLog(wdjAccountManager, getActivity(), "ui.account.login", map);
        }
      }
      // The progress dialog is not dismissed here; onPause does that once the activity finishes.
      onFinish(finishType);
    }

    @Override
    public void onBindFailure(WandouResponse response) {
      // Failures log the same event as onBindSuccess, with status "failed".
      if (submitDialog != null) {
        submitDialog.dismiss();
      }
      if (socialPlatform.equals(Platform.SINA)) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("account_login_type", "account_sina_login");
        map.put("account_login_status", "failed");
        map.put("account_login_src", accountParams.getSource());
        LogHelper.sendLog(wdjAccountManager, getActivity(), "ui.account.login", map);
      } else if (socialPlatform.equals(Platform.QQ)) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("account_login_type", "account_qq_login");
        map.put("account_login_status", "failed");
        map.put("account_login_src", accountParams.getSource());
        LogHelper.sendLog(wdjAccountManager, getActivity(), "ui.account.login", map);
      } else if (socialPlatform.equals(Platform.RENREN)) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("account_login_type", "account_renren_login");
        map.put("account_login_status", "failed");
        map.put("account_login_src", accountParams.getSource());
        LogHelper.sendLog(wdjAccountManager, getActivity(), "ui.account.login", map);
      }
      // A response carrying the success code or 1000010 ends here without an error message; any
      // other code goes to the subclass.
      if (response.getError() == AccountError.SUCCESS.getError()
          || response.getError() == 1000010) {
        return;
      }
      showErrorMsg(response);
    }
  }

  public interface IWebViewFragmentListener {
    public void onStart(WebView webView);

    public void onPageStart(WebView webView);

    public void onPageFinished(WebView webView);
  }

  public interface IAccountCycleListener {
    public void onAccountFinish(Context context, FinishType finishType, AccountParams accountParams);
  }

  /**
   * Returns null when detached, so callers must check.
   */
  protected FragmentManager getSupportFragmentManager() {
    if (getActivity() == null) {
      return null;
    }
    return getActivity().getSupportFragmentManager();
  }

  /**
   * Returns an empty string rather than null when params were never set.
   */
  public String getSource() {
    if (accountParams == null) {
      return "";
    }
    return accountParams.getSource();
  }

  @Override
  public void onOptionsItemMenuSelected(String text) {
    if (!TextUtils.isEmpty(text)) {
      // Only the Renren menu entry triggers anything, and only with a manager to log in through.
      // socialPlatform is recorded first so the bind callbacks can log and finish with the
      // matching type.
      if (text.equals(getString(R.string.account_sdk_renren_login)) && wdjAccountManager != null) {
        socialPlatform = Platform.RENREN;
        wdjAccountManager.socialLogin(Platform.RENREN,
            getActivity(),
            socialLoginListener,
            accountParams.getSource());
      }
    }
  }

  /**
   * Order matters. The pending intent fires first, and a cancelled intent is ignored. The cycle
   * listener is notified before the manager is removed, so it can still use the flow's state. The
   * result and finish happen last.
   */
  protected void onFinish(FinishType finishType) {
    if (accountParams.getPendingIntent() != null) {
      try {
        accountParams.getPendingIntent().send();
      } catch (CanceledException e) {
      }
    }
    if (getActivity() != null && accountCycleListener != null) {
      accountCycleListener.onAccountFinish(getActivity(), finishType, accountParams);
    }
    // After this, the key no longer resolves, so a recreated fragment cannot reuse the finished
    // flow's manager.
    removeWDJAccountManager(accountManagerKey);
    if (getActivity() != null) {
      // A request code of -1 means no result was requested, so the result goes straight to this
      // activity. Otherwise it goes to the parent activity when one exists.
      if (accountParams.getRequestCode() != -1) {
        if (getActivity().getParent() != null) {
          getActivity().getParent().setResult(Activity.RESULT_OK);
        } else {
          getActivity().setResult(Activity.RESULT_OK);
        }
      } else {
        getActivity().setResult(Activity.RESULT_OK);
      }
      getActivity().finish();
    }
  }

  /**
   * The key is source followed by app key, e.g. source "home" and app key "k1" give "homek1". A
   * second manager with the same pair replaces the first.
   */
  public static void saveWDJAccountManager(WDJAccountManager wdjAccountManager) {
    if (wdjAccountManager == null) {
      throw new NullPointerException("wdjAccount Manager must not be null");
    }
    managerConcurrentHashMap.put(wdjAccountManager.getSource() + wdjAccountManager.getAppKey(),
        wdjAccountManager);
  }

  /**
   * A null or empty key returns null without touching the map.
   */
  public static WDJAccountManager loadAccountManager(String accountManagerKey) {
    if (TextUtils.isEmpty(accountManagerKey)) {
      return null;
    } else {
      return managerConcurrentHashMap.get(accountManagerKey);
    }
  }

  public static void removeWDJAccountManager(String accountManagerKey) {
    if (TextUtils.isEmpty(accountManagerKey)) {
      return;
    }
    // An absent key leaves the map unchanged; the map is static, so removal affects every
    // fragment.
    if (managerConcurrentHashMap.containsKey(accountManagerKey)) {
      managerConcurrentHashMap.remove(accountManagerKey);
    }
  }
}
