/*
 * Hosts the three main pages in a ViewPager: MainFragment at index 0, CoreFragment at 1 and
 * MessageQueueFragment at 2. loadData builds the list and adapter, opens the page named by the
 * ENTER_FRAG_INDEX extra, or page 1 if there is none, and keeps every page alive offscreen. The
 * back key is swallowed in onKeyDown, and scrollLeft offers page-by-page backward moves instead.
 */
package psychology.utan.com.presentation.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsIntent;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.view.impl.AbsUnityBaseAppCompatActivity;
import com.ixnefen.app.toutiao.MainFragment;

import java.util.ArrayList;
import java.util.List;

import psychology.utan.com.R;
import psychology.utan.com.common.AbsFragmentBasePagerAdapter;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.domain.DomainManager;

public class MainActivity extends AbsUnityBaseAppCompatActivity {
    //视图
    private ViewPager viewPagerActMain;

    //Adapter，设置里面的Fragment
    private AbsFragmentBasePagerAdapter fragmengAdapter;

    //日志记录器
    private final UtilsLog lg = UtilsLog.getLogger(MainActivity.class);

    /**
     * 从外部进入MainActivity的方法
     */
    public static void jumpWithFinishPres(Activity context) {
        // Starts MainActivity through UtilsIntent.skipActivity without setting ENTER_FRAG_INDEX,
        // so page 1 opens.
        UtilsIntent.skipActivity(context, MainActivity.class);
    }

    /**
     * Int extra holding the ViewPager index of the page to open first, from 0 to 2.
     */
    public static final String ENTER_FRAG_INDEX = "ENTER_FRAG_INDEX";

    @Override
    public void initView() {
        setContentView(R.layout.simple_viewpager);
        viewPagerActMain = (ViewPager) generateView(R.id.viewPagerSimple);
    }

    @Override
    public void loadData() {
        lg.e("登录状态：" + UtilsAuth.isLogin(DomainManager.getInstance().getAuthInfo()));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MainFragment.newInstance());
        fragments.add(new CoreFragment());

        //留言消息界面
        fragments.add(new MessageQueueFragment());
        //做Adapter
        fragmengAdapter = new AbsFragmentBasePagerAdapter<>(getSupportFragmentManager(), fragments);

        viewPagerActMain.setAdapter(fragmengAdapter);
        //设置默认显示Fragment
        int fragOpenIndex = 1;
        // The default page is 1 (CoreFragment); an extra of 2, for example, opens the message page
        // instead.
        if (getIntent() != null) {
            fragOpenIndex = getIntent().getIntExtra(ENTER_FRAG_INDEX, fragOpenIndex);
        }
        viewPagerActMain.setCurrentItem(fragOpenIndex);
        // A limit equal to the page count, 3, keeps every fragment alive, so swiping away does not
        // tear down CoreFragment's views.
        viewPagerActMain.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void addListener() {
        super.addListener();
    }


    /**
     * Moves one page left and returns true, or returns false on page 0; from page 1, for example,
     * it goes to page 0.
     */
    public boolean scrollLeft() {
        if (viewPagerActMain.getCurrentItem() > 0) {
            viewPagerActMain.setCurrentItem(viewPagerActMain.getCurrentItem() - 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Returning true for back uses up the key so the activity stays open; any other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lg.e("屏蔽返回键");
            // do nothing
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
