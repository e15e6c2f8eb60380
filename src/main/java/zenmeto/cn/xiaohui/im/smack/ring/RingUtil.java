/*
 * Plays a notification sound for an incoming chat message when the app is in the background and a
 * series of checks allows it. checkIfRing is the entry point: it requires
 * AppStatusUtil.isBackground() first, then shouldRing applies its filters in order and returns
 * false at the first one that matches. The filters are a missing DataExtension, the ring setting
 * turned off, a muted sender or group, an active call or meeting, a silent or vibrate ringer, a
 * message both from and to the current user, or a dataType that must not notify. One static
 * MediaPlayUtil is used by every call.
 */
package zenmeto.cn.xiaohui.im.smack.ring;

import android.content.Context;
import android.media.AudioManager;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.AbstractMessageReceiver;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.im.smack.ExtendData;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.SettingService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.org.jitsi.meet.mysdk.MediaPlayUtil;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public class RingUtil {
    private static final String TAG = "RingUtil";

    /**
     * Single player shared by all rings; checkIfRing calls stopPlay on it before each startPlay.
     */
    private static final MediaPlayUtil mediaPlayer = new MediaPlayUtil();

    private RingUtil() {

    }


    private static boolean shouldRing(Message msg) {
        ExtensionElement dataExtension = msg.getExtension("xh-data", "jabber:client");
        // instanceof is also false for null, so a message without the "xh-data"/"jabber:client"
        // extension never rings, and getExtendData below only ever receives a DataExtension.
        if (!(dataExtension instanceof DataExtension)) {
            return false;
        }

        //设置中关闭了消息提醒
        if (!SettingService.getInstance().getMsgSettingRing()) {
            return false;
        }
        //消息免打扰
        if (isNoDisturbing(msg)) {
            LogUtils.d(TAG, "isNoDisturbing");
            return false;
        }
        //群免打扰
        if (Message.Type.groupchat.equals(msg.getType()) && isGroupNoDisturbing(msg)) {
            LogUtils.d(TAG, "isNoDisturbingGroup");
            return false;
        }
        //通话中
        if (AudioVideoCallContext.Companion.isCallingNow()) {
            LogUtils.d(TAG, "is in video or audio call");
            return false;
        }
        //会议中
        if (MeetingContext.Companion.isInMeeting()) {
            LogUtils.d(TAG, "is in meeting");
            return false;
        }

        //系统设置中靜音或者震动
        try {
            AudioManager mAssistantManager = (AudioManager) XiaohuiApp.getApp().getSystemService(Context.AUDIO_SERVICE);
            if (mAssistantManager != null) {
                int ringerMode = mAssistantManager.getRingerMode();
                if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                    return false;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "get AudioManager failure:" + e.getMessage());
        }

        //过滤自己
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        // Skips a message whose from and to addresses both contain the current user's at-domain. A
        // null or empty at-domain disables this filter, because contains("") would match every
        // address.
        if (null != userAtDomain && !userAtDomain.isEmpty() && msg.getFrom().toString().contains(userAtDomain) && msg.getTo().toString().contains(userAtDomain)) {
            LogUtils.d(TAG, "from self");
            return false;
        }
        //过滤dataType
        String extendData = AbstractMessageReceiver.getExtendData(dataExtension);
        ExtendData extendDataObj = new ExtendData(extendData);
        String dataType = extendDataObj.getDataType();
        LogUtils.d(TAG, "dataType: " + dataType);
        // dataType must be non-null here, since a switch on a null String throws
        // NullPointerException; any value other than the five listed cases rings.
        switch (dataType) {
            case "sync_delete":
            case "withdraw":
            case "new_calling":
            case "tip":
            case "calling":
                return false;
        }
        return true;
    }

    /**
     * Uses the bare local@domain part of the sender as the key into the group mute cache; a null
     * cache result counts as not muted.
     */
    private static boolean isGroupNoDisturbing(Message msg) {
        if (msg == null) {
            return false;
        }
        String from = msg.getFrom().toString();
        String userAtDomain = StringUtils.getLocalAtDomain(from);
        String imUserName = StringUtils.getTargetName(userAtDomain);
        LogUtils.d(TAG, "imUserName: " + imUserName);
        Boolean isNoDisturb = GroupChatService.getInstance().getNoDisturbWithCache(userAtDomain);
        return isNoDisturb != null && isNoDisturb;
    }


    public static void checkIfRing(Message msg) {
        // The background check runs first, so none of shouldRing's lookups happen while the app is
        // in the foreground.
        if (AppStatusUtil.isBackground() && shouldRing(msg)) {
            mediaPlayer.stopPlay();
            mediaPlayer.startPlay(XiaohuiApp.getApp(), R.raw.push_ring, false, true);
        }
    }

    /**
     * Derives the target name from the sender's local@domain and returns the contact's mute state
     * looked up by that name.
     */
    public static boolean isNoDisturbing(Message msg) {
        String from = msg.getFrom().toString();
        String userAtDomain = StringUtils.getLocalAtDomain(from);
        String imUserName = StringUtils.getTargetName(userAtDomain);
        LogUtils.d(TAG, "imUserName: " + imUserName);

        return IMContactsService.getInstance().getNoDisturbStateByImName(imUserName);
    }

}
