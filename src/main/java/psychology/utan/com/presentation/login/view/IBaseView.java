/*
 * Loading, loading-failure and hide-loading callbacks that the login view interfaces extend.
 */
package psychology.utan.com.presentation.login.view;

public interface IBaseView {
    void hideLoading();

    void showFailedError();

    void showLoading();
}
