/*
 * Sends GET, form-encoded POST and multipart POST requests through one shared Apache
 * DefaultHttpClient obtained via getInstance. The client is configured once with HTTP/1.1, UTF-8,
 * 5 s pool and connect timeouts, a 10 s read timeout, and a pooled connection manager. Each public
 * method builds a request and hands it to execute, which adds the caller's headers and returns the
 * body text only for status 200, and null otherwise. Multipart bodies are assembled entirely in
 * memory from parameter parts and file parts, all separated by one fixed boundary.
 */
package com.ixnefen.common.upload.http;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    private DefaultHttpClient customerHttpClient;
    private static final String TAG = "HttpHelper";
    /**
     * Holds the single instance that getInstance creates lazily. The constructor is private, so
     * getInstance is the only way to obtain it.
     */
    public static HttpHelper mHttpClientHelper;

    private HttpHelper() {
        HttpParams params = new BasicHttpParams();
        // 设置一些基本参数
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // Requests that carry a body send an Expect: 100-continue header and wait for the server
        // before sending that body.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params,
                "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        // 超时设置
        /* 从连接池中取连接的超时时间 */
        ConnManagerParams.setTimeout(params, 5000);
        /* 连接超时 */
        HttpConnectionParams.setConnectionTimeout(params, 5000);
        /* 请求超时 */
        HttpConnectionParams.setSoTimeout(params, 10000);

        // 设置我们的HttpClient支持HTTP和HTTPS两种模式
        ConnManagerParams.setMaxTotalConnections(params, 800);
        // Maps http to plain sockets on port 80 and https to the default SSL socket factory on
        // port 443.
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // 使用线程安全的连接管理来创建HttpClient
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        // Client and pool share the same params, so the timeouts and the 800-connection cap apply
        // to every call made through this instance.
        customerHttpClient = new DefaultHttpClient(conMgr, params);
    }

    /**
     * 执行Get方法并返回String的结果
     * 
     * @param httpUrl
     * @param mRequestParameters
     * @return String
     */
    public String httpGet(String httpUrl, RequestParameters mRequestParameters, HashMap<String, String> header) {
        // The parameters become the query string. A URL that already has "?" is joined with "&",
        // so "a?x=1" becomes "a?x=1&" followed by the params. Null parameters send the URL
        // unchanged.
        if (mRequestParameters != null) {
            String param = mRequestParameters.getRquestParam();
            if (httpUrl.indexOf("?") != -1) {
                httpUrl = httpUrl + "&" + param;
            } else {
                httpUrl = httpUrl + "?" + param;
            }
        }
        HttpGet httpGet = new HttpGet(httpUrl);
        return execute(httpGet, header);
    }

    /**
     * 执行post方法并返回String的结果
     * 
     * @param httpUrl
     * @param mRequestParameters
     * @return String
     */
    public String httpPost(String httpUrl, RequestParameters mRequestParameters, HashMap<String, String> header) {
        HttpPost httpPost = new HttpPost(httpUrl);
        // Null parameters mean no request is sent and null is returned. An exception while
        // building the entity also ends in null.
        if (mRequestParameters != null) {
            try {
                StringEntity entity = new StringEntity(mRequestParameters.getRquestParam(), "UTF-8");
                entity.setContentType("application/x-www-form-urlencoded");
                httpPost.setEntity(entity);
                return execute(httpPost, header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String httpPostWithFile(String httpUrl, RequestParameters mRequestParameters, List<FilePart> fileList,
            HashMap<String, String> header) {
        HttpPost httpPost = new HttpPost(httpUrl);
        String s = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayEntity mByteArrayEntity;
        try {
            // The boundary in this header must match the MP_BOUNDARY and END_MP_BOUNDARY markers
            // written into the body, or the server cannot split the parts.
            httpPost.setHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            if (mRequestParameters != null) {
                byte[] paramByte = paramToHttpFormat(mRequestParameters);
                if (paramByte != null && paramByte.length > 0) {
                    out.write(paramByte);
                }
            }
            if (fileList != null) {
                for (FilePart fileItem : fileList) {
                    // Entries with a null path are skipped.
                    if (fileItem.filePath != null && !fileItem.equals("")) {
                        byte[] fileByte = fileToHttpFormat(fileItem.fieldName, fileItem.filePath, fileItem.fileType);
                        // fileToHttpFormat returns null when the file cannot be read. That file is
                        // then left out and the rest of the body is still sent.
                        if (fileByte != null && fileByte.length > 0) {
                            out.write(fileByte);
                        }
                    }
                }
            }
            // The closing delimiter "--BOUNDARY--" ends the body after a CRLF. Nothing may be
            // written after it.
            out.write(("\r\n" + END_MP_BOUNDARY).getBytes());
            byte[] finalByte = out.toByteArray();
            out.close();
            mByteArrayEntity = new ByteArrayEntity(finalByte);
            httpPost.setEntity(mByteArrayEntity);

            // Any exception while building or sending the body makes the method return null.
            s = execute(httpPost, header);
        } catch (Exception e) {
            s = null;
            e.printStackTrace();
        }

        return s;
    }

    private String execute(HttpUriRequest mHttpUriRequest, HashMap<String, String> header) {
        String responseData = null;
        try {
            // Caller headers are added before the send, on top of the client defaults.
            mHttpUriRequest = setHeader(mHttpUriRequest, header);
            HttpResponse response = customerHttpClient.execute(mHttpUriRequest);

            /** SC_OK指服务器成功返回网页 */
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                /** 将全部响应信息写入到String中 */
                HttpEntity entity = response.getEntity();
                // Reads the whole response body into a String.
                responseData = EntityUtils.toString(entity);
            } else {
                // A non-200 status aborts the request without reading the body, which frees the
                // connection. The result stays null.
                mHttpUriRequest.abort();
            }
        } catch (Exception e) {
            if (mHttpUriRequest != null) {
                mHttpUriRequest.abort();
            }
            e.printStackTrace();

        }
        // Null means either a non-200 status or an exception, and callers cannot tell which.
        return responseData;
    }

    private HttpUriRequest setHeader(HttpUriRequest mHttpUriRequest, HashMap<String, String> headerMap) {
        if (headerMap != null) {
            Iterator<Map.Entry<String, String>> miterator = headerMap.entrySet().iterator();
            while (miterator.hasNext()) {
                Map.Entry<String, String> entry = miterator.next();
                // addHeader appends to the request. A name that is already set gets a second
                // header rather than being replaced.
                mHttpUriRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return mHttpUriRequest;
    }

    /**
     * MP_BOUNDARY opens each part. END_MP_BOUNDARY adds a trailing "--" and closes the body.
     */
    private static final String BOUNDARY = "7d62bf2f9066c"; // 定义数据分隔线
    private static final String MP_BOUNDARY = "--" + BOUNDARY;
    private static final String END_MP_BOUNDARY = "--" + BOUNDARY + "--";

    /**
     * 将非文件数据处理
     * 
     * @param mRequestParameters
     * @return
     */
    private static byte[] paramToHttpFormat(RequestParameters mRequestParameters) {
        // Each entry becomes "--BOUNDARY\r\ncontent-disposition: form-data;
        // name=\"k\"\r\n\r\nv\r\n". The parts follow HashMap iteration order, not insertion order.
        HashMap<String, String> mParameters = mRequestParameters.getRequestParameters();
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = mParameters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(MP_BOUNDARY).append("\r\n");
            sb.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
            sb.append(value).append("\r\n");
        }
        // getBytes() uses the platform default charset.
        return sb.toString().getBytes();
    }

    private static byte[] fileToHttpFormat(String fieldName, String filePath, String fileType) {
        StringBuilder temp = new StringBuilder();
        temp.append(MP_BOUNDARY).append("\r\n");
        // The filename is the text after the last "/", e.g. "/sdcard/pics/b.jpg" gives "b.jpg". A
        // path with no slash gives lastIndexOf of -1, so the whole path is used.
        temp.append(
                "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
                        + filePath.substring(filePath.lastIndexOf("/") + 1)).append("\"\r\n");
        // The type falls back to image/png when none is given or it is empty.
        String filetype = "image/png";// 默认上传文件类型
        if (fileType != null && !fileType.equals("")) {
            filetype = fileType;
        }
        temp.append("Content-Type: ").append(filetype).append("\r\n\r\n");
        byte[] res = temp.toString().getBytes();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(res);
            FileInputStream input = new FileInputStream(filePath);
            // Copies the file in 50 KB chunks, but the whole file ends up held in memory in bos.
            byte[] buffer = new byte[50 * 1024];
            while (true) {
                int count = input.read(buffer);
                if (count == -1)
                    break;
                bos.write(buffer, 0, count);
            }
            input.close();
            // A CRLF ends the file content, and the next part's boundary follows it.
            bos.write("\r\n".getBytes());

            byte[] bs = bos.toByteArray();

            bos.close();
            return bs;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException. The caller treats null as "skip this file".
        return null;
    }

    public static HttpHelper getInstance() {
        // The instance is created on the first call and reused on every later call.
        if (mHttpClientHelper == null) {
            mHttpClientHelper = new HttpHelper();
        }
        return mHttpClientHelper;
    }
}
