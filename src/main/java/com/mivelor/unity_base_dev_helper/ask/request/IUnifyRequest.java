/*
 * Describes one HTTP request as the network engine reads it: method, URL, tag, and maps of
 * headers, params and file paths, any of which may be null.
 */
package com.mivelor.unity_base_dev_helper.ask.request;

import com.mivelor.unity_base_dev_helper.ask.enums.UnifyHttpMethod;

import java.util.Map;

/**
 *  请求对象接口
 */
public interface IUnifyRequest {
    UnifyHttpMethod getMethod();
    String getRequestUrl();
    Object getRequestTag();
    Map<String, String> getHeaders();
    Map<String,String > getParams();
    Map<String, String> getFileUrl();
}
