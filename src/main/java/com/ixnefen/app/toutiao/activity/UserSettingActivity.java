package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.sdk.utanphotopicker.activity.SelectPhotoActivity;
import com.ixnefen.app.sdk.utanphotopicker.utils.CircleLoadingDialog;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.presenters.PersionCenterImpl;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.PersionCenterView;

import java.util.ArrayList;

/**
 * 个人资料：修改头像和昵称
 */
public class UserSettingActivity extends TopBaseActivity implements PersionCenterView, View.OnClickListener {

    private static final int REQUEST_PHOTO = 1;
    private static final int RESULT_PHOTO = 4;   // 选图裁剪后的返回码，extra "path"

    private SimpleDraweeView iconUser;
    private EditText etNickname;
    private PersionCenterImpl request;
    private CircleLoadingDialog loadingDialog;
    private String avatar;     // 要保存的头像
    private String realname;   // 服务器已接受的昵称
    private String sentName;   // 已提交、待服务器确认的昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("个人资料");
        setContentView(R.layout.activity_user_setting);
        request = new PersionCenterImpl(this);
        loadingDialog = new CircleLoadingDialog(this);

        TextView title = (TextView) findViewById(R.id.tab_bar_text);
        title.setText("个人资料");
        LinearLayout back = (LinearLayout) findViewById(R.id.tab_bar_back);
        back.setOnClickListener(this);
        TextView save = (TextView) findViewById(R.id.tab_bar_user_finish);
        save.setOnClickListener(this);
        iconUser = (SimpleDraweeView) findViewById(R.id.icon_user);
        iconUser.setOnClickListener(this);
        etNickname = (EditText) findViewById(R.id.et_nickname);

        avatar = UserInfoUtils.getAvatar();
        realname = UserInfoUtils.getRealname();
        if (TextUtils.isEmpty(avatar)) {
            iconUser.setImageURI(ImageUtils.getResurseUri(R.drawable.defult_user_icon));
        } else {
            iconUser.setImageURI(Uri.parse(avatar));
        }
        etNickname.setText(realname);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_bar_back) {
            finish();
        } else if (v.getId() == R.id.icon_user) {
            Intent intent = new Intent(this, SelectPhotoActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("size", 1);
            startActivityForResult(intent, REQUEST_PHOTO);
        } else if (v.getId() == R.id.tab_bar_user_finish) {
            String name = etNickname.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ShowUtils.show(this, "昵称不能为空");
                return;
            }
            request.toSetUserInfo(avatar, sentName = name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_PHOTO && data != null) {
            String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                loadingDialog.show();
                request.toPostImage(UserInfoUtils.getUserId(), path);
            }
        }
    }

    /**
     * 头像上传成功（在网络线程回调）：保存新头像
     */
    @Override
    public void setImageUrl(final String imageUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                avatar = imageUrl;
                request.toSetUserInfo(avatar, sentName = realname);
            }
        });
    }

    /**
     * 头像上传失败（在网络线程回调）
     */
    @Override
    public void upLoadFailure(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                ShowUtils.show(UserSettingActivity.this, TextUtils.isEmpty(msg) ? "上传失败" : msg);
            }
        });
    }

    @Override
    public void setUserInfo() {
        realname = sentName;
        UserInfoUtils.updateUserInfo(realname, avatar);
        iconUser.setImageURI(Uri.parse(avatar));
        ShowUtils.show(this, "修改成功");
    }

    @Override
    public void showTagList(ArrayList list) {
    }

    @Override
    public void showLoading(String message) {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String message) {
        ShowUtils.show(this, message);
    }

    @Override
    public void showNetError() {
        ShowUtils.show(this, "网络异常");
    }

    @Override
    public void showException(String message) {
        ShowUtils.show(this, "修改失败");
    }
}
