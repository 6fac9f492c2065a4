package com.ixnefen.psychology;

import android.app.Application;

import com.google.gson.JsonObject;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;

import org.junit.Test;

import stubs.server.NewsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news analytics agent, set up as ToutiaoApp.onCreate does and fed an event as TopBaseActivity does. */
public class NewsAnalyticsTest extends AppTestBase {

    @Test
    public void deviceInfoAndActionEventReachTheTraceServer() throws Exception {
        // ToutiaoApp.onCreate's calls again: at app start this test's server was not up yet
        AlyticsAgent.getInstance().init((Application) app());
        AlyticsAgent.getInstance().who("", "", "", "").where("", "1", "", "", "");
        AlyticsAgent.getInstance().where("详情页", "详情页", "主页面").action("5").build().submit(); // home key
        final NewsState news = server.news().state();
        waitFor(() -> !news.deviceUploads().isEmpty() && news.traces().size() == 1);
        assertTrue(news.deviceUploads().get(0).toString(), news.deviceUploads().get(0).isJsonObject());
        JsonObject trace = news.traces().get(0);
        assertEquals("5", trace.getAsJsonObject("action").get("act").getAsString());
        JsonObject where = trace.getAsJsonObject("where");
        assertEquals("详情页", where.get("page_name").getAsString());
        assertEquals("1", where.get("user_type").getAsString());
        assertFalse(trace.getAsJsonObject("who").get("mac").getAsString().isEmpty());
    }

    @Test
    public void requestsAfterAnActionEventAreSignedAgain() throws Exception {
        AlyticsAgent.getInstance().init((Application) app()); // leaves the shared client signing
        AlyticsAgent.getInstance().where("详情页", "详情页", "主页面").action("5").build().submit();
        final NewsState news = server.news().state();
        waitFor(() -> !news.deviceUploads().isEmpty() && news.traces().size() == 1);
        // the headers every following request of the shared client is built with
        assertTrue(ApiClient.getInstance().getHeaders(null, null).containsKey(DefaultHeader.APP_SIGN));
    }
}
