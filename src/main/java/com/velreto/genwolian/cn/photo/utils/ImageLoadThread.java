/*
 * Fetches one image over HTTP on a background thread and reports the outcome through the handler.
 * The run method waits briefly, calls loadImageFromUrl, and sends exactly one message if a handler
 * is set: the bitmap on success, the empty failure message otherwise. Any exception while
 * connecting or decoding becomes a null bitmap, so every failure takes the same path.
 */
package com.velreto.genwolian.cn.photo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image on its own thread and posts it to the handler as message what 0, or message
 * what 2 when loading fails.
 */
public class ImageLoadThread extends Thread
{
    private String url;
    private Handler handler = null;

    public ImageLoadThread(String url, Handler handler)
    {
        this.url = url;
        this.handler = handler;
    }

    public void run()
    {
        // Pauses 100 ms before starting the request.
        SystemClock.sleep(100);
        Bitmap bitmap = loadImageFromUrl(url);
        if (handler != null && bitmap != null)
        {
            Message message = handler.obtainMessage(0, bitmap);
            handler.sendMessage(message);
        }
        else if (handler != null)
        {
            handler.sendEmptyMessage(2);
        }
        // Drops the handler reference after the single report.
        handler = null;
    }

    private Bitmap loadImageFromUrl(String url)
    {
        Bitmap bm = null;
        try
        {
            URL iconUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) iconUrl.openConnection();
            // Allows 60 seconds to connect; no read timeout is set here.
            conn.setConnectTimeout(60000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            // Returns null when the data cannot be decoded, which run treats as a failure.
            bm = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bm;
    }
}
