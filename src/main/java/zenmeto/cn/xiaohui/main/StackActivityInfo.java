/*
 * Serializable record of an Activity class paired with named serializable values.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * activity信息
 */
public class StackActivityInfo implements Serializable {
    private Class<? extends Activity> activity;
    /**
     * Final and created empty, so getData never returns null; putData replaces the value for an
     * existing key.
     */
    private final Map<String, Serializable> data = new HashMap<>();

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    public void setActivity(Class<? extends Activity> activity) {
        this.activity = activity;
    }

    /**
     * Returns the live map, so changes by callers alter this object.
     */
    public Map<String, Serializable> getData() {
        return data;
    }

    public void putData(String key, Serializable value) {
        this.data.put(key, value);
    }

    @Override
    public String toString() {
        return "StackActivityInfo{" +
                "activity=" + activity +
                ", data=" + data +
                '}';
    }
}
