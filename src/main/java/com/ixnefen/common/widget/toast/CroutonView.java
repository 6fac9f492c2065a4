package com.ixnefen.common.widget.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 页面顶部的提示条（布局中放置，平时隐藏，由 Crouton 显示）
 */
public class CroutonView extends TextView {

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public CroutonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * 显示提示，duration毫秒后隐藏；新的提示会替换正在显示的提示
     */
    void show(CharSequence text, int backgroundColor, long duration) {
        removeCallbacks(mHide);
        setText(text);
        setBackgroundColor(backgroundColor);
        setVisibility(VISIBLE);
        postDelayed(mHide, duration);
    }
}
