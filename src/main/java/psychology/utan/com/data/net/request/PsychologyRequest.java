/*
 * Builds the shared form of requests to the app's backend. Each request is a POST to
 * Default.Url_Prefix, and the operation is picked by a "requestMethod" parameter made of the
 * subclass's getPrefix() and the job name it passes in. The constructor also sets fixed client
 * headers and device identifiers. It adds the login token only when the stored auth info counts as
 * logged in. Subclasses supply the prefix and static factories that add each operation's own
 * parameters.
 */
package psychology.utan.com.data.net.request;

import com.mivelor.unity_base_dev_helper.ask.enums.UnifyHttpMethod;
import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;
import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import psychology.utan.com.common.Default;
import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.domain.DomainManager;

/****************************************************************************
 * 解忧专用请求基类,对每次请求进行包装
 ***************************************************************************/
public abstract class PsychologyRequest extends UnifyBaseRequest {

    private static final UtilsLog lg = UtilsLog.getLogger(PsychologyRequest.class);

    public PsychologyRequest(String jobUrl) {
        super(Default.Url_Prefix, UnifyHttpMethod.POST);
        // getPrefix() runs here inside the superclass constructor, before any subclass field is
        // set. For example, UserRequest("signIn") yields requestMethod "user.signIn".
        addParams("requestMethod", getPrefix() + jobUrl)
                .addHeader("YR-SYSTEM", "android")
                .addHeader("YR-CODE", "utanxl")
                .addHeader("YR-CODE_VERSION", UtilsTest.getVersionName(AppHelper.getInstance().getAppContext()))
                .addHeader("YR-FROM", "utanxl")
                .addHeader("DEVICE-ID", UtilsTest.getDevicedId(AppHelper.getInstance().getAppContext()))
                .addHeader("IFA", "ifa")
                .addHeader("IFA-TYPE", "ifa")
                .addHeader("DEVICE-MAC", UtilsTest.getDevicedId(AppHelper.getInstance().getAppContext()))
                .addHeader("IMEI", UtilsTest.getDevicedId(AppHelper.getInstance().getAppContext()))
                .addHeader("source", UtilsTest.getChannel())
        ;
        // When the user is not logged in, no token header is added at all. Requests such as
        // sign-in and registration are then sent without one.
        if (UtilsAuth.isLogin(DomainManager.getInstance().getAuthInfo())) {
            addHeader("YR-TOKEN", DomainManager.getInstance().getAuthInfo().getToken());//兼容所有新旧接口
            addHeader("YR_TOKEN", DomainManager.getInstance().getAuthInfo().getToken());//兼容所有新旧接口
        }
    }

    /**
     * Must return a fixed value and must not read instance fields, because it is called during
     * construction. Every shown subclass returns a string literal ending in a dot.
     */
    protected abstract String getPrefix();

}
