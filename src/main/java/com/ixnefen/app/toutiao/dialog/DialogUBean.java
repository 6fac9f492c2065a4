/*
 * Plays a looping animation of three beans dropping one after another onto a bean icon, under a
 * tip text and above a count label that can slide upward. When the window first gets focus, the
 * view records the screen position of the first falling image and starts a CountDownTimer that
 * ticks every 50 ms for 1000 ms. Each tick turns elapsed time into a step index, and
 * setFallingAnimation places the three images by top margin and swaps the small bean for the big
 * one while a bean is near the bottom. onFinish restarts the timer while mIsShowingAnimation is
 * set, and stopAnimation clears that flag to end the loop.
 */
package com.ixnefen.app.toutiao.dialog;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnefen.app.toutiao.R;

public class DialogUBean extends RelativeLayout {

    private ImageView mIvFalling1;
    private ImageView mIvFalling2;
    private ImageView mIvFalling3;
    private ImageView mIvBeanSmall;
    private ImageView mIvBeanBig;
    private TextView mTvAddBeanTips;
    private TextView addNumText;
    private final long ANIMATION_TIME = 1000;
    private final long ANIMATION_INTERVAL = 50;
    int[] mFallingDropLocation = new int[2];
    int[] mBeanLocation = new int[2];
    private boolean mGotLocation = false;
    private boolean mIsShowingAnimation = false;

    public DialogUBean(Context context, String tips) {
        super(context, null);
        initView();
        mTvAddBeanTips.setText(tips);
    }

    private CountDownTimer mTimer = new CountDownTimer(ANIMATION_TIME, ANIMATION_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // index comes from elapsed time rather than a counter, so a late tick still lands on
            // the right step: 300 ms remaining gives (1000 - 300) / 50 = 14.
            long index = (ANIMATION_TIME - millisUntilFinished) / ANIMATION_INTERVAL;
            DialogUBean.this.setFallingAnimation(index);
        }

        @Override
        public void onFinish() {
            if (mIsShowingAnimation) {
                // Restarting here makes the 1000 ms cycle repeat until stopAnimation clears the
                // flag.
                mTimer.start();
            } else {
                mTimer.cancel();
            }
        }
    };

    /**
     * 下坠的动画 y = x^2 / 2 - 16，三颗豆依次错开下落
     * @param index 计算第几步
     */
    private void setFallingAnimation(long index) {
        boolean isBig = false;
        // Offsets are in dp and use integer math: index 11 gives -16 + 121/2 = 44, and index 12
        // gives 56, which falls in the 55 to 65 window, so the big bean shows for that step.
        long pointy = -16 + index * index / 2;
        if (pointy > 55 && pointy < 65) {
            isBig = true;
        }
        // Clamping at 60 leaves the bean resting at the bottom once it passes the window; 13 would
        // give 68.
        if (pointy > 60) {
            pointy = 60;
        }
        setViewOffset(mIvFalling1, pointy);

        // The second bean starts 4 steps later and the third 7 later, each waiting at -16 until
        // then, so the big bean flashes again as each one reaches 56 (index 16, then 19).
        if(index > 4) {
            pointy = -16 + (index - 4) * (index - 4) / 2;
        } else {
            pointy = -16;
        }
        if (pointy > 55 && pointy < 65) {
            isBig = true;
        }
        if (pointy > 60) {
            pointy = 60;
        }
        setViewOffset(mIvFalling2, pointy);

        if(index > 7) {
            pointy = -16 + (index - 7) * (index - 7) / 2;
        } else {
            pointy = -16;
        }
        if (pointy > 55 && pointy < 65) {
            isBig = true;
        }
        if (pointy > 60) {
            pointy = 60;
        }
        setViewOffset(mIvFalling3, pointy);
        if (isBig) {
            mIvBeanSmall.setVisibility(View.INVISIBLE);
            mIvBeanBig.setVisibility(View.VISIBLE);
        } else {
            mIvBeanSmall.setVisibility(View.VISIBLE);
            mIvBeanBig.setVisibility(View.INVISIBLE);
        }

    }

    private void setViewOffset(ImageView imageView, long offsetY) {
        // Converts dp to pixels, rounded to nearest: an offset of 60 at density 2 gives
        // (int)(120.5) = 120.
        float reSize = getContext().getResources().getDisplayMetrics().density;
        int size = (int) (offsetY * reSize + 0.5);
        LayoutParams lp = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
        // All three images take the first image's recorded x and base y, so only their vertical
        // offsets differ.
        lp.setMargins(mFallingDropLocation[0], mFallingDropLocation[1] + size, 0, 0);
        imageView.setLayoutParams(lp);
    }

    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // 绑定自定义视图
        View contentView = inflater.inflate(R.layout.dialog_u_bean, null);
        mIvFalling1 = (ImageView) contentView.findViewById(R.id.iv_falling_1);
        mIvFalling2 = (ImageView) contentView.findViewById(R.id.iv_falling_2);
        mIvFalling3 = (ImageView) contentView.findViewById(R.id.iv_falling_3);
        mIvBeanBig = (ImageView) contentView.findViewById(R.id.iv_bean_big);
        mIvBeanSmall = (ImageView) contentView.findViewById(R.id.iv_bean_small);
        mTvAddBeanTips = (TextView) contentView.findViewById(R.id.tv_add_bean_tips);
        addNumText = (TextView) contentView.findViewById(R.id.addNumText);
        addView(contentView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Positions are read only once; later focus changes reuse them.
            if (!mGotLocation) {
                // 在这之前无法获取到正确的坐标
                mIvFalling1.getLocationOnScreen(mFallingDropLocation);
                mIvBeanSmall.getLocationOnScreen(mBeanLocation);
                mGotLocation = true;
            }
            // The flag keeps a second focus gain from restarting a timer that is already running.
            if (!mIsShowingAnimation) {
                mTimer.start();
                mIsShowingAnimation = true;
            }
        }
    }

    public void startTranlateY(String addNumStr,AnimatorListenerAdapter animatorListenerAdapter){
    	addNumText.setText(addNumStr);
    	// Slides the count label 200 px up over 1000 ms; start only schedules later frames, so the
    	// listener added after it still gets the end event.
    	ObjectAnimator animator=ObjectAnimator.ofFloat(addNumText, "translationY", 0,-200);
    	animator.setDuration(1000);
    	animator.start();
    	animator.addListener(animatorListenerAdapter);
    }

    

    public void setAddBeanTips(String tips) {
        mTvAddBeanTips.setText(tips);
    }

    public void stopAnimation() {
        mTimer.cancel();
        // The flag is cleared before onFinish is called so that onFinish takes its cancel branch
        // instead of starting the timer again.
        mIsShowingAnimation = false;
        mTimer.onFinish();
    }
}
