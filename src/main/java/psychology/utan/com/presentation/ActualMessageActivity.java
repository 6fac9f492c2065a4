/*
 * Drives a paid one-to-one voice consultation on top of the RongCloud single-call screen. The
 * caller starts it through startSingleCall, which passes the consultation details in the intent;
 * onCreate restores them. onCallConnected then opens a server session, first ending a stale one
 * when the cache says the last session is still open. A timer started after the first start
 * request either hangs up a first-use call or renews the session at each interval. Hang-ups send
 * an end request, and per-remote-user cache keys carry the open flag and session identifiers
 * between these steps.
 */
package psychology.utan.com.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;
import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.javabean.UtilsJavaBeanCaretaker;
import com.google.common.primitives.Floats;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongCallAction;
import io.rong.imkit.SingleCallActivity;
import io.rong.imlib.model.Conversation;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.common.ActualMessageInfo;
import psychology.utan.com.common.UtilsHttp;
import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.cache.CacheManager;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.SessionRequest;
import psychology.utan.com.domain.DomainManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 单聊语音页面
 */
public class ActualMessageActivity extends SingleCallActivity {
    /**
     * 接收绑定信息的key
     */
    private final static String BindInfoKey = "ActualMessageActivityBindInfoKey";
    private final static UtilsLog lg = UtilsLog.getLogger(ActualMessageActivity.class);
    /**
     * 绑定接收到的实时用户信息
     */
    private ActualMessageInfo actualMessageBindInfo;
    /**
     * 用于控制时间
     */
    private Subscription trainJobSubscription;
    /**
     * 最新通话的会话
     */
    private RongCallSession connectSesion;

