package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Traffic counters for this app's uid. -1 (TrafficStats.UNSUPPORTED) means the device cannot
 * report the value.
 */
public class TrafficInfo {

    private Context context;

    private static final int DIRECTION_RECEIVED = 1;
    private static final int DIRECTION_SENT = 2;

    public TrafficInfo(Context context) {
        this.context = context;
    }

    private long bytesForDirection(int direction) {
        return readUidTraffic(getApplicationUid(), direction);
    }

    /**
     * Falls back to /proc/uid_stat only when TrafficStats is unsupported. A missing file or other
     * IOException leaves -1. An empty or non-numeric first line throws NumberFormatException to
     * the caller.
     */
    private static long readUidTraffic(int uid, int direction) {
        long traffic = direction == DIRECTION_RECEIVED ? TrafficStats.getUidRxBytes(uid) : TrafficStats
                .getUidTxBytes(uid);
        // fall back to the kernel's per-UID stats when TrafficStats can't report them
        if (traffic == TrafficStats.UNSUPPORTED) {
            RandomAccessFile statFile = null;
            try {
                // Any direction other than 1 reads the sent counter.
                statFile = new RandomAccessFile("/proc/uid_stat/" + uid + "/" + (direction == 1 ? "tcp_rcv" : "tcp_snd"), "r");
                traffic = Long.parseLong(statFile.readLine());
            } catch (FileNotFoundException e) {
                traffic = TrafficStats.UNSUPPORTED;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (statFile != null) {
                    try {
                        statFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return traffic;
    }

    /**
     * Device-wide totals across all apps, not per-uid.
     */
    public static long networkTrafficReceived() {
        return TrafficStats.getTotalRxBytes();
    }

    public static long networkTrafficSent() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * Returns -1 when the package's own info cannot be found.
     */
    public int getApplicationUid() {
        int uid = -1;
        try {
            uid = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * @return the amount of bytes transmitted / received for a given application
     * or -1 if not supported by a device
     */
    public long trafficBilateral() {
        return trafficBilateral(getApplicationUid());
    }

    /**
     * @return the amount of bytes received for a given application or -1 if not
     * supported by a device
     */
    public long trafficReceived() {
        return trafficReceived(getApplicationUid());
    }

    /**
     * @return the amount of bytes sent for a given application or -1 if not
     * supported by a device
     */
    public long trafficSent() {
        return trafficSent(getApplicationUid());
    }

    /**
     * @param uid user ID
     * @return the amount of bytes received/sent for a given application by its UID or -1 if not supported by a device
     */
    public static long trafficBilateral(int uid) {
        long trafficReceived = trafficReceived(uid);
        long trafficSent = trafficSent(uid);

        // Both directions must be known; if either is unsupported, the sum is -1.
        if (trafficReceived != -1 && trafficSent != -1)
            return trafficReceived + trafficSent;

        return -1;
    }

    /**
     * @param uid user ID
     * @return the amount of bytes received for a given application by its UID or -1 if not supported by a
     * device
     */
    public static long trafficReceived(int uid) {
        return readUidTraffic(uid, DIRECTION_RECEIVED);
    }

    /**
     * @param uid user ID
     * @return the amount of bytes sent for a given application by its UID or -1 if not supported by a
     * device
     */
    public static long trafficSent(int uid) {
        return readUidTraffic(uid, DIRECTION_SENT);
    }
}
