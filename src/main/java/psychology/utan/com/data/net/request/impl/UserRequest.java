/*
 * Builds the user-account requests, whose requestMethod values begin "user.". They cover sign-in,
 * sign-up, verification codes, password retrieval, sign-out, profile and privacy lookups, income
 * and spending history, listing the user's experts and profile updates. Profile edits go through
 * one builder that packs the changed fields into a JSON string. The avatar upload is the odd one
 * out. It is built as a plain UnifyBaseRequest against its own host and copies the header set by
 * hand. Many factories read the current user's id from DomainManager's auth info, so that info
 * must exist before they are called.
 */
package psychology.utan.com.data.net.request.impl;

import com.mivelor.unity_base_dev_helper.ask.enums.UnifyHttpMethod;
import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;
import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.net.request.PsychologyRequest;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.enums.Sex;

/****************************************************************************
 * 用户模块请求的实现类
 ***************************************************************************/
public class UserRequest extends PsychologyRequest {

    private static final String verifyMobileCode = "verifyMobileCode";

    private static final String signUp = "signUp";

    private static final String signIn = "signIn";

    private static final String findPrivacy = "findPrivacy";

    private static final String findProfile = "findProfile";

    private static final String inCome = "inCome";

    private static final String spending = "spending";

    private static final String retrieve = "retrieve";

    private static final String myExperts = "myExperts";

    private static final String saveavatar = "saveavatar";

    private final static String update = "update";

    private final static String signOut = "signOut";

    private final static String sendMobileCode = "sendMobileCode";


    /**
     * Every factory below goes through this constructor, except convertAvatar.
     */
    public UserRequest(String jobUrl) {
        super(jobUrl);
    }

    /*
     登录方法
    */
    public static UnifyBaseRequest getLogin(String account, String pwd) {
        // Account and password are sent as plain POST parameters. No token header is involved,
        // because the auth info is usually not logged in yet.
        return new UserRequest(signIn)
                .addParams("account", account)
                .addParams("password", pwd);
    }


    /*
    获取手机验证码
    @param phoneNum 手机号
    @param  isRegister 是否是注册功能
   */
    public static UnifyBaseRequest getPhoneCode(String phoneNum, boolean isRegister) {
        // optype tells the server why the code is wanted: "register" for sign-up and "findpwd" for
        // password recovery.
        return new UserRequest(sendMobileCode)
                .addParams("mobile", phoneNum)
                .addParams("optype", isRegister ? "register" : "findpwd");
    }

    /*
      判断验证码是否正确
      @param  code 当前的验证码
      @param  isRegister 是否是注册功能
     */
    public static UnifyBaseRequest verifyMobileCode(String mobile, String code, boolean isRegister) {
        // The optype must match the one used when the code was requested through getPhoneCode.
        return new UserRequest(verifyMobileCode)
                .addParams("mobile", mobile)
                .addParams("code", code)
                .addParams("optype", isRegister ? "register" : "findpwd");
    }

    /*
     注册功能的实现
     @param  account 注册的手机号
     @param  password 注册的密码
     @param  code 验证码
     */
    public static UnifyBaseRequest register(String account, String password, String code) {
        return new UserRequest(signUp)//注册
                .addParams("account", account)
                .addParams("password", password)
                .addParams("code", code);
    }

    /*
     退出登录
    */
    public static UnifyBaseRequest loginOff() {
        // Sends no parameters. The server can only identify the session through the token headers
        // the base constructor adds when logged in.
        return new UserRequest(signOut);
    }

