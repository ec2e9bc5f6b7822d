package com.velreto.genwolian.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.qiniu.android.storage.UpCompletionHandler;
import com.velreto.genwolian.cn.common.Constant;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Taking a photo with the camera app into a new file of the app, and uploading a picture to Qiniu.
 */
public class ImageUtils {

    /**
     * Made on first use; it holds no other state.
     */
    private static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Starts the camera (request code Constant.REQUEST_CODE_CAPTURE_CAMERA, 0) to write into a new
     * picture file and returns that file's content Uri; null when the file cannot be made.
     */
    public Uri dispatchTakePictureIntent(Activity activity) {
        File photoFile;
        try {
            // The file has to exist before the camera starts, because the camera writes into its
            // Uri.
            photoFile = createImageFile(activity);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // FILE_PROVIDER_AUTHORITY must be the authority of a FileProvider covering the external
        // Pictures folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, Constant.FILE_PROVIDER_AUTHORITY, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo to the Uri and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_CAPTURE_CAMERA);
        // With EXTRA_OUTPUT the photo is at this Uri, not in the result intent, so callers keep
        // it.
        return uri;
    }

    /**
     * A new, empty JPEG file in the app's external Pictures folder, named by the time.
     */
    public File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part, so two files made within the same second still get
        // different names.
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    public void uploadImageToQiniu(String path, String token, UpCompletionHandler handler) {
        QiniuUploadUtil.uploadImage(path, token, handler);
    }
}
