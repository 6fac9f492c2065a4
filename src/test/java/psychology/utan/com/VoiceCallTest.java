package psychology.utan.com;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import psychology.utan.com.data.cache.CacheManager;
import psychology.utan.com.presentation.ActualMessageActivity;
import psychology.utan.com.presentation.ChatActivity;
import psychology.utan.com.presentation.ExpertsListActivity;
import psychology.utan.com.presentation.main.MainActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.server.CounselState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paid voice consult, from ChatActivity's voice button. */
public class VoiceCallTest extends CounselTestBase {

    /** The call's renewal timer (Observable.interval on the computation scheduler) runs on this clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void restoreClock() {
        RxJavaHooks.reset();
    }

    /** My experts → the counsellor's chat → "语音咨询": the call screen the implicit action reaches. */
    private ActualMessageActivity callFromChat(String mobile, long expertId) throws Exception {
        server.counsel().findByMobile(mobile).myExperts.add(expertId);
        ActivityController<MainActivity> home = loggedInHome(mobile);
        home.get().findViewById(R.id.tvLayoutFragCoreMenuHasLoginForUser).performClick();
        ExpertsListActivity experts = launch(shadowOf(home.get()).getNextStartedActivity());
        final ListView list = (ListView) experts.findViewById(R.id.listSimpleListView);
        waitFor(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        ChatActivity chat = launch(shadowOf(experts).getNextStartedActivity());
        clickText(chat.findViewById(R.id.topbarActChat), "语音咨询");

        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", call.getAction());
        ResolveInfo target = app().getPackageManager().resolveActivity(call, 0);
        assertEquals(ActualMessageActivity.class.getName(), target.activityInfo.name);
        assertEquals(String.valueOf(expertId), call.getStringExtra("targetId"));
        return opened(Robolectric.buildActivity(ActualMessageActivity.class, call).setup()).get();
    }

    private List<CounselState.Period> periods(long userId) {
        return server.counsel().periodsOf(userId);
    }

    /** Waits until the app has kept the server's new period (then its renewal timer is set on the main thread). */
    private void waitForPeriod(final long userId, final long expertId, final int count) throws Exception {
        waitFor(() -> periods(userId).size() == count && periods(userId).get(count - 1).sessionOnly.equals(
                CacheManager.getIns().get("KEY_Call_Chat_SessionOnly_WithUser_Prefix_" + expertId, String.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's last requests answer (about a second). */
    private static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void paidCallChargesEachPeriodAndEndsOnHangUp() throws Exception {
        server.counsel().account(USER_ID).balanceCents = 10000;
        ActualMessageActivity call = callFromChat(USER, 2002); // ￥50.00 per 30 minutes

        call.onCallConnected(new RongCallSession("call-1"), null);
        waitForPeriod(USER_ID, 2002, 1);
        assertEquals(5000, server.counsel().account(USER_ID).balanceCents);

        clock.advanceTimeBy(30, TimeUnit.MINUTES); // renewal: the period ends and the next one is charged
        waitForPeriod(USER_ID, 2002, 2);
        List<CounselState.Period> p = periods(USER_ID);
        assertTrue(p.get(0).ended > 0);
        assertEquals(p.get(0).sessionId, p.get(1).sessionId);
        assertEquals(0, server.counsel().account(USER_ID).balanceCents);

        RongCallClient.getInstance().hangUpCall("call-1");
        waitFor(() -> periods(USER_ID).get(1).ended > 0);
        assertEquals(USER_ID, periods(USER_ID).get(1).endedBy);
        assertTrue(call.isFinishing());
        assertEquals(2, server.counsel().account(2002).number);
    }

    @Test
    public void callWithoutBalanceIsRefusedWithTheServersMessage() throws Exception {
        ActualMessageActivity call = callFromChat(USER, 2002);
        call.onCallConnected(new RongCallSession("call-2"), null);
        waitFor(call::isFinishing);
        assertTrue(ShadowToast.showedToast("余额不足，请先充值"));
        assertTrue(periods(USER_ID).isEmpty());
    }

    @Test
    public void newUsersFirstCallIsAFreeTrialHungUpAfterTenMinutes() throws Exception {
        CounselState.Account fresh = server.counsel().addAccount();
        fresh.mobile = "13900000099";
        fresh.password = "123456";
        fresh.nickname = "新用户";
        ActualMessageActivity call = callFromChat(fresh.mobile, 2003); // newborn 0: trial of Default.newUserEnableTimeLength

        call.onCallConnected(new RongCallSession("call-3"), null);
        waitForPeriod(fresh.id, 2003, 1);
        assertEquals(0, periods(fresh.id).get(0).chargedCents);

        clock.advanceTimeBy(10, TimeUnit.MINUTES);
        waitFor(() -> periods(fresh.id).get(0).ended > 0);
        assertTrue(call.isFinishing());
        assertEquals(1, periods(fresh.id).size());
        assertFalse(fresh.newborn == 0);
    }

    @Test
    public void receivedCallHungUpClosesTheScreen() throws Exception {
        loggedInHome(USER);
        Intent incoming = new Intent("io.rong.intent.action.voip.SINGLEAUDIO").putExtra("targetId", "2002");
        ActualMessageActivity call = opened(Robolectric.buildActivity(ActualMessageActivity.class, incoming).setup()).get();
        call.onCallConnected(new RongCallSession("call-4"), null);
        RongCallClient.getInstance().hangUpCall("call-4");
        assertTrue(call.isFinishing());
    }
}
