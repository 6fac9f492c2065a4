/*
 * Backs a ViewPager with the item list held in a DataModifyHelper. Each item becomes a page view
 * that is added to the container and also serves as that page's key. Edits made through the helper
 * from getDataModifyHelper reach the notify methods, and each of those refreshes the whole pager.
 * Because getItemPosition reports every page as gone, each refresh rebuilds all current pages.
 */
package com.mivelor.unity_base_dev_helper.adapter.pageview;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivelor.unity_base_dev_helper.adapter.help.DataModifyHelper;
import com.mivelor.unity_base_dev_helper.adapter.help.IAdapterDataModifyHelper;
import com.mivelor.unity_base_dev_helper.adapter.help.INotifyAdapterDataSetChange;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

public class AbsUnityBasePageAdapter<T> extends PagerAdapter implements INotifyAdapterDataSetChange {
    private static final UtilsLog lg = UtilsLog.getLogger(AbsUnityBasePageAdapter.class.getSimpleName());
    private IAdapterDataModifyHelper<T> dataModifyHelper;
    private LayoutInflater layoutInflater;

    public AbsUnityBasePageAdapter() {
        this.dataModifyHelper = new DataModifyHelper<>();
    }

    /**
     * Registers this adapter as the helper's change target on every call, so edits made through
     * the returned helper refresh the pager. The helper built in the constructor has no target
     * until this is called.
     */
    public IAdapterDataModifyHelper<T> getDataModifyHelper() {
        dataModifyHelper.setNotifyAdapterDataSetChange(this);
        return dataModifyHelper;
    }

    @Override
    public void notifyUnityAdapterDataChange() {
        lg.e("notifyAdapter with dataSize:" + dataModifyHelper.getDataResources().size());
        notifyDataSetChanged();
    }

    /**
     * The position is ignored, so an insert refreshes the whole pager just like a full data
     * change.
     */
    @Override
    public void notifyUnityAdapterDataInsert(int position) {
        lg.e("notifyAdapter with dataSize:" + dataModifyHelper.getDataResources().size());
        notifyDataSetChanged();
    }

    @Override
    public void notifyUnityAdapterDataUpdate(int position) {
        lg.e("notifyAdapter with dataSize:" + dataModifyHelper.getDataResources().size());
        notifyDataSetChanged();
    }

    @Override
    public void notifyUnityAdapterDataRemove(int position) {
        lg.e("notifyAdapter with dataSize:" + dataModifyHelper.getDataResources().size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page is still present. After
        // notifyDataSetChanged, all attached pages are destroyed and re-instantiated from the
        // current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        lg.e("isViewFromObject:" + (view == object ? "true" : "false"));
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return dataModifyHelper.getDataResources().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (layoutInflater == null) {
            // Created once from the first container's context and reused for all later pages.
            layoutInflater = LayoutInflater.from(container.getContext());
        }
        if (position >= dataModifyHelper.getDataResources().size()) {
            lg.e("修正position：instantiateItem failed for position:" + position + " out of size:" + dataModifyHelper.getDataResources().size());
            // An out-of-range position is wrapped onto the list: with 3 items, position 5 becomes
            // 5 % 3 = 2.
            position = position % getDataModifyHelper().getDataResources().size();
        }

        lg.e("generateItemView for position:" + position);
        View itemView = generateItemView(dataModifyHelper.getDataResources().get(position), layoutInflater, position);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        lg.e("destroyItem:" + position);
        container.removeView((View) object);
    }

    /**
     * 构建child-view的方法
     *
     * @return 返回生成的View
     */
    protected View generateItemView(T itemEntity, LayoutInflater layoutInflater, int position) {
        // Only View items are handled here, and the list entry at position is returned as the
        // page. Any other item type throws NullPointerException, so subclasses with non-View data
        // must override this.
        if (itemEntity instanceof View) {
            return (View) dataModifyHelper.getDataResources().get(position);
        } else {
            throw new NullPointerException("DataResource Type is not View,so child class must Override");
        }
    }

}
