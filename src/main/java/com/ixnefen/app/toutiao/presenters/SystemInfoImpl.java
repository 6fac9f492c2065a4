/*
 * Loads and updates the user's messages for a SystemInfoView. Two GET calls page through system
 * messages and notice-center entries, and two POST calls mark one message read or clear the count.
 * The list calls attach the stored YR_TOKEN and ToutiaoApp.YR_FROM as headers and pass the parsed
 * lists straight to the view. Each call is skipped when getView returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpArrayCallBack;
import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.model.MsgReadStatusModel;
import com.ixnefen.app.toutiao.model.SystemInfoModel;
import com.ixnefen.app.toutiao.model.SystemMsgModel;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.SystemInfoView;

import java.util.List;

public class SystemInfoImpl extends AbsPresenters<SystemInfoView> {

    public SystemInfoImpl(SystemInfoView systemInfoView) {
        super(systemInfoView);
    }

    @Override
    public void initialized(Object... datas) {

    }

    /**
     * lastid is the paging cursor, sent as its decimal string under the key "lastId"; type is
     * forwarded unchanged.
     */
    public void  getSystemInfoList(int lastid,String  type) {
        final SystemInfoView systemInfoView = getView();
        if (systemInfoView != null) {
            ApiClient.get().setRequestMethod("todayHeadline.getSystemMsg")
                    .addHeader("YR_TOKEN", UserInfoUtils.getYRTOKEN())
                    .addHeader("YR_FROM",ToutiaoApp.YR_FROM)
                    .addParams("lastId",String.valueOf(lastid))
                    .addParams("type",type)
                    .build()
                    .execute(new MvpArrayCallBack<SystemMsgModel>(SystemMsgModel.class, systemInfoView) {
                        @Override
                        public void onSuccess(List<SystemMsgModel> systemMsgModels) {
                            systemInfoView.showSystemInfo(systemMsgModels);
                        }
                    });
        }
    }
    /**
     * Same paging pattern for the notice center, but here the cursor key is spelled "lastid" in
     * lower case and no type is sent.
     */
    public void getSendNoticeList(int lastid){
        final SystemInfoView systemInfoView = getView();
        if (systemInfoView != null) {
            ApiClient.get().setRequestMethod("todayHeadline.getNoticeCenter")
                    .addHeader("YR_TOKEN", UserInfoUtils.getYRTOKEN())
                    .addHeader("YR_FROM",ToutiaoApp.YR_FROM)
                    .addParams("lastid",String.valueOf(lastid))
                    .build()
                    .execute(new MvpArrayCallBack<SystemInfoModel>(SystemInfoModel.class, systemInfoView) {
                        @Override
                        public void onSuccess(List<SystemInfoModel> systemInfoModels) {
                            systemInfoView.showNoticeCenter(systemInfoModels);
                        }
                    });
        }
    }
    /**
     * Posts the user id and message id as decimal strings. The success handler is empty, so the
     * view is not notified and any local unread state is left to the caller.
     */
    public void setMsgRead(long userid,int systemMsgId) {
        final SystemInfoView systemInfoView = getView();
        if (systemInfoView != null) {
            ApiClient.post().setRequestMethod("todayHeadline.SetSystemMsgReadStatus")
                    .addParams("userid",String.valueOf(userid))
                    .addParams("systemMsgId",String.valueOf(systemMsgId))
                    .build()
                    .execute(new MvpCallBack<MsgReadStatusModel>(MsgReadStatusModel.class, systemInfoView) {
                        @Override
                        public void onSuccess(MsgReadStatusModel msgReadStatusModel) {

                        }
                    });
        }
    }
    public void clearMsg(){
        final SystemInfoView view=getView();
        if(view!=null){
            // type is fixed at "1". The view's clearMsg runs only from the success callback, so
            // local counts stay as they are until the server replies.
            ApiClient.post().setRequestMethod("todayHeadline.clearZeroOfSystemMsg")
                    .addParams("type","1")
                    .build()
                    .execute(new MvpCallBack<MsgReadStatusModel>(MsgReadStatusModel.class,view) {
                        @Override
                        public void onSuccess(MsgReadStatusModel msgReadStatusModel) {
                            view.clearMsg();
                        }
                    });
        }
    }
}
