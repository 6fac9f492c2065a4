package com.ixnefen.psychology;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.model.user.UserData;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.user.PersonInfoActivity;
import com.ixnefen.psychology.ui.user.UpdatePasswdActivity;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Person info (name, sex, avatar, logout) and password change, reached from the side menu. */
public class PersonInfoTest extends AppTestBase {

    /** Logs in through the login screen, then opens person info from the home shell's side menu. */
    private PersonInfoActivity openPersonInfo() throws Exception {
        NormalIndexActivity index = loginAndOpenHome("13800000001");
        index.findViewById(R.id.btn_person_info).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) activity.findViewById(R.id.crouton)).getText().toString());
            }
        });
    }

    /** The server's profile of the user, through the app's user.getProfile. */
    private static UserData profile(int userId) throws Exception {
        final Object[] result = new Object[1];
        UserManager.getProfiles(app(), userId, new RequestListener() {
            public void onResult(int code, Object data) {
                result[0] = data;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        return (UserData) result[0];
    }

    private static boolean canLogin(String pwd) throws Exception {
        final Integer[] code = new Integer[1];
        UserManager.login(app(), "13800000001", pwd, new RequestListener() {
            public void onResult(int c, Object data) {
                code[0] = c;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return code[0] != null;
            }
        });
        return code[0] == 0;
    }

    @Test
    public void savedNameAndSexReachTheServer() throws Exception {
        PersonInfoActivity info = openPersonInfo();
        ((EditText) info.findViewById(R.id.txt_current_user_name)).setText("小红");
        info.findViewById(R.id.layout_sex).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1); // 女
        info.findViewById(R.id.btn_save).performClick();
        waitForText(info, "修改资料成功");
        UserData server = profile(1001);
        assertEquals("小红", server.getRealName());
        assertEquals(0, server.getSex());
    }

    @Test
    public void refusedSaveShowsServerMessageAndAllowsRetry() throws Exception {
        PersonInfoActivity info = openPersonInfo();
        UtanPreference.getInstance(info).storeCurrentUserToken("expired-token");
        ((EditText) info.findViewById(R.id.txt_current_user_name)).setText("小红");
        info.findViewById(R.id.btn_save).performClick();
        waitForText(info, "请先登录");
        assertTrue(info.findViewById(R.id.btn_save).isEnabled());
    }

    /** Opens the avatar's photo dialog and picks the choice; returns the intent it starts. */
    private static Intent chooseAvatarFrom(PersonInfoActivity info, int choice) {
        info.findViewById(R.id.img_current_user_avater).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(choice);
        return shadowOf(info).getNextStartedActivityForResult().intent;
    }

    /** Crops what the activity asks to crop, and checks the cropped avatar is uploaded and set. */
    private static void cropAndCheckAvatarSet(PersonInfoActivity info) throws Exception {
        ShadowActivity shadow = shadowOf(info);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xff4a90d9);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitForText(info, "更新头像成功");
        String avatar = UtanPreference.getInstance(info).getCurrentUserAvater();
        assertTrue(avatar, avatar.startsWith("http://m.app.example/files/"));
        assertEquals(avatar, profile(1001).getAvatar());
    }

    @Test
    public void croppedAvatarIsUploadedAndSet() throws Exception {
        PersonInfoActivity info = openPersonInfo();
        Intent pick = chooseAvatarFrom(info, 1); // from the gallery
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        cropAndCheckAvatarSet(info);
    }

    @Test
    public void cameraAvatarIsUploadedAndSet() throws Exception {
        new File(UtanConstants.chat_img_folder).mkdirs(); // as the app's start (SplashNewActivity) makes it
        PersonInfoActivity info = openPersonInfo();
        Intent capture = chooseAvatarFrom(info, 0); // the camera
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap taken = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
            taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(new File(UtanConstants.chat_img_folder, "chat_temp.jpg").length() > 0);
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        cropAndCheckAvatarSet(info);
    }

    @Test
    public void logoutClearsTheSavedToken() throws Exception {
        final PersonInfoActivity info = openPersonInfo();
        info.findViewById(R.id.btn_login_out).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return info.isFinishing();
            }
        });
        assertEquals("", UtanPreference.getInstance(info).getCurrentUserToken());
    }

    // ---------------------------------------------------------------- password change

    private UpdatePasswdActivity openUpdatePasswd() throws Exception {
        PersonInfoActivity info = openPersonInfo();
        info.findViewById(R.id.layout_passwd).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(UpdatePasswdActivity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static void submit(UpdatePasswdActivity act, String oldPwd, String newPwd) {
        ((EditText) act.findViewById(R.id.edit_oldpasswd)).setText(oldPwd);
        ((EditText) act.findViewById(R.id.edit_newpassword)).setText(newPwd);
        ((EditText) act.findViewById(R.id.edit_renewpasswd)).setText(newPwd);
        act.findViewById(R.id.btn_update_passwd).performClick();
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        UpdatePasswdActivity act = openUpdatePasswd();
        submit(act, "123456", "654321");
        waitForText(act, "修改成功");
        assertTrue(canLogin("654321"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        UpdatePasswdActivity act = openUpdatePasswd();
        submit(act, "000000", "654321");
        waitForText(act, "原密码错误");
        assertTrue(act.findViewById(R.id.btn_update_passwd).isEnabled());
        assertTrue(canLogin("123456"));
    }
}
