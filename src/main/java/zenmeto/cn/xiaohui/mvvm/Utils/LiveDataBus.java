/*
 * Provides a process-wide event bus of MutableLiveData channels keyed by string. with creates a
 * channel for a key on first use and returns that same instance afterwards. The channel's observe
 * override uses reflection on androidx LiveData internals so that a newly added observer is not
 * handed the value set before it subscribed.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LiveDataBus {

    /**
     * Channels by key; reads and inserts go only through the synchronized with method.
     */
    private final Map<String, BusMutableLiveData<Object>> liveDataMap;
    private final static LiveDataBus LIVE_DATA_BUS = new LiveDataBus();

    private LiveDataBus() {
        liveDataMap = new HashMap<>();
    }

    public static LiveDataBus getInstance(){
        return LIVE_DATA_BUS;
    }

    /**
     * The class argument only fixes T for the caller and the cast is unchecked, so asking for one
     * key with two different types returns the same channel.
     */
    public synchronized <T> BusMutableLiveData<T> with(String key,Class<T> tClass){
        if(!liveDataMap.containsKey(key)){
            liveDataMap.put(key,new BusMutableLiveData<>());
        }
        return (BusMutableLiveData<T>) liveDataMap.get(key);
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {
        private boolean isHad = false;

        /**
         * Finds the observer's wrapper in LiveData's private mObservers map and copies LiveData's
         * mVersion into the wrapper's mLastVersion, so the wrapper counts as having already seen
         * the current value. It relies on those private field names, and any lookup failure throws
         * to observe, which only prints it.
         */
        private void hook(Observer<T> observer) throws Exception{
            //获取ObserverWrapper的mLastVersion字段
            Class<LiveData> liveDataClass = LiveData.class;
            Field fieldObservers = liveDataClass.getDeclaredField("mObservers");
            fieldObservers.setAccessible(true);
            Object objectObservers = fieldObservers.get(this);
            Class<?> classObservers = objectObservers.getClass();
            Method get = classObservers.getDeclaredMethod("get", Object.class);
            get.setAccessible(true);
            Object objectWrapperEntry = get.invoke(objectObservers, observer);
            Object objectWrapper = null;
            if (objectWrapperEntry instanceof Map.Entry){
                objectWrapper = ((Map.Entry<?,?>)objectWrapperEntry).getValue();
            }
            Objects.requireNonNull(objectWrapper, "ObserverWrapper不能为空");
            //找到mLastVersion字段,并纠正它
            Class<?> classObserverWrapper = objectWrapper.getClass().getSuperclass();
            Field fieldLastVersion = classObserverWrapper.getDeclaredField("mLastVersion");
            fieldLastVersion.setAccessible(true);
            Field fieldVersion  = liveDataClass.getDeclaredField("mVersion");
            fieldVersion.setAccessible(true);
            Object objectVersion = fieldVersion.get(this);
            fieldLastVersion.set(objectWrapper, objectVersion);
        }

        /**
         * Registers only when the flag is true; with false the observer is not added at all.
         */
        public void observe(@NonNull LifecycleOwner owner, boolean isHad, @NonNull Observer<? super T> observer) {
            if(isHad) observe(owner, observer);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // The hook has to run after super.observe, because the wrapper it edits exists only
            // once the observer has been added.
            super.observe(owner, observer);
            try {
                hook((Observer<T>) observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
