package com.ixnefen.app.toutiao.view.widget.swap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 条目可左滑露出菜单的RecyclerView（条目须是 SwipeMenuLayout）
 */
public class SwapRecyclerView extends RecyclerView {

    private int touchSlop;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean swiping;
    private SwipeMenuLayout touchedLayout;
    private SwipeMenuLayout openedLayout;
    private OnSwipeListener onSwipeListener;

    public SwapRecyclerView(Context context) {
        this(context, null);
    }

    public SwapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * 关闭该位置条目的菜单
     */
    public void smoothCloseMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
        }
        if (openedLayout != null && holder != null && openedLayout == holder.itemView) {
            openedLayout = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                View child = findChildViewUnder(e.getX(), e.getY());
                touchedLayout = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (openedLayout != null && openedLayout != touchedLayout) {
                    openedLayout.smoothCloseMenu();
                    openedLayout = null;
                }
                downOffset = touchedLayout == null ? 0 : touchedLayout.getOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (touchedLayout != null && touchedLayout.getMenuWidth() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchedLayout.getPosition());
                    }
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swiping) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchedLayout.setOffset((int) (downOffset + downX - e.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (touchedLayout.getOffset() > touchedLayout.getMenuWidth() / 2) {
                    touchedLayout.smoothOpenMenu();
                    openedLayout = touchedLayout;
                } else {
                    touchedLayout.smoothCloseMenu();
                    openedLayout = null;
                }
                if (onSwipeListener != null) {
                    onSwipeListener.onSwipeEnd(touchedLayout.getPosition());
                }
                break;
        }
        return true;
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }
}
