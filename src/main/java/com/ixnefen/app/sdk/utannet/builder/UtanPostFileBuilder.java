/*
 * Builds file-upload POST calls. The file and media type are kept in this class's own fields and
 * passed by build() to UtanPostFileRequest, together with the URL, tag, params, headers and id.
 * Chained overrides return this subclass. Unlike the GET and form builders, it substitutes no
 * default URL, so the URL is passed as set.
 */
package com.ixnefen.app.sdk.utannet.builder;

import com.ixnefen.app.sdk.utannet.request.UtanPostFileRequest;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

public class UtanPostFileBuilder extends PostFileBuilder {

    private File file;
    private MediaType mediaType;

    @Override
    public UtanPostFileBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public UtanPostFileBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public UtanPostFileBuilder headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public UtanPostFileBuilder addHeader(String key, String val) {
        super.addHeader(key, val);
        return this;
    }

    @Override
    public UtanPostFileBuilder file(File file) {
        // Stored only in this class's field, which is the value build() reads.
        this.file = file;
        return this;
    }

    @Override
    public UtanPostFileBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new UtanPostFileRequest(url, tag, params, headers, file, mediaType, id).build();
    }
}
