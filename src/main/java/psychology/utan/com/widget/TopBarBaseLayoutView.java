/*
 * Inflates a fixed top-bar layout into itself and keeps references to its left, center and right
 * LinearLayout containers and to a spacer view. Callers fill the bar through the chainable add
 * methods, which append children in the order they are called. The spacer can be shown to reserve
 * fixed room above the bar content. All references are set only outside the layout editor, so in
 * edit mode they stay null and the add and spacer methods cannot be used.
 */
package psychology.utan.com.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivelor.unity_base_dev_helper.comn_helper.ViewFindHelper;

import psychology.utan.com.R;

public class TopBarBaseLayoutView extends RelativeLayout {
    private RelativeLayout relViewTopbarLayoutRoot;
    private LinearLayout linViewTopBarLayoutLeft;
    private LinearLayout linViewTopBarLayoutRight;
    private LinearLayout linCVIewTopBarLayoutCenter;
    private View spaceViewTopbarlayout;

    public TopBarBaseLayoutView(Context context) {
        super(context);
        initTopBarBaseLayout();
    }

    public TopBarBaseLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTopBarBaseLayout();
    }

    public TopBarBaseLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTopBarBaseLayout();
    }

    /**
     * Passing this as the root attaches the inflated layout as children of this view. Lookups
     * through the returned view therefore search the merged hierarchy.
     */
    private void initTopBarBaseLayout() {
        if (!isInEditMode()) {
            View xmlView = LayoutInflater.from(getContext()).inflate(R.layout.view_topbar_layout, this);
            ViewFindHelper viewFindHelper = new ViewFindHelper(xmlView);
            linViewTopBarLayoutLeft = (LinearLayout) viewFindHelper.generateView(R.id.linViewTopBarLayoutLeft);
            linViewTopBarLayoutRight = (LinearLayout) viewFindHelper.generateView(R.id.linViewTopBarLayoutRight);
            linCVIewTopBarLayoutCenter = (LinearLayout) viewFindHelper.generateView(R.id.linCVIewTopBarLayoutCenter);
            relViewTopbarLayoutRoot = (RelativeLayout) viewFindHelper.generateView(R.id.relViewTopbarLayoutRoot);
            spaceViewTopbarlayout = viewFindHelper.generateView(R.id.spaceViewTopbarlayout);

        }
    }


    /**
     * add left
     */
    public TopBarBaseLayoutView addLeft(View childView, OnClickListener viewClickListener) {
        // The listener goes on the child itself, not on the container, so the added view receives
        // its own clicks.
        childView.setOnClickListener(viewClickListener);
        linViewTopBarLayoutLeft.addView(childView);
        return this;
    }


    /**
     * add center
     */
    public TopBarBaseLayoutView addCenter(View childView) {
        // The center slot takes no listener, so a view that must respond to clicks needs one
        // attached before it is added.
        linCVIewTopBarLayoutCenter.addView(childView);
        return this;
    }


    /**
     * add right
     */
    public TopBarBaseLayoutView addRight(View childView, OnClickListener viewClickListener) {
        childView.setOnClickListener(viewClickListener);
        linViewTopBarLayoutRight.addView(childView);
        return this;
    }


    public void setStatusBarTranstunct() {
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        // Reuses the params created during inflation, so this only works after
        // initTopBarBaseLayout has found the spacer.
        ViewGroup.LayoutParams layoutParams = spaceViewTopbarlayout.getLayoutParams();

        // The height is a fixed number of raw pixels, not scaled for density. Setting the params
        // again makes the change apply on the next layout.
        layoutParams.height = 62;
        spaceViewTopbarlayout.setLayoutParams(layoutParams);
        spaceViewTopbarlayout.setVisibility(VISIBLE);

    }

}
