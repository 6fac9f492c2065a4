package psychology.utan.com.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivelor.unity_base_dev_helper.view.impl.DynamicModifyFragmentContainerFragActivity;

import psychology.utan.com.R;

/**
 * 心理模块的Fragment容器Activity
 */
public class UtanPsychologyFragmentContainerActivity extends DynamicModifyFragmentContainerFragActivity {

    public static void instantiateFragment(Context fromContext, Class<? extends Fragment> fragClz) {
        instantiateFragment(fromContext, fragClz, null);
    }

    public static void instantiateFragment(Context fromContext, Class<? extends Fragment> fragClz, Bundle fragArgumets) {
        instantiateFragment(fromContext, UtanPsychologyFragmentContainerActivity.class, fragClz, fragArgumets);
    }

    @Override
    public void initView() {
        setContentView(R.layout.act_fragment_container);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public void loadDynamicFragmentData() {

    }
}
