/*
 * Wraps the HttpHelper singleton so callers can send GET, POST and multipart file POST requests
 * and get the response body back as a String. Overloads that take no URL fall back to fixed hosts:
 * one for GET and POST, and a separate upload endpoint for file posts. getFilterContent reworks a
 * response string before it is parsed.
 */
package com.ixnefen.psychology.dao.base;

import android.content.Context;

import com.ixnefen.common.upload.http.FilePart;
import com.ixnefen.common.upload.http.HttpHelper;
import com.ixnefen.common.upload.http.RequestParameters;
import com.ixnefen.common.util.StringUtil;

import java.util.List;

public class BaseDao
{

    /**
     * Its value equals the requestMethod field name in BaseRequestData.
     */
    public static final String METHOD = "requestMethod";

    public String httpGet(RequestParameters mRequestParameters)
    {
        return httpGet("http://m.psychology-app.example/", mRequestParameters);
    }

    public String httpGet(String httpUrl, RequestParameters mRequestParameters)
    {
        return HttpHelper.getInstance().httpGet(httpUrl, mRequestParameters, null);
    }

    public String httpPost(RequestParameters mRequestParameters)
    {
        return HttpHelper.getInstance().httpPost("http://m.psychology-app.example/", mRequestParameters, null);
    }

    public String httpPost(String httpUrl, RequestParameters mRequestParameters)
    {
        return HttpHelper.getInstance().httpPost(httpUrl, mRequestParameters, null);
    }

    public String httpPostWithFile(Context mContext, String httpUrl,
            RequestParameters mRequestParameters, List<FilePart> fileList)
    {
        return HttpHelper.getInstance()
                .httpPostWithFile(httpUrl, mRequestParameters, fileList, null);

    }

    /**
     * Uses a fixed upload endpoint whose URL ends in '?', and passes the parameters and file list
     * to HttpHelper unchanged.
     */
    public String httpPostWithFile(Context mContext, RequestParameters mRequestParameters,
            List<FilePart> fileList)
    {
        return HttpHelper
                .getInstance()
                .httpPostWithFile("http://upload.psychology-app.example/api/counseling_img_up.php?",
                        mRequestParameters, fileList, null);
    }

    /**
     * Example: {"data":[]} becomes {"data":{}}. A null argument throws NullPointerException at
     * contains. The match is plain text, so ':[]' inside a quoted value is changed too.
     */
    public String getFilterContent(String responseContent)
    {
        // Empty JSON arrays are rewritten as empty objects
        if (responseContent.contains(":[]"))
        {
            responseContent = StringUtil.replace(responseContent, ":[]", ":{}");
        }
        return responseContent;
    }
}
