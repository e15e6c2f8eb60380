/*
 * Handles incoming one-to-one XMPP chat messages, turning each accepted stanza into a stored chat
 * record and an EventBus event. doReceivedMessage drops duplicates and expired self-destructing
 * messages, then works out sender and receiver from the xh-data extension. It routes chatlet,
 * headline, call-signalling and sync-delete payloads to their handlers, and everything else to
 * doPost. doPost resolves withdraw state and nickname, records read-tracking rows, and builds the
 * message through prepareImMessage, which saves the history, settles read status, schedules
 * destruction and starts image downloads. Image and sticker messages reach the bus from their
 * download callbacks instead of from doPost.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.calling.AVCallData;
import zenmeto.cn.xiaohui.calling.AudioVideoCallHandler;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.embed.EmbedmentInfo;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMComplexChatletSticker;
import zenmeto.cn.xiaohui.im.IMMessageWrapper;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.smack.ack.AckMessageService;
import zenmeto.cn.xiaohui.im.smack.log.MsgReceiveAndUpdateConvLog;
import zenmeto.cn.xiaohui.im.utils.AutoAudioMsgPlayHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.AndroidUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * Receiver for single-user chat stanzas, used as one shared instance; the per-stanza values are
 * passed along as parameters, and the instance keeps no per-stanza fields.
 */
public class CoupleChatMsgReceiver extends AbstractMessageReceiver {

    private static final String TAG = "SmackClient";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static CoupleChatMsgReceiver sInstance = new CoupleChatMsgReceiver();

    public static CoupleChatMsgReceiver getInstance() {
        return sInstance;
    }

    /**
     * Posts a chatlet tip only in three cases: no forward value but a non-blank "tip" in the data;
     * a forward of "broadcast"; or a forward of "error" or "reject" where the sender is the user's
     * own account. The caller passes its own account in the slot named userRealAtDomain and the
     * peer in the slot named userAtDomain. Arguments then go to doPost in the same order, so the
     * roles come back out unchanged.
     */
    private void doPostIfNeeded(String from, Message message, String userName, String domain, String realUserAtDomain, String to, String userAtDomain, String userNickName, boolean isSendFromMe, String userRealAtDomain, String content, ExtendData extendData, MessageType messageType, String fromAvatar, String fromCompanyId, String fromXhId, String messageBody, Date timeSend, Date date, long destroyTime) {
        boolean notEmptyRegFlag = TextUtils.isEmpty(from) && StringUtils.isNotBlank(extendData.getData().optString("tip"));
        boolean broadCastFlag = "broadcast".equals(from);
        boolean errorOrSelfFlag = ("error".equals(from) || "reject".equals(from)) && userRealAtDomain.equals(realUserAtDomain);
        if (notEmptyRegFlag || broadCastFlag || errorOrSelfFlag) {
            doPost(message, userName, domain, realUserAtDomain, to, userAtDomain, userNickName, isSendFromMe, userRealAtDomain, content, extendData, messageType, fromAvatar, fromCompanyId, fromXhId, messageBody, timeSend, date, destroyTime, null);
        }
    }


    /**
     * The fetched contact list is ignored; the wrapper is posted as soon as the refresh returns.
     */
    private static void postWrapperToBus(IMMessageWrapper wrapper, List<?> list) {
        EventBus.getDefault().post(wrapper);
    }

    /**
     * A failed contact refresh still posts the wrapper, so delivery never waits on the network
     * succeeding.
     */
    private static void postWrapperOnError(IMMessageWrapper wrapper, int errorCode, String errorMsg) {
        EventBus.getDefault().post(wrapper);
    }

    /**
     * Download callbacks post the message whether or not the download failed, because doPost
     * skipped the immediate post for these content types.
     */
    private void onImageDownloaded(AbstractIMMessage message, int errorCode, String errorMsg, File localFile) {
        eventBusPost(message);

    }

    private void onStickerDownloaded(AbstractIMMessage message, int errorCode, String errorMsg, File localFile) {
        eventBusPost(message);
    }

    private void onEmojiStickerDownloaded(AbstractIMMessage message, int errorCode, String errorMsg, File localFile) {
        eventBusPost(message);
    }

