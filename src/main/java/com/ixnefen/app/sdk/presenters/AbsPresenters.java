package com.ixnefen.app.sdk.presenters;

import com.ixnefen.app.sdk.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * Presenter基类
 *
 */
public abstract class AbsPresenters<T extends BaseView> {

    private WeakReference<T> weakReference;

    public AbsPresenters(T t) {
        if (t == null) {
            throw new IllegalArgumentException("A non-null <T extends BaseView> must be provided");
        }
        weakReference = new WeakReference<T>(t);
    }

    public T getView() {
        return weakReference.get();
    }

    /***
     * 初始化数据
     *
     * @param o 初始化数据
     */
    public abstract void initialized(Object... o);

}
