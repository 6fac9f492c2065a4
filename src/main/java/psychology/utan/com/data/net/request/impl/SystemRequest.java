/*
 * Builds the app-update check as a GET request. It extends UnifyBaseRequest directly rather than
 * PsychologyRequest, so it sets its own headers. Those header names use underscores (YR_SYSTEM,
 * DEVICE_ID) in place of the hyphenated ones in PsychologyRequest. It sends only the YR_TOKEN
 * token header. The static checkUpdate factory is its only use here.
 */
package psychology.utan.com.data.net.request.impl;

import com.mivelor.unity_base_dev_helper.ask.enums.UnifyHttpMethod;
import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;
import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;

import psychology.utan.com.common.Default;
import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.domain.DomainManager;

/****************************************************************************
 * 系统请求的实现类
 ***************************************************************************/
public class SystemRequest extends UnifyBaseRequest {

    /**
     * Used both as the job name in checkUpdate and inside the URL's query string.
     */
    private final static String checkAppIsUpdate = "checkAppIsUpdate";

    public SystemRequest(String jobUrl) {
        // The query string always names system.checkAppIsUpdate and the app version, whatever
        // jobUrl is passed. The only factory passes that same job name, so the URL and the
        // requestMethod parameter below agree.
        super(Default.Url_Prefix + "?requestMethod=system." + checkAppIsUpdate + "&YR_CODE_VERSION=" + UtilsTest.getVersionName(AppHelper.getInstance().getAppContext()), UnifyHttpMethod.GET);
        addParams("requestMethod", "system." + jobUrl)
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
        // When the user is logged in, the token is sent under the underscore name only.
        if (UtilsAuth.isLogin(DomainManager.getInstance().getAuthInfo())) {
            addHeader("YR_TOKEN", DomainManager.getInstance().getAuthInfo().getToken());
        }
    }


    public static final UnifyBaseRequest checkUpdate() {
        return new SystemRequest(checkAppIsUpdate);
    }


}
