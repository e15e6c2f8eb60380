/*
 * Gathers fixed request settings: millisecond durations, retry, paging and timeout numbers, and a
 * table mapping request paths to a duration that a static block fills once when the class loads.
 */
package zenmeto.cn.xiaohui.constants;

import android.util.ArrayMap;

import java.util.Map;

public final class RequestConstant {

    /**
     * Keys are request paths and values are milliseconds; the reference is final but the ArrayMap
     * contents stay mutable, and a lookup must use the exact key string.
     */
    public static final Map<String, Integer> cacheDurations = new ArrayMap<>();

    //单位为ms
    public static final int shortDelayMillis = 1000;
    public static final int tenSecondsMillis = 1000 * 10;
    public static final int twentySecondsMillis = 1000*20;
    public static final int thirtySecondsMillis = 1000*30;
    public static final int oneMinuteMillis = 1000 * 60;
    public static final int oneHourMillis = 1000 * 60 * 60;
    /**
     * Derived from the hour: 3,600,000 × 6 = 21,600,000 ms.
     */
    public static final int sixHoursMillis = oneHourMillis*6;
    /**
     * 3,600,000 × 24 = 86,400,000 ms, well inside int range, so the product does not overflow.
     */
    public static final int oneDayMillis = oneHourMillis*24;
    public static final int oneSecondMillis = 1000;

    public static final int maxRetryCount = 3;
    public static final int pageSize = 50;
    public static final int timeoutMillis = 10000;
    public static final int connectTimeoutMillis = 10000;
    public static final int readTimeoutMillis = 10000;
    public static final int noCacheMillis = 0;
    public static final int flagEnabled = 1;
    public static final int invalidValue = -1;

    static {
        cacheDurations.put("/office/agent/file/check", oneHourMillis);
        cacheDurations.put("/hottub/chatserver/user/setmessagenum", noCacheMillis);
        cacheDurations.put("/business/sys/promotion/app/latest", oneHourMillis);
        cacheDurations.put("/api/update/android/latest", oneHourMillis);
        cacheDurations.put("/business/user/template/validate", oneHourMillis);
        cacheDurations.put("/bonus/api/open/event/send.json", oneHourMillis);

        cacheDurations.put("/business/user/chat/room/list", noCacheMillis);
        cacheDurations.put("/business/user/chat/room/get", noCacheMillis);
        cacheDurations.put("/business/user/login2", noCacheMillis);
        cacheDurations.put("/business/user/chat/top/add", noCacheMillis);

        cacheDurations.put("chat/file/upload", noCacheMillis);
        cacheDurations.put("chat/file/deal", noCacheMillis);
        cacheDurations.put("/meeting/subject/person/add", noCacheMillis);
    }
}
