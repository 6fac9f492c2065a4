/*
 * Turns an AmsRequest into a network call and reports the result through AmsCallback. execute
 * reads the request's URL, body, mode and priority and builds a parameter map from stored user,
 * enterprise and device values via getParameters. It then picks a path: low priority goes to
 * RequestManager, while high and file priority each start a new Thread that calls
 * AmsNetworkHandler synchronously. The appendRequestParam helpers produce "&key=value" query
 * fragments. The static strings hold base addresses and a method prefix; all of them are public,
 * and all except the four upload hosts can be reassigned.
 */
package com.sylalin.ams;

import android.content.Context;
import android.os.Build;

import com.sylalin.net.RequestManager;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.TelephoneUtil;
import com.ixnefen.psychology.cache.UtanPreference;

/**
 * AmsSession is the proxy class of Ams which manage the service list and
 * request session.
 */
public class AmsSession {

    /**
     * These upload endpoints are final, unlike the fields below. Each one ends with '?', so a
     * query can follow directly.
     */
    public static final String sAmsRequestHostConselingImageUpload = "http://up2.app.example/counseling/chat/up?";// 用户在线咨询上传图片Host
    public static final String sAmsRequestHostCourseImageUpload = "http://up2.app.example/course/cover/up?";// 课程图片上传
    public static final String sAmsRequestHostMimiImageUpload = "http://up2.app.example/app/mimi/up?";// 广场秘密上传
    public static final String sAmsRequserHostUserAvatarImageUpload = "http://up2.app.example/user/avatar/upofmobile?";// 用户头像上传

    /**
     * Public and non-final, so any code can reassign the base host at runtime, and later reads see
     * the new value.
     */
    public static String sAmsRequestHost = "http://m.app.example/";

    /**
     * Begins with '?', so it can open a query string, and further pairs can then follow as '&'
     * fragments from appendRequestParam.
     */
    public static String sAmsRequestMethod = "?requestMethod=";

    public static String sAmsRequestHostUpload = "http://up1.app.example/api/guimi_avatar_up.php?";
    
    /**
     * Receives the original AmsRequest along with the raw status code and body. For high and file
     * priority it runs on the worker thread that execute starts.
     */
    public interface AmsCallback {
        /**
         * Process the request result.
         * 
         * @param amsRequest The Ams request.
         * @param code The http response code.
         * @param bytes The http return bytes.
         */
        void onResult(AmsRequest amsRequest, int code, byte[] bytes);
    }

    /**
     * Append the request parameter into request path with the form of
     * "&key=value".
     * 
     * @param key The parameter key.
     * @param value The parameter value.
     * @return The parameter string.
     */
    public static String appendRequestParam(String key, String value) {
        // The value is inserted as-is, with no URL encoding. For example, key "page" with int 2
        // gives "&page=2", and a value containing '&' or '=' would split into extra pairs.
        return "&" + key + "=" + value;
    }

    public static String appendRequestParam(String key, int value) {
        return "&" + key + "=" + value;
    }

    public static String appendRequestParam(String key, float value) {
        return "&" + key + "=" + value;
    }

    public static String appendRequestParam(String key, double value) {
        return "&" + key + "=" + value;
    }

    /**
     * A null Long gives "&key=null", because Java string concatenation turns null into that text.
     */
    public static String appendRequestParam(String key, Long value) {
        return "&" + key + "=" + value;
    }

