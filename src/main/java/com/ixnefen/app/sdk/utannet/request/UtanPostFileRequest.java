package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.request.PostFileRequest;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

/**
 * description：post文件请求，带上默认header
 * <p>
 */
public class UtanPostFileRequest extends PostFileRequest {

    public UtanPostFileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                               File file, MediaType mediaType, int id) {
        super(url, tag, params, ApiClient.getInstance().getHeaders(headers, params), file, mediaType, id);
    }
}
