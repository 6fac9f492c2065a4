/*
 * Drives sign-up from a phone number, a texted code and a password, with the same code countdown
 * and eye-icon toggle as the forgot-password screen. Tapping finish checks the three fields,
 * verifies the code, then sends the register request; on success it caches the returned auth info,
 * posts a login event and closes the activity if it is on top. Tapping get-code hands this view to
 * DomainManager.getPhoneCode. The agreement line is rendered from HTML with a custom tag handler
 * whose click opens AgreeFragment. loadData creates the dialog and timer, so it must run before
 * any click handler or getCodeSuccess.
 */
package psychology.utan.com.presentation.login;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.AgreeFragment;
import psychology.utan.com.AgreeLinkTagHandler;
import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.cache.CacheManager;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.RegisterResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.domain.eventbus.EventBusManager;
import psychology.utan.com.domain.eventbus.EventType;
import psychology.utan.com.presentation.login.view.IGetCodeView;
import psychology.utan.com.presentation.login.view.IUserRegister;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * 注册Fragment
 */
public class RegisterFragment extends BindDynamicContainerBaseFragment implements View.OnClickListener, IGetCodeView, IUserRegister {

    private SimpleTopbarLayoutView topbarFragRegister;
    private ImageView imgIncludeAboutUserPwdForShowPwd;
    private TextView tvIncludeAboutUserPwdGet;
    private TextView tvFragRegisterFinish;
    private EditText edtIncludeAboutUserPwdForPhone;
    private EditText edtIncludeAboutUserPwdForCode;
    private EditText edtIncludeAboutUserPwdForPwd;
    private TextView cboxFragRegister;


