/*
 * Gathers what a feedback report sends about the device and the app: manifest keys, the device id
 * and its MD5, the app version, locale, time zone, screen size, network, carrier, CPU ABI and
 * package. getDeviceInfo puts them all into one JSONObject. createFeedbackId and createReplyId
 * build ids from the current time and a random four-digit number. Each getter reads the system
 * when called; nothing is cached.
 */
package umeng.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.brarofen.base.utils.ManifestUtil;
import com.brarofen.base.utils.SystemUtil;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * What the feedback reports about this device and app, read from the system.
 */
public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getName();

    /**
     * A meta-data entry missing from the manifest comes back as an empty string, so the report
     * never carries null for it.
     */
    private static String getMetaData(Context context, String name) {
        String value = ManifestUtil.getMetaData(context, name);
        return value == null ? "" : value;
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "UMENG_APPKEY");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    /** The phone's device id, or the Android id where the phone's id may not be read. */
    public static String getDeviceId(Context context) {
        return SystemUtil.getImei(context);
    }

    public static String getDeviceIdMd5(Context context) {
        // Feedback ids and the idmd5 field use this hash rather than the raw id.
        return StringUtils.md5(getDeviceId(context));
    }

    public static String getAppVersionName(Context context) {
        return SystemUtil.getVersionName(context);
    }

    public static int getAppVersionCode(Context context) {
        return SystemUtil.getVersionCode(context);
    }

    /** Country, then language, of the configured locale. */
    public static String[] getLocaleInfo(Context context) {
        // Index 0 holds the country code and index 1 the language code of the configuration's
        // locale.
        Locale locale = context.getResources().getConfiguration().locale;
        return new String[] {locale.getCountry(), locale.getLanguage()};
    }

    /** The time zone's offset from UTC in hours. */
    public static int getTimeZone(Context context) {
        // Integer division drops the minutes: 19800000 ms (UTC+5:30) gives 5, and -12600000 ms
        // (UTC-3:30) gives -3. The raw offset leaves out daylight saving.
        return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
    }

    /** The screen's pixels as "height*width". */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080 by 1920 portrait screen gives "1920*1080".
        return metrics.heightPixels + "*" + metrics.widthPixels;
    }

    /** The network's type name and subtype name; "Unknown" for both without a network. */
    public static String[] getNetworkAccessMode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as none.
        if (info == null || !info.isConnected()) {
            return new String[] {"Unknown", "Unknown"};
        }
        // String.valueOf turns a null name into the text "null".
        return new String[] {String.valueOf(info.getTypeName()), String.valueOf(info.getSubtypeName())};
    }

    public static String getCarrier(Context context) {
        String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getCpuInfo() {
        // The first listed ABI is the device's preferred one; an empty list gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String createFeedbackId(Context context) {
        String feedbackId = String.valueOf(System.currentTimeMillis());
        // The id is "FB[", the app key, "_", the id hash and "]", then the current milliseconds
        // and a number from 1000 to 9999. Math.random() stays below 1, so the sum stays under
        // 10000 and the number always has four digits.
        return "FB[" + DeviceInfo.getAppKey(context) + "_" + DeviceInfo.getDeviceIdMd5(context) + "]" + feedbackId + String.valueOf((int) ((Math.random() * 9000.0d) + 1000.0d));
    }

    public static String createReplyId() {
        // Reply ids use the same time-and-random suffix, after "RP".
        return "RP" + String.valueOf(System.currentTimeMillis()) + String.valueOf((int) ((Math.random() * 9000.0d) + 1000.0d));
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();

        // sdk_type and os are fixed strings. The country, language, access and access_subtype
        // fields each call their getter again and take one element.
        try {
            info.put("device_id", DeviceInfo.getDeviceId(context));
            info.put("idmd5", DeviceInfo.getDeviceIdMd5(context));
            info.put("device_model", Build.MODEL);
            info.put("appkey", DeviceInfo.getAppKey(context));
            info.put("channel", DeviceInfo.getChannel(context));
            info.put("app_version", DeviceInfo.getAppVersionName(context));
            info.put("version_code", DeviceInfo.getAppVersionCode(context));
            info.put("sdk_type", "Android");
            info.put("sdk_version", "4.3.2.20140520");
            info.put("os", "Android");
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("country", DeviceInfo.getLocaleInfo(context)[0]);
            info.put("language", DeviceInfo.getLocaleInfo(context)[1]);
            info.put("timezone", DeviceInfo.getTimeZone(context));
            info.put("resolution", DeviceInfo.getResolution(context));
            info.put("access", DeviceInfo.getNetworkAccessMode(context)[0]);
            info.put("access_subtype", DeviceInfo.getNetworkAccessMode(context)[1]);
            info.put("carrier", DeviceInfo.getCarrier(context));
            info.put("cpu", DeviceInfo.getCpuInfo());
            info.put("package", DeviceInfo.getPackageName(context));
            return info;
        } catch (Exception exception) {
            return info;
        }
    }
}
