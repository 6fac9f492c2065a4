/*
 * Adapts the unified request objects to Volley. Each IUnifyRequest is wrapped in the inner
 * VolleyRequest, which reads method, URL, headers and form params from it, and is queued on one
 * RequestQueue built in the constructor. The asynchronous path turns Volley's string and error
 * callbacks into ResponseResultListener successes or UnityResponseErrorType failures. The
 * synchronous path waits on a RequestFuture instead. For GET, the overridden getUrl moves the
 * params into the URL query string.
 */
package com.mivelor.unity_base_dev_helper.ask.engine.impl;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivelor.unity_base_dev_helper.ask.ResponseResultListener;
import com.mivelor.unity_base_dev_helper.ask.UnityResponseErrorType;
import com.mivelor.unity_base_dev_helper.ask.engine.IRequestBaseNetFramework;
import com.mivelor.unity_base_dev_helper.ask.request.IUnifyRequest;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsThrowable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;

/**
 *
 *      Basic class performing HTTP request operations
 *      基础的请求操作类
 */
public class VolleyNetFrameWork implements IRequestBaseNetFramework{
    private static final UtilsLog lg = UtilsLog.getLogger(VolleyNetFrameWork.class).setInVisiable();
    /**
     * Created once per instance and shared by every request this object sends, sync or async.
     */
    private RequestQueue requestQueue;
    /**
     * Charset for form-encoding the params, used both for the POST body through getParamsEncoding
     * and for the GET query string built in getUrl.
     */
    private final String Default_Request_Encode = "UTF-8";
    private HurlStack hurlStack;


    public VolleyNetFrameWork(Context context){
        this(context,null);
    }

    /**
     * A null hurlStack lets Volley pick its default HTTP stack; a non-null one is otherwise only
     * kept for logging in addNetRequest.
     */
    public VolleyNetFrameWork(Context context, HurlStack hurlStack){
        this.hurlStack = hurlStack;
        requestQueue = Volley.newRequestQueue(context,hurlStack);
    }


    /**
     * Builds the Volley request and queues it without waiting, so results arrive later through the
     * listener. Only GET and POST are accepted: any other method, DELETE included, is logged and
     * then rejected with a NullPointerException, so nothing is queued.
     */
    @Override
    public void addNetRequest(IUnifyRequest request, final ResponseResultListener responseResultListener) {
        if (responseResultListener == null){
            throw new NullPointerException("ResponseResultListener can not be null");
        }

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                lg.e("onResponse:" + response);
                // A null or whitespace-only body counts as a failure, not as an empty success.
                if (StringUtils.isBlank(response)) {
                    responseResultListener.onFailed(UnityResponseErrorType.NoneResponse);
                } else {
                    responseResultListener.onSuccess(response);
                }
            }
        };

        Response.ErrorListener volleyErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lg.e("onErrorResponse返回的异常信息：\n"+ UtilsThrowable.getStackTraceAsStringByGuava(error));
                // Only timeout and no-connection errors get their own type; HTTP status errors,
                // parse errors and every other VolleyError map to UnKnownError.
                if (error instanceof TimeoutError) {
                    responseResultListener.onFailed(UnityResponseErrorType.TimeOut);
                } else if (error instanceof NoConnectionError) {
                    responseResultListener.onFailed(UnityResponseErrorType.NoConnect);
                } else {
                    responseResultListener.onFailed(UnityResponseErrorType.UnKnownError);
                }
            }
        };

        Request<String> volletRequest = null;

        //仅支持GET与POST方式的请求
        switch (request.getMethod()) {
            case GET:
            case POST:
                    volletRequest = new VolleyRequest(request, responseListener, volleyErrorListener);
                break;

            default:
                lg.e("Unsupport Request Method", request.getMethod().toString());
                break;
        }

        if (volletRequest == null){
            throw new NullPointerException("Request Object is null");
        }
        // The tag comes from the unified request and is null when none was set.
        volletRequest.setTag(request.getRequestTag());

        if (hurlStack != null){
            lg.e("使用自定义HurlStack：" + hurlStack.toString());
        }

        requestQueue.add(volletRequest);
    }

    /**
     * Blocks the calling thread until Volley delivers the response, so call it off the main
     * thread, where Volley delivers results by default. Unlike addNetRequest it maps DELETE too
     * and sets no tag. It returns null, not an error type, when the wait is interrupted or the
     * request fails, HTTP and network errors included.
     */
    @Override
    public String addSyncNetRequest(IUnifyRequest request) {
        String result = null;

        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both success and error listener, so get() either returns the body
        // or throws ExecutionException wrapping the VolleyError.
        VolleyRequest volleyRequest = new VolleyRequest(request, future, future);
        requestQueue.add(volleyRequest);
        try {
            lg.e("加入至请求队列:"+System.currentTimeMillis());
            result = future.get(); // this will block
            lg.e("获取返回结果："+System.currentTimeMillis(),result);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Maps the unified method to Volley's int constant; anything not listed falls back to GET.
     */
    private int getVolleyRequestType(IUnifyRequest request){
        int volleyMethod = Request.Method.GET;
        switch (request.getMethod()){
            case GET:
                volleyMethod = Request.Method.GET;
                break;
            case POST:
                volleyMethod = Request.Method.POST;
                break;

            case DELETE:
                volleyMethod = Request.Method.DELETE;
                break;

            default:
                break;
        }

        return volleyMethod;
    }


    /**
     * Reads headers and params from the unified request each time Volley asks for them instead of
     * copying them at construction, so edits made to the request before it is sent are still seen.
     */
    private class VolleyRequest extends StringRequest{
        private IUnifyRequest request;

        public VolleyRequest(IUnifyRequest request,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
                super(getVolleyRequestType(request), request.getRequestUrl(), listener, errorListener);
                this.request = request;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A null map from the unified request falls back to Volley's own default.
            return request.getHeaders() != null ? request.getHeaders() : super.getHeaders();
        }
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return request.getParams() != null ? request.getParams() : super.getParams();
        }

        @Override
        protected String getParamsEncoding() {
            return Default_Request_Encode;
        }

        @Override
        public String getUrl() {
            String url = super.getUrl();
            if (getMethod() != Request.Method.GET) {
                return url;
            }
            try {
                Map<String, String> params = getParams();
                if (params == null || params.isEmpty()) {
                    return url;
                }
                StringBuilder builder = new StringBuilder(url);
                char separator = url.contains("?") ? '&' : '?';
                // Query parameters come out in the map's iteration order.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.append(separator)
                            .append(URLEncoder.encode(entry.getKey(), getParamsEncoding()))
                            .append('=')
                            .append(URLEncoder.encode(entry.getValue(), getParamsEncoding()));
                    separator = '&';
                }
                return builder.toString();
            } catch (AuthFailureError e) {
                return url;
            } catch (UnsupportedEncodingException e) {
                return url;
            }
        }

    }

}
