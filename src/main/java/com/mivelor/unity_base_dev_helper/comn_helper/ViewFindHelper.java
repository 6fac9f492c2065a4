package com.mivelor.unity_base_dev_helper.comn_helper;

import android.util.SparseArray;
import android.view.View;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 * Description:View查找辅助类,避免重复查找View
 */
public class ViewFindHelper {

    private static final UtilsLog lg = UtilsLog.getLogger(ViewFindHelper.class.getSimpleName()).setInVisiable();

    private View parentView;
    private SparseArray<View> mViewMap;

    public ViewFindHelper(View parentView) {
        mViewMap = new SparseArray<View>();
        if (parentView == null) throw new NullPointerException("Root View can not be null");
        this.parentView = parentView;
    }

    public View getParentView() {
        return parentView;
    }

    /**
     * 传入任意View，去除View的Cast步骤，延迟初始化，懒加载模式
     */
    public <T extends View> T generateView(int viewId) {
        View targetView = mViewMap.get(viewId);
        if (targetView == null) {
            targetView = parentView.findViewById(viewId);
            lg.e("寻找到View并加入至集合 ：" + targetView);
            mViewMap.put(viewId, targetView);
        } else {
            lg.e("避免重复寻找View:" + targetView.toString());
        }
        return (T) targetView;
    }


}
