/*
 * Drives password recovery from a phone number, a texted code and a new password. Tapping the
 * get-code button hands this view to DomainManager.getPhoneCode, which works through the
 * IGetCodeView methods here; getCodeSuccess then starts a 60-second countdown that keeps that
 * button disabled. Tapping finish first verifies the code and, only if that succeeds, sends the
 * retrieve request, closing the screen when it succeeds. loadData creates both the progress dialog
 * and the timer, so it must run before any click handler, showLoading, hideLoading or
 * getCodeSuccess.
 */
package psychology.utan.com.presentation.login;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.ForgetPwdResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.login.view.IGetCodeView;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * 找回密码Fragment
 */
public class ForgetPwdFragment extends BindDynamicContainerBaseFragment implements View.OnClickListener, IGetCodeView {

    private SimpleTopbarLayoutView topbarFragForgetPwd;
    private EditText edtIncludeAboutUserPwdForPhone;
    private EditText edtIncludeAboutUserPwdForCode;
    private EditText edtIncludeAboutUserPwdForPwd;
    private ImageView imgIncludeAboutUserPwdForShowPwd;
    private TextView tvIncludeAboutUserPwdGet;
    private TextView tvFragForgetPwdFinish;

    private UtilsLog lg = UtilsLog.getLogger(ForgetPwdFragment.class);

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_forgin_pwd;
    }

    @Override
    public void analysisRootView(View rootView) {
        edtIncludeAboutUserPwdForCode = (EditText) generateView(R.id.edtIncludeAboutUserPwdForCode);
        edtIncludeAboutUserPwdForPhone = (EditText) generateView(R.id.edtIncludeAboutUserPwdForPhone);
        edtIncludeAboutUserPwdForPwd = (EditText) generateView(R.id.edtIncludeAboutUserPwdForPwd);
        topbarFragForgetPwd = (SimpleTopbarLayoutView) generateView(R.id.topbarFragForgetPwd);
        imgIncludeAboutUserPwdForShowPwd = (ImageView) generateView(R.id.imgIncludeAboutUserPwdForShowPwd);
        tvIncludeAboutUserPwdGet = (TextView) generateView(R.id.tvIncludeAboutUserPwdGet);
        tvFragForgetPwdFinish = (TextView) generateView(R.id.tvFragForgetPwdFinish);
    }

    @Override
    public void loadData() {
        topbarFragForgetPwd.addLeft(topbarFragForgetPwd.createImageView(R.drawable.button_back_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurActivity().backUpFragmentOrFinishActivity();
            }
        });
        topbarFragForgetPwd.addCenter(topbarFragForgetPwd.createTextview("找回密码"));
        tvIncludeAboutUserPwdGet.setBackgroundResource(R.drawable.btn_blue_66);
        mProgressDialog = PsychologyProgressDialog.create(getCurActivity());
        // Simulates one tap on the eye icon; if this fragment is already its listener, onClick
        // flips it from unselected to selected, which masks the password field from the start.
        imgIncludeAboutUserPwdForShowPwd.performClick();
        // Counts down 60,000 ms in 1,000 ms steps; this one timer object is started again by
        // getCodeSuccess for each new code.
        mCountDownTimer = new CountDownTimer(wholeCountDownTime, frequencyForCountDOwnTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on each tick keeps the user from requesting another code while the
                // countdown runs; the isEnabled check avoids setting it again every second.
                if (tvIncludeAboutUserPwdGet.isEnabled()) {
                    tvIncludeAboutUserPwdGet.setEnabled(false);
                }
                // Integer division gives whole seconds left, e.g. 42,700 ms remaining shows "42s".
                tvIncludeAboutUserPwdGet.setText((millisUntilFinished / frequencyForCountDOwnTime + "s"));
            }

            @Override
            public void onFinish() {
                // Once the 60 seconds end, the button is usable again and shows the retry label.
                tvIncludeAboutUserPwdGet.setEnabled(true);
                tvIncludeAboutUserPwdGet.setText("重获验证码");
            }
        };
    }

    @Override
    public void addListener() {
        imgIncludeAboutUserPwdForShowPwd.setOnClickListener(this);
        tvIncludeAboutUserPwdGet.setOnClickListener(this);
        tvFragForgetPwdFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFragForgetPwdFinish:
                // The dialog stays up across both chained requests; it is hidden when the verify
                // step fails or when the retrieve step completes.
                showLoading();
                final String phoneNumber = getPhoneNumber();
                final String code = edtIncludeAboutUserPwdForCode.getText().toString();
                // Phone and code are captured at click time; false is passed here where
                // RegisterFragment passes true, matching isRequestForRegister.
                UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.verifyMobileCode(phoneNumber,code,false),
                        new PsychologyResponseWhenFailedForToast() {
                            @Override
                            protected void onServiceSuccessWithoutResult() {
                                // The new password is read when verification succeeds, not when
                                // finish was tapped.
                                UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.retrieve(phoneNumber,code,
                                        edtIncludeAboutUserPwdForPwd.getText().toString()), new PsychologyResponseWhenFailedForToast<ForgetPwdResponseInfo>() {
                                    @Override
                                    protected void onServiceSuccess(ForgetPwdResponseInfo successInfo) {
                                        UtilsToast.show("修改密码成功");
                                        getCurActivity().backUpFragmentOrFinishActivity();
                                    }

                                    @Override
                                    public void onAnalyzeCompletion() {
                                        // Hides the dialog for the retrieve step; the verify
                                        // step's failure path hides it separately.
                                        hideLoading();
                                    }
                                });

                            }

                            @Override
                            protected void onServiceFailed(String failedInfo) {
                                // Keeps the base failure handling, then hides the dialog that the
                                // finish tap showed.
                                super.onServiceFailed(failedInfo);
                                hideLoading();
                            }
                        });
                break;
            case R.id.imgIncludeAboutUserPwdForShowPwd:
                // Flips the selection; selected means masked input, unselected shows the password
                // as plain text.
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
        // Raw text from the phone field, not trimmed, and may be empty.
        return edtIncludeAboutUserPwdForPhone.getText().toString();
    }

    /**
     * Countdown length of 60 s with a 1 s tick; the tick label divides by the tick interval to
     * show seconds.
     */
    private static final long wholeCountDownTime = 60 * 1000;
    private static final long frequencyForCountDOwnTime = 1000;

    private CountDownTimer mCountDownTimer;
    private ProgressDialog mProgressDialog;

    @Override
    public boolean isRequestForRegister() {
        return false;
    }

    @Override
    public boolean checkGetCodeParamsPreLoading() {
        // isNotBlank rejects empty and whitespace-only input; on rejection a toast asks for the
        // phone number and false is returned.
        if (StringUtils.isNotBlank(getPhoneNumber())) {
            return true;
        } else {
            UtilsToast.show("请输入手机号");
            return false;
        }
    }

    @Override
    public void showLoading() {
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Only hides the dialog, so the same object is shown again by later showLoading calls.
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
}
