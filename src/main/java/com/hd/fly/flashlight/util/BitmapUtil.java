/*
 * Converts a drawable to its bitmap. The drawable must be a BitmapDrawable, and a null drawable
 * gives null.
 */
package com.hd.fly.flashlight.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }
}