    /**
     * When the peer is not yet a local contact, the wrapper is held until the contact list is
     * reloaded from the network, so listeners can resolve the sender. Known contacts are posted at
     * once.
     */
    @Override
    protected void deliverMessage(IMMessageWrapper wrapper) {
        IMContactsService imContactsService = IMContactsService.getInstance();
        AbstractIMMessage imMessage = wrapper.getImMessage();
        if (!imContactsService.exists(imMessage.getTargetAtDomain(), imMessage.getUserAtDomain())) {
            imContactsService.loadContactsListFromNet(list -> postWrapperToBus(wrapper, list), (errorCode, errorMsg) -> postWrapperOnError(wrapper, errorCode, errorMsg));
        } else {
            EventBus.getDefault().post(wrapper);
        }
    }

    /**
     * Returns false for a stanza this account has already received, which makes doReceivedMessage
     * drop it.
     */
    @Override
    public boolean doCheckBeforeReceive(XMPPAccount account, Message message) {
        return !isAlreadyReceived(account, message);
    }

    /**
     * Builds, stores and publishes a single received or self-sent message. A withdraw notice
     * replaces the original through withdrawMessage; any other message goes through
     * prepareImMessage with its status, withdraw info and nickname settled first. Content that
     * starts a download returns early and is published later by its callback.
     */
    public void doPost(Message message, String userName, String domain, String realUserAtDomain, String to, String userAtDomain, String userNickName, boolean isSendFromMe, String userRealAtDomain, String content, ExtendData extendData, MessageType messageType, String fromAvatar, String fromCompanyId, String fromXhId, String messageBody, Date timeSend, Date date, long destroyTime, String roomId) {
        ChatType chatType = ChatType.user;
        String messageId = message.getStanzaId();
        User currentUser = UserService.getInstance().getCurrentUser();
        AbstractIMMessage sMessage;
        // A withdraw notice is acknowledged before the null check, so the server stops
        // redelivering it even when there is nothing local to update.
        if ("withdraw".equals(extendData.getDataType())) {
            sMessage = withdrawMessage(userName, messageBody, extendData, content, messageId);
            LogUtils.i(TAG, "message with draw. messageId:" + messageId + " Message:" + sMessage);
            AckMessageService.getInstance().sendAck(messageId);
            if (sMessage == null)
                return;
        } else {
            // Starts from the normal delivered state; a withdraw seen before this message arrived
            // overrides it below.
            IMMessageStatus status = isSendFromMe ? IMMessageStatus.send_success : IMMessageStatus.receive_success;

            // A withdraw that arrived before its target is parked under "user_messageId", so user
            // "u1" and id "m9" give the key "u1_m9". Finding an entry marks this message as
            // withdrawn on arrival.
            String withdrawKey = userName + "_" + messageId;
            String withdrawTip = null;
            Date withdrawTime = null;
            String w = withdrawingDao.get(withdrawKey);
            if (StringUtils.isNotBlank(w)) {
                JSONObject jsonObject = JSONConstructor.builder(w).build();
                status = IMMessageStatus.withdrawed;
                withdrawTip = jsonObject.optString("body");

                JSONObject xhData = jsonObject.optJSONObject("xh-data");
                // Uses the withdraw's own create_time in milliseconds when present. A missing
                // xh-data or a zero time falls back to the app's send time.
                long createTime = xhData == null ? 0 : xhData.optLong("create_time");
                if (createTime != 0) {
                    withdrawTime = new Date(createTime);
                } else {
                    withdrawTime = timeSend;
                }
                // The parked withdraw is consumed, so a redelivery of the same message is no
                // longer marked from it.
                withdrawingDao.remove(withdrawKey);
            }
            ContactImInfo imContactInfo;
            // Fills a blank nickname from the local contact record first, then from the
            // embedded-app account description. It may stay empty if neither exists.
            if (TextUtils.isEmpty(userNickName) && (imContactInfo = IMContactsService.getInstance().getContactInfo(userRealAtDomain, userAtDomain)) != null) {
                userNickName = imContactInfo.getNickName();
            }
            if (TextUtils.isEmpty(userNickName)) {
                EmbedmentInfo embedmentInfo = EmbedAppService.getInstance().getEmbedmentInfo(currentUser, userAtDomain);
                if (embedmentInfo != null) {
                    userNickName = embedmentInfo.getOuterAccountDesc();
                }
            }
            sMessage = prepareImMessage(userName, domain, realUserAtDomain, to, userAtDomain, userNickName, isSendFromMe, userRealAtDomain,
                    content, extendData, messageType, fromAvatar, fromCompanyId, fromXhId, messageBody,
                    timeSend, date, destroyTime, roomId, chatType, messageId, status, withdrawTip, withdrawTime, message);
        }

        // Only normal chat-type stanzas get read-receipt tracking rows, saved before the message
        // is published.
        if (MessageType.normal == messageType) {
            if (Message.Type.chat == message.getType()) {
                // For own messages, a sender-side row starts unread with zero readers, keyed by
                // the conversation target.
                if (isSendFromMe) {
                    ReaderOfSenderEntity readerOfSenderEntity = new ReaderOfSenderEntity();
                    readerOfSenderEntity.setMsgId(message.getStanzaId());
                    readerOfSenderEntity.setChatServerId(currentUser.getChatServerId());
                    readerOfSenderEntity.setChatType(chatType);
                    readerOfSenderEntity.setIsRead(false);
                    readerOfSenderEntity.setReadNum(0);
                    readerOfSenderEntity.setUserName(currentUser.getUserAtDomain());
                    readerOfSenderEntity.setDialogueId(to);
                    IMChatDataDao.getInstance().saveReaderOfSender(readerOfSenderEntity);
                } else {
                    // For a peer's message, a reader-side row keyed by the peer is flagged to be
                    // resent, so a read receipt can be sent back later.
                    ReaderOfReaderEntity readerOfReaderEntity = new ReaderOfReaderEntity();
                    readerOfReaderEntity.setChatType(chatType);
                    readerOfReaderEntity.setMsgId(message.getStanzaId());
                    readerOfReaderEntity.setChatServerId(currentUser.getChatServerId());
                    readerOfReaderEntity.setUserName(currentUser.getUserAtDomain());
                    readerOfReaderEntity.setDialogueId(userAtDomain);
                    readerOfReaderEntity.setNeedReSend(true);
                    readerOfReaderEntity.setRead(false);
                    IMChatDataDao.getInstance().saveReaderOfReader(readerOfReaderEntity);
                }
            }
        }
        AbstractIMMessageContent messageContent = sMessage.getContent();
        // Non-withdrawn image, sticker and emoji messages stop here. prepareImMessage has already
        // started their download, and its callback publishes them. Withdrawn ones have no media to
        // wait for and are posted now.
        if (!IMMessageStatus.withdrawed.equals(sMessage.getStatus())) {
            if (messageContent instanceof IMComplexChatletSticker || messageContent instanceof EmojiStickerContent || messageContent instanceof IMImageContent) {
                return;
            }
        }
        LogUtils.i(TAG, "couple chat msg receiver---post message:" + sMessage);
        eventBusPost(sMessage);

    }

