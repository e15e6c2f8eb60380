/*
 * Keeps XMPP connections alive by pinging their server from a repeating system alarm. A static
 * hook attaches one manager to each connection created after class load and stores it in a weak
 * map. create arms a one-shot wake-up alarm, and each delivery to AlarmBroadCastReceiver re-arms
 * the next alarm and asks every stored manager to ping. pingServer skips recently active or
 * unauthenticated connections, tries up to three times, and reports a full failure to its
 * continuity listeners.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.ThreadUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;

import zenmeto.cn.xiaohui.system.XiaohuiApp;

import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.util.Async;
import org.jivesoftware.smackx.ping.PingManager;

public class ServerPingWithAlarmManager extends Manager {
    private static String TAG = "zenmeto.cn.xiaohui.im.smack.ServerPingWithAlarmManager";
    /**
     * Action set on the alarm intent; the receiver only logs a warning for broadcasts with any
     * other action.
     */
    private static final String ACTION_PING = "zenmeto.cn.xiaohui.im.ping.ACTION";

    /**
     * Holds the most recently created alarm intent so cancelAlarmPing can cancel it; it is null
     * until an alarm has been scheduled.
     */
    private static PendingIntent pingIntent;
    /**
     * Weak keys let an entry disappear once its connection is garbage collected. getInstanceFor
     * and the receiver's snapshot both hold the class lock.
     */
    private static final Map<org.jivesoftware.smack.XMPPConnection, ServerPingWithAlarmManager> instances = new WeakHashMap<org.jivesoftware.smack.XMPPConnection, ServerPingWithAlarmManager>();
    /**
     * Interval in seconds, used both for the alarm time grid and for the idle threshold in
     * pingServer.
     */
    private static int pingIntervalSeconds = 30;
    /**
     * Alarm re-arming is handed to this pool so it runs off the broadcast thread.
     */
    private static ExecutorService pingExecutor = ThreadUtils.getSinglePool();

    /**
     * Copy-on-write lets listeners be added or removed while a failure notification iterates over
     * them; adding the same listener twice keeps one entry.
     */
    private final Set<PingContinuityFailedListener> continuityFailedListeners = new CopyOnWriteArraySet<>();

    static {
        // Runs when the class is first loaded, so only connections created after that get a
        // manager automatically; earlier ones need getInstanceFor.
        XMPPConnectionRegistry.addConnectionCreationListener(new ConnectionCreationListener() {
            @Override
            public void connectionCreated(XMPPConnection connection) {
                getInstanceFor(connection);
            }

        });
    }

    private ServerPingWithAlarmManager(org.jivesoftware.smack.XMPPConnection connection) {
        super(connection);
    }

    /**
     * Returns the stored manager for the connection, or creates and stores one, so each connection
     * has at most one manager.
     */
    public static synchronized ServerPingWithAlarmManager getInstanceFor(
            org.jivesoftware.smack.XMPPConnection connection) {
        ServerPingWithAlarmManager serverPingWithAlarmManager = instances.get(connection);
        if (serverPingWithAlarmManager == null) {
            serverPingWithAlarmManager = new ServerPingWithAlarmManager(connection);
            instances.put(connection, serverPingWithAlarmManager);
        }
        return serverPingWithAlarmManager;
    }

    public synchronized void removeConnection(org.jivesoftware.smack.XMPPConnection connection) {
        if (instances.containsKey(connection)) {
            instances.remove(connection);
        }
    }

    private synchronized void pingServer() {
        org.jivesoftware.smack.XMPPConnection connection = connection();
        // connection() can yield null once the Manager's reference to the connection is gone.
        if (connection == null) {
            return;
        }

        // Disable ping
        if (pingIntervalSeconds <= 0) {
            return;
        }

        // Ping if the last stanza was received more than pingInterval seconds
        // ago.
        long lastStanzaReceived = connection.getLastStanzaReceived();
        // Zero means no stanza has arrived yet, which forces a ping. For example, with a 30 s
        // interval, a stanza 12 s ago skips this round, while one 45 s ago does not.
        if (lastStanzaReceived > 0) {
            int secondsSinceStanza = (int) ((System.currentTimeMillis() - lastStanzaReceived) / 1000);
            if (secondsSinceStanza < pingIntervalSeconds)
                return;
        }

        // An unauthenticated connection ends the round with a warning only; listeners are not
        // notified.
        if (!connection.isAuthenticated()) {
            Log.w(TAG, "XMPPConnection was not authenticated (" + connection.getConnectionCounter() + ')');
            return;
        }

        // Up to three attempts, one second apart; listeners are notified when all of them fail
        boolean pingSucceeded = false;
        for (int i = 0; i < 3; ++i) {
            // Only the second and third attempts wait a second first. An interrupt during the wait
            // ends the round without notifying listeners.
            if (i != 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }

            // A thrown exception counts like a false result, and the loop moves on to the next
            // attempt.
            try {
                pingSucceeded = PingManager.getInstanceFor(connection).pingMyServer(false);
            } catch (InterruptedException | org.jivesoftware.smack.SmackException e) {
                Log.w(TAG, "Exception while pinging server of " + connection, e);
                pingSucceeded = false;
            }
            if (pingSucceeded) {
                break;
            }
        }
        if (!pingSucceeded) {
            Log.e(TAG, "ping server failed three times (" + connection.getConnectionCounter() + ')');
            // The listeners come from the manager mapped to this connection in instances.
            for (PingContinuityFailedListener listener  :getInstanceFor(connection).continuityFailedListeners) {
                         listener.pingContinuityFailed();
            }
        }
    }
    public void registerPingContinuityFailedListener(PingContinuityFailedListener  listener){
        continuityFailedListeners.add(listener);
    }
    public void unregisterPingContinuityFailedListener(PingContinuityFailedListener  listener){
        continuityFailedListeners.remove(listener);
    }
    /**
     * Starts the alarm chain with the application context; call it again after cancelAlarmPing to
     * resume pinging.
     */
    public static void create() {
        Context context = XiaohuiApp.getApp().getApplicationContext();
        Intent intent = new Intent(context, AlarmBroadCastReceiver.class);
        scheduleAlarm(context, intent);
    }

    /**
     * 启动一个alarm
     */
    private static void scheduleAlarm(Context context, Intent intent) {
        Log.i(TAG, "start alarm again.");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The action lets the receiver tell this alarm apart from other broadcasts. The extras
        // describe the schedule, but nothing in this class reads them.
        intent.setAction(ACTION_PING);

        intent.putExtra("intervalMillis", getPingIntervalMillis());
        intent.putExtra("id", 0);
        // 创建PendingIntent
        pingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (am != null) {
            long nextTime = nextPingTime();
            // On API 19 and later, plain set is inexact, so setWindow with a zero-length window
            // asks for delivery at nextTime. The alarm is one-shot either way and is re-armed by
            // the receiver.
            if (Build.VERSION.SDK_INT >= 19) {
                am.setWindow(AlarmManager.RTC_WAKEUP, nextTime, 0L, pingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, nextTime, pingIntent);
            }
        }else{
            Log.e(TAG, "start alarm failed when get system alarm service failed");
        }
    }

    /**
     *  计算下一次ping时间点，计算方法为毫秒时间的往上取值
     */
    private static long nextPingTime() {
        // Rounds the current time up to the next multiple of the interval. For example, a 30 s
        // interval and 1000012345 ms give remain 22345 and next 1000020000, and an exact multiple
        // yields one full interval later. pingIntervalSeconds must be positive here, since a
        // modulo by zero throws ArithmeticException.
        final Calendar c = Calendar.getInstance();
        long  currentTime  = c.getTimeInMillis();
        int pingInteral = pingIntervalSeconds * 1000;
        long remain = currentTime % pingInteral;
         long nextPingStamp = pingInteral + currentTime - remain;
        return nextPingStamp;
    }

    /**
     * Milliseconds from now until that same boundary: 7655 for the numbers above.
     */
    private static long getPingIntervalMillis() {
        final Calendar c = Calendar.getInstance();
        long  currentTime  = c.getTimeInMillis();
        int pingInteral = pingIntervalSeconds * 1000;
        long remain = currentTime % pingInteral;
        return pingInteral - remain;
    }


    /**
     * Cancels only the alarm held in pingIntent; a receiver that is already running still re-arms
     * the chain through handlePingAlarm.
     */
    public static void cancelAlarmPing() {
        try {
            if (pingIntent == null) {
                Log.i(TAG, "sPendingIntent not found");
                return;
            }
            Context context = XiaohuiApp.getApp().getApplicationContext();
            Log.i(TAG, context + " cancel alarm clock");
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.cancel(pingIntent);
                Log.i(TAG, context + " alerm clock canceled");
            }else{
                Log.e(TAG, "cancel failed when get system alarm service failed");
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static class AlarmBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Ping Alarm broadcast received");
            String action = intent.getAction();
            if(ACTION_PING.equals(action)) {
                // Re-arming is queued before any ping is dispatched, so the schedule does not wait
                // for the pings.
                pingExecutor.execute(() -> handlePingAlarm(context, intent));
                // Used to prevent scanning of instances from preventing addition
                Set<Map.Entry<org.jivesoftware.smack.XMPPConnection, ServerPingWithAlarmManager>> instancesCopy;
                synchronized (ServerPingWithAlarmManager.class) {
                    instancesCopy = new HashSet<Map.Entry<org.jivesoftware.smack.XMPPConnection, ServerPingWithAlarmManager>>(
                            instances.entrySet());
                }
                // Each copied manager is pinged on its own Async thread, so a slow ping of one
                // connection does not hold up the others.
                for (Map.Entry<org.jivesoftware.smack.XMPPConnection, ServerPingWithAlarmManager> instance : instancesCopy) {
                    org.jivesoftware.smack.XMPPConnection connection = instance.getKey();
                    ServerPingWithAlarmManager serverPingWithAlarmManager = instance.getValue();

                    Log.i(TAG, "Calling PingServer for connection " + connection);
                    Async.go(() -> doPing(serverPingWithAlarmManager),
                            "PingServer (" + connection.getConnectionCounter() + ')');
                }
            }else{
                Log.w(TAG, "maybe receive broadcast from other version apps.");
            }
        }

        private static void doPing(ServerPingWithAlarmManager serverPingWithAlarmManager) {
            serverPingWithAlarmManager.pingServer();
        }

        private static void handlePingAlarm(Context context, Intent intent) {
            // Reuses the received intent, which already carries ACTION_PING, to arm the next
            // alarm.
            scheduleAlarm(context, intent);
        }
    }
}
