/*
 * Feeds a RecyclerView from the item list in a DataModifyHelper, leaving item layout and binding
 * to subclasses. Each new holder wraps a view inflated from the layout id that getItemLayoutId
 * returns for its view type. Each bind passes the list entry at that position to convert. Edits
 * made through the helper from getDataModifyHelper reach the notify methods, which refresh the
 * entire list regardless of position.
 */
package com.mivelor.unity_base_dev_helper.adapter.recycler_view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivelor.unity_base_dev_helper.adapter.help.DataModifyHelper;
import com.mivelor.unity_base_dev_helper.adapter.help.IAdapterDataModifyHelper;
import com.mivelor.unity_base_dev_helper.adapter.help.INotifyAdapterDataSetChange;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

public abstract class AbsUnityBaseRecyclerAdapter<T> extends RecyclerView.Adapter<UnityRecyclerAdapterViewHolder> implements INotifyAdapterDataSetChange {
    private static final UtilsLog lg = UtilsLog.getLogger(AbsUnityBaseRecyclerAdapter.class);
    private IAdapterDataModifyHelper<T> dataModifyHelper;
    private LayoutInflater layoutInflater;

    public AbsUnityBaseRecyclerAdapter() {
        dataModifyHelper = new DataModifyHelper<>();
    }

    /**
     * Registers this adapter as the helper's change target each time the helper is handed out.
     */
    public IAdapterDataModifyHelper<T> getDataModifyHelper() {
        dataModifyHelper.setNotifyAdapterDataSetChange(this);
        return dataModifyHelper;
    }

    @Override
    public UnityRecyclerAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        lg.e("onCreateViewHolder");
        if (layoutInflater == null) {
            // Cached from the first parent's context; getItemLayoutView depends on it having been
            // set here first.
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new UnityRecyclerAdapterViewHolder(getItemLayoutView(viewType), parent);
    }

    @Override
    public void onBindViewHolder(UnityRecyclerAdapterViewHolder holder, int position) {
        lg.e("onBindViewHolder with postion[" + position + "]:" + holder.toString());
        convert(dataModifyHelper.getDataResources().get(position), holder, position);
    }


    @Override
    public int getItemCount() {
        return dataModifyHelper.getDataResources().size();
    }

    /**
     * 子类重写该方法用于返回item对应的资源id
     */
    public int getItemLayoutId(int viewType) {
        // Zero is not a valid layout resource id, so subclasses must return a real one, as
        // SingleItemRecyclerAdapter does.
        return 0;
    }

    /**
     * 该方法会根据getItemLayoutId的返回值生成出item对应的view
     */
    public View getItemLayoutView(int viewType) {
        // Inflates with no root, so the returned view is not attached to any parent.
        return layoutInflater.inflate(getItemLayoutId(viewType), null);
    }

    /**
     * 子类重写以实现具体的 ViewHolder映射过程
     */
    public abstract void convert(T itemEntity, UnityRecyclerAdapterViewHolder holder, int position);


    @Override
    public void notifyUnityAdapterDataChange() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyUnityAdapterDataInsert(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyUnityAdapterDataUpdate(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyUnityAdapterDataRemove(int position) {
        notifyDataSetChanged();
    }
}
