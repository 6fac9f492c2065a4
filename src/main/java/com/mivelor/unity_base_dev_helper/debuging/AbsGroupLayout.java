/*
 * Lays child views out in rows, left to right, for a caller that first hands over a per-row count
 * and the views through addGroupChildView. onMeasure gives every child an exact width of the
 * parent width divided by that count. It sets this layout's height to one child's measured height
 * times the number of rows. onLayout then places the children by their measured sizes, starting a
 * new row whenever the next child would cross the right padding. The count field links the two
 * passes: zero or less sends measuring back to the default ViewGroup behaviour.
 */
package com.mivelor.unity_base_dev_helper.debuging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import java.util.List;

public class AbsGroupLayout extends ViewGroup {
    private static final UtilsLog lg = UtilsLog.getLogger(AbsGroupLayout.class).setInVisiable();

    public AbsGroupLayout(Context context) {
        super(context);
    }

    public AbsGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children per row, set only by addGroupChildView; until it is positive, onMeasure takes the
     * default path.
     */
    private int horizontalItemNumber;

    /**
     * Appends the views after any existing children rather than replacing them, and overwrites the
     * per-row count used by the next measure pass.
     */
    public void addGroupChildView(int horizontalItemNumber, List<View> childViews) {
        this.horizontalItemNumber = horizontalItemNumber;
        for (View childView : childViews) {
            this.addView(childView);
        }
        this.invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the width matters here; rows grow downward with no limit from bottom.
        int myWidth = right - left;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int lineHeight = 0;
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View childView = getChildAt(i);
            // GONE children take no space and do not count toward a row.
            if (childView.getVisibility() != GONE) {
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // lineHeight already includes this child when the wrap test runs, so a wrap
                // advances by the taller of the finished row and this child, then restarts from
                // this child's height.
                lineHeight = Math.max(childHeight, lineHeight);
                // Wrap test includes right padding: with width 300, padding 10 each side and
                // children 100 wide, the first two sit at 10 and 110, and the third
                // (210+100+10>300) moves to the next row at left 10.
                if (childLeft + childWidth + paddingRight > myWidth) {
                    childLeft = paddingLeft;
                    childTop += lineHeight;
                    lineHeight = childHeight;
                }
                childView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int patentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Both switches only log the measure modes; they do not change the result.
        switch (MeasureSpec.getMode(patentWidthMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                lg.e("WidthMeasureSpec:UNSPECIFIED");
                break;
            case MeasureSpec.AT_MOST:
                lg.e("WidthMeasureSpec:AT_MOST");
                break;
            case MeasureSpec.EXACTLY:
                lg.e("WidthMeasureSpec:EXACTLY");
                break;
            default:
                break;
        }

        switch (MeasureSpec.getMode(parentHeightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                lg.e("HeightMeasureSpec:UNSPECIFIED");
                break;
            case MeasureSpec.AT_MOST:
                lg.e("HeightMeasureSpec:AT_MOST");
                break;
            case MeasureSpec.EXACTLY:
                lg.e("HeightMeasureSpec:EXACTLY");
                break;
            default:
                break;
        }

        int childCount = getChildCount();
        // No children or no per-row count set yet: measure as a plain ViewGroup.
        if (childCount <= 0 || horizontalItemNumber <= 0) {
            lg.e("无子控件,调用父类onMeasure方法");
            super.onMeasure(patentWidthMeasureSpec, parentHeightMeasureSpec);
        } else {
            int widthSize = MeasureSpec.getSize(patentWidthMeasureSpec);
            int heightSize = MeasureSpec.getSize(parentHeightMeasureSpec);
            lg.e("获取系统自动测量的该ViewGroup的大小: widthSize=" + widthSize + ",heightSize=" + heightSize);


            View childView = null;
            for (int i = 0; i < childCount; i++) {
                childView = this.getChildAt(i);
                // Integer division gives each child the same exact width: 1082 px over 4 per row
                // is 270 each, and the 2 px left over stay unused.
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / horizontalItemNumber, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = childView.getMeasuredHeight();
                childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                lg.e("i=" + i + ",获取系统自动测量的该子View的大小:childMeasuredWidth=" + childView.getMeasuredWidth() + ",childMeasuredHeight=" + childView.getMeasuredHeight());
            }

            int lineNumber;
            // Ceiling division for rows: 7 children at 3 per row gives 7/3+1 = 3 rows, while 6
            // gives exactly 2.
            if (childCount % horizontalItemNumber == 0) {
                lineNumber = childCount / horizontalItemNumber;
            } else {
                lineNumber = childCount / horizontalItemNumber + 1;
            }
            // childView is the last child measured, which cannot be null because childCount is
            // positive. Its height times the row count becomes an EXACTLY spec, so the default
            // measuring adopts that height and takes width from the parent spec.
            super.onMeasure(patentWidthMeasureSpec, MeasureSpec.makeMeasureSpec(childView.getMeasuredHeight() * lineNumber, MeasureSpec.EXACTLY));
        }
    }
}
