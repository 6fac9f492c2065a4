/*
 * Declares the BaseView callback that receives the pinned tags as StickyModel items.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.StickyModel;

import java.util.List;

/**
 * 顶置标签接口
 */
public interface StickyView extends BaseView {
    void showSticy(List<StickyModel> stickyModel);
}
