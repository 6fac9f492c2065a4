/*
 * Html.ImageGetter whose subclass picks, through getSrcType, how an img source is read: as a
 * resource id for R_Source or as a file path for SD_Source. Every other type, Net_Source included,
 * yields null.
 */
package com.mivelor.unity_base_dev_helper.text_html;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 * 自定义ImageGetter
 */
public abstract class MxgImageGetter implements Html.ImageGetter {
    private static final UtilsLog lg = UtilsLog.getLogger(MxgImageGetter.class.getSimpleName());

    private Context mContext;

    public MxgImageGetter(Context context) {
        this.mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        switch (getSrcType()) {
            case R_Source:
                // The source must be a decimal id string, and a non-numeric source throws
                // NumberFormatException.
                int rId = Integer.parseInt(source);
                drawable = mContext.getResources().getDrawable(rId);
                break;
            case SD_Source:
                drawable = Drawable.createFromPath(source);
                break;
            default:
                break;
        }
        if (drawable == null) {
            return null;
        }
        // Bounds at the intrinsic size, for example 0,0,48,48 for a 48x48 image, set the space the
        // image takes in the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public abstract SrcType getSrcType();


    protected enum SrcType {
        R_Source,
        SD_Source,
        Net_Source
    }
}
