/*
 * Incoming-call prompt screen. The static startActivity packs the caller's details into Intent
 * extras; onCreate reads them back, shows the avatar, name and optional domain logo, and starts a
 * ringtone from the shared MediaPlayerRepository. Accept asks for microphone permission on audio
 * calls or media permission otherwise, then calls the static AcceptListener. The reject button or
 * Back calls the static RejectListener through either a cross-domain path or a plain path. finish
 * and onDestroy both reset the global calling flags, and onDestroy also stops the ringtone and
 * drops both listeners, so the listeners must be registered again before each launch.
 */
package zenmeto.org.jitsi.meet.mysdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.BaseActivity;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;

import org.jitsi.meet.mysdk.R;

public class CallRequestActivity extends BaseActivity {

    public final static String RECEIVE_CALL_REQUEST = "zenmeto.cn.xiaohui.CallRequestActivity.receive_call_request";

    public final static String FRIEND_CANCEL_CALLING = "zenmeto.cn.xiaohui.CallRequestActivity.cancel_calling";

    public final static String TARGET_USER_NAME = "targetUserName";

    public static final String TARGET_TRUE_NAME = "senderTrueName";

    /**
     * Extra key shared by startActivity and onCreate for the cross-domain flag.
     */
    public static final String IS_ACROSS_DOMAIN_CALL = "isAcrossDomainCall";

    /**
     * Compared with callType: startActivity writes "0" for audio calls and "1" for the others.
     */
    public final static String IS_AUDIO = "0";

    boolean isPlaying = false;

    /**
     * Static, so it is shared by every instance; it is set through setRejectListener before launch
     * and cleared in onDestroy.
     */
    private static RejectListener rejectListener;

    private static AcceptListener acceptListener;


    String targetUserName = "";
    String senderName = "";
    String senderAvatar = "";
    String roomId = "";
    String callType = "";
    private String domainName;
    private String domainLogo;

    /**
     * 是否已经点击拒接按钮了
     */
    private boolean rejected = false;

    /**
     * 跨域通话需要的 发起人的id
     */
    private long senderChatServerId;

    /**
     * 发起人的IM账户号
     */
    private String currentImUserName;

    /**
     * 是否是跨域通话
     */
    private boolean isAcrossDomainCall;

    /**
     * Singleton ringtone player, started in onCreate and stopped in onDestroy.
     */
    private MediaPlayerRepository mediaPlayerRepository;

    /**
     * Convenience launch for a same-domain call: the server id is -1, the IM name is empty and the
     * cross-domain flag is false, so a rejection always takes the plain callback path.
     */
    public static void startActivity(Context context, String targetUserName, String senderName, String senderAvatar,
                                     String roomId, boolean isAudio) {
        startActivity(context, -1, "", targetUserName, senderName, senderAvatar, roomId, isAudio, "", "", false);
    }

    /**
     * Same as above, but it also passes the domain name and logo for display.
     */
    public static void startActivity(Context context, String targetUserName, String senderName, String senderAvatar,
                                     String roomId, boolean isAudio, String domainName,
                                     String domainLogo){
        startActivity(context, -1, "", targetUserName, senderName, senderAvatar, roomId, isAudio, domainName, domainLogo, false);
    }

