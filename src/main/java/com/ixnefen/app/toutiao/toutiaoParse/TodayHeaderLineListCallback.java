/*
 * Parses a headline feed, given as a top-level JSON array, into TodayHeadlineListModel objects and
 * delivers the list on the main looper. parseNetworkResponse takes the body from HttpDataCallback,
 * parseData appends one model per array entry to the list field, and a posted runnable passes that
 * list to the abstract onSuccess. Image fields are kept both as raw comma-separated strings and as
 * split arrays, and time and paging fields default to "0" when absent.
 */
package com.ixnefen.app.toutiao.toutiaoParse;

import android.text.TextUtils;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.callback.HttpDataCallback;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;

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
public abstract class TodayHeaderLineListCallback extends HttpDataCallback {

    /**
     * Shared between parseData and the posted runnable. Items are only appended, never removed.
     */
    private List<TodayHeadlineListModel> list = new ArrayList<>();

    @Override
    public String parseNetworkResponse(Response response) throws IOException {

        String string = super.parseNetworkResponse(response);
        // A null body from the superclass skips parsing, so onSuccess is not called and null is
        // returned.
        if (null == string) {
            return null;
        }
        try {
            parseData(string);

            ApiClient.getInstance().getMainLooper().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(list);
                }
            });
        } catch (JSONException e) {
            // A JSONException skips onSuccess. For example, a body that is a JSON object rather
            // than an array makes the JSONArray constructor throw.
            e.printStackTrace();
        }


        return string;
    }

    private void parseData(String string) throws JSONException {
        JSONArray data = new JSONArray(string);
        int length = data.length();
        for (int i = 0; i < length; i++) {
            TodayHeadlineListModel todayHeadlineListBean = new TodayHeadlineListModel();

            JSONObject jsData = data.optJSONObject(i);
            // The local names cross over: picurlthumbnails holds the picurl field, and
            // picurlthumbnail holds the picurlthumbnail field.
            String picurlthumbnails = jsData.optString("picurl");
            String picurlthumbnail = jsData.optString("picurlthumbnail");
            todayHeadlineListBean.setPicurlthumbnail(picurlthumbnail);
            todayHeadlineListBean.setPicurl(picurlthumbnails);

            // Only non-empty values are split, so a missing or empty field leaves the array unset
            // instead of a one-element array holding "". For example, thumbnails "a.jpg,b.jpg"
            // give picurls ["a.jpg", "b.jpg"].
            if (!TextUtils.isEmpty(picurlthumbnail)) {
                String[] split = picurlthumbnail.split(",");
                todayHeadlineListBean.setPicurls(split);
            }
            // The full-size picurl string is split into picurlSize, so its length is the number of
            // full-size images. For example, "x,y,z" gives three entries.
            if (!TextUtils.isEmpty(picurlthumbnails)) {
                String[] split = picurlthumbnails.split(",");
                todayHeadlineListBean.setPicurlSize(split);
            }

            // Time and the paging markers _laststamptime, _firstid, _lastid and lastid fall back
            // to "0" when the key is absent, instead of the empty string optString would otherwise
            // give.
            todayHeadlineListBean.setTime(jsData.optString("time", "0"));
            todayHeadlineListBean.set_laststamptime(jsData.optString("_laststamptime", "0"));
            todayHeadlineListBean.setUniquekey(jsData.optString("uniquekey"));
            todayHeadlineListBean.set_firstid(jsData.optString("_firstid", "0"));
            todayHeadlineListBean.set_lastid(jsData.optString("_lastid", "0"));
            todayHeadlineListBean.setLastid(jsData.optString("lastid", "0"));
            // optInt gives 0 for assist, linkKey and recommend when the value is missing or cannot
            // be read as a number.
            todayHeadlineListBean.setAssist(jsData.optInt("assist"));
            todayHeadlineListBean.setTitle(jsData.optString("title"));
            todayHeadlineListBean.setNetorg(jsData.optString("netorg"));
            todayHeadlineListBean.setLinkKey(jsData.optInt("linkKey"));
            todayHeadlineListBean.setRecommend(jsData.optInt("recommend"));
            todayHeadlineListBean.setFlag(jsData.optString("flag"));
            todayHeadlineListBean.setUtantag(jsData.optString("utantag"));
            list.add(todayHeadlineListBean);
        }
    }

    @Override
    public void onResponse(String response) {

    }

    public abstract void onSuccess(List<TodayHeadlineListModel> response);

    @Override
    public void onError(int errorCode, String msg) {

    }
}
