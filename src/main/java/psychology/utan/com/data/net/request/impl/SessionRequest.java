/*
 * Builds chat-session requests, with requestMethod values beginning "session.". They record a
 * user–expert relationship, fetch user info for a list of conversation partners, start a session
 * and end a session. Every factory reads the current user's id from DomainManager's auth info, so
 * it needs that info to exist. The caller supplies the expert and session identifiers.
 */
package psychology.utan.com.data.net.request.impl;

import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;
import com.mivelor.unity_base_dev_helper.dev_utils.java.javabean.UtilsJavaBeanCaretaker;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.List;

import psychology.utan.com.data.net.request.PsychologyRequest;
import psychology.utan.com.domain.DomainManager;

/****************************************************************************
 * 会话请求的实现类
 ***************************************************************************/
public class SessionRequest extends PsychologyRequest {

    /**
     * Job name for recording the user–expert link in syncMyExperts.
     */
    private final static String record = "record";


    /**
     * Job name for fetching the users in the current conversations.
     */
    private final static String getList = "getList";

    /**
     * Job name for opening a session on the server.
     */
    private final static String start = "start";

    /**
     * Job name for closing a session on the server.
     */
    private final static String end = "end";


    public SessionRequest(String jobUrl) {
        super(jobUrl);
    }

    /*
    同步用户和专家的关系
     */
    public static UnifyBaseRequest syncMyExperts(long expertsUserId) {
        return new SessionRequest(record)
                .addParams("userid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("expertsid", String.valueOf(expertsUserId));
    }

    /*
    获取当前对话的用户信息
     */
    public static UnifyBaseRequest standardRongyunConversation(List<Long> userIds) {
        // Null ids are filtered out before serialising, and the remaining order is kept. For
        // example, [5, null, 9] is sent as the serialised form of [5, 9]. Lists.newArrayList
        // copies the filtered view, so the list that gets serialised is fixed.
        return new SessionRequest(getList)
                .addParams("userid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("list", UtilsJavaBeanCaretaker.toStr(Lists.newArrayList(Collections2.filter(userIds, new Predicate<Long>() {
                    @Override
                    public boolean apply(Long input) {
                        return input != null;
                    }
                }))));
    }

    /*
      结束服务端的会话
     */
    public static UnifyBaseRequest endSession(long counsultUserId, long endUserId, String sessionOnlyId) {
        // This endpoint uses underscored keys (user_id, experts_id), unlike syncMyExperts.
        // session_end carries the id of the user who ended the session, and session_only is passed
        // through unchanged.
        return new SessionRequest(end)
                .addParams("user_id", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("experts_id", String.valueOf(counsultUserId))
                .addParams("session_end", String.valueOf(endUserId))
                .addParams("session_only", sessionOnlyId);
    }

    /*
      开启服务端会话
    */
    public static UnifyBaseRequest startSession(String consultUserId, String mobileLocation, String mobileIp, String mobileType, String sessionType, boolean isFirstUse, String sessionId) {
        // session_send is the current user's id, the same value as user_id. session_level is "0"
        // when isFirstUse is true and "1" otherwise. All string arguments are passed through
        // unchanged.
        return new SessionRequest(start)
                .addParams("user_id", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("experts_id", consultUserId)
                .addParams("session_send", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("mobile_cord", mobileLocation)
                .addParams("mobile_ip", mobileIp)
                .addParams("mobile_type", mobileType)
                .addParams("session_type", sessionType)
                .addParams("session_level", String.valueOf(isFirstUse ? 0 : 1))
                .addParams("session_id", sessionId)
        ;
    }

    @Override
    public String getPrefix() {
        return "session.";
    }

}
