/*
 * Shows one comment in a detail thread: avatar, text, floor number, time and an expert badge, with
 * a text colour picked per comment. populate takes only a
 * MimiDetailData.PlazaCommentList.PlazaComment, stores it, wires click and long-click on the whole
 * row, and then binds the fields through setData. Both gestures report the stored comment to the
 * SelectionListener, each with its own action string, and both are dropped while no listener is
 * set. The avatar goes through the image loader with width-scaling options and is then replaced by
 * a rounded-corner copy once loading completes.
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.ixnefen.common.util.ImageUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.plaza.MimiDetailData;

public class ItemMimiConmment extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    private Context mContext;

    private ImageView mUserAvatarView;

    private TextView mContentView;

    private TextView mFloorNumView;

    private TextView mTimeView;

    private ImageView mExpertVipView;

    private MimiDetailData.PlazaCommentList.PlazaComment mData;

    private SelectionListener<Entry> mListener;

    private DisplayImageOptions options;

    public ItemMimiConmment(Context context) {
        this(context, null);
    }

    public ItemMimiConmment(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView();
        
        // Scales the loaded bitmap to the view's width, keeping its aspect ratio
        options = new DisplayImageOptions.Builder()
        .displayer(new BitmapDisplayer() {
            // Scales by width only and reuses the factor for the height. For example, 100x150
            // loaded into a view measured 50 wide gives 0.5 and a 50x75 bitmap. The same bitmap is
            // set on the view and returned.
            public Bitmap display(Bitmap bm, ImageView imageView,
                    LoadedFrom loadedFrom) {
                
                Bitmap newbM;
                try {
                    int bw = bm.getWidth();
                    int bh = bm.getHeight();

                    int iw = imageView.getMeasuredWidth();
                    
                    
                    // An unmeasured view reports width 0, so the bitmap is shown as loaded; the
                    // size checks also keep the division off a zero bitmap width.
                    if(bw <= 0 || bh <= 0 || iw <= 0){
                        newbM = bm;
                    }else{
                    Matrix matrix = new Matrix();
                    float scaleWidth = ((float) iw / bw);
                    matrix.reset();
                    matrix.postScale(scaleWidth, scaleWidth);
                    newbM = Bitmap.createBitmap(bm, 0, 0, bw, bh, matrix, true);
                    }
                } catch (OutOfMemoryError e) {
                    L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
                    newbM = bm;
                }
                imageView.setImageBitmap(newbM);
                return newbM;
            }
        })
        .showStubImage(R.drawable.utan_default_load)
        .showImageForEmptyUri(R.drawable.utan_default_load)
        .cacheInMemory(true).cacheOnDisc(true).build();
        

    }

    private void initView() {

        // The inflated layout is this row's only child.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plaza_detail, null);

        mUserAvatarView = (ImageView) convertView.findViewById(R.id.plaza_detail_item_avatar);
        mContentView = (TextView) convertView.findViewById(R.id.plaza_detail_item_comment);
        mFloorNumView = (TextView) convertView.findViewById(R.id.plaza_detail_item_floornum);
        mTimeView = (TextView) convertView.findViewById(R.id.plaza_detail_item_time);
        mExpertVipView = (ImageView) convertView.findViewById(R.id.squareitemuservip);

        addView(convertView);

    }

    private void setData(MimiDetailData.PlazaCommentList.PlazaComment data) {
        // The empty-URL branch below still goes through the loader, which puts the options'
        // empty-URI image into the view and so also replaces an earlier avatar on a reused row.
        if (!StringUtil.isEmpty(data.getAvatar())) {
            ImageLoader.getInstance().displayImage(data.getAvatar(), mUserAvatarView,options,new ImageLoadingListener() {
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Replaces what the displayer set with a rounded-corner bitmap that ImageUtil
                    // makes from the loaded image, so the avatar ends up rounded rather than only
                    // scaled.
                    mUserAvatarView.setImageBitmap(ImageUtil.getRoundedCornerBitmap(loadedImage, 50));                    
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            ImageLoader.getInstance().displayImage(data.getAvatar(), mUserAvatarView, options);
        }

        // The floor number is concatenated with a fixed suffix into a string; passing the int
        // alone to setText would be read as a resource id.
        mFloorNumView.setText(data.getFloor() + "楼");
        mTimeView.setText(data.getShowTime());

        // Only the value 1 marks an expert. Both branches set the text and the badge visibility,
        // so a reused row never keeps the badge or name prefix of a previous comment.
        if (data.getIsExpert() == 1) {
            // An expert named A who wrote B is shown as "A:B".
            mContentView.setText(data.getRealName() + ":" + data.getContent());
            mExpertVipView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setText(data.getContent());
            mExpertVipView.setVisibility(View.GONE);
        }

        // The value 1 selects the highlight colour and 2 the self-comment colour. Any other value,
        // including 0 or negatives, gets the common colour. Every path sets a colour, so reused
        // rows are always reset.
        if (data.getColorNum() == 1) {
            mContentView.setTextColor(getResources().getColor(R.color.highlight));
        } else if (data.getColorNum() == 2) {
            mContentView.setTextColor(getResources().getColor(R.color.selfcommentlight));
        } else {
            mContentView.setTextColor(getResources().getColor(R.color.commonlight));
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> l) {
        mListener = l;
    }

    @Override
    public void populate(Entry data) {
        // Null and other entry types are ignored, which leaves the previous content and listeners
        // in place.
        if (data != null && data instanceof MimiDetailData.PlazaCommentList.PlazaComment) {
            mData = (MimiDetailData.PlazaCommentList.PlazaComment) data;
            // The listeners are attached to the row itself, so a tap anywhere on it counts.
            this.setOnClickListener(mOnClickListener);
            this.setOnLongClickListener(mOnLongClickListener);
            setData((MimiDetailData.PlazaCommentList.PlazaComment) data);
        }

    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                Intent intent = new Intent();
                // The receiver can tell single taps from long presses only by this action string.
                intent.setAction("com.sylalin.app.intent.action.mimi_comment_item_singleclick");
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }
    };
    private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (mListener != null) {
                Intent intent = new Intent();
                intent.setAction("com.sylalin.app.intent.action.mimi_comment_item_longclick");
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }

            // Returning true consumes the long press even when no listener is set, so no click is
            // delivered for the same touch.
            return true;
        }
    };
}
