/*
 * Builds HEAD calls by passing the method "HEAD" with the URL, tag, params, headers and id to
 * UtanOtherRequest, with its first two arguments set to null.
 */
package com.ixnefen.app.sdk.utannet.builder;

import com.ixnefen.app.sdk.utannet.request.UtanOtherRequest;
import com.zhy.http.okhttp.builder.HeadBuilder;
import com.zhy.http.okhttp.request.RequestCall;

public class UtanHeadBuilder extends HeadBuilder {

    @Override
    public RequestCall build() {
        return new UtanOtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }

}
