/*
 * Implements the persistent connection on the RongCloud IM kit. The constructor initializes the
 * SDK with the given context, setToken stores the login token, and startConnecttion registers the
 * conversation click listener and then connects with that token. The connect callback only logs
 * failures, and on success tells RongCallService the UI is ready. setToken must be called before
 * startConnecttion, because connect reads the token field at that moment.
 */
package psychology.utan.com.persistent;

import android.content.Context;
import android.view.View;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongCallService;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * 针对于当前的心理问题的融云长链接
 * 1.配置融云长链接的通用行为
 */

public class RongYunIMKitPersistent implements IPersistentConnecttion {
    private String token;
    private static final UtilsLog lg = UtilsLog.getLogger(RongYunIMKitPersistent.class);

    public RongYunIMKitPersistent(Context context) {
        // Initialization runs at construction, before any token is set, so the SDK is ready by the
        // time startConnecttion connects.
        RongIM.init(context, "YOUR_RONGCLOUD_APP_KEY");
    }

    /**
     * 设置用户的登录信息token【用户作为链接的唯一】
     */
    public RongYunIMKitPersistent setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Each return value tells the kit whether the click was handled here. Portrait clicks, link
     * clicks and long clicks are only logged and return true.
     */
    private RongIM.ConversationBehaviorListener conversationBehaviorListener = new RongIM.ConversationBehaviorListener() {
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            lg.e("onUserPortraitClick");
            return true;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            lg.e("onUserPortraitLongClick");
            return true;
        }

        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            lg.e("onMessageClick with type:", message.getContent().toString());
            MessageContent messageContent = message.getContent();
            // A click on a call-termination message is reported as handled so nothing else reacts
            // to it. Every other message click returns false.
            if (messageContent instanceof CallSTerminateMessage) {
                //终止消息不响应事件
                return true;
            }
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String link) {
            lg.e("onMessageLinkClick");
            return true;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            lg.e("onMessageLongClick");
            return true;
        }
    };

    /**
     * Token errors and connect errors are only logged; nothing here retries or reconnects.
     */
    private RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {
            lg.e("--onTokenIncorrect");
        }

        @Override
        public void onSuccess(String s) {
            lg.e("--onSuccess with UserId:" + s);
            // Call UI readiness is signalled only after a successful connect, using the user id
            // the server returned.
            RongCallService.onUiReady();
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            lg.e("--onError:" + e);
        }
    };

    /**
     * 开启长连接
     */
    @Override
    public void startConnecttion() {
        lg.e("startConnecttion");
        //设置会话消息点击事件监听器
        RongIM.setConversationBehaviorListener(conversationBehaviorListener);
        //连接融云服务器
        RongIM.connect(token, connectCallback);
    }
}
