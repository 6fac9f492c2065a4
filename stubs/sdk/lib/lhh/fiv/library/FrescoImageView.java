// Stand-in for FrescoImageView (lib.lhh.fiv.library, not served by any registry): only the members the app calls.
// A Fresco SimpleDraweeView with a one-call loadView(url, placeholder).
package lib.lhh.fiv.library;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows defaultResId (a drawable or colour resource) as the placeholder and loads url; an empty url shows the placeholder only. */
    public void loadView(String url, int defaultResId) {
        getHierarchy().setPlaceholderImage(defaultResId);
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url), null);
    }
}
