package psychology.utan.com;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.StateSet;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.presentation.fund.FundHistoryForConsumeFragment;
import psychology.utan.com.presentation.fund.FundHistoryForRechargeFragment;
import psychology.utan.com.presentation.main.MainActivity;
import psychology.utan.com.presentation.selfroom.PersonalCenterActivity;
import stubs.server.CounselState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge (RechargeFragment) and its history (CapitalHistoryFragment). */
public class RechargeTest extends CounselTestBase {

    @Before
    public void alipayIsInstalled() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);
    }

    @After
    public void alipayAnswersUnpaidAgain() {
        PayTask.setPaidForTest(false);
    }

    /** Home avatar → my page (IndividualPersonalFragment) → "充值": the recharge screen, its balance loaded. */
    private ActivityController<UtanPsychologyFragmentContainerActivity> openRecharge(String balance) throws Exception {
        ActivityController<MainActivity> home = loggedInHome(USER);
        home.get().findViewById(R.id.cirImgLayoutFragCoreMenuAvatar).performClick();
        PersonalCenterActivity me = launch(shadowOf(home.get()).getNextStartedActivity());
        me.findViewById(R.id.tvFragIndividualPersonalRecharge).performClick();
        ActivityController<UtanPsychologyFragmentContainerActivity> recharge = opened(Robolectric.buildActivity(
                UtanPsychologyFragmentContainerActivity.class, shadowOf(me).getNextStartedActivity()).setup());
        waitFor(() -> balance.equals(text(recharge.get().getWindow().getDecorView(), R.id.tvFragRechargeMyAmmount)));
        return recharge;
    }

    @Test
    public void alipayRechargeShowsTheResultAndTheBalanceRisesOncePaid() throws Exception {
        final ActivityController<UtanPsychologyFragmentContainerActivity> screen = openRecharge("0.0");
        final FragmentActivity recharge = screen.get();
        recharge.findViewById(R.id.rbtnFragRecharge_200).performClick(); // ￥60
        PayTask.setPaidForTest(true);
        recharge.findViewById(R.id.tvFragRechargeGoto).performClick();

        waitFor(() -> recharge.getSupportFragmentManager().findFragmentByTag("JustAlertDialogFragment") != null);
        DialogFragment result = (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("JustAlertDialogFragment");
        waitFor(() -> result.getDialog() != null && result.getDialog().isShowing());
        assertEquals("恭喜您，充值成功", shadowOf((AlertDialog) result.getDialog()).getMessage().toString());
        assertTrue(recharge.findViewById(R.id.tvFragRechargeGoto).isEnabled());

        String orderNo = server.counsel().lastOrderNo(USER);
        CounselState.Order order = server.counsel().order(orderNo);
        assertEquals(6000, order.totalCents);
        assertEquals("alipay", order.orderFrom);
        assertTrue(server.counsel().markPaid(orderNo)); // Alipay's notice to the server

        screen.pause().resume(); // back from Alipay
        waitFor(() -> "60.0".equals(text(recharge.getWindow().getDecorView(), R.id.tvFragRechargeMyAmmount)));
    }

    /** Cancelled in Alipay: the failure shows and the pay button is enabled again, its drawn state too (set on the main thread). */
    @Test
    public void cancelledAlipayRechargeShowsTheFailureAndEnablesTheButtonAgain() throws Exception {
        final FragmentActivity recharge = openRecharge("0.0").get();
        recharge.findViewById(R.id.rbtnFragRecharge_100).performClick(); // ￥30
        recharge.findViewById(R.id.tvFragRechargeGoto).performClick(); // Alipay answers unpaid

        waitFor(() -> recharge.getSupportFragmentManager().findFragmentByTag("JustAlertDialogFragment") != null);
        DialogFragment result = (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("JustAlertDialogFragment");
        waitFor(() -> result.getDialog() != null && result.getDialog().isShowing());
        assertEquals("充值失败，请重试", shadowOf((AlertDialog) result.getDialog()).getMessage().toString());
        View pay = recharge.findViewById(R.id.tvFragRechargeGoto);
        assertTrue(pay.isEnabled());
        assertTrue(Arrays.toString(pay.getDrawableState()), StateSet.stateSetMatches(new int[] {android.R.attr.state_enabled}, pay.getDrawableState()));
    }

    /** Left for another app while the order is made: the result dialog can't be shown then, so a toast tells the failure. */
    @Test
    public void leavingDuringAlipayRechargeStillTellsTheFailureAndEnablesTheButton() throws Exception {
        final ActivityController<UtanPsychologyFragmentContainerActivity> screen = openRecharge("0.0");
        final FragmentActivity recharge = screen.get();
        recharge.findViewById(R.id.rbtnFragRecharge_100).performClick(); // ￥30
        recharge.findViewById(R.id.tvFragRechargeGoto).performClick(); // Alipay answers unpaid
        screen.pause().stop();

        waitFor(() -> "充值失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recharge.findViewById(R.id.tvFragRechargeGoto).isEnabled());
    }

    @Test
    public void historyListsRechargesAndConsults() throws Exception {
        CounselState counsel = server.counsel();
        counsel.markPaid(counsel.addOrder(USER_ID, 3000, "alipay").orderNo);
        counsel.addOrder(USER_ID, 12000, "weipay");
        counsel.addPeriod("7", USER_ID, 2004, 8000);
        counsel.addPeriod("7", USER_ID, 2004, 8000);

        FragmentActivity screen = openRecharge("30.0").get();
        clickText(screen.findViewById(R.id.topbarFragRecharge), "充值消费记录");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment history = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        final ListView recharges = list(history, FundHistoryForRechargeFragment.class);
        waitFor(() -> recharges.getCount() == 2);
        assertEquals("失败", text(row(recharges, 0), R.id.tvItemFundHistoryRechargeState));
        assertEquals("￥ 120.00", text(row(recharges, 0), R.id.tvItemFundHistoryRechargeAmount));
        assertEquals("成功", text(row(recharges, 1), R.id.tvItemFundHistoryRechargeState));

        history.getView().findViewById(R.id.tvFragCapitalHistoryUse).performClick();
        assertEquals(1, ((ViewPager) history.getView().findViewById(R.id.viewPagerFragCapitalHistory)).getCurrentItem());
        final ListView consults = list(history, FundHistoryForConsumeFragment.class);
        waitFor(() -> consults.getCount() == 1);
        assertEquals("刘敏", text(row(consults, 0), R.id.tvItemFundHistoryRechargeTeacherName));
        assertTrue(text(row(consults, 0), R.id.tvItemFundHistoryRechargeCount).matches("2(\\.0)?次"));
        assertEquals("￥160.00", text(row(consults, 0), R.id.tvItemFundHistoryRechargeAmount));
    }

    @Test
    public void recreatedRechargeScreenKeepsOnePage() throws Exception {
        ActivityController<UtanPsychologyFragmentContainerActivity> screen = openRecharge("0.0");
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, screen.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    private static ListView list(Fragment history, Class<? extends Fragment> page) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : history.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.listSimpleListView);
            }
        }
        throw new AssertionError("page not shown: " + page.getSimpleName());
    }
}
