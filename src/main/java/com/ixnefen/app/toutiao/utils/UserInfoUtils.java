package com.ixnefen.app.toutiao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.toutiao.model.Account;
import com.ixnefen.app.toutiao.model.User;

/**
 * 登录用户信息（登录返回的Account保存在SharedPreferences "userinfo" 的 "account" 里）
 */
public class UserInfoUtils {

    private static final String PREF_NAME = "userinfo";
    private static final String KEY_ACCOUNT = "account";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static Account getAccount() {
        String json = getPreferences(App.getApplication()).getString(KEY_ACCOUNT, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, Account.class);
    }

    public static void saveUserInfo(Account account) {
        getPreferences(App.getApplication()).edit().putString(KEY_ACCOUNT, new Gson().toJson(account)).commit();
    }

    /**
     * 修改昵称和头像后更新本地信息
     */
    public static void updateUserInfo(String realname, String avatar) {
        Account account = getAccount();
        if (account != null && account.getUser() != null) {
            account.getUser().setRealname(realname);
            account.getUser().setAvatar(avatar);
            saveUserInfo(account);
        }
    }

    public static void clearUserInfo(Context context) {
        getPreferences(context).edit().remove(KEY_ACCOUNT).commit();
    }

    public static boolean isLoginSuccesss() {
        Account account = getAccount();
        return account != null && account.getUser() != null && !TextUtils.isEmpty(account.getYR_TOKEN());
    }

    /**
     * @return true 未登录
     */
    public static boolean unLoginTrip() {
        return !isLoginSuccesss();
    }

    public static User getUserInfo() {
        Account account = getAccount();
        return account == null ? null : account.getUser();
    }

    public static String getYRTOKEN() {
        Account account = getAccount();
        return account == null || account.getYR_TOKEN() == null ? "" : account.getYR_TOKEN();
    }

    public static long getUserId() {
        User user = getUserInfo();
        return user == null ? 0 : user.getUserId();
    }

    public static String getAvatar() {
        User user = getUserInfo();
        return user == null || user.getAvatar() == null ? "" : user.getAvatar();
    }

    public static String getRealname() {
        User user = getUserInfo();
        return user == null || user.getRealname() == null ? "" : user.getRealname();
    }

    public static String getEmail() {
        User user = getUserInfo();
        return user == null || user.getEmail() == null ? "" : user.getEmail();
    }

    public static String getSex() {
        User user = getUserInfo();
        return user == null || user.getSex() == null ? "" : user.getSex();
    }

    public static int getAccess() {
        User user = getUserInfo();
        return user == null ? 0 : user.getAccess();
    }
}
