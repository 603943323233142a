/*
 * Keeps the signed-in account's fields as key-value pairs in one private preferences file, which
 * initAccount opens from the storage type it is given. Every other method reads or writes that
 * file, so initAccount must run first, and checkSaveStatus tells whether it has. Each setter
 * commits its own write at once, replaceWDJAuth writes the user name and the auth together, and
 * clearAccount empties the whole file. Missing strings read as empty, missing flags as false and
 * missing bind times as 0.
 */
package com.brarofen.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarofen.account.constants.AccountParamConstants;
import com.brarofen.account.storage.AccountStorageType;

/**
 * The signed-in account's state, kept in preferences of the storage type that init chose.
 */
public class AccountConfig {

  private static final String AUTH = "WDJ_ACCOUNT_AUTH";
  private static final String SECCODE = "WDJ_ACCOUNT_SECCODE";
  private static final String EMAIL_VALIDATED = AccountParamConstants.WDJ_ACCOUNT_EMAIL_VALIDATED;
  private static final String TEL_VALIDATED = AccountParamConstants.WDJ_ACCOUNT_TELEPHONE_VALIDATED;
  private static final String COMPLETED = AccountParamConstants.WDJ_ACCOUNT_COMPLETED;

  /**
   * Both fields are set together by initAccount and stay null until it runs, so every accessor
   * except getContext and checkSaveStatus needs init to have run first.
   */
  private static Context context;
  private static SharedPreferences preferences;

  public static synchronized void initAccount(Context ctx, AccountStorageType storageType) {
    // The application context is kept rather than the caller's, so this static field does not hold
    // on to an activity.
    context = ctx.getApplicationContext();
    // The file name is a fixed prefix followed by the storage type's constant name in lower case,
    // so each storage type keeps a separate set of entries.
    preferences = context.getSharedPreferences("wdj_account_" + storageType.name().toLowerCase(),
        Context.MODE_PRIVATE);
  }

  /** Reads the stored state into memory now, so that later reads do not wait on the disk. */
  public static void preLoadPreferences() {
    // getAll blocks until the file has been loaded from disk. The map it returns is dropped,
    // because only the wait matters here.
    preferences.getAll();
  }

  public static Context getContext() {
    return context;
  }

  /** Whether there is a store to save an account in (init has run). */
  public static boolean checkSaveStatus() {
    return preferences != null;
  }

  public static void clearAccount() {
    // Removes every key of this file, including the auth, the captcha key and the social bind
    // times, and commit writes the change before it returns.
    preferences.edit().clear().commit();
  }

  private static String get(String key) {
    // A key that was never written, or that clearAccount removed, reads as the empty string.
    return preferences.getString(key, "");
  }

  private static void put(String key, String value) {
    // commit writes synchronously, so each setter blocks its caller on storage. Calling several
    // setters in a row makes several separate writes.
    preferences.edit().putString(key, value).commit();
  }

  private static void put(String key, boolean value) {
    preferences.edit().putBoolean(key, value).commit();
  }

  private static void put(String key, long value) {
    preferences.edit().putLong(key, value).commit();
  }

  /** The signed-in account's user name. */
  public static String getWDJAccount() {
    return get(AccountParamConstants.WDJ_ACCOUNT_USERNAME);
  }

  public static String getWDJAuth() {
    return get(AUTH);
  }

  /** The account that is signed in, and its auth token. */
  public static void replaceWDJAuth(String username, String auth) {
    // Both entries go through one editor and one commit, so a reader does not see the new auth
    // paired with the old user name.
    preferences.edit().putString(AccountParamConstants.WDJ_ACCOUNT_USERNAME, username)
        .putString(AUTH, auth).commit();
  }

  public static String getWDJSeccode() {
    return get(SECCODE);
  }

  /** The key of the last captcha fetched, sent back with the captcha text. */
  public static void setWDJSeccode(String seccode) {
    put(SECCODE, seccode);
  }

  public static String getWDJUid() {
    return get(AccountParamConstants.WDJ_ACCOUNT_UID);
  }

  public static void setWDJUid(String uid) {
    put(AccountParamConstants.WDJ_ACCOUNT_UID, uid);
  }

  public static void setWDJUserName(String username) {
    put(AccountParamConstants.WDJ_ACCOUNT_USERNAME, username);
  }

  public static String getWDJAvatar() {
    return get(AccountParamConstants.WDJ_ACCOUNT_AVATAR);
  }

  public static void setWDJAvatar(String avatar) {
    put(AccountParamConstants.WDJ_ACCOUNT_AVATAR, avatar);
  }

  public static String getWDJNickName() {
    return get(AccountParamConstants.WDJ_ACCOUNT_NICKNAME);
  }

  public static void setWDJNickName(String nick) {
    put(AccountParamConstants.WDJ_ACCOUNT_NICKNAME, nick);
  }

  public static void setWDJEmail(String email) {
    put(AccountParamConstants.WDJ_ACCOUNT_EMAIL, email);
  }

  public static String getWDJTelephone() {
    return get(AccountParamConstants.WDJ_ACCOUNT_TELEPHONE);
  }

  public static void setWDJTelephone(String telephone) {
    put(AccountParamConstants.WDJ_ACCOUNT_TELEPHONE, telephone);
  }

  public static String getWDJRegisterSource() {
    return get(AccountParamConstants.WDJ_ACCOUNT_REGISTER_SOURCE);
  }

  public static void setWDJRegisterSource(String registerSource) {
    put(AccountParamConstants.WDJ_ACCOUNT_REGISTER_SOURCE, registerSource);
  }

  public static void setWDJEmailValidated(boolean validated) {
    put(EMAIL_VALIDATED, validated);
  }

  public static boolean isWDJTelValidated() {
    // The flag is absent until it is set, so an account that was never saved reads as not
    // validated.
    return preferences.getBoolean(TEL_VALIDATED, false);
  }

  public static void setWDJTelValidated(boolean validated) {
    put(TEL_VALIDATED, validated);
  }

  public static void setWDJAccountCompleted(boolean completed) {
    put(COMPLETED, completed);
  }

  public static void setWDJNeedUpdatePassword(boolean needUpdate) {
    put("WDJ_ACCOUNT_NEED_UPDATE_PASSWORD", needUpdate);
  }

  /** Set once the user has logged out on this device. */
  public static void setWDJAccountEverLogout(boolean everLogout) {
    put("WDJ_ACCOUNT_EVER_LOGOUT", everLogout);
  }

  /** When Sina was bound (ms), 0 while it is not. */
  public static long getActiveSina() {
    // The Sina, QQ and Renren bind times all share this shape: a long under its own key, which
    // reads as 0 when unset or after clearAccount.
    return preferences.getLong("WDJ_ACTIVE_SINA", 0);
  }

  public static void setActiveSina(long bindTime) {
    put("WDJ_ACTIVE_SINA", bindTime);
  }

  public static long getActiveQQ() {
    return preferences.getLong("WDJ_ACTIVE_QQ", 0);
  }

  public static void setActiveQQ(long bindTime) {
    put("WDJ_ACTIVE_QQ", bindTime);
  }

  public static long getActiveRenren() {
    return preferences.getLong("WDJ_ACTIVE_RENREN", 0);
  }

  public static void setActiveRenren(long bindTime) {
    put("WDJ_ACTIVE_RENREN", bindTime);
  }

  public static void setSinaNick(String nick) {
    put("WDJ_SINA_NICK", nick);
  }

  public static void setQQNick(String nick) {
    put("WDJ_QQ_NICK", nick);
  }

  public static void setRenrenNick(String nick) {
    put("WDJ_RENREN_NICK", nick);
  }
}
