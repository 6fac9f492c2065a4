/*
 * Renders one entry of the plaza feed as a card. It shows content text, hit, comment and like
 * counters, a like icon, an author block for experts only, and a background that is either a
 * downloaded picture or a preset. populate casts any non-null Entry to
 * PlazaDataList.PlazaDataEntry, stores it in mData and binds it through setData. One click
 * listener serves both the whole card and the like icon and tells them apart by view id. Card taps
 * report a detail action to the SelectionListener. Like taps either report a like action when no
 * user token is stored or send a like request through PlazaManager, whose successful reply updates
 * mData and the like views via setCommentLike.
 */
package com.sylalin.wight.mimi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.ams.controll.PlazaManager;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.app.LeHandler;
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
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.model.plaza.PlazaDataList;

public class ItemPlaza extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    private Context mContext;

    private LinearLayout mExpertLayout;
    private ImageView mAvatarView;
    private TextView mNickNameView;
    private TextView mExpertLevelView;
    private TextView mContentView;
    private ImageView mLikeView;
    private TextView mNumHitsView;
    private TextView mNumCommentView;
    private TextView mNumLikesView;
    private RelativeLayout mItemLayout;
    /**
     * It is never attached to the layout, so its measured width stays 0 and the displayer below
     * leaves background pictures at their loaded size.
     */
    private ImageView mMainBgView;

    private PlazaDataList.PlazaDataEntry mData;

    private SelectionListener<Entry> mListener;
    
    private DisplayImageOptions options;

    public ItemPlaza(Context context) {
        this(context, null);
    }

    public ItemPlaza(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        initView();
        // Scales the loaded bitmap to the view's width, keeping its aspect ratio
        options = new DisplayImageOptions.Builder()
                        .displayer(new BitmapDisplayer() {
                            // Scales by width only and reuses the factor for the height. For
                            // example, a 300x200 avatar in a view measured 150 wide gives 0.5 and
                            // a 150x100 result. The result is set on the view and returned.
                            public Bitmap display(Bitmap bm, ImageView imageView,
                                    LoadedFrom loadedFrom) {
                                
                                Bitmap newbM;
                                try {
                                    int bw = bm.getWidth();
                                    int bh = bm.getHeight();

                                    int iw = imageView.getMeasuredWidth();
                                    
                                    
                                    // A zero measured width, as for an unmeasured or off-screen
                                    // view, shows the bitmap unscaled; the size checks also keep
                                    // the division off a zero bitmap width.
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
                        .showImageOnFail(R.drawable.utan_default_load).showImageForEmptyUri(R.drawable.utan_default_load)
                        .cacheInMemory(true).cacheOnDisc(true).build();

    }

    private void initView() {
        // Off-screen target used only to load the background picture
        mMainBgView = new ImageView(mContext);

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plaza_fragment, null);
        mItemLayout = (RelativeLayout) convertView.findViewById(R.id.squareitemlayout);
        mExpertLayout = (LinearLayout) convertView.findViewById(R.id.squareitemexpertlayout);
        mAvatarView = (ImageView) convertView.findViewById(R.id.squareitemuseravatar);
        mAvatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mNickNameView = (TextView) convertView.findViewById(R.id.squareitemusernickname);
        mExpertLevelView = (TextView) convertView.findViewById(R.id.squareitemuserlevel);
        mContentView = (TextView) convertView.findViewById(R.id.squareitemcontent);
        mLikeView = (ImageView) convertView.findViewById(R.id.squareitemfavorite);
        mNumHitsView = (TextView) convertView.findViewById(R.id.squareitemhitsnum);
        mNumCommentView = (TextView) convertView.findViewById(R.id.squareitemcommentsnum);
        mNumLikesView = (TextView) convertView.findViewById(R.id.squareitemfavoritenum);

        // This is set once here, and the like icon gets the same listener in setData; onClick
        // separates the two by view id.
        setOnClickListener(mOnClickListener);

        addView(convertView);

    }

    private void setData(PlazaDataList.PlazaDataEntry data) {

        // Only experts show the author block. For other entries it is hidden, and the avatar and
        // name views are left as they were.
        if (data.isExpert()) {
            mExpertLayout.setVisibility(View.VISIBLE);
            mNickNameView.setText(data.getRealName());
            String elevel = data.getExpertLevel();
            // An empty level hides its label. Both branches set visibility, so a reused card does
            // not keep an earlier expert's level.
            if (StringUtil.isEmpty(elevel)) {
                mExpertLevelView.setVisibility(View.GONE);
            } else {
                mExpertLevelView.setText(elevel);
                mExpertLevelView.setVisibility(View.VISIBLE);

            }
           
            if (!StringUtil.isEmpty(data.getAvatar())) {
                ImageLoader.getInstance().displayImage(data.getAvatar(), mAvatarView,options,new ImageLoadingListener() {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Replaces the displayer's scaled bitmap with a rounded-corner copy that
                        // ImageUtil makes from the loaded image.
                        mAvatarView.setImageBitmap(ImageUtil.getRoundedCornerBitmap(loadedImage, 50));                      
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                // A null URI makes the loader show the options' empty-URI drawable, which also
                // replaces a previous expert's avatar on a reused card.
                ImageLoader.getInstance().displayImage(null, mAvatarView, options);
            }
        } else {
            mExpertLayout.setVisibility(View.GONE);
        }

        if (data.isLike()) {
            mLikeView.setImageResource(R.drawable.favorite);
        } else {
            mLikeView.setImageResource(R.drawable.unfavorite);
        }

        // The picture is loaded into the off-screen view and, only once loading completes, set as
        // the card's background; failed or cancelled loads leave the background unchanged.
        if (!StringUtil.isEmpty(data.getPicUrl())) {
            ImageLoader.getInstance().displayImage(data.getPicUrl(), mMainBgView,options,new ImageLoadingListener() {
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mItemLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                    
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

        } else {
            // Cancels any picture load still pending for a reused card, so its completion cannot
            // override the preset background set next.
            ImageLoader.getInstance().cancelDisplayTask(mMainBgView);
            // colorNum indexes UtanConstants.SQUAREBGS directly, so it must lie within that
            // array's bounds.
            mItemLayout.setBackgroundResource(UtanConstants.SQUAREBGS[data.getColorNum()]);
        }

        mContentView.setText(data.getContent());
        // Counters are turned into strings first, because setText with an int would look up a
        // resource id.
        mNumHitsView.setText("" + data.getNumHits());
        mNumCommentView.setText("" + data.getNumComment());
        mNumLikesView.setText("" + data.getNumLike());

        mLikeView.setOnClickListener(mOnClickListener);

        // A zero counter hides its label. Each counter sets visibility both ways: for example, 0
        // comments hides the comment count, while 3 shows "3" again on a reused card.
        if (data.getNumComment() == 0) {
            mNumCommentView.setVisibility(View.GONE);
        } else {
            mNumCommentView.setVisibility(View.VISIBLE);
        }

        if (data.getNumHits() == 0) {
            mNumHitsView.setVisibility(View.GONE);
        } else {
            mNumHitsView.setVisibility(View.VISIBLE);
        }

        if (data.getNumLike() == 0) {
            mNumLikesView.setVisibility(View.GONE);
        } else {
            mNumLikesView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void populate(Entry data) {
        // populate expects a PlazaDataEntry, and any other non-null Entry makes the cast throw
        // ClassCastException. A null entry leaves the card unchanged.
        if (data != null) {
            mData = (PlazaDataList.PlazaDataEntry) data;
            setData(mData);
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

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no listener set, every tap is ignored, including the like request for a user
            // who has a token.
            if (mListener != null) {

                switch (v.getId()) {
                    case R.id.squareitemfavorite:
                    	
                    	// With no stored user token the like is not sent; instead the tap is
                    	// handed to the listener with the like action.
                    	if(StringUtil.isEmpty(UtanPreference.getInstance(mContext).getCurrentUserToken())){
                    		Intent intent = new Intent();
                            intent.setAction("com.sylalin.app.intent.action.plazaitemzan");
                            mData.setIntent(intent);
                            mListener.onSelectionChanged(mData, true);                    	
                    	}else{
                    		// An entry already marked as liked sends nothing, so repeated taps do
                    		// not issue duplicate requests.
                    		if(mData != null && !mData.isLike()){
                    			setCommentLike(mData.getId());
                    		}
                    	}
                        
                        break;
                    // Any other view using this listener, which here is the card itself, reports
                    // the detail action.
                    default:
                        Intent intent = new Intent();
                        intent.setAction("com.sylalin.app.intent.action.plazaitemdetail");
                        mData.setIntent(intent);
                        mListener.onSelectionChanged(mData, true);

                        break;
                }

            }
        }
    };
    
    /**
     * Sends the like for the given entry id. The result arrives in a callback, and only state 0
     * changes anything; any other state leaves the card as it was.
     */
    private void setCommentLike(int pid){
        PlazaManager.setCommentLike(mContext, pid, new RequestListener() {
            
            @Override
            public void onResult(int state, Object result) {
                if(state == 0){
                    // The view changes are posted through LeHandler instead of being made inside
                    // the request callback.
                    LeHandler.getInstance().post(new Runnable() {
                        
                        @Override
                        public void run() {
                            if(mData != null){
                                mData.setLike(true);
                            }
                            // Only the like flag is written back to mData. The shown count is
                            // computed from mData's unchanged count, so an entry with 4 likes
                            // displays 5 while mData still holds 4.
                            mNumLikesView.setText("" + (mData.getNumLike() + 1));
                            // The label may have been hidden for a zero count, so it is shown
                            // again now that it reads at least 1.
                            mNumLikesView.setVisibility(View.VISIBLE);
                            mLikeView.setImageResource(R.drawable.favorite);
                        }
                    });
                }
            }
        });
    }
}
