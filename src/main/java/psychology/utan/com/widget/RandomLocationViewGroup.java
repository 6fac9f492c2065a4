package psychology.utan.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import psychology.utan.com.data.net.response.realdata.ConsultResponseInfo;

/**
 * 把搜索到的专家以气泡的形式放在随机位置,并从左边飘入
 */
public class RandomLocationViewGroup extends FrameLayout {
    private static final long flyInDuration = 800;
    private final Random random = new Random();
    private onRandomClickListener onRandomClickListener;

    public RandomLocationViewGroup(Context context) {
        super(context);
    }

    public RandomLocationViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomLocationViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 点击某个专家气泡
     */
    public interface onRandomClickListener {
        void onRandomClickOnPosition(ConsultResponseInfo childEntity);
    }

    public void setOnRandomClickListener(onRandomClickListener onRandomClickListener) {
        this.onRandomClickListener = onRandomClickListener;
    }

    /**
     * 显示专家气泡,最多maxChildCount个;每个气泡占一行高度,行内横向位置随机
     */
    public void addRandomView(List<ConsultResponseInfo> consults, long maxChildCount) {
        removeAllViews();
        if (consults == null || consults.isEmpty()) {
            return;
        }
        int childCount = (int) Math.min(consults.size(), maxChildCount);
        int rowHeight = getHeight() / childCount;
        for (int i = 0; i < childCount; i++) {
            final ConsultResponseInfo consult = consults.get(i);
            TextView bubble = createBubble(consult);
            bubble.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = random.nextInt(Math.max(1, getWidth() - bubble.getMeasuredWidth()));
            params.topMargin = rowHeight * i + random.nextInt(Math.max(1, rowHeight - bubble.getMeasuredHeight()));
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRandomClickListener != null) {
                        onRandomClickListener.onRandomClickOnPosition(consult);
                    }
                }
            });
            addView(bubble, params);
            //从左边飘入
            bubble.setTranslationX(-getWidth());
            bubble.animate().translationX(0).setDuration(flyInDuration).setStartDelay(i * 200L).start();
        }
    }

    private TextView createBubble(ConsultResponseInfo consult) {
        TextView bubble = new TextView(getContext());
        bubble.setText(consult.getRealname());
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bubble.setTextColor(Color.parseColor("#73cde0"));
        bubble.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        bubble.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(2, Color.parseColor("#73cde0"));
        background.setCornerRadius(padding * 3);
        bubble.setBackgroundDrawable(background);
        return bubble;
    }
}