    /*
      获取个人信息App隐私
     */
    public static UnifyBaseRequest findPrivacy() {
        // Only the current user's privacy settings can be requested; no other id is taken.
        return new UserRequest(findPrivacy)
                .addParams("userid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()));
    }

    /*
      获取个人信息
    */
    public static UnifyBaseRequest findProfile(long userId) {
        // fromid is the viewer, meaning the logged-in user, and userid is the profile being
        // viewed. The two can differ.
        return new UserRequest(findProfile)
                .addParams("fromid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("userid", String.valueOf(userId));
    }

    /*
      获取个人信息收益历史记录
    */
    public static UnifyBaseRequest findIncomeHistory(long page) {
        // page is sent as a decimal string, for example 2 becomes "2".
        return new UserRequest(inCome)
                .addParams("userid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("page", String.valueOf(page));
    }

    /*
      获取个人信息支出历史记录
     */
    public static UnifyBaseRequest findSpendingHsitory(long page) {
        return new UserRequest(spending)
                .addParams("userid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("page", String.valueOf(page));
    }

    /*
      找回密码
     */
    public static UnifyBaseRequest retrieve(String mobile, String code, String newPwd) {
        // Uses the same mobile and code pair that verifyMobileCode checks with optype "findpwd".
        return new UserRequest(retrieve)
                .addParams("mobile", mobile)
                .addParams("password", newPwd)
                .addParams("code", code);
    }

    //修改用户信息的通用方法(JSON的格式)
    private static UnifyBaseRequest updateUserInfo(String nickName, String avatar, String sign, Sex sex) {
        // Stays null if building the JSON fails, and callers then receive null in place of a
        // request.
        UnifyBaseRequest request = null;
        final JSONObject node = new JSONObject();
        try {
            // On Android's org.json, putting a null value removes the key. For example,
            // updateName("Tom") sends userInfo {"nickname":"Tom"} with no other fields.
            node.put("nickname", nickName);
            node.put("avatar", avatar);
            node.put("signature", sign);
            // The sex is sent as the string form of Sex.getMsg(), or left out when sex is null.
            node.put("sex", sex != null ? String.valueOf(sex.getMsg()) : null);
            request = new UserRequest(update).
                    addParams("userid",
                            String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid())).
                    addParams("userInfo", node.toString());
        } catch (JSONException e) {
            // The exception is only printed; the method then falls through and returns null.
            e.printStackTrace();
        }
        return request;
    }

    /*
     修改昵称
    */
    public static UnifyBaseRequest updateName(String nickName) {
        // Each public update method sets exactly one field and passes null for the rest, so only
        // that field is sent.
        return updateUserInfo(nickName, null, null, null);
    }


    /*
     修改头像
    */
    public static UnifyBaseRequest updateAvatar(String avatar) {
        return updateUserInfo(null, avatar, null, null);
    }

    /*
       修改个性签名
      */
    public static UnifyBaseRequest updateSignature(String signature) {
        return updateUserInfo(null, null, signature, null);
    }

    /*
         修改性别
        */
    public static UnifyBaseRequest updateSex(Sex sex) {
        return updateUserInfo(null, null, null, sex);
    }

    //查询我的专家
    public static UnifyBaseRequest queryMyExprts() {
        // Lists the experts linked to the current user. Those links are recorded through
        // SessionRequest.syncMyExperts.
        return new UserRequest(myExperts)
                .addParams("userid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()));
    }

    //转换图片(单独的host)
    public static UnifyBaseRequest convertAvatar(String filePath) {
        // Goes to a separate upload host, not Default.Url_Prefix. For that reason the common
        // headers below are added by hand instead of by PsychologyRequest.
        UnifyBaseRequest request = new UnifyBaseRequest("https://avatar-upload.example", UnifyHttpMethod.POST);
        request
                .addHeader("YR_SYSTEM", "android")
                .addHeader("YR_CODE", "utanxl")
                .addHeader("YR_CODE_VERSION", UtilsTest.getVersionName(AppHelper.getInstance().getAppContext()))
                .addHeader("YR_FROM", "utanxl")
                .addHeader("DEVICE_ID", UtilsTest.getDevicedId(AppHelper.getInstance().getAppContext()))
                .addHeader("IFA", "ifa")
                .addHeader("IFA_TYPE", "ifa")
                .addHeader("DEVICE_MAC", UtilsTest.getDevicedId(AppHelper.getInstance().getAppContext()))
                .addHeader("IMEI", UtilsTest.getDevicedId(AppHelper.getInstance().getAppContext()))
                .addHeader("source", UtilsTest.getChannel())
        ;
        // As in SystemRequest, the token is sent only under the underscore name.
        if (UtilsAuth.isLogin(DomainManager.getInstance().getAuthInfo())) {
            request.addHeader("YR_TOKEN", DomainManager.getInstance().getAuthInfo().getToken());
        }

        // The file at filePath is attached under the field name "picurl". requestMethod is written
        // out in full because getPrefix() is not used on this path.
        request.addFileUrl("picurl", filePath)
                .addParams("requestMethod", "user.saveavatar");
        return request;
    }

    @Override
    public String getPrefix() {
        return "user.";
    }

}
