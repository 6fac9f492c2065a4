/*
 * Applies the saved day or night mode and text size to an activity's theme and status bar, then
 * restyles its view tree through ColorUiUtil.changeTheme. On Ice Cream Sandwich and later, a
 * snapshot of the old screen is laid over the window and faded out while the new theme is applied
 * beneath it, which gives a cross-fade. State is static: toChangeTheme stores the activity that
 * setTranslucentStatus later reads. A listener registered beforehand with setLoadingListener is
 * told when restyling starts and when it ends.
 */
package com.ixnefen.app.toutiao.colorUi.util;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.ixnefen.app.toutiao.R;

public class ChangeThemeUtil {
    /**
     * Last activity passed to toChangeTheme; setTranslucentStatus reads it, so toChangeTheme must
     * set it first.
     */
    private static Activity activity;
    private static SetThemeLoading themeLoading;

    public static void toChangeTheme(Activity activitys) {

        activity = activitys;


        if (setStatusBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            // Draws a colored view behind the status bar; together with the translucent flag, the
            // chosen color shows through.
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);

            tintManager.setStatusBarTintEnabled(true);
            SharedPreferences spf = activity.getSharedPreferences("configs", Context.MODE_PRIVATE);
            // Example: theme 1 with size "large" selects TextSizeLarge_drak_style and the dark
            // status bar color. Any size other than "small" or "large" falls back to the middle
            // style.
            int theme = spf.getInt("theme", 0);//0白天 1 夜间
            String textSize = spf.getString("size", "middle");

            // setTheme must run before ColorUiUtil.changeTheme below, because that call reads
            // activity.getTheme() to restyle the views.
            if (theme == 1) {

                switch (textSize) {
                    case "small":
                        activity.setTheme(R.style.TextSizeSmall_drak_style);
                        break;
                    case "large":
                        activity.setTheme(R.style.TextSizeLarge_drak_style);
                        break;
                    default:
                        activity.setTheme(R.style.TextSizeMiddle_drak_style);
                        break;
                }

                tintManager.setStatusBarTintResource(R.color.login_scrollview_drak);
            } else {
                switch (textSize) {
                    case "small":
                        activity.setTheme(R.style.TextSizeSmall_style);
                        break;
                    case "large":
                        activity.setTheme(R.style.TextSizeLarge_style);
                        break;
                    default:
                        activity.setTheme(R.style.TextSizeMiddle_style);
                        break;
                }

                tintManager.setStatusBarTintResource(R.color.statusbar_bg);
            }


        }


        final View rootView = activity.getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            final Bitmap cache = rootView.getDrawingCache();
            // The cache is copied because turning off the drawing cache on the next line can
            // release it; a null cache leaves no snapshot.
            final Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
            rootView.setDrawingCacheEnabled(false);
            // With no snapshot the theme is applied at once and only onEndSetting fires, never
            // onStartSetting.
            if (bitmap == null) {
                ColorUiUtil.changeTheme(rootView, activity.getTheme());
                if (themeLoading != null) {
                    themeLoading.onEndSetting();
                }
            }

            if (null != bitmap && rootView instanceof ViewGroup) {
                final View tempView = new View(activity.getApplicationContext());
                // The overlay covers the whole decor view with the old screen image, hiding the
                // restyling underneath until the fade reveals it.
                tempView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) rootView).addView(tempView, layoutParams);
                tempView.animate().alpha(0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The theme changes while the overlay is still fully opaque.
                        ColorUiUtil.changeTheme(rootView, activity.getTheme());

                        if (themeLoading != null) {
                            themeLoading.onStartSetting();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {


                        if (themeLoading != null) {
                            themeLoading.onEndSetting();
                        }
                        ((ViewGroup) rootView).removeView(tempView);
                        // The snapshot is recycled only after the overlay that draws it has been
                        // removed.
                        bitmap.recycle();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        } else {
            // Before Ice Cream Sandwich the theme changes without animation and no listener
            // callbacks fire.
            ColorUiUtil.changeTheme(rootView, activity.getTheme());
        }
    }


    /**
     * 判断是否设置状态栏和页面主题
     */
    protected static boolean setStatusBar() {
        // Returns true here, so toChangeTheme reads the preferences and tints the status bar on
        // every call.
        return true;
    }

    /**
     * 设置回调
     */
    public static void setLoadingListener(SetThemeLoading setThemeLoading) {

        themeLoading = setThemeLoading;
    }


    /**
     * 设置沉浸式状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent status flag and leaves the other window flags as
        // they were.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置回调接口
     */
    public interface SetThemeLoading {
        /**
         * Called at the start of the fade, right after the views have been restyled under the
         * overlay.
         */
        void onStartSetting();

        /**
         * On Ice Cream Sandwich and later, called once restyling is done: at the end of the fade,
         * or right away when no snapshot exists.
         */
        void onEndSetting();
    }
}
