/*
 * Process-wide cache of one app's Resources and package name that turns resource names into
 * integer ids at runtime; each ResIds helper class in this package calls getInstance and then
 * getResId on it.
 */
package umeng.feedback;

import android.content.Context;
import android.content.res.Resources;

public class ResourceFinder {

    private static final String TAG = ResourceFinder.class.getName();
    private static ResourceFinder instance = null;
    private final String drawableType = "drawable";
    private final String idType = "id";
    private final String layoutType = "layout";
    private final String animType = "anim";
    private final String styleType = "style";
    private final String stringType = "string";
    private final String arrayType = "array";
    private final String packageName;
    private Resources resources;

    private ResourceFinder(Context context) {
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the first caller's
     * application context is the one kept, and contexts passed later are ignored.
     */
    public static synchronized ResourceFinder getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceFinder(context.getApplicationContext());
        }
        return instance;
    }

    final int getResId(String resourceId, String resourceType) {
        int resId = this.resources.getIdentifier(resourceId, resourceType, this.packageName);
        // getIdentifier reports a missing name as 0, and that 0 is passed straight back to the
        // caller.
        if (resId == 0) {
            DebugLog.release();
            DebugLog.release();
            return 0;
        }
        return resId;
    }
}
