/*
 * Provides styled icon and label views for a top bar and inherits the left, center and right
 * containers from TopBarBaseLayoutView. A caller creates a view with one of these factory methods
 * and then passes it to addLeft, addCenter or addRight. Each factory builds a new view from the
 * current context and gives it fixed padding, scaling, color and bold text.
 */
package psychology.utan.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import psychology.utan.com.R;

public class SimpleTopbarLayoutView extends TopBarBaseLayoutView {
    /**
     * The logger is static, so every instance shares one. Each construction outside the layout
     * editor replaces it.
     */
    private static UtilsLog lg;

    public SimpleTopbarLayoutView(Context context) {
        super(context);
        if (!isInEditMode())
            lg = UtilsLog.getLogger(SimpleTopbarLayoutView.class).setInVisiable();

        if (isInEditMode()) {
        }

    }

    public SimpleTopbarLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            lg = UtilsLog.getLogger(SimpleTopbarLayoutView.class).setInVisiable();

        if (isInEditMode()) {
        }
    }

    public SimpleTopbarLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            lg = UtilsLog.getLogger(SimpleTopbarLayoutView.class).setInVisiable();
        if (isInEditMode()) {
        }
    }


    /**
     * Resolves the drawable resource through ContextCompat, then delegates, so both overloads get
     * the same styling.
     */
    public ImageView createImageView(int imaResId) {
        return createImageView(ContextCompat.getDrawable(getContext(), imaResId));
    }

    public ImageView createImageView(Drawable imageDrawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(imageDrawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Padding is in raw pixels, not scaled for screen density. Top and bottom get equal insets
        // and the sides get none.
        imageView.setPadding(0, 22, 0, 22);
        return imageView;
    }

    public ImageView createNotEdgeImageView(Drawable imageDrawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(imageDrawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The only difference from createImageView is the extra 36 pixel inset on the right.
        imageView.setPadding(0, 22, 36, 22);
        return imageView;
    }


    public TextView createTextview(String text) {
        TextView textView = new TextView(getContext());
        // getDimensionPixelOffset turns the dimension into whole pixels. The size is then applied
        // in pixel units, so it is not scaled a second time.
        float valurSize = getResources().getDimensionPixelOffset(R.dimen.txt_size_34);
        lg.e("createTextview with size:" + valurSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valurSize);
        textView.setTextColor(Color.parseColor("#73cde0"));
        textView.setGravity(13);
        // Bold is drawn synthetically on the paint instead of coming from a bold typeface.
        textView.getPaint().setFakeBoldText(true);
        textView.setText(text);
        return textView;
    }

    public TextView createRightTextview(String text) {
        TextView textView = new TextView(getContext());
        float valurSize = getResources().getDimensionPixelOffset(R.dimen.txt_size_22);
        lg.e("createTextview with size:" + valurSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valurSize);
        textView.setTextColor(Color.parseColor("#73cde0"));
        textView.getPaint().setFakeBoldText(true);
        textView.setText(text);
        return textView;
    }


}
