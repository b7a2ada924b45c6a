package com.prinolio.logomakerfree.Utility;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files for saved logos and for pictures picked from the gallery.
 */
public class FileUtil {

    /**
     * That folder of the public Pictures directory.
     */
    public static File getFolder(String folder) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
    }

    /**
     * A new .png file in that folder, or null when the folder can't be made.
     */
    public static File getNewFile(Context context, String folder) {
        File dir = getFolder(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "logo_" + System.currentTimeMillis() + ".png");
    }

    /**
     * Copies what the Uri holds into a file in the app's cache.
     */
    public static File from(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't read " + uri);
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".png");
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
