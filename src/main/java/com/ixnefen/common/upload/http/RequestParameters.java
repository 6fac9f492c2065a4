package com.ixnefen.common.upload.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParameters {

    private HashMap<String, String> mParameters = new HashMap<String, String>();

    public RequestParameters() {
    }

    public void put(String key, String value) {
        mParameters.put(key, value);
    }

    public HashMap<String, String> getRequestParameters() {
        return mParameters;
    }

    /**
     * 参数拼成 k=v&k=v（UTF-8 URL编码）
     */
    public String getRquestParam() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : mParameters.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
