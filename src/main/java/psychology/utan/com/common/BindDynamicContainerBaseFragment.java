package psychology.utan.com.common;

import com.mivelor.unity_base_dev_helper.view.impl.DynamicModifyFragmentContainerFragActivity;

/**
 * 放在DynamicModifyFragmentContainerFragActivity中的Fragment基类,可直接进入/回退Fragment
 */
public abstract class BindDynamicContainerBaseFragment extends PsychologyBaseFragmentWithEventBus {

    @Override
    public DynamicModifyFragmentContainerFragActivity getCurActivity() {
        return (DynamicModifyFragmentContainerFragActivity) super.getCurActivity();
    }

    /**
     * Fragment从回退栈返回时会重新创建布局,不能复用旧布局中的View
     */
    @Override
    protected boolean isClearViewCache() {
        return true;
    }
}
