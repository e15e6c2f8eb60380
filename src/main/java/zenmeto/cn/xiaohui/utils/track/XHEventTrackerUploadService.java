/*
 * Runs two repeating checks on a background looper thread: a usage-statistics upload every 30
 * minutes and an online-time report every 5 minutes. startChecker either posts both runnables to
 * the existing handler or starts a new thread that builds the looper and handler. cancelChecker
 * stops that looper and clears the handler, so the next start builds a fresh thread. Counter
 * values move between the static EventTrackerRuntime fields and the "Tracker" key-value store:
 * they are loaded before each upload and written back by the callbacks given to reportChatData.
 */
package zenmeto.cn.xiaohui.utils.track;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import kotlin.Unit;

import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;

import org.jivesoftware.smack.util.Async;

public class XHEventTrackerUploadService {
    /**
     * Persists the three counters under the keys MSG_FORWARD_TIME, FILE_FORWARD_TIME and
     * FILE_DOWNLOAD_TIME so they survive between uploads.
     */
    private final KeyValueDao dao = KeyValueDao.getDao("Tracker");

    /**
     * volatile is needed so the double-checked locking in getInstance never hands out a partly
     * built object.
     */
    private static volatile XHEventTrackerUploadService instance;

    /**
     * Read by the runnables and by the report callbacks; once it is true, neither runnable posts
     * itself again.
     */
    private volatile boolean cancelled = false;

    /**
     * Assigned on the checker thread inside runCheckerLooper and nulled by cancelChecker. Readers
     * copy it into a local first, so a concurrent null cannot slip in between the check and the
     * use.
     */
    private volatile Handler handler;

    /**
     * 1000 * 60 * 5 = 300,000 ms; UPLOAD_INTERVAL below is 1000 * 60 * 30 = 1,800,000 ms.
     */
    public final static int ACTIVE_REPORT_INTERVAL = 1000 * 60 * 5; //在线时长上报频率,5分钟
    public final static int UPLOAD_INTERVAL = 1000 * 60 * 30;

    public static XHEventTrackerUploadService getInstance() {
        if (instance == null) {
            synchronized (XHEventTrackerUploadService.class) {
                if (instance == null) {
                    instance = new XHEventTrackerUploadService();
                }
            }
        }
        return instance;
    }

    private long lastActiveReportTime = 0;
    private long lastUploadTime = 0;

