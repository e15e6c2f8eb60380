/*
 * Picks the notification channel to post message and call notifications on, for API 26 and up.
 * Each public method first asks findReusableChannel for an existing MI_PUSH_CHANNEL_1 (messages)
 * or MI_PUSH_CHANNEL_2 (calls). On a miss it creates that MI channel through the base class, and
 * if creation throws it logs and creates PUSH_CHANNEL_1 or PUSH_CHANNEL_2 instead. Whenever either
 * MI channel already exists, findReusableChannel deletes PUSH_CHANNEL_1 and PUSH_CHANNEL_2, so
 * both kinds are not kept side by side. Below API 26 both methods return null.
 */
package zenmeto.cn.xiaohui.common.notification.creator

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.NotificationChannelConstant

class XiaoMiChannelCreator : BaseNotificationChannelCreator() {

    /**
     * Returns the call channel; the false argument makes the lookup match only MI_PUSH_CHANNEL_2.
     */
    override fun createAvCallMsgNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        // NotificationChannel and the manager's channel calls exist only from API 26, so older
        // devices get null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = findReusableChannel(notificationManager, context, false)
            // Only an exception from creating the MI channel is caught; one thrown by the
            // PUSH_CHANNEL_2 fallback reaches the caller.
            channel ?: try {
                createXiaomiCallChannel(notificationManager, context)
            } catch (e: Exception) {
                LogUtils.e("NotificationChannel>>BaseNotificationChannelCreator", "create xiaomi call channel error:$e")
                createXiaomiVirtualCallChannel(notificationManager, context)
            }
        } else {
            return null
        }
    }

    /**
     * Returns the message channel by the same flow as the call method, but with msg true, so the
     * lookup matches MI_PUSH_CHANNEL_1.
     */
    override fun createMsgNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = findReusableChannel(notificationManager, context, true)
            channel ?: try {
                createXiaomiMsgChannel(notificationManager, context)
            } catch (e: Exception) {
                LogUtils.e("NotificationChannel>>BaseNotificationChannelCreator", "create xiaomi msg channel error:$e")
                createXiaomiVirtualMsgChannel(notificationManager, context)
            }
        } else {
            return null
        }
    }

    /**
     * Fallback after a failed MI message channel; it uses PUSH_CHANNEL_1, which
     * findReusableChannel deletes on a later call once an MI channel exists.
     */
    private fun createXiaomiVirtualMsgChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        LogUtils.i("NotificationChannel>>BaseNotificationChannelCreator", "try create virtual msg channel")
        return createMsgChannel(notificationManager, context, NotificationChannelConstant.PUSH_CHANNEL_1)
    }

    private fun createXiaomiMsgChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return createMsgChannel(notificationManager, context, NotificationChannelConstant.MI_PUSH_CHANNEL_1)
    }

    /**
     * Call-channel counterpart of the message fallback, using PUSH_CHANNEL_2.
     */
    private fun createXiaomiVirtualCallChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        LogUtils.i("NotificationChannel>>BaseNotificationChannelCreator", "try create virtual call msg channel")
        return createCallMsgChannel(notificationManager, context, NotificationChannelConstant.PUSH_CHANNEL_2)
    }

    private fun createXiaomiCallChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return createCallMsgChannel(notificationManager, context, NotificationChannelConstant.MI_PUSH_CHANNEL_2)
    }

    // Reuses an existing xiaomi channel, removing the virtual channels once a xiaomi one is present
    private fun findReusableChannel(notificationManager: NotificationManager, context: Context, msg: Boolean): NotificationChannel? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // True if either MI channel exists; for example, with only MI_PUSH_CHANNEL_1 present
            // this is still true during a call lookup.
            var xmMsgChannelExists = (notificationManager.getNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_1) != null)
            xmMsgChannelExists = xmMsgChannelExists || (notificationManager.getNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_2) != null)
            // Iterates a list fetched before any deletion below, so removed PUSH entries may still
            // come up here; they match no MI id and are skipped.
            for (notificationChannel in notificationManager.notificationChannels) {
                if (xmMsgChannelExists) {
                    val notificationChannels = notificationManager.notificationChannels
                    // Rechecked on each pass; once the first pass has deleted both PUSH channels
                    // this stays false, so the deletion runs at most once per call.
                    var virtualMsgChannelExists = (notificationManager.getNotificationChannel(NotificationChannelConstant.PUSH_CHANNEL_1) != null)
                    virtualMsgChannelExists = virtualMsgChannelExists || (notificationManager.getNotificationChannel(NotificationChannelConstant.PUSH_CHANNEL_2) != null)
                    if (virtualMsgChannelExists) {
                        // Logs every channel but deletes only the two PUSH ids.
                        for (innerNotificationChannel in notificationChannels) {
                            LogUtils.i("NotificationChannel>>BaseNotificationChannelCreator", "clear custom channel:" + innerNotificationChannel.id + "---name:" + innerNotificationChannel.name)
                            if (innerNotificationChannel.id == NotificationChannelConstant.PUSH_CHANNEL_1) {
                                notificationManager.deleteNotificationChannel(innerNotificationChannel.id)
                            } else if (innerNotificationChannel.id == NotificationChannelConstant.PUSH_CHANNEL_2) {
                                notificationManager.deleteNotificationChannel(innerNotificationChannel.id)
                            }
                        }
                    }
                    // With msg true, only MI_PUSH_CHANNEL_1 matches. With msg false, only
                    // MI_PUSH_CHANNEL_2 matches.
                    if (msg && notificationChannel.id == NotificationChannelConstant.MI_PUSH_CHANNEL_1) {
                        LogUtils.i("NotificationChannel>>BaseNotificationChannelCreator", "find available xiaomi msg channel, use it ")
                        return notificationChannel
                    } else if (!msg && notificationChannel.id == NotificationChannelConstant.MI_PUSH_CHANNEL_2) {
                        LogUtils.i("NotificationChannel>>BaseNotificationChannelCreator", "find available xiaomi call msg channel, use it ")
                        return notificationChannel
                    } else {
                        continue
                    }
                } else {
                    // With no MI channel the loop stops on its first element, so nothing is
                    // deleted and null is returned.
                    break
                }
            }
            // No id matched. For example, if only MI_PUSH_CHANNEL_1 exists and msg is false, the
            // PUSH channels are deleted and null is returned, and the caller then creates
            // MI_PUSH_CHANNEL_2.
            null
        } else {
            null
        }
    }

}
