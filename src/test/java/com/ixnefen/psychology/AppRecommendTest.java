package com.ixnefen.psychology;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.user.AppRecommendActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The side menu's app recommendations list the server's apps; tap and confirm opens the link. */
public class AppRecommendTest extends AppTestBase {

    @Test
    public void listsServerAppsAndConfirmedTapOpensLink() throws Exception {
        NormalIndexActivity index = loginAndOpenHome("13800000001");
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