    /**
     * Entry point for each chat stanza. It drops repeats and expired self-destructing messages,
     * fixes which side is sender and which is target, and handles chatlet, headline and call, or
     * sync-delete payloads itself. Anything still left at the end is stored and posted through
     * doPost.
     */
    @Override
    public void doReceivedMessage(XMPPAccount account, Message message, XMPPConnection connection) {
        String userName = account.getUserName();
        String domain = account.getDomain();
        //跳过已接收过的重复消息
        if (!doCheckBeforeReceive(account, message)) {
            LogUtils.i(TAG, "CoupleChatMsgReceiver doReceivedMessage----multi msg error; is received before...");
            return;
        }
        // A stanza with no sender address is ignored entirely.
        if (message.getFrom() != null && !TextUtils.isEmpty(message.getFrom().toString())) {
            //表示消息的发送者
            String realUserAtDomain = StringUtils.getLocalAtDomain(message.getFrom().toString());
            //表示消息的接受者
            String to = StringUtils.getLocalAtDomain(message.getTo().toString());
            String userAtDomain = userName + "@" + domain;
            // A message carrying the user's own bare address as sender was sent from this account,
            // possibly from another device.
            boolean isSendFromMe = realUserAtDomain.equals(userAtDomain);

            ExtensionElement xhMessage = message.getExtension("xh-data", "jabber:client");
            String content = AbstractMessageReceiver.getExtendData(xhMessage);
            ExtendData extendData = new ExtendData(content);
            String dataType = extendData.getDataType();
            MessageType messageType = AbstractMessageReceiver.getMessageType(dataType, extendData.getData());
            // The send time comes from the app's server-synchronised clock, not the device clock.
            // It is also the fallback creation time when the payload has none.
            Date timeSend = new Date(SystemTimeService.getInstance().getAppccSystemTime());
            String fromCompanyId = String.valueOf(account.getCompanyId());

            String messageBody = message.getBody();
            String to1 = to;
            String userRealAtDomain = realUserAtDomain;
            String userNickName = "";
            String fromAvatar = null;
            String fromXhId = null;
            String roomId = null;
            Date date = AbstractMessageReceiver.getCreateTime(content, timeSend);
            long destroyTime = AbstractMessageReceiver.getDestoryTime(content);
            // A message whose destroy time is already past is dropped without storing or
            // acknowledging it. For example, a destroy time of 1000 ms when the clock reads 2000
            // ms is dropped.
            if (destroyTime > 0 && destroyTime < System.currentTimeMillis()) {
                LogUtils.v(TAG, "destroy msg destory time =" + destroyTime + "   create time :" + date.getTime());
                return;
            }
            // For accounts that are not public, self-destruction is turned off by zeroing the
            // destroy time, so no destroy record is scheduled later.
            if (!UserService.getInstance().getCurrentUser().isPublic()) {
                destroyTime = 0;
            }
            // Sender, target and nickname are only re-oriented when the xh-data extension parsed
            // as DataExtension. Otherwise the raw from and to addresses go to doPost unchanged.
            if (xhMessage instanceof DataExtension) {
                DataExtension dataExtension = (DataExtension) xhMessage;
                fromAvatar = dataExtension.getAvatar();
                fromXhId = dataExtension.getXhId();
                String toChat = dataExtension.getToChat();
                //如果是对方发送的消息，to_char是自己的账号
                //如果是自己在手机端发送的消息， to_chat是对方的账号
                //如果是自己在PC端发送的消息，to_chat对方的账号
                if (isSendFromMe && StringUtils.isNotBlank(toChat)) {
                    // Own message with a to_chat value: the conversation is with to_chat, and the
                    // own account becomes the sender.
                    to1 = toChat;
                    userRealAtDomain = toChat;
                    userNickName = "";
                    realUserAtDomain = userAtDomain;
                } else {
                    if (!isSendFromMe) {
                        to1 = to;
                        // Peer's message: the nickname comes from the extension and the peer stays
                        // the conversation partner.
                        userNickName = dataExtension.getNickName();
                        userRealAtDomain = realUserAtDomain;
                    } else {
                        //自己发送给自己
                        to1 = UserService.getInstance().getCurrentUser().getImRobotName() + "@" + domain;
                        // Own message without to_chat is treated as a note to self, and the
                        // conversation is filed under the account's robot name at the same domain.
                        userRealAtDomain = to1;
                        userNickName = "";
                        realUserAtDomain = userAtDomain;
                    }
                }

                JSONObject contentData = extendData.getData();
                String forward = contentData.optString("forward");
                //更新支付中心的用户资产关系节点
                if ("xhpay".equals(extendData.getDataType()) ||
                        "welfare".equals(extendData.getDataType())) {
                    Log.i(TAG, "doReceivedMessage: post PayStatusChanged");
                    EventBus.getDefault().post(new PayStatusChanged());
                }
                String messageContentType = contentData.optString("type");

                // Chatlet tips always end here; whether anything is stored is decided by
                // doPostIfNeeded.
                if ("chatlet-tip".equals(messageContentType)) {
                    doPostIfNeeded(forward, message, userName, domain, realUserAtDomain, to1, userRealAtDomain, userNickName, isSendFromMe, userAtDomain, content, extendData, messageType, fromAvatar, fromCompanyId, fromXhId, messageBody, timeSend, date, destroyTime);
                    return;
                } else if ("Chatlet".equals(extendData.getDataType())) {
                    // Chatlet payloads without a display object are dropped. Only voice, message,
                    // tip and sticker displays are stored; the rest are ignored or just logged.
                    JSONObject display = contentData.optJSONObject("display");
                    if (display == null) {
                        return;
                    }
                    String type = display.optString("type");
                    switch (type) {
                        case "voice":
                        case "message":
                        case "tip":
                        case "sticker":
                            LogUtils.i(TAG, "fromRealUserAtDomain:" + realUserAtDomain + " TO:" + to1);
                            doPost(message, userName, domain, realUserAtDomain, to1, userRealAtDomain, userNickName, isSendFromMe, userAtDomain, content, extendData, messageType, fromAvatar, fromCompanyId, fromXhId, messageBody, timeSend, date, destroyTime, null);
                            break;
                        case "hidden":
                        case "ajax":
                        case "popup":
                            //不做处理
                            break;
                        default:
                            LogUtils.i(TAG, "chatlet type" + message.toXML(null).toString());
                            break;
                    }
                    return;

                } else if (extendData.isHeadline()) {
                    LogUtils.i(TAG, "Receiver headLine message! type=" + extendData.getType() + ",dataType=" + extendData.getDataType() + ",data=" + extendData.getData().toString());
                    // Headlines other than calling and new_calling, matched on type or data type,
                    // go to the headline processor and are not stored here.
                    if (!"calling".equals(extendData.getType()) && !"calling".equals(extendData.getDataType()) && !"new_calling".equals(extendData.getType()) && !"new_calling".equals(extendData.getDataType())) {
                        HeadLineProcessor.getInstance().processHeadline(account, connection, message);
                        return;
                    }
                    LogUtils.i("TimeAnalyze", "Receiver calling " );
                    //音视频通话
                    JSONObject data = extendData.getData();
                    String type = data.optString("type");
                    //roomId作为这次通话的唯一标识
                    roomId = data.optString("room_id");

                    // After re-orientation an own call message has the own account as sender, so
                    // the peer is taken from to_chat instead.
                    if (realUserAtDomain.equals(userAtDomain)) {
                        realUserAtDomain = dataExtension.getToChat();
                    }

                    // If this account hosts the call, the stored record appears sent by the user
                    // to the peer; otherwise it appears sent by the peer to the user.
                    CallExtra callExtra = AVCallData.getCallExtra(account.getUserName(), roomId);
                    if (callExtra != null && callExtra.isHost()) {
                        to1 = realUserAtDomain;
                        realUserAtDomain = userAtDomain;
                    } else {
                        to1 = userAtDomain;
                    }

                    String from = data.optString("chat_id");
                    //跨域取消
                    boolean crossCancelCall = "cross_cancel_call".equals(type);
                    boolean audioOrVideoCommunication = "audio_call".equals(type) || "video_call".equals(type);
                    //自己发出的通话消息只需确认
                    boolean sentBySelf = Objects.equals(account.getUserName(), from);
                    if (!sentBySelf) {
                        if (!"cancel_call".equals(type) && !crossCancelCall) {
                            // Reject and busy signals for a room already marked cancelled are only
                            // acknowledged. Otherwise the room is marked, so a duplicate signal is
                            // not handled twice, and the handler is notified before the record is
                            // stored.
                            if ("reject_call".equals(type)) {
                                if (AVCallData.isCanceledCall(roomId)) {
                                    AckMessageService.getInstance().sendAck(message.getStanzaId());
                                    return;
                                }
                                AVCallData.addCanceledCall(roomId);

                                LogUtils.i(TAG, "receive reject call message from couple chat msg receiver roomId:" + roomId + "\nsendUserName:" + from);
                                AudioVideoCallHandler.getInstance().yourFriendHadRejectedCalling(data, from);

                            } else if ("cross_reject_call".equals(type)) {
                                // For a cross-domain reject, the rejecting user is taken from the
                                // cross-domain caller's "from" field rather than chat_id. With no
                                // extension data the handler is not called, but the message is
                                // still stored.
                                String extensionData = dataExtension.getData();
                                if (!TextUtils.isEmpty(extensionData)) {
                                    ExtendData headlineExtendData = new ExtendData(extensionData);
                                    JSONObject jsonObject = headlineExtendData.getAcrossDomainCaller();
                                    String f = jsonObject.optString("from");
                                    AudioVideoCallHandler.getInstance().yourFriendHadRejectedCalling(data, f);
                                    LogUtils.i(TAG, "receive reject call message from couple chat msg receiver---- across domain roomId:" + roomId + "\nsendUserName:" + from);
                                }
                            } else if ("busy_call".equals(type)) {
                                if (AVCallData.isCanceledCall(roomId)) {
                                    AckMessageService.getInstance().sendAck(message.getStanzaId());
                                    return;
                                }
                                AVCallData.addCanceledCall(roomId);
                                AudioVideoCallHandler.getInstance().busyCalling(data, from);
                            } else {
                                // Any other peer call signal is handed to the headline processor.
                                // Only audio_call and video_call continue, rewritten as tips so
                                // they are stored as a call notice in the chat.
                                HeadLineProcessor.getInstance().processHeadline(account, connection, message);
                                if (!audioOrVideoCommunication) {
                                    return;
                                }
                                messageType = MessageType.tip;
                                extendData.setType("tip");
                                extendData.setDataType("tip");
                                // The raw content string is rewritten as well, so the stored
                                // payload matches the tip type set on extendData.
                                content = content.replace("new_calling", "tip");
                            }
                        } else {
                            //取消拨打或接受通话，判断是否已取消，取消则无需更新会话以及其他操作
                            if (AVCallData.isCanceledCall(roomId)) {
                                AckMessageService.getInstance().sendAck(message.getStanzaId());
                                return;
                            }
                            // Cross-domain cancels are checked against the cancelled set but never
                            // added to it; they are acknowledged and returned below without being
                            // stored.
                            if (!crossCancelCall) {
                                AVCallData.addCanceledCall(roomId);
                            }

                            // talk_time arrives in seconds and is converted to milliseconds, so 65
                            // becomes 65000 for the duration text.
                            long callTime = data.optLong("talk_time");
                            callTime *= 1000;
                            String callType = data.optString("call_type");
                            LogUtils.i(TAG, "receive cancel call message from couple chat msg receiver:" + callType + "\n" +
                                    "roomId:" + roomId + "\nsendUserName:" + from);
                            if (crossCancelCall) {
                                String dataString = dataExtension.getData();
                                if (!TextUtils.isEmpty(dataString)) {
                                    ExtendData headlineExtendData = new ExtendData(dataString);
                                    JSONObject jsonObject = headlineExtendData.getAcrossDomainCaller();
                                    from = jsonObject.optString("from");
                                }
                            }
                            // The stored body is chosen by what the payload carries: a call type
                            // with a positive duration gives a duration line, a call type alone
                            // gives a cancelled-invitation line, and no call type gives a generic
                            // call-ended line. The handler is told about the cancel in each case.
                            if (StringUtils.isNotBlank(callType) && callTime > 0) {
                                callType = Objects.equals(callType, "audio_call") ? "语音" : "视频";
                                messageBody = callType + "通话时长 " + TimeFormatUtil.getTimeStr(callTime);
                                AudioVideoCallHandler.getInstance().yourFriendHadCanceledCalling(data, account, from, crossCancelCall, extendData.getCreateTime());
                            } else if (StringUtils.isNotBlank(callType)) {
                                callType = Objects.equals(callType, "audio_call") ? "语音" : "视频";
                                messageBody = "对方已取消" + callType + "通话邀请";
                                AudioVideoCallHandler.getInstance().yourFriendHadCanceledCalling(data, account, from, crossCancelCall, extendData.getCreateTime());
                            } else {
                                AudioVideoCallHandler.getInstance().yourFriendHadCanceledCalling(data, account, from, crossCancelCall, extendData.getCreateTime());
                                messageBody = "语视频通话结束";
                            }
                            // Cross-domain cancels are acknowledged and end here, so they never
                            // create a chat record.
                            if (crossCancelCall) {
                                AckMessageService.getInstance().sendAck(message.getStanzaId());
                                return;
                            }
                        }
                    } else {
                        // Call signals from the user's own account are always acknowledged. Only
                        // audio_call and video_call go on to be stored, converted to tips like
                        // peer calls.
                        if (audioOrVideoCommunication) {
                            messageType = MessageType.tip;
                            extendData.setType("tip");
                            extendData.setDataType("tip");
                            content = content.replace("new_calling", "tip");
                        }
                        AckMessageService.getInstance().sendAck(message.getStanzaId());
                        if (!audioOrVideoCommunication) {
                            return;
                        }
                    }
                } else if ("sync_delete".equals(extendData.getType()) || "sync_delete".equals(extendData.getDataType())) {
                    // Sync-delete payloads remove messages in the conversation between the own
                    // account and the peer, and nothing new is stored.
                    syncDeleteMessageProcessor(message.getStanzaId(), extendData, userAtDomain, userRealAtDomain, ChatType.user);
                    return;
                }


            }
            // Common exit for plain messages and for call signals that were not returned above;
            // roomId is non-null only when the calling path set it.
            doPost(message, userName, domain, realUserAtDomain, to1, userRealAtDomain, userNickName, isSendFromMe, userAtDomain, content, extendData, messageType, fromAvatar, fromCompanyId, fromXhId, messageBody, timeSend, date, destroyTime, roomId);


        }
    }


