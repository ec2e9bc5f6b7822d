package com.velreto.genwolian.cn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File names from paths, file paths from Uris, writing a picture to a file, and emptying a folder.
 */
public class FileUtils {

    /**
     * The last segment of a path or Uri text, e.g. "file:///sdcard/a/b.jpg" gives "b.jpg".
     */
    public static String getFileNameFromPath(String path) {
        // With no '/' at all, lastIndexOf gives -1 and the whole text comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The path of the file a Uri stands for, or null when there is none (see UriUtils.getPath).
     */
    public static String getRealFilePath(Context context, Uri uri) {
        return UriUtils.getPath(context, uri);
    }

    /**
     * Deletes everything inside the folder (files and sub-folders); the folder itself stays.
     */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The sub-folder is emptied first because File.delete removes only an empty
                // folder.
                deleteAllFiles(file);
            }
            file.delete();
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder under fileName (replacing an older
     * one) and returns the file; null when it cannot be written.
     */
    public static File createFileWithByte(Context context, Bitmap bitmap, String fileName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100, and the whole JPEG is held in memory before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = new File(context.getCacheDir(), fileName);
        try {
            // A FileOutputStream on an existing name cuts it to nothing first, which is how an
            // older file is replaced.
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes.toByteArray());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
