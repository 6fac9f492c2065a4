/*
 * Shows a capital history screen with two swipeable pages, recharge records on page 0 and spending
 * records on page 1, under a top bar with a back button and a title. analysisRootView looks up the
 * views. loadData fills the top bar and attaches a pager adapter holding both child fragments.
 * addListener wires the two text tabs and the scrolling indicator to the pager. The tab clicks,
 * the page callbacks and the indicator all share one page index, so the tab order, the adapter's
 * fragment order and the switch cases must stay aligned.
 */
package psychology.utan.com.presentation.fund;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.callback.ViewPageChangeListenerAdapter;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCollections;
import com.mivelor.unity_base_dev_helper.view.impl.AbsUnityBaseFragment;

import psychology.utan.com.R;
import psychology.utan.com.common.AbsFragmentBasePagerAdapter;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyBaseFragmentWithEventBus;
import psychology.utan.com.widget.ScllorTabView;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/******************************************
 * 类名称：CapitalHistoryFragment<br>
 * 类描述：客户端资金明细
 *
 *****************************************/
public class CapitalHistoryFragment extends BindDynamicContainerBaseFragment implements View.OnClickListener {
    private ScllorTabView scllorTabViewFragCapitalHistory;
    private SimpleTopbarLayoutView topbarFragCapitalHistory;
    private ViewPager viewPagerFragCapitalHistory;
    private TextView tvFragCapitalHistoryRecharge;
    private TextView tvFragCapitalHistoryUse;
    /**
     * Holds both page fragments; it is built on the child fragment manager, so the pages are
     * managed by this fragment rather than directly by the activity.
     */
    private AbsFragmentBasePagerAdapter<AbsUnityBaseFragment> mAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_capital_history;
    }

    @Override
    public void analysisRootView(View rootView) {
        // These lookups must run before loadData and addListener, which dereference every field
        // set here and would fail on a null view.
        scllorTabViewFragCapitalHistory = generateView(R.id.scllorTabViewFragCapitalHistory);
        topbarFragCapitalHistory = generateView(R.id.topbarFragCapitalHistory);
        viewPagerFragCapitalHistory = generateView(R.id.viewPagerFragCapitalHistory);
        tvFragCapitalHistoryRecharge = generateView(R.id.tvFragCapitalHistoryRecharge);
        tvFragCapitalHistoryUse = generateView(R.id.tvFragCapitalHistoryUse);
    }

    @Override
    public void loadData() {
        topbarFragCapitalHistory.addLeft(topbarFragCapitalHistory.createImageView(R.drawable.button_back_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurActivity().backUpFragmentOrFinishActivity();
            }
        });
        topbarFragCapitalHistory.addCenter(topbarFragCapitalHistory.createTextview("心理账单"));
        // The array order fixes the page indices: index 0 is the recharge list and index 1 the
        // consume list, matching the cases in onPageSelected and onClick.
        mAdapter = new AbsFragmentBasePagerAdapter<>(getChildFragmentManager(), UtilsCollections.<AbsUnityBaseFragment>createListThroughMulitParamters(new PsychologyBaseFragmentWithEventBus[]{
                new FundHistoryForRechargeFragment(), new FundHistoryForConsumeFragment()
        }));
        viewPagerFragCapitalHistory.setAdapter(mAdapter);
        // Passing false jumps straight to page 0 without a smooth-scroll animation.
        viewPagerFragCapitalHistory.setCurrentItem(0, false);
    }

    @Override
    public void addListener() {
        tvFragCapitalHistoryRecharge.setOnClickListener(this);
        tvFragCapitalHistoryUse.setOnClickListener(this);
        // One listener drives both the indicator and the tab styling: scroll callbacks move the
        // indicator continuously, and the selection callback restyles the tabs once a page is
        // chosen.
        viewPagerFragCapitalHistory.addOnPageChangeListener(new ViewPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                scllorTabViewFragCapitalHistory.setCurrentNum(position);
                // The selected tab becomes fake-bold in color_73cde0 and the other reverts to
                // plain color_aaaaaa; an index other than 0 or 1 leaves the styling as it was.
                switch (viewPagerFragCapitalHistory.getCurrentItem()) {
                    case 0:
                        tvFragCapitalHistoryRecharge.getPaint().setFakeBoldText(true);
                        tvFragCapitalHistoryRecharge.setTextColor(getResources().getColor(R.color.color_73cde0));
                        tvFragCapitalHistoryUse.getPaint().setFakeBoldText(false);
                        tvFragCapitalHistoryUse.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                        break;
                    case 1:
                        tvFragCapitalHistoryUse.getPaint().setFakeBoldText(true);
                        tvFragCapitalHistoryUse.setTextColor(getResources().getColor(R.color.color_73cde0));
                        tvFragCapitalHistoryRecharge.getPaint().setFakeBoldText(false);
                        tvFragCapitalHistoryRecharge.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // positionOffset is the fraction scrolled from page position toward the next page,
                // so halfway from page 0 to page 1 gives setOffset(0, 0.5f) and the indicator
                // tracks the finger between the tabs.
                scllorTabViewFragCapitalHistory.setOffset(position, positionOffset);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only change the pager page; the styling and the indicator then update through
        // the page change listener, not here.
        switch (v.getId()) {
            case R.id.tvFragCapitalHistoryRecharge:
                viewPagerFragCapitalHistory.setCurrentItem(0);
                break;
            case R.id.tvFragCapitalHistoryUse:
                viewPagerFragCapitalHistory.setCurrentItem(1);
                break;
        }
    }
}
