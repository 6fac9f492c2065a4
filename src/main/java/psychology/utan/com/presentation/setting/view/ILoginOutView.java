package psychology.utan.com.presentation.setting.view;

/**
 * 退出登录的视图接口
 */
public interface ILoginOutView {
    void showDialog();

    void hideDialog();

    void loginOutSuccess();
}
