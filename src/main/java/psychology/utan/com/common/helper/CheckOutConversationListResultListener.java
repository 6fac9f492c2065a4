/*
 * Callback for a RongIM conversation-list query that syncs the local conversation table. It parses
 * each conversation's target id as a user id and asks the service for those users' details, which
 * are stored through ConversationListDAO. It then writes each conversation's latest text or voice
 * message, received time and unread count. Subclasses implement updatedSqlComplish, which is
 * called when the list is empty, when RongIM reports an error, and from onAnalyzeCompletion after
 * the user-info request.
 */
package psychology.utan.com.common.helper;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCollections;
import com.google.common.base.Function;
import com.google.common.primitives.Longs;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import psychology.utan.com.data.db.ConversationListDAO;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.SessionRequest;
import psychology.utan.com.data.net.response.realdata.ConvertListResInfoWithUserIdentity;

public abstract class CheckOutConversationListResultListener extends RongIMClient.ResultCallback<List<Conversation>> {
    private UtilsLog lg = UtilsLog.getLogger(CheckOutConversationListResultListener.class);

    @Override
    public void onSuccess(final List<Conversation> conversations) {
        // A null or empty list sends no request, but completion is still signalled.
        if (!UtilsCollections.isCollectionNotEmpty(conversations)) {
            lg.e("获取的列表集合为空");
            updatedSqlComplish();
            return;
        }
        lg.e("获取的融云列表集合",conversations);
        // Longs.tryParse yields null for a target id that is not a decimal long, so userIds keeps
        // one entry per conversation and may hold nulls.
        final List<Long> userIds = UtilsCollections.transformByGuava(conversations, new Function<Conversation, Long>() {
            @Override
            public Long apply(Conversation input) {
                return Longs.tryParse(input.getTargetId());
            }
        });
        lg.e("获取的userids集合",userIds);
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(SessionRequest.standardRongyunConversation(userIds),
                new PsychologyResponseWhenFailedForToast<List<ConvertListResInfoWithUserIdentity>>() {
                    @Override
                    protected void onServiceSuccess(List<ConvertListResInfoWithUserIdentity> successInfo) {
                        lg.e("获取到的用户信息集合",successInfo);
                        // User records from the server are saved here; the latest-message fields
                        // are written separately in onAnalyzeCompletion.
                        ConversationListDAO.getDAO().createOrUpdate(successInfo);
                    }
                    @Override
                    public void onAnalyzeCompletion() {
                        // Iterates the original RongIM conversations rather than the server reply,
                        // so an update is attempted for every conversation.
                        for (Conversation connectEntity : conversations) {
                            // userId may be null for a non-numeric target id and is passed on as
                            // is.
                            Long  userId=Longs.tryParse(connectEntity.getTargetId());
                            // Conversations with no latest message, or one that is neither text
                            // nor voice, are skipped; voice messages store the fixed label instead
                            // of content.
                            if(connectEntity.getLatestMessage()!=null){
                                if(connectEntity.getLatestMessage() instanceof TextMessage){
                                    ConversationListDAO.getDAO().updateConversation(userId,
                                            ((TextMessage) connectEntity.getLatestMessage()).getContent(),
                                            connectEntity.getReceivedTime(),
                                            connectEntity.getUnreadMessageCount());
                                }else if(connectEntity.getLatestMessage() instanceof VoiceMessage){
                                    ConversationListDAO.getDAO().updateConversation(userId,
                                            "[语音消息]",
                                            connectEntity.getReceivedTime(),
                                            connectEntity.getUnreadMessageCount());
                                }
                            }
                        }
                        updatedSqlComplish();
                    }
                });
    }
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // On a RongIM error the local table is left as it was, and completion is still signalled.
        lg.e("获取消息列表失败 with errorCode:"+errorCode);
        updatedSqlComplish();
    }
    public abstract void updatedSqlComplish();
}
