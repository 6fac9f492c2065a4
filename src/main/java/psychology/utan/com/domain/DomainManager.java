/*
 * Connects presentation views to network requests for login, logout, phone codes, registration and
 * random consults. Most methods let the view validate its input, show a loading indicator, queue a
 * request on UnifyNetRequestManager and hide the indicator in the listener's onAnalyzeCompletion.
 * Login state lives in CacheManager under KEY_AUTH_INFO: login writes it, logout and
 * clearLocalUserInfo clear it, and getAuthInfo reads it.
 */
package psychology.utan.com.domain;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import java.util.List;

import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.cache.CacheManager;
import psychology.utan.com.data.db.ConversationListDAO;
import psychology.utan.com.data.net.listener.PsychologyResponseResultListenerAdapter;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.ConsultRequest;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.ConsultResponseInfo;
import psychology.utan.com.data.net.response.realdata.FindProvacyResponseInfo;
import psychology.utan.com.data.net.response.realdata.LoginResponseInfo;
import psychology.utan.com.domain.eventbus.EventBusManager;
import psychology.utan.com.domain.eventbus.EventType;
import psychology.utan.com.presentation.login.view.IGetCodeView;
import psychology.utan.com.presentation.login.view.IUserLoginView;
import psychology.utan.com.presentation.login.view.IUserRegister;
import psychology.utan.com.presentation.main.view.IFindRandomConsultView;
import psychology.utan.com.presentation.setting.view.ILoginOutView;

public class DomainManager {
    private final UtilsLog lg = UtilsLog.getLogger(DomainManager.class);

    /**
     * Eagerly created singleton; class initialization makes getInstance return the same object on
     * every call without locking.
     */
    private static DomainManager instance = new DomainManager();

    public static DomainManager getInstance() {
        return instance;
    }

    /**
     * Reads the auth info that login stores and logout clears.
     */
    public AuthInfo getAuthInfo() {
        return CacheManager.getIns().get("KEY_AUTH_INFO", AuthInfo.class);
    }

    public void loginin(final IUserLoginView loginView) {
        // Nothing is sent and no loading shows unless the view approves its own account and
        // password input.
        if (loginView.checkUserLoginParamsPreLoading()) {
            loginView.showLoading();

            UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.getLogin(loginView.getAccount(), loginView.getPassword()), new PsychologyResponseWhenFailedForToast<LoginResponseInfo>() {
                @Override
                protected void onServiceSuccess(LoginResponseInfo successInfo) {
                    // Auth info is cached before user_login_in is posted, so subscribers can
                    // already read it through getAuthInfo.
                    CacheManager.getIns().put("KEY_AUTH_INFO", AuthInfo.createAuthInfo(successInfo));
                    EventBusManager.getDefault().post(EventType.user_login_in);
                    // The balance comes from a separate queued request, and operateSuccessResult
                    // below runs without waiting for it.
                    UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.findPrivacy(), new PsychologyResponseResultListenerAdapter<FindProvacyResponseInfo>() {
                        @Override
                        protected void onServiceSuccess(FindProvacyResponseInfo successInfo) {
                            // The balance string is parsed, so 12.50 becomes 12.5; a non-numeric
                            // value makes Double.valueOf throw NumberFormatException.
                            UtilsAuth.modifyUserBalance(Double.valueOf(successInfo.getBalance()));
                        }
                    });

                    loginView.operateSuccessResult();
                }

                @Override
                public void onAnalyzeCompletion() {
                    // This is the only place the login spinner is hidden, pairing with showLoading
                    // above.
                    loginView.hideLoading();
                }
            });
        }
    }

    public void clearLocalUserInfo() {
        CacheManager.getIns().clean("KEY_AUTH_INFO");
    }

    public void loginOut(final ILoginOutView loginOutView) {
        loginOutView.showDialog();
        // All local teardown sits in onAnalyzeCompletion, and no success handler is overridden, so
        // teardown is not tied to a successful reply.
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.loginOff(), new PsychologyResponseResultListenerAdapter() {
            @Override
            public void onAnalyzeCompletion() {
                super.onAnalyzeCompletion();
                loginOutView.hideDialog();
                // Auth is cleared before user_login_out is posted, so subscribers see a logged-out
                // cache.
                CacheManager.getIns().clean("KEY_AUTH_INFO");
                EventBusManager.getDefault().post(EventType.user_login_out);
                // Removes stored conversations so none remain for the next login.
                ConversationListDAO.getDAO().deleteAllConversation();
                loginOutView.loginOutSuccess();
            }
        });
    }

    public void getPhoneCode(final IGetCodeView iGetCodeView) {
        if (!iGetCodeView.checkGetCodeParamsPreLoading()) {
            // Invalid input only logs, and the view gets no callback; the check runs a second time
            // to build the message.
            lg.e("getPhoneCode：checkGetCodeParamsPreLoading is " + iGetCodeView.checkGetCodeParamsPreLoading());
        } else {
            iGetCodeView.showLoading();
            // Success arrives through onServiceSuccessWithoutResult, so no List data is used here.
            UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.getPhoneCode(iGetCodeView.getPhoneNumber(),iGetCodeView.isRequestForRegister()), new PsychologyResponseWhenFailedForToast<List>() {
                @Override
                protected void onServiceSuccessWithoutResult() {
                    iGetCodeView.getCodeSuccess();
                }

                @Override
                public void onAnalyzeCompletion() {
                    iGetCodeView.hideLoading();
                }
            });
        }
    }

    public void register(final IUserRegister iUserRegister) {
        if (iUserRegister.checkRegisterParams()) {
            iUserRegister.showLoading();
            // Raw listener type: the reply payload is ignored and only success is passed to the
            // view.
            UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.register(iUserRegister.getAccount(), iUserRegister.getPassword(), iUserRegister.getCode()), new PsychologyResponseWhenFailedForToast() {
                @Override
                protected void onServiceSuccess(Object successInfo) {
                    iUserRegister.registerSUccess();
                }

                @Override
                public void onAnalyzeCompletion() {
                    iUserRegister.hideLoading();
                }
            });
        }
    }


    public void findrandomCondults(final IFindRandomConsultView baseView) {
        baseView.showLoading();
        // The user id is read from cached auth info, so this needs a prior login; the consult list
        // goes straight to the view.
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(ConsultRequest.findRandomConsult(DomainManager.getInstance().getAuthInfo().getUserid()), new PsychologyResponseWhenFailedForToast<List<ConsultResponseInfo>>() {
            @Override
            protected void onServiceSuccess(List<ConsultResponseInfo> successInfo) {
                baseView.dealSuccessData(successInfo);
            }

            @Override
            public void onAnalyzeCompletion() {
                baseView.hideLoading();
            }
        });


    }
}
