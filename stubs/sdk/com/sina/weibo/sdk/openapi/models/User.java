// Stand-in for the Sina Weibo SDK (not served by any registry): only the members the app calls.
// parse reads the JSON keys screen_name, avatar_hd and gender; it gives null for text that is not
// a JSON object.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String screen_name;
    public String avatar_hd;
    public String gender;

    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.screen_name = o.optString("screen_name", "");
            user.avatar_hd = o.optString("avatar_hd", "");
            user.gender = o.optString("gender", "");
            return user;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
