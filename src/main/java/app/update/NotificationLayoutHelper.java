/*
 * Looks up the download notification layout's id through ResourceHelper, which gives 0 when it is
 * missing.
 */
package app.update;

import android.content.Context;

public class NotificationLayoutHelper {
    public static int getLayoutId(Context context) {
        return ResourceHelper.getInstance(context).getResourceId("umeng_common_download_notification", "layout");
    }
}
