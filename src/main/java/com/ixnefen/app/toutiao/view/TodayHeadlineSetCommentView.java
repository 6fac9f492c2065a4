/*
 * Declares the BaseView callback that receives the TodayHeadlineCommentModel for a comment just
 * posted.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.TodayHeadlineCommentModel;

/**
 * 评论
 */
public interface TodayHeadlineSetCommentView extends BaseView {

    void showTodayHeadlineSetComment(TodayHeadlineCommentModel todayHeadlineCommentModel);

}
