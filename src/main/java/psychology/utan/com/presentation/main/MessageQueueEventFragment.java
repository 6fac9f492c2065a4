/*
 * Base fragment that listens on the Rong IM event bus for received messages and hands each one to
 * handleReceiveMessage for a subclass to process. It registers in onCreate and unregisters in
 * onDestroy, so events are delivered only between those two calls.
 */
package psychology.utan.com.presentation.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Message;

import psychology.utan.com.common.PsychologyBaseFragmentWithEventBus;

/**
 * 消息事件的Fragment
 */
public abstract class MessageQueueEventFragment extends PsychologyBaseFragmentWithEventBus {

    private final UtilsLog lg = UtilsLog.getLogger(MessageQueueEventFragment.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongContext.getInstance().getEventBus().unregister(this);
    }

    protected abstract void handleReceiveMessage(Message message);


    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        // Events that carry no message are dropped before they reach the subclass.
        if (event == null || event.getMessage() == null) {
            return;
        }
        lg.e("通知栏显示收到融云的信息", event.getMessage());
        handleReceiveMessage(event.getMessage());
    }
}
