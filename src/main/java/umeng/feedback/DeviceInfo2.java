package umeng.feedback;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public class DeviceInfo2 {

    private static final String TAG = DeviceInfo2.class.getName();

    public static String createFeedbackId(Context context) {
        String feedbackId = String.valueOf(System.currentTimeMillis());
        // The suffix is always four digits: Math.random() lies in [0, 1), so 9000 times it plus
        // 1000 truncates to 1000..9999, e.g. 0.5 gives 5500. Two calls in the same millisecond can
        // still collide.
        feedbackId = "FB[" + DeviceInfo.getAppKey(context) + "_" + DeviceInfo.getDeviceIdMd5(context) + "]" + feedbackId + String.valueOf((int) ((Math.random() * 9000.0d) + 1000.0d));
        return feedbackId;
    }

    public static String createReplyId() {
        // Same scheme without the app and device prefix: "RP", the current millis, then a
        // four-digit random suffix from 1000 to 9999.
        String replyId = "RP" + String.valueOf(System.currentTimeMillis()) + String.valueOf((int) ((Math.random() * 9000.0d) + 1000.0d));
        return replyId;
    }

    /**
     * Any exception stops filling and returns the object as built so far, so keys after the
     * failing one are simply absent.
     */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();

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
            // Locale info is an array read as country at index 0 and language at index 1; it is
            // fetched once per key.
            info.put("country", DeviceInfo.getLocaleInfo(context)[0]);
            info.put("language", DeviceInfo.getLocaleInfo(context)[1]);
            info.put("timezone", DeviceInfo.getTimeZone(context));
            info.put("resolution", DeviceInfo.getResolution(context));
            // Network access mode is likewise a two-element array: access type first, subtype
            // second.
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
