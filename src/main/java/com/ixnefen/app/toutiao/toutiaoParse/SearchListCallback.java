/*
 * Parses a search reply into SearchModel items plus a total count and delivers both on the main
 * looper. parseNetworkResponse gets the body text from HttpDataCallback, and parseData fills the
 * list and totalFound fields. A runnable posted to the main looper then passes those fields to the
 * abstract onSuccess. If parsing throws a JSONException, the stack trace is printed and onSuccess
 * is not called.
 */
package com.ixnefen.app.toutiao.toutiaoParse;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.callback.HttpDataCallback;
import com.ixnefen.app.toutiao.model.SearchModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：解析到新闻的json数据
 */
public abstract class SearchListCallback extends HttpDataCallback {
    /**
     * Total match count as reported by the server, which can be larger than the number of items in
     * list. It stays 0 until a reply is parsed.
     */
    private int totalFound = 0;
    /**
     * parseData only appends to this list and nothing here clears it, so it holds the items of
     * every reply this instance has parsed.
     */
    private List<SearchModel> list = new ArrayList<>();

    @Override
    public String parseNetworkResponse(Response response) throws IOException {

        String string = super.parseNetworkResponse(response);
        if (null == string) {
            return null;
        }
        try {
            parseData(string);

            ApiClient.getInstance().getMainLooper().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(list, totalFound);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return string;
    }

    private void parseData(String string) throws JSONException {
        JSONObject js = new JSONObject(string);
        // getInt and getJSONArray throw a JSONException when their key is missing. If only
        // searchResultList is missing, totalFound is already set, but no items are added and
        // onSuccess is skipped.
        totalFound = js.getInt("totalFound");
        JSONArray data = js.getJSONArray("searchResultList");
        int length = data.length();
        for (int i = 0; i < length; i++) {
            SearchModel todayHeadlineListBean = new SearchModel();

            // optString gives an empty string for a missing field, except time, which falls back
            // to "0".
            JSONObject jsData = data.optJSONObject(i);
            todayHeadlineListBean.setPicurlthumbnail(jsData.optString("picurlthumbnail"));
            todayHeadlineListBean.setTime(jsData.optString("time", "0"));
            todayHeadlineListBean.setUniquekey(jsData.optString("uniquekey"));
            todayHeadlineListBean.setTitle(jsData.optString("title"));
            todayHeadlineListBean.setNetorg(jsData.optString("netorg"));
            todayHeadlineListBean.setCreatetime(jsData.optString("createtime"));
            todayHeadlineListBean.setFlag(jsData.optString("flag"));
            todayHeadlineListBean.setTag(jsData.optString("tag"));
            todayHeadlineListBean.setTitlesub(jsData.optString("titlesub"));
            list.add(todayHeadlineListBean);
        }

    }

    @Override
    public void onResponse(String response) {

    }

    public abstract void onSuccess(List<SearchModel> searchList, int totalFound);

    @Override
    public void onError(int errorCode, String msg) {

    }
}
