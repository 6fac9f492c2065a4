// Stand-in for the Sina Weibo SDK (not served by any registry): only the members the app calls.
// A plain token holder: parseAccessToken reads the Bundle keys access_token, expires_in, uid and
// phone_num; the token is valid when it has a non-empty access token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String token;
    private String uid;
    private String phoneNum;

    /** expiresIn is accepted but not checked: validity only needs a token. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
    }

    /** Never null; a null Bundle gives a token that is not valid. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return new Oauth2AccessToken(null, null);
        }
        Oauth2AccessToken t = new Oauth2AccessToken(values.getString("access_token"),
                values.getString("expires_in"));
        t.uid = values.getString("uid");
        t.phoneNum = values.getString("phone_num");
        return t;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
