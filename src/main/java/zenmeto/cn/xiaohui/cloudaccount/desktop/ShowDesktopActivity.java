/*
 * Shows one remote desktop's details and lets the user log in to it, share, edit or delete it,
 * bind or unbind a scanning device, and open an RDP session through a plugin. Callers use start(),
 * which picks this screen or a sibling and packs the desktop plus any chat-message confirmation
 * data into the intent. onCreate reads those extras back, caches the views, draws the desktop and
 * wires the confirmation flow. Each onResume redraws the type-specific detail block and refetches
 * the desktop. Results from child screens and a subscribed device-info event change the desktop
 * object, and bindDesktopView then redraws it.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ImageTextToast;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;
import com.tencent.shadow.dynamic.host.EnterCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.XiaoZhiDeviceInfo;
import zenmeto.cn.xiaohui.cloudaccount.ShareInfo2VideoMeetingActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dialog.DesktopDetailToolbarDialog;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword.ShowDynamicPasswordDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.dialog.ScanFailDialog;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.guide.GuideUtils;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupCreateHelpDialog;
import zenmeto.cn.xiaohui.im.groupchat.widget.SureAndCancelDialog;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.pluginmanager.PluginHelper;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserDynamicService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.wxapi.BuyVIPActivity;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the current desktop in a field that several paths change. Edit results replace it, while
 * binding results and unlink success mutate it, and every redraw goes through bindDesktopView.
 * Views are cached once in onCreate right after setContentView, so any method that touches a view
 * field must run after that point.
 */
public class ShowDesktopActivity extends BaseNeedLoginBizActivity {

    /**
     * Request codes matched in onActivityResult. The QR login scan uses the literal 100 rather
     * than one of these constants, so a new code must not collide with 100.
     */
    private static final int REQUEST_EDIT=1;
    private static final int REQUEST_FACE_DETAIL=2;
    private static final int REQUEST_FACE_SCAN=3;
    private static final int REQUEST_VISIT_LIST=4;
    private static final int REQUEST_SPARE=5;

    /**
     * Public name of the extra that carries the Desktop. start(), onCreate and the edit result all
     * use the same "desktop" literal directly.
     */
    public static final String INTENT_DESKTOP="desktop";

    /**
     * Intent extra keys that start() fills from a chat message and onCreate reads back. Renaming
     * one side without the other silently leaves the value at its default.
     */
    private static final String SHARED_KEY= "sharedKey";
    private static final String TARGET_USER_NAME = "targetUseName";
    private static final String TARGET_USER_DOMAIN = "targetUseDomain";
    private static final String IS_SEND_SELF = "isSendSelf";
    private static final String CHAT_HISTORY_ID = "chatHistoryId";
    /**
     * These two keys are also field names inside the chat message's content JSON. start() reads
     * them there, and MESSAGECONFIRMSTATUS is written back there once a confirmation call
     * finishes.
     */
    public static final String ISMESSAGECONFIRM = "isMessageConfirm";
    public static final String MESSAGECONFIRMSTATUS= "messageConfirmStatus";

    protected Desktop desktop;
    /**
     * True while the real password is shown. initPasswordToggle resets it to false on every redraw
     * of the normal detail block.
     */
    protected boolean passwordVisible=false;

    protected MenuItem menuItem;
    /**
     * Set only when the face scan screen returns 200. It is then passed to the face detail screen
     * as whether releasing face recognition is allowed.
     */
    private boolean allowReleaseFaceRecognition =false;
    private DesktopDetailToolbarDialog toolbarDialog;
    private SureAndCancelDialog deleteConfirmDialog;
    private GroupCreateHelpDialog helpDialog;
    /**
     * Set to true when the shared detail block is drawn, and passed to the share screen as the
     * isSecondShare extra.
     */
    private boolean isSecondShare;
    private ScanFailDialog scanFailDialog;
    /**
     * Holds "1" when the opening chat message asked for a message confirmation. It is compared as
     * a string, so null or any other value means no confirmation was requested.
     */
    private String isMessageConfirm;
    String sharedKey;
    private String targetUserName;
    private String targetUserDomain;
    private boolean isSendSelf;
    /**
     * Confirmation state taken from the chat message. 0 gives the enabled auth_login button, 1
     * gives is_authed, 2 gives is_invalidate, and any other value gives the unknown label. The
     * field is rewritten after the confirmation call returns.
     */
    int messageConfirmStatus;
    /**
     * Row id of the chat history entry that is updated after a confirmation. It is 0 when no
     * message was passed in.
     */
    long chatHistoryId;

    TextView toBindText;
    LinearLayout unbindLayout;
    TextView bindNameText;
    ImageView updateBindIcon;
    LinearLayout bindLayout;
    LinearLayout bindXzLayout;
    LinearLayout faceDetailLayout;
    LinearLayout toolbarBack;
    Toolbar toolbar;
    ImageView loginPropertyHint;
    LinearLayout loginPropertyLayout;
    TextView titleText;
    TextView visitButton;
    TextView faceRecognizeButton;
    TextView intelligentButton;
    TextView loginButton;

    TextView desktopNameText;
    TextView serverText;
    LinearLayout addressLayout;
    TextView portText;
    LinearLayout portLayout;
    LinearLayout domainLayout;
    TextView domainText;
    TextView usernameText;
    TextView passwordText;
    ImageView passwordEyeIcon;
    LinearLayout passwordRow;
    TextView usbLoginText;
    ImageView usbHintIcon;
    RelativeLayout usbLoginLayout;
    LinearLayout normalDetailLayout;


    TextView sharedNameText;
    TextView sharedFromText;
    TextView validUntilText;
    TextView shareRemarkText;
    TextView allowSecondShareText;// 允许二次分享文本
    TextView secondShareText; // 是否允许二次分享文本
    ImageView secondShareHintIcon; // 二次分享提示图标

    RelativeLayout secondScanLayout;
    TextView secondScanText;//是否授权

    ImageView secondScanIcon;//提示图标

    LinearLayout loginConfigLayout;//免密配置行

    TextView loginConfigText; //是否配置免密

    LinearLayout sharedLayout1;
    LinearLayout sharedLayout2;
    LinearLayout sharedLayout4;//分享列表下栏

    LinearLayout utilLayout;//共享列表下栏

    LinearLayout utilLayout2;//分享获取列表下栏

    LinearLayout sharedDetailLayout;

    TextView trialNameText;
    TextView trialValidUntilText;
    LinearLayout trialLayout;

    TextView vpnNameText;
    TextView vpnExpireText;
    TextView vpnUsernameText;
    TextView vpnEncodeTypeText;
    TextView vpnBindNameText;
    ImageView vpnUpdateBindIcon;
    LinearLayout vpnBindLayout;
    TextView vpnToBindText;
    LinearLayout vpnUnbindLayout;
    LinearLayout vpnBindXzLayout;
    LinearLayout vpnLayout;
    TextView hintText;
    TextView confirmText;
    LinearLayout hintLayout;

    ImageView vpnUpdateNameIcon;
    FrameLayout vpnNameFrame;
    EditText vpnNameEdit;

