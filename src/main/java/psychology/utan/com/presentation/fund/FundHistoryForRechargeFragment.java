/*
 * Shows a list of recharge records, each row with a success or failure label, an amount and a
 * payment time. As with the spending list, loadData creates the row adapter and requests one page
 * at once. The success callback appends the records, and the page number is the count of records
 * held divided by 15.
 */
package psychology.utan.com.presentation.fund;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.adapter.abslistview.SimpleBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.UnityAdapterViewHolder;
import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;

import java.util.List;

import psychology.utan.com.R;
import psychology.utan.com.common.PsychologyBaseFragmentWithEventBus;
import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.FindInComeHistoryResponseInfo;

/******************************************
 * 类名称：FundHistoryForRechargeFragment<br>
 * 类描述：充值明细Fragment
 *
 *****************************************/
public class FundHistoryForRechargeFragment extends PsychologyBaseFragmentWithEventBus {
    private ListView listSimpleListView;
    private SimpleBaseAdapter<FindInComeHistoryResponseInfo> mAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_history_recharge;
    }

    @Override
    public void analysisRootView(View rootView) {
        listSimpleListView = generateView(R.id.listSimpleListView);
    }

    @Override
    public void loadData() {
        mAdapter = new SimpleBaseAdapter<FindInComeHistoryResponseInfo>(R.layout.item_fund_history_recharge) {
            @Override
            public void convert(FindInComeHistoryResponseInfo itemEntity, UnityAdapterViewHolder helper, int position) {
                // isPayStatusSucessed picks the label: true shows 成功 and false shows 失败, so any
                // status that is not a success is shown as a failure.
                helper.generateView(R.id.tvItemFundHistoryRechargeState, TextView.class).setText(itemEntity.isPayStatusSucessed() ? "成功" : "失败");
                // The amount comes from the real_total field and is prefixed with ￥ and a space.
                helper.generateView(R.id.tvItemFundHistoryRechargeAmount, TextView.class).setText("￥ " + itemEntity.getReal_total());
                helper.generateView(R.id.tvItemFundHistoryRechargeTime, TextView.class).setText(UtilsTest.getPhpTimeStr(itemEntity.getPay_date()));
            }
        };
        listSimpleListView.setAdapter(mAdapter);
        //请求加载更多数据
        loadMore(getPageForMore());
    }

    /**
     * 请求加载更多
     *
     * @param page 页码
     */
    private void loadMore(long page) {
        // Requests the given page of income history; on success the records are appended after any
        // rows already shown.
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.findIncomeHistory(page), new PsychologyResponseWhenFailedForToast<List<FindInComeHistoryResponseInfo>>() {
            @Override
            protected void onServiceSuccess(List<FindInComeHistoryResponseInfo> successInfo) {
                mAdapter.getDataModifyHelper().addEndDataResource(successInfo);
            }
        });
    }

    /**
     * 获取分页页码
     *
     * @return 当前页码
     */
    private long getPageForMore() {
        // Same integer division as the spending list: 15 records held gives page 1, while 14 gives
        // page 0.
        return mAdapter.getDataModifyHelper().getDataResources().size() / 15;
    }
}
