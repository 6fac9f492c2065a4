// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event bus behind RongContext.getEventBus(). post(event) calls each registered subscriber's public
 * onEventMainThread(X) methods whose parameter type accepts the event (found by reflection): at once when
 * posted on the main thread, otherwise posted to the main Looper (skipped if unregistered by then).
 */
public class EventBus {
    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        for (final Object subscriber : subscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                if (!"onEventMainThread".equals(method.getName()) || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(method, subscriber, event);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (subscribers.contains(subscriber)) {
                                invoke(method, subscriber, event);
                            }
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
