/*
 * Keeps one WeChat API object, registered with the app id, and sends web-page share requests
 * through it. getInstance builds it on the first call from that call's context, so contexts passed
 * in later are ignored. shareWebpage wraps the url, title, description and an optional thumbnail
 * in a media message and sends it to the chosen scene.
 */
package com.velreto.genwolian.cn.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velreto.genwolian.cn.common.Constant;

/**
 * Shares a web page to WeChat, to a chat (scene 0) or to the moments (scene 1).
 */
public class WXSharedUtils {

    private static final int THUMB_SIZE = 150;

    private static WXSharedUtils instance;

    private final IWXAPI api;

    private WXSharedUtils(Context context) {
        // Only the application context is kept, so the long-lived instance holds no reference to
        // the screen that asked first.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constant.WECHAT_APP_ID, true);
        api.registerApp(Constant.WECHAT_APP_ID);
    }

    public static WXSharedUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WXSharedUtils(context);
        }
        return instance;
    }

    public void shareWebpage(int scene, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // WeChat takes a thumbnail of at most 32 KB.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string only has to tell requests apart, and the current time in
        // milliseconds gives each call its own.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1, including 0 or an out-of-range value, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