    /**
     * Main launcher. FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an Activity,
     * such as a service or the application context.
     */
    public static void startActivity(Context context, long senderChatServerId, String currentImUserName, String targetUserName, String senderName, String senderAvatar,
                                     String roomId, boolean isAudio, String domainName, String domainLogo, boolean isAcrossDomainCall) {

        Intent intent = new Intent(context, CallRequestActivity.class);
        intent.putExtra("senderChatServerId", senderChatServerId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("currentImUserName", currentImUserName);
        intent.putExtra("targetUserName", targetUserName);
        intent.putExtra("senderName", senderName);
        intent.putExtra("senderAvatar", senderAvatar);
        intent.putExtra("domainName", domainName);
        intent.putExtra("domainLogo", domainLogo);
        intent.putExtra("callType", isAudio?"0":"1");
        intent.putExtra(IS_ACROSS_DOMAIN_CALL, isAcrossDomainCall);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are added before super.onCreate and before the layout is set.
        setWindowFlags();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing string extra comes back as null, and a missing senderChatServerId falls back
        // to -1, the value the reject paths treat as "no cross-domain sender".
        this.targetUserName = intent.getStringExtra("targetUserName");
        this.senderName = intent.getStringExtra("senderName");
        this.senderAvatar = intent.getStringExtra("senderAvatar");
        this.roomId = intent.getStringExtra("roomId");
        this.callType = intent.getStringExtra("callType");
        this.currentImUserName = intent.getStringExtra("currentImUserName");
        this.domainLogo = intent.getStringExtra("domainLogo");
        this.domainName = intent.getStringExtra("domainName");
        this.isAcrossDomainCall = intent.getBooleanExtra(IS_ACROSS_DOMAIN_CALL, false);
        this.senderChatServerId = intent.getLongExtra("senderChatServerId", -1);
        // The layout must be set before initViews and initClickListeners look up their views.
        setContentView(R.layout.activity_call_request);

        initViews();
        initClickListeners();

        mediaPlayerRepository = MediaPlayerRepository.getInstance();
        // The ringtone starts here and keeps playing until onDestroy stops it.
        mediaPlayerRepository.startPlay(this, false, IS_AUDIO.equals(callType));
        isPlaying = true;

        ImmersionBar.with(this).init();

        // 设置弹窗大小和位置
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        TextView tvAudioName = findViewById(R.id.tvAudioName);
        TextView tvBottomText = findViewById(R.id.tvAudiocallToastBottom);
        ImageView imageView = findViewById(R.id.ivAudiocallPhoto);
        ImageView ivDomainLogo = findViewById(R.id.ivDomainLogo);

        // 加载用户头像
        Glide.with(this)
                .asBitmap()
                .load(senderAvatar)
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.default_rounded_avator)
                        .placeholder(R.drawable.default_rounded_avator))
                .into(new CircleBitmapTarget(imageView));

