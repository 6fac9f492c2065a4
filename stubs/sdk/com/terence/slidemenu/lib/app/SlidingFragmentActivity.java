// Stand-in for SlidingMenu's SlidingFragmentActivity (com.terence.slidemenu, not served by any registry): only the
// members the app calls. The behind view lives in a SlidingMenu layer laid over the content view of the window.
package com.terence.slidemenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.terence.slidemenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    public void setBehindContentView(int layoutResId) {
        setBehindContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
        attachSlidingMenu();
    }

    /** Shows or hides the behind view. */
    public void toggle() {
        getSlidingMenu().toggle();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        attachSlidingMenu();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        attachSlidingMenu();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        attachSlidingMenu();
    }

    /** Also finds the views of the behind view. */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && slidingMenu != null) {
            view = slidingMenu.findViewById(id);
        }
        return view;
    }

    /** setContentView empties the window's content frame, so the menu layer is put back on top afterwards. */
    private void attachSlidingMenu() {
        if (slidingMenu != null && slidingMenu.getParent() == null) {
            getWindow().addContentView(slidingMenu,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
