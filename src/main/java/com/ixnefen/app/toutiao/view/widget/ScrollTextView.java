package com.ixnefen.app.toutiao.view.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 大图下面的说明文字：可滚动时自己滚动，滚到顶部后继续下拉时通知监听
 */
public class ScrollTextView extends TextView {

    private boolean canScroll = false;
    private OnScrollerListener listener;
    private float lastY;

    public ScrollTextView(Context context) {
        super(context);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnScrollerListener(OnScrollerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && event.getY() > lastY && listener != null) {
                    listener.toTopFinish(event);
                }
                lastY = event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnScrollerListener {
        void toTopFinish(MotionEvent ev);
    }
}
