package com.velreto.genwolian.cn.plugin.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.velreto.genwolian.cn.plugin.helper.MediaRecorderBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the recorder: the output folder, the video's thumbnail, and the recording itself.
 */
public class FileUtils {

    /**
     * This is also true for a directory.
     */
    public static boolean checkFile(File file) {
        return file.exists();
    }

    /**
     * The first frame of the video, cut to width x height; null when the file has no frame.
     */
    public static Bitmap createVideoThumbnail(String path, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // frame stays null when the file cannot be read. ThumbnailUtils then returns null for a
        // null source.
        Bitmap frame = null;
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime();
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The frame is scaled to fill, then cropped at the centre to exactly width x height.
        return ThumbnailUtils.extractThumbnail(frame, width, height);
    }

    /**
     * Writes the thumbnail as gwl_thumb.png in the recorder's output folder.
     */
    public static void saveBitmap(Bitmap bitmap) throws IOException {
        // Each call overwrites the previous thumbnail. A missing folder throws
        // FileNotFoundException here.
        FileOutputStream out = new FileOutputStream(MediaRecorderBase.getOutputPath() + "gwl_thumb.png");
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }

    public static void deleteFile(String path) {
        // The result is ignored, so a file that is missing or cannot be deleted raises nothing.
        new File(path).delete();
    }
}
