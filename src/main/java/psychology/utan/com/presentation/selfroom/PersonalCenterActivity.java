/*
 * Hosts one personal page and chooses between the user and counselor fragments. Each of the two
 * static jump methods puts a user id and an isUser flag into the intent. loadDynamicFragmentData
 * reads both values back, keeps the id, and enters IndividualPersonalFragment when the flag is
 * true or CounselorPersonalFragment when it is false. Both fragments read the id through
 * getUserId_2.
 */
package psychology.utan.com.presentation.selfroom;

import android.app.Activity;

import com.mivelor.unity_base_dev_helper.comn_helper.IntentBeanHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;

public class PersonalCenterActivity extends UtanPsychologyFragmentContainerActivity {
    /**
     * 用户id
     */
    private static final String userIdKey = "userIdKey";
    /**
     * 是否是用户  为true 显示用户的个人页面  为false的时候显示专家的个人页面
     */
    private static final String isUserKey = "isUserKey";
    private final UtilsLog lg = UtilsLog.getLogger(PersonalCenterActivity.class);
    /**
     * Assigned in loadDynamicFragmentData and left at 0 until then.
     */
    private long userId;

    /**
     * 跳向用户个人详情页面
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void jumpToUserPersonal(Activity context, long userId) {
        IntentBeanHelper intentBeanHelper = IntentBeanHelper.createIntent(context, PersonalCenterActivity.class)
                .putExtra(isUserKey, true)
                .putExtra(userIdKey, userId);
        context.startActivity(intentBeanHelper.builder());
    }

    /**
     * 跳向专家个人详情页面
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void jumpToConuselorPersonal(Activity context, long userId) {
        IntentBeanHelper intentBeanHelper = IntentBeanHelper.createIntent(context, PersonalCenterActivity.class)
                .putExtra(isUserKey, false)
                .putExtra(userIdKey, userId);
        context.startActivity(intentBeanHelper.builder());
    }

    /**
     * 装配主fragment
     */
    @Override
    public void loadDynamicFragmentData() {
        // Both values are cast and unboxed, so the activity must be started through one of the
        // jump methods; if an extra is missing, the null value fails during unboxing.
        Boolean isUser = (Boolean) IntentBeanHelper.instanceFromExist(getIntent()).getValue(isUserKey);
        userId = (Long) IntentBeanHelper.instanceFromExist(getIntent()).getValue(userIdKey);
        if (isUser) {//判断传过来的是不是用户的ID 如果是用户的ID进去个人页面 否则进入专家页面
            enterFragment(new IndividualPersonalFragment());
        } else {
            enterFragment(new CounselorPersonalFragment());
        }
    }

    /**
     * Returns the id read from the intent, which the fragments use as the target of their
     * findProfile requests.
     */
    public long getUserId_2() {
        return userId;
    }

}
