package com.ixnefen.app.sdk.utanedit.utils;

import android.view.View;

import com.ixnefen.app.sdk.utanedit.model.PhotoModel;

/**
 * 标签、图片列表的点击回调
 */
public interface OnItemClickLitener {
    void onItemClick(View view, int position, String data);

    void onItemLongClick(View view, int position);

    void onPhotoItemClick(View view, PhotoModel model);
}
