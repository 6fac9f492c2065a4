package com.ixnefen.calendar.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：显示当前项及其上下各一项，上下拖动切换当前项
 */
public class WheelView extends View {

    /** 显示的行数 */
    private static final int VISIBLE_ITEMS = 3;

    /** 文字大小（像素），可在显示前修改 */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    private String label;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float lastTouchY;
    private float scrollingOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_SIZE = (int) (14 * context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置数据；当前项超出新数据范围时移到最后一项
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * 当前项文字后面显示的单位，如 "年"
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；循环模式下越界的序号会绕回，否则取最近的有效项。当前项改变时通知监听器
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        return TEXT_SIZE * 2;
    }

    /**
     * 第 currentItem + offset 项的文字，没有时返回null
     */
    private String getTextAt(int offset) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        int index = currentItem + offset;
        if (isCyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(TEXT_SIZE);
        float maxWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            maxWidth = Math.max(maxWidth, paint.measureText(adapter.getItem(i)));
        }
        if (label != null) {
            maxWidth += paint.measureText(label);
        }
        int width = (int) maxWidth + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(TEXT_SIZE);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int itemHeight = getItemHeight();

        // 当前项上下的分隔线
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);

        float baselineShift = -(paint.descent() + paint.ascent()) / 2f;
        for (int offset = -(VISIBLE_ITEMS / 2); offset <= VISIBLE_ITEMS / 2; offset++) {
            String text = getTextAt(offset);
            if (text == null) {
                continue;
            }
            if (offset == 0) {
                paint.setColor(Color.BLACK);
                if (label != null) {
                    text = text + label;
                }
            } else {
                paint.setColor(Color.GRAY);
            }
            canvas.drawText(text, centerX, centerY + offset * itemHeight + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            scrollingOffset = 0;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // 手指上移一行高度，切到下一项
            scrollingOffset += lastTouchY - event.getY();
            lastTouchY = event.getY();
            int steps = (int) (scrollingOffset / getItemHeight());
            if (steps != 0) {
                scrollingOffset -= steps * getItemHeight();
                setCurrentItem(currentItem + steps);
            }
            break;
        default:
            scrollingOffset = 0;
            break;
        }
        return true;
    }
}
