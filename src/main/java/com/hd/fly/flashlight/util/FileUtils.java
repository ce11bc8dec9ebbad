/*
 * Picks the directory that downloads are saved to.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The app's Download folder on external storage, or its internal files folder when external
     * storage is not available.
     */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory takes its place.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
