package com.ixnefen.app.sdk.utanphotopicker.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylalin.data.Entry;
import com.sylalin.wight.SelectionListener;

/**
 * 图片网格中的一格：缩略图 + 右上角的选择框
 */
public class ItemPhotos extends FrameLayout {

    private ImageView imageView;
    private CheckBox checkBox;
    private UtanPhotos photos;
    private SelectionListener<Entry> listener;

    public ItemPhotos(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        checkBox = new CheckBox(context);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectionChanged(photos, checkBox.isChecked());
                }
            }
        });
    }

    public void populate(UtanPhotos photos) {
        this.photos = photos;
        ImageLoader.getInstance().displayImage(photos.getOriginalPhotoUri().toString(), imageView);
    }

    public void setCheck(boolean check) {
        checkBox.setChecked(check);
    }

    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
