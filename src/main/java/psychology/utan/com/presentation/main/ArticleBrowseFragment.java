/*
 * A page whose whole view is one button labelled with the class name, built in code with no
 * layout, so loadData and analysisRootView have nothing to do.
 */
package psychology.utan.com.presentation.main;

import android.view.View;
import android.widget.Button;

import psychology.utan.com.common.PsychologyBaseFragmentWithEventBus;
import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.fund.RechargeFragment;
import psychology.utan.com.presentation.login.UserLoginFragment;

public class ArticleBrowseFragment extends PsychologyBaseFragmentWithEventBus {


    @Override
    public void loadData() {

    }

    @Override
    public void analysisRootView(View rootView) {

    }

    @Override
    public View getRootLayoutView() {
        Button btn = new Button(getCurActivity());
        btn.setText(ArticleBrowseFragment.class.getSimpleName());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked at click time, not when the view is built. A logged-in user
                // gets RechargeFragment, anyone else gets UserLoginFragment, and both are hosted
                // by the fragment container activity.
                if (UtilsAuth.isLogin(DomainManager.getInstance().getAuthInfo())) {
                    UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), RechargeFragment.class);
                } else {
                    UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), UserLoginFragment.class);
                }
            }
        });
        return btn;
    }

}
