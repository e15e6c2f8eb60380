/*
 * Keeps an app notification channel in step with call state by reacting to notifications that the
 * system reports as posted. Each post reads AudioVideoCallContext.isCallingNow: during a call
 * NotificationNewChannelManager.disableChannel runs, otherwise the channel is registered with the
 * application context. Removal callbacks only log.
 */
package zenmeto.cn.xiaohui.service

import android.app.NotificationManager
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresApi
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.common.notification.NotificationNewChannelManager
import zenmeto.cn.xiaohui.log.LogUtils

class PushNotificationListenerService : NotificationListenerService() {
    @RequiresApi(Build.VERSION_CODES.M)
    private val notificationManager = Cxt.get().applicationContext.getSystemService(
            NotificationManager::class.java)

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        LogUtils.i(TAG,"onNotificationPosted:${sbn?.id}")
        // The check runs again on every post, so the channel follows the call state seen at the
        // latest posted notification.
        if(AudioVideoCallContext.isCallingNow){
            NotificationNewChannelManager.disableChannel()
        }else{
            NotificationNewChannelManager.registerNotificationChannel(Cxt.get())
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        LogUtils.i(TAG,"onNotificationRemoved:${sbn?.id}")
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?, rankingMap: RankingMap?) {
        super.onNotificationRemoved(sbn, rankingMap)
        LogUtils.i(TAG,"onNotificationRemoved:${sbn?.id}---$rankingMap")
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?, rankingMap: RankingMap?, reason: Int) {
        super.onNotificationRemoved(sbn, rankingMap, reason)
        LogUtils.i(TAG,"onNotificationRemoved:${sbn?.id}---$rankingMap---$reason")
    }

    /**
     * The framework's base implementation forwards to the one-argument overload, so calling super
     * here also runs that overload's logging and channel step for the same notification.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification?, rankingMap: RankingMap?) {
        super.onNotificationPosted(sbn, rankingMap)
        LogUtils.i(TAG,"onNotificationPosted:${sbn?.id}---$rankingMap")
        if(AudioVideoCallContext.isCallingNow){
            NotificationNewChannelManager.disableChannel()
        }else{
            NotificationNewChannelManager.registerNotificationChannel(Cxt.get())
        }
    }
    companion object{
        const val TAG = "PushNotificationListenerService"
    }
}
