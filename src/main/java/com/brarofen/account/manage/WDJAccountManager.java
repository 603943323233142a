/*
 * Wraps one AccountCore per instance and adds the caller's source string, app key and device
 * descriptor to each account request. Synchronous methods call the core on the caller's thread and
 * return its response. Each Async method starts a new Thread running a runnable that receives this
 * manager and a process listener. When no listener is supplied, an internal listener is used that
 * starts a background logout whenever a failure reports permission denied. The UI hook fields are
 * only stored and read back, for account screens to consult.
 */
package com.brarofen.account.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.core.AccountCore;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.DeviceBean;
import com.brarofen.account.dto.FIELDS;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.fragment.AccountBaseFragment;
import com.brarofen.account.listener.IAccountListener;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.listener.IBindListener;
import com.brarofen.account.listener.ILog;
import com.brarofen.account.runnable.ActiveTelRunnable;
import com.brarofen.account.runnable.LoginRunnable;
import com.brarofen.account.runnable.LogoutRunnable;
import com.brarofen.account.runnable.OneKeyRegisterRunnable;
import com.brarofen.account.runnable.ProfileRunnable;
import com.brarofen.account.runnable.RegisterRunnable;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * the wdjaccount manager.
 */
public class WDJAccountManager {

  /**
   * Created once in the constructor and never replaced; listener registration, authentication
   * state and every request go through it.
   */
  private AccountCore accountCore;
  private  final static String TAG = "wdjAccountManager";

  /**
   * The default is overwritten by the constructor, even with null.
   */
  private String source = "unknown";
  private String appKey;
  private ILog log;
  /**
   * Attached to login, register, one-key register, bind, social login and profile requests.
   * setDeviceBean replaces it for later calls only.
   */
  private DeviceBean deviceBean;
  /**
   * This and the following listener fields are plain slots with getters and setters; nothing in
   * this class calls them.
   */
  private AccountBaseFragment.IAccountViewConfigure mAccountViewConfigure;

  private AccountBaseFragment.IFragmentListener mFragmentListener;

  private AccountBaseFragment.IAccountCycleListener mAccountCycleListener;

  private AccountBaseFragment.IWebViewFragmentListener mWebViewFragmentListener;

  private AccountBaseFragment.OnRegisterButtonClickedListener mOnRegisterButtonClickedListener;

  private AccountBaseFragment.OnLoginButtonClickedListener mOnLoginButtonClickedListener;

  private AccountBaseFragment.OnCheckBoxClickedListener mOnCheckBoxClickedListener;

  private AccountBaseFragment.OnViewWidgetClickedListener mOnViewWidgetClickedListener;

  public AccountBaseFragment.OnViewWidgetClickedListener getOnViewWidgetClickedListener() {
    return mOnViewWidgetClickedListener;
  }

  public void setOnViewWidgetClickedListener(AccountBaseFragment.OnViewWidgetClickedListener mOnViewWidgetClickedListener) {
    this.mOnViewWidgetClickedListener = mOnViewWidgetClickedListener;
  }

  public AccountBaseFragment.OnLoginButtonClickedListener getOnLoginButtonClickedListener() {
    return mOnLoginButtonClickedListener;
  }

  public void setOnLoginButtonClickedListener(
      AccountBaseFragment.OnLoginButtonClickedListener onLoginButtonClickedListener) {
    this.mOnLoginButtonClickedListener = onLoginButtonClickedListener;
  }

  public AccountBaseFragment.IWebViewFragmentListener getWebViewFragmentListener() {
    return mWebViewFragmentListener;
  }

  public void setWebViewFragmentListener(AccountBaseFragment.IWebViewFragmentListener webViewFragmentListener) {
    this.mWebViewFragmentListener = webViewFragmentListener;
  }


  public AccountBaseFragment.OnCheckBoxClickedListener getOnCheckBoxClickedListener() {
    return mOnCheckBoxClickedListener;
  }

