/*
 * Queries ActivityManager for running processes and the top task. It answers whether a package has
 * a running process, what the calling process is named, and whether a package's activity is in
 * front. Each method reads the system lists fresh on every call and keeps no state.
 */
package com.ixnefen.app.sdk.utancommon.system;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 对系统方法运行的一个封装工具
 */
public class SystemUtils {

    /**
     * 判断APP的进程是否在运行
     *
     * @param packageName 应用的包名
     * @return true 表示正在运行，false 表示没有运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        // Stays false for a null or empty package name and when the system returns no process
        // list.
        boolean isAppRunning = false;
        if (!TextUtils.isEmpty(packageName)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    // Names must match exactly, so a process named "a.b:push" does not count as
                    // running for "a.b".
                    if (info.processName.equals(packageName)) {
                        isAppRunning = true;
                        break;
                    }
                }
            }
        }
        return isAppRunning;
    }


    /**
     * 获取当前的进程包名
     *
     * @return 包名
     */
    public static String getCurrentProcessName(Context context) {
        String processName = null;

        // Finds this process's entry by pid. It returns null if the list is null or has no entry
        // with that pid.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos != null) {
            for (RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        }
        return processName;
    }


    public static boolean isAppRunningOnTop(Context context, String packageName) {
        boolean isAppRunning = false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获得当前正在运行的任务，只获取一条
        List<RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        // Only the first task is inspected, and its top activity's package must equal packageName.
        // An empty packageName always gives false.
        if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
            ComponentName topActivity = runningTaskInfo.get(0).topActivity;
            String topAppPackageName = topActivity.getPackageName();

            if (!TextUtils.isEmpty(packageName) && packageName.equals(topAppPackageName)) {
                isAppRunning = true;
            }
        }

        return isAppRunning;
    }

}
