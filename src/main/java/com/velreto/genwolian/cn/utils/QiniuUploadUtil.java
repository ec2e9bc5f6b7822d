package com.velreto.genwolian.cn.utils;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.velreto.genwolian.cn.common.Constant;

import org.json.JSONObject;

import java.util.UUID;

import okhttp3.HttpUrl;

/**
 * Uploads pictures and videos to Qiniu with the upload token the backend hands out. Each file gets
 * a new key under "picture/" or "video/", which the completion handler receives on the main
 * thread, where its callers show their toasts, whether the upload worked or not. When the Java
 * system property api.host is set, uploads go to that address (plain http) instead of Qiniu.
 */
public class QiniuUploadUtil {

    private static UploadManager uploadManager;
    /**
     * The api.host the upload manager was made for; a new one is made when the setting changes.
     */
    private static String uploadHost;

    private static synchronized UploadManager getUploadManager() {
        String host = System.getProperty("api.host");
        if (uploadManager == null || (host == null ? uploadHost != null : !host.equals(uploadHost))) {
            uploadHost = host;
            // An empty api.host counts as unset.
            if (host == null || host.isEmpty()) {
                uploadManager = new UploadManager();
            } else {
                HttpUrl url = HttpUrl.get(host);
                Configuration config = new Configuration.Builder()
                        .zone(new FixedZone(new String[]{url.host() + ":" + url.port()}))
                        .useHttps(false)
                        .build();
                uploadManager = new UploadManager(config);
            }
        }
        return uploadManager;
    }

    public static void uploadImage(String filePath, String token, UpCompletionHandler handler) {
        // A new key on every upload, so the same file sent twice becomes two objects. Null options
        // means defaults.
        getUploadManager().put(filePath, newKey(Constant.QINIU_PICTURE, filePath), token, onMainThread(handler), null);
    }

    public static void uploadVideo(String filePath, String token, UpCompletionHandler handler, UploadOptions options) {
        getUploadManager().put(filePath, newKey(Constant.QINIU_VIDEO, filePath), token, onMainThread(handler), options);
    }

    /**
     * The handler, called on the main thread: Qiniu calls a failed form upload back on its network
     * thread.
     */
    private static UpCompletionHandler onMainThread(final UpCompletionHandler handler) {
        return new UpCompletionHandler() {
            @Override
            public void complete(final String key, final ResponseInfo info, final JSONObject response) {
                // Posted even when already on the main thread, so the handler always runs on a
                // later turn of the looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, info, response);
                    }
                });
            }
        };
    }

    /**
     * "picture/<random id>.jpg" for "/x/a.jpg": the kind, a new id, and the file's extension.
     */
    private static String newKey(String kind, String filePath) {
        int dot = filePath.lastIndexOf('.');
        // The dot only counts after the last '/': "/x.d/file" gets no extension, and "/x/a.jpg"
        // gets ".jpg".
        String extension = dot > filePath.lastIndexOf('/') ? filePath.substring(dot) : "";
        // A UUID without its dashes is 32 hex digits.
        return kind + "/" + UUID.randomUUID().toString().replace("-", "") + extension;
    }
}
