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

/**
 * What the feedback reports about this device and app, read from the system.
 */
public class DeviceInfo {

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
        Locale locale = context.getResources().getConfiguration().locale;
        return new String[] {locale.getCountry(), locale.getLanguage()};
    }

    /** The time zone's offset from UTC in hours. */
    public static int getTimeZone(Context context) {
        return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
    }

    /** The screen's pixels as "height*width". */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels + "*" + metrics.widthPixels;
    }

    /** The network's type name and subtype name; "Unknown" for both without a network. */
    public static String[] getNetworkAccessMode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new String[] {"Unknown", "Unknown"};
        }
        return new String[] {String.valueOf(info.getTypeName()), String.valueOf(info.getSubtypeName())};
    }

    public static String getCarrier(Context context) {
        String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getCpuInfo() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
