/*
 * Lets the user move and scale a local image for an avatar crop and returns the cropped result to
 * the caller. onCreate reads the image path and builds the loader options before initView uses
 * them, and Universal Image Loader then draws the file into the ClipImageView set up alongside a
 * ClipView frame. The clip button cuts the image, saves it through ImageUtils and finishes with
 * FROM_CLIP and the saved path under "path".
 */
package com.ixnefen.app.sdk.utanphotopicker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixnefen.app.sdk.utanphotopicker.R;
import com.ixnefen.app.sdk.utanphotopicker.utils.ImageUtils;
import com.ixnefen.app.sdk.utanphotopicker.view.ClipImageView;
import com.ixnefen.app.sdk.utanphotopicker.view.ClipView;

/**
 * 图片剪切
 */
public class ClipAvatarActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private String mData;

    private ClipImageView mImageView;
    private ClipView mCvView;
    private Button mBtnClip;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Result code this screen finishes with; SelectPhotoActivity checks the same value 4 in
     * onActivityResult and passes the intent on to its own caller.
     */
    private static final int FROM_CLIP = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multialbum_clip_avatar);
        mData = getIntent().getExtras().getString("com.sylalin.app.intent.extra.multialbum.data");
        imageLoader = ImageLoader.getInstance();
        // IN_SAMPLE_INT lets large photos decode downsampled by a whole-number factor, while
        // ARGB_8888 keeps full colour for the crop.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        initView();
    }

    private void initView() {
        mImageView = (ClipImageView) findViewById(R.id.civ_clip);
        mCvView = (ClipView) findViewById(R.id.cv_view);
        mCvView.setSourceType("avatar");
        mBtnClip = (Button) findViewById(R.id.btn_clip);
        TextView center = (TextView) findViewById(R.id.tv_center);
        center.setText("移动和缩放");

        mImageView.setSourceType("avatar");

        //使用universal-image-loader加载图片
        imageLoader.displayImage("file://" + mData, mImageView, options);
        // 设置点击事件监听器
        mBtnClip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clip) {
            // 点击裁剪，返回剪切后的图片
            Bitmap bitmap = mImageView.clip();
            // The bitmap is written to storage and only its path travels back in the result
            // intent.
            String path = ImageUtils.saveMyBitmap(bitmap, getApplicationContext());
            Intent data = new Intent();
            data.putExtra("path", path);
            setResult(FROM_CLIP, data);
            finish();
        }
    }
}
