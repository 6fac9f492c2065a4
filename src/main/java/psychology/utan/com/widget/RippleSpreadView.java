package psychology.utan.com.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 搜索专家时从中心向外扩散的水波纹
 */
public class RippleSpreadView extends View {
    /**
     * 同时显示的波纹圈数
     */
    private static final int rippleCount = 3;
    private static final long spreadDuration = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator spreadAnimator;
    private float spreadProgress;

    public RippleSpreadView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#73cde0"));
    }

    public RippleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#73cde0"));
    }

    public RippleSpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#73cde0"));
    }

    /**
     * 开启快速扩散
     */
    public void openRapidSpread() {
        if (spreadAnimator != null) {
            return;
        }
        spreadAnimator = ValueAnimator.ofFloat(0f, 1f);
        spreadAnimator.setDuration(spreadDuration);
        spreadAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spreadAnimator.setInterpolator(new LinearInterpolator());
        spreadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spreadProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spreadAnimator.start();
    }

    /**
     * 关闭快速扩散,清除波纹
     */
    public void closeRapidSpreadMode() {
        if (spreadAnimator != null) {
            spreadAnimator.cancel();
            spreadAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        closeRapidSpreadMode();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spreadAnimator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < rippleCount; i++) {
            float progress = (spreadProgress + i * 1f / rippleCount) % 1f;
            paint.setAlpha((int) (255 * (1 - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
        }
    }
}