  public void setOnCheckBoxClickedListener(AccountBaseFragment.OnCheckBoxClickedListener onCheckBoxClickedListener) {
    this.mOnCheckBoxClickedListener = onCheckBoxClickedListener;
  }

  public AccountBaseFragment.OnRegisterButtonClickedListener getOnRegisterButtonClickedListener() {
    return mOnRegisterButtonClickedListener;
  }

  public void setOnRegisterButtonClickedListener(
      AccountBaseFragment.OnRegisterButtonClickedListener onRegisterButtonClickedListener) {
    this.mOnRegisterButtonClickedListener = onRegisterButtonClickedListener;
  }

  public AccountBaseFragment.IAccountCycleListener getAccountCycleListener() {
    return mAccountCycleListener;
  }

  public void setAccountCycleListener(AccountBaseFragment.IAccountCycleListener accountCycleListener) {
    this.mAccountCycleListener = accountCycleListener;
  }

  public AccountBaseFragment.IFragmentListener getFragmentListener() {
    return mFragmentListener;
  }

  public void setFragmentListener(AccountBaseFragment.IFragmentListener fragmentListener) {
    this.mFragmentListener = fragmentListener;
  }

  public AccountBaseFragment.IAccountViewConfigure getAccountViewConfigure() {
    return mAccountViewConfigure;
  }

  public void setAccountViewConfigure(AccountBaseFragment.IAccountViewConfigure accountViewConfigure) {
    this.mAccountViewConfigure = accountViewConfigure;
  }

  public ILog getLog() {
    return log;
  }

  public String getSource() {
    return source;
  }

  public String getAppKey() {
    return appKey;
  }

  /**
   * A fresh AccountCore is built per manager, so listeners and authentication set on one manager
   * do not carry over to another.
   */
  public WDJAccountManager(String source, String appKey, DeviceBean deviceBean, ILog log) {
    this.source = source;
    this.appKey = appKey;
    this.deviceBean = deviceBean;
    this.log = log;
    this.accountCore = new AccountCore();
  }

  public void setDeviceBean(DeviceBean deviceBean) {
    this.deviceBean = deviceBean;
  }

  public void addAccountListener(IAccountListener listener) {
    accountCore.registerListener(listener);
  }

  public void removeListener(IAccountListener listener) {
    accountCore.removeListener(listener);
  }

  public void setWdjAuth(String wdjAuth) {
    this.accountCore.setWdjAuth(wdjAuth);
  }

  /**
   * get the wdj captcha bitmap.
   */
  public Bitmap fetchCaptcha() {
    return accountCore.fetchCaptcha();
  }

  /**
   * the source joined with the app key, or with the given service if there is no app key.
   */
  private String getSource(String service) {
    // With source "app" and app key "k1" the result is "app,k1" and the service is ignored. With
    // an empty or null key and service "s" it becomes "app,s".
    if (TextUtils.isEmpty(appKey)) {
      return source + "," + service;
    } else {
      return source + "," + appKey;
    }
  }

  /**
   * do the login.
   */
  public AccountResponse login(String account, String password, String captchaText,
      String captchaToken, String service) {
    // The captcha token is accepted but not forwarded; only the captcha text and the derived
    // source reach the core.
    return accountCore.login(account, password, captchaText, getSource(service), deviceBean);
  }

  /**
   * do the login on a new thread
   */
  public void loginAsync(String account, String password, String captchaText,
      String captchaToken, String service, IAccountProcessListener accountOperationListener) {
    // The raw service is handed to the runnable, which gets this manager to perform the login and
    // report to the given listener.
    new Thread(new LoginRunnable(account, password, captchaText, service, captchaToken,
      accountOperationListener, this)).start();
  }

  /**
   * securitychange the password;
   */
  public AccountResponse securityChangePassword(String password) {
    return accountCore.securityChangePassword(password);
  }

  /**
   * active the mobile phone, start by a new thread
   */
  public void activeTelephoneAsync(String phoneNumber) {
    // No listener parameter exists, so the internal listener receives the outcome, and a
    // permission-denied failure triggers a background logout.
    new Thread(new ActiveTelRunnable(phoneNumber, "", accountOperationListener, this)).start();
  }

