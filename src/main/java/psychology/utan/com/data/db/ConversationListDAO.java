/*
 * Lazy singleton DAO over the conversation-list table, keyed by the other user's id. Callers
 * bulk-load lists with createOrUpdate and update content, time and unread count as messages
 * arrive. They reset the unread count when leaving a chat and delete single rows or all of them.
 * updateConversation and deleteConversation only log when the id is absent, while
 * backFromChattingPage creates the missing row.
 */
package psychology.utan.com.data.db;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

import psychology.utan.com.data.net.response.realdata.ConvertListResInfoWithUserIdentity;

public class ConversationListDAO {
    private UtilsLog lg = UtilsLog.getLogger(ConversationListDAO.class);
    private static ConversationListDAO ins;
    /**
     * RuntimeExceptionDao wraps SQLException in a RuntimeException, so no method here declares
     * checked exceptions.
     */
    private RuntimeExceptionDao<ConvertListResInfoWithUserIdentity, Long> dao;

    private ConversationListDAO() {
        dao = DataBaseHelper.getDataBaseHelper().getRuntimeExceptionDao(ConvertListResInfoWithUserIdentity.class);
    }

    /**
     * Double-checked lazy creation. The first call also obtains the database helper.
     */
    public static ConversationListDAO getDAO() {

        if (null == ins) {
            synchronized (ConversationListDAO.class) {
                if (null == ins) {
                    ins = new ConversationListDAO();
                }
            }
        }
        return ins;
    }

    /**
     * 查询数据表中所有对话列表
     */
    public List<ConvertListResInfoWithUserIdentity> queryAll() {
        List<ConvertListResInfoWithUserIdentity> result = dao.queryForAll();
        return result;
    }

    public boolean createOrUpdate(List<ConvertListResInfoWithUserIdentity> list) {
        boolean result = false;
        lg.e("批量插入数据库");
        Dao.CreateOrUpdateStatus status = null;
        // Each entity is inserted or updated by its id, and only the status of the last one is
        // kept.
        for (ConvertListResInfoWithUserIdentity entity : list) {
            status = dao.createOrUpdate(entity);
        }
        // An empty list leaves status null and returns false. Otherwise the result reflects the
        // last entity alone.
        if (null != status) {
            result = status.isCreated() || status.isUpdated();
        }
        return result;
    }

    /**
     * 判断本地数据库是否有记录了
     */
    public boolean isRecordExist(long uid) {
        return dao.idExists(uid);
    }

    public ConversationListDAO receiveConversationMessage(long userId, String content, long time) {
        // One incoming message adds 1 to the unread count, e.g. 3 becomes 4.
        return updateConversation(userId, content, time, 1);
    }

    public ConvertListResInfoWithUserIdentity queryById(long id) {
        return dao.queryForId(id);
    }

    /**
     * 构成同一条对话的上下文的通信记录
     */
    public synchronized ConversationListDAO updateConversation(long userId, String content, long time, long modifyUnread) {
        // Synchronized so that reading unRead and writing the sum below cannot interleave between
        // two callers of this shared instance.
        if (!isRecordExist(userId)) {
            lg.e("数据库中不存在该条记录 with UserId:" + userId);
        } else {
            ConvertListResInfoWithUserIdentity conversation = dao.queryForId(userId);

            String oldContent = conversation.getContent();
            long oldTime = conversation.getTime();
            // notEqual is null-safe. The update is skipped only when both content and time match
            // the stored row, so a repeated message does not raise the unread count twice.
            if (!ObjectUtils.notEqual(content, oldContent) && oldTime == time) {
                lg.e("数据库存在相同内容，相同时间的记录，拒绝更新未读消息数");
                return this;
            }

            // The table and column names must match the entity's ORMLite mapping. Every parameter
            // is passed as a string, and unRead becomes the stored count plus modifyUnread.
            String sql = "update tb_conversation_list set content=? ,time=? ,unRead=?  where userid=? ";
            dao.updateRaw(sql, content, String.valueOf(time), String.valueOf(conversation.getUnRead() + modifyUnread), String.valueOf(userId));
        }
        return this;
    }

    /**
     * 从对话页面返回对话列表时 做的数据库更新
     */
    public ConversationListDAO backFromChattingPage(long userId, String nickName, String intro, long length, String price) {
        ConvertListResInfoWithUserIdentity conversation = null;
        // A missing row is built from scratch with only the user id set, so content and time are
        // not filled in here.
        if (!isRecordExist(userId)) {
            lg.e("数据库中不存在该条记录 with UserId:" + userId);
            conversation = new ConvertListResInfoWithUserIdentity();
            conversation.setUserid(userId);
        } else {
            conversation = dao.queryForId(userId);
        }
        conversation.setIntro(intro);
        conversation.setNickname(nickName);
        conversation.setLength(length);
        conversation.setPrice(price);
        // Leaving the chat marks all of its messages as read.
        conversation.setUnRead(0);
        // createOrUpdate covers both the newly built row and the existing one.
        dao.createOrUpdate(conversation);

        return this;
    }

    /**
     * 删除本地数据库与该用户的对话记录
     */
    public ConversationListDAO deleteConversation(long userId){
        if (!isRecordExist(userId)) {
            lg.e("数据库中不存在该条记录 with UserId:" + userId);
        } else {
            dao.deleteById(userId);
        }
        return this;
    }

    public void deleteAllConversation(){
        // Loads every row and then deletes them all as one batch.
        List<ConvertListResInfoWithUserIdentity> convertListResInfoWithUserIdentities = dao.queryForAll();
        dao.delete(convertListResInfoWithUserIdentities);
    }
}
