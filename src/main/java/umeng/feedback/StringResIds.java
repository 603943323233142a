/*
 * Resolves the contact update label and the notification ticker and content format strings to
 * string resource ids by name through ResourceFinder.
 */
package umeng.feedback;

import android.content.Context;

import com.umeng.fb.ContactActivity;

public class StringResIds {

    public static int getContactUpdateAt(ContactActivity contactActivity) {
        return ResourceFinder.getInstance(contactActivity).getResId("umeng_fb_contact_update_at", "string");
    }

    public static int getTickerText(Context context) {
        return ResourceFinder.getInstance(context).getResId("umeng_fb_notification_ticker_text", "string");
    }

    public static int getSingleMsgFormatter(Context context) {
        return ResourceFinder.getInstance(context).getResId("umeng_fb_notification_content_formatter_single_msg", "string");
    }

    /**
     * The single and multiple message formats are separate strings, so the caller picks one; a
     * missing name yields 0, not an exception.
     */
    public static int getMultipleMsgFormatter(Context context) {
        return ResourceFinder.getInstance(context).getResId("umeng_fb_notification_content_formatter_multiple_msg", "string");
    }
}