    /**
     * Get Ams request Parameters including token, version, system, eappid,
     * sppid, etc.
     * 
     * @param mContext The context.
     * @return AmsRequestParameters.
     */
    public static AmsRequestParameters getParameters(Context mContext) {
        // Built fresh on every call from the current preference and device values, so a changed
        // token takes effect on the next request.
        AmsRequestParameters parameters = new AmsRequestParameters();
        parameters.put("YR-TOKEN", UtanPreference.getInstance(mContext).getCurrentUserToken());
        parameters.put("YR-CODE-VERSION", TelephoneUtil.getInstance(mContext).getPackageInfo().versionName);
        parameters.put("YR-CODE", "utanxl");
        parameters.put("YR-SYSTEM", "android");
        // String concatenation turns whatever the preference getters return into text before it is
        // stored.
        parameters.put("YR-EAP-EPID", "" + UtanPreference.getInstance(mContext).getCurrentEapEnterpriseId());
        parameters.put("YR-EAP-SPID", "" + UtanPreference.getInstance(mContext).getCurrentEapSpId());
        parameters.put("YR-EAP-ACCOUNT", UtanPreference.getInstance(mContext).getCurrentEapAccount());

        // The push token is added only when both the user id and the channel id are non-empty, and
        // it is sent as the two joined by a comma.
        if (!StringUtil.isEmpty(UtanPreference.getInstance(mContext).getBaiduPushUserId()) && !StringUtil.isEmpty(UtanPreference.getInstance(mContext).getBaiduPushChannelId())) {
            parameters.put("device-token", UtanPreference.getInstance(mContext).getBaiduPushUserId() + "," + UtanPreference.getInstance(mContext).getBaiduPushChannelId());
        }

        parameters.put("IFA", "");

        // When the MAC address is empty, the app id is used instead, so DEVICE-MAC is always put.
        // DEVICE-ID below uses the same fallback.
        if (!StringUtil.isEmpty(TelephoneUtil.getInstance(mContext).getMacAddress())) {
            parameters.put("DEVICE-MAC", TelephoneUtil.getInstance(mContext).getMacAddress());
        } else {
            parameters.put("DEVICE-MAC", TelephoneUtil.getInstance(mContext).getAppId());
        }

        if (!StringUtil.isEmpty(TelephoneUtil.getInstance(mContext).getDeviceId())) {
            parameters.put("DEVICE-ID", TelephoneUtil.getInstance(mContext).getDeviceId());
        } else {
            parameters.put("DEVICE-ID", TelephoneUtil.getInstance(mContext).getAppId());
        }

        // Built by plain concatenation of the version, Build.MODEL and Build.VERSION.RELEASE, with
        // only the literal labels between them.
        parameters.put("User-Agent", "utanxl" + TelephoneUtil.getInstance(mContext).getPackageInfo().versionName + "Phonesystle:" + Build.MODEL + "systemversion:"
                + Build.VERSION.RELEASE);

        return parameters;
    }

    /**
     * Start the Ams request, the request will run asynchronously
     * 
     * @param context The context.
     * @param request The Ams request.
     * @param callback The Ams response callback.
     */
    public static void execute(final Context context, final AmsRequest request, final AmsCallback callback) {

        // Only spaces are escaped; for example, "a b" becomes "a%20b". This encoded copy is used
        // only by the two low-priority branches.
        String sUrl = request.getUrl().replaceAll(" ", "%20");
        final String sPostData = request.getPost();
        final int sMode = request.getHttpMode();
        final String sPriority = request.getPriority();

        final AmsRequestParameters parameters = getParameters(context);

        // mode 0 is get, mode 1 is post
        if (sMode == 0) {
            // Low priority passes only the encoded URL to RequestManager. No parameter map is
            // passed, and AmsNetworkHandler's 308/401 retries are not used here.
            if ("low".equals(sPriority)) {
                RequestManager.executeHttpGet(context, sUrl, new RequestManager.ILeHttpCallback() {
                    @Override
                    public void onReturn(int code, byte[] bytes) {
                        callback.onResult(request, code, bytes);
                    }
                });
            } else if ("high".equals(sPriority)) {
                // High priority starts one new Thread per request, so the callback runs on that
                // background thread. For mode 0, any priority other than "low" or "high" starts
                // nothing, and the callback is never called.
                new Thread() {
                    @Override
                    public void run() {
                        AmsNetworkHandler.executeHttpGet(context, request, parameters, new RequestManager.ILeHttpCallback() {
                            @Override
                            public void onReturn(int code, byte[] bytes) {
                                callback.onResult(request, code, bytes);
                            }
                        });
                    }
                }.start();
            }
        } else if (sMode == 1) {
            if ("low".equals(sPriority)) {
                RequestManager.executeHttpPost(context, sUrl, sPostData, new RequestManager.ILeHttpCallback() {
                    
                    @Override
                    public void onReturn(int code, byte[] bytes) {
                        callback.onResult(request, code, bytes);
                    }
                });
            } else if ("high".equals(sPriority)) {
                new Thread() {
                    @Override
                    public void run() {
                        AmsNetworkHandler.executeHttpPost(context, request, sPostData, parameters, new RequestManager.ILeHttpCallback() {
                            @Override
                            public void onReturn(int code, byte[] bytes) {
                                callback.onResult(request, code, bytes);
                            }
                        });
                    }
                }.start();
            } else if ("file".equals(sPriority)) {
                // "file" priority is handled only for mode 1. A mode other than 0 or 1 also starts
                // nothing.
                new Thread() {
                    @Override
                    public void run() {
                        AmsNetworkHandler.executeFileHttpPost(context, request, sPostData, parameters, new RequestManager.ILeHttpCallback() {
                            @Override
                            public void onReturn(int code, byte[] bytes) {
                                callback.onResult(request, code, bytes);
                            }
                        });
                    }
                }.start();
            }
        }
    }
}
