/*
 * Exposes account operations as static calls that each send one request through AmsSession and
 * report back asynchronously. These cover verification codes, registration, password and OAuth
 * login, profile lookup, password and info changes, avatar upload and setting, and logout. Every
 * method follows the same shape: build the request, fill it from its arguments with setData,
 * execute it with an anonymous AmsCallback, then parse the bytes into the paired response type.
 * The listener gets code 0 with a payload on success. Otherwise it gets code 1 with the server
 * message, or null when no body arrived. The class holds no state, so calls do not affect each
 * other here.
 */
package com.sylalin.ams.controll;

import android.content.Context;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.AmsSession.AmsCallback;
import com.sylalin.ams.user.LogOutRequest;
import com.sylalin.ams.user.LogOutRequest.LogOutResponse;
import com.sylalin.ams.user.LoginOfOauthRequest;
import com.sylalin.ams.user.LoginOfOauthRequest.LoginOfOauthResponse;
import com.sylalin.ams.user.LoginRequest;
import com.sylalin.ams.user.LoginRequest.LoginResponse;
import com.sylalin.ams.user.ProfileReguest;
import com.sylalin.ams.user.ProfileReguest.ProfileResponse;
import com.sylalin.ams.user.RegisterRequest;
import com.sylalin.ams.user.RegisterRequest.RegisterResponse;
import com.sylalin.ams.user.SendVertifyRequest;
import com.sylalin.ams.user.SendVertifyRequest.SendVertifyResponse;
import com.sylalin.ams.user.SetAvatarRequest;
import com.sylalin.ams.user.SetAvatarRequest.SetAvatarResponse;
import com.sylalin.ams.user.SetPwdRequest;
import com.sylalin.ams.user.SetPwdRequest.SetPwdResponse;
import com.sylalin.ams.user.SetUserInfoRequest;
import com.sylalin.ams.user.SetUserInfoRequest.SetUserInfoResponse;
import com.sylalin.ams.user.UploadUserAvatarRequest;
import com.sylalin.ams.user.UploadUserAvatarRequest.UploadUserAvatarResponse;
import com.sylalin.ams.user.VerifyMobileRequest;
import com.sylalin.ams.user.VerifyMobileRequest.VerifyMobileResponse;

public class UserManager {


    /**
     * mobile and optype go to setData in that order. optype is forwarded unchanged, so its
     * accepted values are whatever SendVertifyRequest and the server accept.
     */
    public static void sendVerifyCode(Context context, String mobile, String optype, final RequestListener listener) {
        SendVertifyRequest sendVertifyRequest = new SendVertifyRequest();
        sendVertifyRequest.setData(mobile, optype);

        AmsSession.execute(context, sendVertifyRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                // errCode is never read. A transport failure with a null body and a server
                // rejection both surface as code 1, and they differ only in whether the payload is
                // null. A null listener means the reply is never parsed.
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        SendVertifyResponse res = new SendVertifyResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * mobile and code go to setData in that order. The success payload is res.getContent() and the
     * failure payload is the server message.
     */
    public static void verifyMobile(Context context, String mobile, String code, final RequestListener listener) {
        VerifyMobileRequest verifyMobileRequest = new VerifyMobileRequest();
        verifyMobileRequest.setData(mobile, code);
        AmsSession.execute(context, verifyMobileRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        VerifyMobileResponse res = new VerifyMobileResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * account, code and pwd are sent as given. Nothing in this method checks that they are
     * non-empty, so any validation happens in the request class or on the server.
     */
    public static void register(Context context, String account, String code, String pwd, final RequestListener listener) {
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setData(account, code, pwd);
        AmsSession.execute(context, registerRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        RegisterResponse res = new RegisterResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }
    
    /**
     * account and pwd go to setData in that order. The success payload comes from
     * LoginResponse.getContent(), and the listener receives it as whatever type that method
     * returns.
     */
    public static void login(Context context, String account, String pwd, final RequestListener listener) {
        LoginRequest registerRequest = new LoginRequest();
        registerRequest.setData(account, pwd);
        AmsSession.execute(context, registerRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        LoginResponse res = new LoginResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * userid is an int here, whereas sendErrorLog in SystemManager takes its user id as a String.
     * The reply is handled the same way as every other method in this class.
     */
    public static void getProfiles(Context context,int userid,final RequestListener listener) {
        ProfileReguest registerRequest = new ProfileReguest();
        registerRequest.setData(userid);
        AmsSession.execute(context, registerRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        ProfileResponse res = new ProfileResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * newpwd comes before oldpwd both in this signature and in setData. Swapping the two at a call
     * site would send the old password as the new one.
     */
    public static void setPwd(Context context,String newpwd,String oldpwd,
            final RequestListener listener) {
        SetPwdRequest registerRequest = new SetPwdRequest();
        registerRequest.setData(newpwd, oldpwd);
        AmsSession.execute(context, registerRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        SetPwdResponse res = new SetPwdResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * realname and sex go to setData in that order, with sex as an int forwarded unchanged.
     * Success passes res.getContent().
     */
    public static void setUserInfo(Context context,String realname,int sex,
            final RequestListener listener) {
        SetUserInfoRequest registerRequest = new SetUserInfoRequest();
        registerRequest.setData(realname, sex);
        AmsSession.execute(context, registerRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        SetUserInfoResponse res = new SetUserInfoResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    
    /**
     * Unlike the other methods, success passes the server message from getBaseContents rather than
     * content. Both outcomes therefore carry a message string, and only the code tells them apart.
     */
    public static void logOut(Context context, final RequestListener listener) {
        LogOutRequest registerRequest = new LogOutRequest();
        registerRequest.setData();
        AmsSession.execute(context, registerRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        LogOutResponse res = new LogOutResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getBaseContents().getMsg());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * openid, type and token go to setData in exactly that order. type is a free-form string
     * forwarded unchanged. Success passes res.getContent().
     */
    public static void loginOfOauth(Context context, String openid,String type,String token, final RequestListener listener) {
        LoginOfOauthRequest registerRequest = new LoginOfOauthRequest();
        registerRequest.setData(openid, type, token);
        AmsSession.execute(context, registerRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        LoginOfOauthResponse res = new LoginOfOauthResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * filePath is handed to setData unchanged. On success this reads getContents, as the address
     * lookups do, where most methods here read getContent, so the payload type follows
     * UploadUserAvatarResponse.
     */
    public static void uploadUserAvatar(Context mContext,String filePath,final RequestListener listener) {
        UploadUserAvatarRequest uploadUserAvatarRequest = new UploadUserAvatarRequest();
        uploadUserAvatarRequest.setData(filePath);
        AmsSession.execute(mContext, uploadUserAvatarRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        UploadUserAvatarResponse res = new UploadUserAvatarResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContents());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
   
    /**
     * Nothing in this class passes the upload result into this call. A caller wanting both steps
     * must run uploadUserAvatar and start this call from its listener with the returned value as
     * picurl.
     */
    public static void setUserAvatar(Context mContext,String picurl,final RequestListener listener) {
        SetAvatarRequest setAvatarRequest = new SetAvatarRequest();
        setAvatarRequest.setData(picurl);
        AmsSession.execute(mContext, setAvatarRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        SetAvatarResponse res = new SetAvatarResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
}