        // 设置域名信息
        if (!TextUtils.isEmpty(domainName)) {
            // With an empty domain name, the bottom text keeps the layout's default.
            tvBottomText.setText(domainName);
        }
        // The logo view is shown only when a logo URL exists; otherwise it is removed from layout
        // with GONE.
        if (!TextUtils.isEmpty(domainLogo)) {
            ivDomainLogo.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(domainLogo)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivDomainLogo);
        } else {
            ivDomainLogo.setVisibility(View.GONE);
        }

        tvAudioName.setText(senderName);
    }

    /**
     * 初始化点击监听器
     */
    private void initClickListeners() {
        ImageButton rejectButton = findViewById(R.id.btnAudioReject);
        ImageButton acceptButton = findViewById(R.id.btnAudiocallAccept);

        // 拒绝按钮点击监听
        rejectButton.setOnClickListener(this::onRejectClick);

        // 接听按钮点击监听
        acceptButton.setOnClickListener(this::onAcceptClick);

        // 添加触摸效果
        rejectButton.setOnTouchListener((view, event) -> onRejectTouch(rejectButton, view, event));
        // The touch handlers return false, so the event still reaches the click listeners.
        acceptButton.setOnTouchListener((view, event) -> onAcceptTouch(acceptButton, view, event));
    }

    /**
     * 拒绝按钮点击处理
     */
    private void onRejectClick(View view) {
        // The flag is set first so that onBackPressed does not report a second rejection.
        rejected = true;
        // The cross-domain path needs the flag, a real server id (not -1) and a listener.
        // Otherwise the plain callback gets two nulls. For example, a call launched through the
        // first overload has flag false and id -1, so it takes the plain path.
        if (isAcrossDomainCall && senderChatServerId != -1 && rejectListener != null) {
            rejectListener.rejectAcrossDomainCall(senderChatServerId, IS_AUDIO.equals(callType),
                    roomId, currentImUserName, targetUserName);
        } else if (rejectListener != null) {
            rejectListener.callback(null, null);
        }
        finish();
    }

    /**
     * 接听按钮点击处理
     */
    private void onAcceptClick(View view) {
        // Audio calls ask only for the microphone, other calls for media permission; acceptCall
        // runs from the grant callback.
        if (IS_AUDIO.equals(callType)) {
            requestMicrophonePermission(this::onMicrophonePermissionGranted);
        } else {
            requestMediaPermission(this::onMediaPermissionGranted);
        }
    }

    /**
     * 音频权限授予后的处理
     */
    private void onMicrophonePermissionGranted() {
        acceptCall();
    }

    /**
     * 视频权限授予后的处理
     */
    private void onMediaPermissionGranted() {
        acceptCall();
    }

    /**
     * 拒绝按钮触摸效果
     */
    private static boolean onRejectTouch(ImageButton button, View view, MotionEvent event) {
        // ACTION_DOWN dims the button to half opacity and ACTION_UP restores it; other actions
        // leave alpha as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                button.setAlpha(1.0f);
                break;
        }
        return false;
    }

    /**
     * 接听按钮触摸效果
     */
    private static boolean onAcceptTouch(ImageButton button, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                button.setAlpha(1.0f);
                break;
        }
        return false;
    }

    /**
     * 接听通话
     */
    private void acceptCall() {
        if (isAcrossDomainCall && senderChatServerId != -1) {
        }
        // The accept callback gets no arguments, and the listener is expected to know the call it
        // was registered for.
        if(acceptListener!=null)
            acceptListener.callback();
        finish();
    }

    /**
     * 设置窗口标志
     */
    private void setWindowFlags() {
        Window window = getWindow();
        window.addFlags(4194304);
        window.addFlags(524288);
        window.addFlags(2097152);
        window.addFlags(128);
        window.addFlags(1);
    }

    /**
     * 关闭来电请求页面
     */
    @Override
    public void finish() {
        // On API 21 and later, finishAndRemoveTask also removes the task this screen was started
        // in with NEW_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.finishAndRemoveTask();
        } else {
            super.finish();
        }
        // Clears the global "calling now" state so another incoming call can be shown.
        AudioVideoCallContext.Companion.setCallingNow(false);
        CallingRequest.active=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止铃声播放
        mediaPlayerRepository.stopPlay();
        // Clearing the static listeners stops a later screen from reusing this call's callbacks
        // and drops references held past this instance.
        acceptListener = null;
        rejectListener = null;
        // The calling flags are reset here too, which covers a destroy that did not pass through
        // this class's finish; setting false twice is harmless.
        CallingRequest.active = false;
        AudioVideoCallContext.Companion.setCallingNow(false);
    }

    /**
     * 回退时若未拒接则按拒接处理
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only reports a rejection when the reject button was not already pressed. The branch
        // choice matches onRejectClick.
        if (!rejected && rejectListener != null) {
            if (isAcrossDomainCall && senderChatServerId != -1) {
                // 跨域通话拒绝处理
                rejectListener.rejectAcrossDomainCall(senderChatServerId, IS_AUDIO.equals(callType),
                        roomId, currentImUserName, targetUserName);
            } else {
                // 普通通话拒绝处理
                rejectListener.callback(null, null);
            }
        }
    }

    /**
     * Must be called before each startActivity, because onDestroy sets both listeners back to
     * null.
     */
    public static void setAcceptListener(AcceptListener acceptListener) {
        CallRequestActivity.acceptListener = acceptListener;
    }

    public static void setRejectListener(RejectListener rejectListener) {
        CallRequestActivity.rejectListener = rejectListener;
    }
}
