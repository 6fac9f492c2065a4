/*
 * A recommendation card row that fills its title, name, category, intro and picture from one plaza
 * recommendation entry, and reports taps on its check link to a selection listener. populate casts
 * the incoming entry, stores it in mData, attaches the click handler and then binds the views
 * through setData. The click handler later reuses that same stored entry. Pictures load through
 * the shared ImageLoader, whose displayer rescales each bitmap so its width matches the measured
 * width of the target view. Taps do nothing until setSelectionListener has supplied a listener.
 */
package com.sylalin.wight.mimi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylalin.data.Entry;
import com.sylalin.data.Intent;
import com.sylalin.wight.Populatable;
import com.sylalin.wight.Selectable;
import com.sylalin.wight.SelectionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.plaza.RecommendPlazaListData;

public class ItemPlazaRecommend extends LinearLayout implements
        Populatable<Entry>, Selectable<Entry> {
    /**
     * Receives tap callbacks; it stays null until setSelectionListener is called, and while null
     * the click handler ignores every tap.
     */
    private SelectionListener<Entry> mListener;
    /**
     * Entry last passed to populate; the click handler puts an intent on this same object before
     * handing it to the listener.
     */
    private RecommendPlazaListData.RecommendPlazaData mData;
    private Context mContext;
    private TextView recommendTitle;
    private TextView recommendName;
    private TextView recommendCategory;
    private TextView recommendIntro;
    private TextView recommendCheck;
    private ImageView recommendAvatar;
    /**
     * Built once in the constructor and reused for every image load into this row.
     */
    private DisplayImageOptions options;

    public ItemPlazaRecommend(Context context) {
        this(context, null);

    }

    /**
     * The layout is inflated before the image options are built, so the child views exist by the
     * time construction returns.
     */
    public ItemPlazaRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        options = new DisplayImageOptions.Builder().displayer(new BitmapDisplayer() {
            @Override
            public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
                Bitmap newbM = null;
                try {
                    int bw = bitmap.getWidth();
                    int bh = bitmap.getHeight();
                    // The measured width is 0 until the view has been measured; in that case the
                    // check below fails and the bitmap is shown unscaled.
                    int iw = imageView.getMeasuredWidth();
                    if (bw > 0 && bh > 0 && iw > 0) {
                        Matrix matrix = new Matrix();
                        // The same factor is applied to both axes to keep the aspect ratio: a
                        // 200x100 bitmap in a 600px-wide view gives 600 / 200 = 3.0 and becomes
                        // 600x300.
                        float scaleWidth = (float) iw / bw;
                        matrix.reset();
                        // 等比例缩放.
                        matrix.postScale(scaleWidth, scaleWidth);
                        // Filtering is turned on to smooth the scaled pixels; a large copy can
                        // exhaust memory, and the catch below then falls back to the unscaled
                        // bitmap.
                        newbM = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix,
                                true);
                    } else {
                        newbM = bitmap;
                    }
                } catch (OutOfMemoryError e) {
                    L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
                    newbM = bitmap;
                }
                // This displayer is what puts the bitmap on the view, so without this call nothing
                // would appear.
                imageView.setImageBitmap(newbM);
                return newbM;
            }
        }).showImageOnFail(R.drawable.utan_default_load)
                .showImageForEmptyUri(R.drawable.utan_default_load).cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    /**
     * Inflated with a null parent, so the root's XML layout params are not applied; the result
     * becomes this LinearLayout's only child, and the looked-up views are kept in fields for
     * setData.
     */
    private void initView() {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_plaza_recommend, null);
        recommendTitle = (TextView) convertView
                .findViewById(R.id.plazarecommendtitle);
        recommendName = (TextView) convertView
                .findViewById(R.id.plazarecommendname);
        recommendCategory = (TextView) convertView
                .findViewById(R.id.plazarecommendcategory);
        recommendIntro = (TextView) convertView
                .findViewById(R.id.plazarecommendintro);
        recommendCheck = (TextView) convertView
                .findViewById(R.id.plazarecommendcheck);
        recommendAvatar = (ImageView) convertView
                .findViewById(R.id.plazarecommendavatar);
        addView(convertView);
    }

    /**
     * A blank picture URL is still passed to the loader, as null, so the view shows the empty-URI
     * drawable rather than keeping whatever picture it showed before.
     */
    private void setData(RecommendPlazaListData.RecommendPlazaData entry) {
        if (!StringUtil.isEmpty(entry.getPicUrl())) {
            ImageLoader.getInstance().displayImage(entry.getPicUrl(), recommendAvatar, options);
        } else {
            ImageLoader.getInstance().displayImage(null, recommendAvatar, options);
        }
        recommendTitle.setText(entry.getTitle());
        recommendName.setText(entry.getName());
        recommendCategory.setText(entry.getCategory());
        recommendIntro.setText(entry.getIntro());
    }

    /**
     * Only the check link is handled; a click on any other view id falls through without notifying
     * the listener.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                switch (v.getId()) {
                    case R.id.plazarecommendcheck:
                        // This Intent is the app's own data class, not the Android one; a fresh
                        // instance with a fixed action is created on each tap.
                        Intent intent = new Intent();
                        intent.setAction("com.sylalin.app.intent.action.recommendcheck");
                        mData.setIntent(intent);
                        mListener.onSelectionChanged(mData, true);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (RecommendPlazaListData.RecommendPlazaData) data;
            recommendCheck.setOnClickListener(mOnClickListener);
            setData(mData);
        }
    }

    /**
     * Selection state is not tracked by this row; both selection setters do nothing.
     */
    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }


    /**
     * Passing null turns tap reporting off again.
     */
    @Override
    public void setSelectionListener(SelectionListener<Entry> l) {
        this.mListener = l;
    }
}
