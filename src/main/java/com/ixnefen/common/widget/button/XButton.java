package com.ixnefen.common.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 布局中使用的按钮
 */
public class XButton extends Button {

    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
