package com.velreto.genwolian.cn.retrofit;

import android.util.Log;

import com.velreto.genwolian.cn.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads tracks into cachePath, where the track list and the player look for a cached copy
 * (cachePath + name + "." + format). It lies under Constant.cacheDeletePath, so clearing the cache
 * removes the downloads too.
 */
public class DownLoadManager {

    private static final String TAG = "DownLoadManager";

    /**
     * This is computed once, when the class loads, from cacheDeletePath's value at that moment.
     */
    public static String cachePath = Constant.cacheDeletePath + "track" + File.separator;

    /**
     * Fetches url in the background into cachePath + fileName. The file appears under its name
     * only once it is complete, so a half-written file is never played.
     */
    public static void downLoad(String url, final String fileName) {
        // hostUrl sends downloads to api.host too when that is set.
        Request request = new Request.Builder().url(RetrofitUtils.hostUrl(url)).build();
        // A new client is made per download. The callbacks run on OkHttp's worker thread, not the
        // main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + fileName, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // On a non-2xx answer nothing is written, and an existing cached copy is left
                    // as it is.
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "download failed: " + fileName + " " + response.code());
                        return;
                    }
                    File dir = new File(cachePath);
                    dir.mkdirs();
                    // Readers look up the final name, so they never see the .part file while it
                    // fills. A leftover .part is overwritten on the next try.
                    File part = new File(dir, fileName + ".part");
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // The file is closed before the rename, so every byte is written first.
                        out.close();
                    }
                    // The result is ignored. If the rename fails, the data stays only in the .part
                    // file.
                    part.renameTo(new File(dir, fileName));
                } finally {
                    // The response is closed on every path, including the early return, so its
                    // connection is released.
                    response.close();
                }
            }
        });
    }
}
