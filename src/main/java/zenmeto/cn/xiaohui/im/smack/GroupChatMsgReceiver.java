/*
 * Receives XMPP group-chat stanzas for the signed-in account and turns them into stored chat
 * history, read-receipt rows and EventBus events. doReceivedMessage is the entry point: it filters
 * the stanza through doCheckBeforeReceive, then sends headline and call signalling aside, handles
 * sync-delete, works out the sender's nickname, and hands ordinary and chatlet messages to
 * postMessage. postMessage handles withdrawals, builds and saves a ChatHistory, and applies group
 * status changes carried in the content. For image-like content it posts the event only after the
 * download completes. deliverMessage posts a wrapper only after the room is known locally, and
 * groupMessageFeedback reports the account's own group messages back to a listener.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import zenmeto.cn.xiaohui.calling.AVCallData;
import zenmeto.cn.xiaohui.calling.AudioVideoCallHandler;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMComplexChatletSticker;
import zenmeto.cn.xiaohui.im.IMDownloadCompletionCallback;
import zenmeto.cn.xiaohui.im.IMMessageWrapper;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.ack.AckMessageService;
import zenmeto.cn.xiaohui.im.smack.log.MsgReceiveAndUpdateConvLog;
import zenmeto.cn.xiaohui.im.utils.AutoAudioMsgPlayHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.im.utils.NewGroupMemberInvitedHandler;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.AndroidUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.Jid;

public class GroupChatMsgReceiver extends AbstractMessageReceiver {

    /**
     * Log tag shared by every log call in this class, including the static room-load callbacks.
     */
    private static String TAG = "SmackClient";

    /**
     * Eagerly created singleton; getInstance always returns this same receiver.
     */
    private static GroupChatMsgReceiver instance = new GroupChatMsgReceiver();
    public static GroupChatMsgReceiver getInstance(){
        return instance;
    }



    /**
     * Posts a "chatlet-tip" message only in a few cases, and drops it silently otherwise. The
     * first case is a message with no "forward" value whose data carries a non-blank "tip". The
     * second is a "broadcast" forward. The third is an "error" or "reject" forward that this
     * account itself sent. The room address is passed as both the target and the "to" of the
     * stored message.
     */
    private void postChatletTipMessage(Message packet, String targetAtDomain, String myUserName, String domain,
                                       String myAtDomain, String message, String extendData, Date createTime, String memberAvatar,
                                       String fromRealUserAtDomain, String fromCompanyId, String memberXhId, Long subjectId,
                                       String fromUserName, ExtendData extData, String mType, boolean isSendFromMe, String
                                               fromUserNickName, String multiChatType) {
        // Messages sent by this account are stored as already sent; everyone else's as received.
        IMMessageStatus status = isSendFromMe ? IMMessageStatus.send_success : IMMessageStatus.receive_success;
        boolean shouldRecv = false;
        // mType is the "forward" field of the xh-data data object, read by doReceivedMessage.
        // Example: forward "reject" from user "bob" when myUserName is "bob" is kept, but the same
        // forward from "alice" is dropped.
        if ((TextUtils.isEmpty(mType) && StringUtils.isNotBlank(extData.getData().optString("tip"))) || "broadcast".equals(mType) || (("error".equals(mType) || "reject".equals(mType)) && myUserName.equals(fromUserName))) {
            shouldRecv = true;
        }
        if (shouldRecv) {
            postMessage(myUserName, domain, targetAtDomain, fromUserNickName, message, extendData, createTime,
                    packet.getStanzaId(), memberAvatar, targetAtDomain, fromRealUserAtDomain, fromCompanyId, memberXhId,
                    subjectId, status, isSendFromMe, multiChatType, packet);
        }
    }

    /**
     * Room-load success callback; the loaded room map is not used, and the wrapper is simply
     * posted now that the lookup finished.
     */
    private static void onRoomLoaded(IMMessageWrapper imMesg,HashMap room){
        EventBus.getDefault().post(imMesg);
    }

    /**
     * Failure callback; the wrapper is posted anyway, so subscribers still get the message when
     * the room cannot be loaded.
     */
    private static void onRoomLoadFailed(IMMessageWrapper imMesg,int code,String message){
        EventBus.getDefault().post(imMesg);
    }

    /**
     * 分发消息
     *
     * @param imMesg
     */
    @Override
    protected void deliverMessage(IMMessageWrapper imMesg) {
        // Makes sure the room is known locally before subscribers see the message. For an unknown
        // room it defers posting to the asynchronous room lookup. A known room is posted at once.
        GroupChatService groupChatService = GroupChatService.getInstance();
        String roomIdAtDomain = imMesg.getImMessage().getTargetAtDomain();
        long currentTime = System.currentTimeMillis();
        if (!groupChatService.exists(roomIdAtDomain)) {
            LogUtils.v(TAG, "groupChatService.exists last:" + (System.currentTimeMillis() - currentTime) + "ms");

            // Returning here is required: the lambdas post the wrapper, so falling through would
            // post it a second time.
            groupChatService.getChatRoomByRoomAtDomain(roomIdAtDomain,map->GroupChatMsgReceiver.onRoomLoaded(imMesg,map),false,(code,message)->GroupChatMsgReceiver.onRoomLoadFailed(imMesg,code,message) );
            return;
        }
        LogUtils.v(TAG, "groupChatService.exists last:" + (System.currentTimeMillis() - currentTime) + "ms");
        EventBus.getDefault().post(imMesg);
    }

    /**
     * check msg body and can receive
     *
     * @param xmppAccount
     * @param message
     */
    @Override
    public boolean doCheckBeforeReceive(XMPPAccount xmppAccount, Message message) {
        // Decides whether a stanza should be processed. Only groupchat stanzas with at least one
        // body qualify. Stanzas without the project's DataExtension are let through. A stanza that
        // names its sender is accepted only if isAlreadyReceived says it is new. A stanza with no
        // sender name is accepted only when it is a tip, a withdraw or a sync_delete.
        LogUtils.i(TAG, "doCheckBeforeReceive check GROUP MESSAGE:" + message.toXML(null));
        Message.Type type = message.getType();
        LogUtils.i(TAG, "doCheckBeforeReceive : type=" + type + " equals =" + (Message.Type.groupchat.equals(type)));
        if (Message.Type.groupchat.equals(type)) { //group chat type

            //check body
            Set<Message.Body> bodies = message.getBodies();
            LogUtils.i(TAG, "doCheckBeforeReceive : bodies ="+bodies);
            // Bodyless group stanzas carry nothing to store, so they are rejected before any
            // parsing.
            if (bodies.size() == 0) {
                Log.w(TAG, "doCheckBeforeReceive message without body and ignore it :" + message.toXML(null));
                return false;
            }

            boolean isTip = false;
            boolean isWithDraw = false;
            boolean isSyncDelete = false;
            // The "xh-data" element in the jabber:client namespace carries the sender name and the
            // JSON payload; its parsed form decides everything below.
            ExtensionElement dataExt = (ExtensionElement) message.getExtension("xh-data", "jabber:client");
            LogUtils.i(TAG, "doCheckBeforeReceive : extension ="+(dataExt != null ? dataExt.getNamespace() : null));
            // Any extension that is not a DataExtension, or a missing one, is treated as coming
            // from another client and accepted without the duplicate check.
            if(!(dataExt instanceof DataExtension)){
                Log.w(TAG,"doCheckBeforeReceive we try to receive message from other client");
                return true;
            }
            String fromUserName = ((DataExtension) dataExt).getFromUserName();


            String xhDataValue = ((DataExtension) dataExt).getData();
            LogUtils.i(TAG, "doCheckBeforeReceive : xhDataValue ="+xhDataValue);
            // The tip, withdraw and sync_delete flags match on either the outer type or the data
            // type of the payload, so both payload shapes are recognised.
            if (!TextUtils.isEmpty(xhDataValue)) {
                ExtendData extendData = new ExtendData(xhDataValue);
                isTip = "tip".equals(extendData.getType()) || "tip".equals(extendData.getDataType());
                isWithDraw = "withdraw".equals(extendData.getType()) || "withdraw".equals(extendData.getDataType());
                isSyncDelete = "sync_delete".equals(extendData.getType()) || "sync_delete".equals(extendData.getDataType());
            }
            LogUtils.i(TAG, "doCheckBeforeReceive : fromUserName ="+fromUserName);
            // With no sender name the duplicate check cannot run. Tips, withdraws and sync-deletes
            // are still accepted, while other messages fall through to the final return false.
            if(fromUserName==null||StringUtils.isEmpty(fromUserName)){
                if (isTip || isWithDraw || isSyncDelete) {
                    Log.e(TAG, "doCheckBeforeReceive we can not receive message from other client without chat_id in xh-data isTip=" + isTip + " isWithDraw=" + isWithDraw + " isSyncDelete = " + isSyncDelete);
                    return true;
                }
                Log.e(TAG, "doCheckBeforeReceive we can not receive message from other client without chat_id in xh-data");
            } else {
                // Duplicate check for stanzas with a named sender; a repeat delivery returns false
                // so it is neither stored nor posted twice.
                boolean isReceived = isAlreadyReceived(xmppAccount, message);
                if (isReceived) {
                    Log.w(TAG, "doCheckBeforeReceive message has received and we ignore it:" + message.toXML(null));
                    return false;
                } else {
                    LogUtils.w(TAG, "doCheckBeforeReceive receiving group chat message:" + message.toXML(null));
                    return true;
                }
            }
        }
        Log.w(TAG, "doCheckBeforeReceive check GROUP MESSAGE return false");
        return false;
    }

    /**
     * deliver message to client
     *
     * @param xmppAccount
     * @param message
     */
    @Override
    public void doReceivedMessage(XMPPAccount xmppAccount, Message message, XMPPConnection connection) {
        // Main receive path. The order matters: sender validation and the duplicate filter come
        // before any storage or side effect.
        String messageInfo = String.format("xmppAccount=%s,stanzaId=%s,message=%s", xmppAccount.getUserName(), message.getStanzaId(), message.toXML(null));
        LogUtils.i(TAG, "GroupChatMsgReceiver doReceivedMessage:" + messageInfo);
        Jid from = message.getFrom();
        // A stanza without a from address, or without a local part, cannot name its room and is
        // dropped.
        if (from == null || TextUtils.isEmpty(from.toString())) {
            return;
        }

        if (from.getLocalpartOrNull() == null) {
            return;
        }

        // Runs the same filter as doCheckBeforeReceive, so duplicates and non-group stanzas stop
        // here even when callers skipped the check.
        if (!doCheckBeforeReceive(xmppAccount, message)) {
            LogUtils.i(TAG, "GroupChatMsgReceiver doReceivedMessage----multi msg error; is received before...");
            return;
        }

        String roomName = from.getLocalpartOrNull().toString();
        String domainName = from.getDomain().toString();
        String roomIdAtDomain = roomName + "@" + domainName;

        String myUserName = xmppAccount.getUserName();
        String domain = xmppAccount.getDomain();
        // Bare address of this account, used to detect messages sent from this account and to key
        // local data.
        String myAtDomain = myUserName + "@" + domain;


        String body = message.getBody();

        ExtensionElement dataExt = (ExtensionElement) message.getExtension("xh-data", "jabber:client");
        String extendData = getExtendData(dataExt);
        // The message time comes from the xh-data payload. SystemTimeService's current time is
        // given as the default.
        Date createTime = AbstractMessageReceiver.getCreateTime(extendData, new Date(SystemTimeService.getInstance().getAppccSystemTime()));

        // Company id is always taken from the receiving account, not from the sender.
        String fromCompanyId = String.valueOf(xmppAccount.getCompanyId());
        String fromUserNickName = null;
        if (dataExt instanceof DataExtension) {
            String fromUserName = ((DataExtension) dataExt).getFromUserName();
            ExtendData extData = new ExtendData(extendData);
            JSONObject data = extData.getData();

            // Headlines are control messages. Only call signalling is handled here; every other
            // headline goes to HeadLineProcessor and stops.
            if (extData.isHeadline()) {
                if (("calling".equals(extData.getType()) || "calling".equals(extData.getDataType()) ||
                        "new_calling".equals(extData.getType()) || "new_calling".equals(extData.getDataType()))) {
                    //calling
                    LogUtils.i("TimeAnalyze", "Receiver calling ");
                    User user = UserService.getInstance().getCurrentUser();
                    // Rooms whose stored room type is 5 ignore call signalling entirely.
                    ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(user.getUserAtDomain(), roomIdAtDomain);
                    if (chatRoomEntity != null && chatRoomEntity.getRoomType() == 5) {
                        //不添加
                        return;
                    }

                    JSONObject dataJson = extData.getData();
                    String innerType = dataJson.optString("type");
                    String roomId = dataJson.optString("room_id");
                    String chatId = dataJson.optString("chat_id");
                    boolean isCrossCancel = "cross_cancel_call".equals(innerType);
                    // Call signals whose chat_id is this account's own user name are skipped. They
                    // then continue down the normal posting path with the original body.
                    if (!Objects.equals(xmppAccount.getUserName(), chatId)) {
                        String callId = dataJson.optString("room_id");
                        LogUtils.i(TAG, "receive cancel call message from group chat msg receiver--callId:" + callId + "\nsendUserName:" + chatId);
                        // Cancel signals also rewrite the body that gets stored. With a call type
                        // and a positive talk time, the body shows the call kind and its duration.
                        // With a call type but no talk time, it says the other side cancelled the
                        // invitation. With no call type, it gives a generic call-ended text.
                        if ("cancel_call".equals(innerType) || isCrossCancel) {
                            // talk_time arrives in seconds and is turned into milliseconds for
                            // formatting. Example: 65 becomes 65000 ms.
                            long talkTime = dataJson.optLong("talk_time") * 1000L;
                            String callType = dataJson.optString("call_type");
                            if (StringUtils.isNotBlank(callType) && talkTime > 0L) {
                                boolean isAudioCall = Objects.equals(callType, "audio_call");
                                body = (isAudioCall ? "语音" : "视频") + "通话时长 " + TimeFormatUtil.getTimeStr(talkTime);
                                AudioVideoCallHandler.getInstance().yourFriendHadCanceledCalling(dataJson, xmppAccount, chatId, isCrossCancel, extData.getCreateTime());
                            } else if (StringUtils.isNotBlank(callType)) {
                                boolean isAudioCall = Objects.equals(callType, "audio_call");
                                body = "对方已取消" + (isAudioCall ? "语音" : "视频") + "通话邀请";
                                AudioVideoCallHandler.getInstance().yourFriendHadCanceledCalling(dataJson, xmppAccount, chatId, isCrossCancel, extData.getCreateTime());
                            } else {
                                AudioVideoCallHandler.getInstance().yourFriendHadCanceledCalling(dataJson, xmppAccount, chatId, isCrossCancel, extData.getCreateTime());
                                body = "语视频通话结束";
                            }
                        } else if ("reject_call".equals(innerType) || "cross_reject_call".equals(innerType)) {
                            AudioVideoCallHandler.getInstance().yourFriendHadRejectedCalling(dataJson, chatId);
                        } else if ("busy_call".equals(innerType)) {
                            // Busy signals are de-duplicated by room_id through AVCallData. The
                            // first one is recorded and passed to busyCalling. A repeat is
                            // acknowledged to the server and dropped, so the user is not notified
                            // twice.
                            String d_room_Id = dataJson.optString("room_id");
                            if (AVCallData.isCanceledCall(d_room_Id)) {
                                AckMessageService.getInstance().sendAck(message.getStanzaId());
                                return;
                            } else {
                                AVCallData.addCanceledCall(d_room_Id);
                            }
                            AudioVideoCallHandler.getInstance().busyCalling(dataJson, chatId);
                        } else {
                            // Any other call-related inner type is treated as an ordinary headline
                            // and not stored here.
                            HeadLineProcessor.getInstance().processHeadline(xmppAccount, connection, message);
                            return;
                        }
                    }

                } else {
                    HeadLineProcessor.getInstance().processHeadline(xmppAccount, connection, message);
                    return;
                }
            } else if ("sync_delete".equals(extData.getType()) || "sync_delete".equals(extData.getDataType())) {
                Log.i(TAG, "doReceivedMessage:  TYPE_SYNC_DELETE");
                String msgId = message.getStanzaId();
                syncDeleteMessageProcessor(msgId, extData, myAtDomain, roomIdAtDomain, ChatType.group);
                return;
            }
            // The "forward" field doubles as the tip mode checked by postChatletTipMessage.
            String mType = data.optString("forward");

            String fromRealUserAtDomain = null;
            boolean isSendFromMe = false;
            if (!TextUtils.isEmpty(fromUserName)) {
                // The sender address is built with this account's domain, not the room's. Example:
                // sender "alice" on domain "host" gives "alice@host". It counts as sent from this
                // account when it starts with myAtDomain.
                fromRealUserAtDomain = fromUserName + "@" + domain;
                isSendFromMe = fromRealUserAtDomain.startsWith(myAtDomain);
            } else {
                LogUtils.w(TAG, "这条群聊消息有问题，居然没有chat_id：" + dataExt.toXML(null));
                // Without a sender name the room itself is recorded as the sender, and the message
                // counts as received.
                fromRealUserAtDomain = roomIdAtDomain;
            }
            String avatar = ((DataExtension) dataExt).getAvatar();
            String memberXhId = ((DataExtension) dataExt).getXhId();
            Long subjectId = ((DataExtension) dataExt).getSubjectId();
            String multiChatType = ((DataExtension) dataExt).isMultiChat();
            String dataExtDataValue = ((DataExtension) dataExt).getData();
            String extensionNickName = ((DataExtension) dataExt).getNickName();
            // Nickname priority: a local remark name wins. Next comes a non-blank "isNickName" in
            // the xh-data JSON, then the nickname on the extension. If the xh-data JSON cannot be
            // parsed, the extension nickname is used.
            String remarkNick = IMRemarkService.Companion.getInstance().getTargetUserDomainName(fromRealUserAtDomain);
            if (TextUtils.isEmpty(remarkNick)) {
                if(StringUtils.isNotBlank(dataExtDataValue)){
                    try {
                        JSONObject jsonObject=new JSONObject(dataExtDataValue);
                        String groupNickName=jsonObject.optString("isNickName");
                        if(StringUtils.isNotBlank(groupNickName)){
                            fromUserNickName=groupNickName;
                        }else {
                            fromUserNickName=extensionNickName;
                        }
                    } catch (JSONException e) {
                        fromUserNickName=extensionNickName;
                        e.printStackTrace();
                    }
                }else {
                    fromUserNickName=extensionNickName;
                }
            } else {
                fromUserNickName = remarkNick;
            }
            // Last fallback for other members only: the contact book nickname, looked up by this
            // account and the sender address.
            if (TextUtils.isEmpty(fromUserNickName) && !isSendFromMe && StringUtils.isNotBlank(fromRealUserAtDomain)) {
                ContactImInfo userContactImInfo = IMContactsService.getInstance().getContactInfo(myAtDomain, fromRealUserAtDomain);
                if (userContactImInfo != null) {
                    fromUserNickName = userContactImInfo.getNickName();
                }
            }

            String dataType = data.optString("type");
            // Chatlet tips take their own filtered path and never reach the general posting below.
            if ("chatlet-tip".equals(dataType)) {
                postChatletTipMessage(message, roomIdAtDomain, myUserName, domain, myAtDomain, body,
                        extendData, createTime, avatar, fromRealUserAtDomain, fromCompanyId, memberXhId,
                        subjectId, fromUserName, extData, mType, isSendFromMe, fromUserNickName, multiChatType);
                return;
            }

            IMMessageStatus status = isSendFromMe ? IMMessageStatus.send_success : IMMessageStatus.receive_success;
            String realDataType = extData.getDataType();
            // Chatlet messages are stored only for display types sticker, tip, voice and message.
            // hidden, ajax and popup are dropped silently, and unknown types are only logged. A
            // chatlet with no "display" object is dropped.
            if ("Chatlet".equals(realDataType)) {


                JSONObject display = data.optJSONObject("display");
                if (display != null) {
                    String chatletType = display.optString("type");

                    switch (chatletType) {
                        case "sticker":
                        case "tip":
                        case "voice":
                        case "message":
                            LogUtils.v(TAG, "fromRealUserAtDomain:" + fromRealUserAtDomain + " TO:" + (isSendFromMe ? roomIdAtDomain : myAtDomain));
                            postMessage(myUserName, domain, roomIdAtDomain, fromUserNickName, body, extendData,
                                    createTime, message.getStanzaId(), avatar, roomIdAtDomain,
                                    fromRealUserAtDomain, fromCompanyId, memberXhId, subjectId, status,
                                    isSendFromMe, multiChatType, message);
                            break;
                        case "hidden": // ignore
                        case "ajax":
                        case "popup":
                            break;
                        default:
                            LogUtils.v(TAG, "chatlet type" + message.toXML(null));
                    }
                }
            } else {
                // 其他普通消息类型
                LogUtils.i(TAG, "GroupChatMsgReceiver doReceivedMessage and the message is normal message");
                // Every data type that is not a chatlet is stored and posted unchanged.
                postMessage(myUserName, domain, roomIdAtDomain, fromUserNickName, body, extendData,
                        createTime, message.getStanzaId(), avatar, roomIdAtDomain, fromRealUserAtDomain, fromCompanyId,
                        memberXhId, subjectId, status, isSendFromMe, multiChatType, message);
            }
        } else {
            // A stanza with no DataExtension can still pass the filter, but nothing is stored for
            // it.
            Log.e(TAG, "message without extension and we don‘t support that:" + message.toXML(null));
        }
    }

    /**
     * Stores one group message and notifies subscribers. Withdraw payloads are handed to
     * withdrawMessageFromUser. Other payloads become a ChatHistory row, which updates the
     * conversation and room status, then reader rows are written and the event is posted.
     * Image-like content is posted later, from its download callback.
     */
    public void postMessage(String myUserName, String domain, String targetAtDomain, String userNickName, String message, String extendData, Date createTime, String messageId, String fromUserAvatar, String to, String fromRealUserAtDomain, String fromCompanyId, String memberXhId, Long subjectId, IMMessageStatus status, boolean isSendFromMe, String multiChatType, Message packet) {
        String myAtDomain = myUserName + "@" + domain;

        ExtendData extData = new ExtendData(extendData);
        JSONObject data = extData.getData();
        // The stored message type comes from the payload's data type and data, and decides the tip
        // filter below and the reader rows near the end.
        MessageType msgType = getMessageType(extData.getDataType(), data);

        User currentUser=UserService.getInstance().getCurrentUser();

        // 过滤掉解散群组的tip消息，已改用headline
        if (MessageType.tip.equals(msgType) && "dismiss_group".equals(extData.getData().optString("type"))) {
            Log.e(TAG, "ignore group tip from group message and use headline");
            AckMessageService.getInstance().sendAck(messageId);
            return;
        }

        AbstractIMMessage imMessage = null;
        if ("withdraw".equals(extData.getDataType())) {
            // Withdraw payloads are acknowledged whatever the result. A null result means there
            // was nothing to post, so processing ends.
            imMessage = withdrawMessageFromUser(myUserName, message, extData, extendData, messageId, fromRealUserAtDomain);
            LogUtils.i(TAG, "message with draw. messageId:" + messageId + " Message:" + imMessage);
            AckMessageService.getInstance().sendAck(messageId);
            if (imMessage == null) {
                return;
            }
        } else {
            long appccSystemTime = SystemTimeService.getInstance().getAppccSystemTime();
            Date currentTime = new Date(appccSystemTime);
            // A withdraw can arrive before the message it withdraws and be cached under the user
            // name and message id. Example: user "bob" and id "abc" give key "bob_abc". When such
            // a cache entry exists, the message is stored as withdrawn, with the cached body as
            // its raw text.
            String withdrawMessageKey = myUserName + "_" + messageId;
            String cache = this.withdrawingDao.get(withdrawMessageKey);
            Date withdrawTime = null;
            String rawMessage = null;
            if (StringUtils.isNotBlank(cache)) {
                JSONObject cacheJson = JSONConstructor.builder(cache).build();
                status = IMMessageStatus.withdrawed;
                rawMessage = cacheJson.optString("body");
                JSONObject xhDataObject = cacheJson.optJSONObject("xh-data");
                long xhCreateTime = 0L;
                // Withdraw time is the cached xh-data create_time when present and non-zero,
                // otherwise the current time.
                if (xhDataObject != null && (xhCreateTime = xhDataObject.optLong("create_time")) != 0) {
                    withdrawTime = new Date(xhCreateTime);
                } else {
                    withdrawTime = currentTime;
                }
                // The cache entry is removed once used, so a later copy of the same message is not
                // marked withdrawn again.
                this.withdrawingDao.remove(withdrawMessageKey);
            }
            ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(myAtDomain, targetAtDomain);
            String naturalNameOfRoom = "";
            // Room display name is stored with the message; it stays empty when the room is not in
            // the local database.
            if (null != chatRoomEntity) {
                naturalNameOfRoom = chatRoomEntity.getNaturalName();
            }

            // The three quote ids from the payload fill the last three ChatHistory fields in
            // order.
            String[] quoteIdList = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            //handle unPlay msgStatus
            String sp1 = AutoAudioMsgPlayHelper.handleUnPlayMsgStatus(extendData);
            Integer isAtWrapper = AndroidUtils.getReadStatusByContent(message);

            ChatHistory history = new ChatHistory(
                    null,  // id 数据库KEY
                    myUserName,  // userName
                    domain,  // domain
                    myAtDomain,  // userAtDomain
                    targetAtDomain,  // roomIdAtDomain
                    userNickName,  // userNickName 谁发的信息群聊明是用这个字段
                    to,  // to
                    fromRealUserAtDomain,  // fromUserNameAtDomain 信息实际发送者
                    message,  // body 消息内容
                    createTime,  // createTime
                    null,  // processTime
                    currentTime,  //sendTime
                    sp1,  // sp1
                    ChatType.group,  // chatType
                    status,  // status
                    messageId,  // messageId
                    null,  // fileUrl
                    null,  // cover
                    null,  // width
                    null,  // height
                    fromUserAvatar,  // fromUserAvartaUrl
                    fromCompanyId,  // fromCompanyId
                    memberXhId,  // memberXhId
                    naturalNameOfRoom,  // targetNaturalName
                    subjectId,  // subjectId
                    msgType,  // msgType
                    null,  // size
                    null,  // duration
                    null,  // readStatus
                    rawMessage,  // rawMessage
                    withdrawTime,  // withdrawTime
                    null,  // isRead
                    null,  // needReSend
                    null,  // resendTmpUUID
                    null,  // resendTmpMessageId
                    multiChatType,  // multiChatType
                    isAtWrapper,
                    0,
                    quoteIdList[0],
                    quoteIdList[1],
                    quoteIdList[2]);
            LogUtils.i(TAG, "GroupChatMsgReceiver postMessage create chat history");
            // The parsed message decides the content class, and that class picks the chat message
            // type stored with the history and the download handling below.
            final AbstractIMMessage newMessage = XMPPMessageParser.transform(history);
            AbstractIMMessageContent abstractIMMessageContent = newMessage.getContent();
            String chatMsgType = "";
            chatMsgType = abstractIMMessageContent != null ? abstractIMMessageContent.getMsgType() : "";
            history.setChatMsgType(chatMsgType);
            // The message counts as unread only when shouldNotifyUser allows it and the stanza
            // carries no "alreadyRead" extension. Otherwise it is saved with read status 1.
            boolean incUnreadCount = shouldNotifyUser(isSendFromMe, extData);
            ExtensionElement alreadyReadE = packet != null ? packet.getExtension("alreadyRead", "urn:xmpp:dialogue:already:read") : null;
            if (!incUnreadCount || alreadyReadE != null) {
                incUnreadCount = false;
                history.setReadStatus(1);
            }


            // Messages created at or before the conversation's last-read time are also saved as
            // read. Example: last read at 1000 and createTime 900 gives read status 1 with no
            // unread increment.
            ChatConversation chatConversation = IMChatDataDao.getInstance().getSingleChatConversation(myUserName, Long.parseLong(fromCompanyId), targetAtDomain);
            if (chatConversation != null && chatConversation.getLastReadMessageTime() != null) {
                long lastreadTime = chatConversation.getLastReadMessageTime();
                if(createTime.getTime()<=lastreadTime){
                    incUnreadCount = false;
                    history.setReadStatus(1);
                }
            }

            IMChatDataDao.getInstance().saveAndUpdateConversation(history, incUnreadCount);
            // The history id is read only after the save, so the message and its content get
            // whatever id the save leaves in history.
            newMessage.setHistoryId(history.getId());
            AbstractIMMessageContent content = abstractIMMessageContent;
            if (content != null) {
                // Image, complex chatlet sticker and emoji sticker content post their event from
                // the download callback. That callback fires whatever the result code, so the
                // message is delivered even when the download fails.
                if (content instanceof IMImageContent) {
                    IMImageContent imageContent = (IMImageContent) content;
                    imageContent.setChatHistoryId(history.getId());
                    imageContent.downloadThumbnailImage(new IMDownloadCompletionCallback() {
                        @Override
                        public void onComplete(int code, String message, File file) {
                            EventBus.getDefault().post(newMessage);
                            receiveMessage(newMessage);
                        }
                    });
                } else if (content instanceof IMComplexChatletSticker) {
                    IMComplexChatletSticker chatletSticker = (IMComplexChatletSticker) content;
                    chatletSticker.setChatHistoryId(history.getId());
                    chatletSticker.downloadImage(new IMDownloadCompletionCallback() {
                        @Override
                        public void onComplete(int code, String message, File file) {
                            EventBus.getDefault().post(newMessage);
                            receiveMessage(newMessage);
                        }
                    });
                } else if (content instanceof EmojiStickerContent) {
                    EmojiStickerContent emojiStickerContent = (EmojiStickerContent) content;
                    emojiStickerContent.setChatHistoryId(history.getId());
                    emojiStickerContent.downloadImage(new IMDownloadCompletionCallback() {
                        @Override
                        public void onComplete(int code, String message, File file) {
                            EventBus.getDefault().post(newMessage);
                            receiveMessage(newMessage);
                        }
                    });
                }


                // System notices in the content's "type" extra change local room state.
                // remove_member and add_invited refresh the group avatar. kick_room sets group
                // status 3, dismiss_group and dismiss_room set 2, and enable_room, add_invited and
                // create_invited set 0.
                String type = content.getStringExtra("type");
                String room_avatar = content.getStringExtra("route");
                GroupChatService groupChatService = GroupChatService.getInstance();
                if (StringUtils.isNotBlank(type) && "remove_member".equals(type)) {
                    groupChatService.updateGroupAvatarForKickIfNessesary(targetAtDomain);
                }
                if (!StringUtils.isBlank(type) && "kick_room".equals(type)) {
                    IMChatDataDao.getInstance().updateGroupStatus(targetAtDomain, 3, myUserName);
                }
                if (!StringUtils.isBlank(type) && ("dismiss_group".equals(type) || "dismiss_room".equals(type))) {
                    IMChatDataDao.getInstance().updateGroupStatus(targetAtDomain, 2, myUserName);
                }
                if (!StringUtils.isBlank(type) && "enable_room".equals(type)) {
                    IMChatDataDao.getInstance().updateGroupStatus(targetAtDomain, 0, myUserName);
                }
                if (StringUtils.isNotBlank(type) && "add_invited".equals(type)) {
                    groupChatService.updateGroupAvatarForInviteIfNessesary(targetAtDomain);
                }
                if (!StringUtils.isBlank(type) && ("add_invited".equals(type) || "create_invited".equals(type))) {
                    IMChatDataDao.getInstance().updateGroupStatus(targetAtDomain, 0, myUserName);
                }
                if (!StringUtils.isBlank(type) && "room_avatar".equals(type)) {
                    // room_avatar reloads the whole group info rather than only the avatar.
                    groupChatService.updateGroupInfo(targetAtDomain);
                }

                // 添加关闭匿名功能通知
                if (!StringUtils.isBlank(type) && "disable_anonymity".equals(type)) {
                    AnonymityService.getInstance().disableAnonymity(targetAtDomain);
                }

                // A join request opens the invite dialog, using the content's "route" extra as the
                // second argument.
                if (!StringUtils.isBlank(type) && "room_request".equals(type)) {
                    //消息请求入群通知
                    NewGroupMemberInvitedHandler.getInstance().showDialog(domain, room_avatar);
                }
            }

            // Logs the stored history with its message, stanza, conversation and room.
            MsgReceiveAndUpdateConvLog.getInstance().appendChatHistoryAndConvLog(history, newMessage, packet, chatConversation, chatRoomEntity);
            imMessage = newMessage;
        }

        LogUtils.i(TAG, "GroupChatMsgReceiver save group message to local success...post update conversation event");


        // Normal group messages get a read-receipt row. The sender's own copy starts with zero
        // readers and unread, keyed by the "to" address. Another member's message gets a reader
        // row for the room, marked unread and flagged to resend.
        if (MessageType.normal == msgType && Message.Type.groupchat == packet.getType()) {
            if (isSendFromMe) {
                ReaderOfSenderEntity entity = new ReaderOfSenderEntity();
                entity.setMsgId(packet.getStanzaId());
                entity.setChatServerId(currentUser.getChatServerId());
                entity.setChatType(ChatType.group);
                entity.setIsRead(false);//至少要有一条已读，才变绿色
                entity.setReadNum(0);
                entity.setUserName(currentUser.getUserAtDomain());
                entity.setDialogueId(to);
                IMChatDataDao.getInstance().saveReaderOfSender(entity);
            } else {
                ReaderOfReaderEntity entity = new ReaderOfReaderEntity();
                entity.setChatType(ChatType.group);
                entity.setMsgId(packet.getStanzaId());
                entity.setChatServerId(currentUser.getChatServerId());
                entity.setUserName(currentUser.getUserAtDomain());
                entity.setDialogueId(targetAtDomain);
                entity.setNeedReSend(true);
                entity.setRead(false);
                IMChatDataDao.getInstance().saveReaderOfReader(entity);
            }
        }
        // Posting rules: withdrawn messages are posted at once. Image-like content is skipped here
        // because its download callback posts it. Everything else is posted now.
        AbstractIMMessageContent content = imMessage.getContent();
        if (IMMessageStatus.withdrawed.equals(imMessage.getStatus())) {
            EventBus.getDefault().post(imMessage);
            receiveMessage(imMessage);
        } else {
            if ((content instanceof IMComplexChatletSticker) || (content instanceof EmojiStickerContent) || (content instanceof IMImageContent)) {
                // 富文本、swift表情 图片等需要下载完图片后才postMessage
            } else {
                EventBus.getDefault().post(imMessage);
                receiveMessage(imMessage);
            }
        }

    }

    // 这个可能是发回的group message
    public void groupMessageFeedback(XMPPAccount xmppAccount, Message mMessage, @Nullable GroupMessageFeedbackListener listener) {
        // Calls the listener when a groupchat or error stanza addressed to this account carries
        // xh-data whose sender name and domain are this account's. In other words, it is the
        // account's own group message coming back.
        Jid to = mMessage.getTo();
        Message.Type type = mMessage.getType();
        String username = xmppAccount.getUserName();
        String domain = xmppAccount.getDomain();

        // The to address must match both the local part and the domain of this account; a JID
        // without a local part never matches.
        boolean sentToMe = to.hasLocalpart() && username.equals(to.getLocalpartOrNull().toString()) &&
                domain.equals(to.getDomain().toString());

        sentToMe &= (Message.Type.error.equals(type) || Message.Type.groupchat.equals(type));

        if (sentToMe) {
            ExtensionElement xhElement = (ExtensionElement) mMessage.getExtension("xh-data", "jabber:client");
            if (xhElement instanceof DataExtension) {
                String fromUserName = ((DataExtension) xhElement).getFromUserName();
                // Without a sender name the stanza cannot be matched to this account, so the
                // listener is not called.
                if (TextUtils.isEmpty(fromUserName)) {
                    return;
                }
                boolean isSend = fromUserName.equals(username) && domain.equals(((DataExtension) xhElement).getDomain());
                if (isSend) {
                    if (listener != null) {
                        listener.callback(mMessage);
                    }
                }
            }
        }
    }


    /**
     * Callback for groupMessageFeedback; receives the matching stanza unchanged. A null listener
     * is allowed and skipped.
     */
    public interface GroupMessageFeedbackListener {
        void callback(Message mMessage);
    }
}
