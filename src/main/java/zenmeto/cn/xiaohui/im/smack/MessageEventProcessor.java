/*
 * Wraps the default EventBus so that objects subscribe to and leave event delivery through one
 * shared instance. registerEventReceiver accepts objects that are already registered, while
 * registerEventForNotify passes straight to register.
 */
package zenmeto.cn.xiaohui.im.smack;

import com.lanvalor.xhcommonlib.utils.Log;

import org.greenrobot.eventbus.EventBus;

public class MessageEventProcessor {

    private static MessageEventProcessor messageEventProcessorInstance  = new MessageEventProcessor();

    public static MessageEventProcessor getInstance() {
        return messageEventProcessorInstance;
    }

    public void registerEventForNotify(Object object){
        EventBus.getDefault().register(object);
    }

    /**
     * An object that is already registered is unregistered and registered again, so it ends with a
     * single subscription instead of reaching EventBus's error for a duplicate subscriber.
     */
    public void registerEventReceiver(Object object){
        if(!EventBus.getDefault().isRegistered(object)){
            EventBus.getDefault().register(object);
        }else{
            Log.w("MessageEventProcessor",object+" has already registered for event. Try to unregister and register it again.");
            EventBus.getDefault().unregister(object);
            EventBus.getDefault().register(object);

        }
    }

    public void unRegisterEventReceiver(Object object){
        EventBus.getDefault().unregister(object);
    }
}
