/*
 * Declares the BaseView callback that receives a headline's comments as TodayHeadlineCommentModel
 * items.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.TodayHeadlineCommentModel;

import java.util.List;

/**
 * 获取头条评论列表
 */
public interface TodayHeadlineCommentView extends BaseView {

    void showTodayHeadlineCommentList(List<TodayHeadlineCommentModel> list);

}
