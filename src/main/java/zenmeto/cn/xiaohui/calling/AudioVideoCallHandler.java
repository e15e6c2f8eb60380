/*
 * Tracks incoming one-to-one audio and video call invitations and decides whether each one opens a
 * call screen, is answered as busy, or is dropped. An invite enters through receiveCalling,
 * directly or after a cross-domain user lookup. It is cached per IM user, checked against the call
 * already in progress, then passed through the ring-window, cancel and do-not-disturb checks
 * before the overlay-permission check starts the audio or video screen. Cancel, reject and busy
 * signals from the peer are turned into local broadcasts on the main thread. Stale invites may
 * also leave a settings tip from the IM robot, shown no more often than a widening interval.
 */
package zenmeto.cn.xiaohui.calling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallService;
import zenmeto.cn.xiaohui.audiovideocall.activity.AVCallAudioCallActivity;
import zenmeto.cn.xiaohui.audiovideocall.activity.AVCallVideoCallActivity;
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity;
import zenmeto.cn.xiaohui.calling.activity.AudioCallActivity;
import zenmeto.cn.xiaohui.calling.activity.VideoCallActivity;
import zenmeto.cn.xiaohui.common.notification.NotificationNewChannelManager;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.calling.CallActionHelper;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.DeviceUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.videomeeting.utils.SensorEventImpl;
import zenmeto.cn.xiaohui.xhwebrtclib.AVCallLog;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;
import zenmeto.org.jitsi.meet.mysdk.RejectListener;
import zenmeto.org.jitsi.meet.mysdk.across.AcrossChatUserService;
import zenmeto.org.jitsi.meet.mysdk.across.AcrossDomainChatUser;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.json.JSONObject;

/**
 * 视频通话处理类
 */

public class AudioVideoCallHandler {

    /**
     * Maps "calling_roomId_" plus the IM user name to the room of that user's pending invite, so
     * each user holds at most one room and a new invite replaces the old one.
     */
    private Map<String,String> callRoomIds=new HashMap<>();
    private static final int BUSY_CALL_DELAY_MILLIS = 1500;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile AudioVideoCallHandler instance = null;
    private boolean floatWindowIsShow;
    private final static String TAG="VideoCall>>AudioVideoCallHandler";

    public static AudioVideoCallHandler getInstance() {
        if(instance == null){
            synchronized (AudioVideoCallHandler.class) {
                if(instance == null) {
                    instance = new AudioVideoCallHandler();
                }
            }
        }
        return instance;
    }
    /**
     * Returns the cached invite only while it is still inside the ring window. A stale entry is
     * not removed here; it only feeds the robot tip check. It returns null when no room is cached
     * or AVCallData has no matching CallExtra.
     */
    private CallExtra getCachedCallExtra(User currentUser) {
        String currentImUserName = currentUser.getImUser();
        String key = getCallingRoomKey(currentImUserName);
        String roomId = callRoomIds.get(key);
        if(!TextUtils.isEmpty(roomId)){
            CallExtra callExtra = AVCallData.getCallExtra(currentImUserName, roomId);
            if (callExtra != null) {
                boolean shouldShow = isCallInRingWindow(callExtra.getMsgCreateTime());
                if(shouldShow){
                    return callExtra;
                }else{
                    maybeShowRobotTip(callExtra.getMsgCreateTime());
                }
            }
        }
        return null;
    }

    /**
     * Handles the peer cancelling before the call connected. talk_time reads as 0 when absent. The
     * pending add for the room is cancelled and the cached room is dropped before the broadcast is
     * posted, so any screen that reacts to it finds no invite left to reopen.
     */
    public void yourFriendHadCanceledCalling(org.json.JSONObject dataJson, XMPPAccount yourOwnAccount, final String senderUserName, boolean isAcrossDomainNotification, long sendTime) {
        String roomId = dataJson.optString("room_id");
        long talkTime = dataJson.optLong("talk_time");
        maybeShowRobotTip(sendTime);
        LogUtils.i(TAG,"yourFriendHadCanceledCalling...." +dataJson+
                "\nsenderUserName:"+senderUserName);
        AudioVideoCallService.getInstance().cancelPersonAdd(roomId);
        removeSomeoneCalling(yourOwnAccount.getUserName(), roomId);
        XiaohuiApp.getApp().postMain(() ->
                broadcastCancelCalling(senderUserName, talkTime, roomId, dataJson));
    }

