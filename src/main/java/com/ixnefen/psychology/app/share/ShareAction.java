/*
 * Sends content to social platforms: WeChat chat and timeline as webpage messages, QQ and QQ Zone
 * through Tencent, Sina Weibo status posts, and the system share chooser. It also fetches and
 * parses Sina Weibo friend lists. The Weibo calls build their token from stored preferences
 * through getSinaWeiBoOAuth. Results come back asynchronously, as toasts or through the caller's
 * listener. shareSinaWeibo and shareToQQZone overwrite successTex and failText according to type,
 * and callbacks read them only when they run, so a later call on the same instance changes the
 * text that earlier pending callbacks show.
 */
package com.ixnefen.psychology.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylalin.app.LeHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ixnefen.common.util.ImageUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.user.FriendList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAction {
	
	/**
	 * These texts are used for type values other than 1 and 2. Types 1 and 2 replace them with
	 * share or invite wording, and the change stays on this instance.
	 */
	private String successTex = "操作成功";
	private String failText = "操作失败";
	
	/** 分享微信 */
	public void shareWx(final Context context, String title, String content, String imgPath, String link, int type) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",true);
		api.registerApp("YOUR_WX_APP_ID");
		// If the WeChat API level reported below is lower than this constant, the method toasts
		// and returns without sending.
		int mininumPluginVer = 0x21020001;
		int wxSdkVersion = api.getWXAppSupportAPI();
		if (wxSdkVersion < mininumPluginVer) {
			Toast.makeText(
					context.getApplicationContext(),
					"未检测到微信或版本过低", Toast.LENGTH_LONG).show();
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = link;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		// A thumbnail is added only when an image path is given; it is extracted from the local
		// file at 150 by 150.
		if (!StringUtil.isEmpty(imgPath)) {
			Bitmap thumb = ImageUtil.extractThumbNail(imgPath, 150, 150, true);
			msg.setThumbImage(thumb);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds, as a string, tags this request.
		req.transaction =  System.currentTimeMillis() + "";
		req.message = msg;
		// The session scene sends to a WeChat chat rather than the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		api.handleIntent(new Intent(), new IWXAPIEventHandler() {
			
			@Override
			public void onResp(BaseResp resp) {
	    		int result = 0;
	    		// Result codes map as follows: 0 is success, -4 is denied, -2 is cancelled, and
	    		// any other code is unknown.
	    		switch (resp.errCode) {
				case 0:
					result = R.string.errcode_success;
					break;
				case -4:
					result = R.string.errcode_deny;
					break;
				case -2:
					result = R.string.errcode_cancel;
					break;
				default:
					result = R.string.errcode_unknown;
					break;
				}
	    		
	    		Toast.makeText(context.getApplicationContext(), result + "A",
	    				Toast.LENGTH_LONG).show();
				
			}
			
			@Override
			public void onReq(BaseReq req) {
				
			}
		});
		api.sendReq(req);
	}
	
	
	public void shareWxZone(final Context context, String title, String content, String imgpath, String link,int type) {

		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		int mininumPluginVer = 0x21020001;
		int wxSdkVersion = api.getWXAppSupportAPI();
		if (wxSdkVersion < mininumPluginVer) {
			toastMsg(context, "未检测到微信或版本过低");
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = link;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		if (!StringUtil.isEmpty(imgpath)) {
			Bitmap thumb = ImageUtil.extractThumbNail(imgpath, 150, 150, true);
			msg.setThumbImage(thumb);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = System.currentTimeMillis() + "";
		req.message = msg;

        // The only difference from shareWx is here: the message goes to the timeline scene, and
        // results are shown through toastMsg.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// 调用api接口发送数据到微信
		api.handleIntent(new Intent(), new IWXAPIEventHandler() {
			 @Override
			 public void onResp(final BaseResp resp) {
				int result = 0;
	    		switch (resp.errCode) {
				case 0:
					result = R.string.errcode_success;
					break;
				case -4:
					result = R.string.errcode_deny;
					break;
				case -2:
					result = R.string.errcode_cancel;
					break;
				default:
					result = R.string.errcode_unknown;
					break;
				}
			  
			  toastMsg(context,result + "A");
			 }

			 @Override
			 public void onReq(BaseReq req) {
			 }
			 });
		api.sendReq(req);
	}
	
	private static void toastMsg(final Context context,final String msg) {
		// The toast is built inside a Runnable posted to LeHandler's instance, not on the calling
		// thread.
		LeHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context.getApplicationContext(),
						msg, Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	/** 其他方式分享 */
	public static void otherInvite(Activity mActivity, String context, String msg) {
		// The parameter named context is the shared text and msg is the chooser title.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, context);
		mActivity.startActivity(Intent.createChooser(intent, msg));
	}
	
	/** 分享到QQ空间 */
	public static void getdoShareToQzone(final Activity mActivity, String data,String main_content,String itemPic,String url) {
		// A new Tencent instance is created on each call. Only onComplete shows a toast; cancel
		// and error give no feedback.
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
		
		// 分享活动内容给空间
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title",data);
		params.putString("summary",main_content);
		params.putString("targetUrl",url);
		ArrayList<String> imgUrlList = new ArrayList<String>();
		// When itemPic is null or empty, an empty image list is still sent.
		if (itemPic != null && !itemPic.equals("")) {
			imgUrlList.add(itemPic);
		}
		params.putStringArrayList("imageUrl",imgUrlList);
		mTencent.shareToQzone(mActivity, params, new IUiListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onError(UiError e) {
			}

			@Override
			public void onComplete(Object response) {
				StringUtil.toastMsg(mActivity, "操作成功");
			}
		});
	}
	
	/** 分享新浪微博 */
	public void shareSinaWeibo(final Activity mContext, SsoHandler mSsoHandler, String content, String picUrl,final int type) {
		// Type 1 uses share wording, type 2 uses invite wording, and any other value keeps
		// whatever text the fields already hold.
		if (type == 1) {
			successTex = "分享成功";
			failText = "分享失败";
		} else if (type == 2) {
			successTex = "邀请成功";
			failText = "邀请失败";
		}
		// This can be null when no expiry is stored, and StatusesAPI receives it as is.
		Oauth2AccessToken accessToken = getSinaWeiBoOAuth(mContext);
		StatusesAPI mStatusesAPI = new StatusesAPI(accessToken);
		if (!TextUtils.isEmpty(picUrl)) {
			// A picUrl with no scheme, or a scheme other than http or https, is treated as a local
			// file path and uploaded as a decoded bitmap. For example, "/sdcard/a.jpg" has no
			// scheme and takes this branch, while an http or https address is passed to
			// uploadUrlText unchanged.
			String scheme = Uri.parse(picUrl).getScheme();
			if (scheme == null
					|| !(scheme.equals("http") || scheme.equals("https"))) {
				Bitmap bitmap = BitmapFactory.decodeFile(picUrl);
				mStatusesAPI.upload(content, bitmap, null, null,
						new RequestListener() {

							@Override
							public void onComplete(String arg0) {
								LeHandler.getInstance().toastShow(mContext, successTex);
							}

							@Override
							public void onWeiboException(WeiboException arg0) {
								LeHandler.getInstance().toastShow(mContext, failText);
							}
						});
			} else {
				mStatusesAPI.uploadUrlText(content, picUrl, null, null, null,
						new RequestListener() {

							@Override
							public void onComplete(String arg0) {
								LeHandler.getInstance().toastShow(mContext, successTex);
							}

							@Override
							public void onWeiboException(WeiboException arg0) {
								LeHandler.getInstance().toastShow(mContext, failText);
							}
						});
			}
		} else {
			// With no picture, only the text is posted as a status update.
			mStatusesAPI.update(content, null, null, new RequestListener() {

				@Override
				public void onComplete(String arg0) {
					LeHandler.getInstance().toastShow(mContext, successTex);
				}

				@Override
				public void onWeiboException(WeiboException arg0) {
					LeHandler.getInstance().toastShow(mContext, failText);
				}

			});
		}
	}
	
	/** 获取新浪认证信息 */
	public static Oauth2AccessToken getSinaWeiBoOAuth(Context mContext) {
		String token = UtanPreference.getInstance(mContext).getString("sina_token");
		String expires_in = UtanPreference.getInstance(mContext).getString("sina_expires");
		Oauth2AccessToken accessToken = null;
		// A token object is built only when the stored expiry string is non-empty. Otherwise null
		// is returned, even if a token string is stored.
		if (!StringUtil.isEmpty(expires_in)) {
			accessToken = new Oauth2AccessToken(token, expires_in);
		}
		return accessToken;
	}
	
	/** 分享到QQ */
	public void shareToQQZone(final Activity context,
			Tencent mTencent,String title, String content, String picUrl,  String shareUrl,final int type) {
		// The wording is chosen by type in the same way as in shareSinaWeibo.
		if (type == 1) {
			successTex = "分享成功";
			failText = "分享失败";
		} else if (type == 2) {
			successTex = "邀请成功";
			failText = "邀请失败";
		}
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", shareUrl);
		params.putString("imageUrl", picUrl);
		params.putString("appName", "优谈心理");
		params.putInt("cflag", 1);
		mTencent.shareToQQ(context, params, new IUiListener() {
			@Override
			public void onCancel() {
			}

			// Cancelling shows nothing; only an error or completion shows a toast.
			@Override
			public void onError(UiError error) {
				LeHandler.getInstance().toastShow(context, failText);
			}

			@Override
			public void onComplete(Object response) {
				LeHandler.getInstance().toastShow(context, successTex);
			}
		});
	}
	
    /** 获取新浪微博好友 */
    public void getSinaWeiBoFriends(final Context mContext, final int page,final RequestListener listener) {
    	FriendshipsAPI mFriendshipsAPI = new FriendshipsAPI(getSinaWeiBoOAuth(mContext));
    	// Pages count from 1 and hold 50 friends each: page 1 starts at index 0 and page 3 at
    	// index 100.
    	int startindex = (page -1) * 50;
    	String uid = UtanPreference.getInstance(mContext).getString("sina_uid");
    	// Without a stored sina_uid no request is made, and the listener is never called.
    	if (!StringUtil.isEmpty(uid)) {
    		mFriendshipsAPI.friends(uid, 50, startindex,false, listener);
		}
	}
    
    /** 解析新浪微博结果集返回对象 */
	public FriendList getSinaWeiBoFriendsToList(String data) {
		if (data != null) {
			try {
				JSONObject json = new JSONObject(data);
				// Only a response without error_code is parsed. A null input, an error response or
				// malformed JSON returns null.
				if (json.isNull("error_code")) {
					FriendList mList = new FriendList();
					mList.next_cursor = json.optInt("next_cursor");
					JSONArray users = json.optJSONArray("users");
					int len = users.length();
					for (int i = 0; i < len; i ++) {
						FriendList.FriendEntry mFriend = new FriendList.FriendEntry();
						JSONObject jsonItem = users.optJSONObject(i);
						mFriend.name = jsonItem.optString("name");
						mFriend.picurl = jsonItem.optString("profile_image_url");
						// nick is filled from the same "name" field as name.
						mFriend.nick = jsonItem.optString("name");
						mList.add(mFriend);
					}
					// hasNext is true whenever this page had at least one user; next_cursor is not
					// consulted. Paging therefore stops only at the first empty page.
					mList.hasNext = mList.getEntries().size() == 0 ? false : true;
					return mList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
