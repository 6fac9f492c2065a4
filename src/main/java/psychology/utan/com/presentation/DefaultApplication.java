package psychology.utan.com.presentation;

import com.ixnefen.psychology.app.UtanApplication;
import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.ask.engine.impl.VolleyNetFrameWork;
import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.persistent.PersistentCoreManager;
import psychology.utan.com.persistent.RongYunIMKitPersistent;

/**
 * 应用入口:在其它模块的初始化之后,初始化心理模块(应用上下文、Toast、网络引擎、融云长连接)
 */
public class DefaultApplication extends UtanApplication {
    private static final UtilsLog lg = UtilsLog.getLogger(DefaultApplication.class);

    @Override
    public void onCreate() {
        super.onCreate();
        //缓存和数据库都从AppHelper获取上下文,必须在访问CacheManager和DomainManager之前设置
        AppHelper.getInstance().setAppContext(this);
        UtilsToast.setAppContext(this);
        UnifyNetRequestManager.getRequestManagerInstance().setRequestBaseNetFramework(new VolleyNetFrameWork(this));
        //融云初始化
        PersistentCoreManager.getInstance().setPersistentConnecttion(new RongYunIMKitPersistent(this));
        //已登录的用户直接连接融云
        loadPersistentConnecttion();
    }

    /**
     * 用户已登录时,用其融云token开启长连接
     */
    public static void loadPersistentConnecttion() {
        AuthInfo authInfo = DomainManager.getInstance().getAuthInfo();
        if (!UtilsAuth.isLogin(authInfo)) {
            lg.e("用户未登录,不开启长连接");
            return;
        }
        ((RongYunIMKitPersistent) PersistentCoreManager.getInstance().getPersistentConnecttion())
                .setToken(authInfo.getRyun_token())
                .startConnecttion();
    }
}