    //云端设备
    LinearLayout containerLayout;
    TextView secondConfirmButton;
    TextView loginUserText;
    LinearLayout loginUserLayout;

    LinearLayout deviceLayout;
    TextView deviceNameText;
    LinearLayout cloudyAccountLayout;
    TextView cloudyAccountText;
    LinearLayout cloudyPasswordRow;
    TextView cloudyPasswordText;
    ImageView cloudyPasswordEye;
    LinearLayout shareOrMeetingLayout;
    TextView shareOrMeetingText;

    ImageView moreIcon;
    LinearLayout bgTabLayout;

    TextView logoutButton;
    TextView linkStatusText;

    /**
     * Shared by the normal and the VPN binding rows, which is why each case lists both view ids.
     * The update icon creates a single UpdateBindXZDialog on first use and reuses it. The dialog's
     * rebind action reopens the visit list, and its unbind action goes through a confirm dialog
     * before any request is sent.
     */
    protected NoDoubleClickListener noDoubleClickListener=new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_update_bind://更新绑定
                case R.id.iv_update_bind_vpn:
                    if(updateBindDialog==null){
                        updateBindDialog=UpdateBindXZDialog.newInstance()
                                .setUnBindClickListner(()-> requestUnbind())
                                .setUpdateBindClickListner(()->requestVisit());
                    }
                    updateBindDialog.show(getSupportFragmentManager(), "");
                    break;

