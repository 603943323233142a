/*
 * Collects static helpers for the account module. They read the device phone number and email
 * account, copy an AccountBean and its social bindings into AccountConfig, pull the auth and
 * seccode cookies out of HTTP responses, and put the seccode back into a client's cookie store.
 * They also validate usernames, emails, phones and passwords into AccountErrorType results, and
 * check whether the Phoenix package is installed and new enough for SSO. Most status checks read
 * back the values that saveAccountBasicInfo wrote into AccountConfig, so their answers reflect the
 * last save or update. All state lives in AccountConfig; the class itself holds only constants.
 */
package com.brarofen.account.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountErrorType;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.RegisterSource;
import com.brarofen.account.dto.SocialBean;
import com.brarofen.base.utils.Phoenix2Util;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

public class AccountUtils {

    /**
     * Lowest installed version name of the Phoenix package that isSupportSSO accepts; compared
     * part by part, so 3.40.0 and 3.40 pass while 3.39.9 does not.
     */
    private static final String PHOENIX_VERSION = "3.40.0";

    /**
     * Used with String.matches, so the whole input must fit: 11 digits starting with 1, optionally
     * preceded by 86 or +86, e.g. 13812345678 or +8613812345678.
     */
    private static final String MOBILE_REGEX = "(\\+?86)?1[0-9]{10}";
    /**
     * Word-character runs joined by '-', '+' or '.' before the @, then a domain that ends in at
     * least one dot-separated part; callers also use String.matches here, so the whole input must
     * fit.
     */
    private static final String EMAIL_REGEX = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    private static final String WDJ_AUTH = "wdj_auth";
    private static final String WDJ_SECCODE = "seccode_key";
    /**
     * Captures the wdj_auth value up to the first semicolon; a header with no semicolon after the
     * value does not match, so getWDJAuthFromResponse moves on to the next header.
     */
    private static final String REGEX =  WDJ_AUTH + "=([^;]*?);";
    /**
     * Suffix that marks an avatar URL as the default one.
     */
    private static final String DEFAULT_AVATAR_END = "default=true";

    private AccountUtils(){}

