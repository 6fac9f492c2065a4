package com.mivelor.unity_base_dev_helper.comn_helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 * Description:StateListDrawable工厂类
 */
public class StateListDrawableFactory {
    public static int pressed = android.R.attr.state_pressed;
    public static int window_focused = android.R.attr.state_window_focused;
    public static int enabled = android.R.attr.state_enabled;
    public static int focused = android.R.attr.state_focused;
    public static int selected = android.R.attr.state_selected;
    private final UtilsLog lg = UtilsLog.getLogger(StateListDrawableFactory.class);
    private StateListDrawable stateListDrawable;

    public StateListDrawableFactory() {
        stateListDrawable = new StateListDrawable();
    }

    public StateListDrawableFactory addStateWithRawDrawable(Drawable drawable, int ... states) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return addState(drawable.getAlpha(), drawable, states);
        } else {
            return addState(255, drawable, states);
        }
    }

    public StateListDrawableFactory addState(int drawableAlpha, Drawable drawable,int ... states){
        lg.e("addState with drawableAlpha:" + drawableAlpha);
        drawable.setAlpha(drawableAlpha);
        stateListDrawable.addState(states.clone(),drawable);
        return this;
    }


    public StateListDrawable get() {
        return stateListDrawable;
    }


}
