package com.mivelor.unity_base_dev_helper.comn_helper;

import android.view.View;
import android.view.ViewGroup;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;

/**
 * Description:适用于缺省式加载的辅助类
 */
public abstract class LoadingViewHelper {

    public static final UtilsLog lg = UtilsLog.getLogger(LoadingViewHelper.class);

    private View succeedView;
    private View loadingView;
    private View failedView;
    private ViewGroup parentViewGroup;
    private LoadingStatus mLoadingStatus;

    public LoadingViewHelper(View succeedView) {
        this(succeedView,null);
    }

    private LoadingViewHelper(View succeedView, ViewGroup parentViewGroup) {
        this.succeedView = succeedView;
        this.parentViewGroup = parentViewGroup;
        if (this.parentViewGroup == null){
            lg.e("根据SucceedView自动寻找父容器");
            this.parentViewGroup = (ViewGroup) succeedView.getParent();
        }
        lg.e("succeedView:" + UtilsString.toStringWithDefaultIfNull(this.succeedView,"null"));
        lg.e("parentViewGroup:" + UtilsString.toStringWithDefaultIfNull(this.parentViewGroup,"null"));
        if (this.parentViewGroup == null) {
            lg.e("ParentViewGroup is null:当前View为" + this.succeedView);
            this.parentViewGroup = (ViewGroup) succeedView.findViewById(android.R.id.content);
            lg.e("调整后的parentViewGroup:" + UtilsString.toStringWithDefaultIfNull(this.parentViewGroup,"null"));
            if (this.parentViewGroup != null && this.parentViewGroup.getChildCount()>0){
                this.succeedView = this.parentViewGroup.getChildAt(0);
                lg.e("调整后的succeedView:" + UtilsString.toStringWithDefaultIfNull(this.succeedView,"null"));
            }
        }
        mLoadingStatus = LoadingStatus.Loading;
        updateLoadingView();
    }

    private void updateLoadingView() {
        switch (mLoadingStatus) {
            case Loading:
                lg.e("updateLoadingView:Loading");

                if (loadingView == null) {
                    loadingView = getLoadingView();
                    if (loadingView != null && parentViewGroup != null) {
                        ViewGroup.LayoutParams succeedViewLayoutParams = succeedView.getLayoutParams();
                        parentViewGroup.addView(loadingView, succeedViewLayoutParams);
                    }
                }

                settingViewVisibilityIfViewNotNull(loadingView,View.VISIBLE).settingViewVisibilityIfViewNotNull(succeedView,View.GONE).settingViewVisibilityIfViewNotNull(failedView,View.GONE);
                break;
            case Success:
                lg.e("updateLoadingView:Success");
                settingViewVisibilityIfViewNotNull(loadingView,View.GONE).settingViewVisibilityIfViewNotNull(succeedView,View.VISIBLE).settingViewVisibilityIfViewNotNull(failedView,View.GONE);
                break;
            case Faild:
                lg.e("updateLoadingView:Faild");
                if (failedView == null) {
                    failedView = getFailedView(succeedView);
                    if (failedView != null && parentViewGroup != null) {
                        ViewGroup.LayoutParams succeedViewLayoutParams = succeedView.getLayoutParams();
                        parentViewGroup.addView(failedView, succeedViewLayoutParams);
                    }
                }
                settingViewVisibilityIfViewNotNull(loadingView,View.GONE).settingViewVisibilityIfViewNotNull(succeedView,View.GONE).settingViewVisibilityIfViewNotNull(failedView,View.VISIBLE);
                break;
        }
    }

    private LoadingViewHelper settingViewVisibilityIfViewNotNull(View targetView,int visibility) {
        if (targetView != null) {
            targetView.setVisibility(visibility);
        }
        return this;
    }

    public void changeLoadingStatus(LoadingStatus loadingStatus) {

        if (loadingStatus != null) {
            mLoadingStatus = loadingStatus;
            updateLoadingView();
        }

    }


    public abstract View getLoadingView();

    public abstract View getFailedView(View succeedView);


    public enum LoadingStatus {
        Loading, Success, Faild
    }

}
