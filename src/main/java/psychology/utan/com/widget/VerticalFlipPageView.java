/*
 * Makes a ScrollView act as a vertical pager whose single LinearLayout child holds ViewGroup
 * pages. Each page is sized to this view's height. On finger release the scroll snaps to a page
 * through setCurrentItemInternal, which posts a RollBackRunnable so the move runs after pending
 * layout. Fling momentum is suppressed so that only the snap moves the content. On the first focus
 * change the view jumps to the second page without animation.
 */
package psychology.utan.com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.nineoldandroids.animation.ValueAnimator;

public class VerticalFlipPageView extends ScrollView {
    private final UtilsLog lg = UtilsLog.getLogger(VerticalFlipPageView.class).setInVisiable();
    /**
     * Base snap duration in milliseconds, scaled by how far the view is currently scrolled from
     * the top.
     */
    private long Animator_RollBack_Time = 600;
    /**
     * Added before truncation, so a page is chosen once the scroll goes more than 0.525 of the way
     * into it.
     */
    private float edge_percent = 0.475f;

    public VerticalFlipPageView(Context context) {
        super(context);
    }

    public VerticalFlipPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalFlipPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    @Override
    protected void onFinishInflate() {
        lg.e("onFinishInflate");
        super.onFinishInflate();
    }

    /**
     * Ensures the jump to page index 1 happens only once, whether focus was gained or lost.
     */
    private boolean isFirstWindowsFocused = true;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        lg.e("onWindowFocusChanged");
        super.onWindowFocusChanged(hasWindowFocus);
        if (isFirstWindowsFocused) {
            isFirstWindowsFocused = false;
            setCurrentItemInternal(1, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lg.e("onMeasure getMeasuredHeight" + getMeasuredHeight());
        // Child 0 must be a LinearLayout and each of its children a ViewGroup, or the casts throw.
        // Heights come from the last layout pass, so before the first layout getHeight returns 0.
        LinearLayout wrapper = (LinearLayout) getChildAt(0);
        int wrapperCount = wrapper.getChildCount();
        for (int childIndex = 0; childIndex < wrapperCount; childIndex++) {
            ViewGroup childViewGroup = (ViewGroup) wrapper.getChildAt(childIndex);
            childViewGroup.getLayoutParams().height = getHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setCurrentItemInternal(final int position, final boolean isAnimator) {
        lg.e("setCurrentItemInternal(final int position, final boolean isAnimator)");
        post(new RollBackRunnable(position, isAnimator));
    }

    /**
     * Scrolls to the given page, animated or immediately.
     */
    class RollBackRunnable implements Runnable {
        int position;
        boolean isAnimator;

        public RollBackRunnable(int position, boolean isAnimator) {
            this.position = position;
            this.isAnimator = isAnimator;
        }

        @Override
        public void run() {
            lg.e("setCurrentItemInternal with position:" + position, "getHeight:" + getHeight());
            if (isAnimator) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollY(), position * getHeight());
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scrollTo(0, ((Integer) animation.getAnimatedValue()));
                    }
                });
                // The duration follows the current offset, not the distance to travel. For
                // example, scrollY 1500 with height 1000 gives 600 * 1500 / 1000 = 900 ms,
                // computed in truncating long arithmetic.
                valueAnimator.setDuration(Animator_RollBack_Time * getScrollY() / getHeight()).start();
            } else {
                scrollTo(0, position * getHeight());
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                // Fractional page under the top edge. In a 1000 pixel view, scrollY 1520 gives
                // 1.52 + 0.475, which truncates to page 1, while 1530 gives 2.005 and page 2.
                float positionPercent = getScrollY() * 1f / getHeight();
                lg.e("positionPercent:" + positionPercent + ",getScrollY:" + getScrollY());
                setCurrentItemInternal(Float.valueOf(edge_percent + positionPercent).intValue(), true);
                break;
        }

        // The event is still passed on so ScrollView completes its own touch handling. The snap
        // runs later from the posted runnable.
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        lg.e("fling with velocityY:" + velocityY);
        // A velocity of zero replaces the real one, so a release never starts a momentum scroll
        // that would compete with the snap animation.
        super.fling(0);
    }
}
