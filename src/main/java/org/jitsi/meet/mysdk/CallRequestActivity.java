/*
 * Full-screen incoming-call screen: it reads the caller id, name, photo, room and call type from
 * the launch intent, plays a ring through MediaPlayerRepository and shows the caller over the lock
 * screen. The accept, reject and reject-with-reply buttons report through the static
 * AcceptListener or RejectListener and close the screen. The reply list comes from stored settings
 * or from defaults, and its last entry opens a free-text dialog. While started, the screen listens
 * for a cancel broadcast from the same caller and closes itself. finish and onDestroy both clear
 * CallingRequest.isReceivingCallNotification, and onDestroy also stops the ring and drops both
 * listeners.
 */
package org.jitsi.meet.mysdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.widget.BottomItemSelectDialog;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.utils.GlideBlurTransformation;
import zenmeto.com.xhbizlib.route.UserRouteService;
import zenmeto.com.xhbizlib.utils.BizConstants;
import zenmeto.com.xhbizlib.widget.SimpleUpdateDialog;

public class CallRequestActivity extends AppCompatActivity {

    /**
     * Extra key for the caller id, used both in the launch intent and in the cancel broadcast that
     * the receiver matches against.
     */
    public final static String TARGET_USER_NAME = "targetUserName";
    /**
     * Extra key for the display name carried by the cancel broadcast and shown in its toast.
     */
    public final static String TARGET_TRUE_NAME = "senderTrueName";

    String senderId = "";
    String senderName = "";
    String senderPhotoUrl = "";
    String roomId = "";
    /**
     * "0" means an audio call, and any other value, including the empty string written by
     * startActivity, is treated as video.
     */
    String callType = "";


    private CancelOrRejectBroadcastReceiver broadcastReceiver;

    private MediaPlayerRepository playerRepository;


    public static final String IS_AUDIO = "0";
    //服务端推送消息类型
    public final static String FRIEND_CANCEL_CALLING = "zenmeto.cn.xiaohui.CallRequestActivity.cancel_calling";
    boolean threadNeedsRunning;
    /**
     * Static, so the listeners outlive any one screen; onDestroy sets both to null, so they have
     * to be set again for each incoming call.
     */
    private static AcceptListener acceptListener;
    private static RejectListener rejectListener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are added before the layout is inflated so that the screen can appear over
        // the keyguard and wake the display.
        unLockScreen();
        super.onCreate(savedInstanceState);

        Intent startIntent = getIntent();

        senderId = startIntent.getStringExtra(CallRequestActivity.TARGET_USER_NAME);
        senderName = startIntent.getStringExtra("senderName");
        senderPhotoUrl = startIntent.getStringExtra("senderAvata");
        // Both "roomId" and "roomID" are accepted; startActivity writes "roomId", and other
        // launchers may use the other spelling.
        roomId = startIntent.hasExtra("roomId") ? startIntent.getStringExtra("roomId") : startIntent.getStringExtra("roomID");
        callType = startIntent.getStringExtra("callType");

        // The layout has to be set before initView and initEvent, because both look up views by
        // id.
        setContentView(R.layout.activity_call_request);

        initView();
        initEvent();

        // The ring started here is stopped only in onDestroy.
        playerRepository = MediaPlayerRepository.getInstance();
        playerRepository.startPlay(this, false);

        threadNeedsRunning = true;

        ImageView iv_bg = findViewById(R.id.iv_bg);

        // The caller photo is blurred and sized to the full display width and height to fill the
        // background.
        Glide.with(this)
	        .asBitmap()
	        .load(senderPhotoUrl)
	        .apply(new RequestOptions()
		        .transform(new GlideBlurTransformation(this))
		        .override(DensityUtils.getDisplayWidth(getApplicationContext()),
			        DensityUtils.getDisplayHeight(getApplicationContext())))
	        .into(iv_bg);

