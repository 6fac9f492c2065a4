package com.ixnefen.app.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixnefen.app.sdk.utanphotopicker.activity.SelectPhotoActivity;
import com.ixnefen.app.toutiao.activity.FootPrintActivity;
import com.ixnefen.app.toutiao.activity.LoginActivity;
import com.ixnefen.app.toutiao.activity.PersionCenterActivity;
import com.ixnefen.app.toutiao.activity.SetTextSizeActivity;
import com.ixnefen.app.toutiao.activity.SettingActivity;
import com.ixnefen.app.toutiao.activity.UserSettingActivity;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.NewsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre logged out and in, settings, font size, the user's avatar and nickname. */
public class NewsPersonCentreTest extends NewsTestBase {

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutCentreAsksToLogInForPersonalEntries() throws Exception {
        PersionCenterActivity centre = openPersonCentre();
        assertEquals("登录/注册", ((EditText) centre.findViewById(R.id.login_register_btn)).getText().toString());
        assertEquals(View.GONE, centre.findViewById(R.id.subscribe).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.bigV).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.article).getVisibility());
        centre.findViewById(R.id.foot).performClick();
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("from_foot", login.getStringExtra("from"));
        centre.findViewById(R.id.systemInfo).performClick();
        assertEquals("from_system_info", shadowOf(centre).getNextStartedActivity().getStringExtra("from"));
        centre.findViewById(R.id.layoutSetting).performClick();
        assertEquals(SettingActivity.class.getName(), startedClass(centre));
    }

    @Test
    public void loggedInCentreShowsTheReaderHisEntriesAndTheUnreadDot() throws Exception {
        final PersionCenterActivity centre = logInFromPersonCentre();
        assertEquals("读者小新", ((EditText) centre.findViewById(R.id.login_register_btn)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.subscribe).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.bigV).getVisibility());
        // the seeded activities are unread
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return centre.findViewById(R.id.persion_point).getVisibility() == View.VISIBLE;
            }
        });
        centre.findViewById(R.id.foot).performClick();
        Intent foot = shadowOf(centre).getNextStartedActivity();
        assertEquals(FootPrintActivity.class.getName(), foot.getComponent().getClassName());
        assertEquals(3001L, foot.getLongExtra("userid", 0));
    }

    /** Settings, logged in: the new-message switch is kept, and logout ends the session on both sides. */
    @Test
    public void settingsKeepTheMessageSwitchAndLogOut() throws Exception {
        PersionCenterActivity centre = logInFromPersonCentre();
        centre.findViewById(R.id.layoutSetting).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        SettingActivity setting = launch(intent);
        CheckBox newMsg = (CheckBox) setting.findViewById(R.id.switchNewMsg);
        assertTrue(newMsg.isChecked());
        newMsg.performClick();
        List<Intent> sent = shadowOf((android.app.Application) app()).getBroadcastIntents();
        Intent push = sent.get(sent.size() - 1);
        assertEquals("top.push", push.getAction());
        assertFalse(push.getBooleanExtra("push", true));
        setting.finish();
        setting = launch(intent);
        assertFalse("the switch stays off", ((CheckBox) setting.findViewById(R.id.switchNewMsg)).isChecked());

        final String token = UserInfoUtils.getYRTOKEN();
        setting.findViewById(R.id.layoutSignOut).performClick();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        final SettingActivity s = setting;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return s.isFinishing();
            }
        });
        assertEquals(SettingActivity.RESULT_CODE_SETTING, shadowOf(setting).getResultCode());
        assertFalse(UserInfoUtils.isLoginSuccesss());
        assertEquals(null, server.news().state().userForToken(token));
    }

    /** Font size: chosen in settings, kept in configs/size, shown again next time. */
    @Test
    public void fontSizeIsChosenFromSettings() throws Exception {
        PersionCenterActivity centre = openPersonCentre();
        centre.findViewById(R.id.layoutSetting).performClick();
        SettingActivity setting = launch(shadowOf(centre).getNextStartedActivity());
        setting.findViewById(R.id.layoutFont).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        SetTextSizeActivity size = launch(intent);
        assertEquals(View.VISIBLE, size.findViewById(R.id.imageFontSizeArrow_middle).getVisibility());
        size.findViewById(R.id.layoutFont_large).performClick();
        size.findViewById(R.id.tab_bar_back).performClick();
        assertTrue(size.isFinishing());
        assertEquals("large", app().getSharedPreferences("configs", Context.MODE_PRIVATE).getString("size", ""));
        size = launch(intent);
        assertEquals(View.VISIBLE, size.findViewById(R.id.imageFontSizeArrow_large).getVisibility());
        assertEquals(View.GONE, size.findViewById(R.id.imageFontSizeArrow_middle).getVisibility());
    }

    private UserSettingActivity openUserSettings() throws Exception {
        PersionCenterActivity centre = logInFromPersonCentre();
        centre.findViewById(R.id.icon_user).performClick();
        return launch(shadowOf(centre).getNextStartedActivity());
    }

    /** Picks a new avatar and waits until the uploaded one is saved on the server and on the screen. */
    private void pickAvatar(UserSettingActivity user) throws Exception {
        user.findViewById(R.id.icon_user).performClick();
        Intent pick = shadowOf(user).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());

        File png = new File(app().getCacheDir(), "avatar.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(user).receiveResult(pick, 4, new Intent().putExtra("path", png.getPath()));
        final NewsState.User reader = server.news().state().users.get(3001);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UserInfoUtils.getAvatar().startsWith(NewsState.IMG_URL + "/upload/");
            }
        });
        assertEquals(UserInfoUtils.getAvatar(), reader.avatar);
    }

    /** User settings from the avatar: the picker's path is uploaded and saved as avatar; the nickname too. */
    @Test
    public void avatarAndNicknameAreSavedOnTheServer() throws Exception {
        UserSettingActivity user = openUserSettings();
        pickAvatar(user);
        final NewsState.User reader = server.news().state().users.get(3001);
        ((EditText) user.findViewById(R.id.et_nickname)).setText("小新改名");
        user.findViewById(R.id.tab_bar_user_finish).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "小新改名".equals(UserInfoUtils.getRealname());
            }
        });
        assertEquals("小新改名", reader.realname);
    }

    /** A nickname the server refused is not sent again with the next avatar, which is then saved. */
    @Test
    public void aRefusedNicknameDoesNotHoldBackTheNextAvatar() throws Exception {
        UserSettingActivity user = openUserSettings();
        ((EditText) user.findViewById(R.id.et_nickname)).setText("心理学堂");
        user.findViewById(R.id.tab_bar_user_finish).performClick();
        awaitToast("昵称已被使用");
        pickAvatar(user);
        assertEquals("读者小新", server.news().state().users.get(3001).realname);
    }

    /** An avatar upload the server refuses shows the server's message. */
    @Test
    public void aRefusedAvatarUploadShowsTheServersMessage() throws Exception {
        UserSettingActivity user = openUserSettings();
        user.findViewById(R.id.icon_user).performClick();
        Intent pick = shadowOf(user).getNextStartedActivity();
        File empty = new File(app().getCacheDir(), "empty.png");
        new FileOutputStream(empty).close();
        shadowOf(user).receiveResult(pick, 4, new Intent().putExtra("path", empty.getPath()));
        awaitToast("上传的文件为空");
    }
}