    /**
     * Carries callTime, unlike the busy overload below, so the receiving screen can tell the
     * cancelled case from the rejected one.
     */
    private static void broadcastCancelCalling(String senderUserName, long talkTime, String roomId, org.json.JSONObject dataJson) {
        Intent intent = new Intent("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling");
        intent.putExtra("strFriendUserID", senderUserName);
        intent.putExtra("callTime", talkTime);
        intent.putExtra("roomId", roomId);
        LogUtils.i(TAG,"post  cancel call event from yourFriendHadCanceledCalling:"+ dataJson);
        LocalBroadcastManager.getInstance(XiaohuiApp.getApp())
                .sendBroadcast(intent);
    }

    /**
     * Acts only for a message sent before the time SystemTimeService reports as app start, and
     * widens the tip interval step by step. On the first trigger no time is saved yet, so step 1
     * is stored. After more than one day at step 1 it moves to 3. After more than three days at
     * step 3, or six days at step 6, it stores 6. Each hit resets the clock. A trigger inside the
     * current interval saves nothing.
     */
    private void maybeShowRobotTip(long sendTime){
        if(sendTime<SystemTimeService.getInstance().getAppStartTime()){
            long lastTipTime=SPUtils.getInstance().getLong("last_tip_time");
            if(lastTipTime<=0){
                saveRobotTipAndStep(1,System.currentTimeMillis());
            }else{
                // step_time is saved as an int and widened to long here only for the comparisons
                // below.
                long stepTime=SPUtils.getInstance().getInt("step_time",0);
                long curTime=System.currentTimeMillis();
                if((stepTime==6&&curTime-lastTipTime>1000 * 60 * 60 * 24 *6)||(stepTime==3&&curTime-lastTipTime>1000 * 60 * 60 * 24 *3)){
                    saveRobotTipAndStep(6,curTime);
                }else if(stepTime==1&&curTime-lastTipTime>1000 * 60 * 60 * 24 ){
                    saveRobotTipAndStep(3,curTime);
                }
            }
        }
    }

    /**
     * Returns true only when a call context exists, the given name is non-empty and it differs
     * from the current call's target. With no active call it returns false.
     */
    public static boolean isInCallingWithOtherPerson(String targetUserName){
        CallExtra currentCallExtra = AudioVideoCallContext.Companion.getCallExtra();
        if(currentCallExtra!=null&& !TextUtils.isEmpty(targetUserName)){
            String currentTarget=currentCallExtra.getTargetUserName();
            LogUtils.i(TAG,"currentTarget:"+currentTarget+",targetUserName:"+targetUserName+" otherCall:"+(!TextUtils.equals(currentTarget,targetUserName)));
            return !TextUtils.equals(currentTarget,targetUserName);
        }
        return false;
    }
    /**
     * Compares the message creation time against the server clock, not the device clock, so a
     * wrong phone clock does not shift the window. For example, a server time of 100000, a create
     * time of 70000 and a timeout of 60000 give an elapsed value of 30000, which is inside the
     * window.
     */
    private boolean isCallInRingWindow(long msgCreateTime) {
        long serverTime = SystemTimeService.getInstance().getAppccSystemTime();
        long waitTimeout = AudioVideoCallService.getInstance().getCallingConfig().getWaitRingTimeout();

        LogUtils.i(TAG, "now=" + serverTime+", createTime="+msgCreateTime+", waitTimeout="+waitTimeout);
        long elapsed = serverTime - msgCreateTime;
        boolean withinWaitWindow = elapsed <= waitTimeout;
        LogUtils.i(TAG, "curTime=" + System.currentTimeMillis() + ", callInLast1Min=" + withinWaitWindow);
        return withinWaitWindow;
    }



