/*
 * Sends two kinds of requests and reports each result to EditorView. uploadImg posts one image
 * file and the user id as a multipart form through a private OkHttp client, without waiting for
 * the reply. It passes the caller's position back with the result so the view can find the
 * matching tile. addArticle posts article fields with a token header through ApiClient and passes
 * the response text to addResult.
 */
package com.ixnefen.app.sdk.utanedit.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanedit.view.EditorView;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utanphotopicker.PhotoApp;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorImpl {
    private OkHttpClient client;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private EditorView editorView;

    public EditorImpl(EditorView editorView) {
        this.editorView = editorView;
        // The pool keeps up to 3 idle connections for 1 second, and a response may take up to a
        // minute to read.
        client = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(3, 1, TimeUnit.SECONDS))
                .readTimeout(1, TimeUnit.MINUTES)
                .build();
    }

    /**
     * The lock covers only building and enqueuing; enqueue returns at once, so uploads still run
     * side by side and the callbacks come on OkHttp's background threads.
     */
    public synchronized void uploadImg(final int position, Long user_id, String path) {
        if (editorView != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            File f = new File(path);
            if (f != null) {
                // The file goes in the "Filedata" part with the image/png media type whatever its
                // extension.
                builder.addFormDataPart("Filedata", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
            // String.valueOf turns a null user_id into the text "null".
            builder.addFormDataPart("userid", String.valueOf(user_id));
            MultipartBody requestBody = builder.build();
            Request request = new Request.Builder()
                    .url("https://up2.appsite.example/chatroom/chat/up")
                    .post(requestBody)
                    .build();
            client.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            L.d("上传失败:---position:" + position + "---e.getMessage() = " + e.getMessage());
                            // A network or I/O failure is reported with an empty message.
                            editorView.upLoadFailure(position, "");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = response.body().string();
                            L.d("上传照片成功:---position:" + position + "---response = " + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                // Status 0 passes data.source to upLoadResult; any other status
                                // passes the server's msg to upLoadFailure.
                                int status = object.getInt("status");
                                if (status == 0) {
                                    JSONObject data = object.getJSONObject("data");
                                    String source = data.getString("source");
                                    editorView.upLoadResult(position, source);
                                } else {
                                    String msg = object.getString("msg");
                                    editorView.upLoadFailure(position, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                editorView.upLoadFailure(position, "");
                            }

                        }
                    });
        }
    }

    public void addArticle(String title, String tag, int flag, String content, String picurl) {
        if (editorView != null) {

            // Nothing is sent when editorView is null; flag is sent as a decimal string, and the
            // token is read from PhotoApp.YRTOKEN on each call.
            ApiClient.post()
                    .url("https://m.news.appsite.example/?requestMethod=articles.addAppArticle")
                    .addHeader("YR_TOKEN", PhotoApp.YRTOKEN)
                    .addParams("title", title)
                    .addParams("tag", tag)
                    .addParams("flag", String.valueOf(flag))
                    .addParams("content", content)
                    .addParams("picurl", picurl)
                    .build()
                    .execute(new MvpCallBack<String>(String.class, editorView) {
                        @Override
                        public void onSuccess(String response) {
                            editorView.addResult(response);
                        }
                    });
        }
    }


}
