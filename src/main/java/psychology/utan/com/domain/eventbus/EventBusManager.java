package psychology.utan.com.domain.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用内事件总线(发送EventType)
 */
public class EventBusManager {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
