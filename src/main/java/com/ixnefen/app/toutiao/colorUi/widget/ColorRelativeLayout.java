package com.ixnefen.app.toutiao.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnefen.app.toutiao.colorUi.ColorUiInterface;

/**
 * 换主题时重新取背景的RelativeLayout（背景写成主题属性 ?attr/xxx 时生效）
 */
public class ColorRelativeLayout extends RelativeLayout implements ColorUiInterface {

    private int attrBackground = -1;

    public ColorRelativeLayout(Context context) {
        super(context);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        attrBackground = getBackgroundAttribute(attrs);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrBackground = getBackgroundAttribute(attrs);
    }

    private static int getBackgroundAttribute(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("background".equals(attrs.getAttributeName(i))) {
                String value = attrs.getAttributeValue(i);
                if (value != null && value.startsWith("?")) {
                    return Integer.parseInt(value.substring(1));
                }
            }
        }
        return -1;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (attrBackground != -1) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{attrBackground});
            setBackgroundDrawable(ta.getDrawable(0));
            ta.recycle();
        }
    }
}