    /**
     * Takes the room id as the key for the cancelled-call lookup. A stale send time also triggers
     * the robot tip check as a side effect.
     */
    private boolean shouldShowCallRequest(String key, long sendTime) {
        boolean isAllReadCancelCall = AVCallData.isCanceledCall(key);
        boolean callInLast1Min = isCallInRingWindow(sendTime);
        if(!callInLast1Min){
            maybeShowRobotTip(sendTime);
        }
        LogUtils.i(TAG, "isAllReadCancelCall:" + isAllReadCancelCall+"，isCallInLast1Min:"+callInLast1Min);
        return !isAllReadCancelCall && callInLast1Min;
    }


    public void setFloatWindowIsShow(boolean floatWindowIsShow) {
        this.floatWindowIsShow = floatWindowIsShow;

    }

    /**
     * Treats any of the four call screens at the top as being in a call, for both call stacks.
     */
    private static boolean isTopActivityInCall() {
        Activity topActivity = TopActivityUtils.getTopActivity();
        return topActivity instanceof AudioCallActivity
                || topActivity instanceof VideoCallActivity
                || topActivity instanceof AVCallAudioCallActivity || topActivity instanceof AVCallVideoCallActivity  ;
    }
    /**
     * Reached when this user called out and the callee is busy; the broadcast is posted to the
     * main thread.
     */
    public void yourFriendHadRejectedCalling(JSONObject dataJson, String senderUserName) {
        //自己呼叫给对方，对方忙线
        XiaohuiApp.getApp().postMain(() -> broadcastCancelCalling(senderUserName, dataJson));
    }
    /**
     * Sets isBusy to true and has no callTime, so receivers can tell a busy rejection from a
     * cancel.
     */
    private static void broadcastCancelCalling(String senderUserName, JSONObject dataJson) {
        LogUtils.i(TAG,"post cancel call event from yourFriendHadRejectedCalling(1):"+ String.valueOf(dataJson));
        Intent intent = new Intent("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling");
        intent.putExtra("strFriendUserID", senderUserName);
        intent.putExtra("roomId", dataJson.optString("room_id"));
        intent.putExtra("isBusy",true);
        LocalBroadcastManager.getInstance(XiaohuiApp.getApp())
                .sendBroadcast(intent);
    }
    /**
     * If the cross-domain user lookup fails, the error is logged and the invite is never
     * received.
     */
    public void receiveAcrossCalling(CallExtra callExtra) {
        // The success callback fills in the peer details and then re-enters the normal
        // receiveCalling flow.
        AcrossChatUserService.getAcrossDomainUserInfo(callExtra.getChatServerId(), callExtra.getTargetUserName(),
                user -> onAcrossDomainUserLoaded(callExtra, user),
                (code, msg) -> LogUtils.i(TAG, "receiveAcrossCalling user lookup failed, code=" + code + ", msg=" + msg + ", roomId=" + callExtra.getKey()));
    }

    /**
     * Copies nickname, avatar and domain onto the same CallExtra before it is cached, so the call
     * screen can show the cross-domain peer.
     */
    private static void onAcrossDomainUserLoaded(CallExtra callExtra, AcrossDomainChatUser user) {
        callExtra.setTargetNickName(user.getNickName());
        callExtra.setTargetAvatar(user.getUserAvatar());
        callExtra.setDomainName(user.getTargetUserDomain());
        LogUtils.i(TAG,"receiveAcrossDomainCalling");
        getInstance().receiveCalling(callExtra);
    }
    /**
     * Drops only the room mapping; CallExtra objects already put in AVCallData are left in place.
     */
    public void clear() {
        callRoomIds.clear();
    }
    public boolean isFloatWindowIsShow() {
        return floatWindowIsShow;
    }

