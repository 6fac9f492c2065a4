package psychology.utan.com.common;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 * 只记录日志的Glide加载监听,交给Glide自己显示图片
 */
public class GlideRequestListener implements RequestListener<String, GlideDrawable> {
    private final UtilsLog lg = UtilsLog.getLogger(GlideRequestListener.class);

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        lg.e("Glide onException", model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        lg.e("onResourceReady", model, isFromMemoryCache, isFirstResource);
        return false;
    }
}
