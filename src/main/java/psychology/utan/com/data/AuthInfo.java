/*
 * Holds the logged-in user's profile and tokens, built from login, registration or profile-edit
 * responses. Each factory stores its result in the static loginAuthInfo. Login and register build
 * a fresh instance. The edit factory changes the instance DomainManager already holds, so that
 * instance keeps its token, Rong token, user id and balance. newborn keeps the server's int flag
 * (0 for a new user) behind boolean accessors.
 */
package psychology.utan.com.data;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.data.net.response.realdata.EditUserInfoResponseInfo;
import psychology.utan.com.data.net.response.realdata.LoginResponseInfo;
import psychology.utan.com.data.net.response.realdata.RegisterResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.enums.Sex;

/**
 * local user info
 * 用户登陆信息
 */
public class AuthInfo {
    /**
     * Private, so instances come only from the createAuthInfo factories.
     */
    private AuthInfo() {
    }

    private static AuthInfo loginAuthInfo = null;
    boolean isExperts;
    int newborn;
    int sex;
    String token;
    String avatar;
    String nickname;
    String signature;
    String ryun_token;
    long userid;
    /**
     * No factory sets balance, so a fresh login or registration starts at 0 until setBalance is
     * called.
     */
    private double balance;//账户余额信息

    public static AuthInfo createAuthInfo(LoginResponseInfo loginLoginResInfo) {
        loginAuthInfo = new AuthInfo();
        loginAuthInfo.userid = loginLoginResInfo.getUserid();
        loginAuthInfo.nickname = loginLoginResInfo.getNickname();
        loginAuthInfo.avatar = loginLoginResInfo.getAvatar();
        loginAuthInfo.signature = loginLoginResInfo.getSignature();
        loginAuthInfo.sex = loginLoginResInfo.getSex();
        loginAuthInfo.newborn = loginLoginResInfo.getNewborn();
        loginAuthInfo.token = loginLoginResInfo.getToken();
        loginAuthInfo.ryun_token = loginLoginResInfo.getRyun_token();
        loginAuthInfo.isExperts=loginLoginResInfo.isExperts();
        return loginAuthInfo;
    }

    public static AuthInfo createAuthInfo(RegisterResponseInfo registerResponseInfo) {
        loginAuthInfo = new AuthInfo();
        loginAuthInfo.userid = registerResponseInfo.getUserid();
        loginAuthInfo.nickname = registerResponseInfo.getNickname();
        loginAuthInfo.avatar = registerResponseInfo.getAvatar();
        loginAuthInfo.signature = registerResponseInfo.getSignature();
        loginAuthInfo.sex = registerResponseInfo.getSex();
        loginAuthInfo.isExperts=registerResponseInfo.isExperts();
        loginAuthInfo.newborn = registerResponseInfo.getNewborn();
        loginAuthInfo.token = registerResponseInfo.getToken();
        loginAuthInfo.ryun_token = registerResponseInfo.getRyun_token();
        return loginAuthInfo;
    }

    public static AuthInfo createAuthInfo(EditUserInfoResponseInfo editUserInfoResponseInfo){
        // Needs a logged-in user: if DomainManager returns null, the next line throws
        // NullPointerException.
        loginAuthInfo=DomainManager.getInstance().getAuthInfo();
        loginAuthInfo.nickname=editUserInfoResponseInfo.getNickname();
        loginAuthInfo.avatar=editUserInfoResponseInfo.getAvatar();
        loginAuthInfo.signature=editUserInfoResponseInfo.getSignature();
        loginAuthInfo.sex=editUserInfoResponseInfo.getSex();
        loginAuthInfo.isExperts=editUserInfoResponseInfo.isExperts();
        loginAuthInfo.newborn=editUserInfoResponseInfo.getNewborn();
        return loginAuthInfo;
    }


    /**
     * 判断当前用户是否是注册后第一次登录
     * 根据服务器返回数据 [ newborn == 0 ] 表示用户还停留在注册后登录的阶段
     * newborn==0 用户是刚刚注册的新用户
     * newborn==1 用户已经不是新用户
     *
     * @param isFirst
     */
    public void setNewborn(boolean isFirst) {
        // Inverts the flag: true stores 0 (new user), false stores 1.
        newborn = isFirst?0:1;
    }

    /**
     * 是否是 新人。newborn==0
     */
    public boolean isNewUers() {
        return newborn == 0;
    }

    public String getSignature() {
        return signature;
    }

    public Sex getSex() {
        return Sex.getSex(sex);
    }

    public String getToken() {
        return token;
    }

    public long getUserid() {
        return userid;
    }

    public String getRyun_token() {
        return ryun_token;
    }

    public String getAvatar() {
        if(StringUtils.isNotBlank(avatar)){
            if(avatar.startsWith("/")){
                avatar="file://"+avatar;
            }else if(avatar.startsWith("http://")){

            }
        }
        return avatar;
    }

    /* 特定local数据 修改接口 */
    public void setAvatar(String avatar) {
        // Stores the value raw; getAvatar adds the file prefix when it is read.
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isExperts() {
        return isExperts;
    }
}