  /**
   * active the telephone
   */
  public AccountResponse activeTelephone(String phoneNumber) {
    return accountCore.activeTelephone(phoneNumber);
  }

  /**
   * changepassword
   */
  public AccountResponse changePassword(String oldpassword, String newPassword) {
    return accountCore.changePassword(oldpassword, newPassword);
  }

  /**
   * register the account
   */
  public AccountResponse register(String account, String password, String captchaText,
      String service) {
    // The empty string and null fill two core parameters this overload does not expose.
    return accountCore.register(account, password, "", captchaText, getSource(service), null,
        deviceBean);
  }

  /**
   * do the register on a new thread
   */
  public void registerAsync(String account, String password, String captchaText,
      String service, IAccountProcessListener accountOperationListener) {
    // The literal "register" is passed to the runnable alongside the raw service.
    new Thread(
        new RegisterRunnable(account, password, captchaText, service, "register",
            accountOperationListener, this)).start();
  }

  /**
   * 一键注册.
   */
  public AccountResponse oneKeyRegister(String phoneNumber, String password, String service) {
    return accountCore.oneKeyRegister(phoneNumber, password, getSource(service), deviceBean);
  }

  /**
   * do the one key register on a new thread
   */
  public void oneKeyRegisterAsync(String phoneNumber, String password, String service,
      String token, IAccountProcessListener accountOperationListener) {
    // The runnable takes service before password, the reverse of this method's parameter order.
    new Thread(new OneKeyRegisterRunnable(phoneNumber, service, password, token,
          accountOperationListener, this)).start();
  }

  /**
   * bind the thiry part platform.
   */
  public void bind(Platform platform, Context context, IBindListener listener, String service) {
    // The source is derived from service as in the other requests, and the Context and listener
    // are passed through unchanged.
    accountCore.bind(platform, context, listener, getSource(service), deviceBean);
  }

  /**
   * do the social platform login.
   */
  public void socialLogin(Platform platform, Context context, IBindListener listener,
      String service) {
    accountCore.socialLogin(platform, context, listener, getSource(service), deviceBean);
  }

  /**
   * forget the password.
   */
  public void forgetPassword(Context context) {
    accountCore.forgetPassword(context);
  }

  /**
   * @return captcha url.
   */
  public String getCaptchaUrl() {
    return accountCore.getCaptchaUrl();
  }

  /**
   * modify nickname.
   */
  public AccountResponse modifyNickName(String nickName) {
    return accountCore.modifyNick(nickName);
  }

  public AccountResponse tryBindAccount(String apptoken, String captchaText, String captchaToken,
      String service) {
    // Unlike most requests here, the service is passed raw rather than through getSource, and no
    // device descriptor is sent.
    return accountCore.tryBindAccount(apptoken, captchaText, captchaToken, service);
  }

  /**
   * get profile on the calling thread.
   */
  public AccountResponse getProfileSync(String service, FIELDS... fields) {
    // Runs on the caller's thread, so it should not be called from the main thread if the core
    // does network work; the fields choose which profile parts are requested.
    return accountCore.getProfile(getSource(service), deviceBean, fields);
  }


  /**
   * @return the sina sso handler.
   */
  public SsoHandler getSinaSsoHandler() {
    return accountCore.getSinaSsoHandler();
  }

  /**
   * @return the accountcore.
   */
  public AccountCore getAccount() {
    return accountCore;
  }

  /**
   * Both private overloads fetch the BASIC_SOCIAL fields with empty captcha text. They are reached
   * only through verifyAccount.
   */
  private void getProfileAsync(String captchaToken) {
    new Thread(new ProfileRunnable("", accountOperationListener, captchaToken,
        this, FIELDS.BASIC_SOCIAL)).start();
  }

