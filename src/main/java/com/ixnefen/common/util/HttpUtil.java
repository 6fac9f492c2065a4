/*
 * Sends GET and POST requests through a single shared asynchronous client, and builds URLs with a
 * query string attached. The two-argument overloads always target a fixed base address. The
 * three-argument overloads take the URL from the caller. Results reach the caller only through the
 * response handler that is passed in.
 */
package com.ixnefen.common.util;

import com.ixnefen.common.loopj.android.http.AsyncHttpClient;
import com.ixnefen.common.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnefen.common.loopj.android.http.RequestParams;

public class HttpUtil {
	
	/**
	 * Shared by every request in this class, so any settings applied to it affect all calls.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	public static String getUrlWithQueryString(String url, RequestParams params) {
        if (params != null) {
            String paramString = params.getParamString();
            // Uses "?" when the URL has no query yet, and "&" otherwise. For example, "a?x=1" with
            // "y=2" gives "a?x=1&y=2". Null params leave the URL unchanged.
            if (url.indexOf("?") == -1) {
                url += "?" + paramString;
            } else {
                url += "&" + paramString;
            }
        }

        return url;
	}
	
	public static void asyncGet(RequestParams params,AsyncHttpResponseHandler responseHandler) {
		client.get("http://m.app.example/", params, responseHandler);
	}
	
	public static void asyncPost(RequestParams params,AsyncHttpResponseHandler responseHandler) {
	    client.post("http://m.app.example/", params, responseHandler);
	}
	
    public static void asyncGet(String url,RequestParams params,AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }
    
    public static void asyncPost(String url,RequestParams params,AsyncHttpResponseHandler responseHandler) {
        client.post(url, params, responseHandler);
    }

}
