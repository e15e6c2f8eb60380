/*
 * Singleton facade: register puts a subscriber on the private bus and into a tracking set,
 * dispatch posts to whoever is registered, and unregister walks the set and then empties it.
 */
package zenmeto.cn.xiaohui.im.commonview.demo;

import org.greenrobot.eventbus.EventBus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 文本选择专用的事件总线，与应用的 EventBus 分开；unregister() 注销全部订阅者
 */
public class SelectTextEventBus {
    private static final SelectTextEventBus INSTANCE = new SelectTextEventBus();
    private final EventBus bus = EventBus.builder().build();
    /**
     * Copy-on-write, so registering during the unregister loop cannot throw
     * ConcurrentModificationException.
     */
    private final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public static SelectTextEventBus getDefault() {
        return INSTANCE;
    }

    public void register(Object subscriber, Class<?> eventType) {
        // Skips subscribers already on the bus, since EventBus throws when the same object
        // registers twice.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
            subscribers.add(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void dispatch(Object event) {
        bus.post(event);
    }

    public void unregister() {
        for (Object subscriber : subscribers) {
            bus.unregister(subscriber);
        }
        subscribers.clear();
    }
}