    /**
     * Uploads counters and then reschedules itself.
     */
    private final Runnable uploadChecker = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis();
            // Skips the upload when the last run was at most one second ago. For example, if
            // startChecker posts this runnable while a run has just finished, the second run only
            // reschedules.
            if (time - lastUploadTime > 1000) {
                lastUploadTime = System.currentTimeMillis();
                reportTrackerData();
            }
            Handler h = handler;
            if (h != null && !cancelled) {
                // Removing first leaves at most one pending copy, even if startChecker posted an
                // extra one.
                h.removeCallbacks(this);
                h.postDelayed(this, UPLOAD_INTERVAL);
            }
        }
    };

    private final Runnable activeTimeChecker = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis();
            if (time - lastActiveReportTime > 1000) {
                lastActiveReportTime = System.currentTimeMillis();
                // If cancelChecker ran while the report was in flight, the callback drops any
                // pending copy of this runnable.
                XHEventTracker.getINSTANCE().reportActiveTime(() -> {
                    Handler h = handler;
                    if (h != null && cancelled) {
                        h.removeCallbacks(this);
                    }
                    return null;
                });
            }
            Handler h = handler;
            if (h != null && !cancelled) {
                h.removeCallbacks(this);
                h.postDelayed(this, ACTIVE_REPORT_INTERVAL);
            }
        }
    };

    /**
     * Clears the in-memory counters and then stores those zeros, so the next reportTrackerData
     * loads nothing from the store.
     */
    private Unit saveAndReset() {
        Handler h = handler;
        if (h != null && cancelled) {
            h.removeCallbacks(uploadChecker);
        }
        EventTrackerRuntime.messageForwardTime = 0;
        EventTrackerRuntime.fileForwardTime = 0;
        EventTrackerRuntime.fileDownloadTime = 0;

        ContentValues cv = dao.getContentValues();
        dao.saveWithoutCommit(cv, "MSG_FORWARD_TIME", EventTrackerRuntime.messageForwardTime);
        dao.saveWithoutCommit(cv, "FILE_FORWARD_TIME", EventTrackerRuntime.fileForwardTime);
        dao.saveWithoutCommit(cv, "FILE_DOWNLOAD_TIME", EventTrackerRuntime.fileDownloadTime);
        dao.commit(cv);
        return null;
    }

    /**
     * Stores the current in-memory counters unchanged, so reportTrackerData can load them for the
     * next upload.
     */
    private Unit saveCounters() {
        Handler h = handler;
        if (h != null && cancelled) {
            h.removeCallbacks(uploadChecker);
        }
        ContentValues cv = dao.getContentValues();
        dao.saveWithoutCommit(cv, "MSG_FORWARD_TIME", EventTrackerRuntime.messageForwardTime);
        dao.saveWithoutCommit(cv, "FILE_FORWARD_TIME", EventTrackerRuntime.fileForwardTime);
        dao.saveWithoutCommit(cv, "FILE_DOWNLOAD_TIME", EventTrackerRuntime.fileDownloadTime);
        dao.commit(cv);
        return null;
    }

    /**
     * Runs on the thread started by Async.go. Looper.prepare must come before new Handler(), which
     * binds to this thread's looper. Looper.loop blocks until cancelChecker quits it.
     */
    private void runCheckerLooper() {
        Looper.prepare();
        handler = new Handler();
        handler.post(uploadChecker);
        handler.post(activeTimeChecker);
        Looper.loop();
    }

    private void reportTrackerData() {
        // Without a user token nothing is uploaded and the counters are left as they are.
        if (TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
            return;
        }
        int messageForwardTime = dao.getInt("MSG_FORWARD_TIME");
        int fileForwardTime = dao.getInt("FILE_FORWARD_TIME");
        int fileDownloadTime = dao.getInt("FILE_DOWNLOAD_TIME");
        // A stored non-zero value replaces the in-memory one. For example, a stored 5 against a
        // runtime value of 2 reports 5. A stored 0 keeps the runtime value.
        if (messageForwardTime != 0) {
            EventTrackerRuntime.messageForwardTime = messageForwardTime;
        }
        if (fileForwardTime != 0) {
            EventTrackerRuntime.fileForwardTime = fileForwardTime;
        }
        if (fileDownloadTime != 0) {
            EventTrackerRuntime.fileDownloadTime = fileDownloadTime;
        }
        // The first callback zeroes and persists the counters; the second persists them as they
        // stand.
        XHEventTracker.getINSTANCE()
                .messageForward(EventTrackerRuntime.messageForwardTime)
                .fileForward(EventTrackerRuntime.fileForwardTime)
                .fileDownLoad(EventTrackerRuntime.fileDownloadTime)
                .reportChatData(
                        this::saveAndReset,
                        this::saveCounters
                );
    }

    public void cancelChecker() {
        if (handler != null) {
            // Set before removing callbacks so a runnable that is already executing does not post
            // itself again.
            cancelled = true;
            handler.removeCallbacks(uploadChecker);
            handler.removeCallbacks(activeTimeChecker);
            // Quitting the looper ends Looper.loop, letting the checker thread return. The handler
            // is then nulled so startChecker creates a new one.
            handler.getLooper().quit();
            handler = null;
        }
    }

    public void startChecker() {
        cancelled = false;
        // With a live handler both runnables are posted at once; their removeCallbacks calls keep
        // a single pending copy each.
        if (handler != null) {
            handler.post(uploadChecker);
            handler.post(activeTimeChecker);
        } else {
            Async.go(this::runCheckerLooper);
        }
    }


}
