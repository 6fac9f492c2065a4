package com.mivelor.unity_base_dev_helper.comn_helper;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.host.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The gesture manager on a plain, non-clickable view, touched through its parent. */
@RunWith(HostRunner.class)
public class CommonGestureControlManagerTest {

    @Test
    public void tapOnNonClickableViewReportsSingleClick() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        View target = new View(context);
        parent.addView(target, new FrameLayout.LayoutParams(100, 100));
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        parent.measure(size, size);
        parent.layout(0, 0, 100, 100);
        final View[] clicked = new View[1];
        new CommonGestureControlManager().registerGestureControlManager(target, view -> clicked[0] = view, null);

        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertSame(target, clicked[0]);
    }
}