                case R.id.tv_tobind://去绑定
                case R.id.tv_tobind_vpn:
                    openVisitList();
                    break;
                default:
                    break;
            }
        }

        private void requestVisit() {
            openVisitList();
        }

        private void requestUnbind() {
            showUnbindConfirm();
        }
    };
    private UpdateBindXZDialog updateBindDialog;

    /**
     * Copies the scan key and remark from a binding result onto the current desktop, then redraws.
     * bindDesktopView treats a non-empty scanKey as bound. Null input changes nothing. This is
     * reached from the visit-list result and from the XiaoZhiDeviceInfo event.
     */
    private void applyDeviceInfo(XiaoZhiDeviceInfo info) {
        if (info==null)return;
        desktop.scanKey = info.powerdude_scan_key;
        desktop.xzRemark = info.powerdude_remark;
        bindDesktopView(desktop);
    }

    private void showDeleteDialog() {
        // Cloudy devices get a custom two-button dialog whose confirm deletes directly. Every
        // other type goes through the shared SureAndCancelDialog in showDeleteConfirm.
        if(desktop.getType() == AbstractDesktop.DESKTOP_TYPE_CLOUDY_DEVICE){
            AlertDialog deleteDialog = new AlertDialog.Builder(ShowDesktopActivity.this).create();
            View dialogView = LayoutInflater.from(ShowDesktopActivity.this).inflate(R.layout.dialog_delete_cloudy_desktop_confirm, null, false);
            TextView messageDesc = dialogView.findViewById(R.id.tv_message_desc);
            // In person mode the extra description line is hidden, leaving only the basic
            // question.
            if(desktop.getDeviceMode()== AbstractDesktop.DEVICE_MODE_PERSON){
                messageDesc.setVisibility(View.GONE);
            }
            TextView confirmTv = dialogView.findViewById(R.id.tv_confirm);
            TextView cancelTv = dialogView.findViewById(R.id.tv_cancel);
            deleteDialog.setView(dialogView);
            confirmTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    // Deletes by the id converted to a string. Success dismisses the dialog and
                    // closes the screen. Failure dismisses it and passes the code and message to
                    // the base class error handler.
                    DesktopService.getInstance().delete(desktop.getId()+"", ()->{
                        deleteDialog.dismiss();
                        finish();
                    }, (c, m)->{
                        deleteDialog.dismiss();
                        handleBizError(c, m);
                    });
                    deleteDialog.dismiss();
                }
            });
            cancelTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
        }else{
            showDeleteConfirm();
        }
    }

    /**
     * Opens the visit list with from=2 and waits on REQUEST_VISIT_LIST. A RESULT_OK answer carries
     * a XiaoZhiDeviceInfo under "info", which applyDeviceInfo then applies.
     */
    private void openVisitList() {
        Intent intent = new Intent(mContext, IntelligentVisitDeskListActivity.class);
        intent.putExtra("desktopId",desktop.getId());
        intent.putExtra("from",2);
        startActivityForResult(intent, REQUEST_VISIT_LIST);
    }

    /**
     * Sends the desktop id and the current scan key to unbind, with a loading dialog covering the
     * request. Success clears the binding locally through onUnbindSuccess. Failure only closes the
     * dialog and shows the server message, so the row still shows the desktop as bound.
     */
    private void unbindXz() {
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        GetXiaohuiListService.getInstance().deskunBindXz(desktop.getId(), desktop.scanKey, ()->onUnbindSuccess(dialog)
            , new ReqCallBackFail() {
                @Override
                public void callback(int error_no, String error_msg) {
                    CommonUtils.dimissDialog(dialog);
                    showToast(error_msg);
                }
            });
    }

    /**
     * Percent-encodes text in UTF-8 for the freerdp URL, so a space becomes "+" and "@" becomes
     * "%40". If the checked exception occurs, the raw text is returned instead.
     */
    private String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            //unreachable
        }
        return s;
    }

    /**
     * Maps messageConfirmStatus onto the confirm button. Status 0 leaves it enabled at full
     * opacity. Statuses 1 and 2 and any unknown value disable it and dim it to 0.6 alpha. It runs
     * during setup and again on the UI thread after the confirmation result has been stored.
     */
    final void updateSecondConfirmState() {
        switch (messageConfirmStatus) {
            case 2:
                secondConfirmButton.setText(R.string.is_invalidate);
                secondConfirmButton.setEnabled(false);
                secondConfirmButton.setAlpha(0.6f);
                break;
            case 1:
                secondConfirmButton.setText(R.string.is_authed);
                secondConfirmButton.setEnabled(false);
                secondConfirmButton.setAlpha(0.6f);
                break;
            case 0:
                secondConfirmButton.setText(R.string.auth_login);
                secondConfirmButton.setEnabled(true);
                secondConfirmButton.setAlpha(1f);
                break;
            default:
                secondConfirmButton.setText("状态未知");
                secondConfirmButton.setEnabled(false);
                secondConfirmButton.setAlpha(0.6f);
        }
    }

    /**
     * Picks one of three modes for the second-verification row. Scan confirm applies when
     * needSecondVerify is 1, message confirm when message_privilege is "1", and none otherwise.
     * Only the none mode wires the visit button to accessDesktop; the other two hide it. The info
     * icon shows the matching tip, and the none mode reuses the scan tip.
     */
    private void setupSecondVerify() {
        if(desktop.getNeedSecondVerify()==1){//二次验证
            findViewById(R.id.iv_secondsacne).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    showTipBubble(getString(R.string.hint_secondscane));
                }
            });
            secondScanText.setText("扫码确认");
            visitButton.setVisibility(View.GONE);
        }else if ("1".equals(desktop.getMessage_privilege())) {//消息确认
            findViewById(R.id.iv_secondsacne).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    showTipBubble(getString(R.string.hint_secondconfirme));
                }
            });
            secondScanText.setText("消息确认");
            visitButton.setVisibility(View.GONE);
        }else{
            findViewById(R.id.iv_secondsacne).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    showTipBubble(getString(R.string.hint_secondscane));
                }
            });
            secondScanText.setText("否");
            visitButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    accessDesktop();
                }
            });
        }
        //消息确认请求且非本人发送时，显示授权登录按钮
        if (!isSendSelf && "1".equals(isMessageConfirm)) {
            // Only the receiver of a message-confirm request sees the authorise button. The
            // sender, or a desktop opened without a message, keeps the login and visit buttons set
            // earlier.
            loginButton.setVisibility(View.GONE);
            visitButton.setVisibility(View.GONE);
            secondConfirmButton.setVisibility(View.VISIBLE);
            // The login-user row appears only when the message supplied a target nickname.
            if (!TextUtils.isEmpty(targetUserName)) {
                loginUserLayout.setVisibility(View.VISIBLE);
                loginUserText.setText(targetUserName);
            }
            updateSecondConfirmState();
            secondConfirmButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    // Before the login call, a "scan" action JSON is sent under sharedKey and its
                    // result is ignored. A failure there therefore does not stop the authorise
                    // attempt.
                    try{
                        JSONObject sendInfo = new JSONObject();
                        sendInfo.put("action","scan");
                        SendScanDataService.getInstance().send(sharedKey, sendInfo.toString(), () -> {
                        }, (code, msg) -> Nil.doNothing(code, msg));
                    } catch (JSONException e) {
                        LogUtils.e("scan", e);
                    }
                    showLoadingDialog();
                        // Authorises through loginForSecondConfirm, keyed by sharedKey. On success
                        // a worker thread loads the history row by chatHistoryId and sets the
                        // status in its content JSON to 1. It converts the message back and saves
                        // the new extend data, so reopening the message shows the final state. It
                        // then refreshes the button and shows a toast on the UI thread. The lookup
                        // and update stay off the UI thread.
                        SendScanDataService.getInstance().loginForSecondConfirm(null,sharedKey, "17", null, sharedKey, null, () -> {
                                runOnUiThread(()->{
                                    dismissLoadingDialog();
                                    new Thread(()-> {
                                        ChatHistory chatHistory = IMChatDataDao.getInstance().getById(chatHistoryId);
                                        // If no row exists for chatHistoryId, nothing is stored,
                                        // the field keeps its old value and no toast appears.
                                        if (chatHistory != null) {
                                            AbstractIMMessage message = XMPPMessageParser.transform(chatHistory);
                                            JSONObject extendData = message.getContent();
                                            if (extendData != null) {
                                                try {
                                                    extendData.put(MESSAGECONFIRMSTATUS, 1);
                                                    messageConfirmStatus = 1;
                                                } catch (JSONException e) {
                                                    LogUtils.e("desktop", e);
                                                }
                                            }
                                            ChatHistory histroy = XMPPMessageParser.transform(message);
                                            if (histroy != null) {
                                                IMChatDataDao.getInstance().updateExtendData(chatHistory, histroy.getExtendData());
                                            }
                                            runOnUiThread(() ->{
                                                updateSecondConfirmState();
                                                ArtUtils.makeText(XiaohuiApp.getApp(), "执行成功");
                                            });
                                        }
                                    }).start();
                                });
                        }, (c,m)->{
                                // The failure path mirrors the success path but writes status 2.
                                // Here the button refresh and the server-message toast run only
                                // when the converted history is non-null.
                                dismissLoadingDialog();
                                new Thread(()-> {
                                    ChatHistory chatHistory = IMChatDataDao.getInstance().getById(chatHistoryId);
                                    if (chatHistory != null) {
                                        AbstractIMMessage message = XMPPMessageParser.transform(chatHistory);
                                        JSONObject extendData = message.getContent();
                                        if (extendData != null) {
                                            try {
                                                extendData.put(MESSAGECONFIRMSTATUS, 2);
                                                messageConfirmStatus = 2;
                                            } catch (JSONException e) {

                                            }
                                        }
                                        ChatHistory histroy = XMPPMessageParser.transform(message);
                                        if (histroy != null) {
                                            IMChatDataDao.getInstance().updateExtendData(chatHistory, histroy.getExtendData());
                                            runOnUiThread(() ->{
                                                updateSecondConfirmState();
                                                ArtUtils.makeText(XiaohuiApp.getApp(), m);
                                            });
                                        }
                                    }
                                }).start();
                        });

                }
            });
        }
    }

    /**
     * Resets the password row to eight asterisks and the closed eye on every call. Each tap on the
     * row then switches between the mask and desktop.getPassword(). showDetailByType calls this on
     * every resume, so the password is hidden again whenever the screen returns.
     */
    private void initPasswordToggle() {
        setTextById(R.id.desktop_password,"********");
        passwordEyeIcon.setImageResource(R.drawable.desktop_detail_eye_off);
        passwordVisible=false;
        findViewById(R.id.desktop_password_row).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if(passwordVisible){
                    setTextById(R.id.desktop_password,"********");
                    passwordEyeIcon.setImageResource(R.drawable.desktop_detail_eye_off);
                }
                else{
                    setTextById(R.id.desktop_password,desktop.getPassword());
                    passwordEyeIcon.setImageResource(R.drawable.desktop_detail_eye_on);
                }
                passwordVisible=!passwordVisible;
            }
        });
    }

    /**
     * Clears scanKey and xzRemark, so the redraw takes the unbound branch and shows the bind link
     * again.
     */
    private void onUnbindSuccess( LoadingDialog dialog) {
        CommonUtils.dimissDialog(dialog);
        showToast("桌面解除小智绑定成功");
        desktop.xzRemark = null;
        desktop.scanKey = null;
        bindDesktopView(desktop);
    }

    /**
     * Loads the plugin manager and builds its launch bundle. The bundle holds the zip path, the
     * plugin name and the session activity class name. Its extras carry the desktop name, the
     * freerdp URL and forced landscape. launchRdpSession runs this on the PluginHelper executor,
     * not on the calling thread. All three enter callbacks are empty, so this screen shows no
     * loading view of its own.
     */
    private void openRdpPlugin(String rdpUrl) {

        XiaohuiApp.getApp().loadPluginManager(PluginHelper.getInstance().pluginManagerApk);
        Bundle bundle = new Bundle();
        //插件包路径
        bundle.putString("pluginZipPath", PluginHelper.getInstance().pluginZipFile.getAbsolutePath());
        //插件名
        bundle.putString("key_plugin_name", "freeRDPCore");
        //插件中配置的入口Activity名
        bundle.putString(
                "KEY_ACTIVITY_CLASSNAME",
                "com.freerdp.freerdpcore.presentation.SessionActivity"
        );
        //启动插件的其他参数
        Bundle mExtras = new Bundle();
        mExtras.putString("DESKTOP_NAME", desktop.getName());
        mExtras.putString("PARAM_PATH", rdpUrl);
        mExtras.putBoolean("FORCE_LANDSCAPE", true);
        bundle.putBundle("KEY_EXTRAS", mExtras);
        XiaohuiApp.getApp().getPluginManager().enter(ShowDesktopActivity.this, 1002L, bundle, new EnterCallback() {
            @Override
            public void onShowLoadingView(View view) {

            }

            @Override
            public void onCloseLoadingView() {

            }

            @Override
            public void onEnterComplete() {

            }
        });
    }

    /**
     * Opens the QR scanner limited to the listed code types and passes a business map with the
     * desktop id, name and scan key. The desktop itself is attached only when message_privilege is
     * non-empty or needSecondVerify is 1. The result returns under request code 100, and result
     * 101 there shows the scan failure dialog.
     */
    private void scanForLogin() {

        Intent intent = new Intent(this, ScanExplicitQrCodeActivity.class);
        intent.putExtra("types",ListUtils.asArrayList(new String[]{"3", "10", "28", "37", "50"}));
        HashMap<String,Object> info = new HashMap<>();
        info.put("business_type","1");
        info.put("business_id",desktop.getId());
        info.put("login_user",desktop.getName());
        info.put("type",desktop.scanKey);
        intent.putExtra("info", info);
        if(!TextUtils.isEmpty(desktop.getMessage_privilege()) || desktop.needSecondVerify==1) {
            intent.putExtra("desktop", desktop);
        }
        startActivityForResult(intent, 100);
    }


    private void applyDesktop(Desktop desktop) {
        bindDesktopView(desktop);
    }

    /**
     * Ignores the code and toasts only the message. Used when refreshing the desktop fails.
     */
    private static void showErrorToast(int code, String msg) {
        ToastUtil.getInstance().showToast(msg);
    }

    private void handleToolbarAction(int id) {
        onToolbarItemClick(id);
    }

    private void deleteDesktop() {
        DesktopService.getInstance().delete(desktop.getId() + "", ()->onDeleteSuccess(), (c, m)->onDeleteError(c, m));
    }

    /**
     * Shows the success toast and closes the screen after a delete confirmed through the generic
     * dialog.
     */
    private void onDeleteSuccess() {
        ImageTextToast.showSuccess(this, String.format(getString(R.string.deletelook_suc)));
        finish();
    }

    private void onDeleteError(int code, String msg) {
        super.handleBizError(code, msg);
    }

    private void onUnbindConfirmed(DialogInterface dialog, int which) {
        unbindXz();
    }

    private static void onUnbindCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Dispatches taps from the toolbar bottom sheet. Delete goes through showDeleteDialog, so the
     * cloudy-device dialog applies here too. The video-meeting share passes type 1, the desktop id
     * as material id and null for the other extras. Scan login takes the same startScanLogin route
     * as the login button.
     */
    private void onToolbarItemClick(int viewId) {
        switch (viewId) {
            case R.id.desktop_detail_toolbar_sharing_mgn:
                openSharingManage();
                break;
            case R.id.desktop_detail_toolbar_edit:
                openEditDesktop();
                break;
            case R.id.desktop_detail_toolbar_delete:
                showDeleteDialog();
                break;
            case R.id.desktop_detail_toolbar_share:
                openShareDialog();
                break;
            case R.id.desktop_detail_toolbar_share_to_video_meeting:
                startActivity(new Intent(this, ShareInfo2VideoMeetingActivity.class)
                        .putExtra("type",1)
                        .putExtra("uuid",(String)null)
                        .putExtra("key_type", (String)null)
                        .putExtra("key_material_id",desktop.getId())
                        .putExtra("key_video",(String)null));
                break;
            case R.id.desktop_detail_toolbar_access_desktop:
                accessDesktop();
                break;
            case R.id.desktop_detail_toolbar_scan_login:
                startScanLogin();
                break;
            default:
                break;
        }
    }

    protected boolean isSalableVersionEnabled() {
        return UserService.getInstance().getCurrentUser().isSalableVersionEnable();
    }

    private void openVip() {
        startActivity(new Intent(this, BuyVIPActivity.class));
    }

    private void openSharingManage() {
        Intent intent = new Intent(ShowDesktopActivity.this, CancelSharedDesktopActivity.class);
        intent.putExtra("DESKTOP",desktop);
        startActivity(intent);
    }

    /**
     * Waits on REQUEST_EDIT. On RESULT_OK the returned desktop replaces the field and the view is
     * redrawn.
     */
    private void openEditDesktop() {
        Intent intent = new Intent(this, EditDesktopActivity.class);
        intent.putExtra("desktop", desktop);
        startActivityForResult(intent,REQUEST_EDIT);
    }

    private void launchRdpSession() {
        String rdpUrl="freerdp://" + (TextUtils.isEmpty(desktop.getDomain())?urlEncode(desktop.getUserName()):urlEncode(desktop.getUserName()+ "@" + desktop.getDomain())) + "@" +
                desktop.getIp() + ":" +
                desktop.getPort() +
                "/connect?p=" + urlEncode(desktop.getPassword()) + "&clipboard=%2b&microphone=&audio-mode=0&sound=&size=fitScreen&bitmap-cache=-";
        if(!TextUtils.isEmpty(desktop.getDomain())){
            rdpUrl += "&sec=rdp";
        }
        // the url carries the password, so only the target is logged
        Log.d("desktop","freerdp connect " + desktop.getIp() + ":" + desktop.getPort());
        // Copied into an effectively final local because the lambda cannot capture rdpUrl, which
        // is reassigned above.
        String sessionUrl = rdpUrl;
        PluginHelper.getInstance().executor.execute(() -> openRdpPlugin(sessionUrl));
    }

    /**
     * Hands scanForLogin to checkMeetingAndVideoCallCameraStatusBridge instead of calling it
     * directly. The face scan screens use the same route.
     */
    private void startScanLogin() {
        checkMeetingAndVideoCallCameraStatusBridge(this::scanForLogin);
    }

    private void openShareDialog() {
        Intent intent = new Intent(this, ShareCloudAccountActivity.class);
        intent.putExtra("DESKTOP",desktop);
        intent.putExtra("isSecondShare",isSecondShare);
        startActivity(intent);
    }

    /**
     * Refetches the desktop by id on each resume and passes the fetched object to bindDesktopView
     * through applyDesktop. The field keeps the earlier instance, so the detail blocks, the
     * password and the later actions use the values it already holds. A failure only shows a
     * toast.
     */
    private void refreshDesktop() {
        if (desktop==null)return;
        DesktopService.getInstance().getDesktop(desktop.getId(),desktop->applyDesktop(desktop),(c, m)->showErrorToast(c, m));
    }

    private void openVisitDeskList() {
        Intent intent = new Intent(this, IntelligentVisitDeskListActivity.class);
        intent.putExtra("desktopId", desktop.getId());
        startActivity(intent);
    }

    /**
     * Refuses access while a call or a meeting is active, showing a round toast instead. Offline,
     * it shows the network toast. When connected, it calls UserDynamicService.feekback with the
     * desktop id before starting the RDP session.
     */
    private void accessDesktop() {
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling));
            return;
        }
        if (MeetingContext.isInMeeting()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            return;
        }
        if (XiaohuiApp.getApp().isConnected()) {
            UserDynamicService.getInstance().feekback(desktop.getId(), UserDynamicService.TYPE_ONE, UserDynamicService.TYPE_FOUR);
            launchRdpSession();
        } else {
            displayToast(R.string.sys_network_not_connected);
        }
    }

    /**
     * Asks before unbinding. Only the positive button calls unbindXz; the negative button just
     * dismisses.
     */
    private void showUnbindConfirm() {
        new AlertDialog.Builder(mContext).setTitle("小智解绑确认")
                .setMessage("您真的要解绑小智吗？")
                .setPositiveButton("确定", (dialog, which) -> onUnbindConfirmed(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onUnbindCancelled(dialog, which))
                .create().show();
    }

    /**
     * Handles each child screen by request code. An edit replaces the desktop, and face detail
     * RESULT_OK closes this screen. The visit list applies new binding info, and request 100 from
     * the QR scanner shows the failure dialog on result 101. Any other combination is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT:
                if(resultCode==RESULT_OK){
                    desktop = (Desktop) data.getSerializableExtra("desktop");
                    bindDesktopView(desktop);
                }
                break;
            case REQUEST_FACE_DETAIL:
                if(resultCode==RESULT_OK){
                    finish();
                }
                break;
            case REQUEST_FACE_SCAN:
                // The face scan uses its own result codes. 200 marks recognition as passed for
                // this visit and swaps the face button for the login and visit buttons. 100 closes
                // the screen.
                if(resultCode==200){
                    allowReleaseFaceRecognition=true;
                    if (menuItem != null) {
                        menuItem.setVisible(true);
                    }
                    faceRecognizeButton.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    visitButton.setVisibility(View.VISIBLE);
                }else if (resultCode == 100) {
                    finish();
                }
                break;
            case REQUEST_VISIT_LIST:
                if(resultCode==RESULT_OK){
                    XiaoZhiDeviceInfo info = data.getParcelableExtra("info");
                    applyDeviceInfo(info);
                }
                break;
            case 100:
                if (resultCode == 101) {
                    showScanFailDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the binding, link and action rows for the given desktop and attaches fresh listeners
     * each time, replacing earlier ones. It runs from onCreate, refresh, edit results and binding
     * results. Type 7 gets the face-recognition layout, with no binding row and no login buttons.
     * Every other type shows login and visit, the binding state and the link status.
     */
    protected void bindDesktopView(Desktop desktop) {
        if(desktop==null)return;
        if(desktop.getType() == 7){
            bindXzLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            visitButton.setVisibility(View.GONE);
            intelligentButton.setVisibility(View.GONE);
            loginPropertyHint.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    showHelpDialog(getString(R.string.login_property_face_recognition_hint_title), getString(R.string.login_property_face_recognition_hint));
                }
            });
            loginPropertyLayout.setVisibility(View.VISIBLE);
            // Whether the user already has a face on record decides three things. It sets the
            // button label, shows or hides the face detail row, and sends op_type 2 rather than 1
            // to the scan screen.
            boolean hasFaceRecognized= UserService.getInstance().getCurrentUser().isHasFaceRecognized();
            faceDetailLayout.setVisibility(hasFaceRecognized?View.VISIBLE:View.GONE);
            faceRecognizeButton.setVisibility(View.VISIBLE);
            faceRecognizeButton.setText(hasFaceRecognized?R.string.face_recognize:R.string.face_recognize_firstly);
            faceRecognizeButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    checkMeetingAndVideoCallCameraStatusBridge(()->{
                        Intent intent = new Intent(ShowDesktopActivity.this, DesktopFaceScanActivity.class);
                        intent.putExtra("whetherHaveVerified",getString(hasFaceRecognized?R.string.face_recognize:R.string.face_recognize_firstly));
                        intent.putExtra("desktop",desktop);
                        intent.putExtra("op_type",hasFaceRecognized?2:1);
                        startActivityForResult(intent,REQUEST_FACE_SCAN);
                    });
                }
            });
            faceDetailLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    checkMeetingAndVideoCallCameraStatusBridge(()->{
                        Intent intent = new Intent(ShowDesktopActivity.this, DesktopFaceScanDetailActivity.class);
                        intent.putExtra("whether_allow_release_face_recognition",allowReleaseFaceRecognition);
                        startActivityForResult(intent,REQUEST_FACE_DETAIL);
                    });
                }
            });
        }else{
            loginPropertyLayout.setVisibility(View.GONE);
            faceRecognizeButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            visitButton.setVisibility(View.VISIBLE);
            faceDetailLayout.setVisibility(View.GONE);

            // A non-empty scanKey means bound, so the remark and the update icon are shown.
            // Otherwise the bind link is shown with the theme background.
            if (!TextUtils.isEmpty(desktop.scanKey)) {//已绑定
                unbindLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
                bindNameText.setText(desktop.xzRemark);
            } else {//未绑定
                bindLayout.setVisibility(View.GONE);
                unbindLayout.setVisibility(View.VISIBLE);
                toBindText.setBackground(getThemeDrawable());
            }
            updateBindIcon.setOnClickListener(noDoubleClickListener);
            toBindText.setOnClickListener(noDoubleClickListener);
            int linkStatus = desktop.getLinkStatus();
            // The logout button appears only for a connected link. A successful shutdown sets the
            // status to NONE locally and hides the button without refetching.
            if(linkStatus==LinkStatus.Connected.getStatus()){
                logoutButton.setVisibility(View.VISIBLE);
                linkStatusText.setText(getString(R.string.desktop_detail_link_status_connected));
                logoutButton.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        showLoadingDialog();
                        DesktopService.getInstance().shutdown(desktop.getId(), ()->onUnlinkSuccess(), (c, m)-> onUnlinkError(c,m));
                    }
                    private void onUnlinkSuccess() {
                        dismissLoadingDialog();
                        desktop.setLinkStatus(LinkStatus.NONE.getStatus());
                        logoutButton.setVisibility(View.GONE);
                        linkStatusText.setText(getString(R.string.desktop_detail_link_status_disconnect));
                    }
                    private void onUnlinkError(int code, String msg) {
                        dismissLoadingDialog();
                        ToastUtil.getInstance().showToast(msg);
                    }
                });

            }else {
                logoutButton.setVisibility(View.GONE);
                linkStatusText.setText(getString(R.string.desktop_detail_link_status_disconnect));
            }
        }
    }

    /**
     * One help dialog is reused for every tip. Its title and content are replaced before each
     * show.
     */
    private void showHelpDialog(String title ,String content) {
        if(helpDialog==null){
            helpDialog=new GroupCreateHelpDialog();
        }
        helpDialog.setTitle(title);
        helpDialog.setContent(content);
        helpDialog.show(getSupportFragmentManager(),"HelpDialog");
    }

    /**
     * Created once with the desktop held at that moment, so later replacements of the field do not
     * reach an existing dialog. The click listener is set again before each show.
     */
    private void showToolbarDialog() {
        if(toolbarDialog==null){
            toolbarDialog=new DesktopDetailToolbarDialog(desktop);
        }
        toolbarDialog.setDesktopToolbarClickListener(viewId -> this.handleToolbarAction(viewId));
        toolbarDialog.show(getSupportFragmentManager(),"DesktopDetailToolbarDialog");
    }

    /**
     * Shows the hint bubble and slides it in from the top left over one second. On a 1080 by 2340
     * screen it starts at translation (-1080, -1170) and ends at (0, 0). The confirm text wired in
     * the normal and shared detail methods hides it.
     */
    private void showTipBubble(CharSequence tip) {
        hintText.setText(tip);
        hintText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        hintLayout.setVisibility(View.VISIBLE);
        ObjectAnimator xObj = ObjectAnimator.ofFloat(hintLayout,"translationX",-width,0);
        ObjectAnimator yObj = ObjectAnimator.ofFloat(hintLayout,"translationY",-0.5f*height,0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xObj,yObj);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Reuses one dialog instance. Confirming runs deleteDesktop, whose success closes this screen.
     */
    private void showDeleteConfirm() {
        if (deleteConfirmDialog ==null){
            deleteConfirmDialog=new SureAndCancelDialog();
        }
        deleteConfirmDialog.setNo(getString(R.string.think));
        deleteConfirmDialog.setTitle(getString(R.string.app_tip));
        deleteConfirmDialog.setContent(getString(R.string.desktop_detail_delete_tip));
        deleteConfirmDialog.show(getSupportFragmentManager(),"NewGroupAdminDialog");
        deleteConfirmDialog.setOnSureClickListener(()->deleteDesktop());
    }

    /**
     * Opens with no chat message, so no confirmation button appears.
     */
    public static void start(Context context, Desktop desktop){
        start(context,desktop,null);
    }

    /**
     * Chooses the screen by type. An unshared type 8 goes to the VPN screen, an unshared cloudy
     * device to the cloudy device screen, and type 4 to the dynamic password screen. Everything
     * else opens here, including shared type 8 desktops and shared cloudy devices. A context that
     * is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, Desktop desktop, AbstractIMMessage imMessage){
        Intent intent = null;
        if(desktop.getType() == 8 && !desktop.isShared2()){
            intent = new Intent(context, ShowDesktopVpnActivity.class);
        }else if(desktop.getType() == AbstractDesktop.DESKTOP_TYPE_CLOUDY_DEVICE && !desktop.isShared2()){
            intent = new Intent(context,ShowDesktopCloudyDeviceActivity.class);
        }else{
            intent = new Intent(context, desktop.getType() == 4 ? ShowDynamicPasswordDesktopActivity.class: ShowDesktopActivity.class);
        }
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("desktop",desktop);
        String isMessageConfirm = null, sharedKey = null;
        // With a message, the sender flag is copied first. When the message has content, its
        // confirm flag, shared key, target nickname, history id and confirm status are copied too.
        // If the content lacks the status field, getInt throws and the status stays 0.
        if (imMessage != null) {
            intent.putExtra(IS_SEND_SELF, imMessage.isSentFromSelf());
            AbstractIMMessageContent content = imMessage.getContent();
            int messageConfirmStatus = 0;
            if (content != null) {
                isMessageConfirm = content.getStringExtra(ISMESSAGECONFIRM);
                sharedKey = content.getStringExtra(SHARED_KEY);
                intent.putExtra(ISMESSAGECONFIRM,isMessageConfirm);
                intent.putExtra(SHARED_KEY,sharedKey);
                intent.putExtra(TARGET_USER_NAME,imMessage.getTargetUserNickName());
                intent.putExtra(CHAT_HISTORY_ID, imMessage.getHistoryId());
                intent.putExtra(CHAT_HISTORY_ID, imMessage.getHistoryId());
                try {
                    messageConfirmStatus = content.getInt(MESSAGECONFIRMSTATUS);
                } catch (JSONException e) {

                }
                intent.putExtra(MESSAGECONFIRMSTATUS,messageConfirmStatus);
            }
            // Which getter supplies the target domain depends on the message class. Other message
            // kinds add no domain.
            if (imMessage instanceof CoupleChatMessage) {
                intent.putExtra(TARGET_USER_DOMAIN,((CoupleChatMessage) imMessage).getTargetAtDomain());
            } else if (imMessage instanceof GroupChatMessage) {
                intent.putExtra(TARGET_USER_DOMAIN, ((GroupChatMessage) imMessage).getTargetUserAtDomain());
            }
        }
        context.startActivity(intent);
    }

    /**
     * Looks the view up on every call, so the id must exist in the current layout.
     */
    protected void setTextById(int id, String text) {
        TextView textView= findViewById(id);
        textView.setText(text);
    }

    /**
     * Caches every view before anything else, then reads the desktop and the confirmation extras.
     * A missing desktop ends the screen with a toast before any listener is wired. Otherwise it
     * wires the back, login and more buttons and colours the tab background from the skin's title
     * bar colour. It then runs bindDesktopView and setupSecondVerify in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_desktop);
        this.utilLayout= findViewById(R.id.li_util);
        this.utilLayout2= findViewById(R.id.li_util2);
        this.loginButton = findViewById(R.id.login_btn);
        this.titleText = findViewById(R.id.title_txt);
        this.visitButton = findViewById(R.id.visit_btn);
        this.intelligentButton = findViewById(R.id.btn_intelligent);
        this.faceRecognizeButton = findViewById(R.id.face_recognize);
        this.loginPropertyHint = findViewById(R.id.login_property_hint);
        this.loginPropertyLayout = findViewById(R.id.login_property);
        this.faceDetailLayout = findViewById(R.id.face_detail);
        this.bindXzLayout = findViewById(R.id.ll_desktop_bind_xz);
        this.bindLayout = findViewById(R.id.ll_bind);
        this.bindNameText = findViewById(R.id.tv_bind_name);
        this.updateBindIcon = findViewById(R.id.iv_update_bind);
        this.unbindLayout = findViewById(R.id.ll_unbind);
        this.toBindText = findViewById(R.id.tv_tobind);
        this.toolbarBack = findViewById(R.id.toolbar_back);
        this.toolbar = findViewById(R.id.toolbar);
        this.desktopNameText = findViewById(R.id.desktop_name);
        this.serverText = findViewById(R.id.desktop_server);
        this.addressLayout = findViewById(R.id.li_add);
        this.portText = findViewById(R.id.desktop_port);
        this.portLayout = findViewById(R.id.li_port);
        this.domainLayout = findViewById(R.id.li_domain);
        this.domainText = findViewById(R.id.desktop_domain);
        this.usernameText = findViewById(R.id.desktop_username);
        this.passwordText = findViewById(R.id.desktop_password);
        this.passwordEyeIcon = findViewById(R.id.desktop_password_eye);
        this.passwordRow = findViewById(R.id.desktop_password_row);
        this.usbLoginText=findViewById(R.id.tv_usblogin);
        this.usbHintIcon=findViewById(R.id.iv_usbhint);
        this.usbLoginLayout=findViewById(R.id.rl_usblogin);
        this.normalDetailLayout = findViewById(R.id.desktop_detail_normal);
        this.sharedNameText = findViewById(R.id.desktop_name_share);
        this.sharedLayout1 = findViewById(R.id.li1);
        this.sharedFromText = findViewById(R.id.desktop_shared_from);
        this.sharedLayout2 = findViewById(R.id.li2);
        this.validUntilText = findViewById(R.id.desktop_valid_until);
        this.shareRemarkText = findViewById(R.id.desktop_share_remark);
        this.sharedLayout4=findViewById(R.id.li4);
        this.allowSecondShareText=findViewById(R.id.allowSecondShare);
        this.secondShareHintIcon=findViewById(R.id.iv_hint);
        this.secondShareText=findViewById(R.id.tv_isSecondShare);
        this.loginConfigLayout=findViewById(R.id.li5);
        this.loginConfigText=findViewById(R.id.tv_loginconfig);
        this.secondScanIcon= findViewById(R.id.iv_secondsacne);
        this.secondScanText=findViewById(R.id.tv_isSecondScan);
        this.secondScanLayout=findViewById(R.id.rl_secondscan);
        this.sharedDetailLayout = findViewById(R.id.desktop_detail_shared);
        this.trialNameText = findViewById(R.id.desktop_name_trial);
        this.trialValidUntilText = findViewById(R.id.desktop_trial_valid_until);
        this.trialLayout = findViewById(R.id.desktop_trial);
        this.vpnNameText = findViewById(R.id.tv_deskname_vpn);
        this.vpnExpireText = findViewById(R.id.tv_expire_time_vpn);
        this.vpnUsernameText = findViewById(R.id.tv_username_vpn);
        this.vpnEncodeTypeText = findViewById(R.id.tv_encode_type_vpn);
        this.vpnBindNameText = findViewById(R.id.tv_bind_name_vpn);
        this.vpnUpdateBindIcon = findViewById(R.id.iv_update_bind_vpn);
        this.vpnBindLayout = findViewById(R.id.ll_bind_vpn);
        this.vpnToBindText = findViewById(R.id.tv_tobind_vpn);
        this.vpnUnbindLayout = findViewById(R.id.ll_unbind_vpn);
        this.vpnBindXzLayout = findViewById(R.id.ll_desktop_bind_xz_vpn);
        this.vpnLayout = findViewById(R.id.ll_desktop_vpn);
        this.hintText = findViewById(R.id.tv_hint);
        this.confirmText = findViewById(R.id.tvConfirm);
        this.hintLayout = findViewById(R.id.li_hint);
        this.vpnUpdateNameIcon = findViewById(R.id.iv_update_name_vpn);
        this.vpnNameFrame = findViewById(R.id.fl_deskname_vpn);
        this.vpnNameEdit = findViewById(R.id.et_deskname_vpn);
        this.containerLayout = findViewById(R.id.ll_container);
        this.secondConfirmButton = findViewById(R.id.btn_second_confirm);
        this.loginUserText = findViewById(R.id.tvLoginUser);
        this.loginUserLayout = findViewById(R.id.llLoginUser);
        this.deviceLayout = findViewById(R.id.ll_device);
        this.deviceNameText = findViewById(R.id.tv_device_name);
        this.cloudyAccountLayout = findViewById(R.id.ll_cloudy_account);
        this.cloudyAccountText = findViewById(R.id.tv_cloudy_device_account);
        this.cloudyPasswordRow = findViewById(R.id.desktop_password_row_cloudy);
        this.cloudyPasswordText = findViewById(R.id.desktop_password_cloudy);
        this.cloudyPasswordEye = findViewById(R.id.desktop_password_eye_cloudy);
        this.shareOrMeetingLayout = findViewById(R.id.ll_share_or_sharemeeting);
        this.shareOrMeetingText = findViewById(R.id.tv_share_or_sharemeeting_state);
        this.moreIcon = findViewById(R.id.iv_more);
        this.bgTabLayout = findViewById(R.id.ll_bg_tab);
        this.logoutButton = findViewById(R.id.btn_logout);
        this.linkStatusText = findViewById(R.id.desktop_link_status);

        Toolbar toolbar=findViewById(R.id.toolbar);
        titleText.setText(R.string.desktop_title);
        setSupportActionBar(toolbar);
        // Registers for the XiaoZhiDeviceInfo event; onDestroy unregisters it.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        Intent intent=getIntent();
        desktop=(Desktop) intent.getSerializableExtra("desktop");
        isMessageConfirm = intent.getStringExtra(ISMESSAGECONFIRM);
        sharedKey =intent.getStringExtra(SHARED_KEY);
        targetUserName =intent.getStringExtra(TARGET_USER_NAME);
        targetUserDomain =intent.getStringExtra(TARGET_USER_DOMAIN);
        // With no message extras, the defaults are not sent by self, history id 0 and status 0.
        isSendSelf =intent.getBooleanExtra(IS_SEND_SELF, false);
        chatHistoryId = intent.getLongExtra(CHAT_HISTORY_ID, 0L);
        messageConfirmStatus = intent.getIntExtra(MESSAGECONFIRMSTATUS, 0);
        if(this.desktop ==null){
            showToast("参数错误");
            finish();
            return;
        }
        findViewById(R.id.toolbar_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                finish();
            }
        });
        loginButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                startScanLogin();
            }
        });
        ((TextView) findViewById(R.id.desktop_share_remark)).setMovementMethod(ScrollingMovementMethod.getInstance());
        moreIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                showToolbarDialog();
            }
        });
        moreIcon.setVisibility(View.VISIBLE);
        loginButton.setGravity(Gravity.CENTER_VERTICAL);
        // The skin supplies the title bar colour as text, which is parsed here.
        int backColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        bgTabLayout.setBackgroundColor(backColor);

        // bindDesktopView must run before setupSecondVerify. It sets the login and visit
        // visibility, which a confirmation mode may then hide.
        bindDesktopView(this.desktop);
        setupSecondVerify();
        GuideUtils.INSTANCE.checkNeedShowGuide(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    /**
     * Runs on every return to the screen. The detail text and the password mask are redrawn first,
     * then the desktop is refetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDetailByType();
        refreshDesktop();
    }

    /**
     * Shared desktops show the shared block whatever their source. srcId 5 shows the trial block.
     * Everything else shows the normal block and resets the password row.
     */
    protected void showDetailByType() {
        if(desktop.isShared2()){
            showSharedDetail();
        }else if(desktop.getSrcId()==5){//显示试用
            showTrialDetail();
        }else{
            showNormalDetail();
            initPasswordToggle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateDeskTopInfo(XiaoZhiDeviceInfo event) {//小智用
        if (event == null) {
            return;
        }
        applyDeviceInfo(event);
    }

    private void showNormalDetail() {
        // Type 2 hides the visit button, and type 6 also shows the USB login row.
        if(desktop.getType()== 2){
            visitButton.setVisibility(View.GONE);
        }
        if(desktop.getType() == 6 ){
            findViewById(R.id.rl_usblogin).setVisibility(View.VISIBLE);
            visitButton.setVisibility(View.GONE);
        }
        findViewById(R.id.desktop_detail_normal).setVisibility(View.VISIBLE);
        findViewById(R.id.desktop_detail_shared).setVisibility(View.GONE);
        findViewById(R.id.desktop_trial).setVisibility(View.GONE);
        setTextById(R.id.desktop_name,desktop.getName());
        setTextById(R.id.desktop_server,desktop.getIp());
        // A null port shows an empty field instead of the text "null".
        setTextById(R.id.desktop_port,(desktop.getPort()==null)?"":(desktop.getPort() +""));
        // The domain row is shown only when a domain is set, and is cleared and hidden otherwise.
        if(!TextUtils.isEmpty(desktop.getDomain())){
            setTextById(R.id.desktop_domain,desktop.getDomain());
            domainLayout.setVisibility(View.VISIBLE);
        }else {
            setTextById(R.id.desktop_domain,"");
            domainLayout.setVisibility(View.GONE);
        }
        setTextById(R.id.desktop_username, desktop.getUserName());
        // Looks up the same hint views that onCreate already cached.
        hintText = findViewById(R.id.tv_hint);
        confirmText = findViewById(R.id.tvConfirm);
        hintLayout = findViewById(R.id.li_hint);
       findViewById(R.id.iv_usbhint).setOnClickListener(new NoDoubleClickListener() {
           @Override
           public void noDoubleClick(View view) {
               showTipBubble(getString(R.string.usb_virifylogin_hint));
           }
       });
       confirmText.setOnClickListener(new NoDoubleClickListener() {
           @Override
           public void noDoubleClick(View view) {
               hintLayout.setVisibility(View.GONE);
           }
       });
    }

    private void showScanFailDialog() {
        if (scanFailDialog ==null) {
            scanFailDialog =new ScanFailDialog();
        }
        scanFailDialog.show(getSupportFragmentManager(), "scanFailDialog");
    }

    /**
     * Fills the shared block with the name, the sharer's nickname, the remark, the address and
     * whether second sharing is allowed. A null or 0 port shows empty.
     */
    private void showSharedDetail() {
        isSecondShare=true;
        normalDetailLayout.setVisibility(View.GONE);
        sharedDetailLayout.setVisibility(View.VISIBLE);
        trialLayout.setVisibility(View.GONE);
        setTextById(R.id.desktop_name_share,desktop.getName());
        setTextById(R.id.desktop_shared_from,desktop.getFromNickName());
        setTextById(R.id.desktop_share_remark,desktop.getRemark());
        setTextById(R.id.desktop_server,desktop.getIp());
        setTextById(R.id.desktop_port,(desktop.getPort()==null||desktop.getPort()==0)?"":(desktop.getPort() +""));
        if(desktop.getType()== 2){
            visitButton.setVisibility(View.GONE);
        }
        if(!desktop.isAllowShare()){
            setTextById(R.id.tv_isSecondShare,getString(R.string.falseShare));
        }else{
            setTextById(R.id.tv_isSecondShare,getString(R.string.trueshare));
        }

        hintText = findViewById(R.id.tv_hint);
        confirmText = findViewById(R.id.tvConfirm);
        hintLayout = findViewById(R.id.li_hint);
        secondShareHintIcon=findViewById(R.id.iv_hint);
        secondShareText=findViewById(R.id.tv_isSecondShare);
        Long validUntil = desktop.getValidUntil();
        // A validUntil of 0 means no expiry, so the expiry row is hidden and its text cleared.
        // Otherwise the same human-readable time fills the value and the caption, which adds the
        // "截至" suffix.
        if (validUntil != 0L) {
            Date validUntilDate = new Date(validUntil);
            setTextById(R.id.desktop_valid_until, TimeFormatUtil.formatTimeHumanly(validUntilDate,false));
            validUntilText.setText(TimeFormatUtil.formatTimeHumanly(validUntilDate, false) + "截至");
        }else{
            utilLayout.setVisibility(View.GONE);
            setTextById(R.id.desktop_valid_until, "");
        }
        secondShareHintIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                showHelpDialog(getString(R.string.allow_secondshare),getString(R.string.hint_secondshare));
            }
        });
        confirmText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                hintLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Trial block: the expiry is formatted as yyyy-MM-dd HH:mm in the China locale, and a value of
     * 0 hides the expiry row.
     */
    private void showTrialDetail() {
        findViewById(R.id.desktop_detail_normal).setVisibility(View.GONE);
        findViewById(R.id.desktop_detail_shared).setVisibility(View.GONE);
        findViewById(R.id.desktop_trial).setVisibility(View.VISIBLE);
        setTextById(R.id.desktop_name_trial,desktop.getName());
        Long validUntil = desktop.getValidUntil();
        if (validUntil != 0L) {
            Date validUntilDate = new Date(validUntil);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String validTime = dateFormat.format(validUntilDate);
            setTextById(R.id.desktop_trial_valid_until, validTime);
        }else{
            utilLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom sheet with rebind, unbind and cancel rows. Both listeners must be set through the
     * chained setters before the sheet is shown; the outer click listener sets both when it
     * creates the sheet.
     */
    public static class UpdateBindXZDialog extends BaseBottomDialog {
        TextView updateBindText;
        TextView unbindText;
        TextView cancelText;

        BizIgnoreResultListener updateBindListener;
        BizIgnoreResultListener unbindListener;

        /**
         * Created with an empty arguments bundle. The listeners live in fields, not in the
         * arguments.
         */
        public static UpdateBindXZDialog newInstance(){
            Bundle args = new Bundle();
            UpdateBindXZDialog fragment = new UpdateBindXZDialog();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Rebind and unbind call their listeners, and cancel matches no case. Every tap, cancel
         * included, then dismisses the sheet.
         */
        private NoDoubleClickListener clickListener=new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                switch (v.getId()){
                    case R.id.tv_update_bind:
                        updateBindListener.callback();
                        break;
                    case R.id.tv_unbind:
                        unbindListener.callback();
                        break;
                }
                dismiss();
            }
        };

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_update_bindxz_select;
        }

        @Override
        protected void initView(View contentView) {
            // Binds the three rows to the same click listener, which tells them apart by view id.
            updateBindText=(TextView)contentView.findViewById(R.id.tv_update_bind);
            unbindText=(TextView)contentView.findViewById(R.id.tv_unbind);
            cancelText=(TextView)contentView.findViewById(R.id.tv_cancel);
            updateBindText.setOnClickListener(clickListener);
            unbindText.setOnClickListener(clickListener);
            cancelText.setOnClickListener(clickListener);
        }
        /**
         * Setters return this so they can be chained after newInstance.
         */
        public UpdateBindXZDialog setUnBindClickListner(BizIgnoreResultListener listener){
            this.unbindListener=listener;
            return this;
        }
        public UpdateBindXZDialog setUpdateBindClickListner(BizIgnoreResultListener listener){
            this.updateBindListener=listener;
            return this;
        }
    }
}
