/*
 * Single shared entry point for sending network requests through whichever
 * IRequestBaseNetFramework has been injected. Callers get the instance, set a framework, then call
 * addRequest. Both overloads log the request's URL, method, headers, params, file flag and tag
 * before delegating. The listener form goes to addNetRequest; the one-argument form goes to
 * addSyncNetRequest and returns its string. The framework is instance state, so setting it again
 * changes it for every later caller.
 */
package com.mivelor.unity_base_dev_helper.ask.engine;

import com.mivelor.unity_base_dev_helper.ask.ResponseResultListener;
import com.mivelor.unity_base_dev_helper.ask.request.IUnifyRequest;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.javabean.UtilsJavaBeanCaretaker;

public class UnifyNetRequestManager {
    private static final UtilsLog lg = UtilsLog.getLogger(UnifyNetRequestManager.class);
    private static UnifyNetRequestManager requestManagerInstance;
    private IRequestBaseNetFramework iRequestBaseNetFramework;

    private UnifyNetRequestManager() {

    }

    public static UnifyNetRequestManager getRequestManagerInstance() {
        // The class lock ensures concurrent first calls create only one instance.
        synchronized (UnifyNetRequestManager.class) {
            if (requestManagerInstance == null) {
                requestManagerInstance = new UnifyNetRequestManager();
            }
        }
        return requestManagerInstance;
    }

    /**
     * 进行网络请求框架的注入
     *
     * @param iRequestBaseNetFramework 实现了网络请求的框架(如 httpUrlConnection,okhttp等)
     */
    public UnifyNetRequestManager setRequestBaseNetFramework(IRequestBaseNetFramework iRequestBaseNetFramework) {
        this.iRequestBaseNetFramework = iRequestBaseNetFramework;
        // Returns this so the setter can be chained straight into addRequest.
        return this;
    }

    /**
     * 异步网络请求
     */
    public void addRequest(IUnifyRequest request, ResponseResultListener resultListener) {
        // Sending before a framework is injected fails here, before anything is logged.
        if (iRequestBaseNetFramework == null) {
            throw new NullPointerException("iRequestBaseNetFramework is null");
        }
        lg.e(
                "NetRequestFrameWork:" + iRequestBaseNetFramework.toString(),
                "getUrl:" + request.getRequestUrl(),
                "getRequestMethod:" + request.getMethod(),
                "getHeaders:" + (request.getHeaders() != null ? UtilsJavaBeanCaretaker.toStr(request.getHeaders()) : "headers is null"),
                "getParams:" + (request.getParams() != null ? UtilsJavaBeanCaretaker.toStr(request.getParams()) : "params is null"),
                "getFileUrl:" + (request.getFileUrl() != null ? "进行文件上传以及参数混合上传" : "常规参数请求"),
                "RequestTag:" + (request.getRequestTag() != null ? request.getRequestTag().toString() : "Tag is null")
        );
        // The listener is passed through unchanged; when, and on which thread, it is called is up
        // to the framework.
        iRequestBaseNetFramework.addNetRequest(request, resultListener);
    }

    /**
     * 同步网络请求
     */
    public String addRequest(IUnifyRequest request) {
        if (iRequestBaseNetFramework == null) {
            throw new NullPointerException("iRequestBaseNetFramework is null");
        }
        lg.e(
                "NetRequestFrameWork:" + iRequestBaseNetFramework.toString(),
                "getUrl:" + request.getRequestUrl(),
                "getRequestMethod:" + request.getMethod(),
                "getHeaders:" + (request.getHeaders() != null ? UtilsJavaBeanCaretaker.toStr(request.getHeaders()) : "headers is null"),
                "getParams:" + (request.getParams() != null ? UtilsJavaBeanCaretaker.toStr(request.getParams()) : "params is null"),
                "getFileUrl:" + (request.getFileUrl() != null ? "进行文件上传以及参数混合上传" : "常规参数请求"),
                "RequestTag:" + (request.getRequestTag() != null ? request.getRequestTag().toString() : "Tag is null")
        );
        // Both frameworks in this document throw UnsupportedOperationException from this call.
        return iRequestBaseNetFramework.addSyncNetRequest(request);
    }

}
