/*
 * Estimates server time for each chat server by storing one fetched sample of the server clock and
 * advancing it with the local monotonic clock. requestServerTime answers at once from a cached
 * sample whose round trip was under 150 ms. Otherwise it issues a GET whose success path,
 * onTimeResponse, stores the round trip, receipt time and server time under the chat server id.
 * getAppccSystemTime and getAppStartTime read those three maps for whichever server is current at
 * call time. They fall back to the device wall clock until that server has a sample.
 */
package zenmeto.cn.xiaohui.utils;

import android.os.SystemClock;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

/**
 * 时间同步服务
 */

public class SystemTimeService {

    private static final String TAG = "SystemTimeService";

    //请求时间的最大往返延时
    private static final int MAX_ROUND_TRIP_MS = 150;

    //记录APP启动的时间
    private long appStartRealTime = 0;
    //记录往返请求时间
    private final Map<Long, Integer> roundTripTimes = new ConcurrentHashMap<>();
    //记录服务器返回的时间
    private final Map<Long, Long> serverTimes = new ConcurrentHashMap<>();
    //记录返回时的本地时间
    private final Map<Long, Long> localReceiveTimes = new ConcurrentHashMap<>();

    private static SystemTimeService instance;
    private SystemTimeService() {}

    /**
     * Null means no sample for that server yet, and a zero round trip is also rejected, so only 1
     * to 149 ms is good enough to skip a new request.
     */
    private boolean isRoundTripValid(long currentServerId) {
        final Integer roundTripEventTime = roundTripTimes.get(currentServerId);
        return roundTripEventTime != null && roundTripEventTime > 0 && roundTripEventTime < MAX_ROUND_TRIP_MS;
    }

    /**
     * Runs on a worker thread, since the request sets successOnMainThread(false). A non-zero code
     * ends here with no listener call; a non-positive time is not cached but is still passed to
     * the listener as it is.
     */
    private void onTimeResponse(long startTime, long currentServerId, SystemTimeListener timeListener, JsonRestResponse res) {
        if(res == null || res.code() != 0) {
            return;
        }
        // Measured on elapsedRealtime, the same clock as startTime, so changes to the device wall
        // clock do not distort the round trip.
        long now = SystemClock.elapsedRealtime();
        //记录往返延时
        int roundTripTime = (int) (now - startTime);
        //记录服务器返回的时间
        long sysTime = res.optLong("time");
        LogUtils.i(TAG, "sysTime=" + sysTime + ", apiTime=" + roundTripTime + ", elapsedTime=" + now);
        if(sysTime>0) {
            // All three maps are keyed by the same server id and written together, the server time
            // last, since readers take it as the sign that the other two are there. A round trip of
            // 150 ms or more is still cached, but the next request asks the server again.
            roundTripTimes.put(currentServerId,roundTripTime);
            //记录返回请求时的时间
            localReceiveTimes.put(currentServerId, now);
            serverTimes.put(currentServerId, sysTime);
        }
        if(timeListener != null) {
            timeListener.callback(sysTime);
        }
    }

    private static void onTimeFailure(BizFailListener bizFailListener, JsonRestResponse res) {
        LogUtils.e(TAG, "errorCode:" + res.code() + " errorMsg:" + res.message());
        if(bizFailListener != null) {
            bizFailListener.callback(res.code(), res.message());
        }
    }


    private void requestServerTime(SystemTimeListener timeListener, BizFailListener bizFailListener) {
        // The server id is read before the request and captured by the callback, so the response
        // is stored under the server that was current when asking, even if the current server
        // changes meanwhile.
        final long currentServerId = ChatServerService.getInstance().getCurrentChatServerId();
        final boolean roundTripTimeValid = isRoundTripValid(currentServerId);
        if(roundTripTimeValid) {
            if(timeListener!=null)
                timeListener.callback(getAppccSystemTime());
            return;
        }
        //记录本地当前的时间
        final long startTime = SystemClock.elapsedRealtime();
        ChatServerRequest.build()
                .url("/business/sys/gettime")
                .successOnMainThread(false)
                .success(res -> this.onTimeResponse(startTime, currentServerId, timeListener, res))
                .fail(res -> {onTimeFailure(bizFailListener, res);})
                .get();
    }


    /**
     * Double-checked creation under the class lock; once the instance exists, later calls return
     * it without entering the lock.
     */
    public static SystemTimeService getInstance() {
        if (instance == null) {
            synchronized (SystemTimeService.class) {
                if (instance == null) {
                    instance = new SystemTimeService();
                }
            }
        }

        return instance;
    }

    /**
     * 应用启动时间
     */
    public long getAppStartTime() {
        final long currentChatServerId = ChatServerService.getInstance().getCurrentChatServerId();
        final Long serverTime = serverTimes.get(currentChatServerId);
        //如果没有请求服务器时间，使用本机时间
        if (serverTime == null) {
            LogUtils.w(TAG, "getAppStartTime，使用本机时间");
            return System.currentTimeMillis();
        }
        //记录返回请求时的时间
        final long curLocalTime = localReceiveTimes.get(currentChatServerId);
        //往返延时
        final int roundTripEventTime = roundTripTimes.get(currentChatServerId);
        // appStartRealTime must come from the elapsedRealtime clock, like the receipt times, for
        // this difference to mean anything; it stays 0 until setAppStartRealTime is called.
        // Example: server time 1,000,000 received at elapsed 5,000, start at elapsed 2,000, round
        // trip 100 gives 1,000,000 - 3,000 + 50 = 997,050.
        return serverTime + (appStartRealTime - curLocalTime) + roundTripEventTime/2;
    }


    public long getAppccSystemTime() {
        final long currentChatServerId = ChatServerService.getInstance().getCurrentChatServerId();
        final Long serverTime = serverTimes.get(currentChatServerId);
        //如果没有请求服务器时间，使用本机时间
        if (serverTime == null) {
            LogUtils.w(TAG, "未同步appcc Time，使用本机时间");
            return System.currentTimeMillis();
        }
        //记录返回请求时的时间
        final long curLocalTime = localReceiveTimes.get(currentChatServerId);
        //往返延时
        final int roundTripEventTime = roundTripTimes.get(currentChatServerId);
        // Half the round trip is taken as the one-way delay of the reply. Example: server time
        // 1,000,000 received at elapsed 5,000 with a 100 ms round trip, read at elapsed 8,000,
        // gives 1,000,000 + 3,000 + 50 = 1,003,050.
        return serverTime + (SystemClock.elapsedRealtime() - curLocalTime) + roundTripEventTime/2;
    }

    public String getXhAvUUID() {
        // A 32-character hex UUID is doubled to 64 characters and cut to 40, so the result is
        // those 32 characters followed by their first 8 again.
        final String id = UUID.randomUUID().toString().replace("-", "");
        String uuid = id + id;
        if (uuid != null && uuid.length() > 40) {
            uuid = uuid.substring(0, 40);
        }
        return uuid;
    }

    /**
     * The listener gets either the cached estimate at once on the calling thread or the fetched
     * server time later on a worker thread; failures go to bizFailListener.
     */
    public void loadAppccTime(SystemTimeListener timeListener, BizFailListener bizFailListener) {
        requestServerTime(timeListener, bizFailListener);
    }

    public void setAppStartRealTime(long time) {
        this.appStartRealTime = time;
    }

    /**
     * With no listeners the result is only cached, filling the maps for later reads.
     */
    public void updateAppccTime() {
        requestServerTime(null, null);
    }

    public interface SystemTimeListener {
        void callback(Long systemTime);
    }


}