        ImmersionBar.with(this)
	        .init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册广播，对方取消请求时关闭当前页面
        registerBroadcast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //销毁广播
        unRegisterBroadcast();
    }

    /**
     * Fills in the name, avatar and prompt; for example, callType "0" gives "邀请你语音通话...", and any
     * other value gives the video wording.
     */
    private void initView() {
        TextView txtUserName = findViewById(R.id.txt_user_name);
        TextView txtNotice = findViewById(R.id.txt_notice);
        ImageView imgUser = findViewById(R.id.img_user);
        Picasso.get().load(senderPhotoUrl).into(imgUser);
        String content = "邀请你" + (IS_AUDIO.equals(callType) ? "语音" : "视频") + "通话...";
        txtUserName.setText(senderName);
        txtNotice.setText(content);
    }

    private void initEvent() {
        final ImageButton imgBtnReject = findViewById(R.id.btn_reject);
        final ImageButton imgBtnAccept = findViewById(R.id.btn_accept);
        final ImageButton imgBtnReject2Reply = findViewById(R.id.btn_reject_reply);
        final CallRequestActivity activity = this;

        // Reject finishes first and then reports a null message, while accept reports first and
        // then finishes; the listeners are cleared only in onDestroy, so both orders still reach
        // them.
        imgBtnReject.setOnClickListener(view -> {
	        activity.finish();
	        if (rejectListener != null) {
		        rejectListener.callback(null);
	        }
        });

        imgBtnAccept.setOnClickListener(view -> {
	        if (acceptListener != null) {
		        acceptListener.callback();
	        }
	        activity.finish();
        });

        //根据配置来显示拒绝回复消息
        String rejectBackJson = KeyValueDao.getDao("msg_setting_media").get(BizConstants.generateAssositeAccountKey("msg_setting_media_reject_back"));
        List<String> msgs = null;
        if (TextUtils.isEmpty(rejectBackJson)){
            msgs = BizConstants.getDefaultRejectWithReplys();
        }else{
            Type type = new TypeToken<List<String>>(){}.getType();
            msgs =  GsonUtil.jsonToList(rejectBackJson, type);
        }
        //添加自定义消息
        msgs.add("自定义消息内容");
        final List<String> finalMsgs = msgs;
        imgBtnReject2Reply.setOnClickListener(v->{
	        BottomItemSelectDialog bottomItemSelectDialog = BottomItemSelectDialog.Companion.newInstance("挂断并消息回复", (ArrayList<String>) finalMsgs, -1);
            bottomItemSelectDialog.setOnItemClickCommonListener((item, position)->{
                // With three presets the list holds four items: position 3 opens the input dialog,
                // and positions 0 to 2 send that preset text.
                if (finalMsgs.size() - 1 == position){
                    activity.showRejectAndReplySelfDialog();
                }else{
                    activity.doRejectAndReply(item);
                }
            });
            bottomItemSelectDialog.show(activity.getSupportFragmentManager(),"");
        });



        // Dims the button to half opacity on press and restores it on release; returning false
        // leaves the event unconsumed, so the click listener still fires.
        imgBtnReject.setOnTouchListener((view, motionEvent) -> {
	        int action = motionEvent.getAction();

	        switch (action) {
		        case MotionEvent.ACTION_DOWN:
			        imgBtnReject.setAlpha(0.5f);
			        break;
		        case MotionEvent.ACTION_UP:
			        imgBtnReject.setAlpha(1.0f);
			        break;
	        }

	        return false;
        });

        imgBtnAccept.setOnTouchListener((view, motionEvent) -> {
	        int action = motionEvent.getAction();

	        switch (action) {
		        case MotionEvent.ACTION_DOWN:
			        imgBtnAccept.setAlpha(0.5f);
			        break;
		        case MotionEvent.ACTION_UP:
			        imgBtnAccept.setAlpha(1.0f);
			        break;
	        }

	        return false;
        });

        imgBtnReject2Reply.setOnTouchListener((view, motionEvent) -> {
	        int action = motionEvent.getAction();

	        switch (action) {
		        case MotionEvent.ACTION_DOWN:
			        view.setAlpha(0.5f);
			        break;
		        case MotionEvent.ACTION_UP:
			        view.setAlpha(1.0f);
			        break;
	        }

	        return false;
        });
    }

    private void showRejectAndReplySelfDialog() {
	    // The theme colour string comes from the user route service found through ARouter and is
	    // parsed into the dialog's accent colour.
	    int themeColor = Color.parseColor(((UserRouteService) ARouter.getInstance().build("/service/user").navigation()).getAppThemeColor());
	    SimpleUpdateDialog.newInstance("发送自定义消息", "", "输入拒接回复",
			    ContextCompat.getColor(getApplicationContext(), R.color.white), themeColor, ContextCompat.getColor(getApplicationContext(), R.color.color_6), ContextCompat.getColor(getApplicationContext(), R.color.white))
		    .setOnUpdateCallBack(new SimpleUpdateDialog.OnUpdateCallBack() {
			    @Override
			    public boolean isIntercept(String content) {
				    if (TextUtils.isEmpty(content)) {
					    ToastUtil.getInstance().showToast("请输入拒接消息");
					    return true;
				    } else {
					    return false;
				    }
			    }

			    @Override
			    public void onUpdate(String content) {
                    doRejectAndReply(content);
			    }
		    })
		    .show(getSupportFragmentManager(), "");
    }

    /**
     * Shared by the preset and custom reply paths: the chosen text goes to the reject listener,
     * whereas a plain reject passes null.
     */
    private void doRejectAndReply(String rejectMsg){
        if (rejectListener != null) {
            rejectListener.callback(rejectMsg);
        }
        finish();
    }

    private void unLockScreen() {
        // The first pair shows the window over the lock screen and dismisses the keyguard, and the
        // second turns the screen on and keeps it on while this window is visible.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    }

    /**
     * Creates a new receiver on each start; onStop unregisters the one held at that time.
     */
    public void registerBroadcast() {
        broadcastReceiver = new CancelOrRejectBroadcastReceiver();
        //取消请求或者拒绝请求要干掉当前的Activity
	    android.content.IntentFilter filter = new IntentFilter(FRIEND_CANCEL_CALLING);
        registerReceiver(broadcastReceiver, filter);
    }

    public void unRegisterBroadcast() {
        // The null check covers the case where no receiver was ever registered.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

	@Override
	public void finish() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.finishAndRemoveTask();
		} else {
			super.finish();
		}
		// The flag is cleared at finish time as well as in onDestroy.
		CallingRequest.isReceivingCallNotification = false;
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        playerRepository.stopPlay();
        acceptListener = null;
        rejectListener = null;
        CallingRequest.isReceivingCallNotification = false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the caller may pass a non-Activity context such
     * as a service or receiver.
     */
    public static void startActivity(Context context, String senderId, String senderName, String senderAvata, String roomId, boolean isAudio) {
        Intent startIntent = new Intent(context, CallRequestActivity.class);
        startIntent.putExtra(CallRequestActivity.TARGET_USER_NAME, senderId);
        startIntent.putExtra("senderName", senderName);
        startIntent.putExtra("senderAvata", senderAvata);
        startIntent.putExtra("roomId", roomId);
        // Audio is encoded as "0" to match IS_AUDIO, and video as the empty string.
        startIntent.putExtra("callType", isAudio ? "0" : "");
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }

    public static void setAcceptListener(AcceptListener listener) {
        acceptListener = listener;
    }

    public static void setRejectListener(RejectListener listener) {
        rejectListener = listener;
    }

    /**
     * Closes the screen only when the broadcast's caller id equals this screen's; Objects.equals
     * makes two null ids count as a match.
     */
    public class CancelOrRejectBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String senderId = intent.getStringExtra(CallRequestActivity.TARGET_USER_NAME);
                String trueName = intent.getStringExtra(CallRequestActivity.TARGET_TRUE_NAME);
                if (Objects.equals(CallRequestActivity.this.senderId,senderId)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The toast is posted to the UI thread, and finish is skipped once the
                            // activity is already destroyed.
                            Toast.makeText(CallRequestActivity.this, trueName + "对方已取消通话邀请.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    if (!isDestroyed()) {
                        CallRequestActivity.this.finish();
                    }
                }
            }
        }

    }
}
