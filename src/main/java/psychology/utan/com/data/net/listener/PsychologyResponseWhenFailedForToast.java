/*
 * Response listener whose only built-in reaction is to show each failure message as a toast. The
 * success hooks do nothing unless they are overridden. It stays abstract, so callers still
 * subclass it with a concrete type argument for the parsing to work.
 */
package psychology.utan.com.data.net.listener;

import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;

public abstract class PsychologyResponseWhenFailedForToast<T> extends PsychologyResponseResultListenerAdapter<T>{

    /**
     * 解析正常数据时
     */
    @Override
    protected void onServiceSuccess(T successInfo) {

    }

    /**
     * 解析成功，但无数据信息时
     */
    @Override
    protected void onServiceSuccessWithoutResult() {

    }

    /**
     * 出现错误的情况下的友好提示
     */
    @Override
    protected void onServiceFailed(String errorMsg) {
        UtilsToast.show(errorMsg);
    }
}
