package com.zenvetia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Looks up this app's resources by name.
 */
public class AccessPackageResources {
    /**
     * Returns the drawable named name in the app's package, or null when there is none.
     */
    public static Drawable getPackageDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, id);
    }
}
