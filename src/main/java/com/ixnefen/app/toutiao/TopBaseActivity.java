/*
 * Base activity that, before subclasses build their views, applies a translucent status bar, a
 * tint colour and a day or night text-size theme read from the "configs" preferences. Between
 * onResume and onPause it watches for the Home key and reports each press to analytics under the
 * page name that subclasses set.
 */
package com.ixnefen.app.toutiao;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.toutiao.colorUi.util.ChangeThemeUtil;
import com.ixnefen.app.toutiao.utils.HomeWatcher;

import me.drakeet.materialdialog.MaterialDialog;

public class TopBaseActivity extends FragmentActivity  implements HomeWatcher.OnHomePressedListener {

    protected Context context;
    protected MaterialDialog materialDialog;
    /**
     * Used as both page fields in the Home-press analytics event; it stays empty unless
     * setPageName is called.
     */
    protected String PAGE_NAME = "";
    private HomeWatcher mHomeWatcher;
    public TopBaseActivity() {
        // Runs at construction, so the dialog is created before onCreate.
        this.materialDialog = new MaterialDialog(this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set for subclass code running
        // after this.
        context = this;
        super.onCreate(savedInstanceState);


        // A subclass returning false skips both the status-bar tint and the theme choice, so it
        // keeps its manifest theme.
        if(setStatusBar()) {
            // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices get the tint
            // manager without a translucent bar.
            if(Build.VERSION.SDK_INT >=19 ) {
                setTranslucentStatus(true);
            }
            //创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            //激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            //设置一个颜色给系统栏

            SharedPreferences spf = this.getSharedPreferences("configs", Context.MODE_PRIVATE);
            // Theme 1 selects the dark styles and any other value the normal ones; size "small" or
            // "large" picks its style, and any other text falls to middle, so theme 0 with size
            // "xl" gives TextSizeMiddle_style.
            int theme = spf.getInt("theme", 0);
            String textSize = spf.getString("size", "middle");
            if (theme == 1) {
                switch (textSize) {
                    case "small":
                        setTheme(R.style.TextSizeSmall_drak_style);
                        break;
                    case "large":
                        setTheme(R.style.TextSizeLarge_drak_style);
                        break;
                    default:
                        setTheme(R.style.TextSizeMiddle_drak_style);
                        break;
                }

                //黑夜状态栏
                tintManager.setStatusBarTintResource(R.color.login_scrollview_drak);
            } else {
                switch (textSize) {
                    case "small":
                        setTheme(R.style.TextSizeSmall_style);
                        break;
                    case "large":
                        setTheme(R.style.TextSizeLarge_style);
                        break;
                    default:
                        setTheme(R.style.TextSizeMiddle_style);
                        break;
                }
                //正常状态栏
                tintManager.setStatusBarTintResource(ToutiaoApp.getInstance().getDetailTitleColor());
            }
        }
    }

    /**
     * 换肤的统一调用处理
     * 修改日间模式和黑夜模式
     */
    public void changeTheme() {
         ChangeThemeUtil.toChangeTheme(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // A fresh watcher is made on every resume, and the matching onPause detaches and stops it,
        // so only one is active at a time.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(this);
        mHomeWatcher.startWatch();

    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The listener is cleared before stopping so a late Home event does not reach a paused
        // activity.
        mHomeWatcher.setOnHomePressedListener(null);
        mHomeWatcher.stopWatch();

    }

    /**
     * 是否需要设置状态栏
     * @return
     */
    protected boolean setStatusBar() {
        return true;
    }

    /**
     * 获得屏幕尺寸
     * @return
     */
    protected Point getDisplaySize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        // Writes the default display size into outSize in pixels.
        wm.getDefaultDisplay().getSize(outSize);
        return outSize;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and keeps the other window flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override public void onHomePressed() {
        // Submits action "5" with PAGE_NAME as both page names, so pages that never set a name
        // report empty strings.
        AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("5").build().submit();

    }

    @Override public void onHomeLongPressed(){
    }

    public void setPageName(String pageName){
        this.PAGE_NAME = pageName;
    }
}
