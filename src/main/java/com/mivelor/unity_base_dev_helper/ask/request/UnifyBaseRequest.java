/*
 * Mutable, chainable implementation of IUnifyRequest, built with a URL and method and then filled
 * through add and set calls that each return this. The header, param and file maps start null and
 * are created on the first accepted entry. The getters therefore return null until something is
 * added, which the Volley wrapper treats as "use the defaults". The getters hand out the live maps
 * themselves.
 */
package com.mivelor.unity_base_dev_helper.ask.request;

import android.content.Context;

import com.mivelor.unity_base_dev_helper.ask.enums.UnifyHttpMethod;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 整合的Request封装类
 */
public class UnifyBaseRequest implements IUnifyRequest{
    private static final UtilsLog lg = UtilsLog.getLogger(UnifyBaseRequest.class.getSimpleName());

    /**
     * All three maps are HashMaps, so entries are later sent in hash order, not insertion order.
     */
    private Map<String, String> headerMap;
    private Map<String, String> paramsMap;
    private Map<String, String> fileUrlMap;


    private UnifyHttpMethod requestMethod;
    private String requestUrl;

    private Context requestBindContext;
    private Object requestTag;


    public UnifyBaseRequest(String requestUrl, UnifyHttpMethod requestMethod){
        this.requestUrl = requestUrl;
        this.requestMethod = requestMethod;
    }

    public UnifyBaseRequest setRequestMethod(UnifyHttpMethod requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    /**
     * 绑定请求所属的 Context
     * @param context
     * @return
     */
    public UnifyBaseRequest setBindContext(Context context){
        this.requestBindContext = context;
        return this;
    }

    /**
     * @return 请求标记，未设置时为null
     */
    @Override
    public Object getRequestTag() {
        return requestTag;
    }

    /**
     *  设置请求标记
     * @return this
     */
    public UnifyBaseRequest setRequestTag(Object tag) {
        this.requestTag = tag;
        return this;
    }


    @Override
    public UnifyHttpMethod getMethod() {
        return requestMethod;
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headerMap;
    }

    @Override
    public Map<String, String> getParams() {
        return paramsMap;
    }

    @Override
    public Map<String, String> getFileUrl() {
        return fileUrlMap;
    }


    /**
     * A blank key or value (null, empty or whitespace) is logged and dropped without creating the
     * map. A repeated key replaces the earlier value, so addHeader("A","1").addHeader("A","2")
     * leaves A=2.
     */
    public UnifyBaseRequest addHeader(String key,String value){
        if (StringUtils.isBlank(key) || StringUtils.isBlank(value)){
            lg.e("addHeader failed");
        }else{
            if (headerMap == null){
                headerMap = new HashMap<>();
            }
            headerMap.put(key,value);
        }
        return this;
    }

    /**
     * Same rules as addHeader; for GET these params end up in the query string, otherwise in the
     * form body.
     */
    public UnifyBaseRequest addParams(String key,String value){
        if (StringUtils.isBlank(key) || StringUtils.isBlank(value)){
            lg.e("addParams failed");
        }else{
            if (paramsMap == null){
                paramsMap = new HashMap<>();
            }
            paramsMap.put(key,value);
        }
        return this;
    }

    /**
     * Same validation and overwrite rules; the value is stored as a file path string.
     */
    public UnifyBaseRequest addFileUrl(String key,String filePathValue){
        if (StringUtils.isBlank(key) || StringUtils.isBlank(filePathValue)){
            lg.e("addFileUrl failed");
        }else{
            if (fileUrlMap == null){
                fileUrlMap = new HashMap<>();
            }
            fileUrlMap.put(key,filePathValue);
        }
        return this;
    }

}
