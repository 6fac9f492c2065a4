package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.PostFormRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * description：post表单请求，带上默认header；设置了mediaType且没有文件时按该类型提交表单
 * <p>
 */
public class UtanPostFormRequest extends PostFormRequest {

    private MediaType mediaType;

    public UtanPostFormRequest(MediaType mediaType, String url, Object tag, Map<String, String> params,
                               Map<String, String> headers, List<PostFormBuilder.FileInput> files, int id) {
        super(url, tag, params, ApiClient.getInstance().getHeaders(headers, params), files, id);
        this.mediaType = mediaType;
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (mediaType == null || (files != null && !files.isEmpty())) {
            return super.buildRequestBody();
        }
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        return RequestBody.create(mediaType, sb.toString());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
