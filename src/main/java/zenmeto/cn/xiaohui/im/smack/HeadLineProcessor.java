/*
 * Turns XMPP headline stanzas into app actions. A StanzaListener from getHeadLineProcessor sends
 * each stanza to handleStanza, which records the receive time and passes Message stanzas on to
 * processHeadline. processHeadline reads the custom data extension and picks one branch from its
 * type or data type: room events, call signalling, mail refresh, read receipts, server receipts,
 * operations, remark updates or grade changes. It then acknowledges the stanza ID. Most room
 * events end as notice messages posted through GroupChatMsgReceiver or as EventBus events. All
 * listeners share the singleton's set of call room IDs already seen and a main-looper Handler that
 * coalesces mail refreshes.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.event.RoomQuitOrKickedEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateUserTopListEvent;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.calling.AudioVideoCallHandler;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.MemberSetToBlackListRefreshEvent;
import zenmeto.cn.xiaohui.im.UserRemarkUpdateEvent;
import zenmeto.cn.xiaohui.im.accountassociation.NoticeBoardMessageChangedEvent;
import zenmeto.cn.xiaohui.im.bean.ReadMessageWrapper;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.grade.GroupGradeManager;
import zenmeto.cn.xiaohui.im.helper.RemoteDeleteHelper;
import zenmeto.cn.xiaohui.im.moretoone.RoomModeEvent;
import zenmeto.cn.xiaohui.im.smack.ack.AckMessageService;
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.ReceivedAVMsgEventBean;
import zenmeto.cn.xiaohui.push.PushClicker;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.json.JSONObject;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

/*
 * 类描述：处理headline消息
 */


public class HeadLineProcessor {
    private static final String LOG_TAG = "SmackClient";

    /**
     * What code of the Handler that triggers a mail info reload from the network.
     */
    private static final int MSG_LOAD_EMAIL = 1;
    /**
     * Delay in milliseconds before the dismiss-room notice is written on the IO pool.
     */
    private static final int DELAY_MILLIS = 200;

    /**
     * Eagerly created singleton, so every listener returned by getHeadLineProcessor shares
     * processingRoomIds and the handler.
     */
    private static final HeadLineProcessor INSTANCE = new HeadLineProcessor();
    /**
     * Room IDs of call invitations already handled. Entries are added in isDuplicateRoomInvite and
     * nothing shown removes them, so a given room ID is acted on at most once while the process
     * lives.
     */
    private Set<String> processingRoomIds = new HashSet<>();
    /**
     * Bound to the main looper, so loadEmailInfoFromNet runs on the UI thread whatever thread
     * posted the message. Only MSG_LOAD_EMAIL is handled and other codes are ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_EMAIL:
                    ConversationService.getInstance().loadEmailInfoFromNet();
                    break;
            }
        }
    };

    public static HeadLineProcessor getInstance(){
        return INSTANCE;
    }

    /**
     * Resolves through the application object, so it works even when no activity is showing.
     */
    private String getLocalizedString(int resId) {
        return XiaohuiApp.getApp().getString(resId);
    }

    /**
     * Check and insert happen under the instance lock, so two threads delivering the same room_id
     * cannot both pass. For example, the first call with "r1" records it and returns false, and
     * the second returns true. An empty room_id is a key like any other.
     */
    private synchronized boolean isDuplicateRoomInvite(String reqRoomId) {
        if (processingRoomIds.contains(reqRoomId)) {
            LogUtils.d(LOG_TAG,"重复邀请，roomId:" + reqRoomId);
            return true;
        } else {
            processingRoomIds.add(reqRoomId);
            return false;
        }
    }

    /**
     * Body of every listener callback. A failure to update the receive time is only logged, and
     * exceptions from processHeadline are caught and logged so one bad packet does not break the
     * listener.
     */
    private void handleStanza(XMPPAccount account, XMPPConnection connection, Stanza stanza) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
        try{
            // Done before the type check, so even non-message stanzas count as received traffic.
            // Any exception here, including one from a missing client, is only logged.
            CommonMessageService.getInstance().getSmackClient().setLastReceiveMessageTime(System.currentTimeMillis());
        }catch (Exception e){
            //设置最新接收消息时间失败只打印
            LogUtils.e(LOG_TAG, e.toString());
        }