    /**
     * Reopens a cached, still-ringing invite without the overlay permission check that
     * checkSomeoneCallingMe performs.
     */
    public void showCallRequestActivity(Activity activity){
        CallExtra callExtra = getCachedCallExtra(UserService.getInstance().getCurrentUser());
        if(callExtra!=null){
            launchCallActivity(activity, callExtra, false);
        }
    }
    /**
     * Entry point for every incoming invite. The same room arriving twice for the same user is
     * ignored before any state changes.
     */
    public void receiveCalling(CallExtra callExtra) {
        String targetUserName = callExtra.getTargetUserName();
        String roomId = callExtra.getKey();
        long sendTime = callExtra.getTimestamp();
        LogUtils.i(TAG,"save some one calling from same domain");
        String currentImUserName = callExtra.getCurrentImUserName();
        if(callRoomIds.containsKey(getCallingRoomKey(currentImUserName))&&Objects.equals(callRoomIds.get(getCallingRoomKey(currentImUserName)), roomId)){
            LogUtils.i(TAG,"save some one return :"+currentImUserName);
            //如果是已经存在callExtra对象了，就不要继续保存了
            return;
        }

        // The invite is cached before the busy and collision checks, so it is stored even when the
        // answer is busy.
        cacheCallExtra(callExtra);


        boolean callingNow=CallingRequest.isCallingNow();
        boolean isReceivingCallNotification= CallingRequest.active;
        boolean isCallingNow=AudioVideoCallContext.Companion.isCallingNow();
        boolean isAudioAccept=AudioVideoCallContext.Companion.isAudioAccept();
        AVCallLog.i("收到邀请，状态情况：roomId="+roomId+",callingNow="+ callingNow +",isReceivingCallNotification="+isReceivingCallNotification+",isCallingNow="+isCallingNow+",isAudioAccept="+isAudioAccept);

        CallExtra myCallExtra = AudioVideoCallContext.Companion.getCallExtra();
        String myTarget = "";
        long myTimestamp = 0;
        String myRoomKey = "";
        if(myCallExtra!=null){
            myTarget = myCallExtra.getTargetUserName();
            myTimestamp = myCallExtra.getTimestamp();
            myRoomKey = myCallExtra.getKey();
        }
        boolean hasAccept = AudioVideoCallContext.Companion.getHasAccept();
        LogUtils.i(TAG,"hasAccept: "+hasAccept);
        // Covers both sides calling each other at once. sendTime must be positive, and a call that
        // is already accepted never counts as a collision.
        boolean sameTargetCallExist = myTarget.equals(targetUserName) && sendTime > 0 && !hasAccept;
        LogUtils.i(TAG,"myTarget:"+myTarget+", target = "+targetUserName);
        LogUtils.i(TAG,"myTimestamp:"+myTimestamp+", timestamp = "+sendTime);
        boolean isCallingNow1 = (JitsiMeetActivity.getCallingStatus() || isTopActivityInCall());
        LogUtils.i(TAG,"isCallingNow1:"+JitsiMeetActivity.getCallingStatus());
        LogUtils.i(TAG,"isCallingNow2:"+isTopActivityInCall());
        if(isCallingNow1 && sameTargetCallExist) {
            //对方的房间先创建（或我没有房间），我加入对方房间，否则等待对方加入我的房间
            if (myTimestamp == 0 || myTimestamp > sendTime) {
                AudioVideoCallService.getInstance().cancelPersonAdd(myRoomKey);
                AudioVideoCallContext audioVideoCallContext = AudioVideoCallContext.getInstanceOrNull();
                if(audioVideoCallContext!=null){
                    // The context is cleared and reset before the peer's room is joined, so no
                    // state from the abandoned outgoing call carries over.
                    audioVideoCallContext.clear();;
                    audioVideoCallContext.reset();
                }

                AVCallLog.i("加入对方房间: "+roomId);
                handleIncomingCall(callExtra,true);
            } else {
                AVCallLog.i("我先创建的房间，等待对方加入");
            }
        } else if(isCallingNow1 || hasAccept){
            //对方呼叫进来了，我提示我在忙
            CallActionHelper.busyCall(callExtra);

        } else {
            handleIncomingCall(callExtra, false);
        }
    }

    @NonNull
    private String getCallingRoomKey(String currentImUserName) {
        // Uses the same key format as the writes in cacheCallExtra and the reads in
        // getCachedCallExtra and removeSomeoneCalling.
        return "calling_roomId_" + currentImUserName;
    }

    /**
     * autoAccept is true only for the collision join. Do-not-disturb silences normal invites but
     * never that join.
     */
    private void handleIncomingCall(CallExtra callExtra, boolean autoAccept) {
        String roomId = callExtra.getKey();
        if(shouldShowCallRequest(roomId, callExtra.getMsgCreateTime())) {
            if(!autoAccept&&callExtra.isOpenUnDisturb()){
                return;
            }
            LogUtils.i(TAG, "video call is still calling...show call request activity");
            checkOverlayPermissionAndShow(callExtra, autoAccept);
        } else {
            AVCallLog.i("无效邀请，可能对方已经取消");
        }

    }

