package com.ixnefen.app.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中的遮罩：居中的loading图标(由LoadingAnim驱动动画) + 提示文字
 */
public class EmptyLayout extends FrameLayout {

    private ImageView loadingImage;
    private TextView loadingText;
    private LoadingAnim loadingAnim;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        loadingImage = new ImageView(context);
        loadingImage.setImageResource(android.R.drawable.ic_popup_sync);
        loadingText = new TextView(context);
        loadingText.setGravity(Gravity.CENTER);
        content.addView(loadingImage);
        content.addView(loadingText);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoadingAnim(LoadingAnim loadingAnim) {
        this.loadingAnim = loadingAnim;
    }

    public void setLoadingMessage(String message) {
        loadingText.setText(message);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        if (loadingAnim != null) {
            loadingAnim.startAnim(loadingImage);
        }
    }

    public void hide() {
        if (loadingAnim != null) {
            loadingAnim.stopAnim(loadingImage);
        }
        setVisibility(GONE);
    }
}
