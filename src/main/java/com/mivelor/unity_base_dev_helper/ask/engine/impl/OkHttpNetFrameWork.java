/*
 * Sends asynchronous HTTP requests through one OkHttp client and reports each outcome to a
 * ResponseResultListener on the Android main thread. addNetRequest builds an OkHttp request from
 * the request's URL, method and parameters: query parameters for GET, and a form or multipart body
 * for POST. It then enqueues that request. The OkHttp callback sends successful responses to
 * paramsSuccessResponseResult, and network errors or non-success statuses to
 * paramsFailedResponseResult. Both of those hand the result to the listener through an Rx pipeline
 * subscribed on the main thread.
 */
package com.mivelor.unity_base_dev_helper.ask.engine.impl;

import com.mivelor.unity_base_dev_helper.ask.ResponseResultListener;
import com.mivelor.unity_base_dev_helper.ask.UnityResponseErrorType;
import com.mivelor.unity_base_dev_helper.ask.engine.IRequestBaseNetFramework;
import com.mivelor.unity_base_dev_helper.ask.request.IUnifyRequest;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OkHttpNetFrameWork implements IRequestBaseNetFramework {
    private static final UtilsLog lg = UtilsLog.getLogger(OkHttpNetFrameWork.class);
    /**
     * Created once per instance and used by every call this instance enqueues.
     */
    private OkHttpClient mOkHttpClient;

    public OkHttpNetFrameWork() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * 发起一个异步的网络请求
     *
     * @param iUnifyRequest          发起增加请求的参数封装实体
     * @param responseResultListener 请求监听器
     */
    @Override
    public void addNetRequest(IUnifyRequest iUnifyRequest, final ResponseResultListener responseResultListener) {
        // This URL stays in effect for POST and for a GET without parameters; a GET with
        // parameters replaces it below.
        Request.Builder okHttpRequestBulider = new Request.Builder().url(iUnifyRequest.getRequestUrl());
        // Any method value other than GET or POST falls through the switch, so the call goes out
        // with OkHttp's default GET and no parameters.
        switch (iUnifyRequest.getMethod()) {
            case GET:
                if (iUnifyRequest.getParams() != null) {
                    HttpUrl.Builder urlBuilder = HttpUrl.parse(iUnifyRequest.getRequestUrl()).newBuilder();
                    for (Map.Entry<String, String> entity : iUnifyRequest.getParams().entrySet()) {
                        urlBuilder.addQueryParameter(entity.getKey(), entity.getValue());
                    }
                    okHttpRequestBulider.url(urlBuilder.build());
                }
                break;
            case POST:
                RequestBody okHttpRequestBody;
                // A non-null file URL selects a multipart body. Otherwise the parameters become a
                // form-urlencoded body, which is empty when there are no parameters.
                if (iUnifyRequest.getFileUrl() != null) {
                    lg.e("进行Post文件请求");
                    //文件以及参数混合上传->multiPartBody
                    okHttpRequestBody = createPostFileRequestBody(iUnifyRequest);
                } else {
                    lg.e("普通Post请求");
                    FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
                    if (iUnifyRequest.getParams() != null) {
                        for (Map.Entry<String, String> entity : iUnifyRequest.getParams().entrySet()) {
                            formEncodingBuilder.add(entity.getKey(), entity.getValue());
                        }
                    }
                    okHttpRequestBody = formEncodingBuilder.build();
                }
                okHttpRequestBulider.post(okHttpRequestBody);
                break;
        }
        // enqueue runs the call on OkHttp's own threads, so addNetRequest returns at once and both
        // callbacks below run off the main thread.
        mOkHttpClient.newCall(okHttpRequestBulider.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (responseResultListener != null) {
                    // A socket timeout maps to TimeOut. Every other IOException, such as an
                    // unknown host or a refused connection, maps to NoConnect.
                    paramsFailedResponseResult(e instanceof SocketTimeoutException ? UnityResponseErrorType.TimeOut
                            : UnityResponseErrorType.NoConnect, responseResultListener);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // isSuccessful covers status codes 200 to 299; any other status is reported as
                // UnKnownError and its body is not passed on.
                if (response.isSuccessful()) {
                    paramsSuccessResponseResult(response, responseResultListener);
                } else {
                    // Closing the unread body releases the underlying connection on the
                    // non-success path.
                    response.body().close();
                    paramsFailedResponseResult(UnityResponseErrorType.UnKnownError, responseResultListener);
                }
            }
        });
    }

    @Override
    public String addSyncNetRequest(IUnifyRequest request) {
        // Synchronous requests are not supported here; every call throws.
        throw new UnsupportedOperationException("或许添加该功能");
    }


    private RequestBody createPostFileRequestBody(IUnifyRequest iUnifyRequest) {
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        // FORM gives the body the multipart/form-data content type.
        multipartBuilder.type(MultipartBuilder.FORM);
        //文件部分尚未添加
        return multipartBuilder.build();
    }

    private void paramsSuccessResponseResult(Response response, final ResponseResultListener responseResultListener) throws IOException {
        // string() reads the whole body into memory and closes it, still on the OkHttp callback
        // thread, before any thread switch.
        final String responseStr = response.body().string();
        lg.e("onResponse所处的线程Id:" + Thread.currentThread().toString());
        // Subscribing on the main-thread scheduler makes just emit there, so onNext and the
        // listener run on the Android main thread.
        Observable.just(responseStr)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        lg.e("subscribe的线程：" + Thread.currentThread().toString());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (responseResultListener != null) {
                            responseResultListener.onSuccess(responseStr);
                        }
                    }
                });


    }

    private void paramsFailedResponseResult(final UnityResponseErrorType responseErrorType, final ResponseResultListener responseResultListener) {
        // This is the same main-thread hop as the success path. The listener null check runs
        // inside it, so a null listener simply drops the error.
        Observable.just(responseErrorType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnityResponseErrorType>() {
                    @Override
                    public void call(UnityResponseErrorType errorType) {
                        if (responseResultListener != null) {
                            responseResultListener.onFailed(errorType);
                        }
                    }
                });
    }
}
