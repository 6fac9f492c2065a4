/*
 * Shows the signed-in user's avatar, nickname, sex and signature from DomainManager's AuthInfo.
 * Taps on the rows open the nickname, sex or signature editor, or a file picker for a new avatar.
 * A picked file is uploaded in an RxJava chain: it shows a progress dialog on the main thread,
 * posts the file with OkHttp on an IO thread, reads the returned image address, and sends an
 * avatar-update request with it. updateUserInfo redraws the screen from AuthInfo; it runs from
 * loadData, when the upload ends or fails, and on a user_modify_info event. loadData and onClick
 * use the view fields that analysisRootView fills in, so that method must run first.
 */
package psychology.utan.com.presentation.editinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;
import com.mivelor.unity_base_dev_helper.file_explore.recursion.FileExploreInfoBaseRecursion;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.common.UtilsHttp;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.net.listener.PsychologyResponseResultListenerAdapter;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.domain.eventbus.EventType;
import psychology.utan.com.presentation.fileexplore.FileExploreActivity;
import psychology.utan.com.widget.CellLayoutView;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fragment 描述：编辑资料
 */
public class EditorInfoFragment extends BindDynamicContainerBaseFragment implements View.OnClickListener
{
    private final UtilsLog lg = UtilsLog.getLogger(EditorInfoFragment.class);

    private SimpleTopbarLayoutView topbarFragFragEditorInfo;
    private CellLayoutView cellFragEditInfoName;
    private CellLayoutView cellFragEditInfoSex;
    private CellLayoutView cellFragEditInfoSign;
    /**
     * Created anew for each upload in the first map step, and dismissed by whichever of
     * onCompleted or onError ends the chain.
     */
    private ProgressDialog progressDialog;
    private CircleImageView imgFragEditorInfoAvatar;
    private RelativeLayout relFragEditorInfoAvatar;

    //region=========================================Fragment生命周期和展示=========================================

    @Override
    public int getRootLayoutId()
    {
        return R.layout.frag_editor_info;
    }

    /**
     * Looks up each widget by id and casts it, so frag_editor_info must declare these ids with
     * these widget types or a ClassCastException follows.
     */
    @Override
    public void analysisRootView(View rootView)
    {
        topbarFragFragEditorInfo = (SimpleTopbarLayoutView) generateView(R.id.topbarFragFragEditorInfo);
        cellFragEditInfoName = (CellLayoutView) generateView(R.id.cellFragEditInfoName);
        cellFragEditInfoSex = (CellLayoutView) generateView(R.id.cellFragEditInfoSex);
        cellFragEditInfoSign = (CellLayoutView) generateView(R.id.cellFragEditInfoSign);
        relFragEditorInfoAvatar = (RelativeLayout) generateView(R.id.relFragEditorInfoAvatar);
        imgFragEditorInfoAvatar = (CircleImageView) generateView(R.id.imgFragEditorInfoAvatar);
    }

    /**
     * The avatar row and the three cells all share this fragment as their listener, and onClick
     * tells them apart by view id.
     */
    @Override
    public void addListener()
    {
        cellFragEditInfoName.setOnClickListener(this);
        cellFragEditInfoSex.setOnClickListener(this);
        cellFragEditInfoSign.setOnClickListener(this);
        relFragEditorInfoAvatar.setOnClickListener(this);
    }

