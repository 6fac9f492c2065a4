/*
 * Banner page holder that shows one network image in a Fresco view. createView inflates the view
 * and keeps it in simpleDraweeView, and UpdateUI then fills it from the page's URL, so createView
 * must run first on each holder.
 */
package com.ixnefen.app.toutiao.banner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixnefen.app.toutiao.R;

/**
 * 自定义图像持有者
 */
public class NetWorkImageHolderView implements Holder<String> {
    private SimpleDraweeView simpleDraweeView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_view, null, false);
        // The cast relies on the item_banner_view layout having a SimpleDraweeView as its root.
        simpleDraweeView = (SimpleDraweeView) view;
        return simpleDraweeView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // A null or empty URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(data)) {
            simpleDraweeView.setImageURI(Uri.parse(data));
        }


    }

    /**
     * 收缩图片
     */
    private void resizeIcon(String iconUrl) {
        // Builds a request with resize options so the image is decoded smaller, and passes the old
        // controller so Fresco can reuse it rather than start fresh.
        Uri uri = Uri.parse(iconUrl);

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(1080, R.dimen.icon_size))
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(request)
                .build();

        simpleDraweeView.setController(controller);
    }

}
