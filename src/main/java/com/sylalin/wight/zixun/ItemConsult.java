/*
 * An expert recommendation row that binds an avatar, name, level intro, expert badge and
 * consultation count from an expert entry, and turns taps into selection events that carry an
 * intent. populate accepts only expert entries and stores the entry in mData. It then registers
 * one shared click handler on the avatar area, the content area and the ask button, and binds the
 * views through setData. The handler tells the ask button apart from the other two areas by view
 * id, so two different actions can reach the listener. Avatars load through the shared
 * ImageLoader, with a displayer that scales each bitmap to the view's measured width.
 */
package com.sylalin.wight.zixun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ItemConsult extends LinearLayout implements Populatable<Entry>,
        Selectable<Entry> {
    /**
     * Null until setSelectionListener is called; while null, taps are ignored.
     */
    private SelectionListener<Entry> mListener;
    /**
     * Entry last passed to populate; taps put their intent on this object before it is reported.
     */
    private RecommendExpertList.ExpertEntry mData;
    private Context mContext;
    private RelativeLayout mAvatarLayout;
    private RelativeLayout mContentLayout;
    private ImageView mExpertAvatarView;
    private TextView mExpertNameView;
    private TextView mExpertLevelView;
    /**
     * The only registered view whose taps get their own action; taps on either layout area share
     * the other action.
     */
    private Button mAskExpertButton;
    private TextView mCommentNumView;
    /**
     * Holds the consultation count and is hidden entirely when the count is 0.
     */
    private RelativeLayout mconsulingLayout;
    private ImageView mExpertImageView;
    private DisplayImageOptions options;

    public ItemConsult(Context context) {
        this(context, null);
    }

    public ItemConsult(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        // The displayer below replaces the default one, so it is what puts every loaded avatar on
        // screen.
        options = new DisplayImageOptions.Builder()
                .displayer(new BitmapDisplayer() {
                    @Override
                    public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
                        Bitmap newbM = null;
                        try {
                            int bw = bitmap.getWidth();
                            int bh = bitmap.getHeight();
                            // Before the view is measured this is 0, and the bitmap is then shown
                            // at its original size.
                            int iw = imageView.getMeasuredWidth();
                            if (bw > 0 && bh > 0 && iw > 0) {
                                Matrix matrix = new Matrix();
                                // The width ratio is applied to both axes: a 120x160 bitmap in a
                                // 360px-wide view gives 3.0 and becomes 360x480, with its aspect
                                // ratio kept.
                                float scaleWidth = (float) iw / bw;
                                matrix.reset();
                                // 等比例缩放.
                                matrix.postScale(scaleWidth, scaleWidth);
                                // The scaled copy is filtered for smoother edges; if allocating it
                                // runs out of memory, the catch keeps the original bitmap.
                                newbM = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix,
                                        true);
                            } else {
                                newbM = bitmap;
                            }
                        } catch (OutOfMemoryError e) {
                            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
                            newbM = bitmap;
                        }
                        // The view is set here because the loader relies on the displayer to put
                        // the image on screen.
                        imageView.setImageBitmap(newbM);
                        return newbM;
                    }
                })
                .showStubImage(R.drawable.utan_default_load)          // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.utan_default_load)  // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true).build();
    }

    /**
     * Inflated with a null parent and added as this layout's only child; all views that setData
     * and populate touch are cached here.
     */
    private void initView() {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_recommend_expert, null);
        mconsulingLayout = (RelativeLayout) convertView.findViewById(R.id.consuling_layout);
        mAvatarLayout = (RelativeLayout) convertView
                .findViewById(R.id.layout_expert_avatar);
        mContentLayout = (RelativeLayout) convertView
                .findViewById(R.id.layout_expert_content);
        mExpertAvatarView = (ImageView) convertView
                .findViewById(R.id.img_expert_avatar);
        mExpertNameView = (TextView) convertView
                .findViewById(R.id.txt_expert_name);
        mExpertLevelView = (TextView) convertView
                .findViewById(R.id.txt_expert_desc);
        mAskExpertButton = (Button) convertView
                .findViewById(R.id.btn_ask_expert);
        mCommentNumView = (TextView) convertView.findViewById(R.id.txt_cousling_num);
        mExpertImageView = (ImageView) convertView.findViewById(R.id.img_is_expert);
        addView(convertView);
    }

    /**
     * A blank avatar URL is passed to the loader as null, so the empty-URI drawable replaces any
     * avatar shown earlier.
     */
    private void setData(RecommendExpertList.ExpertEntry entry) {
        if (!StringUtil.isEmpty(entry.getAvatar())) {
            ImageLoader.getInstance().displayImage(entry.getAvatar(), mExpertAvatarView, options);
        } else {
            ImageLoader.getInstance().displayImage(null, mExpertAvatarView, options);
        }

        mExpertNameView.setText(entry.getRealName());
        mExpertLevelView.setText(entry.getCeapLevelIntro());

        // Non-experts get INVISIBLE rather than GONE, so the badge keeps its space and the
        // surrounding layout does not shift between rows.
        if (entry.isExpert()) {
            mExpertImageView.setVisibility(View.VISIBLE);
        } else {
            mExpertImageView.setVisibility(View.INVISIBLE);
        }
        // A count of 0 hides the container with GONE, so it takes no space; a count such as 15 is
        // shown as the text "15" through string concatenation.
        if (entry.getCounselingNum() != 0) {
            mconsulingLayout.setVisibility(VISIBLE);
            mCommentNumView.setText(entry.getCounselingNum() + "");
        } else {
            mconsulingLayout.setVisibility(GONE);
        }

    }

    /**
     * The ask button maps to one action, and every other registered view (the avatar area and the
     * content area) falls to the default action.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                Intent intent = new Intent();
                switch (v.getId()) {
                    case R.id.btn_ask_expert:
                        intent.setAction("com.sylalin.app.intent.action.zixun.itemaskexpert");
                        break;
                    default:
                        intent.setAction("com.sylalin.app.intent.action.zixun.itempersoninfo");
                        break;
                }
                // The intent is stored on the entry before the callback, so the listener receives
                // the chosen action together with the expert.
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }
    };

    /**
     * This row keeps no selection state; both selection setters do nothing.
     */
    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void populate(Entry data) {
        if (data != null && data instanceof RecommendExpertList.ExpertEntry) {
            mData = (RecommendExpertList.ExpertEntry) data;
            mAvatarLayout.setOnClickListener(mOnClickListener);
            mContentLayout.setOnClickListener(mOnClickListener);
            mAskExpertButton.setOnClickListener(mOnClickListener);
            setData((RecommendExpertList.ExpertEntry) data);
        }

    }
}
