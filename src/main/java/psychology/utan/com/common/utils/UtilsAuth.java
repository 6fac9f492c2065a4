/*
 * Helpers for the current login: checks on a given AuthInfo, plus modifiers that change the
 * AuthInfo held by DomainManager and store it back in CacheManager under KEY_AUTH_INFO.
 */
package psychology.utan.com.common.utils;

import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.cache.CacheManager;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.domain.eventbus.EventBusManager;
import psychology.utan.com.domain.eventbus.EventType;

public class UtilsAuth {

    /**
     * 当前用户是否处于登录状态
     */
    public static boolean isLogin(AuthInfo authInfo) {
        return authInfo != null;
    }

    /**
     * 判断当前用户的身份是否是咨询师
     * @throws IllegalStateException 用户尚未登录
     */
    public static boolean isCounselorIdentity(AuthInfo authInfo) {
        // A null AuthInfo means logged out, so asking for the identity then is an error rather
        // than a false answer.
        if (!isLogin(authInfo))
            throw new IllegalStateException("当前用户还未登录");
        return authInfo.isExperts();
    }

    public static void modifyUserNotFirstCall() {
        AuthInfo authInfo = DomainManager.getInstance().getAuthInfo();
        // Each modifier does nothing when no user is logged in.
        if (authInfo != null) {
            // false sets newborn to 1, so isNewUers returns false from now on.
            authInfo.setNewborn(false);
            CacheManager.getIns().put("KEY_AUTH_INFO", authInfo);
        }
    }

    public static void modifyUserBalance(double count) {
        AuthInfo authInfo = DomainManager.getInstance().getAuthInfo();
        if(authInfo!=null){
            authInfo.setBalance(count);
            CacheManager.getIns().put("KEY_AUTH_INFO",authInfo);
        }
    }

    public static void modifyUserAvatar(String avatar) {
        AuthInfo authInfo = DomainManager.getInstance().getAuthInfo();
        if(authInfo!=null){
            authInfo.setAvatar(avatar);
            CacheManager.getIns().put("KEY_AUTH_INFO",authInfo);
            // Only the avatar change posts user_modify_info; balance and first-call changes are
            // only cached.
            EventBusManager.getDefault().post(EventType.user_modify_info);
        }
    }
}
