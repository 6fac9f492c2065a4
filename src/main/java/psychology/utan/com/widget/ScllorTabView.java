package psychology.utan.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab下方随ViewPager滑动的指示条
 */
public class ScllorTabView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Tab的数量
     */
    private int tabCount = 2;
    private int currentNum;
    private float currentOffset;

    public ScllorTabView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#73cde0"));
    }

    public ScllorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#73cde0"));
    }

    public ScllorTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#73cde0"));
    }

    /**
     * 指示条停在第num个Tab下
     */
    public void setCurrentNum(int num) {
        currentNum = num;
        currentOffset = 0;
        invalidate();
    }

    /**
     * ViewPager滑动时指示条跟随移动
     */
    public void setOffset(int position, float positionOffset) {
        currentNum = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = getWidth() * 1f / tabCount;
        float left = (currentNum + currentOffset) * tabWidth;
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), paint);
    }
}
