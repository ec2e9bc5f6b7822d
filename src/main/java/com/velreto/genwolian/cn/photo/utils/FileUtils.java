/*
 * Compresses the bitmap to JPEG at the given quality (0 to 100) into the path, closing the stream
 * even if compress throws; any IOException, such as one from a missing folder, is printed and not
 * passed on.
 */
package com.velreto.genwolian.cn.photo.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the edited picture as a JPEG file.
 */
public class FileUtils {

    public static void writeImage(Bitmap bitmap, String path, int quality) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
