/*
 * Presenter that fetches a user's unread message count and hands the parsed model to the view. The
 * request carries the user id as a parameter and the YR_TOKEN header, whose value comes from
 * UserInfoUtils.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.GetUnreadCountByMsgModel;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.GetUnreadCountByMsgView;

public class GetUnreadCountByMsgImpl extends AbsPresenters<GetUnreadCountByMsgView> {

    public GetUnreadCountByMsgImpl(GetUnreadCountByMsgView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }

    public void getUnreadCount(long userid){
        final GetUnreadCountByMsgView view=getView();
        if (view!=null){
            // The token is read from UserInfoUtils each time this method runs, so the header
            // reflects the login state at the moment of the call.
            ApiClient.get().setRequestMethod("todayHeadline.GetUnreadCountByMsg")
                    .addParams("userid", String.valueOf(userid))
                    .addHeader("YR_TOKEN",UserInfoUtils.getYRTOKEN())
                    .build().execute(new MvpCallBack<GetUnreadCountByMsgModel>(GetUnreadCountByMsgModel.class,view) {
                @Override
                public void onSuccess(GetUnreadCountByMsgModel getUnreadCountByMsgModel) {
                    view.showCount(getUnreadCountByMsgModel);
                }
            });
        }
    }
}
