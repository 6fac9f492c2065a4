package psychology.utan.com.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * 绑定viewpager
     */
    void setViewPager(ViewPager viewPager);

    /**
     * Binds the pager like setViewPager(ViewPager), and also takes the page index to start at.
     */
    void setViewPager(ViewPager viewPager, int initialPosition);

    /**
     * 设置当前第几个view.
     */
    void setCurrentItem(int item);


}
