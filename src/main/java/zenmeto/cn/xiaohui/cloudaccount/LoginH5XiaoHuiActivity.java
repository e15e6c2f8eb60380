/*
 * Confirmation screen shown after scanning a web-login QR code. The intent extra `k` carries the
 * scan key and `T` the login type. Confirming runs either a space login or a chat login; the chat
 * login first builds a summary of recent conversations on a background thread and sends it to
 * `SendScanDataService.login1`. Cancel or close sends two cancel requests, and whichever answers
 * first ends the screen with `RESULT_CANCELED`. For type `42` a checkbox syncs a user setting with
 * the server.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.EmbedmentConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.im.ConversationAutoSortedComparator;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginH5XiaoHuiActivity extends BaseNeedLoginBizActivity {

    /**
     * Raw value of the `T` extra. `23` selects the space login and `42` the alternate chat login;
     * any other value uses the default chat login.
     */
    private String loginType;

    /**
     * Login type codes sent to the server, chosen from `loginType`.
     */
    private static final String LOGIN_TYPE_XIAOHUI="8";
    private static final String LOGIN_TYPE_XIAOZHI="22";
    private final String LOGIN_TYPE_SPACE="15";

    View cancelButton;

    View closeButton;

    ConstraintLayout confirmLayout;

    TextView titleView;

    TextView loginHintView;

    CheckBox checkBox;

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Both login paths hide the confirm layout and finish the activity without waiting
                // for the server reply.
                if("23".equals(loginType)) {
                    loginSpace();
                }else {

                    loginWithChatData();
                }

                break;
            case R.id.cancel:
            case R.id.close:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action","cancel");
                    showLoadingDialog();
                    // Two cancel requests go out with the same key. Each of their four callbacks
                    // dismisses the dialog and calls `cancel()`, so the first reply finishes the
                    // activity and later replies repeat the finish.
                    SendScanDataService.getInstance().send(getIntent().getStringExtra("k"),
                            jsonObject.toString(), this::onCancelSuccess, this::onCancelError);

                    String userToken = UserService.getInstance().getCurrentUserToken();
                    SendScanDataService.getInstance().sendCancel(getIntent().getStringExtra("k"), userToken,
                            this::onCancelSendSuccess, this::onCancelSendError);


                } catch (JSONException e) {
                    // If the JSON cannot be built, the screen closes without notifying the server.
                    e.printStackTrace();
                    cancel();
                }
                break;
        }

    }

    private void onCancelSuccess(){
        dismissLoadingDialog();
        cancel();
    }
    private void onCancelError(int code, String message){
        dismissLoadingDialog();
        cancel();
    }

    private void onCancelSendSuccess(){
        dismissLoadingDialog();
        cancel();
    }
    private void onCancelSendError(int code, String message){
        dismissLoadingDialog();
        cancel();
    }
    @Override
    public void handleBizError(int code, String message) {
        super.handleBizError(code,message);
        if(code != 210 && ! isFinishing()) {
            finish();
        }
    }

    /**
     * Tells the caller the login was not confirmed.
     */
    private void cancel(){
        setResult(RESULT_CANCELED);
        this.finish();
    }


    /**
     * Sends every checked-state change to the server, including changes made in code by
     * `setChecked`.
     */
    private static void onUserSettingChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.i("initEvent  cbCheck",""+isChecked);
        SendScanDataService.getInstance().userSetting(isChecked, LoginH5XiaoHuiActivity::logSettingSuccess);
    }
    private static void logSettingSuccess() {
        LogUtils.i("initEvent  success","");
    }
    /**
     * The listener is attached right after the fetch starts. If the fetched value arrives later
     * and differs from the box, `applyUserSetting`'s `setChecked` fires the listener and sends
     * that value back to the server.
     */
    private void initUserSetting(){
        checkBox.setVisibility(View.VISIBLE);
        SendScanDataService.getInstance().getUserSetting(this::applyUserSetting);
        checkBox.setOnCheckedChangeListener(LoginH5XiaoHuiActivity::onUserSettingChanged);
    }
    private void applyUserSetting(Boolean bCheck) {
        checkBox.setChecked(bCheck);
    }

    /**
     * The activity finishes right after `login1` is issued. `onSpaceLoginSuccess` or
     * `handleBizError` run later against the finishing activity.
     */
    private void loginSpace(){
        confirmLayout.setVisibility(View.GONE);
        String key=getIntent().getStringExtra("k");
        String chatServerId=String.valueOf(ChatServerService.getInstance().getCurrentChatServerId());
        SendScanDataService.getInstance().login1(key, LOGIN_TYPE_SPACE, chatServerId,null, null,this::onSpaceLoginSuccess,this::handleBizError);
        setResult(RESULT_OK);
        finish();
    }

    private void onSpaceLoginSuccess(){
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2TopScanQRLoginSpace");
        displayToast(getResources().getString(R.string.yiyun_space_login_suc));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The key and server id are captured before `finish()`, because the recent-chat summary and
     * the login request run afterwards on a worker thread.
     */
    private void loginWithChatData() {
        confirmLayout.setVisibility(View.GONE);
        String key=getIntent().getStringExtra("k");
        String chatServerId=String.valueOf(ChatServerService.getInstance().getCurrentChatServerId());
        this.fetchRecentChats((object) -> loginXiaohui(key, chatServerId, object));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A null summary sends an empty string as user data. Type `42` maps to `LOGIN_TYPE_XIAOZHI`,
     * and everything else to `LOGIN_TYPE_XIAOHUI`.
     */
    private void loginXiaohui(String key, String chatServerId, JSONObject recentChats) {
        String userData= "";
        if (recentChats != null) {
            userData = recentChats.toString();
        }
        SendScanDataService.getInstance().login1(key,"42".equals(loginType)?LOGIN_TYPE_XIAOZHI:LOGIN_TYPE_XIAOHUI,
                chatServerId,userData, null,this::onXiaohuiLoginSuccess,this::handleBizError);
    }

    private void onXiaohuiLoginSuccess(){
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2TopScanQRLoginWebChat");
        if ("42".equals(loginType)) {
            displayToast(getResources().getString(R.string.h5_xiao_zhi_login_state, "成功"));
        } else {
            displayToast(getResources().getString(R.string.h5_xiao_hui_login_state, "成功"));
        }
        setResult(RESULT_OK);
        finish();

    }

    /**
     * `buildChatSummary` runs on the calculation pool, so the callback, and with it
     * `loginXiaohui`, runs off the main thread.
     */
    private void fetchRecentChats(RecentChatListener recentChatListener) {
        ThreadPoolUtils.executeOnCalculation(()->buildChatSummary(recentChatListener));
    }


    /**
     * Builds three comma-separated lists of `target#timeMillis` from the cached conversations,
     * ordered by `ConversationAutoSortedComparator`. Conversations of other types are left out.
     * For example, couple chats `a@x` at time 5 and `b@y` with no time give `chats` = `a#5,b#0`.
     */
    private static void buildChatSummary(RecentChatListener recentChatListener) {
        List<Conversation> list = ConversationService.getInstance().getCacheConList(true);
        // A `TreeSet` also drops conversations the comparator ranks as equal.
        TreeSet<Conversation> treeSet = new TreeSet<>(new ConversationAutoSortedComparator());
        treeSet.addAll(list);
        StringBuilder chatsSb = new StringBuilder();
        StringBuilder groupChatsSb = new StringBuilder();
        StringBuilder customerGroup = new StringBuilder();
        for(Conversation con : treeSet) {
            String targetId = con.getTargetAtDomain();
            if (targetId!=null) {
                // Only the part after the last `@` is removed, so `a@b@c` becomes `a@b`.
                if (targetId.contains("@")) {
                    targetId = targetId.substring(0,targetId.lastIndexOf("@"));
                }
            }
            Date date = con.getTime();
            if (con instanceof GroupConversation) {
                groupChatsSb.append(targetId).append("#").append(date == null ? 0 : date.getTime()).append(",");
            } else if (con instanceof CoupleConversation) {
                chatsSb.append(targetId).append("#").append(date == null ? 0 : date.getTime()).append(",");
            }else if(con instanceof EmbedmentConversation||con instanceof UserConsulterConversation ||con instanceof ServantGroupConversation ){
                customerGroup.append(targetId).append("#").append(date == null ? 0 : date.getTime()).append(",");
            }
        }
        // Removes the trailing comma. An empty builder has no comma and yields an empty string.
        int lastIndexOfDot = chatsSb.lastIndexOf(",");
        String chats ;
        if (lastIndexOfDot != -1) {
            chats = chatsSb.substring(0, lastIndexOfDot);
        } else {
            chats = chatsSb.toString();
        }
        lastIndexOfDot = groupChatsSb.lastIndexOf(",");
        String groupChats;
        if (lastIndexOfDot != -1) {
            groupChats = groupChatsSb.substring(0, lastIndexOfDot);
        } else {
            groupChats = groupChatsSb.toString();
        }
        int customerGroupLastIndexOfDot = customerGroup.lastIndexOf(",");
        String customerGroupChats ;
        if (customerGroupLastIndexOfDot != -1) {
            customerGroupChats = customerGroup.substring(0, customerGroupLastIndexOfDot);
        } else {
            customerGroupChats = customerGroup.toString();
        }
        // These key names are the payload `login1` receives as user data.
        JSONObject recentChats = JSONConstructor.builder()
                .put("chats", chats)
                .put("groupchats", groupChats)
                .put("customerGroupchats", customerGroupChats)
                .build();

        recentChatListener.callback(recentChats);
    }

    interface RecentChatListener {
        void callback(JSONObject recentChats);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_h5_xiao_hui);
        cancelButton = findViewById(R.id.cancel);
        closeButton = findViewById(R.id.close);
        confirmLayout = (ConstraintLayout) findViewById(R.id.confirm_layout);
        titleView = (TextView) findViewById(R.id.tv_title);
        loginHintView = (TextView) findViewById(R.id.tv_loginhint);
        checkBox = (CheckBox) findViewById(R.id.cb_check);
        findViewById(R.id.login).setOnClickListener(this::onClick);
        cancelButton.setOnClickListener(this::onClick);
        closeButton.setOnClickListener(this::onClick);
        // Title and hint change only for types `23` and `42`, and only type `42` makes the
        // settings checkbox visible.
        loginType=getIntent().getStringExtra("T");
        if("23".equals(loginType)) {
            titleView.setText(R.string.yiyun_space_login);
            loginHintView.setText(R.string.yiyun_space_login_confirm);
        }

        if ("42".equals(loginType)) {
            initUserSetting();
            titleView.setText(R.string.new_h5_xiaozhi_login);
            loginHintView.setText(R.string.new_h5_xiaozhi_login_confirm);
        }
    }

}
