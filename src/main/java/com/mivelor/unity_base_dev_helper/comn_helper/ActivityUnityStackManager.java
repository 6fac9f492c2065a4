package com.mivelor.unity_base_dev_helper.comn_helper;

import android.app.Activity;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import java.util.Stack;

public class ActivityUnityStackManager {

    private static final UtilsLog lg = UtilsLog.getLogger(ActivityUnityStackManager.class.getSimpleName()).setInVisiable();

    private static ActivityUnityStackManager activityUnityStackManager;

    private Stack<Activity> activityStack;

    private ActivityUnityStackManager() {
        activityStack = new Stack<>();
    }

    public static ActivityUnityStackManager getIns() {
        synchronized (ActivityUnityStackManager.class) {
            if (activityUnityStackManager == null) {
                activityUnityStackManager = new ActivityUnityStackManager();
            }
        }
        return activityUnityStackManager;
    }

    /**
     * 获取当栈顶的Activity
     */
    public Activity getTopActivity() {
        return activityStack.peek();
    }

    public void addActivity(Activity activity) {
        if (activity == null) throw new NullPointerException("Current Activity is null");
        activityStack.push(activity);
        lg.e("入栈：" + activity.toString());
    }

    public void finishActivityAloneTarget(Class targetActivityClz) {
        if (targetActivityClz != null) {
            while (!activityStack.empty() && activityStack.peek().getClass().equals(targetActivityClz)) {
                Activity activity = activityStack.pop();
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈顶连续的、与指定Activity同类型的所有Activity
     */
    public void finishActivityAloneTarget(Activity targetActivity) {
        finishActivityAloneTarget(targetActivity.getClass());
    }

    public void finishActivityIfTop(Activity activity) {
        if (activity != null) {
            if (activityStack.empty()) {
                lg.e("关闭" + activity + "失败，activityStack is empty!");
            } else if (activityStack.peek() == activity) {
                lg.e("当前Activity在栈顶，允许移除");
                activity.finish();
                activityStack.pop();
                lg.e("出栈：" + activity.toString());
            } else {
                lg.e("请检查当前Activity为什么不在栈顶");
            }

        }
    }

}
