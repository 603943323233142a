/*
 * Small string helpers: an MD5 hex digest and a null-or-empty check.
 */
package umeng.feedback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static String md5(String str) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            messagedigest.update(str.getBytes());
            byte[] messageDigest = messagedigest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Two hex digits a byte, so the result is the usual 32-character form.
                if ((messageDigest[i] & 255) < 16) {
                    hexString.append('0');
                }
                // Masking with 255 turns a signed byte into 0 to 255, e.g. byte -1 becomes 255 and
                // prints "ff", while byte 10 prints "a" and gets the zero padding above to give
                // "0a".
                hexString.append(Integer.toHexString(messageDigest[i] & 255));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            DebugLog.logError("getMD5 error", e);
            // An empty string, not null, signals that MD5 is unavailable.
            return "";
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