    /**
     * Returns null for a null context, and the raw value when the SIM reports no number (null or
     * empty). It returns an empty string when the cleaned number is not a valid mobile number, and
     * otherwise the cleaned, at most 11-character number.
     */
    public static String getPhoneNumber(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = telephonyManager.getLine1Number();
        if (!TextUtils.isEmpty(phoneNumber)) {
            // 过滤号码中的特殊字符
            phoneNumber = PhoneNumberUtil.formatPhoneNumber(phoneNumber.trim());
            // 可能出现带区号的电话，仅取末尾11位
            if (phoneNumber.length() > 11) {
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 11, phoneNumber.length());
            }
            // The trimmed value must still be 11 digits starting with 1 to pass; anything else is
            // reported as an empty string rather than null.
            if (!AccountUtils.isTelephone(phoneNumber)) {
                return "";
            }
        }
        return phoneNumber;
    }

    /**
     * Returns the name of the first device account, in AccountManager order, whose name is an
     * email address, or null when none is.
     */
    @TargetApi(8)
    static public String getEmail(Context context) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return null;
    }

    /**
     * Writes the bean's fields into AccountConfig like saveAccount does, but without the
     * checkSaveStatus gate and without touching the stored auth token.
     */
    public static void updateAccount(AccountBean bean) {
        saveAccountBasicInfo(bean);
    }

    /**
     * Does nothing when AccountConfig has no context. Social bindings are replaced only when the
     * bean carries a set, and the avatar only when it is non-null; every other field is written
     * even if null, overwriting the stored value.
     */
    private static void saveAccountBasicInfo(AccountBean bean) {
        if (AccountConfig.getContext() == null) {
            return;
        }
        if (bean.getSocials() != null) {
            saveSocialInfo(bean.getSocials());
        }
        // The numeric uid is stored as its decimal string.
        AccountConfig.setWDJUid(String.valueOf(bean.getUid()));
        if (bean.getAvatar() != null) {
            AccountConfig.setWDJAvatar(bean.getAvatar());
        }
        AccountConfig.setWDJNickName(bean.getNick());
        AccountConfig.setWDJUserName(bean.getUsername());
        AccountConfig.setWDJEmail(bean.getEmail());
        AccountConfig.setWDJTelephone(bean.getTelephone());
        AccountConfig.setWDJEmailValidated(bean.isEmailValidated());
        AccountConfig.setWDJTelValidated(bean.isTelephoneValidated());
        // Stored as the enum constant's name, which is what isDefaultNick and isSocialAccount
        // compare against.
        AccountConfig.setWDJRegisterSource(bean.getRegisterSource().name());
        AccountConfig.setWDJAccountCompleted(bean.isComplete());
        AccountConfig.setWDJNeedUpdatePassword(bean.isNeedUpdatePassword());
    }

    // 保存Account信息到本地
    public static void saveAccount(AccountBean bean, String authToken) {
        // When checkSaveStatus is false nothing is written, neither the profile nor the token.
        if (AccountConfig.checkSaveStatus()) {
            saveAccountBasicInfo(bean);
            // The token is stored against the username that was just saved.
            AccountConfig.replaceWDJAuth(bean.getUsername(), authToken);
        }
    }

    /**
     * Each platform's active value is its bind time in milliseconds, with 0 meaning not bound.
     * Only SINA, QQ and RENREN are recognised; other platforms are ignored. If the set holds the
     * same platform twice, the later entry in iteration order wins, and nicks are written only for
     * platforms present in the set.
     */
    public static void saveSocialInfo(Set<SocialBean> socialInfo) {
        // 如果这次的返回结果里面没有该平台的值，那就需要删除本地的该值
        AccountConfig.setActiveSina(0L);
        AccountConfig.setActiveQQ(0L);
        AccountConfig.setActiveRenren(0L);
        for (SocialBean social : socialInfo) {
            if (social.getPlatform().equals(Platform.SINA)) {
                AccountConfig.setActiveSina(social.getBindTime().getTime());
                AccountConfig.setSinaNick(social.getNick());
            } else if (social.getPlatform().equals(Platform.QQ)) {
                AccountConfig.setActiveQQ(social.getBindTime().getTime());
                AccountConfig.setQQNick(social.getNick());
            } else if (social.getPlatform().equals(Platform.RENREN)) {
                AccountConfig.setActiveRenren(social.getBindTime().getTime());
                AccountConfig.setRenrenNick(social.getNick());
            }
        }
    }

    /**
     * Returns the value of the first cookie in the client's store whose name equals key ignoring
     * case, or an empty string when none does.
     */
    public static String getCookieFromHttpClient(AbstractHttpClient httpClient, String key) {
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        for (Cookie cookie : cookies) {
            if (cookie.getName().equalsIgnoreCase(key)) {
                return cookie.getValue();
            }
        }
        return "";
    }

    /**
     * Scans the Set-Cookie headers in order and returns the value from the first one that begins
     * with wdj_auth and matches REGEX; an empty string means none did. E.g. 'wdj_auth=abc; Path=/'
     * yields abc.
     */
    public static String getWDJAuthFromResponse(HttpResponse httpResponse) {
        Header[] headers = httpResponse.getHeaders("Set-Cookie");
        if (headers != null) {
            for (Header header : headers) {
                if (header.getValue().startsWith(WDJ_AUTH)) {
                    Pattern p = Pattern.compile(REGEX);
                    Matcher m = p.matcher(header.getValue());
                    if (m.find()) {
                        return m.group(1);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the value from the first Set-Cookie header beginning with seccode_key, or an empty
     * string when there is none; e.g. 'seccode_key=xyz; Path=/' yields xyz.
     */
    public static String getSeccodeKeyFromResponse(HttpResponse httpResponse) {
        Header[] headers = httpResponse.getHeaders("Set-Cookie");
        if (headers != null) {
            for (Header header : headers) {
                String value = header.getValue();
                // 12 is the length of "seccode_key=", so the result is what follows the equals sign
                // up to the first attribute, if any.
                if (value.startsWith(WDJ_SECCODE)) {
                    return value.substring(12, value.length()).split(";")[0];
                }
            }
        }
        return "";
    }

    /**
     * Puts key into the client's cookie store as a seccode_key cookie with path '/'; a null or
     * empty key leaves the client untouched. A cookie added to an existing store gets no domain,
     * while one placed in a freshly created store is also given a fixed domain.
     */
    public static void setSeccodeKey(DefaultHttpClient httpClient, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CookieStore cookieStore = httpClient.getCookieStore();
        if (cookieStore != null) {
            BasicClientCookie clientCookie = new BasicClientCookie(
                    WDJ_SECCODE,
                    key
            );
            clientCookie.setPath("/");
            cookieStore.addCookie(clientCookie);
        } else {
            cookieStore = new BasicCookieStore();
            BasicClientCookie clientCookie = new BasicClientCookie(
                    WDJ_SECCODE,
                    key
            );
            clientCookie.setPath("/");
            clientCookie.setDomain(".brarofen.com");
            cookieStore.addCookie(clientCookie);
        }
        // Needed for the branch that built a new store; for an existing store it assigns the same
        // object again.
        httpClient.setCookieStore(cookieStore);
    }

    /**
     * True only when the whole string is a mobile number or an email address; null or empty gives
     * false.
     */
    public static boolean checkEmailOrPhone(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        return account.matches(MOBILE_REGEX) || account.matches(EMAIL_REGEX);
    }

    /**
     * Emptiness is checked before format, so null gives EMAIL_EMPTY rather than EMAIL_INVALID.
     */
    public static AccountErrorType checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return AccountErrorType.EMAIL_EMPTY;
        } else if (!email.matches(EMAIL_REGEX)) {
            return AccountErrorType.EMAIL_INVALID;
        }
        return AccountErrorType.OK;
    }

    /**
     * Same order as checkEmail: null or empty gives TEL_EMPTY before the pattern is tried.
     */
    public static AccountErrorType checkTelephone(String telephone) {
        if (TextUtils.isEmpty(telephone)) {
            return AccountErrorType.TEL_EMPTY;
        } else if (!telephone.matches(MOBILE_REGEX)) {
            return AccountErrorType.TEL_INVALID;
        }
        return AccountErrorType.OK;
    }

    /**
     * Only accounts registered by telephone can have a default nick: the stored phone with
     * characters 4 to 7 masked. E.g. tel 13812345678 gives 138****5678, and a nick equal to that
     * returns true. Phones shorter than 7 characters are rejected before substring could fail, and
     * a 7-character phone gives a template ending in ****.
     */
    public static boolean isDefaultNick() {
        if (RegisterSource.TELEPHONE.name().equals(AccountConfig.getWDJRegisterSource())) {
            String nick = AccountConfig.getWDJNickName();
            String tel = AccountConfig.getWDJTelephone();
            if (TextUtils.isEmpty(tel)) {
                return false;
            }
            if (tel.length() < 7) {
                return false;
            }
            String defaultTemplate = tel.substring(0, 3) + "****" + tel.substring(7);
            if (defaultTemplate.equals(nick)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmail(String account) {
        return checkEmail(account) == AccountErrorType.OK;
    }

    public static boolean isTelephone(String account) {
        return checkTelephone(account) == AccountErrorType.OK;
    }

    /**
     * Complete means a non-empty avatar, a nick that is set and not the masked default, and a
     * validated telephone, all read from AccountConfig.
     */
    public static boolean isAccountInfoCompleted() {
        if (TextUtils.isEmpty(AccountConfig.getWDJAvatar())) {
            return false;
        }
        if (TextUtils.isEmpty(AccountConfig.getWDJNickName()) || AccountUtils.isDefaultNick()) {
            return false;
        }
        if (!AccountConfig.isWDJTelValidated()) {
            return false;
        }
        return true;
    }

    /**
     * Treats a missing stored avatar as default, whereas the String overload below returns false
     * for an empty value, so the two differ on empty input.
     */
    public static boolean isDefaultAvatar() {
        return TextUtils.isEmpty(AccountConfig.getWDJAvatar())
                || AccountConfig.getWDJAvatar().endsWith(DEFAULT_AVATAR_END);
    }

    public static boolean isDefaultAvatar(String avatar) {
        return !TextUtils.isEmpty(avatar) && avatar.endsWith(DEFAULT_AVATAR_END);
    }

    /**
     * Both SIM_STATE_UNKNOWN and SIM_STATE_ABSENT count as no SIM; any other state, such as ready
     * or PIN-locked, counts as present.
     */
    public static boolean isExistSIMCard(Context context) {
        if (context == null) {
            return false;
        }
        // 获取电话服务
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取SIM卡的状态，TelephonyManager.SIM_STATE_UNKNOWN视为没有SIM卡
        if (telephony.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
            return false;
        }
        // 如果状态值为TelephonyManager.SIM_STATE_ABSENT表示没有检测到SIM卡
        return telephony.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * An empty stored register source counts as social, so nothing stored reports true; otherwise
     * only the QQ, RENREN and SINA names do.
     */
    public static boolean isSocialAccount() {
        String registerSource = AccountConfig.getWDJRegisterSource();
        if (TextUtils.isEmpty(registerSource)) {
            return true;
        } else {
            return registerSource.equals(RegisterSource.QQ.name()) ||
                    registerSource.equals(RegisterSource.RENREN.name()) ||
                    registerSource.equals(RegisterSource.SINA.name());
        }
    }

    /**
     * Same rule as the no-argument overload, applied to the given source name.
     */
    public static boolean isSocialAccount(String registerSource) {
        if (TextUtils.isEmpty(registerSource)) {
            return true;
        } else {
            return registerSource.equals(RegisterSource.QQ.name()) ||
                    registerSource.equals(RegisterSource.RENREN.name()) ||
                    registerSource.equals(RegisterSource.SINA.name());
        }
    }

    /**
     * Checks run in order and the first failure wins: empty, shorter than 8, longer than 50, then
     * all digits. E.g. 12345678 is PASSWORD_INVALID and abcd1234 is OK.
     */
    public static AccountErrorType checkAccountPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return AccountErrorType.PASSWORD_EMPTY;
        } else if (password.length() < 8) {
            return AccountErrorType.PASSWORD_TOO_SHORT;
        } else if (password.length() > 50) {
            return AccountErrorType.PASSWORD_TOO_LONG;
        } else if (isNum(password)) {
            return AccountErrorType.PASSWORD_INVALID;
        }
        return AccountErrorType.OK;
    }

    /**
     * Username checks come first, so a bad username is reported even when the password is bad too.
     * The username must be an email or mobile number before its 50-character limit is checked, and
     * the password rules then match checkAccountPassword.
     */
    public static AccountErrorType checkAccountUsernameAndPassword(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            return AccountErrorType.USERNAME_EMPTY;
        } else if (!AccountUtils.checkEmailOrPhone(username)) {
            return AccountErrorType.USERNAME_INVALID;
        } else if (username.length() > 50) {
            return AccountErrorType.USERNAME_TOO_LONG;
        } else if (TextUtils.isEmpty(password)) {
            return AccountErrorType.PASSWORD_EMPTY;
        } else if (password.length() < 8) {
            return AccountErrorType.PASSWORD_TOO_SHORT;
        } else if (password.length() > 50) {
            return AccountErrorType.PASSWORD_TOO_LONG;
        } else if (isNum(password)) {
            return AccountErrorType.PASSWORD_INVALID;
        }
        return AccountErrorType.OK;
    }

    /**
     * Matches zero or more digits against the whole string, so an empty string also counts as a
     * number; both callers here rule out empty input first.
     */
    public static boolean isNum(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * The version names are compared part by part as numbers, so "3.40.0" ranks above "3.5.0".
     */
    public static boolean isSupportSSO(Context context) {
        // A missing package throws NameNotFoundException, which is reported as no SSO support.
        try {
            String phoenixPackageName = Phoenix2Util.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(phoenixPackageName, 0);
            return packageInfo != null &&
                    compareVersion(packageInfo.versionName, PHOENIX_VERSION) >= 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns a positive, zero or negative value like a comparator: the difference of the first
     * part that differs, with absent parts read as 0. So 3.40 equals 3.40.0, and 3.40.1 against
     * 3.40.0 gives 1.
     */
    private static int compareVersion(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int diff = versionPart(parts, i) - versionPart(otherParts, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** The number that part i starts with; 0 where the part is missing or starts with none. */
    private static int versionPart(String[] parts, int i) {
        // Prefixing 0 keeps the parse valid when the part is empty or starts with a non-digit, and
        // the replace drops everything from the first non-digit on. E.g. '5-beta' becomes
        // '05-beta', then '05', then 5.
        return i < parts.length ? Integer.parseInt(("0" + parts[i]).replaceAll("\\D.*", "")) : 0;
    }

    /**
     * True when the Phoenix package is installed at any version; isSupportSSO adds the version
     * check.
     */
    public static boolean isExistPhoenix(Context context) {
        try {
            String phoenixPackageName = Phoenix2Util.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(phoenixPackageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getFilePathFromContentUri(Uri contentUri, ContentResolver contentResolver) {
        String selectedImagePath = "";
        //    1:content://media/external/images/media/3951
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        // The DATA column holds the file system path behind a content URI; "" is returned when the
        // query yields no cursor, no row or no such column.
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    selectedImagePath = cursor.getString(columnIndex);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the row throws.
                cursor.close();
            }
        }
        return selectedImagePath;
    }
}