    /**
     * 开启语音会话【这里不用上次传递】
     */
    public static void startSingleCall(Activity activity, long remoteUserId, boolean isFirstUse, String bookPrice, long consultTimeLength) {
        //检查传递的金额是否为有效金额
        if (StringUtils.isBlank(bookPrice)) {
            // A blank price stops here with only a log line; no call is started and the caller
            // gets no other signal.
            lg.e("startSingleCall失败,用户的金额");
            return;
        }
        // The intent is addressed by action rather than by class, so whichever activity registers
        // this action receives the call.
        final String fixedPermissionAction = "io.rong.intent.action.voip.SINGLEAUDIO";
        Intent intent = new Intent(fixedPermissionAction);
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
        intent.putExtra("targetId", String.valueOf(remoteUserId));
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        //绑定实际用户信息
        intent.putExtra(BindInfoKey, UtilsJavaBeanCaretaker.toStr(new ActualMessageInfo(remoteUserId, isFirstUse, Floats.tryParse(bookPrice), consultTimeLength)));
        // The bind info travels as a serialized string extra under BindInfoKey, which onCreate
        // reads back. Only this calling side ever carries it.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //解析传递到的绑定信息
        if (getIntent() != null && StringUtils.isNotBlank(getIntent().getStringExtra(BindInfoKey))) {
            lg.e("传递的用户信息", getIntent().getStringExtra(BindInfoKey));
            // When the extra is absent, as on the side receiving the call, actualMessageBindInfo
            // stays null, and the session logic in onCallConnected and
            // activeEndActualMessageSession is skipped.
            this.actualMessageBindInfo = UtilsJavaBeanCaretaker.toObj(getIntent().getStringExtra(BindInfoKey), ActualMessageInfo.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭时钟任务
        if (this.trainJobSubscription != null && !this.trainJobSubscription.isUnsubscribed()) {
            // Stops the consultation timer so its ticks cannot hang up or renew a session after
            // the activity is gone.
            this.trainJobSubscription.unsubscribe();
        }
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        super.onCallConnected(callSession, localVideo);
        // The session is stored before the early return so that a later hang-up, on a failed start
        // or timer expiry, can use its call id.
        this.connectSesion = callSession;
        //检查用户的绑定信息是否已经获取
        if (this.actualMessageBindInfo == null) {
            //表示接收到语音消息方,不需要进行任何处理
            lg.e("表示接收到语音消息方,不需要进行任何处理");
            return;
        }
        //判断用户是否需要开启新的会话
        Boolean isLastSessionEnd = CacheManager.getIns().get("KEY_Call_Chat_IsOver_WithUser_Prefix_" + this.actualMessageBindInfo.getRemotedUserId(), Boolean.class);
        // A missing flag counts as ended. For a remote user with no cached entry, no end request
        // is sent and the start request goes out directly.
        isLastSessionEnd = isLastSessionEnd == null ? true : isLastSessionEnd;
        lg.e("用户是否关闭上次会话：" + isLastSessionEnd);
        //开启会话
        startActualMessageSession(isLastSessionEnd);
    }

    /**
     * 开启actual-message会话
     */
    private void startActualMessageSession(boolean isLastSessionEnd) {
        // Both guards return without touching the cache or the timer: with no bind info, or for a
        // counselor identity, no session request is sent.
        if (this.actualMessageBindInfo == null) {
            lg.e("startSession:绑定的用户信息为空");
            return;
        }
        //咨询专家无法主动发起语音会话
        if (UtilsAuth.isCounselorIdentity(DomainManager.getInstance().getAuthInfo())) {
            lg.e("专家不允许主动发起语音会话");
            return;
        }
        lg.e("上次会话已关闭：" + isLastSessionEnd);
        //通过缓存获取当前已开启会话的ID
        String currentSessioID = CacheManager.getIns().get("KEY_Call_Chat_SessionId_WithUser_Prefix_" + actualMessageBindInfo.getRemotedUserId(), String.class);
        // The start request is built here, before the chain, with the session id cached for this
        // remote user. A renewal therefore sends the id of the session it replaces.
        UnifyBaseRequest startSessionRequest = SessionRequest.startSession(String.valueOf(actualMessageBindInfo.getRemotedUserId()), UtilsTest.getLocation(), UtilsTest.getIp(AppHelper.getInstance().getAppContext()), UtilsTest.getMobileType(), UtilsTest.getNetState(), actualMessageBindInfo.isFirstUse(), currentSessioID);
        // Steps run in order: an optional end request on an IO thread, then the start request on
        // an IO thread, then result handling (toast, hang-up) and timer setup on the main thread.
        Observable.just(isLastSessionEnd)
                .observeOn(Schedulers.io())
                .map(aBoolean -> {
                    //注意：对于{最后一次会话结束}关闭会话的情况尝试去关闭当前可能一直开启的会话，会根据对应是否开启会话进行选择性
                    if (!aBoolean) {
                        //创建EndRequest
                        UnifyBaseRequest endRequest = SessionRequest.endSession(actualMessageBindInfo.getRemotedUserId(), DomainManager.getInstance().getAuthInfo().getUserid(),
                                //注意：这里获取会话的过程必须是只是发起人才发生启动Favor起的会话
                                CacheManager.getIns().get("KEY_Call_Chat_SessionOnly_WithUser_Prefix_" + actualMessageBindInfo.getRemotedUserId(), String.class));
                        // This is a blocking send on the IO thread; only a successful response
                        // sets the IsOver flag to true for this user.
                        String response = UnifyNetRequestManager.getRequestManagerInstance().addRequest(endRequest);
                        lg.e("startActualMessageSession for end:", response);
                        //服务器关闭成功则缓存关闭的
                        boolean isStartSuccess = UtilsHttp.getHttpResponseStatusSuccess(response);
                        if (isStartSuccess) {
                            CacheManager.getIns().put("KEY_Call_Chat_IsOver_WithUser_Prefix_" + actualMessageBindInfo.getRemotedUserId(), true);
                        }
                        return isStartSuccess;
                    } else {
                        // When the last session has already ended, nothing is closed and the chain
                        // moves straight on to the start request, which is sent whatever this step
                        // returns.
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                //开启新的会话
                .map(aBoolean -> UnifyNetRequestManager.getRequestManagerInstance().addRequest(startSessionRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .map(jsonStr -> {
                    lg.e("startActualMessageSession for start:", jsonStr);
                    // On success, three per-user keys are written; for remote user 42 these are
                    // the IsOver, SessionId and SessionOnly keys ending in _42. Later end requests
                    // read SessionOnly, and the next start reads SessionId.
                    boolean isStartSuccess = UtilsHttp.getHttpResponseStatusSuccess(jsonStr);
                    if (isStartSuccess) {
                        //缓存当前会话已被开启
                        CacheManager.getIns().put("KEY_Call_Chat_IsOver_WithUser_Prefix_" + actualMessageBindInfo.getRemotedUserId(), false);
                        //保存服务器返回的SessionId用于后面使用
                        CacheManager.getIns().put("KEY_Call_Chat_SessionId_WithUser_Prefix_" + actualMessageBindInfo.getRemotedUserId(), UtilsHttp.getHttpResponseData(jsonStr, "session_id"));
                        //保存服务器返回的会话SessionOnly
                        CacheManager.getIns().put("KEY_Call_Chat_SessionOnly_WithUser_Prefix_" + actualMessageBindInfo.getRemotedUserId(), UtilsHttp.getHttpResponseData(jsonStr, "session_only"));
                        //取消第一次调用标志
                        UtilsAuth.modifyUserNotFirstCall();
                    } else {
                        //显示错误消息[服务端自己做适配,例如余额不足]
                        String msg = UtilsHttp.getHttpResponseMessage(jsonStr);
                        if (StringUtils.isNotBlank(msg)) {
                            UtilsToast.show(UtilsHttp.getHttpResponseMessage(jsonStr));
                        }
                        // A failed start ends the call: it hangs up when a call session is known,
                        // and otherwise closes the activity.
                        if (connectSesion != null) {
                            //强制退出通话
                            RongCallClient.getInstance().hangUpCall(connectSesion.getCallId());
                        } else {
                            finish();
                        }
                    }
                    return isStartSuccess;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(b -> {
                    //注意：只有保证时钟任务是空的或者全部已经卸载使能使用新的时间计算任务【这样避免两个时间任务并列】
                    if (trainJobSubscription == null || trainJobSubscription.isUnsubscribed()) {
                        lg.e("执行事件start时间节点：" + System.currentTimeMillis(), "时间间隔(分钟)：" + actualMessageBindInfo.getConsultTimeLength());
                        // The interval emits first after consultTimeLength minutes and then every
                        // consultTimeLength minutes; with 30, ticks fall at 30, 60 and 90 minutes
                        // after setup.
                        trainJobSubscription = Observable.interval(actualMessageBindInfo.getConsultTimeLength(), TimeUnit.MINUTES)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        lg.e("执行事件end时间节点：" + System.currentTimeMillis());
                                        // First-use calls are cut at the first tick. Other calls
                                        // renew at each tick by ending the current server session
                                        // and starting another with isLastSessionEnd set to false.
                                        if (actualMessageBindInfo.isFirstUse()) {
                                            //需要强制断开判断
                                            //目前体验期的话，还是隐藏自己
                                            //havaUp会触发下面的会话结束事件
                                            lg.e("试用期已经结束，弹出提示框");
                                            if (connectSesion != null) {
                                                RongCallClient.getInstance().hangUpCall(connectSesion.getCallId());
                                            } else {
                                                finish();
                                            }
                                        } else {
                                            lg.e("结束当前会话并开启start续费模式");
                                            startActualMessageSession(false);
                                        }
                                    }
                                });
                    }
                    // The value is unused; the argument-less subscribe() is what actually runs the
                    // chain.
                    return null;
                }).subscribe();
    }

    @Override
    public void onCallDisconnected(RongCallSession callProfile, RongCallCommon.CallDisconnectedReason reason) {
        super.onCallDisconnected(callProfile, reason);
        lg.e("通话结束 with Reason:", reason);
        // Only hang-ups end the server session; other disconnect reasons leave it and the cached
        // flags unchanged.
        switch (reason) {
            case HANGUP:
                //本机点击断开
                activeEndActualMessageSession(true);
                break;
            case REMOTE_HANGUP:
                // A remote hang-up records the remote user id as the terminator.
                activeEndActualMessageSession(false);
                //用户点击断开
                break;
            default:
                break;
        }
    }

    /**
     * 主动关闭actualmessage会话
     */
    private void activeEndActualMessageSession(boolean isActiveEnd) {
        lg.e("activeEndActualMessageSession:人工强制关闭会话");
        // Counselors, and the receiving side with no bind info, send no end request and do not
        // finish here.
        if (UtilsAuth.isCounselorIdentity(DomainManager.getInstance().getAuthInfo())) {
            lg.e("专家端关闭会话不需要发起end请求");
        } else if (actualMessageBindInfo != null) {
            UnifyBaseRequest endRequest = SessionRequest.endSession(
                    actualMessageBindInfo.getRemotedUserId(),
                    //终止人员，身份决定
                    isActiveEnd ? DomainManager.getInstance().getAuthInfo().getUserid() : actualMessageBindInfo.getRemotedUserId(),
                    CacheManager.getIns().get("KEY_Call_Chat_SessionOnly_WithUser_Prefix_" + actualMessageBindInfo.getRemotedUserId(), String.class));
            // The request is asynchronous. The listener finishes the activity once the response is
            // analysed, and on service success it marks the session ended and stops the timer, so
            // the timer cannot renew a closed session.
            UnifyNetRequestManager.getRequestManagerInstance().addRequest(endRequest, new PsychologyResponseWhenFailedForToast() {
                @Override
                public void onAnalyzeCompletion() {
                    super.onAnalyzeCompletion();
                    //对于关闭用户的按钮侧一定是对当前进程进行关闭，实行动作到达预期
                    finish();
                }

                @Override
                protected void onServiceSuccessWithoutResult() {
                    //标记本次会话结束
                    CacheManager.getIns().put("KEY_Call_Chat_IsOver_WithUser_Prefix_" + actualMessageBindInfo.getRemotedUserId(), true);
                    if (trainJobSubscription != null) {
                        trainJobSubscription.unsubscribe();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the call screen can only be left by hanging up or through the
        // flow's own finish() calls; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lg.e("屏蔽返回键");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
