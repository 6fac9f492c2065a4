/*
 * Application class that, at startup, sets up image loading, the HTTP client, analytics and WeChat
 * registration, then serves as a process-wide holder. It keeps detail-page and tab styling values
 * that other screens read and change, a lazily built bitmap LRU cache sized from the device's
 * memory class, a main-thread Handler, the current Activity, and display metrics worked out from
 * that Activity.
 */
package com.ixnefen.app.toutiao;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.Display;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utanshare.AppKey;
import com.ixnefen.app.toutiao.model.SkinThemeModel;

public class ToutiaoApp extends App {

    public static String YR_CODE = "toutiao";
    public static String YR_FROM = "toutiao";
    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private  static ToutiaoApp application;
    private LruCache<String, Bitmap> appBitmapCache = null;
    private Handler handler = new Handler();
    private Activity mActivity = null;
    private DisplayMetrics displayMetrics = null;
    private SkinThemeModel skin = null;
    /**
     * These tab and plugin values start at 0 until a caller sets them.
     */
    private int is_plug = 0;//插件安装的状态
    private int tab_background = 0 ;               //tab背景（控制白天，黑夜模式）
    private int tab_text = 0;                     //tab文本默认颜色（控制白天，黑夜模式）
    private int tab_text_selected = 0;            //tab文本选中颜色（控制白天，黑夜模式）
    private int tab_icon =  0;                    //底部tab图标（控制白天，黑夜模式）
    private boolean isDetailCommentShow = true ; //详情页是否显示评论tab
    private String detailTitle = "优谈TOP";       //详情页标题
    private String detailShareTitle = "优谈TOP";       //详情页加载浏览器时标题
    /**
     * Default resource ids for the detail page; TopBaseActivity reads the title colour for its
     * day-mode status bar.
     */
    private int detailTitleColor =  R.color.all_tab_bar_text_color ;//详情页除状态栏背景颜色
    private int detailBack = R.drawable.tab_bar_back;    //详情页 返回箭头图标

    /**
     * Set once in onCreate by rigisterWeiXin, and null before that.
     */
    public static IWXAPI api;   //微信

    public synchronized static ToutiaoApp getInstance() {
        return application;
    }

    public String getDetailShareTitle() {
        return detailShareTitle;
    }

    public void setDetailShareTitle(String detailShareTitle) {
        this.detailShareTitle = detailShareTitle;
    }

    public int getDetailBack() {
        return detailBack;
    }

    public void setDetailBack(int detailBack) {
        this.detailBack = detailBack;
    }

    public int getDetailTitleColor() {
        return detailTitleColor;
    }

    public void setDetailTitleColor(int detailTitleColor) {
        this.detailTitleColor = detailTitleColor;
    }

    public String getDetailTitle() {

        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public boolean isDetailCommentShow() {
        return isDetailCommentShow;
    }

    public void setDetailCommentShow(boolean isDetailCommentShow) {
        this.isDetailCommentShow = isDetailCommentShow;
    }

    public SkinThemeModel getSkin() {
        return skin;
    }

    public void setSkin(SkinThemeModel skin) {
        this.skin = skin;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the later setup calls and any getInstance callers see this instance.
        application=this;
        Fresco.initialize(application);

        // Default headers on, request signing off, with this base URL for requests.
        ApiClient.getInstance().setIsDefaultHeader(true).setIsSign(false).setDefaultUrl("http://m.news.example/");
        //友盟
        MobclickAgent.openActivityDurationTrack(false);
        AlyticsAgent.getInstance().init(this);
        AlyticsAgent.getInstance().who("", "", "", "").where("", "1", "", "", "");
        rigisterWeiXin();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loaded before onCreate touches
        // classes that may live in them.
        MultiDex.install(this);
    }

    public int getTab_background() {
        return tab_background;
    }

    public void setTab_background(int tab_background) {
        this.tab_background = tab_background;
    }

    public int getTab_text() {
        return tab_text;
    }

    public void setTab_text(int tab_text) {
        this.tab_text = tab_text;
    }

    public int getTab_text_selected() {
        return tab_text_selected;
    }

    public void setTab_text_selected(int tab_text_selected) {
        this.tab_text_selected = tab_text_selected;
    }

    public int getTab_icon() {
        return tab_icon;
    }

    public void setTab_icon(int tab_icon) {
        this.tab_icon = tab_icon;
    }

    public int getIs_plug() {
        return is_plug;
    }

    public void setIs_plug(int is_plug) {
        this.is_plug = is_plug;
    }

    /**
     * 注册微信
     */
    private void rigisterWeiXin(){
        api = WXAPIFactory.createWXAPI(this, AppKey.WEIXIN_APP_ID, true);
        api.registerApp(AppKey.WEIXIN_APP_ID);
    }


    /**
     * Synchronized so that two threads calling it at once cannot both build a cache.
     */
    public synchronized LruCache<String, Bitmap> getBitmapCache() {
        if (appBitmapCache == null) {
            buildCache();
        }
        return appBitmapCache;
    }

    private void buildCache() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        int memClass = activityManager.getMemoryClass();

        // memClass is in megabytes; at 64 this gives 67108864 / 6 = 11184810 bytes.
        int maxSize = 1024 * 1024 * memClass / 6;

        // Never below 8 MiB: with a memClass of 32, 5592405 becomes 8388608 bytes.
        int cacheSize = Math.max(8 * 1024 * 1024, maxSize);

        appBitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measures each entry in bytes, matching the byte-based capacity above.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };

    }

    public Handler getUIHandler() {
        return handler;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 获得当前屏幕
     * @return
     */
    public  DisplayMetrics getDisplayMetrics() {
        // Metrics are cached only after a successful read from an Activity.
        if (displayMetrics != null) {
            return displayMetrics;
        }
        Activity activity=getActivity();
        if(activity!=null) {
            Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            mDisplay.getMetrics(metrics);
            displayMetrics = metrics;
            return displayMetrics;
        }else{
            // With no Activity set, a new 480×800 fallback is returned each time, is not cached,
            // and leaves its other fields at their defaults.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.widthPixels = 480;
            metrics.heightPixels = 800;
            return metrics;
        }
    }
}
