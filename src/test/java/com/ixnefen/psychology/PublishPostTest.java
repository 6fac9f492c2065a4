package com.ixnefen.psychology;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.plaza.PublishAskAnswerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubs.server.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post (密答) from the feed's "+" menu: text, an optional photo, the points earned. */
public class PublishPostTest extends AppTestBase {

    /** Logs in as the user 1001 through the side menu, then picks 密答 from the feed's "+" menu. */
    private PublishAskAnswerActivity openPublish() throws Exception {
        UtanPreference.getInstance(app()).storeRefreshViewPager(true);
        ActivityController<NormalIndexActivity> home = Robolectric.buildActivity(NormalIndexActivity.class).setup();
        home.get().findViewById(R.id.btn_person_info).performClick();
        logIn(launch(shadowOf(home.get()).getNextStartedActivity()), "13800000001");
        home.pause().resume();
        ViewPager pager = (ViewPager) home.get().findViewById(R.id.vpager);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        tab.findViewById(R.id.btn_save).performClick();
        tab.findViewById(R.id.squart_dialog_privateanswer_img).performClick();
        return launch(shadowOf(home.get()).getNextStartedActivity());
    }

    private static void publish(PublishAskAnswerActivity publish, String text) {
        ((EditText) publish.findViewById(R.id.editaskanswercontent)).setText(text);
        publish.findViewById(R.id.btn_save).performClick();
    }

    private static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void textPostShowsThePointsEarned() throws Exception {
        PublishAskAnswerActivity publish = openPublish();
        publish(publish, "今天心情不错");
        waitForFinish(publish);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("恭喜获得5优豆", ShadowToast.getTextOfLatestToast());
        AppState.Mimi post = server.app().mimis().get(0);
        assertEquals("今天心情不错", post.content);
        assertEquals(1001, post.userId);
        assertEquals("", post.picurl);
    }

    @Test
    public void photoFromTheGalleryIsUploadedWithThePost() throws Exception {
        PublishAskAnswerActivity publish = openPublish();
        publish.findViewById(R.id.publishimg).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1); // 从相册选择
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app().getCacheDir(), "photo.png");
        Bitmap pixels = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        pixels.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        pixels.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        shadowOf(publish).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeFile(photo.getPath())));

        publish(publish, "分享一张照片");
        waitForFinish(publish);
        AppState.Mimi post = server.app().mimis().get(0);
        assertEquals("分享一张照片", post.content);
        assertTrue(post.picurl, post.picurl.startsWith(AppState.APP_URL + "/files/"));
        AppState.StoredFile file = server.app().file(post.picurl.substring((AppState.APP_URL + "/files/").length()));
        assertEquals(1001, file.ownerId);
        assertTrue(file.bytes.length > 0);
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        PublishAskAnswerActivity publish = openPublish();
        publish(publish, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您输入的字符不能为空或者超出100字符", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(4, server.app().mimis().size());
    }
}