        if(stanza instanceof org.jivesoftware.smack.packet.Message) {
            try {
                processHeadline(account, connection, (org.jivesoftware.smack.packet.Message) stanza);
            }catch (Exception e) {
                LogUtils.e(LOG_TAG, e);
            }
        }else {
            // Non-message stanzas are logged and go no further, so they are not acknowledged.
            LogUtils.w(LOG_TAG, "packet is not Message:"+stanza.toXML(null));
        }

    }

    /**
     * Each branch matches when either the outer type or the data type equals the keyword, and the
     * first match in order wins. The ack at the end is sent whatever branch ran, including an
     * empty or missing payload. An exception thrown inside a branch skips the ack and is caught by
     * handleStanza. Deferred work (delayed calls, mail load) runs after the ack has already gone
     * out.
     */
    public void processHeadline(XMPPAccount xmppAccount, XMPPConnection mConnection, org.jivesoftware.smack.packet.Message message) {
        LogUtils.d(LOG_TAG, String.format("xmppAccount=%s,stanzaId=%s,message=%s",xmppAccount.getUserName(),message.getStanzaId(),message.toXML(null)));
        // The payload is looked up by element name and namespace. The instanceof check ignores any
        // extension there that was not parsed into a DataExtension.
        ExtensionElement ext = message.getExtension("xh-data", "jabber:client");
        if (ext instanceof DataExtension) {
            String extData = ((DataExtension) ext).getData();
            if (!TextUtils.isEmpty(extData)) {
                // ExtendData wraps the raw JSON string, and the branches below read type, data
                // type, data and create time from it.
                ExtendData extendData = new ExtendData(extData);
                String type = extendData.getType();
                String dataType = extendData.getDataType();
                if ("tip".equals(type) || "tip".equals(dataType)) {
                    handleRoomEvent(xmppAccount, mConnection, message, extData, extendData);
                } else if ("calling".equals(type) || "calling".equals(extendData.getDataType())) {
                    handleCallSignal(xmppAccount, message, extendData);
                } else if ("new_calling".equals(type) || "new_calling".equals(dataType)) {
                    // 应用启动10秒内收到的呼叫信令延迟处理
                    long appStartTime = SystemTimeService.getInstance().getAppStartTime();
                    // The call is deferred when less than 10000 ms have passed since app start.
                    // For example, a signal 3000 ms after start is handled 500 ms later on the IO
                    // pool, while one at 15000 ms is handled at once on the listener thread.
                    boolean isSystemStartTime = SystemTimeService.getInstance().getAppccSystemTime() - appStartTime < 10000;
                    if (isSystemStartTime) {
                        // A deferred call still goes through the duplicate check when it runs.
                        ThreadPoolUtils.executeOnIo(() -> deferCallSignal(xmppAccount, message, extendData), 500);
                    } else {
                        handleCallSignal(xmppAccount, message, extendData);
                    }


                } else if ("new_mail".equals(type) || "new_mail".equals(dataType)) {
                    //更新邮件信息
                    handler.removeMessages(MSG_LOAD_EMAIL);
                    // Removing pending messages before re-posting debounces bursts. Three new_mail
                    // headlines arriving within 200 ms lead to a single load, 200 ms after the
                    // last one.
                    handler.sendEmptyMessageDelayed(MSG_LOAD_EMAIL, 200);
                } else if ("black_change".equals(type) || "black_change".equals(dataType)) {
                    // Carries nothing from the payload; subscribers reload the block list
                    // themselves.
                    EventBus.getDefault().post(new MemberSetToBlackListRefreshEvent());
                } else if ("dialogue_read_ack".equals(type) || "dialogue_read_ack".equals(dataType)) {
                    MessageReadStatusProcessor.getInstance().processMsgRead(xmppAccount, message, extData, extendData);
                } else if ("dialogue_read_ack_reader".equals(type) || "dialogue_read_ack_reader".equals(dataType)) {
                    // 此类型不做处理
                } else if ("server_receipt".equals(type) || "server_receipt".equals(dataType)) {
                    // sendReceiptAck throws checked exceptions, so it runs through
                    // XiaohuiException.tryCatch rather than being called directly.
                    XiaohuiException.tryCatch(()->sendReceiptAck(extendData));
                } else if("operation".equals(dataType)){
                    String operationType = extendData.getData().optString("type", "");
                    switch (operationType) {
                        case "clear_chat_msg":
                            RemoteDeleteHelper.getInstance().startDeleteSchedule();
                            break;
                        case "cof_redbadge":
                            NoticeBoardMessageChangedEvent.updateNoticeBoardMessageChangedEvent();
                            break;
                        case "yespmp_assistant":
                            // yespmp小助理同步
                            YesPMPAssistantInfoHelper.getInstance().startYesPMPAssistantRefreshSchedule(true);
                            break;
                        case "yespmp_assistant_delete":
                            // yespmp小助理移除
                            YesPMPAssistantInfoHelper.getInstance().checkYesPMPAssistantRemoveSchedule(true);
                            break;
                        case "cobot_message":
                            // 修改首页的会话内容
                            String content = extendData.getData().optString("content", "");
                            // A missing content becomes an empty tip string.
                            IMChatDataDao.getInstance().updateImCobotTip(content);
                            break;
                        default:
                            break;
                    }
                }else if("update_remark".equals(dataType)){
                    // Acts only when the new remark differs from what IMRemarkService currently
                    // returns for that user, so a repeated push with the same remark does nothing.
                    String remark = extendData.getData().optString("remark", "");
                    String imUserName = extendData.getData().optString("imUserName", "");
                    if (!Objects.equals(remark, IMRemarkService.Companion.getInstance().getTargetUserDomainName(imUserName))) {
                        IMRemarkService.Companion.getInstance().addUserRemarkList(UserService.getInstance().getCurrentUser().getUserAtDomain(),imUserName,remark);
                        // The conversation key is the user name joined to a fixed domain, the same
                        // form handleRemoveFriends builds.
                        IMRemarkService.Companion.getInstance().notifyTargetConversationUpdate(imUserName+"@im.example");
                        // The callback ignores the list; the reload is run only for its side
                        // effects inside the contacts service.
                        IMContactsService.getInstance().loadContactsListFromNet(contactList ->{} ,null);
                        EventBus.getDefault().post(new UserRemarkUpdateEvent(imUserName,remark));
                    }

                }else if("grade_update".equals(dataType)){
                    // 修改成员级别通知，更新分组头
                    String userName = extendData.getData().optString("user_name", "");
                    String chatserverId = extendData.getData().optString("chatserverId", "");
                    // A missing grade is passed on as 0.
                    int grade = extendData.getData().optInt("grade", 0);

                    String roomIdStr = extendData.getData().optString("room_id", "");
                    String roomImName = extendData.getData().optString("room_name", "");
                    // roomId 不空，并且是数字，roomImName 不空更新消息头
                    if (TextUtils.isEmpty(roomIdStr) || !TextUtils.isDigitsOnly(roomIdStr)) {
                        LogUtils.e("GroupGradeManager", "roomIdStr is empty or not number only");
                    } else if(TextUtils.isEmpty(roomImName)){
                        LogUtils.e("GroupGradeManager", "roomImName is empty ");
                    } else {
                        GroupGradeManager.getInstance().updateMemberGradeAndUI(userName, roomImName, Long.parseLong(roomIdStr), grade);
                    }
                }
            }
        } else {
            // Headlines without the extension are only logged, but they are still acknowledged.
            LogUtils.w(LOG_TAG, "headline packet without xh-data:" + message.toXML(null));
        }
        // Sent after every branch above that returns normally, so the server stops redelivering
        // this stanza ID.
        AckMessageService.getInstance().sendAck(message.getStanzaId());
    }

    /**
     * Target of the delayed task, so deferred signals take the same path as immediate ones.
     */
    private void deferCallSignal(XMPPAccount xmppAccount, org.jivesoftware.smack.packet.Message message, ExtendData extendData) {
        handleCallSignal(xmppAccount, message, extendData);
    }

    /**
     * Does nothing when there is no client or no data. A missing message_id is sent as "" and a
     * missing create_time as 0.
     */
    private static void sendReceiptAck(ExtendData extendData) throws Exception {

        SmackClient smackClient = CommonMessageService.getInstance().getSmackClient();
        if (smackClient != null && extendData.getData() != null) {
            smackClient.receiptMessageAckFromServer(extendData.getData().optString("message_id"), extendData.getData().optLong("create_time", 0));
        }
    }

    /**
     * Target of the delayed dismiss task, so the notice is written with the values captured when
     * the headline arrived.
     */
    private void deferDismissNotice(org.jivesoftware.smack.packet.Message message, String extData, JSONObject dataMap, String dismissedOrKickedMsg, XMPPAccount xmppAccount) {
        postGroupNotice(message, extData, dataMap, dismissedOrKickedMsg, xmppAccount);
    }

    /**
     * 发送群聊非加密模式事件
     */
    private static void postRoomMode(String roomAtDomain, HashMap modelBody) {
        RoomModeEvent roomModeEvent = new RoomModeEvent(roomAtDomain,
                Boolean.FALSE);
        EventBus.getDefault().post(roomModeEvent);
    }
    /**
     * The room address is room_name + "@" + muc_name; for example "g1" and "muc" give "g1@muc". A
     * missing next_join_at becomes 0 and is passed to JoinRoomProcessor as the point from which to
     * fetch. A malformed address makes JidCreate throw, and that is logged here rather than
     * propagated.
     */
    private void joinRoom(XMPPAccount xmppAccount, JSONObject dataMap, XMPPConnection mConnection) {
        String userName = xmppAccount.getUserName();

        String roomImName = dataMap.optString("room_name");
        String mucName = dataMap.optString("muc_name");
        String roomAtDomain = roomImName + "@" + mucName;
        long nextJoinAt = dataMap.optLong("next_join_at");
        try {
            EntityBareJid jid = JidCreate.entityBareFrom(roomAtDomain);
            MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(mConnection).getMultiUserChat(jid);
            LogUtils.i(LOG_TAG, "begin to join room " + roomAtDomain + " from " + nextJoinAt);
            JoinRoomProcessor.joinRoomToFetch(userName, multiUserChat,
                    nextJoinAt, roomAtDomain);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "exception null", e);
        }
    }

    /**
     * The order of steps matters. The duplicate check comes first, so a repeated invite for a room
     * is dropped before anything is recorded. The received-call info is saved before the self
     * check, so the user's own signals are recorded but never ring. With no top activity the
     * method returns after the room has been marked, so a later redelivery is dropped too.
     */
    private void handleCallSignal(XMPPAccount xmppAccount, org.jivesoftware.smack.packet.Message message, ExtendData extendData) {

        JSONObject dataMap = extendData.getData();

        String type = dataMap.optString("type");
        String room_id = dataMap.optString("room_id");
        //重复邀请时直接返回
        if (isDuplicateRoomInvite(room_id)) {
            return;
        }

        long create_room_timestamp = dataMap.optLong("create_room_timestamp");
        // Only the presence of "dt" matters, not its value; it becomes the do-not-disturb flag on
        // the call.
        boolean has = dataMap.has("dt");
        long msgCreateTime = extendData.getCreateTime();
        String chatId = dataMap.optString("chat_id");
        String trueName = dataMap.optString("true_name");
        String avatarUrl = dataMap.optString("avatar_url");
        JSONObject acrossDomainCaller = extendData.getAcrossDomainCaller();

        // A chatserver_id absent from the cross-domain caller object is saved as -1.
        ReceivedAVMsgEventBean.saveCallReceivedInfo(room_id, chatId, acrossDomainCaller.optLong("chatserver_id", -1), type);
        if (Objects.equals(xmppAccount.getUserName(), chatId)) {
            return;
        }
        // Only the two audio types are audio; every other call type is treated as video.
        boolean isAudio = "audio_call".equals(type) || "cross_audio_call".equals(type);
        CallExtra callingExtra = new CallExtra();
        callingExtra.setKey(room_id);
        callingExtra.setTimestamp(create_room_timestamp);
        callingExtra.setHost(false);
        callingExtra.setAudio(isAudio);
        callingExtra.setOpenUnDisturb(has);
        callingExtra.setMsgCreateTime(msgCreateTime);
        if (TopActivityUtils.getTopActivity() == null) {
            return;
        }
        // Types other than these four build the extra but do nothing with it.
        switch (type) {
            case "cross_video_call":
            case "cross_audio_call":
                //记录跨域邀请者的信息
                long serversId = acrossDomainCaller.optLong("chatserver_id", -1);
                String acrossFrom = acrossDomainCaller.optString("from", "");
                String acrossTo = acrossDomainCaller.optString("to", "");

                callingExtra.setChatServerId(serversId);
                callingExtra.setCurrentImUserName(acrossTo);
                callingExtra.setCurrentNickName(xmppAccount.getTrueName()); // the recall's invitation names the user
                callingExtra.setTargetUserName(acrossFrom);
                // When the flag is set, this signal only clears it and does not reach the call
                // handler; the next cross-domain signal rings normally. Only the cross-domain
                // branch looks at this flag.
                if (PushClicker.avCallPending) {
                    PushClicker.avCallPending = false;
                } else {
                    AudioVideoCallHandler.getInstance().receiveAcrossCalling(callingExtra);
                }
                break;
            case "video_call":
            case "audio_call":

                // Same-domain calls take the user's own identity from the account. The caller's
                // remark name is looked up by chat_id.
                callingExtra.setChatServerId(xmppAccount.getCompanyId());
                callingExtra.setDomainName(xmppAccount.getCompanyName());
                callingExtra.setCurrentImUserName(xmppAccount.getUserName());
                callingExtra.setCurrentNickName(xmppAccount.getTrueName());
                callingExtra.setCurrentUserAvatar(xmppAccount.getAvatarURL());
                callingExtra.setTargetUserName(chatId);
                callingExtra.setTargetAvatar(avatarUrl);
                callingExtra.setTargetRemarkName(IMRemarkService.Companion.getInstance().getTargetUserDomainName(chatId));
                callingExtra.setTargetNickName(trueName);
                AudioVideoCallHandler.getInstance().receiveCalling(callingExtra);
                break;
        }

    }

    /**
     * Dispatches on the data object's "type". Types not listed fall through and do nothing.
     */
    private void handleRoomEvent(XMPPAccount xmppAccount, XMPPConnection mConnection, org.jivesoftware.smack.packet.Message message, String extData, ExtendData extendData) {
        JSONObject dataMap = extendData.getData();
        String type = dataMap.optString("type");
        Log.d("HeadLineDebug", type+"....." + dataMap.toString());
        if ("join_room".equals(type)) {
            joinRoom(xmppAccount, dataMap, mConnection);
        } else if ("change_owner".equals(type)) {
            //群聊更换管理员修改通知
            handleChangeOwner(message, extData, dataMap,xmppAccount);
        } else if ("dismiss_room".equals(type)) {
            //群聊解散
            String dismissedOrKickedMsg = StringUtils.isNotBlank(message.getBody()) ? message.getBody() : getLocalizedString(R.string.user_im_group_dismissed);
            // The notice is written 200 ms later on the IO pool, while the quit event below is
            // posted right away, before that write.
            ThreadPoolUtils.executeOnIo(() -> deferDismissNotice(message, extData, dataMap, dismissedOrKickedMsg,xmppAccount), DELAY_MILLIS);
            EventBus.getDefault().post(new RoomQuitOrKickedEvent(dataMap, true));
        } else if ("kick_room".equals(type)) {
            //群聊被踢出
            String dismissedOrKickedMsg = StringUtils.isNotBlank(message.getBody()) ? message.getBody() : getLocalizedString(R.string.user_im_group_kicked);
            // Unlike dismissal, the kick notice is written on this thread before the quit event is
            // posted.
            postGroupNotice(message, extData, dataMap, dismissedOrKickedMsg, xmppAccount);
            EventBus.getDefault().post(new RoomQuitOrKickedEvent(dataMap, false));
        } else if ("enable_room".equals(type)) {
            // The body is passed as is and may be null; no fallback text is used here.
            handleEnableRoom(message, extData, dataMap, message.getBody(),xmppAccount);
        } else if ("room_avatar".equals(type)) {
            //修改群头像
            handleRoomAvatar(message, extData, dataMap, message.getBody(),xmppAccount);
        } else if ("remove_friends".equals(type)) {
            // 移除好友事件处理
            handleRemoveFriends(xmppAccount, dataMap);
        } else if ("group_rename".equals(type)) {
            // 修改群名字
            handleGroupRename(message, extData, dataMap,xmppAccount);
        } else if ("room_grant".equals(type)) {
            //群聊设置管理员修改通知
            postGroupNotice(message, extData, dataMap, message.getBody(), xmppAccount);
        } else if ("quit_member".equals(type)) {
            //成员退群时,群内提示
            postGroupNotice(message, extData, dataMap, message.getBody(),xmppAccount);
        } else if ("room_withdraw".equals(type)) {
            //群成员撤回逻辑
            postGroupNotice(message, extData, dataMap, message.getBody(), xmppAccount);
        } else if ("room_mode".equals(type)) {
            //群聊加密模式发生改变
            handleRoomMode(message, extData, dataMap, xmppAccount);
        } else if("user_chat_top".equals(type)){
            // 消息置顶改变通知
            if (Objects.equals(dataMap.optString("top_id_name"), "YesPMPAssistantIdentity")) {
                YesPMPAssistantInfoHelper.getInstance().headLineUpdateYesPMPAssistantTopStatus(dataMap.optBoolean("top"));
            } else {
                // The event's second argument is the data "type", which in this branch is always
                // "user_chat_top".
                UpdateUserTopListEvent updateUserTopListEvent = new UpdateUserTopListEvent(dataMap.optInt("top_type"), dataMap.optString("type"), dataMap.optBoolean("top"), dataMap.optInt("top_id"), dataMap.optString("top_id_name"));
                EventBus.getDefault().post(updateUserTopListEvent);
            }
        }
        else if(Objects.equals("read_message",type)){
            // 消息已读标志
            String dialogueId = dataMap.optString("dialogueId");
            // The steps below return early for an unknown message ID, for tip messages and for
            // group chats, so only one-to-one user messages get a read mark.
            String messageId = dataMap.optString("messageId");
            String chatType = dataMap.optString("chatType");
            //查找聊天记录
            ChatHistory chatHistoryByMessageId = IMChatDataDao.getInstance().getChatHistoryByMessageId(messageId);
            if(chatHistoryByMessageId==null){
                return;
            }
            //如果是通知消息，不需要回执
            if(chatHistoryByMessageId.getMessageType()== MessageType.tip){
                return;
            }
            //群聊不存在已读回执
            if(chatHistoryByMessageId.getChatType()==ChatType.group){
                return;
            }
            ReaderOfSenderEntity sender = IMChatDataDao.getInstance().getReadOfSenderByMsgId(messageId);
            // Updates only a sender record that is still unread, so a repeated read notice for the
            // same message changes nothing and posts no event.
            if (sender != null && !sender.getIsRead()) {
                sender.setIsRead(true);
                // 1已读 0未读
                sender.setReadNum(1);
                IMChatDataDao.getInstance().updateReaderOfSender(sender);

                // One-to-one chats have a single reader, so the count goes straight to 1.
                chatHistoryByMessageId.setReadUserNum(1);
                IMChatDataDao.getInstance().updateChatHistory(chatHistoryByMessageId);
                // The stored history is converted to a UI message and posted in a one-element
                // wrapper, so open chat screens can refresh that message.
                AbstractIMMessage transform = XMPPMessageParser.transform(chatHistoryByMessageId);
                List<AbstractIMMessage> my = new ArrayList<>();
                my.add(transform);
                ReadMessageWrapper readMessageWrapper = new ReadMessageWrapper();
                readMessageWrapper.setMessageList(my);
                EventBus.getDefault().post(readMessageWrapper);
            }
        }

    }

    /**
     * Marks the contact removed and notifies open chat screens through a local broadcast carrying
     * userAtDomain. optString returns "" rather than null for a missing user_name, so the equals
     * call below still runs; with an empty name it is true only if the account name is empty too.
     */
    private void handleRemoveFriends(XMPPAccount xmppAccount, JSONObject dataMap) {
        String username = dataMap.optString("user_name");
        String userAtDomain = username + "@im.example";
        IMContactsService.getInstance().markRemoved(userAtDomain);
        Intent intent = new Intent();
        intent.putExtra("userAtDomain", userAtDomain);
        intent.setAction(CoupleChatActivity.ACTION_STATE_CHANGE);
        LocalBroadcastManager.getInstance(XiaohuiApp.getApp()).sendBroadcast(intent);

        // 被移除的是当前用户时触发token检测
        String userName = xmppAccount.getUserName();
        String evUserName = dataMap.optString("user_name");
        if (evUserName.equals(userName)) {
            LogUtils.i(LOG_TAG, "receiver remove_friends and try to check token:" + evUserName);
            // Runs only when the removed user is the logged-in account itself.
            SmackClient.getInstance(xmppAccount).tryCheckToken();
        }
    }

    /**
     * Posts the body as a group notice without checking for a local room record, so the subject ID
     * is passed as null. The sender is the stanza's from address.
     */
    private void handleRoomAvatar(org.jivesoftware.smack.packet.Message message, String extData, JSONObject dataMap, String body, XMPPAccount xmppAccount) {
        String roomImName = dataMap.optString("room_name");
        String mucName = dataMap.optString("muc_name");
        String roomAtDomain = roomImName + "@" + mucName;

        String groupId = dataMap.optString("group_name");
        // The server-aligned clock is only the fallback; getCreateTime prefers the time carried in
        // extData.
        Date current = new Date(SystemTimeService.getInstance().getAppccSystemTime());
        Date createTime = AbstractMessageReceiver.getCreateTime(extData,current);
        String userAtDomain = xmppAccount.getUserName()+"@"+xmppAccount.getDomain();
        GroupChatMsgReceiver.getInstance().postMessage(xmppAccount.getUserName(),
                xmppAccount.getDomain(),
                roomAtDomain,
                "", body, extData,createTime,
                message.getStanzaId(), null,userAtDomain,
                message.getFrom().toString(),String.valueOf(xmppAccount.getCompanyId()), null,null, IMMessageStatus.receive_success, false,null,message);
    }

    /**
     * Reads the local room record first for its subject ID, then asks GroupChatService for the
     * room, whose success callback posts a mode event and whose errors are ignored. The notice's
     * sender is chat_id, and it is flagged as the user's own when chat_id equals user@domain.
     */
    private void handleChangeOwner(org.jivesoftware.smack.packet.Message message, String extData, JSONObject dataMap, XMPPAccount xmppAccount) {
        String roomImName = dataMap.optString("room_name");
        String mucName = dataMap.optString("muc_name");
        String roomAtDomain = roomImName + "@" + mucName;

        ChatRoomEntity userSelfChatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(xmppAccount.getUserName() + "@" + xmppAccount.getDomain(), roomAtDomain);

        GroupChatService.getInstance().getChatRoomByRoomAtDomain(roomAtDomain, (modelBody) ->
                        postRoomMode(roomAtDomain, modelBody),
                true,
                (errorCode, errorMessage) -> {
                });

        String chatId = dataMap.optString("chat_id");
        String userAtDomain = xmppAccount.getUserName() + "@" + xmppAccount.getDomain();
        boolean isMessageSelf = userAtDomain.equals(chatId);

        Date current = new Date(SystemTimeService.getInstance().getAppccSystemTime());
        Date createTime = AbstractMessageReceiver.getCreateTime(extData,current);
        GroupChatMsgReceiver.getInstance().postMessage(xmppAccount.getUserName(),
                xmppAccount.getDomain(),
                roomAtDomain,
                "", message.getBody(), extData,createTime,
                message.getStanzaId(), null,userAtDomain,
                chatId,
                String.valueOf(xmppAccount.getCompanyId()), null, userSelfChatRoomEntity == null ? null : userSelfChatRoomEntity.getSubjectId(), IMMessageStatus.receive_success, isMessageSelf,null,message);

    }

    /**
     * Shared writer for dismiss, kick, grant, quit and withdraw notices. It posts only when a
     * local room record exists, so notices for rooms unknown on this device are dropped. The text
     * to show is passed in instead of read from the message.
     */
    private void postGroupNotice(org.jivesoftware.smack.packet.Message message, String extData, JSONObject dataMap, String dismissedOrKickedMsg, XMPPAccount xmppAccount) {
        String roomImName = dataMap.optString("room_name");
        String mucName = dataMap.optString("muc_name");
        String roomAtDomain = roomImName + "@" + mucName;
        String groupId = dataMap.optString("group_name");
        Date current = new Date(SystemTimeService.getInstance().getAppccSystemTime());
        Date createTime = AbstractMessageReceiver.getCreateTime(extData,current);
        String userAtDomain = xmppAccount.getUserName()+"@"+xmppAccount.getDomain();
        ChatRoomEntity room = IMChatDataDao.getInstance().getChatRoomEntity(userAtDomain, roomAtDomain);
        if(room!=null){
            GroupChatMsgReceiver.getInstance().postMessage(xmppAccount.getUserName(),
                    xmppAccount.getDomain(),
                    roomAtDomain,
                    "", dismissedOrKickedMsg, extData,createTime,
                    message.getStanzaId(), null,userAtDomain,
                    message.getFrom().toString(),String.valueOf(xmppAccount.getCompanyId()),null,room.getSubjectId(), IMMessageStatus.receive_success, false,null,message);

        }
    }

    /**
     * Same posting as handleRoomAvatar: no room lookup, null subject ID, body passed in as is.
     */
    private void handleEnableRoom(org.jivesoftware.smack.packet.Message message, String extData, JSONObject dataMap, String body, XMPPAccount xmppAccount) {
        String roomImName = dataMap.optString("room_name");
        String mucName = dataMap.optString("muc_name");
        String roomAtDomain = roomImName + "@" + mucName;

        String groupId = dataMap.optString("group_name");

        Date current = new Date(SystemTimeService.getInstance().getAppccSystemTime());
        Date createTime = AbstractMessageReceiver.getCreateTime(extData,current);
        String userAtDomain = xmppAccount.getUserName()+"@"+xmppAccount.getDomain();
        GroupChatMsgReceiver.getInstance().postMessage(xmppAccount.getUserName(),
                xmppAccount.getDomain(),
                roomAtDomain,
                "", body, extData,createTime,
                message.getStanzaId(), null,userAtDomain,
                message.getFrom().toString(),String.valueOf(xmppAccount.getCompanyId()), null,null, IMMessageStatus.receive_success, false,null,message);
    }

    private void handleRoomMode(org.jivesoftware.smack.packet.Message message, String extData, JSONObject dataMap, XMPPAccount xmppAccount) {
        String roomImName = dataMap.optString("room_name");
        String mucName = dataMap.optString("muc_name");
        String roomAtDomain = roomImName + "@" + mucName;

        // A missing "mode" key is read as false.
        boolean mode = dataMap.optBoolean("mode");
        RoomModeEvent roomModeEvent = new RoomModeEvent(roomAtDomain, mode);
        EventBus.getDefault().post(roomModeEvent);
    }

    /**
     * Unlike the other room handlers, this builds the address from group_id and a fixed conference
     * domain rather than room_name and muc_name. It saves the new natural name before posting the
     * notice, and does nothing when the room is not stored locally.
     */
    private void handleGroupRename(org.jivesoftware.smack.packet.Message message, String extData, JSONObject dataMap, XMPPAccount xmppAccount) {
        String groupId = dataMap.optString("group_id");

        String roomAtDomain = groupId + "@conference.im.example";

        ChatRoomEntity room = IMChatDataDao.getInstance().getChatRoomEntity(xmppAccount.getUserName()+"@"+xmppAccount.getDomain(),roomAtDomain);
        if(room!=null){
            room.setNaturalName( dataMap.optString("group_name"));
            IMChatDataDao.getInstance().saveChatRoomEntity(room);

            String chatId = dataMap.optString("chat_id");
            String subject = dataMap.optString("subject");
            Date current = new Date(SystemTimeService.getInstance().getAppccSystemTime());
            Date createTime = AbstractMessageReceiver.getCreateTime(extData,current);
            String userAtDomain = xmppAccount.getUserName()+"@"+xmppAccount.getDomain();
            boolean isMessageSelf = userAtDomain.equals(chatId);
            GroupChatMsgReceiver.getInstance().postMessage(xmppAccount.getUserName(),
                    xmppAccount.getDomain(),
                    roomAtDomain,
                    "", message.getBody(), extData,createTime,
                    message.getStanzaId(), null,userAtDomain,
                    chatId,String.valueOf(xmppAccount.getCompanyId()),null,room.getSubjectId(), IMMessageStatus.receive_success, isMessageSelf,null,message);

        }
    }

    /**
     * Each call returns a new listener bound to the given account and connection, but all of them
     * share this singleton's state.
     */
    public StanzaListener getHeadLineProcessor(XMPPAccount xmppAccount, XMPPConnection mConnection) {
        return stanza -> handleStanza(xmppAccount, mConnection, stanza);
    }
}
