package com.brarofen.account.constants;

public class V4ApiConstants {
  /**
   * Private constructor: the class only holds constants and is never instantiated.
   */
  private V4ApiConstants() {
  }

  /** The host of the account server: the setting account.server, else the one named. */
  private static String host(String defaultHost) {
    // Returns the property value when it is set, whatever default was passed. Otherwise it returns
    // the default unchanged.
    return System.getProperty("account.server", defaultHost);
  }

  public static final String LOGIN_URL = host("https://account.appstore.example") + "/v4/api/login";

  /**
   * Ends in "uid=", so the caller appends the user id directly.
   */
  public static final String AVATAR_URL = host("https://account.appstore.example") + "/avatar.php?uid=";

  public static final String REGISTER_URL = host("https://account.appstore.example") + "/v4/api/register";

  public static final String ACCOUNT_SMS_PROGRESS = host("https://account.appstore.example") + "/v4/api/register/sms/progress";

  public static final String ACCOUNT_SMS_KEY = host("https://account.appstore.example") + "/v4/api/register/sms/key";

  public static final String UPLOAD_AVATAR_URL = host("https://account.appstore.example") + "/v4/api/avatar";

  public static final String CAPTCHA_URL = host("https://account.appstore.example") + "/v4/api/seccode";

  /**
   * Uses a different default host and scheme from its neighbours, yet the property still overrides
   * it.
   */
  public static final String ACCOUNT_USER_LEGAL_URL = host("http://www.appstore.example") + "/terms";

  public static final String COMPLETE_PROFILE_URL =
      host("https://account.appstore.example") + "/v4/api/completeProfile";

  public static final String BIND_ACCOUNT_URL = host("https://account.appstore.example") + "/v4/api/bindAccount";

  public static final String ACTIVE_ACCOUNT_URL =
      host("https://account.appstore.example") + "/v4/api/activation/initialization";
  public static final String ACTIVE_TEL_URL =
          host("https://account.appstore.example") + "/v4/api/activation/telephone";

  public static final String VERIFY_ACTIVE_ACCOUNT_CODE_URL =
      host("https://account.appstore.example") + "/v4/api/activation/validation";

  public static final String PROFILE_URL = host("https://account.appstore.example") + "/v4/api/profile";

  public static final String LOGOUT_URL = host("https://account.appstore.example") + "/v4/api/logout";

  public static final String UNBIND_URL = host("https://account.appstore.example") + "/v1/wandoujia?do=unbind";

  /**
   * Ends in "platid=", so the platform id is appended by the caller.
   */
  public static final String UNBIND_ACCOUNT_URL =
      host("https://account.appstore.example") + "/v4/api/social/unbind?platid=";

  /**
   * The social domain url
   */
  public static final String SOCIAL_WDJ_URL = host("https://account.appstore.example") + "/web/oauth2/%s/login";

  /**
   * The social with auth url
   */
  public static final String SOCIAL_WDJ_BIND_URL =
      host("https://account.appstore.example") + "/web/oauth2/%s/login?auth=%s";

  /**
   * The check username
   */
  public static final String CHECK_USERNAME_URL =
      host("https://account.appstore.example") + "/v4/api/isUsernameExisted";

  /**
   * The SINA sso token validataion
   */
  public static final String SINA_SSO_AUTH =
      host("https://account.appstore.example") + "/v4/api/oauth/sina";

  /**
   * The home page
   */
  public static final String HOME_PAGE = host("https://www.appstore.example");

  /**
   * The mobile home page
   */
  public static final String MOBILE_HOME_PAGE = host("http://m.appstore.example");

  /**
   * Built from HOME_PAGE rather than calling host() again, so it follows the same override.
   */
  public static final String FORGET_PASSWORD = HOME_PAGE + "/account/?source=p3#find";

  /**
   * The %s is filled with the username via String.format, before the #find fragment.
   */
  public static final String FORGET_PASSWORD_WITH_USERNAME = HOME_PAGE
      + "/account/?source=p3&username=%s#find";

  /**
   * The %s sits right after "source=p3". For example, formatting with "&username=bob" gives
   * ".../account/?source=p3&username=bob#find".
   */
  public static final String FORGET_PASSWORD_FRAGMENT_URL = HOME_PAGE + "/account/?source=p3%s#find";

  /** 修改密码接口 */
  public static final String CHANGE_PASSWORD_ACCOUNT_URL =
      host("https://account.appstore.example") + "/v4/api/profile/password";

  /**
   * A second password-change endpoint under the security path, separate from
   * CHANGE_PASSWORD_ACCOUNT_URL.
   */
  public static final String SECURITY_CHANGE_PASSWORD_ACCOUNT_URL =
          host("https://account.appstore.example") + "/v4/api/security/modifypassword";

  /**
   * Groups the Sina sign-in settings; being nested, they load only when SNS is first used.
   */
  public static final class SNS {
    /**
     * Final but left unassigned here; the static block below sets it exactly once.
     */
    public static final String SINA_CONSUMER_KEY;
    /**
     * Also routed through host(), so the property redirects this URL as well.
     */
    public static final String SINA_REDIRECT_URL =
        host("http://account.appstore.example") + "/v1/user/?do=platform_sina";

    static {
      SINA_CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
    }
  }
}
