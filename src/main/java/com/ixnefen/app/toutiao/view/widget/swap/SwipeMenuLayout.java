package com.ixnefen.app.toutiao.view.widget.swap;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * 条目布局：菜单在右侧底下，内容在上面，内容左移时露出菜单
 */
public class SwipeMenuLayout extends FrameLayout {

    private View contentView;
    private SwipeMenuView menuView;
    private Interpolator closeInterpolator;
    private Interpolator openInterpolator;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        this.closeInterpolator = closeInterpolator;
        this.openInterpolator = openInterpolator;
        menuView.setLayout(this);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        addView(contentView);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 条目在列表里的位置
     */
    public int getPosition() {
        return ((RecyclerView) getParent()).getChildAdapterPosition(this);
    }

    int getMenuWidth() {
        return menuView.getWidth();
    }

    /**
     * 当前左移的距离
     */
    int getOffset() {
        return (int) -contentView.getTranslationX();
    }

    void setOffset(int offset) {
        contentView.setTranslationX(-Math.max(0, Math.min(offset, getMenuWidth())));
    }

    void smoothOpenMenu() {
        contentView.animate().translationX(-getMenuWidth()).setInterpolator(openInterpolator).setDuration(200).start();
    }

    public void smoothCloseMenu() {
        contentView.animate().translationX(0).setInterpolator(closeInterpolator).setDuration(200).start();
    }
}
