/*
 * Starts a target activity, either directly or through a bridge activity, as the subclass decides
 * in isNeedBridge. In both cases the target class name and bundle are packed into a JumpInvoker.
 * In the bridge case that invoker travels inside the bridge intent, so the bridge page can run it
 * later.
 */
package com.mivelor.unity_base_dev_helper.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

public abstract class ConcreteInterceptor {

    /**
     * Extra key under which the JumpInvoker is stored in the bridge intent.
     */
    public static final String INVOKER = "invoker";
    private final static UtilsLog lg=UtilsLog.getLogger(ConcreteInterceptor.class.getSimpleName());


    /**
     * 跳转至目标
     *
     * @param ctx              上下文
     * @param targetClz         目标Activity.cls
     * @param targetBundle     目标携带参数
     * @param bridgeIntent     跳转拦截器需要使用的桥接Intent
     */
    public void jumpToTargetAction(Context ctx, Class targetClz, Bundle targetBundle, Intent bridgeIntent) {
        // targetClz must be non-null, since getName is called on it before any check.
        String targetClzName = targetClz.getName();
        if (TextUtils.isEmpty(targetClzName)) {
            throw new RuntimeException("No target Activity");
        }
        if (targetClzName == null) {
            throw new RuntimeException("No target Activity");
        }

        JumpInvoker invoker = new JumpInvoker(targetClzName, targetBundle);
        boolean isNeedBridge=isNeedBridge();
        if(!isNeedBridge){
            lg.e("not need bridge");
            invoker.invoke(ctx);
        }else{
            lg.e("action to bridge page");
            // The target bundle is also copied into the bridge intent's own extras, so the bridge
            // page sees the same values alongside the invoker.
            bridgeIntent.putExtra(INVOKER, invoker);
            if (targetBundle != null) {
                bridgeIntent.putExtras(targetBundle);
            }
            // NEW_TASK is needed because ctx may be a non-Activity Context, and Android refuses to
            // start an activity from one without this flag.
            bridgeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(bridgeIntent);
        }
    }

    /**
     * 是否需要桥接中转
     */
    public abstract boolean isNeedBridge();
}
