/*
 * Drives one call screen over the process-wide call state. onCreate resolves the call extra and
 * creates the shared JanusRequest only when no call context exists yet. It then routes that
 * context's status callbacks to this screen, so reconnects and status changes reach the subclass.
 * A screen reopened from the float window reuses the running context and skips the join request
 * and ringing. Subclasses supply layout, views and status display through the abstract hooks,
 * which onCreate calls in a fixed order after setContentView. Every end path goes through
 * finishSelfDelay, whose finishRequested flag lets only the first caller schedule the close.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzf.easyfloat.EasyFloat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.janus.JanusListener;
import zenmeto.cn.xiaohui.janus.JanusRequest;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhbizlib.route.IMNotificationProvider;
import zenmeto.org.jitsi.meet.mysdk.AcceptListener;
import zenmeto.org.jitsi.meet.mysdk.CancelCallListener;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;
import zenmeto.org.jitsi.meet.mysdk.MediaPlayerRepository;
import zenmeto.org.jitsi.meet.mysdk.RejectListener;

/**
 * Common part of the audio and video call screens: binds the screen to the shared call context and
 * its signaling request, rings until the call is accepted, keeps the call flags, moves the call
 * into a floating window and closes the screen (releasing the call) when it ends, also on the
 * other side's cancel or busy notice for its room. The accept, reject and cancel listeners are set
 * by whoever launches the call and outlive the screen.
 */
public abstract class AbstractAVCallActivity extends BaseActivity {
    /**
     * onCreate and finishSelfDelay dismiss the app float by this tag, so the window built by
     * createFloatWindow needs the same tag for them to close it.
     */
    private static final String FLOAT_TAG = "AUDIO_CALL_PIP_FLOAT_WINDOW";
    /**
     * Rows of the reject dialog; the tapped index picks the text passed to the reject listener.
     */
    private static final String[] REJECT_REASONS = {"现在不方便接听，稍后给你回电", "我在开会，稍后联系你", "请给我发消息"};

    /**
     * Reset only by releaseListener; the cancel and reject callbacks below check for null before
     * each use.
     */
    protected static AcceptListener acceptListener;
    protected static RejectListener rejectListener;
    protected static CancelCallListener cancelListener;
    /**
     * Shared accessor object that exposes the current static reject listener.
     */
    public static final Companion Companion = new Companion();

