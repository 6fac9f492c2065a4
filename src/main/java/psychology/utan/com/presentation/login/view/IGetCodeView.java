/*
 * A view for requesting a verification code: it checks input, gives the phone number and register
 * flag, and reports success.
 */
package psychology.utan.com.presentation.login.view;

/**
 * 请求验证码的视图接口
 */
public interface IGetCodeView extends IBaseView {
    public boolean checkGetCodeParamsPreLoading();
    public String getPhoneNumber();
    public boolean isRequestForRegister();
    public void getCodeSuccess();
}
