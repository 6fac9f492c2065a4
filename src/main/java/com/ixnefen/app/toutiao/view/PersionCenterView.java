/*
 * Declares the personal center's BaseView callbacks: a tag list, a user info refresh, upload
 * failure text and an image URL.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;

import java.util.ArrayList;

/**
 * 个人中心View接口
 */
public interface PersionCenterView extends BaseView {
    void showTagList(ArrayList list);

    void setUserInfo();

    void upLoadFailure(String msg);

    void setImageUrl(String imageUrl);
}
