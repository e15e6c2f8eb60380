/*
 * Turns each incoming IM message into a user alert and keeps per-conversation unread counts for
 * those alerts. onMsgEvent increments the record keyed by the message's target domain and builds
 * the alert text. In the foreground it may show a floating top banner and vibrate; in the
 * background it posts a system notification. It then refreshes the launcher badge from the
 * database. The read methods clear records and cancel notifications using the same key-derived id.
 * init also registers the singleton with the default EventBus, which getInstance does not do.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.blankj.utilcode.util.ActivityUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.notification.IMNotificationRecord;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.SettingService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.BadgeUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.NotificationUtil;
import zenmeto.cn.xiaohui.widget.notification.MsgNoticeFloatViewInitListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;

public class ImNotificationHandler extends AbstractIMMessageReceiver {
    /**
     * How long a top banner stays before the delayed dismiss runs: 3000 ms, that is 3 seconds.
     */
    private static final long TOP_NOTICE_SHOW_MILLIS = 3000;
    private static ImNotificationHandler instance;

    private final Context context;
    private final NotificationManager notificationManager;
    /**
     * Unread counts per conversation key. Every access is wrapped in synchronized(records),
     * because messages and read calls can arrive on different threads.
     */
    private final Map<String, IMNotificationRecord> records = new HashMap<>();
    /**
     * Listener of the banner currently shown, kept so release can tear it down before the next
     * banner appears.
     */
    private MsgNoticeFloatViewInitListener floatListener;
    /**
     * Volatile because onMsgEvent writes it and getNotifyMsgId may read it from another thread.
     */
    private volatile String notifyMsgId;

    private ImNotificationHandler(Context context) {
        // Only the application context is kept, so this long-lived singleton does not hold a
        // screen's context.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Repeated calls reuse the existing instance and register it with EventBus at most once,
     * because of the isRegistered check.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ImNotificationHandler(context);
        }
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
    }

    public static synchronized ImNotificationHandler getInstance() {
        if (instance == null) {
            // Fallback for use before init: it builds the instance from the app context but does
            // not register it with EventBus.
            instance = new ImNotificationHandler(XiaohuiApp.getApp());
        }
        return instance;
    }

    public String getNotifyMsgId() {
        return notifyMsgId;
    }

    @Override
    public void onMsgEvent(AbstractIMMessage imMessage) {
        String key = imMessage.getTargetAtDomain();
        boolean foreground = !AppStatusUtil.isBackground();
        // A message for the chat currently open in the foreground returns here with no count
        // change, no alert and no badge refresh.
        if (foreground && key != null && key.equals(AbstractChatActivity.getGlobalChattingTargetAtDomain())) {
            return;
        }
        // A message counts as a call when its content type is audio_call or video_call; everything
        // else counts as a common message.
        boolean isCall = "audio_call".equals(imMessage.getContent().optString("type"))
                || "video_call".equals(imMessage.getContent().optString("type"));
        int count;
        synchronized (records) {
            IMNotificationRecord record = records.get(key);
            if (record == null) {
                // A new record starts with 1 in the matching counter and 0 in the other.
                record = new IMNotificationRecord(isCall ? 0 : 1, isCall ? 1 : 0);
                records.put(key, record);
            } else if (isCall) {
                record.setAudioVideoMessageUnreadCount(record.getAudioVideoMessageUnreadCount() + 1);
            } else {
                record.setCommonMessageUnreadCount(record.getCommonMessageUnreadCount() + 1);
            }
            // The total covers both counters. For example, 2 common messages and 1 call give 3, so
            // the counter text is "[3条]"; a total of 1 gives an empty counter.
            count = record.getCommonMessageUnreadCount() + record.getAudioVideoMessageUnreadCount();
        }
        String counter = count > 1 ? "[" + count + "条]" : "";
        String sender = imMessage.getTargetUserNickName();
        String content = imMessage.getContent().getNotificationContent(counter, sender, imMessage);
        boolean isRoom = imMessage instanceof GroupChatMessage;
        // The title is the group name for group messages and the company name for one-to-one
        // messages.
        String title = isRoom ? ((GroupChatMessage) imMessage).getGroupName() : ChatServerService.getInstance().getCompatibleCompanyName();
        notifyMsgId = imMessage.getMessageId();
        // In the foreground the banner and vibration each depend on their own setting. In the
        // background a notification is always posted.
        if (foreground) {
            if (SettingService.getInstance().isTopNoticeOpen()) {
                showTopNotice(key, title, content, imMessage, isRoom);
            }
            if (SettingService.getInstance().getNewMessageVibrateEnable()) {
                vibrate();
            }
        } else {
            postNotification(key, title, content, isRoom);
        }
        setRedBadgeMsgNum();
    }

    private void postNotification(String key, String title, String content, boolean isRoom) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isClickFromPush", true).putExtra(isRoom ? "isToGroupChat" : "isToCoupleChat", true).putExtra("username", key);
        // The request code is the key's hash, so each conversation gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes that intent's extras, and a null key uses 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, key == null ? 0 : key.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = NotificationUtil.createNotification(context, pendingIntent, title, content, -1, true, false);
        // The id is derived from the key, so a newer message replaces that conversation's
        // notification instead of adding another.
        notificationManager.notify(notificationId(key), notification);
    }

    private void showTopNotice(String key, String title, String content, AbstractIMMessage imMessage, boolean isRoom) {
        // The tag is captured now because notifyMsgId may be overwritten by a later message before
        // the UI task runs.
        String tag = notifyMsgId;
        Map<String, String> extras = new HashMap<>();
        extras.put("zenmeto.cn.xiaohui.localpush.ALERT", content);
        extras.put("zenmeto.cn.xiaohui.localpush.NOTIFICATION_CONTENT_TITLE", title);
        extras.put("zenmeto.cn.xiaohui.localpush.BIG_PIC_PATH", imMessage.getTargetUserAvatarLocalPath());
        extras.put("zenmeto.cn.xiaohui.localpush.AVATAR_URL", imMessage.getTargetUserAvatarUrl());
        // The banner is built on the UI thread and skipped when there is no top activity or no
        // message id.
        HandlerThreadUtils.runOnUIThread(() -> {
            Activity top = ActivityUtils.getTopActivity();
            if (top == null || tag == null) return;
            // The previous banner's listener is released first, so only one listener stays
            // referenced.
            release();
            MsgNoticeFloatViewInitListener listener = new MsgNoticeFloatViewInitListener(top);
            listener.setData(extras, key, null, isRoom);
            floatListener = listener;
            EasyFloat.with(top)
                    .setLayout(R.layout.float_normal_msg_notification, listener)
                    .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0)
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setTag(tag)
                    .show();
            // Dismissal is by the captured tag, so this timer removes only its own banner, not a
            // newer one with a different message id.
            HandlerThreadUtils.runOnUIThreadDelay(() -> EasyFloat.dismissAppFloat(tag), TOP_NOTICE_SHOW_MILLIS);
        });
    }

    private static int notificationId(String key) {
        // Masking clears the sign bit to keep the id non-negative. For example, a hash of -5
        // (0xFFFFFFFB) becomes 0x7FFFFFFB = 2147483643, and a null key maps to 0.
        return key == null ? 0 : key.hashCode() & Integer.MAX_VALUE;
    }

    /**
     * Clears every conversation's counts, cancels every notification this manager posted, and
     * recomputes the badge.
     */
    public void read() {
        synchronized (records) {
            records.clear();
        }
        notificationManager.cancelAll();
        setRedBadgeMsgNum();
    }

    /**
     * Drops one conversation's counts and its notification; the badge is left as it is.
     */
    public void readAllTopMessageCount(String key) {
        synchronized (records) {
            records.remove(key);
        }
        notificationManager.cancel(notificationId(key));
    }

    /**
     * An accepted call only zeroes the call count. The record and its notification stay while
     * common unread messages remain.
     */
    public void readAllAudioVideoMessageCountByAccept(String key) {
        synchronized (records) {
            IMNotificationRecord record = records.get(key);
            if (record == null) return;
            record.setAudioVideoMessageUnreadCount(0);
            if (record.getCommonMessageUnreadCount() > 0) return;
            records.remove(key);
        }
        notificationManager.cancel(notificationId(key));
    }

    public void setRedBadgeMsgNum() {
        String imUser = UserService.getInstance().getCurrentImUserName();
        int count = 0;
        // The badge is the sum of unread counts over the current IM user's conversations on the
        // current chat server, and 0 when there is no IM user.
        if (imUser != null) for (ChatConversation c : IMChatDataDao.getInstance().getHasUnreadConversations(imUser, ChatServerService.getInstance().getCurrentChatServerId())) count += c.getUnReadMsgCnt();
        BadgeUtil.setBadgeCount(context, count);
    }

    public void release() {
        if (floatListener != null) {
            // A RuntimeException from releasing a banner that was never inflated is swallowed, and
            // the reference is still cleared.
            try {
                floatListener.release();
            } catch (RuntimeException e) {
                // the banner view was never inflated
            }
            floatListener = null;
        }
    }
}
