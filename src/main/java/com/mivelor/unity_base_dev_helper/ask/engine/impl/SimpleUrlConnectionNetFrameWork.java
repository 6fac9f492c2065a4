/*
 * Performs HTTP requests with HttpURLConnection on an Rx I/O thread and reports results to a
 * listener through a Handler supplied by the caller. addNetRequest checks the platform version and
 * schedules sendRequest. sendRequest URL-encodes the parameters into a query string or a POST
 * body, applies headers and reads a 200 response as a string, then posts onSuccess. Any other
 * status, or an IOException, posts onFailed(null). Callbacks run on the thread of the Handler's
 * looper.
 */
package com.mivelor.unity_base_dev_helper.ask.engine.impl;

import android.os.Build;
import android.os.Handler;

import com.mivelor.unity_base_dev_helper.ask.ResponseResultListener;
import com.mivelor.unity_base_dev_helper.ask.engine.IRequestBaseNetFramework;
import com.mivelor.unity_base_dev_helper.ask.enums.UnifyHttpMethod;
import com.mivelor.unity_base_dev_helper.ask.request.IUnifyRequest;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsObject;
import com.mivelor.unity_base_dev_helper.dev_utils.java.file_io.UtilsIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SimpleUrlConnectionNetFrameWork implements IRequestBaseNetFramework {
    private static final UtilsLog lg = UtilsLog.getLogger(SimpleUrlConnectionNetFrameWork.class.getSimpleName());
    /**
     * Both the success and the failure result are posted through this handler, so it must be
     * non-null by the time a request finishes.
     */
    private Handler mainHandler;

    public SimpleUrlConnectionNetFrameWork(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    /**
     * 发起一个异步的网络请求
     *
     * @param runnableRequest      发起增加请求的参数封装实体
     * @param responseResultListener 请求监听器
     */
    @Override
    public void addNetRequest(IUnifyRequest runnableRequest, final ResponseResultListener responseResultListener) {
        // Build.VERSION.SDK holds the API level as a string. Levels below 8 throw on the caller's
        // thread before anything is scheduled.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            throw new RuntimeException("Current SDK Version is too low");
        }
        // Schedulers.io moves the blocking connection work off the caller's thread, and
        // addNetRequest returns without waiting.
        Observable.just(runnableRequest)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<IUnifyRequest>() {
                    @Override
                    public void call(IUnifyRequest iUnifyRequest) {
                        sendRequest(iUnifyRequest, responseResultListener);
                    }
                });
    }

    @Override
    public String addSyncNetRequest(IUnifyRequest request) {
        throw new UnsupportedOperationException("或许添加该功能");
    }

    private void sendRequest(IUnifyRequest runnableRequest, final ResponseResultListener responseResultListener) {
        HttpURLConnection conn = null;
        InputStream httpResInputStream = null;
        try {
            StringBuilder paramsBuilder = new StringBuilder();
            if (runnableRequest.getParams() != null) {
                for (Map.Entry<String, String> entity : runnableRequest.getParams().entrySet()) {
                    // Pairs are joined with "&" after the first, and both key and value are UTF-8
                    // URL-encoded; for example, {"q":"a b","n":"1"} gives q=a+b&n=1, in the map's
                    // iteration order.
                    paramsBuilder.append(paramsBuilder.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(entity.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(entity.getValue(), "UTF-8"));
                }
            }
            //POST的参数写入请求体,其余方式的参数拼接到URL中
            boolean isPost = runnableRequest.getMethod() == UnifyHttpMethod.POST;
            String requestUrl = runnableRequest.getRequestUrl();
            if (!isPost && paramsBuilder.length() > 0) {
                requestUrl += (requestUrl.contains("?") ? "&" : "?") + paramsBuilder;
            }
            URL url = new URL(requestUrl);

            conn = (HttpURLConnection) url.openConnection();
            // Output has to be enabled before getOutputStream is called for POST; other methods
            // leave it off.
            conn.setDoOutput(isPost);
            conn.setUseCaches(false);
            conn.setRequestMethod(runnableRequest.getMethod().getMethodDesc());
            conn.setRequestProperty("Charset", "UTF-8");
            // Only the connect timeout is set, to 6000 ms; the read timeout keeps the connection's
            // default.
            conn.setConnectTimeout(6 * 1000);
            if (runnableRequest.getHeaders() != null) {
                for (Map.Entry<String, String> entity : runnableRequest.getHeaders().entrySet()) {
                    conn.setRequestProperty(entity.getKey(), entity.getValue());
                }
            }
            // The body is written before getResponseCode, which sends the request and waits for
            // the status line.
            if (isPost) {
                OutputStream httpReqOutputStream = conn.getOutputStream();
                httpReqOutputStream.write(paramsBuilder.toString().getBytes("UTF-8"));
                httpReqOutputStream.close();
            }

            // Only exactly 200 counts as success; any other code, 201 or 204 included, is logged
            // and falls through to the failure post.
            if (conn.getResponseCode() == 200) {
                httpResInputStream = conn.getInputStream();
                final String httpResult = UtilsIO.convertInputStream2Str_BufferedReader(httpResInputStream);

                if (responseResultListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseResultListener.onSuccess(httpResult);
                        }
                    });
                }
                // Returning skips the failure post, while the finally block still disconnects and
                // closes the stream.
                return;
            } else {
                lg.e("getResponseCode:" + conn.getResponseCode());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            UtilsObject.releaseCloseable(httpResInputStream);
        }

        // Reached for a non-200 status or a caught IOException. The listener gets a null error
        // type, and its null check runs on the handler's thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (responseResultListener != null) {
                    responseResultListener.onFailed(null);
                }
            }
        });

    }

}
