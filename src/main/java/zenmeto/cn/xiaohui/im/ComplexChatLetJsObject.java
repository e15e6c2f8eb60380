/*
 * Bridges a chatlet web page to native Android features through methods the page calls by name,
 * and replies later through a JsCallListener using the callback name the page supplies. Page
 * events become POST notices that are routed by the chatlet's access descriptor and sent through
 * the current chat's message service, and the "packPocket" event first goes through a payment
 * dialog. A segmented audio recorder keeps its state in shared fields: each start or resume writes
 * a new PCM segment, pause closes one, and stop merges the segments, wraps them as WAV and reports
 * the path and duration. Playback, downloads, uploads, speech-to-text and video capture all answer
 * through the same listener, so setListener must be called before the page calls anything that
 * replies.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.BaseBottomMvpDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractWebJsObjectPresenter;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebJsObjectInjector;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.dev.shortvideo.util.EndListener;
import zenmeto.cn.xiaohui.dev.shortvideo.util.ListenerUitl;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityInfo;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityService;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatLetWebViewActivity;
import zenmeto.cn.xiaohui.im.chatlet.IComplexChatLetHost;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.AbstractComplexChatletDisplayListener;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.ComplexChatLetHostDisplayListener;
import zenmeto.cn.xiaohui.im.smack.FileInfo;
import zenmeto.cn.xiaohui.im.smack.FileUploaderService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.AccessDescriptor;
import zenmeto.cn.xiaohui.model.ContentCallbackBean;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.wallet.NdbPayDialog;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayParam;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Extends the common injector, so keys that getNativeData does not handle fall through to it. The
 * presenter used throughout comes from the superclass, and its getContext() supplies the Activity
 * that several methods cast to a specific chat screen type.
 */
public class ComplexChatLetJsObject extends CommonWebJsObjectInjector {

    protected static final String LOG_TAG = "ComplexChatletJsObject";

    /**
     * Fixed JS function name for video-capture results. These arrive through shortVideoCallBack
     * together with the page's callbackId, not under a method name the page chose.
     */
    private static final String CALLBACK_FROM_NATIVE = "Chatletx.callbackFromNative";

    /**
     * Internal recording states kept in recordState. stopRecording uses them to decide whether to
     * replace or add to recordDuration, and STATE_STOP marks that a result is ready to replay. The
     * field starts at 0, which matches none of them.
     */
    private static final int STATE_START = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_RESUME = 3;
    private static final int STATE_STOP = 4;

    /**
     * Values of the "mode" key read by media(); each one selects a single recorder or player
     * operation in its switch.
     */
    public static final int MODE_TRANSLATE = 10;
    public static final int ACTION_RECORD_START = 1;
    public static final int ACTION_RECORD_PAUSE = 2;
    public static final int ACTION_RECORD_RESUME = 3;
    public static final int MODE_RECORD_START = 1;
    public static final int MODE_RECORD_PAUSE = 2;
    public static final int MODE_RECORD_RESUME = 3;
    public static final int MODE_RECORD_STOP = 4;
    public static final int MODE_PLAY_START = 5;
    public static final int MODE_PLAY_PAUSE = 6;
    public static final int MODE_PLAY_RESUME = 7;
    public static final int MODE_PLAY_STOP = 8;
    public static final int MODE_PLAY_LOCAL = 9;
    public static final int MODE_PLAY_URL = 11;

    /**
     * Receiver for every reply to the page. callBack carries a method name and a JSON object.
     * shortVideoCallBack is used only for catalog "2" file-deal results, with done fixed to true,
     * code 1 on success or 9 on failure, and a JSONArray result.
     */
    public interface JsCallListener {
        void callBack(String jsMethodName, JSONObject jsonObject);
        void shortVideoCallBack(String jsMethodName, String callbackId, Boolean done, int code, JSONArray result);
    }

    /**
     * Identifies this chatlet: dispatchEvent uses it to look up the access descriptor, and it is
     * sent as the chatlet-id parameter of every outgoing notice.
     */
    private final String chatletId;
    /**
     * May be null. close and dispatchEvent check it before use, and dispatchEvent falls back to an
     * empty message id.
     */
    private final IComplexChatLetHost chatLetHost;

    /**
     * Public, and most reply paths use it without a null check, so it must be assigned before the
     * page calls anything that answers.
     */
    public JsCallListener listener;

    /**
     * Only used to launch video capture; set it through setContext before exec is invoked.
     */
    private Context context;

    /**
     * Set to true by the record-start mode and to false by the play-stop mode. Within this class
     * only isRecordInit reads it.
     */
    private boolean recordInit;
    /**
     * Holds one of the STATE_* values; it stays 0 until the first segment starts.
     */
    private int recordState;
    /**
     * Wall-clock start of the current segment in ms; every start or resume resets it.
     */
    private long recordStartTime;
    /**
     * Accumulated recording time in ms. The record-start mode resets it to 0, and getAudioDuration
     * also falls back to it.
     */
    private long recordDuration;
    /**
     * Segment file paths in recording order, recreated by startRecording. It is null until the
     * first start, so translate or resume requires a prior start.
     */
    private List<String> recordedFiles;
    /**
     * Path of the segment being written. After stop it is replaced by the merged PCM path when
     * there were several segments, and finally by the WAV path.
     */
    private String currentFilePath;
    /**
     * Shared singleton. Pause, stop and translate call stopRecording on it, and every new segment
     * calls startRecording.
     */
    private Recorder recorder = Recorder.getInstance();
    /**
     * Result of the last completed stop, kept so that a repeated stop request gets the same answer
     * without touching the recorder.
     */
    private JSONObject recordResult;

    /**
     * Passes the presenter to the superclass and stores the chatlet id and host used by the event
     * and close paths.
     */
    public ComplexChatLetJsObject(String chatLetId, IComplexChatLetHost chatLetHost, AbstractWebJsObjectPresenter webActivity) {
        super(webActivity);
        this.chatletId = chatLetId;
        this.chatLetHost = chatLetHost;
    }

