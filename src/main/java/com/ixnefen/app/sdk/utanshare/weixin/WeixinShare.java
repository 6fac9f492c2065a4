/*
 * Builds a WeChat message from ShareParams as text, an image or a web page and sends it to the
 * chat or timeline scene given by type. shareWX first checks that WeChat is installed and shows a
 * toast if not. shareType then decides how msg is filled. Images come from the pic file path, or
 * from the drawable resource when pic is empty, and are scaled down to a thumbnail. Every request
 * carries a transaction id based on the current time.
 */
package com.ixnefen.app.sdk.utanshare.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.ixnefen.app.sdk.utanshare.R;
import com.ixnefen.app.sdk.utanshare.ShareParams;

/**
 * The SHARE_TYPE values are passed as type and copied into req.scene. The SHARE_MODE values choose
 * which message shareWX builds.
 */
public class WeixinShare {
    /**
     * 微信分享朋友圈
     */
    public static int SHARE_TYPE_CIRCLE_OF_FRIEND = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * 微信分享朋友
     */
    public static int SHARE_TYPE_FRIENDS = SendMessageToWX.Req.WXSceneSession;

    /**
     * 文本分享
     */
    public static final int SHARE_MODE_TEXT = 1;
    /**
     * 图片分享
     */
    public static final int SHARE_MODE_IMG = 2;
    /**
     * 音乐分享
     */
    public static final int SHARE_MODE_MUSIC = 3;
    /**
     * 视频分享
     */
    public static final int SHARE_MODE_VIDEO = 4;
    /**
     * 网页分享
     */
    public static final int SHARE_MODE_WEB = 5;

    /**
     * 微信分享
     *
     * @param context
     * @param type
     * @param shareType
     * @param shareContent
     * @param api
     */
    public static void shareWX(Context context, final int type, final int shareType, final ShareParams shareContent, final IWXAPI api) {
        // The caller supplies the IWXAPI. It is used both for the install check and to send the
        // request.
        Boolean isSetupWx = api.isWXAppInstalled();
        if (!isSetupWx) {
            if (context != null)
                Toast.makeText(context, R.string.weichat_version_low, Toast.LENGTH_LONG).show();
        } else {
            WXMediaMessage msg = null;
            switch (shareType) {
                case SHARE_MODE_TEXT:
                    msg = new WXMediaMessage();
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = shareContent.getContent();
                    msg.mediaObject = textObj;
                    msg.description = shareContent.getContent();
                    break;
                case SHARE_MODE_IMG:
                    msg = new WXMediaMessage();
                    /**
                     * 下载图片自己处理
                     */
                    Bitmap bmp = null;
                    // An empty pic selects the drawable resource. A non-empty pic is decoded as a
                    // local file path, not fetched as a URL.
                    if (TextUtils.isEmpty(shareContent.getPic())) {
                        bmp = BitmapFactory.decodeResource(context.getResources(), shareContent.getDrawableId());
                    } else {
                        bmp = BitmapFactory.decodeFile(shareContent.getPic());
                    }
                    WXImageObject imgObject = new WXImageObject(bmp);
                    msg.mediaObject = imgObject;
                    // If decoding returns null, the message has no thumbnail.
                    if (bmp != null) {
                        // Scaling ignores the aspect ratio, so a 600x400 image becomes a 300x300
                        // thumbnail. After scaling, the full bitmap is recycled and only the
                        // thumbnail is kept.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 300, true);
                        bmp.recycle();
                        msg.setThumbImage(thumbBmp);
                    }
                    break;
                case SHARE_MODE_WEB://链接分享
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareContent.getUrl();
                    // A web-page message carries the URL, with its title and description taken
                    // from ShareParams.
                    msg = new WXMediaMessage(webpage);
                    msg.description = shareContent.getContent();
                    msg.title = shareContent.getTitle();
                    /**
                     * 下载图片自己处理
                     */
                    Bitmap bmp2 = null;
                    if (TextUtils.isEmpty(shareContent.getPic())) {
                        bmp2 = BitmapFactory.decodeResource(context.getResources(), shareContent.getDrawableId());
                    } else {
                        bmp2 = BitmapFactory.decodeFile(shareContent.getPic());
                    }
                    if (bmp2 != null) {
                        // Web-page thumbnails are 150x150, half the size used for image shares.
                        // This uses the same pic-then-drawable source order as the image case.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp2, 150, 150, true);
                        bmp2.recycle();
                        msg.setThumbImage(thumbBmp);
                    }
                    break;
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // With null, the id is just the current millisecond count as a string. A prefix such
            // as "img" would come before that count.
            req.transaction = buildTransaction(null);
            req.message = msg;
            // Expected to be SHARE_TYPE_FRIENDS or SHARE_TYPE_CIRCLE_OF_FRIEND.
            req.scene = type;
            api.sendReq(req);
        }
    }


    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
