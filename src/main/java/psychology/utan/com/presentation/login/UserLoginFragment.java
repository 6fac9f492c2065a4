/*
 * Login screen that reads an account and password, hands this view to DomainManager.loginin, and
 * supplies the IUserLoginView callbacks that flow uses for validation, the loading dialog and
 * success. Other taps open the register or forgot-password fragment, or close the activity to
 * continue without logging in. After a successful login the persistent connection is started and
 * then the activity closes if it is on top. loadData creates the progress dialog, so it must run
 * before showLoading or hideLoading.
 */
package psychology.utan.com.presentation.login;

import android.app.ProgressDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.DefaultApplication;
import psychology.utan.com.presentation.login.view.IUserLoginView;

public class UserLoginFragment extends BindDynamicContainerBaseFragment implements IUserLoginView ,
        View.OnClickListener{
    private TextView tvLogin, tvRegister, tvFragLoginForgetPwd, tvFragLoginContinueUseNoAuth;
    private ImageView imgAboutForShowPwd;
    private EditText edtFragLoginAccount,edtFragLoginPwd;
    private ProgressDialog progressDialog;

    private final UtilsLog lg = UtilsLog.getLogger(UserLoginFragment.class);

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_login;
    }

    @Override
    public void analysisRootView(View rootView) {
        tvLogin = (TextView) generateView(R.id.tvLogin);
        tvRegister = (TextView) generateView(R.id.tvRegister);
        tvFragLoginForgetPwd = (TextView) generateView(R.id.tvFragLoginForgetPwd);
        tvFragLoginContinueUseNoAuth = (TextView) generateView(R.id.tvFragLoginContinueUseNoAuth);
        edtFragLoginAccount = (EditText) generateView(R.id.edtFragLoginAccount);
        edtFragLoginPwd = (EditText) generateView(R.id.edtFragLoginPwd);
        imgAboutForShowPwd = (ImageView) generateView(R.id.imgAboutForShowPwd);
    }

    @Override
    public void loadData() {
        progressDialog = PsychologyProgressDialog.create(getCurActivity());
        // Simulates one tap on the eye icon; if this fragment is already its listener, onClick
        // flips it to selected, which masks the password field.
        imgAboutForShowPwd.performClick();
    }

    @Override
    public void addListener() {
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvFragLoginForgetPwd.setOnClickListener(this);
        tvFragLoginContinueUseNoAuth.setOnClickListener(this);
        imgAboutForShowPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAboutForShowPwd:
                // Selected means masked input, unselected shows the password as plain text.
                imgAboutForShowPwd.setSelected(imgAboutForShowPwd.isSelected()?false:true);
                edtFragLoginPwd.setInputType(imgAboutForShowPwd.isSelected()? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case R.id.tvFragLoginForgetPwd:
                lg.e("onClick with tvFragLoginForgetPwd");
                // A new fragment instance is pushed on every tap.
                getCurActivity().enterFragment(new ForgetPwdFragment());
                break;
            case R.id.tvLogin:
                // loginin drives the login through this view's callbacks below, starting from the
                // account and password getters.
                DomainManager.getInstance().loginin(this);
                break;
            case R.id.tvRegister:
                getCurActivity().enterFragment(new RegisterFragment());
                break;
            case R.id.tvFragLoginContinueUseNoAuth:
                //直接销毁当前的activity
                ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public String getAccount() {
        return edtFragLoginAccount.getText().toString();
    }

    @Override
    public String getPassword() {
        return edtFragLoginPwd.getText().toString();
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void operateSuccessResult() {
        // The persistent connection is started before the activity is closed.
        DefaultApplication.loadPersistentConnecttion();
        //直接销毁当前的activity
        ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
    }

    @Override
    public void showFailedError() {
    }

    @Override
    public boolean checkUserLoginParamsPreLoading() {
        // Account is checked first, then password; only the first blank field gets a toast, and
        // true comes back only when both are non-blank.
        if(StringUtils.isBlank(getAccount())) {
            UtilsToast.show("请输入手机号");
        }else if(StringUtils.isBlank(getPassword())) {
            UtilsToast.show("请输入密码");
        }else {
            return  true;
        }
        return  false;
    }
}
