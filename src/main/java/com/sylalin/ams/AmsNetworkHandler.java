/*
 * Wraps NetworkHttpRequest calls in a fixed retry policy and hands the final status code and body
 * to an ILeHttpCallback. Each static method makes a fresh request object and sends once. On 308 it
 * repeats the same call once, and if that is still 308 it reports it and returns early. Otherwise
 * a 401 triggers one more attempt with the boolean flag set to true, and whatever that attempt
 * returns is passed on unchecked. The callback is called synchronously, once on each return path.
 */
package com.sylalin.ams;

import android.content.Context;

import com.sylalin.net.NetworkHttpRequest;
import com.sylalin.net.RequestManager;

/**
 * Ams service interface, make the http request to
 * all modules, and return the response.
 */
public class AmsNetworkHandler {

    /**
     * Plain URL variant: it passes null parameters, and the URL is sent as given, without space
     * encoding.
     */
    public static void executeHttpGet(String url, RequestManager.ILeHttpCallback response) {
        NetworkHttpRequest request = new NetworkHttpRequest();
        NetworkHttpRequest.HttpReturn ret = request.executeHttpGet(url, false, null);
        /** on 308 retry once; report if it is still 308
         * **/
        if (ret.code == 308) {
            ret = request.executeHttpGet(url, false, null);
            if (ret.code == 308) {
                response.onReturn(ret.code, ret.bytes);
                return;
            }
        }

        // A 308 followed by a non-308 also reaches this check, so the sequence 308 then 401 leads
        // to a third request with the flag set to true.
        if (ret.code == 401) {
            ret = request.executeHttpGet(url, true, null);
        }
        response.onReturn(ret.code, ret.bytes);
    }

    /**
     * Every attempt sends the same body with the constant 1, and the Context is forwarded
     * unchanged.
     */
    public static void executeHttpPost(Context context, String url, String post, RequestManager.ILeHttpCallback response) {
        NetworkHttpRequest request = new NetworkHttpRequest();

        NetworkHttpRequest.HttpReturn ret = request.executeHttpPost(context, url, post, 1, false, null);
        if (ret.code == 308) {
            ret = request.executeHttpPost(context, url, post, 1, false, null);
            if (ret.code == 308) {
                response.onReturn(ret.code, ret.bytes);
                return;
            }
        }

        if (ret.code == 401) {
            ret = request.executeHttpPost(context, url, post, 1, true, null);
            // don't handle the return code
        }
        response.onReturn(ret.code, ret.bytes);
    }

    public static void executeHttpGet(Context context, AmsRequest amsRequest, AmsRequestParameters amsRequestParameters, RequestManager.ILeHttpCallback response) {
        // replaceAll treats the space as a regex matching one space, so "a b c" becomes
        // "a%20b%20c"; no other characters are escaped.
        String url = amsRequest.getUrl().replaceAll(" ", "%20");
        NetworkHttpRequest request = new NetworkHttpRequest();
        NetworkHttpRequest.HttpReturn ret = request.executeHttpGet(url, false, amsRequestParameters);
        /**
         * on 308 retry once; report if it is still 308
         * */
        if (ret.code == 308) {
            ret = request.executeHttpGet(url, false, amsRequestParameters);
            if (ret.code == 308) {
                response.onReturn(ret.code, ret.bytes);
                return;
            }
        }

        if (ret.code == 401) {
            ret = request.executeHttpGet(url, true, amsRequestParameters);
        }
        response.onReturn(ret.code, ret.bytes);
    }

    /**
     * Same flow as the URL-string post, but the encoded URL and the request parameters are
     * forwarded to each attempt.
     */
    public static void executeHttpPost(Context context, AmsRequest amsRequest, String post, AmsRequestParameters amsRequestParameters, RequestManager.ILeHttpCallback response) {
        String url = amsRequest.getUrl().replaceAll(" ", "%20");
        NetworkHttpRequest request = new NetworkHttpRequest();
        NetworkHttpRequest.HttpReturn ret = request.executeHttpPost(context, url, post, 1, false, amsRequestParameters);
        if (ret.code == 308) {
            ret = request.executeHttpPost(context, url, post, 1, false, amsRequestParameters);
            if (ret.code == 308) {
                response.onReturn(ret.code, ret.bytes);
                return;
            }
        }

        if (ret.code == 401) {
            ret = request.executeHttpPost(context, url, post, 1, true, amsRequestParameters);
            // don't
            // handle
            // the
            // return
            // code
        }
        response.onReturn(ret.code, ret.bytes);
    }

    public static void executeFileHttpPost(Context context, AmsRequest amsRequest, String post, AmsRequestParameters amsRequestParameters, RequestManager.ILeHttpCallback response) {
        String url = amsRequest.getUrl().replaceAll(" ", "%20");
        NetworkHttpRequest request = new NetworkHttpRequest();
        // Every attempt here, including the 401 repeat, uses executeFileHttpPost1 with the same
        // arguments except the flag.
        NetworkHttpRequest.HttpReturn ret = request.executeFileHttpPost1(context, url, post, 1, false, amsRequestParameters);
        if (ret.code == 308) {
            ret = request.executeFileHttpPost1(context, url, post, 1, false, amsRequestParameters);
            if (ret.code == 308) {
                response.onReturn(ret.code, ret.bytes);
                return;
            }
        }

        if (ret.code == 401) {
            ret = request.executeFileHttpPost1(context, url, post, 1, true, amsRequestParameters);
            // don't
            // handle
            // the
            // return
            // code
        }
        // There is no retry after the 401 attempt, so a second 401 reaches the callback as is.
        response.onReturn(ret.code, ret.bytes);
    }
}
