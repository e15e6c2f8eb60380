/*
 * Filters chat messages posted on the EventBus and hands the remaining ones to subclasses through
 * onMsgEvent. onEvent runs off the main thread. Tip messages only update stored group state, and
 * "public_company" texts switch the current user into company mode. Messages older than the Smack
 * client's authenticated time count as offline and can cause at most one vibration. Received group
 * and one-to-one messages then get sender details from ChatUserService before onMsgEvent, which is
 * called whether that lookup succeeds or fails.
 */
package zenmeto.cn.xiaohui.im;

import android.content.ContentValues;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Timer;
import java.util.TimerTask;

import zenmeto.cn.xiaohui.im.enterprisecontact.event.PublicVersionCheckEvent;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.SettingService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhbizlib.utils.BizConstants;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class AbstractIMMessageReceiver {
    private static final String TAG = "AbstractIMMessageReceiver";

    protected CompositeDisposable disposables;

    public abstract void onMsgEvent(AbstractIMMessage imMessage);

    /**
     * Applies a group tip to the current user's cached ChatRoomEntity for that room and saves it.
     * Only the silence types change fields; the administrator and add-friend types save the entity
     * unchanged. For example, "add_silence" with chat_user_ids "u1" sets the speak limit on each
     * member whose IM user name equals "u1", and "delete_silence" clears it.
     */
    private void handleRoomStatusMessage(AbstractIMMessage imMessage) {
        if (imMessage == null) return;
        String roomDomain = imMessage.getTargetAtDomain();
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(UserService.getInstance().getCurrentUser().getUserAtDomain(), roomDomain);
        String type = imMessage.getContent().optString("type");
        String userId = imMessage.getContent().optString("chat_user_ids");
        if (!TextUtils.isEmpty(type) && this.isRoomStatusType(type)) {
            if (type.equals("all_silence")) {
                chatRoomEntity.setEnableAllSpeakLimit(true);
            } else if ("cancel_all_silence".equals(type)) {
                chatRoomEntity.setEnableAllSpeakLimit(false);
            } else if ("add_silence".equals(type) || "delete_silence".equals(type)) {
                for (RoomMember rm : chatRoomEntity.getMembers()) {
                    if (rm.getImUserName().equals(userId)) {
                        rm.setEnableSpeakLimit("add_silence".equals(type));
                    }
                }
            }
            IMChatDataDao.getInstance().saveChatRoomEntity(chatRoomEntity);
        }
    }

    private boolean isRoomStatusType(String type) {
        return "add_administarator".equals(type) || "delete_administarator".equals(type) || "add_silence".equals(type) || "delete_silence".equals(type)
                || "all_silence".equals(type) || "cancel_all_silence".equals(type) || "can_add_friend".equals(type) || "cannot_add_friend".equals(type);
    }

    /**
     * A chatlet tip content always counts as a tip, and any other non-text content never does. A
     * text content counts only when its "type" extra is a non-empty string other than "add_answer"
     * and getNumberExtra("type") returns null; "all_silence" is an example.
     */
    private boolean isTipMessage(AbstractIMMessage imMessage) {
        AbstractIMMessageContent msgContent = imMessage.getContent();
        if (msgContent instanceof AbstractIMChatletTipContent) {
            return true;
        }

        if (!(msgContent instanceof IMTextContent)) {
            return false;
        }

        Number type = msgContent.getNumberExtra("type");
        // 空串也会返回true，需要单独处理好友请求输入框那个类型：add_answer
        String bizType = msgContent.getStringExtra("type");
        if (!TextUtils.isEmpty(bizType) && bizType.equals("add_answer")) {
            return false;
        }
        if (type != null || TextUtils.isEmpty(bizType)) {
            return false;
        }
        return true;
    }

    public AbstractIMMessageReceiver() {
    }

    /**
     * Keeps a nickname the message already has, but always overwrites both avatar fields before
     * notifying.
     */
    private void onChatUserLoaded(final AbstractIMMessage imMessage, ChatUser chatUser) {
        // 群聊是无法从聊天人员表中获取用户昵称的
        if (TextUtils.isEmpty(imMessage.getTargetUserNickName())) {
            imMessage.setTargetUserNickName(chatUser.getTrueName());
        }
        imMessage.setTargetUserAvatarUrl(chatUser.getAvatarURL());
        imMessage.setTargetUserAvatarLocalPath(chatUser.getAvatarPath());
        onMsgEvent(imMessage);
    }


    private void onChatUserLoadFailed(AbstractIMMessage imMessage, int errorCode, String errorMessage) {
        Log.e(TAG, "load chat user failed:" + imMessage);
        onMsgEvent(imMessage);
    }

    /**
     * Both callbacks end in onMsgEvent, so a failed lookup still delivers the message, just
     * without the sender's nickname or avatar.
     */
    private void loadSenderAndNotify(final AbstractIMMessage imMessage, String userAtDomain, boolean foreLoadFromServer) {
        ChatUserService userService = ChatUserService.getInstance();
        userService.loadChatUser(userAtDomain, (ChatUser chatUser) -> onChatUserLoaded(imMessage, chatUser),
                (int errorCode, String errorMessage) -> onChatUserLoadFailed(imMessage, errorCode, errorMessage),
                foreLoadFromServer, false);
    }

    /**
     * Blocks further vibrations until the Timer in vibrate clears it VIBRATE_RESET_DELAY ms later;
     * it is volatile because that Timer runs on its own thread.
     */
    private volatile boolean vibrating = false;
    /**
     * Set in onEvent after the first offline-message vibration and cleared only by
     * resetVibrateOnceForOfflineMsgs.
     */
    private volatile boolean vibratedForOfflineMsgs = false;
    private static final int VIBRATE_RESET_DELAY = 1000;
    /**
     * Wait 0 ms, vibrate 250 ms, pause 250 ms, vibrate 250 ms; with repeat index -1 the pattern
     * plays once. The two aliases below share this same array.
     */
    public static final long[] VIBRATE_PATTERN = new long[]{0, 250, 250, 250};
    public static final long[] VIBRATION_PATTERN = VIBRATE_PATTERN;
    public static final long[] vibrationPattern = VIBRATE_PATTERN;

    private KeyValueDao mediaSettingDao;
    {
        this.mediaSettingDao = KeyValueDao.getDao("msg_setting_media");
    }

    /**
     * Does nothing when the media vibration setting is off (an unset value counts as on) or when a
     * vibration began less than 1000 ms ago. Each accepted call creates its own Timer, which
     * cancels itself after clearing the flag so its thread ends.
     */
    protected void vibrate() {
        //手机震动
        if(!mediaSettingDao.getBoolean(BizConstants.generateAssositeAccountKey("msg_setting_media_vib"),true)){
            return;
        }
        if (vibrating) {
            return;
        }

        vibrating = true;
        Vibrator vibrator = (Vibrator) XiaohuiApp.getApp().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PATTERN, -1);
        }
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                vibrating = false;
                timer.cancel();
            }
        }, VIBRATE_RESET_DELAY);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onEvent(IMMessageWrapper imMessageWrapper) {
        AbstractIMMessage imMessage = imMessageWrapper.getImMessage();
        if (imMessage != null) {
            // Tips never reach onMsgEvent, and only group tips update room state.
            if (isTipMessage(imMessage)) {
                if (imMessage instanceof GroupChatMessage) {
                    handleRoomStatusMessage(imMessage);
                }
                Log.e(TAG, "message is tip type message and ignore to notification");
                return;
            }

            // This runs before the offline check, so a "public_company" message is applied even
            // when it arrives offline.
            handlePublicCompanyMessage(imMessage);

            long messageCreatedTime = imMessage.getCreateTime();
            SmackClient smackClient = CommonMessageService.getInstance().getSmackClientOrNull();
            // 早于登录成功时间的消息是离线消息，不做通知；应用在前台时只震动一次
            if (smackClient != null && messageCreatedTime < smackClient.getAuthenticatedTime()) {
                if (!AppStatusUtil.isBackground() && SettingService.getInstance().getNewMessageVibrateEnable()) {
                    if (!vibratedForOfflineMsgs) {
                        vibratedForOfflineMsgs = true;
                        vibrate();
                    }
                }
                Log.v(TAG, "ignore the offline message for notification on foreground:" + imMessage);
                return;
            }
        }

        // A null message reaches the final else and is only logged. Group messages sent by this
        // user are dropped without a log.
        if (imMessage instanceof GroupChatMessage) {
            IMMessageDirect imMessageDirect = imMessage.getDirect();
            if (IMMessageDirect.receive.equals(imMessageDirect)) {
                final GroupChatMessage msg = (GroupChatMessage) imMessage;
                String userId = msg.getTargetUserAtDomain();
                String roomId = msg.getTargetAtDomain();
                GroupChatService groupChatService = GroupChatService.getInstance();
                // The callback sets the group name before the sender lookup starts, so the message
                // that reaches onMsgEvent carries both.
                groupChatService.getGroupNameIfNotExists(roomId, new GroupChatService.GroupNameListener() {
                    @Override
                    public void callback(String groupName) {
                        msg.setGroupName(groupName);
                        loadSenderAndNotify(msg, userId, false);
                    }
                }, msg.getGroupName());
            }
        } else if (imMessage instanceof CoupleChatMessage) {
            IMMessageDirect imMessageDirect = imMessage.getDirect();
            if (IMMessageDirect.receive.equals(imMessageDirect)) {
                loadSenderAndNotify(imMessage, imMessage.getTargetAtDomain(), true);
            } else {
                Log.e(TAG, "ignore the message sending from me:" + imMessage);
            }
        } else {
            Log.e(TAG, "ignore the message :" + imMessage);
        }
    }

    /**
     * Stores a one-element array built from the branchId, branchName and admin extras plus
     * fromCreateCompany true, for example
     * [{"branchId":5,"branchName":"HQ","admin":true,"fromCreateCompany":true}]. Both keys share
     * one ContentValues and one commit. UserService and the in-memory user are then updated and a
     * PublicVersionCheckEvent is posted. Any exception skips all remaining steps.
     */
    private void handlePublicCompanyMessage(AbstractIMMessage imMessage) {
        final AbstractIMMessageContent content = imMessage.getContent();
        if (content instanceof IMTextContent) {
            IMTextContent textContent = (IMTextContent) content;
            if (!TextUtils.isEmpty(textContent.getMsgType()) && textContent.getMsgType().equals("public_company")) {
                try {
                    Long branchId = textContent.getLongExtra("branchId");
                    String branchName = textContent.getStringExtra("branchName");
                    Boolean admin = textContent.getBooleanExtra("admin");
                    JSONObject jo = new JSONObject();
                    jo.put("branchId", branchId);
                    jo.put("branchName", branchName);
                    jo.put("admin", admin);
                    jo.put("fromCreateCompany", true);
                    String companies = "[" + jo.toString() + "]";
                    KeyValueDao dao = UserService.getInstance().getCurrentUserDao();
                    ContentValues values = dao.getContentValues();
                    dao.saveWithoutCommit(values, "version.public", true);
                    dao.saveWithoutCommit(values, "branchCompanies", companies);
                    dao.commit(values);
                    UserService.getInstance().setJoinCompanyList(companies);
                    User currentUser = UserService.getInstance().getCurrentUser();
                    currentUser.setPublicVersionUserInfo(companies);
                    currentUser.setPublicVersionEnable(true);
                    EventBus.getDefault().post(new PublicVersionCheckEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Allows one more vibration for the next batch of offline messages.
     */
    public void resetVibrateOnceForOfflineMsgs() {
        this.vibratedForOfflineMsgs = false;
    }
}
