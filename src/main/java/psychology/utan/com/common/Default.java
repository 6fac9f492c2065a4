/*
 * App-wide constants: a time limit for newly registered users, the polling thread's sleep time, a
 * cap on random dialog view groups, and the service URL prefix.
 */
package psychology.utan.com.common;

import psychology.utan.com.BuildConfig;

public class Default {

    /**
     * 新注册的用户 收费时间限制
     */
    public static final long newUserEnableTimeLength = 10L;

    /**
     * 轮询线程 的休眠时间
     */
    public static final long THREAD_SLEEP_TIME = 5000L;

    /**
     * dialog 中随机生成的viewgroup 最大数量。viewgroup 中的textview数量都来与之
     */
    public static final long Max_Random_ViewGroup_ChildCount = 4L;
    public static final String Url_Prefix = BuildConfig.API_URL_SERVICE_PREFIX;

}
