/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier, scoped to the
 * application's own package. init must run before the first lookup. The package name, and the
 * Resources object unless setResources supplied one, are taken lazily from the stored application
 * context and then cached. Each typed helper passes its resource type to the shared lookup, and a
 * name that is not found yields 0.
 */
package com.brarofen.account.util;

import android.content.Context;
import android.content.res.Resources;

public class RR {
    /**
     * Set by init to the application context, not the context passed in.
     */
    private static Context appContext;
    /**
     * Replaceable through setResources; filled from appContext on the first lookup if still null.
     */
    private static Resources resources;
    private static String packageName;
    
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
    
    /**
     * A Resources object given here is used for every later lookup, while the package name still
     * comes from appContext.
     */
    public static void setResources(Resources res) {
        resources = res;
    }
    
    private static final String packageName() {
        if (packageName == null) {
            packageName = appContext.getPackageName();
        }
        return packageName;
    }
    
    private static final Resources resources() {
        if (resources == null) {
            resources = appContext.getResources();
        }
        return resources;
    }
    
    /**
     * Both branches end up on the same Resources; the second loads it from the context first when
     * none has been set.
     */
    private static final  int identifier(String name, String type) {
        if (resources != null) {
            return resources.getIdentifier(name, type, packageName());
        }
        return resources().getIdentifier(name, type, packageName());
    }
    
    /**
     * E.g. string("title") returns the id of the string resource named title in this package, or 0
     * when there is none.
     */
    public static final int string(String resName) {
        return identifier(resName, "string");
    }
    
    public static final int drawable(String resName) {
        return identifier(resName, "drawable");
    }
    
    public static final int id(String resName) {
        return identifier(resName, "id");
    }
    
    public static final int attr(String resName) {
        return identifier(resName, "attr");
    }
    
    public static final int layout(String resName) {
        return identifier(resName, "layout");
    }

    public static final int menu(String resName) {
        return identifier(resName, "menu");
    }
    
    public static final int style(String resName) {
        return identifier(resName, "style");
    }
    
    public static int integer(String resName) {
        return identifier(resName, "integer");
    }
    
    public static int anim(String resName) {
        return identifier(resName, "anim");
    }
    
    public static int raw(String resName) {
        return identifier(resName, "raw");
    }
    
    public static int color(String resName) {
        return identifier(resName, "color");
    }
    
    public static int array(String resName) {
        return identifier(resName, "array");
    }
    
    public static int dimen(String resName) {
        return identifier(resName, "dimen");
    }
}
