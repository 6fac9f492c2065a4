package com.mivelor.unity_base_dev_helper.view.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivelor.unity_base_dev_helper.comn_helper.ViewFindHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;
import com.mivelor.unity_base_dev_helper.view.IUnityFragOperate;

import java.util.Set;

/**
 * Abstract class Fragment,Encourage by Android source Point<br>
 * *******************************************<br>
 * Note:Default enable the view cache,if you want clear view cache please override isClearViewCache() in your fragment<br>
 * Note2:the Class must given a void parameter constructor in case you dynamic change Fragment add pop cause the Fragment`s view recreate.otherwise can not create the Object<br>
 * Attention:If you used view cache/recycle device you can not change view paramter by invoke local method like [generateView(R.id.textview_test).setVisiable(View.INVISIABLE);] because the returned view cache recreated <br>
 * ***********************************
 *
 */
public abstract class AbsUnityBaseFragment extends Fragment implements IUnityFragOperate {
    private final UtilsLog lg=UtilsLog.getLogger(AbsUnityBaseFragment.class.getSimpleName());
    private Activity parentActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lg.e("onCreateView with clear view cache:" + isClearViewCache());
        // String.valueOf prints null argument values as "null" instead of throwing.
        if (getArguments() != null) {
            StringBuilder fragmentArgumentsBuilder = new StringBuilder();
            fragmentArgumentsBuilder.append("fragment传递参数集\n");
            Set<String> fragmentArgumentKeys = getArguments().keySet();
            for (String fragmentArgumentKey : fragmentArgumentKeys) {
                fragmentArgumentsBuilder.append(fragmentArgumentKey).append(":").append(String.valueOf(getArguments().get(fragmentArgumentKey))).append("\n");
            }
            lg.e(fragmentArgumentsBuilder.toString());
        }
        // rootView is re-inflated on every onCreateView. With the default false, viewFindHelper
        // keeps the root from its first use, so after a back-stack return, lookups reach the old
        // views, not the ones shown.
        if (isClearViewCache()) {
            /*Clear view cache view*/
            viewFindHelper = null;
        } else {
            lg.e("复用布局:此时若采用Fragment回退机制,会导致View动态添加的相关设置无法响应");
        }
        if (getRootLayoutId() > 0) {
            // A null parent means the layout_* attributes of the XML root are ignored.
            rootView = inflater.inflate(getRootLayoutId(), null);
        } else {
            rootView = getRootLayoutView();
        }
        lg.e("AbsUnityBaseFragment rootView :" + UtilsString.toStringWithDefaultIfNull(rootView, "null"));
        analysisRootView(rootView);
        addListener();//添加监听器
        loadData();
        return rootView;
    }

    /**
     * The default 0 leaves getRootLayoutView() to supply the view. If it returns null too, the
     * fragment has no view.
     */
    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public View getRootLayoutView() {
        return null;
    }

    @Override
    public Activity getCurActivity() {
        return parentActivity;
    }
    

    @Override
    public void addListener() {

    }


    @Override
    public void onAttach(Activity activity) {
        lg.e("onAttach(Activity activity)");
        super.onAttach(activity);
        this.onActivityAttach(activity);
    }

    /**
     * in case onAttactch(Activity activity) be hided by Developer Document<br>
     * ****************************
     *
     * @param t
     * @param <T>
     */
    private <T extends Context> void onActivityAttach(T t) {
        // The stored host is what getCurActivity() returns; it stays null until onAttach runs.
        parentActivity = (Activity) t;
    }


    /**
     * Whether to clear the view of cache <br>
     * *******************************<br>
     * to avoid the Fragment view Immutability this is you looking !<br>
     */
    protected boolean isClearViewCache() {
        return false;
    }


    /*View associated,better perform*/
    private View rootView;
    private ViewFindHelper viewFindHelper;

    /**
     * The helper is bound to rootView at the first call. Calling this before onCreateView binds it
     * to null.
     */
    protected final <T extends View> T generateView(int viewId) {
        if (null == viewFindHelper) {
            lg.e("Create  ViewFindHelper对象");
            viewFindHelper = new ViewFindHelper(rootView);
        }
        return viewFindHelper.generateView(viewId);
    }
    /*View associated,better perform*/

}
