/*
 * Resolves strings, drawables, colors and layouts by resource id. It prefers a Resources object
 * injected through setResources and otherwise falls back to the resources of the context held by
 * AccountConfig. The injected value lives in one static field shared by every caller, so setting
 * it affects all later lookups in the process. When neither source is available, lookups return
 * null, or 0 for colors.
 */
package com.brarofen.account.resources;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import com.brarofen.account.AccountConfig;

public class AccountResourcesHelper {
    /**
     * Null until setResources is called; isResourceValid reports exactly this.
     */
    private static Resources resources;

    public static Resources getResources() {
        return resources;
    }

    public static void setResources(Resources resources) {
        AccountResourcesHelper.resources = resources;
    }

    public static boolean isResourceValid() {
        return resources != null;
    }

    public static String getString(int resId, Object... formatArgs) {
        if (isResourceValid()) {
            // A call with no varargs arrives as an empty array, so getString(id) takes the
            // unformatted path; only a non-empty array is used as format arguments.
            if (formatArgs == null || formatArgs.length <= 0) {
                return resources.getString(resId);
            } else {
                return resources.getString(resId, formatArgs);
            }
        }
        if (AccountConfig.getContext() != null) {
            if (formatArgs == null || formatArgs.length <= 0) {
                return AccountConfig.getContext().getString(resId);
            } else {
                return AccountConfig.getContext().getString(resId, formatArgs);
            }
        }
        return null;
    }

    public static Drawable getDrawable(int resId) {
        if (isResourceValid()) {
            return resources.getDrawable(resId);
        }
        if (AccountConfig.getContext() != null) {
            return AccountConfig.getContext().getResources().getDrawable(resId);
        }
        return null;
    }

    public static int getColor(int resId) {
        if (isResourceValid()) {
            return resources.getColor(resId);
        }
        if (AccountConfig.getContext() != null) {
            return AccountConfig.getContext().getResources().getColor(resId);
        }
        // 0 is the fallback when no resources are reachable, and callers cannot tell it apart from
        // a fully transparent color.
        return 0;
    }

    public static XmlResourceParser getLayout(int resId) {
        if (isResourceValid()) {
            return resources.getLayout(resId);
        }
        if (AccountConfig.getContext() != null) {
            return AccountConfig.getContext().getResources().getLayout(resId);
        }
        return null;
    }
}