    /**
     * Normal publish path: posts to EventBus and then runs receiveMessage.
     */
    public void eventBusPost(AbstractIMMessage sMessage) {
        eventBusPost(sMessage, false);
    }

    public AbstractIMMessage prepareImMessage(String userName,
                                              String domain,
                                              String realUserAtDomain,
                                              String to,
                                              String userAtDomain,
                                              String nickName,
                                              boolean isSendFromMe,
                                              String userRealAtDomain,
                                              String content,
                                              ExtendData extendData,
                                              MessageType messageType,
                                              String fromAvatar,
                                              String fromCompanyId,
                                              String fromXhId,
                                              String body,
                                              Date timeSend,
                                              Date date,
                                              long destroyTime,
                                              String roomId,
                                              ChatType chatType,
                                              String messageId,
                                              IMMessageStatus status,
                                              String withdrawTip,
                                              Date withdrawTime,
                                              Message message) {
        // Convenience overload that always saves the history and updates the conversation.
        return prepareImMessage(userName,
                domain,
                realUserAtDomain,
                to,
                userAtDomain,
                nickName,
                isSendFromMe,
                userRealAtDomain,
                content,
                extendData,
                messageType,
                fromAvatar,
                fromCompanyId,
                fromXhId,
                body,
                timeSend,
                date,
                destroyTime,
                roomId,
                chatType,
                messageId,
                status,
                withdrawTip,
                withdrawTime,
                true,
                message);
    }

