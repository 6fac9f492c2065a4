/*
 * A registration screen: it checks input, gives the code, account and password, and reports
 * success.
 */
package psychology.utan.com.presentation.login.view;

public interface IUserRegister extends IBaseView {
    public boolean checkRegisterParams();
    public String getCode();
    public String getAccount();
    public String getPassword();
    public void registerSUccess();
}
