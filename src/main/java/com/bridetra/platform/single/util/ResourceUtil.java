/*
 * Looks up a string resource by its name at run time; an unknown name gives id 0, and getString
 * then throws.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

public class ResourceUtil {

    // a string resource by its name
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
