package com.ixnefen.psychology;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.user.AppRecommendActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J18: the side menu's app recommendations list the server's apps; tap and confirm opens the link. */
public class AppRecommendTest extends AppTestBase {

    @Test
    public void listsServerAppsAndConfirmedTapOpensLink() throws Exception {
        final LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_passwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        NormalIndexActivity index = Robolectric.buildActivity(NormalIndexActivity.class).setup().get();
        index.findViewById(R.id.btn_app_recommend).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(AppRecommendActivity.class.getName(), next.getComponent().getClassName());
        AppRecommendActivity apps = launch(next);

        final ListView list = (ListView) apps.findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        shadowOf(list).populateItems();
        assertEquals("今日资讯", ((TextView) list.getChildAt(0).findViewById(R.id.jingpin_name)).getText().toString());
        list.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent view = waitForStarted(apps);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://m.app.example/html/app?id=2"), view.getData());
    }
}