    /**
     * On Android M and later without overlay permission, a toast always explains the request. If
     * the app is in the background or has no top activity, the screen is launched anyway.
     * Otherwise only the settings page is opened, using request code 117, and this invite opens no
     * call screen here.
     */
    private void checkOverlayPermissionAndShow(CallExtra callExtra, boolean autoAccept){
        Context app = XiaohuiApp.getApp().getApplicationContext();
        // Below Android M there is no runtime overlay permission, so the screen is launched
        // straight away.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(app)){
                Application application = XiaohuiApp.getApp();
                ToastUtils.showLong(application.getString(R.string.calling_overlay_permission,application.getString(R.string.app_name)));
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" +app.getPackageName()));
                Activity activity = TopActivityUtils.getTopActivity();
                if (AppStatusUtil.isBackground() || activity==null){
                    launchCallActivity(app,callExtra,autoAccept);
                }else{
                    activity.startActivityForResult(intent, 117);
                }
            }else{
                launchCallActivity(app,callExtra,autoAccept);
            }
        }else{
            launchCallActivity(app, callExtra, autoAccept);
        }
    }
    /**
     * Intended for an activity that is in front, such as on resume. Without overlay permission it
     * only opens the settings page, so the invite shows on a later check once permission is
     * granted.
     */
    public void checkSomeoneCallingMe(Activity activity){
        CallExtra callExtra = getCachedCallExtra(UserService.getInstance().getCurrentUser());
        LogUtils.i(TAG,"checkSomeoneCallingMe...."+callExtra);
        if(callExtra!=null){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if(!Settings.canDrawOverlays(activity)){
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" +activity.getPackageName()));
                    activity.startActivityForResult(intent, 117);
                }else{
                    launchCallActivity(activity,callExtra,false);
                }
            }else{
                launchCallActivity(activity,callExtra,false);
            }
        }
    }

    /**
     * Wakes and unlocks the device, marks the notification as active, and registers accept, reject
     * and cancel listeners through static setters on AbstractAVCallActivity before the screen
     * starts. A later launch therefore replaces them.
     */
    private void launchCallActivity(Context activity, CallExtra callExtra, boolean autoAccept){
        User owner=UserService.getInstance().getCurrentUser();
        boolean isAudio=callExtra.isAudio();
        String targetUserName=callExtra.getTargetUserName();
        String roomId=callExtra.getKey();
        // The accept listener cancels the calling notification with this fully qualified name, so
        // it must match the tag the notification was posted under.
        String targetUserName1=targetUserName+"@im.example";
        SensorEventImpl.wakeUpAndUnlock(activity);
        CallingRequest.active=true;
        AbstractAVCallActivity.setAbstractAcceptListener(()-> cancelCallingNotification(targetUserName1));
        AbstractAVCallActivity.setAbstractRejectListener(new RejectListener() {
            @Override
            public void callback(CallExtra callExtra1, String strUserId) {
                // Rejects with the CallExtra handed back by the screen; the user id argument is
                // not used.
                CallActionHelper.rejectCall(callExtra1, null);
            }

            // The call screens reject only through callback.
            public void rejectAcrossDomainCall(long senderChatServerId, boolean isAudio, String roomId, String currentImUserName, String targetUserName) {
            }
        });
        // owner and roomId are captured now, so a cancel clears the room of the user who was
        // current when the screen launched.
        AbstractAVCallActivity.setAbstractCancelListener((needNotifyOther, callTime, callFailReason)->{
            onCallCancelled(owner, roomId, needNotifyOther, callTime, callFailReason);
        });
        // Set on the CallExtra passed to the screen so that the screen can act on auto-accept.
        callExtra.setAutoAccept(autoAccept);

        // Records the launch moment in the shared CallingRequest holder.
        CallingRequest.lastCallStartTime.set(System.currentTimeMillis());
        if(isAudio){
            LogUtils.i(TAG ,"start audio call activity");
            AudioCallActivity.startActivity(activity, callExtra);
        }else{
            LogUtils.i(TAG,"start video call activity");
            VideoCallActivity.startActivity(activity,callExtra);
        }

    }

    /**
     * The active flag is cleared and the cached room dropped before the cancel is reported to
     * CallActionHelper.
     */
    private void onCallCancelled(User owner, String roomId, boolean needNotifyOther, Long callTime, boolean callFailReason) {
        CallingRequest.active=false;
        removeSomeoneCalling(owner.getImUser(), roomId);
        CallActionHelper.cancelCall(needNotifyOther, callTime, callFailReason);
    }

    /**
     * Clears the active flag together with the notification, as an accepted call is no longer a
     * pending request.
     */
    private static void cancelCallingNotification(String targetUserName1) {
        CoupleChatNotificationHandler.getInstance().cancelNotification(targetUserName1, CoupleChatNotificationHandler.NotificationType.CALLING);
        CallingRequest.active=false;
    }

    /**
     * The busy broadcast is held back by 1500 milliseconds before it is sent.
     */
    public void busyCalling(org.json.JSONObject dataJson, String strFriendUserID) {
        LogUtils.i("Calling>>","busyCalling dataJson="+ dataJson.toString()+",senderUserName="+ strFriendUserID);
        XiaohuiApp application = XiaohuiApp.getApp();
        application.postMainDelay(() ->
                sendBusyBroadcast(strFriendUserID, dataJson.optString("room_id"), application),
                BUSY_CALL_DELAY_MILLIS);
    }

    /**
     * Sent under a busy_calling action, separate from the cancel_calling action used by the other
     * broadcasts.
     */
    private static void sendBusyBroadcast(String strFriendUserID, String roomId, XiaohuiApp application) {
        Intent intent = new Intent();
        intent.setAction("zenmeto.cn.xiaohui.JitsiMeetActivity.busy_calling");
        intent.putExtra("strFriendUserID", strFriendUserID);
        intent.putExtra("isBusy",true);
        intent.putExtra("roomId", roomId);
        LocalBroadcastManager.getInstance(application.getApplicationContext())
                .sendBroadcast(intent);
    }
    /**
     * Removes the user's entry whatever room it holds, but clears CallingRequest.active only when
     * the removed room is the given one. roomId must not be null. Notification channels are
     * registered again on every call.
     */
    public void removeSomeoneCalling(String currentImUserName, String roomId) {
        String removeRoom = callRoomIds.remove(getCallingRoomKey(currentImUserName));
        if(roomId.equals(removeRoom)){
            CallingRequest.active = false;
        }
        NotificationNewChannelManager.registerNotificationChannel(Cxt.get());
        LogUtils.i(TAG,"removeSomeoneCalling..."+currentImUserName+"---roomId:"+roomId);
    }

    /**
     * Writes both the per-user room map and AVCallData; getCachedCallExtra needs both to find the
     * invite again.
     */
    private void cacheCallExtra(CallExtra callExtra) {
        String currentImUserName = callExtra.getCurrentImUserName();
        String roomId=callExtra.getKey();
        callRoomIds.put(getCallingRoomKey(currentImUserName), roomId);
        AVCallData.putCallExtra(callExtra);
        LogUtils.i(TAG,"save current calling msg to cache...");
    }
    /**
     * Saves a fixed HTML tip as an IM robot message, then records the step and time that
     * maybeShowRobotTip reads on its next run.
     */
    private void saveRobotTipAndStep(int step,long lastSaveTipTime){
        IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 14px; color:#000000\">有效唤起音视频界面，得到更好的用户体验，请访问\"我的\"--\"通知设置\"--\"开启后台运行设置\"进行设置</p></br></br><p style=\"font-size: 14px; color:#0099FF;text-align:left\"><li><a href=\"app://schemas.example/setting/notification\">开启后台运行设置</a></li></p>",
                Cxt.getStr(R.string.user_im_robot_title),3,true);
        LogUtils.i("tips","stepTime:"+step+",lastTipTime:"+lastSaveTipTime);
        SPUtils.getInstance().put("step_time",step);
        SPUtils.getInstance().put("last_tip_time",lastSaveTipTime);
    }

}
