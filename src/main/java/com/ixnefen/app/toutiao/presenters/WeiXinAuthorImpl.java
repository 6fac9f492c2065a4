/*
 * Exchanges a WeChat OAuth authorization code for an access token and openid and passes them to
 * the attached view. getWeiXinAuthorData calls the WeChat access_token endpoint directly, using
 * the app id and app credentials held in AppKey. WeiXinCallback parses the reply and posts the
 * result to the main looper, where it reaches the view captured before the request.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utanshare.AppKey;
import com.ixnefen.app.toutiao.model.WeiXinAuthorModel;
import com.ixnefen.app.toutiao.toutiaoParse.WeiXinCallback;
import com.ixnefen.app.toutiao.view.WeiXinAuthorView;

/**
 * 类描述：微信授权的presenter
 */
public class WeiXinAuthorImpl extends AbsPresenters<WeiXinAuthorView> {

    public WeiXinAuthorImpl(WeiXinAuthorView weiXinAuthorView) {
        super(weiXinAuthorView);
    }

    @Override
    public void initialized(Object... args) {

    }

    //由 code 换取 access_token  和 openId
    public void getWeiXinAuthorData(String code) {
        final WeiXinAuthorView mView = getView();
        if (mView != null) {
            // grant_type authorization_code is the fixed value the OAuth code exchange requires.
            // The code itself comes from the WeChat login step and can be exchanged only once.
            ApiClient.get()
                    .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                    .addParams("appid", AppKey.WEIXIN_APP_ID)
                    .addParams("secret", AppKey.WEIXIN_APP_SECRET)
                    .addParams("code", code)
                    .addParams("grant_type", "authorization_code")
                    .build()
                    .execute(new WeiXinCallback() {
                        @Override
                        public void onSuccess(WeiXinAuthorModel weiXinAuthorModel) {
                            mView.showWeiXinAuthor(weiXinAuthorModel);
                        }

                        // WeiXinCallback calls this with code 0 when the reply has no usable token
                        // or openid. The view is not notified in that case.
                        @Override
                        public void onError(int errorCode, String msg) {

                        }
                    });
        }
    }
}
