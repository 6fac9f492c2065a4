/*
 * Callback for receiving an EventType, one event per dealEvent call.
 */
package psychology.utan.com.domain.eventbus;

public interface IEventBus {
    void dealEvent(EventType eventType);
}
