/*
 * Sets the launcher icon badge count from an intent's "badgeCount" extra, posting a blank
 * notification that ShortcutBadger tags with that count. IntentService handles intents one at a
 * time on a single worker thread, so the id counter is changed by one thread only.
 */
package zenmeto.cn.xiaohui.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import me.leolin.shortcutbadger.ShortcutBadger;

import zenmeto.cn.xiaohui.R;

public class XimiBadgeIntentService extends IntentService {

    /**
     * Id of the current badge notification; a new service instance starts again at 0.
     */
    private int badgeNotificationId = 0;

    private NotificationManager notificationManager;

    public XimiBadgeIntentService() {
        super("BadgeIntentService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing extra gives a count of 0.
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            // Removes the previous badge notification before posting under the next id, so only
            // the latest count is shown.
            notificationManager.cancel(badgeNotificationId);
            badgeNotificationId++;
            final Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
            ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
            // Posting under the fresh id delivers the count that applyNotification attached.
            notificationManager.notify(badgeNotificationId, notification);

        }
    }
    @Override
    public void onStart(Intent intent, int startId) {
        // onHandleIntent uses the manager looked up here, so it is set before the intent is queued.
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onStart(intent, startId);
    }
}
