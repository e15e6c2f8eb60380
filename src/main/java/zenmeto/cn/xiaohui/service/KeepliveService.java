/*
 * Keeps the app alive in the background as a sticky foreground service. Each start request
 * promotes it to the foreground through KeepLiveManager, takes a partial wake lock once, and
 * schedules a heartbeat that only logs. The first start also submits a loop on an IO pool that
 * records a KeepLiveBean for the current user through DataAnalystUtil every five minutes.
 * onDestroy undoes this: it clears running so the loop ends after its current sleep, releases the
 * wake lock, cancels the heartbeat and shuts the scheduler down.
 */
package zenmeto.cn.xiaohui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.KeepLiveBean;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.DeviceUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class KeepliveService extends Service {

    private static final String TAG = "KeepLiveService";

    /**
     * 用于在线状态保持
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * One thread runs every heartbeat tick; once onDestroy shuts it down it takes no new tasks, so
     * only a new service instance can schedule again.
     */
    private final ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
    /**
     * Stays null until the first onStartCommand; the null check there stops repeated starts from
     * scheduling a second heartbeat.
     */
    private ScheduledFuture heartbeatFuture = null;

    private int heartbeatCount;

    /**
     * Volatile because onDestroy writes it on the main thread while the loop reads it on an IO
     * thread.
     */
    private volatile boolean running = true;

    private boolean loopStarted = false;

    private static final int HEARTBEAT_INTERVAL_SECONDS = 30;

    private void logHeartbeat() {
        // Post-increment, so the first tick logs 0, the second 1, and so on: the count of earlier
        // ticks.
        LogUtils.v(TAG, "保活定时任务：" + heartbeatCount++);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop checks this only after its sleep ends, so up to 300 seconds may pass and one
        // more event may be saved after the service is gone.
        this.running = false;
        stopForeground(true);  // 停止前台服务--参数：表示是否移除之前的通知
        KeepLiveManager.getInstance().unRegisterReceiver(this);
        XiaohuiApp.keepAliveFlag.set(false);
        if (wakeLock != null) {
            try {
                // release can throw if the lock is no longer held; the catch keeps the rest of the
                // teardown running.
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
        // cancel(true) interrupts a tick that is running; the checks skip a future that has
        // already finished.
        if (heartbeatFuture != null && !heartbeatFuture.isDone() && !heartbeatFuture.isCancelled()) {
            heartbeatFuture.cancel(true);
            heartbeatFuture = null;
        }
        // After shutdown no further ticks start, and the scheduler thread can end.
        scheduler.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A failure here is only logged, and the service carries on without being in the
            // foreground.
            KeepLiveManager.getInstance().setServiceForeground(this);
        } catch (Exception e) {
            LogUtils.e(TAG, "启动前台服务失败，但应用不崩溃: " + e.getMessage());
        }
        XiaohuiApp.keepAliveFlag.set(false);
        // The null check makes repeated start requests reuse the one lock instead of taking
        // another.
        if (wakeLock == null) {
            try {
                //获取电源管理器对象
                PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                //获取PowerManager.WakeLock对象,最后的参数是WakeLock的Tag
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getPackageName() + ":KeepLiveService");
                // Acquired with no timeout, so the CPU stays awake until onDestroy releases it;
                // with reference counting off afterwards, one release frees it.
                wakeLock.acquire();
                //设置引用计数,默认为true
                wakeLock.setReferenceCounted(false);
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
        if (heartbeatFuture == null) {
            // First tick 30 seconds after the first start, then every 30 seconds.
            heartbeatFuture = scheduler.scheduleAtFixedRate(this::logHeartbeat, 30, 30, TimeUnit.SECONDS);
        }
        // Only the first onStartCommand submits the loop. It stops only when running goes
        // false.
        if (loopStarted) {
            // START_STICKY asks the system to recreate the service after killing it; intent is not
            // read, so a null intent on restart does no harm.
            return START_STICKY;
        }
        loopStarted = true;
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                // The user is read once, so every event in this loop carries the user as it was
                // when the loop began.
                User currentUser = UserService.getInstance().getCurrentUser();
                while (running) {
                    KeepLiveBean keepLiveBean = new KeepLiveBean();
                    keepLiveBean.setChatServerId(currentUser.getChatServerId());
                    keepLiveBean.setCurrentTime(System.currentTimeMillis());
                    keepLiveBean.setPhone(currentUser.getMobile());
                    keepLiveBean.setUserNickName(currentUser.getTrueName());
                    keepLiveBean.setIp(DeviceUtils.getLocalIpAddress());
                    DataAnalystUtil.saveEvent(keepLiveBean);
                    try {
                        // 300 * 1000L is 300000 ms, five minutes between events; an interrupt is
                        // only logged, and the loop goes on while running stays true.
                        Thread.sleep(300 * 1000L);
                    } catch (InterruptedException e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                }
            }
        });
        return START_STICKY;
    }

}