    /**
     * Builds the top bar with a back button and a title, then fills the cells from the current
     * AuthInfo.
     */
    @Override
    public void loadData()
    {
        //region Topbar
        topbarFragFragEditorInfo.addLeft(topbarFragFragEditorInfo.createImageView(R.drawable.button_back_blue)
                , new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        getCurActivity().backUpFragmentOrFinishActivity();
                    }
                });
        topbarFragFragEditorInfo.addCenter(topbarFragFragEditorInfo.createTextview("编辑资料"));
        //endregion

        updateUserInfo();
    }

    //endregion

    //region=========================================各式监听=========================================

    @Override
    public void onClick(View view)
    {
        // Ids not listed here fall through and nothing happens.
        switch (view.getId())
        {
            case R.id.relFragEditorInfoAvatar:
                // The picker's answer comes back through onActivityResult, tagged with
                // Request_Code_File_Explore.
                Intent intent = new Intent(getCurActivity(), FileExploreActivity.class);
                startActivityForResult(intent, Request_Code_File_Explore);
                break;
            case R.id.cellFragEditInfoName:
                // Each editor is pushed as a new instance; on a successful save it writes the
                // cache itself and pops back with backUpFragment.
                getCurActivity().enterFragment(new EditorNickNameFragment());
                break;
            case R.id.cellFragEditInfoSex:
                getCurActivity().enterFragment(new EditorSexFragment());
                break;
            case R.id.cellFragEditInfoSign:
                getCurActivity().enterFragment(new EditorSignFragment());
                break;
        }
    }

    /**
     * Request code passed to startActivityForResult for the file picker; Android delivers a result
     * only for a non-negative code.
     */
    private final int Request_Code_File_Explore = 1000;

    /**
     * Only RESULT_OK starts the upload, so a cancelled pick leaves the avatar as it was. The
     * result intent must carry a FileExploreInfoBaseRecursion under FileExploreActivityResultKey.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        lg.e("onActivityResult");
        if (resultCode == Activity.RESULT_OK)
        {
            Parcelable parcelable = data.getParcelableExtra("FileExploreActivityResultKey");
            FileExploreInfoBaseRecursion fileExploreInfoBaseRecursion = (FileExploreInfoBaseRecursion) parcelable;
            final String avatarFilePath = fileExploreInfoBaseRecursion.getFilePath();
            lg.e("头像地址：" + avatarFilePath);

            // The current avatar is read before modifyUserAvatar is given the local path, so that
            // onError can hand the old value back if the upload fails.
            final String previousAvatar = DomainManager.getInstance().getAuthInfo().getAvatar();
            UtilsAuth.modifyUserAvatar(avatarFilePath);

            //region 函数式编程解决业务逻辑

            Observable.just(avatarFilePath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<String, String>()
                    {
                        // Runs on the main thread because of the observeOn above, so the dialog
                        // can be shown here; the path passes through unchanged.
                        @Override
                        public String call(String str)
                        {
                            progressDialog = PsychologyProgressDialog.create(getCurActivity());
                            progressDialog.show();
                            return str;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, Response>()
                    {
                        // Runs on an IO thread, where the blocking OkHttp execute is allowed. The
                        // multipart form carries the user id as text and the file under Filedata
                        // with type image/png, using the full local path as the file name. An
                        // IOException is rethrown unchecked so that the chain ends in onError
                        // instead of onNext.
                        @Override
                        public Response call(String avatarUsr)
                        {
                            lg.e("本地文件地址：" + avatarUsr);

                            String url = "http://upload.example/chatroom/chat/up";
                            RequestBody requestBody = new MultipartBuilder()
                                    .type(MultipartBuilder.FORM)
                                    .addFormDataPart("userid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                                    .addFormDataPart("Filedata", avatarUsr, RequestBody.create(MediaType.parse("image/png"), new File(avatarUsr)))
                                    .build();
                            lg.e("url:" + url, "avatarUsr:" + avatarUsr, "File exist:" + new File(avatarUsr).exists());
                            Request request = new Request.Builder().url(url).post(requestBody).build();
                            Response response = null;
                            try
                            {
                                response = new OkHttpClient().newCall(request).execute();
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                                throw new RuntimeException(e);
                            }
                            return response;
                        }
                    })
                    .map(new Func1<Response, String>()
                    {
                        // Turns the HTTP reply into the uploaded image's address. The body is read
                        // only for a 200–299 response and passed to UtilsHttp for a status check,
                        // and then data.source is taken from the JSON. Every other case, including
                        // a parse failure, returns null, and that null goes on to onNext, not
                        // onError.
                        @Override
                        public String call(Response response)
                        {
                            lg.e(response == null ? "response is null" :
                                    !response.isSuccessful() ? "responseCode:" + response.code() :
                                            "访问成功");
                            if (response != null && response.isSuccessful())
                            {
                                String bodyStr = null;
                                try
                                {
                                    // OkHttp lets a response body be read only once; if reading
                                    // fails, bodyStr stays null.
                                    bodyStr = response.body().string();
                                } catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                                lg.e("调用uploader平台的返回结果", bodyStr, response.message(), response.code());
                                if (UtilsHttp.getHttpResponseStatusSuccess(bodyStr))
                                    try
                                    {
                                        final JSONObject jsonObject = new JSONObject(bodyStr);
                                        // A body whose data object has a source field yields that
                                        // field's string; a missing key throws JSONException and
                                        // drops to the null return.
                                        return jsonObject.getJSONObject("data").getString("source");
                                    } catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<String, String>()
                    {
                        // Back on the main thread, an empty address becomes null and a non-empty
                        // one passes through unchanged.
                        @Override
                        public String call(String sourceUrlStr)
                        {
                            lg.e("对应平台上的图片链接地址：" + sourceUrlStr);
                            if (!UtilsString.isEmpty(sourceUrlStr))
                                lg.e("Url地址：" + sourceUrlStr);
                            else
                                sourceUrlStr = null;
                            return sourceUrlStr;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>()
                    {
                        // On success this runs after onNext: it dismisses the dialog and redraws
                        // from AuthInfo.
                        @Override
                        public void onCompleted()
                        {
                            lg.e("onCompleted");
                            progressDialog.dismiss();
                            updateUserInfo();
                        }

                        // Reached from the rethrown IOException or any other exception in the
                        // chain. It restores the avatar saved before the upload, redraws, and
                        // tells the user the upload failed.
                        @Override
                        public void onError(Throwable e)
                        {
                            lg.e("onError", e.toString(), e.getMessage());
                            progressDialog.dismiss();
                            UtilsAuth.modifyUserAvatar(previousAvatar);
                            updateUserInfo();
                            UtilsToast.show("头像上传失败");
                        }

                        // Only a non-empty address is sent to the server with
                        // UserRequest.updateAvatar; the listener adapter keeps its default
                        // behaviour.
                        @Override
                        public void onNext(String url)
                        {
                            lg.e("onNext");
                            if (!UtilsString.isEmpty(url))
                                UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.updateAvatar(url), new PsychologyResponseResultListenerAdapter(){});
                        }
                    });
            //endregion
        }
    }
    //endregion

    //region=========================================核心逻辑=========================================

    /**
     * 更新用户的基本信息
     */
    private void updateUserInfo()
    {
        // AuthInfo is read afresh on each call, so the screen shows whatever the editors or the
        // upload stored last.
        AuthInfo authInfo = DomainManager.getInstance().getAuthInfo();
        lg.e("用户信息", authInfo);
        // An empty avatar skips loading and leaves whatever the image view already shows.
        if (!UtilsString.isEmpty(authInfo.getAvatar()))
        {
            Glide.with(this).
                    load(authInfo.getAvatar())
                    .listener(new RequestListener<String, GlideDrawable>()
                    {
                        // Returning false lets Glide go on and show the error drawable.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                        {
                            lg.e("onException", e.getMessage(), model);
                            return false;
                        }

                        // Returning true tells Glide the result is handled, so the drawable is set
                        // on the view here and not by the target.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                        {
                            lg.e("onResourceReady", model, isFromMemoryCache, isFirstResource);
                            imgFragEditorInfoAvatar.setImageDrawable(resource.getCurrent());
                            return true;
                        }
                    })
                    .placeholder(R.mipmap.pic_head_88)
                    .error(R.mipmap.pic_head_88)
                    .into(imgFragEditorInfoAvatar)
            ;//加载头像
        }
        cellFragEditInfoSign.setViewData("个性签名", authInfo.getSignature());
        cellFragEditInfoName.setViewData("名字", authInfo.getNickname());
        // Men and Women get their own labels; any other value, such as UnKnown, shows 你猜.
        switch (authInfo.getSex())
        {
            case Men:
                cellFragEditInfoSex.setViewData("性别", "男");
                break;
            case Women:
                cellFragEditInfoSex.setViewData("性别", "女");
                break;
            default:
                cellFragEditInfoSex.setViewData("性别", "你猜");
        }
    }

    //endregion

    //region    ========================================EventBus=========================================

    @Override
    public void dealEvent(EventType eventType)
    {
        // Only user_modify_info refreshes the screen; all other events are ignored.
        switch (eventType)
        {
            case user_modify_info:
                updateUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 注册事件处理
     */
    @Override
    protected boolean isRegisterEventBus()
    {
        return true;
    }

    /**
     * Reloads the avatar on every visibility change, in either direction, before passing the flag
     * on to the base class. Unlike updateUserInfo, it loads even when the avatar is empty or null;
     * a null model shows the fallback image.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        lg.e("setUserVisibleHint");
        Glide.with(this).
                load(DomainManager.getInstance().getAuthInfo().getAvatar())
                .listener(new RequestListener<String, GlideDrawable>()
                {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                    {
                        lg.e("onResourceReady", model, isFromMemoryCache, isFirstResource);
                        imgFragEditorInfoAvatar.setImageDrawable(resource.getCurrent());
                        return true;
                    }
                })
                .placeholder(R.mipmap.pic_head_88)
                .fallback(R.mipmap.pic_head_88)
                .into(imgFragEditorInfoAvatar)
        ;//加载头像
        super.setUserVisibleHint(isVisibleToUser);
    }
    //endregion

}
