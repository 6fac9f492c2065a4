/*
 * Builds form POST calls, which may carry files. Every chained call returns this subclass, and
 * files added through addFile or addFiles gather in a local list. build() substitutes ApiClient's
 * default URL when none was set, then hands the media type, URL, tag, params, headers, files and
 * id to UtanPostFormRequest. Params stay out of the URL here, unlike the GET builder.
 */
package com.ixnefen.app.sdk.utannet.builder;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.request.UtanPostFormRequest;
import com.zhy.http.okhttp.builder.HasParamsable;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class UtanPostFormBuilder extends PostFormBuilder implements HasParamsable {

    /**
     * Form-encoded UTF-8 type offered for use with setMediaType; build() does not apply it by
     * itself.
     */
    public static final MediaType MEDIA_TYPE_UTF8 = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private List<FileInput> files = new ArrayList<>();
    /**
     * Stays null unless setMediaType is called, and is passed to the request as is.
     */
    private MediaType mediaType;

    public UtanPostFormBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Adds a "requestMethod" entry to params; it does not change the HTTP verb.
     */
    public UtanPostFormBuilder setRequestMethod(String requestMethod) {
        addParams("requestMethod", requestMethod);
        return this;
    }

    @Override
    public RequestCall build() {
        if (url == null) {
            url = ApiClient.getInstance().getDefaultUrl();
        }
        return new UtanPostFormRequest(mediaType, url, tag, params, headers, files, id).build();
    }


    @Override
    public UtanPostFormBuilder addFile(String name, String filename, File file) {
        // Stored in this class's own list, which is the one build() passes on.
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public UtanPostFormBuilder addFiles(String name,Map<String, File> fileMap) {
        // 多次添加文件集合
        for (String fileName : fileMap.keySet()) {
            // Every map entry becomes one part under the same field name, with the map key as its
            // filename. For example, name "img" with {"a.png": f1, "b.png": f2} adds ("img",
            // "a.png", f1) and ("img", "b.png", f2). An empty map adds nothing, and a null map
            // throws a NullPointerException.
            files.add(new FileInput(name, fileName, fileMap.get(fileName)));
        }
        return this;
    }

    @Override
    public UtanPostFormBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public UtanPostFormBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public UtanPostFormBuilder params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public UtanPostFormBuilder addParams(String key, String val) {
        super.addParams(key, val);
        return this;
    }

    @Override
    public UtanPostFormBuilder addHeader(String key, String val) {
        super.addHeader(key, val);
        return this;
    }

    @Override
    public UtanPostFormBuilder headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }
}
