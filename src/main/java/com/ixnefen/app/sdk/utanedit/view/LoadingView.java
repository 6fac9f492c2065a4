package com.ixnefen.app.sdk.utanedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixnefen.app.sdk.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.sdk.view.LoadingAnim;

/**
 * 自己转动的loading图标(布局未设置图片时用系统的同步图标)
 */
public class LoadingView extends ImageView implements LoadingAnim {

    private LoadingAnimImpl anim = new LoadingAnimImpl();

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_popup_sync);
        }
    }

    @Override
    public void startAnim(View v) {
        anim.startAnim(this);
    }

    @Override
    public void stopAnim(View v) {
        anim.stopAnim(this);
    }
}
