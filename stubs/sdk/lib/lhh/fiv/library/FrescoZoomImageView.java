// Stand-in for FrescoZoomImageView (lib.lhh.fiv.library, not served by any registry): only the members the app calls.
// A FrescoImageView with a click listener; it does no pinch zoom.
package lib.lhh.fiv.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FrescoZoomImageView extends FrescoImageView {

    public FrescoZoomImageView(Context context) {
        super(context);
    }

    public FrescoZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the placeholder; loads url only when no controller is set yet, so a controller the caller
     * has just set (with its own listener) is kept.
     */
    @Override
    public void loadView(String url, int defaultResId) {
        if (getController() == null) {
            super.loadView(url, defaultResId);
        } else {
            getHierarchy().setPlaceholderImage(defaultResId);
        }
    }

    public void setOnDraweeClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
