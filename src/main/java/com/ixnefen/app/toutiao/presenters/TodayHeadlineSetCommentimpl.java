/*
 * Sends a user's comment on a headline to the server and hands the parsed reply to the attached
 * view. postComment reads the view once, builds a POST to todayHeadline.setComment with the
 * comment fields and the user token header, and on success calls that same captured view with a
 * TodayHeadlineCommentModel.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.TodayHeadlineCommentModel;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.TodayHeadlineSetCommentView;

/**
 * 类描述：评论提交
 */
public class TodayHeadlineSetCommentimpl extends AbsPresenters<TodayHeadlineSetCommentView> {


    public TodayHeadlineSetCommentimpl(TodayHeadlineSetCommentView todayheaderView) {
        super(todayheaderView);
    }

    @Override
    public void initialized(Object... args) {

    }

    /**
     * When no view is attached, nothing is sent. All five arguments go into the request unchanged,
     * with no checks on parentId, picurl or tag.
     */
    public void postComment(String headlineId, String parentId, String picurl, String content, String tag) {
        final TodayHeadlineSetCommentView mView = getView();
        if (mView != null) {
            // The YR_TOKEN header is read from UserInfoUtils when this method runs, not when the
            // presenter is created.
            ApiClient.post()
                    .setRequestMethod("todayHeadline.setComment")
                    .addParams("headlineId", headlineId)
                    .addParams("parentId", parentId)
                    .addParams("picurl", picurl)
                    .addParams("content", content)
                    .addParams("tag", tag)
                    .addHeader("YR_TOKEN", UserInfoUtils.getYRTOKEN())
                    .build()
                    .execute(new MvpCallBack<TodayHeadlineCommentModel>(TodayHeadlineCommentModel.class, mView) {
                        @Override
                        public void onSuccess(final TodayHeadlineCommentModel todayHeadlineCommon) {
                            // mView was captured before the request started, so getView is not
                            // consulted again when the reply arrives.
                            mView.showTodayHeadlineSetComment(todayHeadlineCommon);
                        }
                    });
        }
    }

}