  private void getProfileAsync(String captchaToken, IAccountProcessListener l) {
    new Thread(new ProfileRunnable("", l, captchaToken, this, FIELDS.BASIC_SOCIAL)).start();
  }

  /**
   * do the get profile on a new thread
   */
  public void getProfileAsync(String captchaToken, FIELDS...fields) {
    // Uses the internal listener, so a permission-denied failure while fetching these fields logs
    // the user out in the background.
    new Thread(new ProfileRunnable("", accountOperationListener, captchaToken, this, fields))
        .start();
  }

  public void getProfileAsync(String captchaText, String captchaToken,
      IAccountProcessListener accountOperationListener) {
    new Thread(new ProfileRunnable(captchaText, accountOperationListener, captchaToken,
        this, FIELDS.BASIC_SOCIAL)).start();
  }

  /**
   * get the basic social profile.
   */
  public AccountResponse getProfile(String service) {
    return accountCore.getProfile(getSource(service), deviceBean, FIELDS.BASIC_SOCIAL);
  }

   /**
    * Only the local state is cleared, and the auth flag is passed as false.
    */
   public void logout() {
    logoutInLocal();
   }

  /**
   * unbind a type third part.
   */
  public AccountResponse unbindAccount(String service) {
    return accountCore.unbind(service);
  }


  /**
   * active.
   */
  public AccountResponse verifyActiveCode(String phoneNum, String activeCode) {
    return accountCore.verifyActiveCode(phoneNum, activeCode);
  }

  /**
   * active.
   */
  public boolean activeAccount(String phoneNum, String activeCode) {
    // A null listener is passed, so the boolean result is the only outcome the caller sees.
    return accountCore.active(phoneNum, activeCode, null);
  }

  public boolean activeAccount(String phoneNum, String activeCode,
      IAccountProcessListener accountOperationListener) {
    return accountCore.active(phoneNum, activeCode, accountOperationListener);
  }

  /**
   * get the avatar bitmap.
   */
  public Bitmap fetchAvatar(String avatarUrl) {
    return accountCore.fetchAvatar(avatarUrl);
  }

  /**
   * Starts the check and returns at once; the outcome goes to the internal listener.
   */
  public void verifyAccount(String captchaToken) {
    getProfileAsync(captchaToken);
  }

  public void verifyAccount(String captchaToken, IAccountProcessListener l) {
    getProfileAsync(captchaToken, l);
  }

  /**
   * An inner class, so onFailure can hand the enclosing manager to LogoutRunnable. Only failures
   * act; the success and cancel callbacks ignore their input.
   */
  class AccountOperationListener implements IAccountProcessListener {

    @Override
    public void onSuccess(AccountBean wdjAccountBean) {
    }

    @Override
    public void onFailure(WandouResponse wandouResponse) {
      // A null response is ignored. Each permission-denied failure starts its own logout thread,
      // so repeated failures start repeated logouts.
      if (wandouResponse != null
        && wandouResponse.getError() == AccountError.PERMISSION_DENIED.getError()) {
        new Thread(new LogoutRunnable(WDJAccountManager.this)).start();
      }
    }

    @Override
    public void onSuccess(AccountBean wdjAccountBean, String account) {
    }

    @Override
    public void onCancel() {
    }
  }

  /**
   * listener to operate the account process.
   */
  private final AccountOperationListener accountOperationListener =
      new AccountOperationListener();


  public void logoutInLocal() {
    logoutInLocal(false);
  }

  public void logoutInLocal(boolean isNeedAuth) {
    // The ever-logged-out flag is set before the core clears its state, and isNeedAuth is
    // forwarded unchanged.
    AccountConfig.setWDJAccountEverLogout(true);
    accountCore.logoutInLocal(isNeedAuth);
  }

  public String getStorageKey() {
    // Source and app key are joined with no separator, so "app" and "k1" give "appk1" and a null
    // key gives "appnull". AccountHelper passes this key to the account screen in the intent.
    return source + appKey;
  }

  public String getWDJAuth() {
    return accountCore.getWdjAuth();
  }
}
