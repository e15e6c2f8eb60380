// Stand-in for MVPArt (me.jessyan:art, not served): the event bus behind org.simple.eventbus: posts reach every registered @Subscriber method whose parameter accepts the event, on the main thread.
package me.jessyan.art.integration;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public final class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method m : subscriber.getClass().getMethods()) {
            if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) methods.add(m);
        }
        if (!methods.isEmpty()) synchronized (this) {
            subscribers.put(subscriber, methods);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) dispatch(event);
        else main.post(() -> dispatch(event));
    }

    private void dispatch(Object event) {
        Map<Object, List<Method>> snapshot;
        synchronized (this) {
            snapshot = new LinkedHashMap<>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> e : snapshot.entrySet()) {
            for (Method m : e.getValue()) {
                // Only the parameter type is checked here. The @Subscriber tag and mode are
                // ignored, and delivery is always on the main thread. AndroidEventBus, by
                // contrast, needs the post's tag to match and honours the POST and ASYNC modes.
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(e.getKey(), event);
                } catch (InvocationTargetException ex) {
                    throw new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}
