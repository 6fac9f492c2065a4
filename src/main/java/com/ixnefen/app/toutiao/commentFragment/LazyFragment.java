package com.ixnefen.app.toutiao.commentFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 懒加载的Fragment：在ViewPager里可见且界面已创建时才调用 lazyLoad()
 */
public abstract class LazyFragment extends Fragment {

    protected boolean isVisiable;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisiable = isVisibleToUser;
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isVisiable = getUserVisibleHint();
        if (isVisiable) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