    /**
     * With fromCancelCall set, the EventBus post is skipped but receiveMessage still runs.
     */
    public void eventBusPost(AbstractIMMessage sMessage, boolean fromCancelCall) {
        if (!fromCancelCall)
            EventBus.getDefault().post(sMessage);
        receiveMessage(sMessage);
    }


    /**
     * Builds the ChatHistory row from the resolved fields, converts it to an AbstractIMMessage,
     * settles read status, and saves when isNeedSaveToLocal is set. It then schedules
     * self-destruction and starts any thumbnail or sticker download, whose callback publishes the
     * message. The caller receives the message with its history id already set.
     */
    public AbstractIMMessage prepareImMessage(String userName,
                                              String domain,
                                              String realUserAtDomain,
                                              String to,
                                              String userAtDomain,
                                              String nickName,
                                              boolean isSendFromMe,
                                              String userRealAtDomain,
                                              String content,
                                              ExtendData extendData,
                                              MessageType messageType,
                                              String fromAvatar,
                                              String fromCompanyId,
                                              String fromXhId,
                                              String body,
                                              Date timeSend,
                                              Date date,
                                              long destroyTime,
                                              String roomId,
                                              ChatType chatType,
                                              String messageId,
                                              IMMessageStatus status,
                                              String withdrawTip,
                                              Date withdrawTime,
                                              boolean isNeedSaveToLocal,
                                              Message message) {
        ChatHistory chatHistory;
        String tip = body;
        // The initial read status is derived from the body text and may be overridden below by the
        // read-receipt and last-read checks.
        int readStatus = AndroidUtils.getReadStatusByContent(tip);
        // The first three quote ids are read by index, so the helper's array must have at least
        // three entries.
        String[] quoteMsgIdList = IMMsgQuoteHelper.getQuoteMsgIdList(content);
        // The content string stored in the row is the version returned by the unplayed-audio
        // helper, not the raw payload.
        String handleUnPlayMsgStatus = AutoAudioMsgPlayHelper.handleUnPlayMsgStatus(content);
        // A destroy time of zero still becomes a Date at epoch zero. Only the destroyTime > 0
        // check below decides whether destruction is scheduled.
        chatHistory = new ChatHistory(null,
                userName,
                domain,
                userRealAtDomain,
                userAtDomain,
                nickName,
                to,
                realUserAtDomain,
                body,
                date,
                new Date(destroyTime),
                timeSend,
                handleUnPlayMsgStatus,
                ChatType.user,
                status,
                messageId,
                null,
                null,
                null,
                null,
                fromAvatar,
                fromCompanyId,
                fromXhId,
                null,
                null,
                messageType,
                null,
                null,
                null,
                withdrawTip,
                withdrawTime,
                null,
                null,
                null,
                roomId,
                null,
                readStatus,
                0,
                quoteMsgIdList[0],
                quoteMsgIdList[1],
                quoteMsgIdList[2]);
        // The message object is parsed from the history row, so its content type is known before
        // the row is saved.
        AbstractIMMessage sMessage = XMPPMessageParser.transform(chatHistory);

        AbstractIMMessageContent messageContent = sMessage.getContent();
        // Stores the content's type tag on the row, or an empty string when the parser produced no
        // content.
        chatHistory.setChatMsgType(messageContent == null ? "" : messageContent.getMsgType());
        // buildReadStatus ends up true only when the user should be notified and nothing marks the
        // message as read. It is then passed to the save, while every read case sets the row's
        // read status to 1.
        boolean buildReadStatus = shouldNotifyUser(isSendFromMe, extendData);
        ExtensionElement reciept = null;
        if (message != null) {
            reciept = message.getExtension("alreadyRead", "urn:xmpp:dialogue:already:read");
        }
        // An alreadyRead extension on the stanza means it was read elsewhere, so no notification
        // is raised.
        if (buildReadStatus) {
            if (reciept != null) {
                buildReadStatus = false;
                chatHistory.setReadStatus(1);
            }
        } else {
            buildReadStatus = false;
            //不需要显示通知，设置已读
            chatHistory.setReadStatus(1);
        }
        //消息时间不晚于会话上次已读时间则视为已读
        ChatConversation singleChatConversation = IMChatDataDao.getInstance().getSingleChatConversation(userName, Long.parseLong(fromCompanyId), userAtDomain);
        // A message created no later than the conversation's last-read time counts as read. With
        // last-read at 5000 ms, a message created at 4800 ms is marked read and raises no
        // notification.
        if (singleChatConversation != null) {
            boolean hasReaded = singleChatConversation.getLastReadMessageTime() != null && date.getTime() <= singleChatConversation.getLastReadMessageTime();
            if (hasReaded) {
                buildReadStatus = false;
                //不需要显示通知，设置已读
                chatHistory.setReadStatus(1);
            }
        }
        // Without saving, the conversation is not updated and buildReadStatus is not used.
        if (isNeedSaveToLocal)
            IMChatDataDao.getInstance().saveAndUpdateConversation(chatHistory, buildReadStatus);
        // The id is read only after the save call, so any id the save assigns is the one copied
        // onto the message and used for the destroy record and downloads below.
        sMessage.setHistoryId(chatHistory.getId());

        // Self-destructing messages get a separate destroy record linked to the history id and the
        // row's target, for the current user's chat server.
        if (destroyTime > 0) {
            User currentUser = UserService.getInstance().getCurrentUser();
            DestoryChatMsg msg = new DestoryChatMsg(null, chatHistory.getDestoryTime(), chatHistory.getTarget(),
                    currentUser.getChatServerId(), chatHistory.getId(), currentUser.getImUser());
            IMChatDataDao.getInstance().saveDestoryMsgChat(msg);
        }


        //如果是图片，则下载缩略图
        if (messageContent instanceof IMImageContent) {
            // The history id is set on the media content before the download starts, so the
            // callback's message is tied to the saved row.
            IMImageContent imImageContent = (IMImageContent) messageContent;
            imImageContent.setChatHistoryId(chatHistory.getId());
            imImageContent.downloadThumbnailImage((errorCode, errorMsg, localFile) -> onImageDownloaded(sMessage, errorCode, errorMsg, localFile));
        } else if (messageContent instanceof IMComplexChatletSticker) {
            IMComplexChatletSticker imComplexChatletSticker = (IMComplexChatletSticker) messageContent;
            imComplexChatletSticker.setChatHistoryId(chatHistory.getId());
            imComplexChatletSticker.downloadImage((errorCode, errorMsg, localFile) -> onStickerDownloaded(sMessage, errorCode, errorMsg, localFile));
        } else if (messageContent instanceof EmojiStickerContent) {
            EmojiStickerContent emojiStickerContent = (EmojiStickerContent) messageContent;
            emojiStickerContent.setChatHistoryId(chatHistory.getId());
            emojiStickerContent.downloadImage((errorCode, errorMsg, localFile) -> onEmojiStickerDownloaded(sMessage, errorCode, errorMsg, localFile));
        }
        LogUtils.i(TAG, "couple chat msg receive prepare message:" + sMessage + "\nchatHistory:" + chatHistory);
        // The receive is logged together with the conversation read before saving, which may be
        // null for a new conversation.
        MsgReceiveAndUpdateConvLog.getInstance().appendChatHistoryAndConvLog(chatHistory, sMessage, message, singleChatConversation);
        return sMessage;
    }
}
