package com.mivelor.unity_base_dev_helper.interceptor;

import android.content.Context;

/**
 * A deferred action run against a Context. JumpInvoker uses it to start an activity.
 */
public interface Invoker {

    /**
     * 执行调用器
     *
     * @param context 上下文
     */
    void invoke(Context context);
}
