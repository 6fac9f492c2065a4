package com.ixnefen.app.sdk.utannet.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * description：接口返回的webview段 {cookies:{...}, cookieDomain:[...]}
 * <p>
 */
public class WebView {

    private JSONObject webview;

    public WebView(JSONObject webview) {
        this.webview = webview;
    }

    public List<String> getCookieDomain() throws JSONException {
        List<String> cookieDomain = new ArrayList<>();
        JSONArray array = webview.getJSONArray("cookieDomain");
        for (int i = 0; i < array.length(); i++) {
            cookieDomain.add(array.getString(i));
        }
        return cookieDomain;
    }

    public Map<String, String> getCookies() throws JSONException {
        Map<String, String> cookies = new LinkedHashMap<>();
        JSONObject object = webview.getJSONObject("cookies");
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            cookies.put(key, object.getString(key));
        }
        return cookies;
    }
}
