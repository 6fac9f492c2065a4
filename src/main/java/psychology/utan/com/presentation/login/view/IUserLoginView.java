/*
 * A login screen: it checks input before the request, gives the account and password, and reports
 * success.
 */
package psychology.utan.com.presentation.login.view;

public interface IUserLoginView extends  IBaseView{
    public boolean checkUserLoginParamsPreLoading();
    public String getAccount();
    public String getPassword();
    public void operateSuccessResult();
}
