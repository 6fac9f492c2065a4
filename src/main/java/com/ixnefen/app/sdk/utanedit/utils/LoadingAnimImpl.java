package com.ixnefen.app.sdk.utanedit.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ixnefen.app.sdk.view.LoadingAnim;

/**
 * loading图标的旋转动画
 */
public class LoadingAnimImpl implements LoadingAnim {

    @Override
    public void startAnim(View v) {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotate);
    }

    @Override
    public void stopAnim(View v) {
        v.clearAnimation();
    }
}