    /** The call screen itself, for the float window listeners that need the activity. */
    protected AbstractAVCallActivity context;
    /**
     * Taken from the intent's "call_extra" or, failing that, from the shared call context;
     * onCreate finishes the screen when both are null.
     */
    private CallExtra callExtra;
    /**
     * Copied from the shared JanusRequest in onCreate when one exists, otherwise 0 until
     * setCallingTime.
     */
    private long callingTime;
    /**
     * Set by the first finishSelfDelay so later end events don't schedule a second close.
     */
    private boolean finishRequested;
    /**
     * Turns true inside the delayed close, just before the call is released.
     */
    private boolean releasing;
    /**
     * Set once a cancel or busy broadcast or the user's own reject has been handled, so a repeated
     * broadcast is ignored.
     */
    private boolean cancelReceived;
    /**
     * This class only stores this flag and callEnded; both are read and written through the
     * accessors below.
     */
    private boolean cancelled;
    private boolean callEnded;
    /**
     * Filled by the subclass through setFloatBuilder; built lazily on the first enterFloatWindow.
     */
    private EasyFloat.Builder floatBuilder;
    /** The caller's cancel (or busy) for this call's room, as the float window takes it while the call is minimised. */
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Ignores broadcasts whose "roomId" differs from the call key, repeats after the first
            // handled cancel, and screens that closed early without a call extra.
            if (callExtra == null || cancelReceived || !android.text.TextUtils.equals(callExtra.getKey(), intent.getStringExtra("roomId"))) return;
            setCancelReceived(true);
            getMediaPlayerRepository().stopPlay();
            // An accepted call is hung up; one not yet accepted is cancelled.
            setCallStatus(AudioVideoCallContext.Companion.getHasAccept() ? JanusRequest.CallAction.HANGUP : JanusRequest.CallAction.CANCEL);
            // Both actions share this receiver; the action suffix tells a busy notice from a
            // cancel.
            showCallStatus(intent.getAction().endsWith("busy_calling") ? CallStatus.TYPE_BUSY : CallStatus.TYPE_CANCEL_OPPOSITE);
            // A missing or zero "callTime" reaches the listener as null.
            long callTime = intent.getLongExtra("callTime", 0);
            if (cancelListener != null) cancelListener.callback(true, callTime > 0 ? callTime : null, false);
            CallingRequest.active = false;
            finishSelfDelay(false);
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public RejectListener getRejectListener() {
            return rejectListener;
        }
    }

    public static void setAbstractAcceptListener(AcceptListener listener) {
        acceptListener = listener;
    }

    public static void setAbstractRejectListener(RejectListener listener) {
        rejectListener = listener;
    }

    public static void setAbstractCancelListener(CancelCallListener listener) {
        cancelListener = listener;
    }

    /**
     * Clears all three listeners at once; nothing else in this class resets them.
     */
    public static void releaseListener() {
        acceptListener = null;
        rejectListener = null;
        cancelListener = null;
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initView();

    protected abstract void initListener();

    /**
     * Runs after callingTime has been copied from the shared request.
     */
    protected abstract void initCallingTime();

    /** Sends the join request of a new call. */
    protected abstract void prepareCallUi();

    /**
     * Runs once when a new call screen opens, with the start time set just before launch.
     */
    protected void onCallStarted(long startTime) {
    }

    /**
     * Runs after the company or department text has been filled into the call context.
     */
    protected abstract void refreshDepart();

    protected abstract void doConnectedAfterAccept();

    /**
     * Reached from dispatchStatus on RECONNECT, before onStatusChange sees the same status.
     */
    protected abstract void onReconnect();

    protected abstract void onSignalChanged(String userName, String signal, int numClient);

    /**
     * Expected to build the float window and hand it over with setFloatBuilder; enterFloatWindow
     * does nothing if no builder results.
     */
    protected abstract void createFloatWindow();

    public abstract void updateCallControls(boolean isHost, boolean beforeAccept, boolean needUpdateControls);

    /**
     * Called by the cancel receiver and the reject dialog with CallStatus type constants.
     */
    public abstract void showCallStatus(int status);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Lets an incoming call turn the screen on and show over the lock screen, and keeps the
        // screen lit during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        callExtra = (CallExtra) getIntent().getSerializableExtra("call_extra");
        // Without the intent extra, the running call's extra is used.
        if (callExtra == null) callExtra = AudioVideoCallContext.Companion.getCallExtra();
        if (callExtra == null) {
            finish();
            return;
        }
        // Written back so a later reopen without the intent extra still finds it.
        AudioVideoCallContext.Companion.setCallExtra(callExtra);
        // No context means a fresh call; an existing one means this screen re-attaches to a
        // running call, e.g. when reopened from the float window.
        boolean newCall = AudioVideoCallContext.getInstanceOrNull() == null;
        if (newCall) AudioVideoCallContext.initInstance(new JanusRequest(getApplicationContext(), callExtra));
        // Routes the running call's status callbacks to this screen's dispatchStatus.
        AudioVideoCallContext.getInstanceOrNull().refreshJanusListener(this::dispatchStatus);
        AudioVideoCallContext.Companion.setCallingNow(true);
        // Reopening the full screen removes the floating window so the call is not shown twice.
        if (AudioVideoCallContext.Companion.isFloatWindowShowing()) {
            EasyFloat.dismissAppFloat(FLOAT_TAG);
            AudioVideoCallContext.Companion.setFloatWindowShowing(false);
        }
        setContentView(getContentViewLayoutID());
        // Filled once per call: the company name when the call is on the current chat server,
        // otherwise the call's domain name, or empty when that is null.
        if (AudioVideoCallContext.Companion.getCompanyDepartPosition().isEmpty()) {
            AudioVideoCallContext.Companion.setCompanyDepartPosition(
                    callExtra.getChatServerId() == ChatServerService.getInstance().getCurrentChatServerId()
                            ? ChatServerService.getInstance().getCompanyName() : callExtra.getDomainName() == null ? "" : callExtra.getDomainName());
        }
        // Read before initCallingTime, which runs below, so a reopened screen continues from the
        // request's time.
        if (getJanusRequest() != null) callingTime = getJanusRequest().getCallingTime();
        // Hooks run after setContentView in this order: views before listeners, calling time
        // before the department text.
        initView();
        initListener();
        initCallingTime();
        refreshDepart();
        // Only a new call sends the join request and rings; a reopened screen skips both.
        if (newCall) {
            prepareCallUi();
            onCallStarted(CallingRequest.lastCallStartTime.get());
            // Rings only while the call is not yet accepted; the wired headset state and the host
            // flag go to the player.
            if (!AudioVideoCallContext.Companion.getHasAccept()) {
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                getMediaPlayerRepository().startPlay(this, callExtra.isHost(), audioManager != null && audioManager.isWiredHeadsetOn());
            }
        }
        // Registered for the screen's lifetime and unregistered in onDestroy.
        IntentFilter cancelFilter = new IntentFilter("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling");
        cancelFilter.addAction("zenmeto.cn.xiaohui.JitsiMeetActivity.busy_calling");
        LocalBroadcastManager.getInstance(this).registerReceiver(cancelReceiver, cancelFilter);
        try {
            // The isRegistered check avoids the exception EventBus throws on a second register of
            // the same subscriber.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // screens without @Subscribe methods get no events
        }
    }

    /**
     * Status callback of the shared request: RECONNECT first goes to onReconnect, then every
     * status, RECONNECT included, goes on to onStatusChange.
     */
    private void dispatchStatus(JanusListener.StatusResult status, java.util.HashMap outParams) {
        if (status == JanusListener.StatusResult.RECONNECT) onReconnect();
        onStatusChange(status, outParams);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the call running in the float window instead of closing it; with no builder
        // available, back does nothing.
        enterFloatWindow();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);
        super.onDestroy();
    }

    public CallExtra getCallExtra() {
        return callExtra;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public long getCallingTime() {
        return callingTime;
    }

    public void setCallingTime(long callingTime) {
        this.callingTime = callingTime;
    }

    public boolean isFinishRequested() {
        return finishRequested;
    }

    public boolean isReleasing() {
        return releasing;
    }

    public boolean isCancelReceived() {
        return cancelReceived;
    }

    public void setCancelReceived(boolean cancelReceived) {
        this.cancelReceived = cancelReceived;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isCancel() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCallEnded() {
        return callEnded;
    }

    public void setCallEnded(boolean callEnded) {
        this.callEnded = callEnded;
    }

    /**
     * Read from the shared call context on each call, so it follows the running call rather than
     * this screen.
     */
    public JanusRequest getJanusRequest() {
        return AudioVideoCallContext.Companion.getJanusRequest();
    }

    public MediaPlayerRepository getMediaPlayerRepository() {
        return MediaPlayerRepository.getInstance();
    }

    public String getCompanyDepartPosition() {
        return AudioVideoCallContext.Companion.getCompanyDepartPosition();
    }

    /**
     * Text for one of the CallStatus type constants.
     */
    public String getCallStatusMessage(int status) {
        return CallStatus.INSTANCE.getMessageByType(this, status);
    }

    public void setCallStatus(JanusRequest.CallAction action) {
        // Does nothing when no call context exists.
        AudioVideoCallContext callContext = AudioVideoCallContext.getInstanceOrNull();
        if (callContext != null) callContext.doCallAction(action);
    }

    public boolean setSpeakerPhoneOn(boolean on) {
        return AudioVideoCallContext.setSpeakerPhoneOn(on);
    }

    /** Clears the missed audio/video call count kept for the caller once the call is taken. */
    public void clearVideoCallCount(String targetUserName) {
        ((IMNotificationProvider) ARouter.getInstance().build("/im/notification").navigation()).clearVideoCallCountFromAccept(targetUserName);
    }

    /**
     * Only clears the caller's missed call count; the name itself is not stored.
     */
    public void setTargetUserName(String targetUserName) {
        clearVideoCallCount(targetUserName);
    }

    public void setFloatBuilder(EasyFloat.Builder floatBuilder) {
        this.floatBuilder = floatBuilder;
    }

    /** Shows the call as a floating window and leaves the screen; the call keeps running. */
    public void enterFloatWindow() {
        // Built lazily through the subclass, which is expected to call setFloatBuilder.
        if (floatBuilder == null) createFloatWindow();
        // No window could be made, so the screen stays open.
        if (floatBuilder == null) return;
        floatBuilder.show();
        // onCreate reads this flag when the screen is reopened to dismiss the window.
        AudioVideoCallContext.Companion.setFloatWindowShowing(true);
        finish();
    }

    public void enterFloatWindowMode() {
        enterFloatWindow();
    }

    /**
     * Receives whether the float window was created; on failure it sends the user to this
     * package's overlay permission settings.
     */
    public void handleAlertWindowPermission(boolean isCreated) {
        AudioVideoCallContext.Companion.setFloatWindowShowing(isCreated);
        if (!isCreated) {
            showToast("请开启悬浮窗权限");
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
    }

    /** Rejects the incoming call with a short reply chosen by the user. */
    public void showRejectReasonDialog() {
        new AlertDialog.Builder(this).setItems(REJECT_REASONS, (dialog, which) -> {
            // Set first so a cancel broadcast arriving during the delayed close is ignored.
            setCancelReceived(true);
            setCallStatus(JanusRequest.CallAction.REJECT);
            showCallStatus(CallStatus.TYPE_REJECT_MINE);
            if (rejectListener != null) rejectListener.callback(callExtra, REJECT_REASONS[which]);
            getMediaPlayerRepository().stopPlay();
            // true: the reject also goes through the context's clear() before reset.
            finishSelfDelay(true);
        }).show();
    }

    /**
     * Closes the screen after the end status has been shown. With signalOut the call is also left
     * on the signaling side; without it (the connection is already gone) only the local state is
     * reset.
     */
    public void finishSelfDelay(boolean signalOut) {
        // Later calls return here, so only the first end event's signalOut takes effect.
        if (finishRequested) return;
        finishRequested = true;
        // The 1500 ms delay keeps the end status on screen before teardown.
        handler.postDelayed(() -> {
            releasing = true;
            getMediaPlayerRepository().stopPlay();
            // Also closes a float window left open by a minimised call.
            EasyFloat.dismissAppFloat(FLOAT_TAG);
            AudioVideoCallContext callContext = AudioVideoCallContext.getInstanceOrNull();
            if (callContext != null) {
                // clear() runs only with signalOut; reset() runs in both cases.
                if (signalOut) callContext.clear();
                callContext.reset();
            }
            // Cleared once the context is released; onCreate sets it back to true.
            AudioVideoCallContext.Companion.setCallingNow(false);
            finish();
        }, 1500);
    }
}
