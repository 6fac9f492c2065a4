package psychology.utan.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项的一行: 左边标题,右边内容和箭头
 */
public class CellLayoutView extends LinearLayout {
    private TextView tvCellLabel;
    private TextView tvCellValue;

    public CellLayoutView(Context context) {
        super(context);
        initCellLayout();
    }

    public CellLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCellLayout();
    }

    public CellLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCellLayout();
    }

    private void initCellLayout() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        tvCellLabel = new TextView(getContext());
        tvCellLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCellLabel.setTextColor(Color.parseColor("#333333"));
        addView(tvCellLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvCellValue = new TextView(getContext());
        tvCellValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvCellValue.setTextColor(Color.parseColor("#aaaaaa"));
        tvCellValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvCellValue.setSingleLine(true);
        addView(tvCellValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView tvCellArrow = new TextView(getContext());
        tvCellArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCellArrow.setTextColor(Color.parseColor("#aaaaaa"));
        tvCellArrow.setText(" >");
        addView(tvCellArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置标题和内容
     */
    public void setViewData(String label, String value) {
        tvCellLabel.setText(label);
        tvCellValue.setText(value);
    }
}
