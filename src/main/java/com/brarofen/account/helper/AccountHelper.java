/*
 * Sets up account storage and keeps the application context in a static field for later lookup. It
 * also opens the account screen, builds device descriptors and runs logout, either locally or
 * through the system account service as well. init decides the storage backend: the PHOENIX type
 * uses SYSTEM storage, and any other type uses SDK storage when single sign-on is supported and
 * shared preferences when it is not. getAppContext returns null until init has run.
 */
package com.brarofen.account.helper;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountParams;
import com.brarofen.account.dto.DeviceBean;
import com.brarofen.account.fragment.AccountBaseFragment;
import com.brarofen.account.manage.WDJAccountManager;
import com.brarofen.account.resources.AccountResourcesHelper;
import com.brarofen.account.runnable.LogoutRunnable;
import com.brarofen.account.storage.AccountStorageType;
import com.brarofen.account.util.AccountUtils;
import com.brarofen.account.util.RR;

public class AccountHelper {

  /** The non UI handler. */
  private static Handler nonUiHandler;
  /** Handler key. */
  private static final String HANDLER = "handler";

  /**
   * Holds the application context, not the caller's context, so keeping it in a static field does
   * not pin an Activity.
   */
  private static Context applicationContext;

  /**
   * Preferences are preloaded only after initAccount has fixed the storage type, so the preload
   * reads from the chosen backend.
   */
  public static void init(Context context, AccountParams.Type type) {
    applicationContext = context.getApplicationContext();
    RR.init(applicationContext);
    if (type == AccountParams.Type.PHOENIX) {
      AccountConfig.initAccount(applicationContext, AccountStorageType.SYSTEM);
    } else {
      if(AccountUtils.isSupportSSO(context)) {
        AccountConfig.initAccount(context, AccountStorageType.SDK);
      } else {
        AccountConfig.initAccount(context, AccountStorageType.SHARED_PREFERENCE);
      }
    }
    AccountConfig.preLoadPreferences();
  }

  /**
   * A null Resources skips the override and keeps whatever the resources helper already holds; the
   * override is set before the main init runs.
   */
  public static void init(Context context, AccountParams.Type type, Resources resources) {
    if (resources != null) {
      AccountResourcesHelper.setResources(resources);
    }
    init(context, type);
  }

  /**
   * The manager is stored statically on the fragment class, and its storage key travels in the
   * intent so the opened screen can find that same manager. params must be non-null because its
   * flag and request code are read. Example: called from a Service with flag 0x20000 gives the
   * new-task flag ORed with 0x20000.
   */
  public static void showAccountActivity(Context context, WDJAccountManager wdjAccountManager,
      AccountParams params, Class<?> cls) {
    if (wdjAccountManager == null) {
      throw new IllegalArgumentException("wdjAccountManager must not be null");
    }
    AccountBaseFragment.saveWDJAccountManager(wdjAccountManager);
    Intent intent = new Intent(context, cls);
    intent.putExtra("account.intent.extra.ACCOUNT_PARAMS", params);
    intent.putExtra("account.intent.extra.ACCOUNT_MANAGER_KEY", wdjAccountManager.getStorageKey());
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // A flag of -1 means no custom flags; custom flags are added to the new-task flag.
    if (params.getFlag() != -1) {
      intent.addFlags(params.getFlag());
    }
    // A request code other than -1 gets a result callback only when the context is an Activity;
    // from any other context the code is dropped and the screen starts plainly.
    if (params.getRequestCode() != -1) {
      if(context instanceof Activity) {
      ((Activity) context).startActivityForResult(intent, params.getRequestCode());
      } else {
        context.startActivity(intent);
      }
    } else {
      context.startActivity(intent);
    }
  }

  public static Context getAppContext() {
    return applicationContext;
  }

  /**
   * The SDK level is stored as a decimal string, so an SDK_INT of 29 becomes "29"; brand and model
   * come from the running device.
   */
  public static DeviceBean createDeviceBean(String uuid, String versionName, String versionCode,
      String source) {
    DeviceBean deviceBeanImp = new DeviceBean();
    deviceBeanImp.setBrand(Build.BRAND);
    deviceBeanImp.setModel(Build.MODEL);
    deviceBeanImp.setUdid(uuid);
    deviceBeanImp.setSdk(String.valueOf(Build.VERSION.SDK_INT));
    deviceBeanImp.setSource(source);
    deviceBeanImp.setVersionCode(versionCode);
    deviceBeanImp.setVersionName(versionName);
    return deviceBeanImp;
  }

  /**
   * logout wandoujia account only.
   */
  public static void doLogout(WDJAccountManager wdjAccountManager) {
    // Local config is cleared on the caller's thread, while the manager-level logout runs on a new
    // thread, so this returns before that logout finishes.
    AccountConfig.clearAccount();
    new Thread(new LogoutRunnable(wdjAccountManager)).start();
  }

  /**
   * logout , Both the system account and wandoujia account.
   */
  public static synchronized void logout(WDJAccountManager wdjAccountManager, Context context) {
    // The order is local config first, then the manager's local logout, then the system account
    // request.
    AccountConfig.clearAccount();
    wdjAccountManager.logout();
    AccountManager accountManager = AccountManager.get(context.getApplicationContext());
    Bundle bundle = new Bundle();
    bundle.putString("WDJ_ACCOUNT_OPERATION",
        "WDJ_ACCOUNT_LOGOUT_ACCOUNT");
    if (nonUiHandler == null) {
      HandlerThread handlerThread = new HandlerThread(HANDLER);
      handlerThread.start();
      nonUiHandler = new Handler(handlerThread.getLooper());
    }
    // The system AccountManager gets an addAccount request for this account type with an operation
    // bundle marking it as a logout. The activity and callback are null, so no result is observed
    // here.
    accountManager.addAccount("com.brarofen",
        "wandoujia_auth_token", null, bundle, null, null,
        nonUiHandler);
  }
}
