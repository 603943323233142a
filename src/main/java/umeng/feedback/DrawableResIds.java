/*
 * Resolves the left and right reply backgrounds and the status-bar icon to drawable resource ids
 * by name through ResourceFinder; each getter returns 0 when the app has no drawable with that
 * name.
 */
package umeng.feedback;

import android.content.Context;

public class DrawableResIds {
    public static int getReplyRightBg(Context context) {
        return ResourceFinder.getInstance(context).getResId("umeng_fb_reply_right_bg", "drawable");
    }

    public static int getReplyLeftBg(Context context) {
        return ResourceFinder.getInstance(context).getResId("umeng_fb_reply_left_bg", "drawable");
    }

    public static int getStatusbarIcon(Context context) {
        return ResourceFinder.getInstance(context).getResId("umeng_fb_statusbar_icon", "drawable");
    }
}
