/*
 * Presenter for the personal centre screen. It uploads an image as a multipart POST through its
 * own OkHttp client and parses that JSON reply itself, saves the avatar and real name through
 * ApiClient, and loads the tag list. Upload results reach the view through setImageUrl or
 * upLoadFailure, and the other two calls report through setUserInfo and showTagList.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.view.PersionCenterView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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

public class PersionCenterImpl extends AbsPresenters<PersionCenterView> {
    public PersionCenterImpl(PersionCenterView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }

    /**
     * Each presenter instance builds its own client. It keeps at most 3 idle connections, each for
     * 1 second, and waits up to one minute when reading a response.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectionPool(new ConnectionPool(3, 1, TimeUnit.SECONDS))
            .readTimeout(1, TimeUnit.MINUTES)
            .build();
    /**
     * Every upload is labelled image/png, whatever format the file at the given path actually has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * 上传图片
     */
    public void toPostImage(Long user_id,final String path) {
        final PersionCenterView view=getView();
        if (view!=null){
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The File only wraps the path; the file contents are read later, when OkHttp writes
            // the request body.
            File file = new File(path);
            // MediaType.parse() 里面是上传的文件类型。
            if (file != null) {
                RequestBody imageBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                // 参数分别为， 请求key 其他项，文件名称， RequestBody
                builder.addFormDataPart("Filedata", file.getName(), imageBody);
            }
            // The user id is sent as a text form field, and String.valueOf turns a null Long into
            // the text "null".
            builder.addFormDataPart("userid", String.valueOf(user_id));
            MultipartBody requestBody = builder.build();
            // 构建请求
            Request request = new Request.Builder()
                    .url("http://up.app.example/chatroom/chat/up")
                    .post(requestBody)// 传参数、文件或者混合，改写这里就好
                    .build();
            // enqueue returns at once. OkHttp runs the callbacks below on its own worker thread,
            // not the Android main thread, so the view methods they call run off the main thread.
            final Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    L.d("上传失败:---position:---" + "e.getMessage() = " + e.getMessage());
                    // A network failure reaches the view with an empty message; the exception text
                    // is only logged.
                    view.upLoadFailure("");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read whole as text and parsed whatever the HTTP status code is.
                    String string = response.body().string();
                    L.d("上传照片成功:---position:---" + "response = " + string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        int status = jsonObject.getInt("status");
                        // A status of 0 counts as success, and the source string inside data goes
                        // to the view. Any other status passes the server's msg text to
                        // upLoadFailure instead.
                        if (status==0){
                            JSONObject data = jsonObject.getJSONObject("data");
                            String source = data.getString("source");
                            view.setImageUrl(source);
                        }else {
                            String errorMsg = jsonObject.getString("msg");
                            view.upLoadFailure(errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.upLoadFailure("");
                    }
                }
            });

        }

    }

    /**
     * Packs avatar and realname into one JSON object and sends its text as the single userInfo
     * parameter, for example {"avatar":"a.png","realname":"Li"}. Putting a null value removes that
     * key, so a null argument is left out of the text.
     */
    public void toSetUserInfo(String avatar, String realname){
        final PersionCenterView view=getView();
        if (view!=null){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("avatar", avatar);
                jsonObject.put("realname", realname);
                ApiClient.post().setRequestMethod("user.setUserInfo")
                        .addParams("userInfo", String.valueOf(jsonObject))
                        .build().execute(new MvpCallBack<String>(String.class,view) {
                    @Override
                    public void onSuccess(String s) {
                        view.setUserInfo();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * 获取标签列表
     */
    public void getTagList() {
        final PersionCenterView view = getView();
        if (view != null) {
            // Calls a full fixed URL instead of setRequestMethod. The reply is parsed into a raw
            // ArrayList, with no element type, and passed on as it is.
            ApiClient.get().url("http://m.app.example/?requestMethod=todayHeadline.getTagListForUser")
                    .build().execute(new MvpCallBack<ArrayList>(ArrayList.class,view) {
                @Override
                public void onSuccess(ArrayList list) {
                    view.showTagList(list);
                    L.i("onSuccess --> TodayHeadlineContentData :"+list.toString());
                }
            });
        }
    }

}
