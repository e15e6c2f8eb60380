/*
 * Controls a remote device session: it shows the bound device's name and state, sends login,
 * logout, lock and unlock commands through the presenter, and shows a connection timer that ticks
 * every second. Auth mode is on when the intent carries a token, an IM username and a pid. In that
 * mode initData asks for an auth token and the finish button opens LookAuthedXzActivity. Otherwise
 * onCreate starts the timer from the intent's bind time and initData requests the bind info. After
 * a successful command the bind info is fetched again after one second; a successful logout
 * instead unbinds, posts UpdateXiaoZhiEvent and finishes.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageTextToast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity;
import zenmeto.cn.xiaohui.bean.event.UpdateXiaoZhiEvent;
import zenmeto.cn.xiaohui.cloudaccount.CatchConstant;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.LookAuthedXzActivity;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.presenter.RemoteSensingControlLoginPresenter;
import zenmeto.cn.xiaohui.presenter.RemoteSensingControlLoginProtocol;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ControlLoggedInActivity extends BaseXiaoHuiMvpActivity<RemoteSensingControlLoginProtocol.Presenter> implements RemoteSensingControlLoginProtocol.View {

    ImageView loginOutIcon;
    private TextView loginOutText;
    ImageView screenLockIcon;
    TextView screenLockText;
    TextView finishText;
    TextView titleText;
    String intelligentKey;
    TextView connectTimeText;
    XiaozhiMessagePojo xiaozhiMessage;
    /**
     * Serves as both seconds per minute and minutes per hour in the timer arithmetic.
     */
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MSG_TICK = 1;
    /**
     * Action type values compared with xiaozhiMessage.getActionType(): 2 selects the login label
     * and login command, 4 selects the unlock state.
     */
    public static final int LOGOUT_STATE = 2;
    public static final int LOCK_STATE = 4;
    public static final int DELAY_MILLIS = 1000;
    public static final int INITIAL_CAPACITY = 2;
    /**
     * Bind time in epoch milliseconds; 0 means the timer has not been started yet, which
     * refreshBindInfo checks.
     */
    private long connectStartTime;

    String authToken;
    String imUsername;
    String pid;
    private boolean isAuthMode;

    private NoDoubleClickListener commandClickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            // A null action type makes this button do nothing. Type 2 sends "login" with a JSON
            // body of the current user's token, IM user and chat server id, URI and name; any
            // other type sends "logout".
            if (v.getId() == R.id.ll_login_out && xiaozhiMessage.getActionType() != null) {//退出登录
                Map<String, Object> map = new HashMap<>(2);
                map.put("process", "xiaozhi");
                map.put("command", 2 == xiaozhiMessage.getActionType() ? "login" : "logout");
                if (2 == xiaozhiMessage.getActionType()) {
                    Map<String, String> mapInfo = new HashMap<>(4);
                    mapInfo.put("token", UserService.getInstance().getCurrentUserToken());
                    mapInfo.put("xiaohui", UserService.getInstance().getCurrentUser().getImUser());
                    mapInfo.put("chatserverId", UserService.getInstance().getCurrentUser().getChatServerId() + "");
                    mapInfo.put("chatserverUri", ChatServerService.getInstance().getCurrentChatServerApi());
                    mapInfo.put("chatserverName", ChatServerService.getInstance().getCompanyName());
                    map.put("body", GsonUtil.mapToJson(mapInfo));
                }
                map.put("process", "xiaozhi");
                presenter.xiaohuiSendInstruction(intelligentKey, map);
            } else if (v.getId() == R.id.ll_screen_lock) {
                Map<String, String> map = new HashMap<>(2);
                if (xiaozhiMessage.getActionType() != null) {
                    // Toggles the screen: type 4 sends unlockScreen, any other non-null type sends
                    // lockScreen.
                    map.put("command", xiaozhiMessage.getActionType() == LOCK_STATE ? "unlockScreen" : "lockScreen");
                    map.put("process", "xiaozhi");
                    presenter.xiaohuiSendInstruction(intelligentKey, map);
                }
            }
        }
    };


    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    private String twoDigits(long n) {
        return (n >= 10) ? n + "" : "0" + n;
    }

    private void refreshBindInfo() {
        // A non-empty remark is shown in place of the device name.
        String name = TextUtils.isEmpty(xiaozhiMessage.getRemark()) ? xiaozhiMessage.getName() : xiaozhiMessage.getRemark();
        ((TextView) findViewById(R.id.tv_remark)).setText(name);

        if (xiaozhiMessage.getActionType() != null) {
            // Types 1 and 3 show the lock button and type 4 shows unlock; the login/logout label
            // set below overrides these branches, so only type 2 shows the login label.
            if (3 == xiaozhiMessage.getActionType() || 1 == xiaozhiMessage.getActionType()) {
                screenLockIcon.setImageResource(R.drawable.icon_control_click_lock_new);
                screenLockText.setText(R.string.click_to_lock);
                loginOutText.setText("退出登陆");
            } else if (LOCK_STATE == xiaozhiMessage.getActionType()) {//锁屏
                screenLockIcon.setImageResource(R.drawable.icon_control_click_un_lock_new);
                screenLockText.setText(R.string.click_to_unlock);
                loginOutText.setText("退出登陆");
            }
            if (LOGOUT_STATE == xiaozhiMessage.getActionType()) {//退出登录
                loginOutText.setText("登陆小智");

            } else {
                loginOutText.setText("退出登陆");
            }
        }

        // Starts the timer only if it is not running yet, which in auth mode happens on the first
        // bind info; removing pending ticks first keeps a second tick loop from starting.
        if (connectStartTime == 0) {
            mUiHandler.removeMessages(MSG_TICK);
            connectStartTime = getToLong(xiaozhiMessage.getBindTime());
            mUiHandler.sendEmptyMessage(MSG_TICK);
        }
    }

    private void requestBindInfo() {
        presenter.getBindXiaozhi(intelligentKey);
    }

    @Override
    public void getBindXiaozhiSuccess(@NotNull XiaozhiMessagePojo t) {
        xiaozhiMessage = t;
        refreshBindInfo();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; a null or unparseable value yields
     * the current time, so the timer starts near 00:00:00.
     */
    public long getToLong(String dateTime){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateTime);
            return date != null?date.getTime() : System.currentTimeMillis();
        } catch (Exception e) {
          return System.currentTimeMillis();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_TICK:
                // The value is divided by 1000 after subtracting millisecond connectStartTime, so
                // it is used as milliseconds. Example: a difference of 3,725,000 gives 3725 s,
                // then 62 min 5 s, then 1 h 2 min, shown as "01:02:05". Each branch schedules the
                // next tick 1000 ms later, and hours are not capped.
                long nowTimeSeconds = SystemTimeService.getInstance().getAppccSystemTime();
                long intervalSeconds = (nowTimeSeconds - connectStartTime) / 1000;
                if (intervalSeconds < SECONDS_PER_MINUTE) {
                    connectTimeText.setText(String.format("%s:%s:%s", "00", "00", twoDigits(intervalSeconds)));
                    mUiHandler.sendEmptyMessageDelayed(MSG_TICK, DELAY_MILLIS);
                } else {
                    long minutes = intervalSeconds / SECONDS_PER_MINUTE;
                    long seconds = intervalSeconds % SECONDS_PER_MINUTE;
                    if (minutes < SECONDS_PER_MINUTE) {
                        connectTimeText.setText(String.format("%s:%s:%s", "00", twoDigits(minutes), twoDigits(seconds)));
                        mUiHandler.sendEmptyMessageDelayed(MSG_TICK, DELAY_MILLIS);
                    } else {
                        long hours = minutes / SECONDS_PER_MINUTE;
                        minutes = minutes % SECONDS_PER_MINUTE;
                        connectTimeText.setText(String.format("%s:%s:%s", twoDigits(hours), twoDigits(minutes), twoDigits(seconds)));
                        mUiHandler.sendEmptyMessageDelayed(MSG_TICK, DELAY_MILLIS);
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {
        // The key is read from SharedPreferences through SPUtils and defaults to "" if none is
        // stored.
        intelligentKey = (String) SPUtils.get(this, CatchConstant.getIntelligentKey(), "");
        if (isAuthMode) {
            presenter.getAuthToken(authToken, imUsername);
        } else {
            presenter.getBindXiaozhi(intelligentKey);
        }
    }

    @Override
    protected void initTransferData(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            xiaozhiMessage = (XiaozhiMessagePojo) getIntent().getSerializableExtra("info");
            authToken = getIntent().getStringExtra("KEY_TOKEN");
            imUsername = getIntent().getStringExtra("KEY_IM_USERNAME");
            pid = getIntent().getStringExtra("pid");
            // All three of token, IM username and pid must be non-empty; any missing one selects
            // bind mode.
            isAuthMode = !TextUtils.isEmpty(authToken)&&!TextUtils.isEmpty(imUsername)&&!TextUtils.isEmpty(pid);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar takes its color from the current skin.
        int titleBarColorInt = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        findViewById(R.id.ll_bg_tab).setBackgroundColor(titleBarColorInt);
        findViewById(R.id.toolbar_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                finish();
            }
        });
        loginOutIcon = findViewById(R.id.iv_login_out);
        loginOutText = findViewById(R.id.tv_login_out);
        screenLockIcon = findViewById(R.id.iv_screen_lock);
        screenLockText = findViewById(R.id.tv_screen_lock);
        finishText = findViewById(R.id.tv_toolbar_finish);
        titleText = findViewById(R.id.title_txt);
        connectTimeText = findViewById(R.id.tv_connect_time);
        connectTimeText = findViewById(R.id.tv_connect_time);
        titleText.setText(getString(R.string.controllogin_title));
        finishText.setText(getString(R.string.home_info_default_btn));
        findViewById(R.id.ll_login_out).setOnClickListener(commandClickListener);
        findViewById(R.id.ll_screen_lock).setOnClickListener(commandClickListener);
        ImageView imgWidget = findViewById(R.id.iv_icon);
        String imgUrl = SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_windows();
        // The icon is loaded only when the skin supplies a URL; otherwise the layout's image
        // stays.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl).apply(new RequestOptions().centerInside()).into(imgWidget);
        }

        // In bind mode xiaozhiMessage from the intent must be non-null here for its bind time. In
        // auth mode the finish button opens the authorized view with pid, and the timer waits for
        // refreshBindInfo.
        if (!isAuthMode) {
            finishText.setVisibility(View.GONE);
            connectStartTime = getToLong(xiaozhiMessage.getBindTime());
            mUiHandler.sendEmptyMessage(MSG_TICK);
        } else {
            finishText.setVisibility(View.VISIBLE);
            finishText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    mContext.startActivity(new Intent(mContext, LookAuthedXzActivity.class).putExtra("id", pid));
                }
            });

        }
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_control_logined;
    }

    @NotNull
    @Override
    public RemoteSensingControlLoginProtocol.Presenter initPresenter() {
        return new RemoteSensingControlLoginPresenter(this);
    }

    @Override
    public void unbindXiaozhiSuccess(boolean t) {
        // Posts UpdateXiaoZhiEvent(1) and returns RESULT_OK before closing, so the listeners and
        // the caller can refresh.
        showToast("已成功退出");
        EventBus.getDefault().post(new UpdateXiaoZhiEvent(1));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void xiaohuiSendInstructionFailed(@NotNull String errorMsg) {
        // A failed command refetches the bind info so the buttons match the device's actual state.
        presenter.getBindXiaozhi(intelligentKey);
    }

    @Override
    public void xiaohuiSendInstructionSuccess(@NotNull Object t) {
        // t is the command string that was sent; "logout" returns early to unbind, while "login"
        // and the lock commands fall through to the delayed refetch.
        switch ((String) t) {
            case "unlockScreen":
                ImageTextToast.showSuccess(this, "已解除锁屏");
                break;
            case "logout":
                presenter.unBindXiaozhi(intelligentKey, xiaozhiMessage.getPdId());
                return;
            case "lockScreen":
                ImageTextToast.showSuccess(this, "已锁屏");
                break;
        }
        // Refetches the bind info after DELAY_MILLIS so the buttons reflect the new action type.
        new Handler().postDelayed(this::requestBindInfo,DELAY_MILLIS);

    }
}
