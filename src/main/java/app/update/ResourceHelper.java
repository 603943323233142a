/*
 * Resolves resource names to integer ids in the app's own package through one lazily created
 * shared instance. getInstance builds it once and later calls ignore their context argument;
 * getResourceId then asks Resources.getIdentifier and passes 0 through when nothing matches.
 */
package app.update;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper
{
    private static final String TAG = ResourceHelper.class.getName();
    private final String animType;
    private final String arrayType;
    private final String drawableType;
    private final String idType;
    private final String layoutType;
    private final String packageName;
    private Resources resources;
    private final String stringType;
    private final String styleType;
    
    private ResourceHelper(final Context context) {
        this.drawableType = "drawable";
        this.idType = "id";
        this.layoutType = "layout";
        this.animType = "anim";
        this.styleType = "style";
        this.stringType = "string";
        this.arrayType = "array";
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }
    
    private static ResourceHelper instance;
    
    public static synchronized ResourceHelper getInstance(final Context context) {
        if (ResourceHelper.instance == null) {
            // The resources and package name come from the application context, whichever
            // component calls first.
            ResourceHelper.instance = new ResourceHelper(context.getApplicationContext());
        }
        return ResourceHelper.instance;
    }
    
    public final int getResourceId(final String resourceName, final String resourceType) {
        final int identifier = this.resources.getIdentifier(resourceName, resourceType, this.packageName);
        // getIdentifier returns 0 for an unknown name or type, and callers receive that 0
        // unchanged.
        if (identifier == 0) {
            DebugLog.log();
            DebugLog.log();
            return 0;
        }
        return identifier;
    }
}
