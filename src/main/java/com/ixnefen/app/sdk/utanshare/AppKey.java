package com.ixnefen.app.sdk.utanshare;

/**
 * 第三方平台的key
 */
public class AppKey {
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_ID";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "http://app.example/oauth/weibo/successcallback/";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
    public static final String WEIXIN_APP_ID = "YOUR_WX_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WX_APP_SECRET";
}
