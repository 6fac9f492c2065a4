/*
 * Posts a Weibo status with text and an optional image, chosen from a remote image URL, a local
 * file, a drawable resource or text alone. shareWeibo reads the stored token. If there is one, it
 * builds a StatusesAPI and calls one of three private helpers, each of which reports success or
 * failure with a toast. If there is none, it starts WBAuthUtils authorization and calls itself
 * again on success, when the token saved by that step can be read. sinaWordNum trims text to 100
 * characters and is separate from this flow.
 */
package com.ixnefen.app.sdk.utanshare.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.ixnefen.app.sdk.utanshare.AccessTokenKeeper;
import com.ixnefen.app.sdk.utanshare.AppKey;
import com.ixnefen.app.sdk.utanshare.R;
import com.ixnefen.app.sdk.utanshare.ShareParams;
import com.ixnefen.app.sdk.utanshare.author.WBAuthUtils;

public class WeiboShare {
    /**
     * 微博分享
     *
     * @param shareParams
     * @param activity
     * @param mSsoHandler
     */
    public static void shareWeibo(final ShareParams shareParams, final Activity activity, final SsoHandler mSsoHandler) {
        if (activity != null) {
            Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity);
            // A null token sends the flow through authorization instead of posting.
            if (accessToken != null) {
                StatusesAPI mStatusesAPI = new StatusesAPI(activity, AppKey.WEIBO_APP_KEY, accessToken);
                // pic wins over drawableId. A pic whose scheme is "http" or "https" is sent as a
                // URL. A plain path such as /sdcard/a.jpg has a null scheme and is decoded as a
                // file.
                if (!TextUtils.isEmpty(shareParams.getPic())) {//网络图片或本地图片
                    String httpPhotoFormat = Uri.parse(shareParams.getPic()).getScheme();//是否是网路图片
                    if (httpPhotoFormat != null && (httpPhotoFormat.equals("http") || httpPhotoFormat.equals("https"))) {
                        shareSinaBitmapUrl(mStatusesAPI, shareParams.getContent(), shareParams.getPic(), httpPhotoFormat,activity);
                    } else {
                        // If the file cannot be decoded, the post falls back to text only.
                        Bitmap bitmap = BitmapFactory.decodeFile(shareParams.getPic());
                        if (bitmap != null) {
                            shareSinaBitmap(mStatusesAPI, shareParams.getContent(), bitmap,activity);
                        } else {
                            shareSinaText(mStatusesAPI, shareParams.getContent(),activity);
                        }
                    }
                } else if (shareParams.getDrawableId() != 0) {//drawable中的图片
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), shareParams.getDrawableId());
                    if (bitmap != null) {
                        shareSinaBitmap(mStatusesAPI, shareParams.getContent(), bitmap, activity);
                    } else {
                        shareSinaText(mStatusesAPI, shareParams.getContent(), activity);
                    }
                } else {//无图片
                    shareSinaText(mStatusesAPI, shareParams.getContent(), activity);
                }
            } else {
                // Passing the caller's mSsoHandler means the activity's forwarded results reach
                // the same handler.
                WBAuthUtils wbAuthUtils = new WBAuthUtils(activity, new WBAuthUtils.WeiboAuthorSSOListener() {
                    @Override
                    public void weiboAuthorSuccess(String token, String uid) {
                        // The retry starts shareWeibo from the top, so it posts only if the token
                        // is now stored.
                        shareWeibo(shareParams, activity, mSsoHandler);//递归分享
                    }
                }, mSsoHandler);
                wbAuthUtils.create();
            }
        }
    }

    /**
     * 微博分享文本
     *
     * @param mStatusesAPI
     * @param content
     */
    private static void shareSinaText(StatusesAPI mStatusesAPI, final String content, final Activity activity) {
        String cs = content;
        // Posts text only; both null arguments are passed unchanged. Both callbacks check activity
        // for null before showing a toast.
        mStatusesAPI.update(cs, null, null, new RequestListener() {
            @Override
            public void onComplete(String response) {
                if (activity != null) {
                    Toast.makeText(activity, R.string.share_success, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                e.printStackTrace();
                Log.d("微博分享错误", "===" + e.getMessage());
                if (activity != null) {
                    Toast.makeText(activity, R.string.share_faile, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 微博分享本地图片
     *
     * @param mStatusesAPI
     * @param content
     * @param bitmap
     */
    private static void shareSinaBitmap(StatusesAPI mStatusesAPI, String content, Bitmap bitmap, final Activity activity) {
        // Uploads the decoded bitmap along with the text. The outcome is reported with the same
        // success and failure toasts as the text post.
        mStatusesAPI.upload(content, bitmap, null, null, new RequestListener() {
            @Override
            public void onComplete(String response) {
                if (activity != null) {
                    Toast.makeText(activity, R.string.share_success, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                e.printStackTrace();
                Log.d("微博分享错误", "===" + e.getMessage());
                if (activity != null) {
                    Toast.makeText(activity, R.string.share_faile, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 微博分享网络照片
     *
     * @param mStatusesAPI
     * @param content
     * @param pic
     * @param activity
     */
    private static void shareSinaBitmapUrl(StatusesAPI mStatusesAPI, String content, String pic, String httpPhotoFormat, final Activity activity) {
        // The URL's scheme, "http" or "https", is passed to uploadUrlText along with the picture
        // URL.
        mStatusesAPI.uploadUrlText(content, pic, null, null, httpPhotoFormat, new RequestListener() {
            @Override
            public void onComplete(String response) {
                if (activity != null) {
                    Toast.makeText(activity, R.string.share_success, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                e.printStackTrace();
                Log.d("微博分享错误", "===" + e.getMessage());
                if (activity != null) {
                    Toast.makeText(activity, R.string.share_faile, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 新浪微博截取文字
     *
     * @param conent
     * @return
     */
    public static String sinaWordNum(String conent) {
        // Null or empty input is returned as it is. For example, 150 characters become the first
        // 100 plus "...", 103 in all, while exactly 100 characters come back unchanged.
        if (TextUtils.isEmpty(conent))
            return conent;
        if (conent.length() > 100)
            return conent.substring(0, 100) + "...";
        else
            return conent;
    }
}
