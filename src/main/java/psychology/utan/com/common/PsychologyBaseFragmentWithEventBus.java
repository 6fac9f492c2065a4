package psychology.utan.com.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mivelor.unity_base_dev_helper.view.impl.AbsUnityBaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import psychology.utan.com.domain.eventbus.EventBusManager;
import psychology.utan.com.domain.eventbus.EventType;
import psychology.utan.com.domain.eventbus.IEventBus;

/**
 * 心理模块Fragment基类:需要接收事件的子类重写isRegisterEventBus()返回true,并在dealEvent中处理
 */
public abstract class PsychologyBaseFragmentWithEventBus extends AbsUnityBaseFragment implements IEventBus {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBusManager.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    /**
     * 是否注册事件处理
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType eventType) {
        dealEvent(eventType);
    }

    @Override
    public void dealEvent(EventType eventType) {

    }
}
