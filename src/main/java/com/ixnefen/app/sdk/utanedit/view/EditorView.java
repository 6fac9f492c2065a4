package com.ixnefen.app.sdk.utanedit.view;

import com.ixnefen.app.sdk.view.BaseView;

/**
 * 发布文章界面
 */
public interface EditorView extends BaseView {
    /**
     * 图片上传成功
     */
    void upLoadResult(int position, String url);

    /**
     * 图片上传失败
     */
    void upLoadFailure(int position, String msg);

    /**
     * 文章发布成功
     */
    void addResult(String result);
}
