/*
 * Shows one recommended app as a list row: populate accepts an Entry, and for an
 * AppListEntry.AppInfoData it fills the icon, name, intro and button text, then makes the row
 * clickable. The icon loads through the shared ImageLoader with options built once in the
 * constructor, whose displayer rescales each bitmap to the image view's measured width. A click
 * attaches an Intent with a fixed action to the stored data and passes that data to the selection
 * listener with selected set to true.
 */
package com.sylalin.wight;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.base.AppListEntry;

public class ItemAppRecommend extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    private Context mContext;
    public ImageView jingpin_pic;
    public TextView bt_free;
    public TextView jingpin_name;
    public TextView jingpin_jieshao;
    
    private SelectionListener<Entry> mListener;

    public ItemAppRecommend(Context context) {
        this(context, null);
    }
    
    public ItemAppRecommend(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext = context;
        initView();
        // Options are built per instance after the layout is inflated; the stub and empty-URI
        // drawables cover the loading and blank-icon cases, and caching is enabled in memory and
        // on disc.
        options = new DisplayImageOptions.Builder().displayer(new BitmapDisplayer() {
            
            @Override
            public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
                Bitmap newbM = bitmap;
                try {
                    int bw = bitmap.getWidth();
                    int bh = bitmap.getHeight();
                    int iw = imageView.getMeasuredWidth();
                    // Scaling needs a measured view; before layout iw is 0 and the bitmap is shown
                    // unscaled. Example: a 200x150 bitmap in a 400-wide view gets scale 2.0 and
                    // becomes 400x300, keeping its aspect ratio.
                    if (bw > 0 && bh > 0 && iw > 0) {
                        Matrix matrix = new Matrix();
                        float scale = (float) iw / bw;
                        matrix.reset();
                        matrix.postScale(scale, scale);// 长和宽放大缩小的比例
                        newbM = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
                    }
                } catch (OutOfMemoryError e) {
                    L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
                }
                imageView.setImageBitmap(newbM);
                return newbM;
            }
        }).showStubImage(R.drawable.utan_default_load).showImageForEmptyUri(R.drawable.default_expert_icon).cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    private void initView() {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_app_recommed, null);
        jingpin_pic = (ImageView)item.findViewById(R.id.jingpin_pic);
        bt_free = (TextView)item.findViewById(R.id.bt_free);
        jingpin_name = (TextView)item.findViewById(R.id.jingpin_name);
        jingpin_jieshao = (TextView)item.findViewById(R.id.jingpin_jieshao);
        this.addView(item);
    }
    
    private AppListEntry.AppInfoData mData;
    private DisplayImageOptions options;
    private void setData(AppListEntry.AppInfoData item) {
        // An empty icon still triggers a load with a null URI, so the empty-URI drawable replaces
        // any icon left from earlier use of this view.
        if (!StringUtil.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), jingpin_pic, options);
        } else {
            ImageLoader.getInstance().displayImage(null, jingpin_pic, options);
        }
        jingpin_name.setText(item.getName());
        jingpin_jieshao.setText(item.getIntro());
        bt_free.setText(item.getTitle());
    }

    @Override
    public void populate(Entry data) {
        // Entries of any other type are ignored: the views keep their old contents and no click
        // listener is set.
        if (null != data && (data instanceof AppListEntry.AppInfoData)) {
            setData((AppListEntry.AppInfoData)data);
            mData = (AppListEntry.AppInfoData)data;
            // The listener is registered only here, after mData is assigned, so a click always has
            // data to send.
            setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
        
    }

    @Override
    public void setXSelected(boolean selected) {
        
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
    
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks made before a listener is set do nothing.
            if(null != mListener){
                Intent intent = new Intent();
                intent.setAction("com.sylalin.app.intent.action.apprecommend");
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }
    };

}
