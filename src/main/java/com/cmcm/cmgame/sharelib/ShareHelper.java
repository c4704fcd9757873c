/*
 * Shares text, images, videos and web pages to WeChat through the WeChat open SDK, either to a
 * chat (WXSceneSession) or to the timeline (WXSceneTimeline). Text and video go out at once on the
 * calling thread; images and page thumbnails are downloaded on TaskDispatcher first, then the
 * message is built and sent on the main thread through mainHandler. Each successful path ends in
 * send, which registers the app id and hands WeChat one request.
 */
package com.cmcm.cmgame.sharelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.utils.TaskDispatcher;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过微信开放 SDK 分享：MMS = 微信好友（会话），MMS_GROUP = 朋友圈。
 * 图片与网页缩略图先在后台下载，再在主线程发给微信
 */
public class ShareHelper {

    /** WeChat refuses thumbnails above 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Thumbnails are scaled to 150 by 150 pixels, ignoring the picture's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Main-thread handler that carries each downloaded result back for building and sending.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void shareTextByMMS(Context context, String text, int action) {
        sendText(context, text, action, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareTextByMMS_GROUP(Context context, String text, int action) {
        sendText(context, text, action, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareImageByMMS(Context context, String imageUrl, int action) {
        sendImage(context, imageUrl, action, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageByMMS_GROUP(Context context, String imageUrl, int action) {
        sendImage(context, imageUrl, action, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareVideoByMMS(Context context, String videoUrl, int action) {
        sendVideo(context, videoUrl, action, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareVideoByMMS_GROUP(Context context, String videoUrl, int action) {
        sendVideo(context, videoUrl, action, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** A web page to a friend; imageUrl gives its thumbnail. */
    public void downloadPicAndShareMMS(Context context, String toUrl, String title, String des, String imageUrl, int action) {
        // imageUrl may be empty; title and des become the card's title and description.
        sendWebPage(context, toUrl, title, des, imageUrl, action, SendMessageToWX.Req.WXSceneSession);
    }

    public void downloadPicAndMMS_GROUP(Context context, String toUrl, String title, String des, String imageUrl, int action) {
        sendWebPage(context, toUrl, title, des, imageUrl, action, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void sendText(Context context, String text, int action, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage(textObject);
        // The text doubles as the message description.
        message.description = text;
        send(context, message, "text", action, scene);
    }

    private void sendImage(final Context context, final String imageUrl, final int action, final int scene) {
        TaskDispatcher.execute(() -> {
            // Runs on a worker, keeping the network off the main thread.
            final Bitmap bitmap = download(imageUrl);
            mainHandler.post(() -> {
                // A failed download is only logged; nothing reaches WeChat.
                if (bitmap == null) {
                    Log.w("gamesdk_share", "image not loaded: " + imageUrl);
                    return;
                }
                WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
                // The full bitmap goes in the image object; only the thumbnail is shrunk.
                message.thumbData = thumb(bitmap);
                send(context, message, "img", action, scene);
            });
        });
    }

    private void sendVideo(Context context, String videoUrl, int action, int scene) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = videoUrl;
        // No thumbnail or title is set for videos.
        send(context, new WXMediaMessage(videoObject), "video", action, scene);
    }

    /** Without a thumbnail (none given, or it cannot be loaded) the page is shared without one. */
    private void sendWebPage(final Context context, final String toUrl, final String title, final String des,
                             final String imageUrl, final int action, final int scene) {
        TaskDispatcher.execute(() -> {
            // The worker step runs even with no image URL, so a page share is always sent after a
            // main-thread post, never at once.
            final Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : download(imageUrl);
            mainHandler.post(() -> {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = toUrl;
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = title;
                message.description = des;
                if (bitmap != null) {
                    message.thumbData = thumb(bitmap);
                }
                send(context, message, "webpage", action, scene);
            });
        });
    }

    private void send(Context context, WXMediaMessage message, String kind, int action, int scene) {
        // The client is created and registered with WX_APP_ID on every share, so a change to that
        // field applies to the next share.
        IWXAPI api = WXAPIFactory.createWXAPI(context, CmGameShareConstant.WX_APP_ID, false);
        api.registerApp(CmGameShareConstant.WX_APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id joins kind, action and send time: an image share with action 3 gives
        // "img_3_" followed by the milliseconds.
        req.transaction = kind + "_" + action + "_" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A refused request is only logged; callers get no result.
        if (!api.sendReq(req)) {
            Log.w("gamesdk_share", "WeChat refused the share " + req.transaction);
        }
    }

    /**
     * Returns null on any failure, and BitmapFactory itself returns null for data it cannot
     * decode; the connection is closed either way.
     */
    private static Bitmap download(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w("gamesdk_share", "cannot load " + imageUrl + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** A small JPEG of the picture, made smaller until WeChat takes it. */
    private static byte[] thumb(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        int quality = 90;
        byte[] data;
        // Tries JPEG qualities 90, 70, 50, 30 and 10, stopping at the first result of 32 KB or
        // less; after quality 10 the loop ends and that result is returned whatever its size.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 20;
        } while (data.length > THUMB_MAX_BYTES && quality > 0);
        return data;
    }
}
