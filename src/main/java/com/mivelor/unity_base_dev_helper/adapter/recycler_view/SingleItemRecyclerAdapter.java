package com.mivelor.unity_base_dev_helper.adapter.recycler_view;

/**
 * 简单的单一布局Item的RecyclerAdapter
 * 若有多个不同的Item，那么就需要手动创建继承 AbsUnityBaseRecyclerAdapter 的子类，
 * 然后重写--
 * {@link #getItemLayoutId(int)}
 * 、
 * {@link #getItemLayoutView(int)}
 *
 * @param <T> 数据类型
 */
public abstract class SingleItemRecyclerAdapter<T> extends AbsUnityBaseRecyclerAdapter<T> {
    private int itemLayoutId;

    /**
     * The same itemLayoutId is returned for every viewType, so all rows share one layout.
     * Subclasses still implement convert.
     */
    public SingleItemRecyclerAdapter(int itemLayoutId) {
        super();
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return itemLayoutId;
    }


}
