package com.lanvalor.xhcommonlib.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of millisecond timestamps keyed by string. Keys must not be null, since
 * ConcurrentHashMap rejects them.
 */
public class RuntimeCache {
    private static RuntimeCache instance = new RuntimeCache();

    public static RuntimeCache getInstance() {
        if (instance == null) {
            instance = new RuntimeCache();
        }
        return instance;
    }

    /**
     * 清空 时间戳集合
     */
    public void clear() {
        timestamps.clear();
    }

    /**
     * 获取指定时间戳 毫秒
     * @param key timestamps key
     * @return 毫秒
     */
    public long get(String key) {
        // A missing key and a stored 0 both return 0.
        Long stamp = timestamps.get(key);
        if ( stamp != null ) {
            return stamp;
        }
        return 0;
    }

    /**
     * 获取指定时间戳 到出现相隔的时间
     * @param key timestamps key
     * @param nowTime 当前时间戳 毫秒
     * @return 相隔的毫秒
     */
    public int getTakeupTime(String key, long nowTime) {
        Long stamp = timestamps.get(key);
        if ( stamp != null ) {
            // Narrowed to int, so gaps longer than Integer.MAX_VALUE ms (about 24.8 days) wrap
            // around.
            int val = (int)(nowTime - stamp);
            Log.d("--->", "RuntimeCache:" + key + "=" + val);
            return val;
        }
        return 0;
    }

    /**
     * 获取指定时间戳 到出现相隔的时间 并 存入新的时间戳
     * @param key timestamps key
     * @param nowTime 当前时间戳 毫秒
     * @return 相隔的毫秒
     */
    public int getTakeupTimeAndUpdate(String key, long nowTime) {
        // Returns 0 the first time a key is used, and starts timing from nowTime.
        int val = getTakeupTime(key, nowTime);
        put(key, nowTime);
        return val;
    }

    /**
     * 获取指定时间戳并 删除 记录
     * @param key timestamps key
     * @return 时间戳 毫秒
     */
    public long pop(String key) {
        // Returns 0 when the key is absent.
        long ret = get(key);
        if ( timestamps.containsKey(key) ) {
            timestamps.remove(key);
        }
        return ret;
    }

    /**
     * 设置指定时间戳
     * @param key timestamps key
     * @param val 时间戳 毫秒
     */
    public void put(String key, long val) {
        timestamps.put(key, val);
    }

    /**
     * 移除指定 时间戳
     * @param key timestamps key
     */
    public void remove(String key) {
        timestamps.remove(key);
    }

    private Map<String, Long> timestamps = new ConcurrentHashMap<>();
}
