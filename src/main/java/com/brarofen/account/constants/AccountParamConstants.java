/*
 * Gathers shared string keys, field names, two length bounds and two enums used across the account
 * flows. Nothing here holds state; every member is a compile-time constant or an enum.
 */
package com.brarofen.account.constants;

public class AccountParamConstants {

  /**
   * oAuth2 first domain
   */
  public static final String WDJ_DOMAIN = ".appstore.example";

  /**
   * oAuth2 param
   */
  public static final String WDJ_AUTH_PARAM = "wdj_auth";

  /**
   * Pairs with WDJ_TEL_TYPE below as the two type values, email and tel.
   */
  public static final String WDJ_EMAIL_TYPE = "email";

  /**
   * Key name for passing custom account parameters through an Intent.
   */
  public static final String INTENT_ACCOUNT_CUSTOM_PARAMS =
      "intent.account.custom.params";

  public static final String WDJ_TEL_TYPE = "tel";

  public static final String WDJ_SMS_NUM = "106";

  /**
   * oAuth2 first key
   */
  public static final String WDJ_AUTH = "WDJ_AUTH";

  /**
   * oAuth2 auth token
   */
  public static final String WDJ_AUTH_TOKEN = "wandoujia_auth_token";
  /**
   * account operation key
   */
  public static final String WDJ_ACCOUNT_OPERATION = "WDJ_ACCOUNT_OPERATION";

  /**
   * email_validated
   */
  public static final String WDJ_ACCOUNT_EMAIL_VALIDATED = "WDJ_ACCOUNT_EMAIL_VALIDATED";

  /**
   * telephone_validated
   */
  public static final String WDJ_ACCOUNT_TELEPHONE_VALIDATED =
      "WDJ_ACCOUNT_TELEPHONE_VALIDATED";

  /**
   * get account credential
   */
  public static final String WDJ_ACCOUNT_GET_ACCOUNT = "WDJ_ACCOUNT_GET_ACCOUNT";

  /**
   * save account to account manager operation
   */
  public static final String WDJ_ACCOUNT_SAVE_ACCOUNT = "WDJ_ACCOUNT_SAVE_ACCOUNT";

  /**
   * save account completed operation
   */
  public static final String WDJ_ACCOUNT_COMPLETED = "WDJ_ACCOUNT_COMPLETED";

  public static final String WDJ_ACCOUNT_LOGOUT_ACCOUNT = "WDJ_ACCOUNT_LOGOUT_ACCOUNT";

  /**
   * The two length bounds are plain numbers here; any check that uses them must compare against
   * both.
   */
  public static final int MAX_LENGTH = 50;

  public static final int MIN_LENGTH = 8;

  /**
   * The WDJ_ACCOUNT_ keys from here down name single account fields, one key per field, such as
   * uid, username and email.
   */
  public static final String WDJ_ACCOUNT_UID = "WDJ_ACCOUNT_UID";

  public static final String WDJ_ACCOUNT_USERNAME = "WDJ_ACCOUNT_USERNAME";

  public static final String WDJ_ACCOUNT_EMAIL = "WDJ_ACCOUNT_EMAIL";

  public static final String WDJ_ACCOUNT_NICKNAME = "WDJ_ACCOUNT_NICKNAME";

  public static final String WDJ_ACCOUNT_AVATAR = "WDJ_ACCOUNT_AVATAR";

  public static final String WDJ_ACCOUNT_TELEPHONE = "WDJ_ACCOUNT_TELEPHONE";

  public static final String WDJ_ACCOUNT_REGISTER_SOURCE = "WDJ_ACCOUNT_REGISTER_SOURCE";

  /**
   * Account type string; it matches the package prefix of this code.
   */
  public static final String ACCOUNT_TYPE = "com.brarofen";
  public static final String COOKIE = "Cookie";

  /**
   * Short lowercase keys, separate from the WDJ_-prefixed ones above. Several keys share the same
   * text as others, e.g. EMAIL and WDJ_EMAIL_TYPE are both "email".
   */
  public static final String TYPE = "type";
  public static final String USERNAME = "username";
  public static final String PASSWORD = "password";
  public static final String EMAIL = "email";
  public static final String UNREADY = "unready";

  /**
   * Unlike its neighbours, this value is camelCase rather than lowercase.
   */
  public static final String ONE_KEY_REGISTER = "oneKeyRegister";

  public static final String TELEPHONE = "telephone";
  public static final String PASSCODE = "passcode";
  public static final String CODE = "code";
  public static final String SECCODE = "seccode";

  public static final String ACCOUNT = "account";

  public static final String ORIGIN_PASSWORD = "origin_password";

  public static final String NEW_PASSWORD = "new_password";
  public static final String OLD_PASSWORD = "old_password";

  public static final String NICK = "nick";
  public static final String SOURCE = "source";

  /**
   * These values are what fragments pass to onAccountFinish; the activity shown finishes the same
   * way for each of them.
   */
  public enum FinishType {
    AUTO_LOGIN, LOGIN, TEL_REGISTER, EMAIL_REGISTER, QQ_LOGIN, SINA_LOGIN, RENREN_LOGIN, CANCEL
  };

  /**
   * Names the four screens a fragment can be: login, register, forgotten password and the user
   * legal page.
   */
  public enum FragmentType {
    LOGIN, REGISTER, FORGET_PASSWORD, USER_LEGAL
  };

}
