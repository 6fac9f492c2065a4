/*
 * Shows a list of spending records, each row with an avatar, a name, a count, a price and a time.
 * loadData builds the row adapter and at once requests one page from the server, and the success
 * callback appends the returned records to the end of the adapter. The page number comes from how
 * many records the adapter already holds, taking 15 records per page.
 */
package psychology.utan.com.presentation.fund;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.SimpleBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.UnityAdapterViewHolder;
import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import psychology.utan.com.R;
import psychology.utan.com.common.PsychologyBaseFragmentWithEventBus;
import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.FindSpendingHistoryResponsrInfo;

/******************************************
 * 类名称：FundHistoryForConsumeFragment<br>
 * 类描述：消费明细Fragment
 *
 *****************************************/
public class FundHistoryForConsumeFragment extends PsychologyBaseFragmentWithEventBus {
    private ListView listSimpleListView;
    /**
     * Holds the loaded records; its size is also the input for the next page number.
     */
    private SimpleBaseAdapter<FindSpendingHistoryResponsrInfo> mAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_history_consume;
    }

    @Override
    public void analysisRootView(View rootView) {
        listSimpleListView = generateView(R.id.listSimpleListView);
    }

    @Override
    public void loadData() {
        mAdapter = new SimpleBaseAdapter<FindSpendingHistoryResponsrInfo>(R.layout.item_fund_history_consume) {
            @Override
            public void convert(FindSpendingHistoryResponsrInfo itemEntity, UnityAdapterViewHolder helper, int position) {
                CircleImageView imgItemFundHistoryConsultAvatar = helper.generateView(R.id.imgItemFundHistoryConsultAvatar, CircleImageView.class);
                // Glide loads the avatar image asynchronously into the row's image view, with the
                // request tied to the current activity.
                Glide.with(getCurActivity()).load(itemEntity.getAvatar()).into(imgItemFundHistoryConsultAvatar);
                helper.generateView(R.id.tvItemFundHistoryRechargeTeacherName, TextView.class).setText(itemEntity.getRealname());
                // The count gets a 次 suffix and the price a ￥ prefix, both by plain string
                // concatenation.
                helper.generateView(R.id.tvItemFundHistoryRechargeCount, TextView.class).setText(itemEntity.getNumber() + "次");
                helper.generateView(R.id.tvItemFundHistoryRechargeAmount, TextView.class).setText("￥" + itemEntity.getPrice());
                helper.generateView(R.id.tvItemFundHistoryRechargeTime, TextView.class).setText(UtilsTest.getPhpTimeStr(itemEntity.getTime()));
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
        // Requests the given page of spending history; on success the records are appended after
        // the rows already shown rather than replacing them.
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.findSpendingHsitory(page), new PsychologyResponseWhenFailedForToast<List<FindSpendingHistoryResponsrInfo>>() {
            @Override
            protected void onServiceSuccess(List<FindSpendingHistoryResponsrInfo> successInfo) {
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
        // Integer division by the page size of 15: 0 loaded records gives page 0, 30 gives page 2,
        // and 37 also gives page 2 because the partial page rounds down.
        return mAdapter.getDataModifyHelper().getDataResources().size() / 15;
    }
}
