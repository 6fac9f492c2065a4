/*
 * Shows a swipeable set of enlarged images from URL strings, with one extra page at the end that
 * shows a "loading next article" animation. Every page view is inflated up front into views, one
 * per URL and then the loading page. instantiateItem and destroyItem only attach and detach those
 * stored views by position. Each image page loads its URL through Fresco with a progress drawable,
 * reveals a failure layout if loading fails, and passes taps to the OnSingleClick callback.
 */
package com.ixnefen.app.toutiao.adapterViewpager;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.sdk.view.EmptyLayout;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.utils.drawableUtils.LoadingProgressDrawable;

import java.util.ArrayList;
import java.util.List;

import lib.lhh.fiv.library.FrescoZoomImageView;

/**
 * viewpager 适配器 放大图片
 */

public class ViewPagerEnlargePictureAdapter extends PagerAdapter {
    private Context context;
    /**
     * Pre-inflated pages indexed by pager position, built by initData with the loading page after
     * the image pages.
     */
    private List<View> views;
    private LayoutInflater inflater;
    private String[] list;
    private OnSingleClick singleClick;

    /**
     * initData reads List.length, so the array must be non-null here.
     */
    public ViewPagerEnlargePictureAdapter(Context context, String[] List) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.views = new ArrayList<>();

        this.list = List;
        initData();
    }

    /**
     * 清空数据
     */
    public void resetAdapter() {
        // getCount now returns 0. Notifying before clearing views lets destroyItem still look up
        // the pages the pager drops.
        this.list = null;
        notifyDataSetChanged();
        views.clear();
    }

    /**
     * 更新数据
     */
    public void setList(String[] list) {

        // initData appends to views without clearing it; after resetAdapter has cleared views, the
        // new pages start again at index 0.
        this.list = list;
        initData();
        this.notifyDataSetChanged();
    }

    public void setSingleClick(OnSingleClick singleClick) {
        this.singleClick = singleClick;
    }

    public interface OnSingleClick {
        void singleClick();
    }

    /**
     * For 3 URLs this builds views of size 4: pages 0 to 2 hold images and page 3 is the loading
     * page.
     */
    private void initData() {
        for (int i = 0; i < list.length; i++) {
            View view = inflater.inflate(R.layout.view_enlager_picture, null, false);
            views.add(view);
        }
        View view = inflater.inflate(R.layout.view_enlager_loading, null);
        views.add(view);
    }


    @Override
    public int getCount() {
        // The extra 1 counts the loading page. A null or empty array gives no pages at all, not
        // even the loading page.
        if (list != null && list.length != 0) {
            return list.length + 1;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        L.d("----instantiateItem----position:" + position);

        container.addView(views.get(position));
        // The last stored view is the loading page, so it gets the loading animation and message
        // instead of an image.
        if (position == views.size() - 1) {
            L.d("----instantiateItem----loading");

            EmptyLayout emptyLayout = (EmptyLayout) views.get(position).findViewById(R.id
                    .emptyLayout);
            emptyLayout.setLoadingAnim(new LoadingAnimImpl());
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setLoadingMessage("正在加载下一篇……");
            emptyLayout.showLoading();

        } else {

            FrescoZoomImageView frescoImageView = (FrescoZoomImageView) views.get(position).findViewById(R.id.fiv);
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // Reveals the failure layout inside this page's view when Fresco reports that
                    // the request failed.
                    views.get(position).findViewById(R.id.rl_fail).setVisibility(View.VISIBLE);
                }
            };

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(list[position])
                    .build();
            frescoImageView.setController(controller);
            frescoImageView.loadView(list[position], android.R.color.transparent);
            GenericDraweeHierarchy hierarchy = frescoImageView.getHierarchy();
            // Fresco draws this progress drawable while the image downloads.
            hierarchy.setProgressBarImage(
                    new LoadingProgressDrawable(context));
            frescoImageView.setOnDraweeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setSingleClick supplies a callback.
                    if (singleClick != null) {
                        singleClick.singleClick();
                    }
                }
            });
                }

            return views.get(position);
        }

        @Override
        public int getItemPosition (Object object){
            // Returning POSITION_NONE makes the pager destroy and re-instantiate every page on
            // notifyDataSetChanged, so new URLs show up at positions already on screen.
            return POSITION_NONE;

        }

        @Override
        public void destroyItem (ViewGroup container,int position, Object object){
            // Only detaches the view; it stays in views and is added again when this position is
            // instantiated later.
            container.removeView(views.get(position));
        }

    }
