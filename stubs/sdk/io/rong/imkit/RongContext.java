// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imkit;

import io.rong.eventbus.EventBus;

/** Holder of IMKit's event bus; available whether or not RongIM.init ran. */
public class RongContext {
    private static final RongContext INSTANCE = new RongContext();
    private final EventBus eventBus = new EventBus();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
