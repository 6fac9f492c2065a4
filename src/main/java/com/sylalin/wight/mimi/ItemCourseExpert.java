/*
 * Shows one recommended expert as a row with avatar, name, intro and a close icon, and reports
 * taps to whoever owns the list. populate accepts only a RecommendExpertList.ExpertEntry. It binds
 * the texts and starts or cancels the avatar load, and only then wires the avatar and close icon
 * to one shared click listener, so no tap can arrive before mData is set. That listener stamps the
 * entry with an action naming which icon was tapped and passes it to the SelectionListener; taps
 * are dropped until setSelectionListener has been called. The image options are built once per
 * view and scale each loaded avatar to the view's measured width.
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
import com.ixnefen.psychology.model.expert.RecommendExpertList;

public class ItemCourseExpert extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    private Context mContext;

    private ImageView mExpertAvatarView;
    private TextView mExpertNameView;
    private TextView mExpertIntroView;
    private ImageView mCloseView;

    private RecommendExpertList.ExpertEntry mData;

    private SelectionListener<Entry> mListener;
    
    private DisplayImageOptions options;

    public ItemCourseExpert(Context context) {
        this(context, null);
    }

    public ItemCourseExpert(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        initView();
        // Scales the loaded bitmap to the view's width, keeping its aspect ratio
        options = new DisplayImageOptions.Builder()
                        .displayer(new BitmapDisplayer() {
                            // Scales by width only and reuses that factor for the height. For
                            // example, a 200x100 bitmap in a view measured 400 wide gives a factor
                            // of 2.0 and a 400x200 result. The bitmap returned is the same one set
                            // on the view.
                            public Bitmap display(Bitmap bm, ImageView imageView,
                                    LoadedFrom loadedFrom) {
                                
                                Bitmap newbM;
                                try {
                                    int bw = bm.getWidth();
                                    int bh = bm.getHeight();

                                    int iw = imageView.getMeasuredWidth();
                                    
                                    
                                    // Before the first measure pass getMeasuredWidth returns 0, so
                                    // the bitmap is shown as loaded; the bitmap-size checks also
                                    // keep the division below off a zero width.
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
                        .showImageForEmptyUri(R.drawable.default_expert_icon)
                        .cacheInMemory(true).cacheOnDisc(true).build();

    }

    private void initView() {

        // The inflated layout becomes this view's only child, so the row's look comes entirely
        // from that layout.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expert_createcourse, null);

        mExpertAvatarView = (ImageView) convertView.findViewById(R.id.expertavatar);
        mExpertNameView = (TextView) convertView.findViewById(R.id.expertrealname);
        mExpertIntroView = (TextView) convertView.findViewById(R.id.expertlevel);
        mCloseView = (ImageView) convertView.findViewById(R.id.delexpertitem);

        addView(convertView);

    }

    private void setData(RecommendExpertList.ExpertEntry data) {
        if (!StringUtil.isEmpty(data.getAvatar())) {
            ImageLoader.getInstance().displayImage(data.getAvatar(), mExpertAvatarView,options);
        }else{
            // Rows in a list are reused, so a load started for an earlier entry could still finish
            // and replace the default icon; cancelling it first keeps the icon in place.
            ImageLoader.getInstance().cancelDisplayTask(mExpertAvatarView);
            mExpertAvatarView.setImageResource(R.drawable.default_expert_icon);
        }

        mExpertNameView.setText(data.getRealName());
        mExpertIntroView.setText(data.getIntro());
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

    @Override
    public void populate(Entry data) {
        // Null and other entry types are ignored, which leaves whatever the view showed before.
        if (data != null && data instanceof RecommendExpertList.ExpertEntry) {
            setData((RecommendExpertList.ExpertEntry) data);
            mData = (RecommendExpertList.ExpertEntry) data;
            mCloseView.setOnClickListener(mOnClickListener);
            mExpertAvatarView.setOnClickListener(mOnClickListener);

        }

    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                Intent intent = new Intent();

                // Only the avatar and close icon are given this listener, and the action string is
                // how the receiver tells "open this expert" from "remove this item".
                if(v == mExpertAvatarView){
                    intent.setAction("com.sylalin.app.intent.action.itemgotoexpert");
                }else if(v == mCloseView){
                    intent.setAction("com.sylalin.app.intent.action.itemdelexpert");
                }

                // The same entry object carries the action back, and true is always passed as the
                // selected flag.
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }
    };
}