    private UtilsLog lg = UtilsLog.getLogger(RegisterFragment.class);

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_register;
    }

    @Override
    public void analysisRootView(View rootView) {
        topbarFragRegister = (SimpleTopbarLayoutView) generateView(R.id.topbarFragRegister);
        imgIncludeAboutUserPwdForShowPwd = (ImageView) generateView(R.id.imgIncludeAboutUserPwdForShowPwd);
        tvIncludeAboutUserPwdGet = (TextView) generateView(R.id.tvIncludeAboutUserPwdGet);
        tvFragRegisterFinish = (TextView) generateView(R.id.tvFragRegisterFinish);
        edtIncludeAboutUserPwdForPhone = (EditText) generateView(R.id.edtIncludeAboutUserPwdForPhone);
        edtIncludeAboutUserPwdForCode = (EditText) generateView(R.id.edtIncludeAboutUserPwdForCode);
        edtIncludeAboutUserPwdForPwd = (EditText) generateView(R.id.edtIncludeAboutUserPwdForPwd);
        cboxFragRegister = (TextView) generateView(R.id.cboxFragRegister);
    }

    @Override
    public void addListener() {
        tvFragRegisterFinish.setOnClickListener(this);
        imgIncludeAboutUserPwdForShowPwd.setOnClickListener(this);
        tvIncludeAboutUserPwdGet.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        topbarFragRegister.addLeft(topbarFragRegister.createImageView(R.drawable.button_back_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurActivity().backUpFragmentOrFinishActivity();
            }
        });
        topbarFragRegister.addCenter(topbarFragRegister.createTextview("注册"));
        tvIncludeAboutUserPwdGet.setBackgroundResource(R.drawable.btn_blue_66);
        // Simulates one tap on the eye icon; if this fragment is already its listener, onClick
        // flips it to selected, which masks the password field.
        imgIncludeAboutUserPwdForShowPwd.performClick();
        mProgressDialog = PsychologyProgressDialog.create(getCurActivity());
        // Counts down 60,000 ms in 1,000 ms steps and is started again for each code by
        // getCodeSuccess.
        mCountDownTimer = new CountDownTimer(wholeCountDownTime, frequencyForCountDOwnTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the get-code button disabled for the whole countdown so no second code is
                // requested meanwhile.
                if (tvIncludeAboutUserPwdGet.isEnabled()) {
                    tvIncludeAboutUserPwdGet.setEnabled(false);
                }
                // Integer division yields whole seconds, e.g. 7,300 ms remaining shows "7s".
                tvIncludeAboutUserPwdGet.setText((millisUntilFinished / frequencyForCountDOwnTime) + "s");
            }

            @Override
            public void onFinish() {
                // After the countdown ends the button is enabled again with the retry label.
                tvIncludeAboutUserPwdGet.setEnabled(true);
                tvIncludeAboutUserPwdGet.setText("重获验证码");
            }
        };
        // The custom psylink tag is handled by AgreeLinkTagHandler, which makes the wrapped
        // agreement title call onHtmlClick when tapped.
        cboxFragRegister.setText(Html.fromHtml("我已经同意《<psylink>优谈开心协议</psylink>》", null, new AgreeLinkTagHandler() {
            @Override
            public void onHtmlClick(View view) {
                lg.e("onHtmlClick");
                // Pushes a new AgreeFragment on each tap.
                getCurActivity().enterFragment(new AgreeFragment());
            }
        }));
        cboxFragRegister.setClickable(true);
        cboxFragRegister.setMovementMethod(LinkMovementMethod.getInstance());//让协议链接可以点击
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFragRegisterFinish:
                final String phoneNumber = getPhoneNumber();
                final String code = edtIncludeAboutUserPwdForCode.getText().toString();
                final String pwd = edtIncludeAboutUserPwdForPwd.getText().toString();
                // Fields are checked in the order phone, code, password; the first blank one gets
                // a toast and returns before showLoading, so neither the dialog nor any request is
                // started.
                if(StringUtils.isBlank(getPhoneNumber())){
                    UtilsToast.show("请输入手机号");
                    return;
                }
                if(StringUtils.isBlank(code)){
                    UtilsToast.show("请输入验证码");
                    return;
                }
                if(StringUtils.isBlank(pwd)){
                    UtilsToast.show("请输入密码");
                    return;
                }
                // From here the dialog stays up until the verify step fails or the register step
                // completes.
                showLoading();
                // true is passed here where the forgot-password screen passes false, matching
                // isRequestForRegister.
                UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.verifyMobileCode(phoneNumber, code, true),
                        new PsychologyResponseWhenFailedForToast() {
                            @Override
                            protected void onServiceSuccessWithoutResult() {
                                // The argument order is phone, password, code, which differs from
                                // retrieve on the forgot-password screen.
                                UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.register(phoneNumber, pwd, code),
                                        new PsychologyResponseWhenFailedForToast<RegisterResponseInfo>() {
                                            @Override
                                            protected void onServiceSuccess(RegisterResponseInfo successInfo) {
                                                AuthInfo authInfo = AuthInfo.createAuthInfo(successInfo);
                                                //保存账户信息的缓存
                                                CacheManager.getIns().put("KEY_AUTH_INFO", authInfo);

                                                // The auth info is cached before the event is
                                                // posted, so a subscriber that reads the cache on
                                                // user_login_in finds the new account.
                                                EventBusManager.getDefault().post(EventType.user_login_in);

                                                // Closes the hosting activity only when it is on top
                                                // of the stack; otherwise it stays open.
                                                ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
                                            }
                                            @Override
                                            public void onAnalyzeCompletion() {
                                                // Hides the dialog for the register step; the verify
                                                // failure path hides it separately.
                                                hideLoading();
                                            }
                                        });

                            }

                            @Override
                            protected void onServiceFailed(String failedInfo) {
                                // Keeps the base failure handling, then hides the dialog the
                                // finish tap showed.
                                super.onServiceFailed(failedInfo);
                                hideLoading();
                            }
                        });


                break;
            case R.id.imgIncludeAboutUserPwdForShowPwd:
                // Selected means masked input, unselected shows the password as plain text.
                imgIncludeAboutUserPwdForShowPwd.setSelected(imgIncludeAboutUserPwdForShowPwd.isSelected()?false:true);
                edtIncludeAboutUserPwdForPwd.setInputType(imgIncludeAboutUserPwdForShowPwd.isSelected()? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case R.id.tvIncludeAboutUserPwdGet:
                // DomainManager drives the code request through this view's IGetCodeView callbacks
                // below.
                DomainManager.getInstance().getPhoneCode(this);
                break;
            default:
                break;
        }
    }

    @Override
    public String getPhoneNumber() {
        // Raw phone field text, not trimmed, possibly empty.
        return edtIncludeAboutUserPwdForPhone.getText().toString();
    }

    /**
     * Countdown length of 60 s with a 1 s tick; the tick label divides by the tick interval to get
     * seconds.
     */
    private static final long wholeCountDownTime = 60 * 1000;
    private static final long frequencyForCountDOwnTime = 1000;

    private CountDownTimer mCountDownTimer;
    private ProgressDialog mProgressDialog;


    @Override
    public boolean isRequestForRegister() {
        // Marks the code request as being for registration; ForgetPwdFragment returns false here.
        return true;
    }

    @Override
    public boolean checkGetCodeParamsPreLoading() {
        // A blank, empty or whitespace-only number returns false without a toast, unlike the
        // forgot-password screen.
        if (StringUtils.isNotBlank(getPhoneNumber())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showLoading() {
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Only hides the dialog, so later showLoading calls reuse the same object.
        mProgressDialog.hide();
    }

    @Override
    public void getCodeSuccess() {
        // Starts the countdown built in loadData; its first tick disables the get-code button.
        mCountDownTimer.start();
    }

    @Override
    public void showFailedError() {

    }


    @Override
    public boolean checkRegisterParams() {
        // Same order and messages as the inline checks in onClick: phone, then code, then
        // password, and only the first blank field gets a toast.
        if(StringUtils.isBlank(getAccount())){
            UtilsToast.show("请输入手机号");
            return false;
        }else if(StringUtils.isBlank(getCode())){
            UtilsToast.show("请输入验证码");
            return false;
        }else if(StringUtils.isBlank(getPassword())){
            UtilsToast.show("请输入密码");
            return false;
        }

        return true;
    }

    @Override
    public String getAccount() {
        // Reads the same phone field as getPhoneNumber.
        return edtIncludeAboutUserPwdForPhone.getText().toString();
    }

    @Override
    public String getCode() {
        return edtIncludeAboutUserPwdForCode.getText().toString();
    }

    @Override
    public String getPassword() {
        return edtIncludeAboutUserPwdForPwd.getText().toString();
    }

    /**
     * Closes the activity only if it is on top of the stack, as the inline success path does.
     */
    @Override
    public void registerSUccess() {
        //finish
        ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
    }
}
