package com.ixnefen.psychology;

import android.content.Intent;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.SplashNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LaunchTest extends AppTestBase {

    @Test
    public void loggedOutLaunchOpensHomeShell() throws Exception {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(NormalIndexActivity.class.getName(), next.getComponent().getClassName());
        NormalIndexActivity index = launch(next);
    }
}