    public boolean isRecordInit() {
        return recordInit;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(JsCallListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the chatlet by cancelling the host; with a null host it only logs. Also called when
     * video capture is cancelled.
     */
    @Override
    @JavascriptInterface
    @Keep
    public void close() {
        LogUtils.i(LOG_TAG, "ComplexChatLet-Js-Close");
        if(chatLetHost != null){
            chatLetHost.cancel();
        }
    }

    /**
     * Handles only the InstantVideo service's capture action; any other service/action pair is
     * ignored with no reply. The capture result later reaches the page through
     * CALLBACK_FROM_NATIVE with this callbackId.
     */
    @JavascriptInterface
    @Keep
    public void exec(String service, String action, String callbackId, String args, String options) {
        if("InstantVideo".equals(service) && "capture".equals(action)){
            LogUtils.i(LOG_TAG, "exec: " + args + "options:" + options +"service:"+service+"action:"+action+"callbackId:"+callbackId);
            startVideoCapture(callbackId);
        }
    }

    /**
     * Wraps a reply as {code, message, data} and passes it to the listener. A null data leaves out
     * the data key, because JSONObject.put removes the mapping for null. A JSONException while
     * building is only logged, and the possibly partial object is still delivered.
     */
    public void callback(String method, int code,  String msg, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message",msg);
            json.put("data",data);
        } catch (JSONException e) {
            LogUtils.e(LOG_TAG, e.getMessage(), e);
        }
        LogUtils.i(LOG_TAG, "ComplexChatLet callback: " + method
                + "\n" + "code:" + code + "\n" + "Msg:" + msg);
        listener.callBack(method, json);
    }

    /**
     * A blank path is answered at once with code -1. Otherwise the file request runs, and its
     * success or failure handler replies later; both handlers write into the same json object.
     */
    @JavascriptInterface
    @Keep
    public void download(String filepath, String jsMethod) {
        final JSONObject json = new JSONObject();
        if (StringUtils.isBlank(filepath)) {
            try {
                json.put("code", -1);
                json.put("message", "下载路径不能为空!");
                listener.callBack(jsMethod, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ChatServerRequest.fileReqBuild().url(filepath).success(fileResponse -> onDownloadSuccess(json , jsMethod,fileResponse))
                    .fail(fileResponse -> onDownloadFailed(json , jsMethod , fileResponse)).download();
        }
    }

    /**
     * Renames the downloaded file to the path made from the app's external files directory plus
     * download/, then reports code 0 to the page.
     */
    private void onDownloadSuccess(JSONObject json , String jsMethod, FileResponse fileResponse){
        final String url = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null).getPath() + "/download/";
        File dir = fileResponse.getDownloadedFile();
        File file = new File(url);
        dir.renameTo(file);
        try {
            json.put("code", 0);
            json.put("message", "下载完成!");
            listener.callBack(jsMethod, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Passes the transport's own code and message through to the page unchanged.
     */
    private void onDownloadFailed(JSONObject json , String jsMethod, FileResponse fileResponse){
        try {
            json.put("code", fileResponse.code());
            json.put("message", fileResponse.message());
            listener.callBack(jsMethod, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the form JSON and adds the current user token before dispatch; malformed JSON is
     * answered with code 104 and a localized message. A blank form leaves jsonObject null:
     * ordinary events are still dispatched with it, but the packPocket path stops without
     * replying.
     */
    @JavascriptInterface
    @Keep
    public void fireEvent(String eventName, String formDataJson, String jsMethod) {
        LogUtils.i(LOG_TAG, "eventLabel: " + eventName + " formData:" + formDataJson + " thread:" + Thread.currentThread());
        JSONObject jsonObject = null;
        if (StringUtils.isNotBlank(formDataJson)) {
            try {
                jsonObject = new JSONObject(formDataJson);
                jsonObject.put("token",UserService.getInstance().getCurrentUserToken());
            } catch (JSONException e) {
                LogUtils.e(LOG_TAG, e.getMessage(), e);
                callback(jsMethod, 104, XiaohuiApp.getApp().getString(R.string.user_im_chatlet_form_format_invalid), null);
                return;
            }
        }
        // packPocket needs a payment confirmation before dispatch; every other event is dispatched
        // immediately.
        if (StringUtils.isNotBlank(eventName)&& "packPocket".equals(eventName)){
            // When offline, only a toast is shown and the page gets no callback.
            if (!NetworkStateUtils.isConnected(presenter.getContext())) {
                ToastUtil.getInstance().showToast(Cxt.getStr(R.string.net_error_new));
                LogUtils.i(LOG_TAG, Cxt.getStr(R.string.net_error_new));
                return;
            }
            if (jsonObject == null) {
                LogUtils.i(LOG_TAG, "json Object is null ");
                return;
            }
            NdbPayParam ndbPayParam = new NdbPayParam();
            // Amounts arrive as strings, and missing keys default to "0". For example
            // {"applyScore":"12.5","scoreNumber":"100"} gives amount 12.5 and balance 100. A
            // non-numeric value throws NumberFormatException and ends the call without a reply.
            try {
                ndbPayParam.setAmount(Double.parseDouble(jsonObject.optString("applyScore", "0")));
                ndbPayParam.setBalance(Double.parseDouble(jsonObject.optString("scoreNumber", "0")));
            } catch (NumberFormatException e) {
                LogUtils.e(LOG_TAG, e.getMessage(), e);
                return;
            }
            // bonusType becomes the password check type, or -1 when absent. The from and version
            // values are constants passed through as they are.
            ndbPayParam.setUserCheckPasswordType(jsonObject.optInt("bonusType", -1));
            ndbPayParam.setFrom(3);
            ndbPayParam.setNdbVersion(1);
            LogUtils.i(LOG_TAG, "init NdbPayDialog ");
            // Effectively final alias so that the lambda below can capture the parsed form.
            JSONObject formJson = jsonObject;
            BaseBottomMvpDialog ndbPayDialog = NdbPayDialog.newInstance(presenter.getContext(), ndbPayParam,
                    (resultCode, payMessage) -> onPayResult(eventName, jsMethod, formJson, resultCode, payMessage));
            LogUtils.i(LOG_TAG, "show NdbPayDialog ");
            // The cast requires the presenter's Activity to be an AppCompatActivity. The dialog's
            // result goes to onPayResult.
            ndbPayDialog.show(((AppCompatActivity) presenter.getContext()).getSupportFragmentManager(),
                    LOG_TAG);
        }else{
            LogUtils.i(LOG_TAG, "show NdbPayDialog ");
            dispatchEvent(eventName, jsMethod, jsonObject);
        }
    }


    /**
     * Only result code 0 dispatches the event, and -1 with the message "dismiss" answers 412. Any
     * other combination sends nothing to the page.
     */
    private void onPayResult(String eventName, String jsMethod, JSONObject jsonObject, int resultCode, String payMessage) {
        if (resultCode == 0) {
            dispatchEvent(eventName, jsMethod, jsonObject);
        }
        if (resultCode == -1 && "dismiss".equals(payMessage)) {
            callback(jsMethod, 412, "pay cancel", null);
        }
    }

    /**
     * Answers four keys through the callback and returns null for them. Any other key is delegated
     * to the superclass, and its return value comes back synchronously instead.
     */
    @Keep
    @JavascriptInterface
    public String getNativeData(String key,String jsMethod) {
        // group_member builds the member list from whichever chat screen hosts the page: a group
        // chat, a one-to-one chat, or neither (code -1).
        if ("group_member".equals(key)) {
            Activity activity = presenter.getContext();
            if (activity instanceof ChatGroupActivity) {
                String roomJid = ((ChatGroupActivity) activity).getChattingTargetAtDomain();
                User user = UserService.getInstance().getCurrentUser();
                JSONObject self = JSONConstructor.builder()
                        .put("im_uname", user.getImUser())
                        .put("avatar_url", user.getAvatarURL())
                        .put("nick_name", user.getTrueName())
                        .build();
                // A missing room jid and a missing room entity both fall through to code -2.
                if (roomJid != null) {
                    ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(roomJid);
                    if (chatRoom != null) {
                        JSONObject members = GroupChatService.getInstance().getGroupMembersJson(chatRoom, self);
                        callback(jsMethod, 0, "success", members);
                        return null;
                    }
                }
                callback(jsMethod, -2, "chat room not found", null);
            } else if (activity instanceof CoupleChatActivity) {
                CoupleChatActivity chatActivity = (CoupleChatActivity) activity;
                Boolean isDisabled = chatActivity.isDisabled;
                String roomJid = chatActivity.getChattingTargetAtDomain();
                User user = UserService.getInstance().getCurrentUser();
                JSONObject self = JSONConstructor.builder()
                        .put("im_uname", user.getImUser())
                        .put("avatar_url", user.getAvatarURL())
                        .put("nick_name", user.getTrueName())
                        .build();
                JSONArray members = new JSONArray();
                members.put(self);
                // The peer is added only when the chat is not disabled and a room jid exists, so a
                // disabled chat reports just the current user.
                if (!isDisabled && !TextUtils.isEmpty(roomJid)) {
                    if (chatActivity.isGroupConvertCoupleFromConversation) {
                        roomJid = chatActivity.targetUserName == null || chatActivity.targetUserName.contains("@") ?
                                chatActivity.targetUserName : chatActivity.targetUserName + "@im.example";
                    }
                    ContactImInfo contactImInfo = IMContactsService.getInstance().getContactInfo(user.getUserAtDomain(), roomJid);
                    JSONObject other = JSONConstructor.builder()
                            .put("im_uname", contactImInfo.getImUserName())
                            .put("avatar_url", contactImInfo.getAvatar())
                            .put("nick_name", contactImInfo.getNickName())
                            .build();
                    members.put(other);
                }
                // The one-to-one reply has a different shape from the group one: operator is the
                // current user, and content is the array of one or two members.
                JSONObject container = JSONConstructor.builder()
                        .put("operator", self)
                        .put("content", members)
                        .build();
                callback(jsMethod, 0, "success", container);
            } else {
                callback(jsMethod, -1, "failed", null);
            }
        } else if ("token".equals(key)) {
            User user = UserService.getInstance().getCurrentUser();
            callback(jsMethod, 0, "success", user.getToken());
        } else if ("userInfo".equals(key)) {
            User user = UserService.getInstance().getCurrentUser();
            ChatServerInfo chatServerInfo = ChatServerService.getInstance().getCurrentChatServer();
            JSONObject container = JSONConstructor.builder()
                    .put("im_uname", user.getImUser())
                    .put("avatar_url", user.getAvatarURL())
                    .put("true_name", user.getTrueName())
                    .put("xmpp_domain", "im.example")
                    .put("email", user.getMail())
                    .put("chat_server_id", Long.valueOf(chatServerInfo.getChatServerId()))
                    .put("chat_server_api", chatServerInfo.getChatServerApi())
                    .put("company_name", chatServerInfo.getCompanyName())
                    .put("domain", chatServerInfo.getDomain())
                    .put("company_logo_url", chatServerInfo.getCompanyLogoUrl())
                    .put("mobile", user.getMobile())
                    .build();
            callback(jsMethod, 0, "success", container);
        } else if ("ndbSetting".equals(key)) {
            NdbConfigHelper.getInstance().getPayMode((FragmentActivity) presenter.getContext(),
                    ndbPayModeBean -> onPayModeLoaded(jsMethod , ndbPayModeBean));
        } else {
            return super.getNativeData(key);
        }
        // Reached by every key handled above, whose real answers travel through callback.
        return null;
    }

    /**
     * Kotlin-style callback for the pay-mode lookup, which is why it returns Unit as null. A null
     * bean produces no reply, so the page gets nothing in that case.
     */
    private Unit onPayModeLoaded(String jsMethod , NdbPayModeBean ndbPayModeBean) {
        if (ndbPayModeBean != null) {
            JSONObject jsonObject = JSONConstructor.builder()
                    .put("id", ndbPayModeBean.getId())
                    .put("chatserverId", ndbPayModeBean.getChatserverId())
                    .put("accountMode", ndbPayModeBean.getAccountMode())
                    .put("allowCashOut", ndbPayModeBean.getAllowCashOut())
                    .put("useIntegral", ndbPayModeBean.getUseIntegral())
                    .put("enableStatus", ndbPayModeBean.getEnableStatus())
                    .put("moneyRedPacketEnable", ndbPayModeBean.getMoneyRedPacketEnable())
                    .put("balanceRedPacketEnable", ndbPayModeBean.getBalanceRedPacketEnable())
                    .put("pointRedPacketEnable", ndbPayModeBean.getPointRedPacketEnable())
                    .put("moneyLimit", ndbPayModeBean.getMoneyLimit())
                    .build();
            callback(jsMethod, 0, "success", jsonObject);
        }
        return null;
    }

    /**
     * Reads mode, filepath, offset and isContinue from the options, then runs the matching
     * operation. A mode of 0 in valid JSON throws a RuntimeException that the JSONException
     * handler does not catch, so it leaves this method. Malformed JSON or blank options leave
     * modeCode at 0 and reach the default branch, which sends an empty reply.
     */
    @JavascriptInterface
    @Keep
    public void media(String optionsJson, String jsMethod) {
        LogUtils.i(LOG_TAG, "ComplexChatLet-Js-media:" +
                optionsJson + "\nmethodName:" + jsMethod);
        int modeCode = 0;
        int offset = 0;
        String filePath = null;
        boolean isContinueRecord = true;
        if (StringUtils.isNotBlank(optionsJson)) {
            try {
                JSONObject jsonObject = new JSONObject(optionsJson);
                modeCode = jsonObject.optInt("mode");
                if (modeCode == 0) {
                    throw new RuntimeException("mode code can't be null nor zero!");
                }
                // filepath is a local path for play start and a remote URL for play url; it is
                // null when absent.
                filePath = jsonObject.optString("filepath", null);
                offset = jsonObject.optInt("offset");
                // isContinue defaults to true, so translation keeps recording unless the page says
                // otherwise.
                isContinueRecord = jsonObject.optBoolean("isContinue", true);
                LogUtils.i(LOG_TAG, "ComplexChatLet-Js-media method--data:" + optionsJson+"\tjsMethodName:"+jsMethod);
            } catch (JSONException e) {
                LogUtils.e(LOG_TAG, "ComplexChatLet-Js-media", e);
                e.printStackTrace();
            }
        }

        switch (modeCode) {
            case MODE_RECORD_START: {
                // Starting resets the accumulated duration, so time never carries over from an
                // earlier recording.
                recordInit = true;
                recordDuration = 0;
                LogUtils.i(LOG_TAG, "Js media record start");
                startRecording(jsMethod);
                break;
            }
            case MODE_RECORD_PAUSE: {
                // Pausing when the recorder is not active throws here, before any reply is sent.
                ensureRecording();
                LogUtils.i(LOG_TAG, "Js media record pause");
                pauseRecording(jsMethod);
                break;
            }
            case MODE_RECORD_RESUME: {
                LogUtils.i(LOG_TAG, "Js media record resume");
                resumeRecording(jsMethod);
                break;
            }
            case MODE_RECORD_STOP: {
                LogUtils.i(LOG_TAG, "Js media record stop");
                stopRecording(jsMethod);
                break;
            }
            case MODE_PLAY_START: {
                LogUtils.i(LOG_TAG, "Js media play start");
                startPlayback(filePath, jsMethod);
                break;
            }
            case MODE_PLAY_PAUSE: {
                LogUtils.i(LOG_TAG, "Js media play pause");
                pausePlayback(jsMethod);
                break;
            }
            case MODE_PLAY_RESUME: {
                LogUtils.i(LOG_TAG, "Js media play resume");
                resumePlayback(jsMethod);
                break;
            }
            case MODE_PLAY_STOP: {
                // Play stop also clears recordInit, so isRecordInit reports false after playback
                // ends through this mode.
                recordInit = false;
                LogUtils.i(LOG_TAG, "Js media play stop");
                stopPlayback(jsMethod);
                break;
            }
            case MODE_PLAY_LOCAL: {
                LogUtils.i(LOG_TAG, "Js media play local");
                locatePlayback(offset, jsMethod);
                break;
            }
            case MODE_TRANSLATE: {
                LogUtils.i(LOG_TAG, "Js media translate");
                translateRecording(jsMethod, isContinueRecord);
                break;
            }
            case MODE_PLAY_URL: {
                LogUtils.i(LOG_TAG, "Js media play url");
                playRemoteAudio(filePath, jsMethod);
                break;
            }
            default: {
                // Unknown modes are still answered with an empty object.
                listener.callBack(jsMethod, new JSONObject());
            }
        }
    }

    /**
     * Sends an audit result as a notice message, but only when the host is a
     * ComplexChatLetWebViewActivity; on other screens the call does nothing. The display listener
     * ignores every outcome, so the page never receives a reply.
     */
    @JavascriptInterface
    @Keep
    public void submitAudit(String callBackParamStr) {
        JSONObject jsonObject = JSONConstructor.builder(callBackParamStr).build();
        Activity a = presenter.getContext();
        if(a instanceof ComplexChatLetWebViewActivity){
            Map<String,Object> params = new HashMap<>();
            Map<String,Object> payload = new HashMap<>();
            payload.put("taskId",jsonObject.optString("taskId"));
            String chatserverId = jsonObject.optString("chatServerId");
            // An empty chatServerId in the request falls back to the current chat server's id.
            if(TextUtils.isEmpty(chatserverId)){
                payload.put("chatServerId", ChatServerService.getInstance().getCurrentChatServer().getChatServerId());
            }else{
                payload.put("chatServerId", chatserverId);
            }
            payload.put("auditComment",jsonObject.optString("auditComment"));
            payload.put("token",UserService.getInstance().getCurrentUser().getToken());
            payload.put("auditStatus",jsonObject.optString("auditStatus"));
            params.put("path","zenmeto.chatlet.auditcopyout.AuditCopyOut/submitAudit");
            params.put("payload",payload);
            params.put("method","POST");
            // ISO-8601 timestamp with offset, the same format dispatchEvent uses.
            params.put("timestamp", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            params.put("type","notice");
            params.put("chatlet-id",chatletId);
            ComplexChatLetWebViewActivity activity = (ComplexChatLetWebViewActivity)a;
            // Each submission gets a freshly generated stanza id.
            activity.getMessageService().sendComplexChatLetActionMsg(StanzaIdUtil.newStanzaId(), chatletId, "一键上云",params, null,new AbstractComplexChatletDisplayListener() {
                @Override
                public void closeHostDisplay(int code, String message, JSONObject payload) {
                }
                @Override
                public void doHiddenDisplay(int code, String message, JSONObject payload) {
                }
                @Override
                public void doHostDisplay(int code, String errMsg, String uniqueId, JSONObject payload) {
                }
            });
        }
    }

    /**
     * Returns without replying on blank input, malformed JSON, a blank or missing file, or a file
     * outside the app's external files directory. Type 1 uploads the file and replies with its URL
     * and duration; type 2 sends it for speech-to-text; type 3 goes through the file-deal endpoint
     * with catalog "1". Other types get an empty object.
     */
    @JavascriptInterface
    @Keep
    public void upload(String json, String jsMethod) {
        if(StringUtils.isNotBlank(json)){
            int catalog;
            String filePath;
            String text;
            String comment;
            try {
                JSONObject jsonObject = new JSONObject(json);
                catalog = jsonObject.optInt("type");
                filePath = jsonObject.optString("filepath");
                text = jsonObject.optString("text");
                comment = jsonObject.optString("note");
            } catch (JSONException e) {
                LogUtils.e(LOG_TAG, "upload",e);
                e.printStackTrace();
                return;
            }
            if (StringUtils.isNotBlank(filePath)) {
                File file = new File(filePath);
                // Limits uploads to existing files under the app's own external files directory.
                if (!file.exists() || !isInExternalFilesDir(file)) {
                    return;
                }
                switch (catalog) {
                    // Upload failures are only logged; the page gets no callback for them.
                    case 1:
                        // 语音上传
                        FileUploaderService.getInstance().uploadFile(file, false, 0,
                                fileInfo -> onUploadSuccess(filePath,jsMethod,fileInfo),
                                (errorCode, errorMsg) -> logUploadFailure(errorCode, errorMsg), null);
                        break;
                    case 2:
                        // 语音转文字
                        JSONObject jsonObj = new JSONObject();
                        // Whichever handler fires fills the shared jsonObj and then sends it to
                        // the page.
                        ChatServerRequest.build().url("chat/audio/translate")
                                .param("file", file)
                                .success(chatServerResponse -> onTranslateSuccess(jsonObj, jsMethod, chatServerResponse))
                                .fail(chatServerResponse -> onTranslateFailed(jsonObj,jsMethod,chatServerResponse))
                                .postFile("application/octet-stream");
                        break;
                    case 3:
                        // 一键上云
                        uploadAudioFile("1", jsMethod, "",filePath,comment,text,file);
                        break;
                    default: {
                        listener.callBack(jsMethod, new JSONObject());
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links, so a path like
     * base/audio/../x is judged by where it really points. The separator appended to the base
     * stops a sibling such as /data/files2/a from matching base /data/files, while
     * /data/files/audio/a.pcm passes. Returns false when external storage is unavailable or
     * canonicalization fails.
     */
    private static boolean isInExternalFilesDir(File file) {
        File base = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null);
        if (base == null) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            LogUtils.e(LOG_TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Failure handler for the type 1 upload; it only logs.
     */
    private static void logUploadFailure(int errorCode, String errorMsg){
        LogUtils.e(LOG_TAG, "upload file fail, " + errorCode + ", " + errorMsg);
    }

    /**
     * Reports the uploaded URL and the local file's duration in whole seconds, so 2500 ms becomes
     * 2. The finally block sends the reply even if building it failed.
     */
    private void onUploadSuccess(String filePath , String jsMethod, FileInfo fileInfo){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("url", fileInfo.getUrl());
            jsonObj.put("duration", getAudioDuration(filePath) / 1000);
            LogUtils.e(LOG_TAG, "upload file successfully");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            listener.callBack(jsMethod, jsonObj);
        }
    }

    /**
     * Copies the response code and message into the reply. If that fails, code -1 and the
     * exception message are written instead. The reply is sent from finally in every case.
     */
    private void onTranslateSuccess(JSONObject jsonObj , String jsMethod , JsonRestResponse response){
        try {
            jsonObj.put("code", response.code());
            jsonObj.put("message", response.message());
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                jsonObj.put("code", -1);
                jsonObj.put("message", e.getMessage());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } finally {
            listener.callBack(jsMethod, jsonObj);
        }
    }
    /**
     * On failure the page receives code 0 with an empty message.
     */
    private void onTranslateFailed(JSONObject jsonObj , String jsMethod , JsonRestResponse response ){
        try {
            jsonObj.put("code", 0);
            jsonObj.put("message", "");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            listener.callBack(jsMethod, jsonObj);
        }
    }

    /**
     * Catalog "1" replies through callBack with code, message and the returned file_path as url.
     * Catalog "2" fills the array in the order code, comment, file path, duration in ms, and
     * replies through shortVideoCallBack with code 1. Other catalogs send nothing.
     */
    private void onFileDealSuccess(JSONObject jsonObj , String catalog, JSONArray catalog2param ,String comment,
                                   long originaltime , String jsMethod , String callbackId , JsonRestResponse response){
        try {
            jsonObj.put("code", response.code());
            jsonObj.put("message", response.message());
            String filePath = response.optString("file_path");
            jsonObj.put("url",filePath);
            if("2".equals(catalog)) {
                catalog2param.put(response.code());
                catalog2param.put(comment);
                catalog2param.put(filePath);
                catalog2param.put(originaltime);
            }
        } catch (JSONException e) {
            // If any put fails, code -1 and the error text replace the reply; for catalog "2" the
            // array may be only partly filled when it is sent.
            e.printStackTrace();
            try {
                jsonObj.put("code", -1);
                jsonObj.put("message", e.getMessage());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } finally {
            if("1".equals(catalog)) {
                listener.callBack(jsMethod, jsonObj);
            }else if("2".equals(catalog)){
                listener.shortVideoCallBack(jsMethod,callbackId,true,1,catalog2param);
            }
        }
    }
    /**
     * Failure replies follow the same routing as success: catalog "1" gets code 0 with an empty
     * message, and catalog "2" gets shortVideoCallBack code 9 with the still-empty array.
     */
    private void onFileDealFailed(JSONObject jsonObj , String catalog, String jsMethod , String callbackId, JSONArray catalog2param, JsonRestResponse response){
        try {
            jsonObj.put("code", 0);
            jsonObj.put("message", "");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if("1".equals(catalog)) {
                listener.callBack(jsMethod, jsonObj);
            }else if("2".equals(catalog)){
                listener.shortVideoCallBack(jsMethod,callbackId,true,9,catalog2param);
            }

        }
    }

    /**
     * Returns a constant that does not reflect the object's state.
     */
    @Override
    public String toString() {
        return "$xiaohui";
    }

    /**
     * Closes the current segment and sends it for speech-to-text through upload type 2. With
     * isContinue a new segment starts first, so the finished one is second from last: [a, b]
     * becomes [a, b, c], and index 3 - 2 = 1 picks b. Without it the list stays [a, b] and b is
     * picked as the last. beginSegment sets the state back to START, so a later stop replaces
     * recordDuration instead of adding to it.
     */
    private void translateRecording(String jsMethod, boolean isContinue) {
        recorder.stopRecording();
        if (isContinue) {
            beginSegment();
        }
        String filePath = recordedFiles.get(recordedFiles.size() - (isContinue ? 2 : 1));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 2);
            jsonObject.put("filepath", filePath);
            upload(jsonObject.toString(), jsMethod);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(LOG_TAG, e.getMessage());
        }
        LogUtils.i(LOG_TAG, "translate:" + isContinue+"\njsMethod:"+jsMethod);
    }

    /**
     * The parameter holds a URL, not JSON, and must not be null. The name after the last "/"
     * becomes the cache file under the external audio directory, so ".../voice/clip.amr" is stored
     * as audio/clip.amr. A cached file plays at once; otherwise it is downloaded first.
     */
    private void playRemoteAudio(String optionsJson, String jsMethod) {
        String audioName = optionsJson.substring(optionsJson.lastIndexOf("/") + 1, optionsJson.length());
        String dirPath = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null).getPath() + "/audio/";
        String filePath = dirPath + audioName;
        File file = new File(filePath);
        if (!file.exists()) {
            ChatServerRequest.fileReqBuild().url(optionsJson)
                    .successOnMainThread(true)
                    .success(fileResponse -> onAudioDownloaded(dirPath, file, filePath, jsMethod, fileResponse))
                    .fail(fileResponse -> onAudioDownloadFailed(jsMethod, fileResponse))
                    .download();
        } else {
            startPlayback(filePath, jsMethod);
        }

    }

    /**
     * Runs on the main thread, as requested above. Creates the audio directory if needed, moves
     * the download into the cache path and starts playback.
     */
    private void onAudioDownloaded(String dirPath, File audioFile, String filePath, String jsMethod, FileResponse fileResponse){
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File downloadedFile = fileResponse.getDownloadedFile();
        downloadedFile.renameTo(audioFile);
        startPlayback(filePath, jsMethod);
    }

    /**
     * A failed download is answered with an empty object, the same shape as a finished playback.
     */
    private void onAudioDownloadFailed(String jsMethod , FileResponse fileResponse){
        LogUtils.e(LOG_TAG, "");
        listener.callBack(jsMethod, new JSONObject());
    }

    /**
     * Unlike pause, resume and stop, starting does not reply at once; the page gets an empty
     * object when MediaManager reports completion.
     */
    private void startPlayback(String optionsJson, String jsMethod) {
        MediaManager.getInstance().playSound(optionsJson, AudioManager.STREAM_MUSIC, mediaPlayer -> onPlayCompleted(jsMethod, mediaPlayer));
        LogUtils.i(LOG_TAG, "playing start:" + optionsJson+"\njsMethod:"+jsMethod);
    }

    private void onPlayCompleted(String jsMethod, MediaPlayer mediaPlayer){
        listener.callBack(jsMethod, new JSONObject());
    }

    /**
     * Stops and releases the shared player, then replies immediately.
     */
    private void stopPlayback(String jsMethod) {
        MediaManager.getInstance().stop();
        MediaManager.getInstance().release();
        listener.callBack(jsMethod, new JSONObject());
        LogUtils.i(LOG_TAG, "playing stop:" + jsMethod);
    }

    private void resumePlayback(String jsMethod) {
        MediaManager.getInstance().resume();
        listener.callBack(jsMethod, new JSONObject());
        LogUtils.i(LOG_TAG, "playing resume:" + jsMethod);
    }

    private void pausePlayback(String jsMethod) {
        MediaManager.getInstance().pause();
        listener.callBack(jsMethod, new JSONObject());
        LogUtils.i(LOG_TAG, "playing pause:" + jsMethod);
    }

    /**
     * The offset arrives in seconds and is converted to milliseconds, so 12 seeks to 12000.
     */
    private void locatePlayback(int offset, String jsMethod) {
        MediaManager.getInstance().locate(offset * 1000);
        listener.callBack(jsMethod, new JSONObject());
        LogUtils.i(LOG_TAG, "playing locate:" + offset +"\njsMethod:"+jsMethod);
    }


    /**
     * Routes a page event to the chatlet server. The access descriptor for chatletId names the
     * event's callback URL, and the request path is the descriptor's full name, a slash, then that
     * URL. A missing descriptor or a missing event both answer 105. The notice is sent only when
     * the host Activity is an AbstractChatActivity; on other screens nothing is sent and no reply
     * is made.
     */
    private void dispatchEvent(String complexChatEvent, String jsMethod, JSONObject requestJson) {
        AccessDescriptorService descriptorService = AccessDescriptorService.getInstance();
        AccessDescriptor accessDescriptor = descriptorService.findById(chatletId);
        if (accessDescriptor != null) {
            ContentCallbackBean contentCallback = descriptorService.findEvent(accessDescriptor, complexChatEvent);
            if (contentCallback != null) {
                Map<String,Object> params = new HashMap<>();
                params.put("chatlet-id",chatletId);
                params.put("payload", requestJson);
                params.put("type", "notice");
                params.put("method", "POST");
                params.put("path", accessDescriptor.getFullName() + "/" + contentCallback.getUrl());
                params.put("timestamp", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                // The host issues the message id. Without a host an empty id is used, and that id
                // is also passed to the display listener.
                String uniqueId = chatLetHost != null ? chatLetHost.newMessageId() : "";
                Map<String,Serializable> anonymityMap = null;
                Activity ctx = presenter.getContext();
                if (ctx instanceof AbstractChatActivity) {
                    AbstractIMMessageService messageService =  ((AbstractChatActivity) ctx).getMessageService();
                    // Group chats attach the room's anonymity settings, found first by the room
                    // jid and then by its imRoomId. A missing room or missing settings leaves the
                    // map null.
                    if(ctx instanceof ChatGroupActivity) {
                        String roomJid = ((ChatGroupActivity) ctx).getChattingTargetAtDomain();
                        if (roomJid != null) {
                            ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(roomJid);
                            if (chatRoom != null) {
                                AnonymityInfo anonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(chatRoom.getImRoomId());
                                if (anonymityInfo != null) {
                                    anonymityMap = anonymityInfo.getAnonymityMap();
                                }

                            }
                        }
                    }
                    if (ctx instanceof CoupleChatActivity) {
                        CoupleChatActivity coupleChatActivity = (CoupleChatActivity) ctx;
                        // Chats converted from a group, or m2o rooms of type 4 or 5, carry only an
                        // isMultiChat flag of 1 or 0 taken from the message service.
                        if(coupleChatActivity.isGroupConvertCoupleFromConversation
                                || (coupleChatActivity.m2oChatRoom != null
                                && (coupleChatActivity.m2oChatRoom.getRoomType() == 4
                                || coupleChatActivity.m2oChatRoom.getRoomType() == 5))){
                            anonymityMap = new HashMap<>();
                            anonymityMap.put("isMultiChat",coupleChatActivity.getMessageService().isMultiChat() ? 1 : 0);
                        }
                    }
                    messageService.getDisplay(
                            uniqueId, chatletId, accessDescriptor.getShortName(), params, anonymityMap, new ComplexChatLetHostDisplayListener(chatLetHost, uniqueId){
                                @Override
                                public void doHiddenDisplay(int resId, String stanzaId, JSONObject display) {
                                    // resId 0 means success: an "ajax" display returns its payload
                                    // object to the page, and anything else returns null data. A
                                    // non-zero resId is read as a string resource and answered as
                                    // code 106 with that text.
                                    if (resId == 0) {
                                        if (display != null && Objects.equals(display.optString("type"), "ajax")) {
                                            // The route request is chosen by the page's callback
                                            // name, not the event name; any name other than these
                                            // two sends no route request.
                                            switch (jsMethod) {
                                                case "saveFeedBack":      // 保存意见返回
                                                    IntegralToolRouteServiceImpl.newInstance().doRequest("P1500","T1510");
                                                    break;
                                                case "packPocket":        // 发红包事件返回
                                                    IntegralToolRouteServiceImpl.newInstance().doRequest("P1500","T1514");
                                                    break;
                                                default:
                                                    break;
                                            }
                                            ComplexChatLetJsObject.this.callback(jsMethod, 0, "", display.optJSONObject("payload"));
                                        } else {
                                            ComplexChatLetJsObject.this.callback(jsMethod, 0, "", null);
                                        }
                                    } else {
                                        ComplexChatLetJsObject.this.callback(jsMethod, 106, getResString(resId), null);
                                    }
                                }
                            }
                    );
                }
            } else {
                callback(jsMethod, 105, "event callback not found", null);
                LogUtils.e(LOG_TAG, "event callback not found");
            }
        } else {
            callback(jsMethod, 105, "event callback not found", null);
            LogUtils.e(LOG_TAG, "access descriptor not found");
        }
    }

    /**
     * Starts a fresh segment in the START state; used both for a new recording and when
     * translation continues recording.
     */
    private void beginSegment() {
        startSegment(false);
    }

    /**
     * Creates the audio directory on demand and names the segment audio_<current ms>.pcm. It
     * appends the path to recordedFiles, starts the recorder on it, then takes recordStartTime.
     * The state becomes RESUME or START depending on the caller.
     */
    private void startSegment(boolean isResume) {
        String dirPath = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null).getPath() + "/audio/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Merge order comes from the order of recordedFiles, not from these time-based names.
        currentFilePath = dirPath + "audio_" + System.currentTimeMillis() + ".pcm";
        recordedFiles.add(currentFilePath);
        recorder.startRecording(currentFilePath);
        recordStartTime = System.currentTimeMillis();
        if (isResume) {
            recordState = STATE_RESUME;
        } else {
            recordState = STATE_START;
        }
        LogUtils.i(LOG_TAG, "recording start--time:" + recordStartTime+"\tfilePath:"+currentFilePath+"\tisResume:"+isResume);
    }

    /**
     * Replaces the segment list, so files from an earlier recording are no longer merged, then
     * replies immediately with an empty object.
     */
    private void startRecording(String jsMethod) {
        recordedFiles = new ArrayList<>();
        beginSegment();
        listener.callBack(jsMethod, new JSONObject());
        LogUtils.i(LOG_TAG, "recording start:" + jsMethod);
    }

    /**
     * Repeated stops are idempotent: once the state is STOP, the stored recordResult is replayed
     * and the recorder is left alone.
     */
    private void stopRecording(String jsMethod) {

        if(recordState == STATE_STOP){
            LogUtils.i(LOG_TAG, "multiClick record stop:" + jsMethod);
            if(listener != null && recordResult != null){
                LogUtils.i(LOG_TAG, "multiClick record stop---call back immediately"+recordResult);
                listener.callBack(jsMethod, recordResult);
            }
            return;
        }
        // From START, the elapsed segment time replaces recordDuration; from RESUME or PAUSE, the
        // time since recordStartTime is added. For example, start at 0, pause at 3000 (3000 ms),
        // resume at 5000 and stop at 9000 gives 3000 + 4000 = 7000 ms.
        recorder.stopRecording();
        if (recordState == STATE_START) {
            recordDuration = System.currentTimeMillis() - recordStartTime;
            recordState = STATE_STOP;
            LogUtils.i(LOG_TAG, "recording stop:" + jsMethod+"--origin status:start");
        }else if (recordState == STATE_RESUME || recordState == STATE_PAUSE) {
            recordDuration += System.currentTimeMillis() - recordStartTime;
            recordState = STATE_STOP;
            LogUtils.i(LOG_TAG, "recording stop:" + jsMethod+"--origin status:resume or pause");
        }

        // Merging may change currentFilePath to the combined PCM. The WAV is then written next to
        // that file with the extension swapped, so audio_final_123.pcm becomes
        // audio_final_123.wav.
        mergeRecordedFiles();
        String oldPath = currentFilePath;
        String targetPath = oldPath.substring(0, oldPath.lastIndexOf(".")) + ".wav";
        convertPcmToWav(currentFilePath, targetPath, false);
        currentFilePath = targetPath;
        // code is stored as the string "0", unlike the numeric codes elsewhere, and duration is in
        // whole seconds from getAudioDuration. The reply goes out from finally even if a put
        // failed.
        recordResult = new JSONObject();
        try {
            recordResult.put("code", "0");
            recordResult.put("filepath", currentFilePath);
            recordResult.put("duration", getAudioDuration(currentFilePath) / 1000);
            LogUtils.i(LOG_TAG, "recording stop--preparing data callback:" + jsMethod+"--duration:"+recordDuration+"--StartTime:"+recordStartTime+"\nFilePath:"+currentFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LOG_TAG, e.getMessage());
        } finally {
            if(listener != null){
                listener.callBack(jsMethod, recordResult);
            }
        }
    }

    /**
     * Opens the video capture screen using the context set through setContext. Cancelling closes
     * the chatlet through close(). Finishing uploads the video to the file-deal endpoint as
     * catalog "2", with the title as comment, and answers through CALLBACK_FROM_NATIVE with the
     * page's callbackId.
     */
    private void startVideoCapture(String callbackId) {
        ListenerUitl.getInstance().startVideoActivity(context, new EndListener() {
            @Override
            public void cancel() {
                ComplexChatLetJsObject.this.close();
            }

            @Override
            public void finish(String title, String video_uri, String thumbsro_path) {
                File file = new File(video_uri);
                LogUtils.i(LOG_TAG, "finish: " + title + "video:"+video_uri+"photouri"+thumbsro_path);
                uploadAudioFile("2", CALLBACK_FROM_NATIVE, callbackId,video_uri,title,"",file);
            }
        });
    }

    /**
     * Throws if the shared recorder is not currently recording; nothing in this class catches it.
     */
    private void ensureRecording() {
        if (!recorder.isRecording()) {
            throw new RuntimeException("error, there's no recording");
        }
    }

    /**
     * Opens a new segment instead of continuing the old file, so each pause/resume pair adds one
     * file for mergeRecordedFiles; then replies immediately. recordedFiles must already exist from
     * a record start.
     */
    private void resumeRecording(String jsMethod) {
        startSegment(true);
        listener.callBack(jsMethod, new JSONObject());
        LogUtils.i(LOG_TAG, "recording resume:" + jsMethod+"--duration:"+recordDuration+"--StartTime:"+recordStartTime);
    }

    /**
     * Adds the elapsed segment time before stopping. The recordStartTime >= 1 check skips the
     * addition while the field is still 0 because no segment has started. The reply is sent before
     * the state changes to PAUSE.
     */
    private void pauseRecording(String jsMethod) {
        if (recordStartTime >= 1) {
            recordDuration += (System.currentTimeMillis() - recordStartTime);
        }
        recorder.stopRecording();
        listener.callBack(jsMethod, new JSONObject());
        recordState = STATE_PAUSE;
        LogUtils.i(LOG_TAG, "recording pause:" + jsMethod+"--duration:"+recordDuration+"--StartTime:"+recordStartTime);
    }

    /**
     * Posts a file as an octet-stream to the file-deal endpoint with the user token and catalog;
     * file_content and comment are added only when not blank. duration is measured here in ms, and
     * record_time is the current time in ms. jsonObj and jsonArr are created per call and filled
     * by whichever handler runs; that handler picks callBack or shortVideoCallBack by catalog.
     */
    private void uploadAudioFile(String catalog , String jsMethod , String callbackId, String filePath, String comment ,
                                 String text , File file) {
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build();
        requestWrapper.url("business/user/space/file/deal")
                .param("file", file)
                .param("token", UserService.getInstance().getCurrentUser().getToken())
                .param("catalog",catalog);
        if(StringUtils.isNotBlank(text)){
            requestWrapper.param("file_content",text);
        }
        if(StringUtils.isNotBlank(comment)){
            requestWrapper.param("comment",comment);
        }
        long duration2 = getAudioDuration(filePath);
        requestWrapper.param("record_time",""+System.currentTimeMillis())
                .param("duration", ""+duration2)
                .success(chatServerResponse -> onFileDealSuccess(jsonObj , catalog , jsonArr ,comment,duration2,jsMethod,callbackId,chatServerResponse))
                .fail(chatServerResponse -> onFileDealFailed(jsonObj,catalog,jsMethod,callbackId, jsonArr, chatServerResponse))
                .postFile("application/octet-stream");
    }

    /**
     * With zero or one segment nothing is merged, and currentFilePath still names the single
     * segment. Otherwise every existing segment is appended in recording order to a new
     * audio_final_<ms>.pcm. currentFilePath points to that file before any bytes are written, so
     * conversion uses it even if copying fails part way.
     */
    private void mergeRecordedFiles() {
        if (recordedFiles == null || recordedFiles.size() <= 1) {
            return;
        }
        String finalPath = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null).getPath() + "/audio/audio_final_" + System.currentTimeMillis() + ".pcm";
        currentFilePath = finalPath;
        File finalFile = new File(finalPath);
        if (finalFile.exists()) {
            finalFile.delete();
        }
        BufferedOutputStream outputStream = null;
        try {
            finalFile.createNewFile();
            outputStream = new BufferedOutputStream(new FileOutputStream(finalFile));
            byte[] buffer = new byte[1024];
            File tempFile = null;
            // Missing segments are skipped, and a read error in one segment is logged while the
            // remaining segments are still appended. The segments are treated as headerless PCM,
            // as in convertPcmToWav, so byte concatenation joins them into one stream.
            for (String tempPath : recordedFiles) {
                tempFile = new File(tempPath);
                if (!tempFile.exists()) {
                    continue;
                }
                BufferedInputStream inputStream = null;
                try {
                    inputStream = new BufferedInputStream(new FileInputStream(tempFile));
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, e.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            LogUtils.e(LOG_TAG, e.getMessage());
                        }
                    }
                }
            }
            outputStream.flush();
        } catch (IOException e) {
            LogUtils.e(LOG_TAG, e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Wraps a 16-bit mono 8 kHz PCM file in a 44-byte WAV header.
     */
    @SuppressWarnings("SameParameterValue")
    private boolean convertPcmToWav(String pcmfilePath, String wavfilePath, boolean deletePcmFile) {
        // Returns false without writing when the PCM file is missing, when the header cannot be
        // built or is not 44 bytes long, or when copying fails. Any existing WAV at the target
        // path is deleted first.
        File pcmFile = new File(pcmfilePath);
        if (!pcmFile.exists()) {
            return false;
        }
        // The whole PCM file becomes the data chunk: 32000 bytes give a dataSize of 32000 and a
        // RIFF size of 36 + 32000 = 32036.
        int totalAudioLen = (int) pcmFile.length();
        int longSampleRate = 8000;
        WaveHeader header = new WaveHeader();
        // RIFF chunk size: data size plus the rest of the header
        header.fileLength = 36 + totalAudioLen;
        // fmt chunk size for PCM
        header.fmtChunkSize = 16;
        header.bitsPerSample = 16;
        // PCM format, mono
        header.channels = 1;
        header.formatTag = 1;
        header.sampleRate = longSampleRate;
        // Bytes per second are 8000 samples × 2 bytes × 1 channel = 16000, so 32000 data bytes are
        // 2 seconds of audio; blockAlign is 2 bytes per sample frame.
        header.byteRate = longSampleRate * (short) (16 * 1) / 8;
        header.blockAlign = (short) (16 * 1 / 8);
        // Data chunk size
        header.dataSize = totalAudioLen;
        byte[] headinfo;
        try {
            headinfo = header.getHeader();
        } catch (IOException e) {
            LogUtils.e("PcmToWav", e.getMessage());
            return false;
        }
        if (headinfo.length != 44)
            return false;
        File saveFile = new File(wavfilePath);
        if (saveFile.exists())
            saveFile.delete();
        InputStream in;
        OutputStream out;
        try {
            // 先写文件头
            int filePerCount = 1024;
            byte[] data = new byte[filePerCount];
            in = new BufferedInputStream(new FileInputStream(pcmFile));
            out = new BufferedOutputStream(new FileOutputStream(wavfilePath));
            out.write(headinfo, 0, headinfo.length);
            // 写文件体
            int read;
            // The body is copied in 1 KB chunks and lands at offset 44, directly after the header.
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            LogUtils.e("PcmToWav", e.getMessage());
            return false;
        }
        // The PCM source is kept unless deletePcmFile is set; stopRecording passes false.
        if (deletePcmFile) {
            pcmFile.delete();
        }
        LogUtils.i("PcmToWav", "makePCMFileToWAVFile" + "success!" + (new SimpleDateFormat("yyyy-MM-dd hh:mm"))
                .format(new Date()));
        return true;
    }

    /**
     * Returns milliseconds from the file's metadata, with fallbacks. A non-positive metadata
     * duration is estimated from size and bitrate: 32044 bytes at 128000 bit/s give 32044 × 8 ×
     * 1000 / 128000 = 2002 ms. If the result is still non-positive, it becomes recordDuration when
     * that is positive, otherwise 1000.
     */
    private long getAudioDuration(String filePath){
        long fileLength = new File(filePath).length();
        long duration = 0;
        MediaMetadataRetriever retriever = null;
        long bitRate = 0;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String bitRateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // Long.valueOf throws when the duration key is missing. The catch below repeats the
            // estimate only when the bitrate had already been parsed before the failure.
            duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            bitRate = Long.parseLong(bitRateStr);
            LogUtils.i(LOG_TAG,"获取音频文件长度："+filePath+"\nduration："+duration+"\nbitRate："+bitRate+"\nrecordDurationTmp:"+recordDuration);
            if(duration<=0 && bitRate>0){
                duration = (fileLength * 8 * 1000) / bitRate;
                LogUtils.i(LOG_TAG, "获取音频长度校正："+duration);
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG,"getAudioDurationError", e);
            if(duration<=0 && bitRate>0){
                duration = (fileLength * 8 * 1000) / bitRate;
                LogUtils.i(LOG_TAG, "获取音频长度校正："+duration);
            }
        }finally {
            // The retriever is released in every case; a failing release is only logged.
            if(retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG,"getAudioDuration--Error", e);
                }
            }

        }
        if(duration <= 0){
            if(recordDuration > 0){
                LogUtils.i(LOG_TAG, "getAudioDurationFileError-Try-Get-Tmp:"+recordDuration);
                duration = recordDuration;
            }else {
                duration = 1000;
            }
        }
        LogUtils.i(LOG_TAG, "duration:" + duration+"\nrecordDurationTmp:"+recordDuration);
        // A result under one second is replaced by recordDuration when that is at least 1000, so
        // 800 ms with recordDuration 2500 returns 2500. recordDuration belongs to the recorder, so
        // this also applies when measuring uploaded videos.
        if(duration< 1000 && recordDuration >= 1000){
            LogUtils.i(LOG_TAG, "duration is minus than one second("+recordDuration+")...try reset the recordDurationTmp:" + recordDuration);
            duration = recordDuration;
        }
        return duration;
    }

    /**
     * Looks up a string resource through the application; used for error texts whose id comes from
     * the display listener.
     */
    private String getResString(int resid){
        return XiaohuiApp.getApp().getString(resid);
    }
}
