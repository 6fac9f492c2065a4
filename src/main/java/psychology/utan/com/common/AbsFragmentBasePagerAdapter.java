package psychology.utan.com.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager中放置固定Fragment集合的Adapter
 */
public class AbsFragmentBasePagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;

    public AbsFragmentBasePagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
