// Stand-in for the Sina Weibo SDK (not served by any registry): only the members the app calls.
// parse never gives null: it reads the JSON keys error_code and error, and keeps any other text
// (e.g. the stand-ins' "cancelled") as the error. toString shows both.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    private String errorCode = "";
    private String error = "";

    public static ErrorInfo parse(String text) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject o = new JSONObject(text);
            info.errorCode = o.optString("error_code", "");
            info.error = o.optString("error", "");
        } catch (JSONException | NullPointerException e) {
            info.error = text == null ? "" : text;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error_code: " + errorCode + ", error: " + error;
    }
}
