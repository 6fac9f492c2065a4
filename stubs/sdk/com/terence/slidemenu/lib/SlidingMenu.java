// Stand-in for SlidingMenu (jfeinstein's library repackaged as com.terence.slidemenu, not served by any registry):
// only the members the app calls. A full-window layer, hidden until toggle(), that shows the behind (menu) view on the
// left; the strip of behindOffset pixels on the right stays uncovered and a tap there closes the menu. No drag gestures.
package com.terence.slidemenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private View menu;
    private int behindOffset;
    private int shadowDrawableRes;
    private int touchModeAbove;
    private float behindScrollScale;
    private boolean slidingEnabled = true;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
        setBackgroundColor(0x66000000);
    }

    /** Puts the behind view in place of any earlier one. */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.rightMargin = behindOffset;
        addView(view, lp);
    }

    /** Width in pixels of the content left uncovered beside the open menu. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        if (menu != null) {
            LayoutParams lp = (LayoutParams) menu.getLayoutParams();
            lp.rightMargin = offset;
            menu.setLayoutParams(lp);
        }
    }

    /** Kept for the caller; no shadow is drawn. */
    public void setShadowDrawable(int resId) {
        shadowDrawableRes = resId;
    }

    /** Kept for the caller; there is no drag gesture to configure. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** Kept for the caller; the menu does not scroll. */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    /** Kept for the caller; toggle() works either way, as there is no drag gesture. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** Shows the menu when it is hidden, hides it when it is shown. */
    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        if (getVisibility() == VISIBLE) {
            bringToFront();
        }
    }

    /** Touches that reach this layer (outside the menu's own views) are kept from the content; a tap beside the menu closes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && menu != null && event.getX() >= menu.getRight()) {
            toggle();
        }
        return true;
    }
}
