package psychology.utan.com;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.presentation.ChatActivity;
import psychology.utan.com.presentation.login.UserLoginFragment;
import psychology.utan.com.presentation.main.CoreFragment;
import psychology.utan.com.presentation.main.MainActivity;
import psychology.utan.com.presentation.main.MessageQueueFragment;
import psychology.utan.com.presentation.selfroom.PersonalCenterActivity;
import psychology.utan.com.widget.RandomLocationViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home MainActivity's three pages; its core page: login buttons, counsellor search, avatar. */
public class HomeCoreTest extends CounselTestBase {

    @Test
    public void homeShowsNewsCoreAndMessagesOpeningOnTheNamedPage() throws Exception {
        MainActivity main = openHome();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerSimple);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(main, 0) instanceof com.ixnefen.app.toutiao.MainFragment);
        assertTrue(page(main, 1) instanceof CoreFragment);
        assertTrue(page(main, 2) instanceof MessageQueueFragment);

        MainActivity onMessages = openHome(new Intent(app(), MainActivity.class).putExtra(MainActivity.ENTER_FRAG_INDEX, 2));
        assertEquals(2, ((ViewPager) onMessages.findViewById(R.id.viewPagerSimple)).getCurrentItem());
    }

    @Test
    public void loggedOutLoginAndRegisterOpenTheLoginScreen() throws Exception {
        MainActivity main = openHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linLayoutFragCoreMenuNoLogin).getVisibility());
        for (int button : new int[] {R.id.tvLayoutFragCoreMenuLogin, R.id.tvLayoutFragCoreMenuRegister}) {
            main.findViewById(button).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(UtanPsychologyFragmentContainerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(UserLoginFragment.class.getName(), started.getStringExtra("fragClzNameKey"));
        }
        UtanPsychologyFragmentContainerActivity login = openLogin();
        assertTrue(login.findViewById(R.id.edtFragLoginAccount).isShown());
    }

    @Test
    public void searchShowsCounsellorBubblesAndATapRecordsTheSessionAndOpensChat() throws Exception {
        final MainActivity main = loginFromHome(USER);
        assertEquals("小优", ((TextView) main.findViewById(R.id.tvLayoutFragCoreMenuName)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.linLayoutFragCoreMenuNoLogin).getVisibility());

        main.findViewById(R.id.imgLayoutFragCoreContent).performClick();
        final RandomLocationViewGroup bubbles = (RandomLocationViewGroup) main.findViewById(R.id.random_location_viewgroup_frag_core_content);
        waitFor(() -> bubbles.getChildCount() > 0); // after the 5 s ripple
        assertEquals(4, bubbles.getChildCount());
        String name = ((TextView) bubbles.getChildAt(0)).getText().toString();
        long expertId = server.counsel().experts().stream().filter(e -> e.realname.equals(name)).findFirst().get().id;

        bubbles.getChildAt(0).performClick();
        Intent chat = waitForStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(server.counsel().findByMobile(USER).myExperts.contains(expertId));
        assertEquals(0, bubbles.getChildCount());
        assertEquals(expertId, chat.getLongExtra("userIdKey", 0));
        assertEquals(name, chat.getStringExtra("realNameKey"));

        main.findViewById(R.id.cirImgLayoutFragCoreMenuAvatar).performClick();
        Intent personal = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals(Boolean.TRUE, personal.getExtras().get("isUserKey"));
        assertEquals(2001L, personal.getExtras().get("userIdKey"));
    }
}
