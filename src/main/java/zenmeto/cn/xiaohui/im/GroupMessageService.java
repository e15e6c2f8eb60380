/*
 * Sends group-event tip messages and reads paged group history from the local chat database. Each
 * tip is sent through the inherited sendTextMessage or sendTipMessage, with a JSON extra whose
 * "type" key names the event. The callback goes to a private on…Sent handler that logs failures,
 * in some cases posts the sent message on EventBus on success, and in some cases forwards the
 * result to the caller's listener. The history readers choose a DAO query, turn each ChatHistory
 * row into a message through createMessageFromHistory, and return them in DAO order. The room
 * entity and the optional consulter are fixed in the constructor and decide which parser overload
 * every read uses.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.SendType;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.greenrobot.eventbus.EventBus;

public class GroupMessageService extends AbstractIMMessageService {
    private String logTag = "GroupMessageService";
    private Long targetSubjectId;
    private String groupName;
    private ChatRoomEntity chatRoomEntity;
    /**
     * Set only when the room entity has room type 3 and the DAO finds a consulter; while null,
     * history rows are parsed without one.
     */
    @Nullable
    private RoomMember consulter;

    public GroupMessageService(String targetAtDomain, Long targetSubjectId, String groupName) {
        // Passing a null entity makes the four-argument constructor load the room entity from
        // IMChatDataDao by targetAtDomain.
        this(targetAtDomain, targetSubjectId, groupName, null);
    }

    /**
     * On success the sent tip is posted on EventBus for subscribers; a failure is only logged, and
     * there is no caller listener to notify.
     */
    private void onCreateInvitedTipSent(int errorCode, AbstractIMMessage errorTip) {
        if (errorCode == 0) {
            EventBus.getDefault().post(errorTip);
        } else {
            LogUtils.e(logTag, "send invite tip failed when creating group");
        }
    }

    private void onCreateInvitedTipWithNamesSent(int errorCode, AbstractIMMessage errorTip) {
        if (errorCode == 0) {
            EventBus.getDefault().post(errorTip);
        } else {
            LogUtils.e(logTag, "send invite tip failed when creating group");
        }
    }

    /**
     * Like the other listener-taking handlers, this forwards to the caller whatever the outcome,
     * with errorCode 0 meaning success. Callers must pass a non-null listener because it is
     * invoked unconditionally.
     */
    private void onDisableAnonymityTipSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage message) {
        if (errorCode != 0) {
            LogUtils.e(logTag, "send tip of disable anonymity failed");
        }
        messageListener.callback(errorCode, message);
    }

    private void onEnableAnonymityTipSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage message) {
        if (errorCode != 0) {
            LogUtils.e(logTag, "send tip of enable anonymity failed");
        }
        messageListener.callback(errorCode, message);
    }

    private void onQuitGroupTipSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage message) {
        if (errorCode != 0) {
            LogUtils.e(logTag, "send tip of quit failed");
        }
        messageListener.callback(errorCode, message);
    }

    private void onQuitGroupLocalTipSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage message) {
        if (errorCode != 0) {
            LogUtils.e(logTag, "send tip of quit failed");
        }
        messageListener.callback(errorCode, message);
    }

    /**
     * Combines both behaviours: it posts to EventBus only on success, but always calls the
     * listener. A failed send therefore reaches the caller with a non-zero code and is not
     * broadcast.
     */
    private void onRemoveAnswerTipSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage errorTip) {
        if (errorCode == 0) {
            EventBus.getDefault().post(errorTip);
        } else {
            LogUtils.e(logTag, "send removing answer tip failed");
        }
        messageListener.callback(errorCode, errorTip);
    }

    private void onRemoveMemberTipSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage message) {
        if (errorCode != 0) {
            LogUtils.e(logTag, "send tip of removing member failed");
        }
        messageListener.callback(errorCode, message);
    }

    private void onRemoveMemberWithIdsTipSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage message) {
        if (errorCode != 0) {
            LogUtils.e(logTag, "send tip of removing member failed");
        }
        messageListener.callback(errorCode, message);
    }

    /**
     * Static and does not use logTag. It logs both outcomes under its own tag and then forwards
     * the result.
     */
    private static void onFriendRequestSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage message) {
        if (errorCode == 0) {
            LogUtils.e("[RQ]", "发送成功");
        } else {
            LogUtils.e("[RQ]", "发送失败");
        }
        messageListener.callback(errorCode, message);
    }

    /**
     * Mirrors onRemoveAnswerTipSent: EventBus post on success only, listener called in both cases.
     */
    private void onAddAnswerTipSent(MessageResultListener messageListener, int errorCode, AbstractIMMessage errorTip) {
        if (errorCode == 0) {
            EventBus.getDefault().post(errorTip);
        } else {
            LogUtils.e(logTag, "send added answer tip failed");
        }
        messageListener.callback(errorCode, errorTip);
    }

    private void onAddInvitedTipSent(int errorCode, AbstractIMMessage errorTip) {
        if (errorCode == 0) {
            EventBus.getDefault().post(errorTip);
        } else {
            LogUtils.e(logTag, "send invite tip failed when inviting members");
        }
    }

    private void onInviteMembersTipWithNamesSent(int errorCode, AbstractIMMessage errorTip) {
        if (errorCode == 0) {
            EventBus.getDefault().post(errorTip);
        } else {
            LogUtils.e(logTag, "send invite tip failed when inviting members");
        }
    }

    public void addAnswerTip(String content, String id, MessageResultListener messageResultListener) {
        // The extra carries the answer's message id so receivers can tell which message was added
        // to the board; the tip is sent remotely as a text message of MessageType.tip.
        super.sendTextMessage(content, JSONConstructor.builder().put("type", "add_answer").put("message_id", id).build(), MessageType.tip, SendType.REMOTE,
                (int errorCode, AbstractIMMessage message) ->
                        onAddAnswerTipSent(messageResultListener, errorCode, message));
    }

    public void addInvitedTip(String content) {
        // Carries only the "add_invited" type with no member ids. The four-argument overload below
        // adds the id and name fields.
        super.sendTextMessage(content, JSONConstructor.builder().put("type", "add_invited").build(), MessageType.tip, SendType.REMOTE,
                (int errorCode, AbstractIMMessage message) ->
                        onAddInvitedTipSent(errorCode, message));
    }

    public void createInvitedTip(String targetAtDomain, String content, long subjectId, String subjectName) {
        // The room at targetAtDomain is joined before the create_invited tip is sent. subjectId
        // and subjectName are not placed into the extra.
        joinRoomOnCreate(targetAtDomain);
        super.sendTextMessage(content, JSONConstructor.builder().put("type", "create_invited").build(), MessageType.tip, SendType.REMOTE,
                (int errorCode, AbstractIMMessage errorTip) ->
                        onCreateInvitedTipSent(errorCode, errorTip));
    }

    @Override
    @NonNull
    protected AbstractIMMessage createMessageFromHistory(ChatHistory chatHistory) {
        // The consulter-aware parser is used only when the constructor resolved a consulter;
        // otherwise the plain overload is used.
        if (consulter != null) {
            return XMPPMessageParser.transform(chatHistory, consulter);
        }
        return XMPPMessageParser.transform(chatHistory);
    }

    public void disableAnonymityTip(String content, MessageResultListener messageListener) {
        // Uses sendTipMessage, which takes no MessageType, unlike the answer and invite tips that
        // go through sendTextMessage with MessageType.tip.
        super.sendTipMessage(content, JSONConstructor.builder().put("type", "disable_anonymity").build(), SendType.REMOTE,
                (int errorCode, AbstractIMMessage message) ->
                        onDisableAnonymityTipSent(messageListener, errorCode, message));
    }

    public void enableAnonymityTip(String content, MessageResultListener messageListener) {
        super.sendTipMessage(content, JSONConstructor.builder().put("type", "enable_anonymity").build(), SendType.REMOTE,
                (int errorCode, AbstractIMMessage message) ->
                        onEnableAnonymityTipSent(messageListener, errorCode, message));
    }

    @Override
    public List<AbstractIMMessage> getCardMessagesFromNewest(Integer start, Integer pageSize) {
        List<AbstractIMMessage> messages = new LinkedList<>();
        String myImUserName = myImUserName();
        String targetAtDomain = getTargetAtDomain();
        List<ChatHistory> histories;
        // The room is looked up fresh on every call rather than taken from chatRoomEntity. The
        // filtered query is used only when the room exists, has a ref IM user name, and has room
        // type 4. In that case the ref name with the domain suffix is passed as an extra filter;
        // every other case falls back to the unfiltered query.
        ChatRoom chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(targetAtDomain);

        if (chatRoom == null || chatRoom.getRef_im_user_name() == null || chatRoom.getRoomType() != 4) {
            histories = chatDataDao.getChatHistoriesWithCard(myImUserName, targetAtDomain, start, pageSize);
        } else {
            histories = chatDataDao.getChatHistoriesWithCard(myImUserName, targetAtDomain, start, pageSize, chatRoom.getRef_im_user_name() + "@im.example");
        }
        // One message is produced per history row, in the order the DAO returned them, so the list
        // has exactly as many entries as the query result.
        for (int i = 0; i < histories.size(); i++) {
            AbstractIMMessage msg = createMessageFromHistory(histories.get(i));
            messages.add(msg);
        }
        return messages;
    }

    @Override
    public ChatRoomEntity getChatRoomEntity() {
        return this.chatRoomEntity;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.group;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public List<AbstractIMMessage> getImageMessagesFromNewest(Integer start, Integer pageSize) {
        List<AbstractIMMessage> messages = new LinkedList<>();
        String myImUserName = myImUserName();
        String targetAtDomain = getTargetAtDomain();
        List<ChatHistory> histories;
        // Same room lookup and type-4 branch as the card query, but against the image-history
        // queries.
        ChatRoom chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(targetAtDomain);

        if (chatRoom == null || chatRoom.getRef_im_user_name() == null || chatRoom.getRoomType() != 4) {
            histories = chatDataDao.getChatHistoriesWithImage(myImUserName, targetAtDomain, start, pageSize);
        } else {
            histories = chatDataDao.getChatHistoriesWithImage(myImUserName, targetAtDomain, start, pageSize, chatRoom.getRef_im_user_name() + "@im.example");
        }
        for (int i = 0; i < histories.size(); i++) {
            AbstractIMMessage msg = createMessageFromHistory(histories.get(i));
            messages.add(msg);
        }
        return messages;
    }

    @Override
    public List<AbstractIMMessage> getMessagesFromNewest(Integer start, Integer pageSize) {
        List<AbstractIMMessage> messages = new LinkedList<>();
        String myImUserName = myImUserName();
        String targetAtDomain = getTargetAtDomain();
        String designatedImName = null;
        // A designated IM name is set only when the entity has a non-empty ref name and the
        // current user owns the room; otherwise null is passed and the DAO query gets no
        // designated name.
        if (chatRoomEntity != null && !TextUtils.isEmpty(chatRoomEntity.getRefImUserName()) && chatRoomEntity.getOwnerIMName().equals(myImUserName)) {
            designatedImName = chatRoomEntity.getRefImUserName() + "@im.example";
        }
        List<ChatHistory> histories = chatDataDao.getChatHistories(myImUserName, targetAtDomain, start, pageSize, designatedImName);
        List<ChatHistory> needToUpdateHistories = new ArrayList<>();
        for (int i = 0; i < histories.size(); i++) {
            ChatHistory old = histories.get(i);
            // Rows of ChatType.user are logged and skipped, so the result can hold fewer messages
            // than the page size even when the DAO returned a full page.
            if (old.getChatType().equals(ChatType.user)) {
                LogUtils.w(logTag, old.toString());
                continue;
            }
            AbstractIMMessage msg = createMessageFromHistory(old);
            // backfill the message type of histories stored without one
            if (TextUtils.isEmpty(old.getChatMsgType()) && msg.getContent() != null) {
                old.setChatMsgType(msg.getContent().getMsgType());
                needToUpdateHistories.add(old);
            }
            messages.add(msg);
        }
        // Rows whose type was backfilled are written back in a single transaction, and only when
        // at least one changed, so a page with nothing to fix causes no write.
        if (needToUpdateHistories.size() > 0) {
            chatDataDao.getDaoSession().getChatHistoryDao().updateInTx(needToUpdateHistories);
        }
        return messages;
    }

    @Override
    public Long getTargetSubjectId() {
        return targetSubjectId;
    }

    @Override
    public List<AbstractIMMessage> getVideoMessagesFromNewest(Integer start, Integer pageSize) {
        List<AbstractIMMessage> messages = new LinkedList<>();
        String myImUserName = myImUserName();
        String targetAtDomain = getTargetAtDomain();
        List<ChatHistory> histories;
        // Same room lookup and type-4 branch as the card and image queries, here for video
        // histories.
        ChatRoom chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(targetAtDomain);

        if (chatRoom == null || chatRoom.getRef_im_user_name() == null || chatRoom.getRoomType() != 4) {
            histories = chatDataDao.getChatHistoriesWithVideo(myImUserName, targetAtDomain, start, pageSize);
        } else {
            histories = chatDataDao.getChatHistoriesWithVideo(myImUserName, targetAtDomain, start, pageSize, chatRoom.getRef_im_user_name() + "@im.example");
        }
        for (int i = 0; i < histories.size(); i++) {
            AbstractIMMessage msg = createMessageFromHistory(histories.get(i));
            messages.add(msg);
        }
        return messages;
    }

    public void quitGroupAndNotifyAll(String content, MessageResultListener messageListener) {
        // Sent remotely so other members receive it; quitGroupTip below uses the same "quit_room"
        // type with SendType.LOCAL instead.
        super.sendTipMessage(content, JSONConstructor.builder().put("type", "quit_room").build(), SendType.REMOTE,
                (int errorCode, AbstractIMMessage message) ->
                        onQuitGroupTipSent(messageListener, errorCode, message));
    }

    public void quitGroupTip(String content, MessageResultListener messageListener) {
        // SendType.LOCAL is used here, while quitGroupAndNotifyAll sends the same payload
        // remotely.
        super.sendTipMessage(content, JSONConstructor.builder().put("type", "quit_room").build(), SendType.LOCAL,
                (int errorCode, AbstractIMMessage message) ->
                        onQuitGroupLocalTipSent(messageListener, errorCode, message));
    }

    public void removeAnswerTip(String content, MessageResultListener messageListener) {
        super.sendTextMessage(content, JSONConstructor.builder().put("type", "remove_answer").build(), MessageType.tip, SendType.REMOTE,
                (int errorCode, AbstractIMMessage message) ->
                        onRemoveAnswerTipSent(messageListener, errorCode, message));
    }

    public void removeMemberTip(String content, MessageResultListener messageListener) {
        // Besides the "remove_member" type, the extra sets enable_headline to "1". This overload
        // names no removed members; the list overload adds delete_ids.
        super.sendTipMessage(content, JSONConstructor.builder().put("type", "remove_member").put("enable_headline", "1").build(), SendType.REMOTE,
                (int errorCode, AbstractIMMessage message) ->
                        onRemoveMemberTipSent(messageListener, errorCode, message));
    }

    public void sendFriendRequest(String content, String route, MessageResultListener messageListenerA) {
        // The route string goes into the extra next to the "room_request" type, and the result is
        // reported through onFriendRequestSent.
        super.sendFriendRequestMessage(content, JSONConstructor.builder().put("type", "room_request").put("route", route).build(),
                (int errorCode, AbstractIMMessage message) ->
                        onFriendRequestSent(messageListenerA, errorCode, message));
    }

    public AbstractIMMessage sendPersonalCardMsg(String imUserName, String cardId, String cardName, String companyName, String cardImageUrl, int multiChat, MessageResultListener messageListener) {
        // Adds the inherited companyId as the first argument; the returned message comes straight
        // from the superclass send.
        return super.sendPersonalCardMsgInSuper(companyId, imUserName, cardId, cardName, companyName, cardImageUrl, multiChat, messageListener);
    }

    public AbstractIMMessage sendShareCloundAccountMsg(String uuid, String accountId, String desktopName, int desktopType, Long validUtil, String remark, int multiChat, MessageResultListener messageListener) {
        return super.sendCloudAccountMsg(uuid, accountId, desktopName, desktopType, validUtil, remark, multiChat, messageListener);
    }

    public void syncDeleteMessage(AbstractIMMessage withdrawImMessage, String groupName, Long targetSubjectId, String targetRoomAtDomain, MessagesResultListener messageListener) {
        // Wraps the single message in a one-element list so that both overloads share the
        // superclass path with ChatType.group.
        List<AbstractIMMessage> messages = new ArrayList<>();
        messages.add(withdrawImMessage);
        super.syncDeleteMessage(messages, groupName, targetSubjectId, targetRoomAtDomain, messageListener, ChatType.group);
    }

    public void withdrawMessage(AbstractIMMessage withdrawImMessage, String groupName, Long targetSubjectId, String targetRoomAtDomain, MessageResultListener messageListener) {
        // Fixes isGroupManager to false and then delegates to the inherited withdraw with
        // ChatType.group.
        withdrawMessage(withdrawImMessage, false, groupName, targetSubjectId, targetRoomAtDomain, messageListener, ChatType.group);
    }

    public GroupMessageService(String targetAtDomain, Long targetSubjectId, String groupName, String groupNickname, String temp) {
        // Chains through the three-argument constructor, so the room entity is loaded from the
        // DAO, and only then applies the temporary group nickname.
        this(targetAtDomain, targetSubjectId, groupName);
        this.setTempGroupNickName(groupNickname);
    }

    public void withdrawMessage(AbstractIMMessage withdrawImMessage, boolean isGroupManager, String groupName, Long targetSubjectId, String targetRoomAtDomain, MessageResultListener messageListener) {
        super.withdrawMessage(withdrawImMessage, isGroupManager, groupName, targetSubjectId, targetRoomAtDomain, messageListener, ChatType.group);
    }

    public void addInvitedTip(String content, String imNames, String names, String tips) {
        // The same comma-free imNames string fills both invite_cancel_ids and chat_user_ids. names
        // and tips supply chat_room_names and invite_cancel_tip.
        super.sendTextMessage(content,
                JSONConstructor.builder().put("type", "add_invited")
                        .put("invite_cancel_ids", imNames)
                        .put("chat_user_ids", imNames)
                        .put("chat_room_names", names)
                        .put("invite_cancel_tip", tips).build(),
                MessageType.tip, SendType.REMOTE,
                (int errorCode, AbstractIMMessage errorTip) ->
                        onInviteMembersTipWithNamesSent(errorCode, errorTip));
    }

    public GroupMessageService(String targetAtDomain, Long targetSubjectId, String groupName, ChatRoomEntity chatRoomEntity) {
        // The superclass receives the current chat server id as a string, so the service is bound
        // to whichever server is current at construction time.
        super(targetAtDomain, String.valueOf(ChatServerService.getInstance().getCurrentChatServerId()));
        this.targetSubjectId = targetSubjectId;
        this.groupName = groupName;
        // A supplied entity wins over the DAO. If neither yields one, chatRoomEntity stays null,
        // no consulter is looked up, and getMessagesFromNewest passes no designated name.
        if (chatRoomEntity != null) {
            this.chatRoomEntity = chatRoomEntity;
        } else {
            this.chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(targetAtDomain);
        }
        // rooms of type 3 parse their messages against the consulter
        if (this.chatRoomEntity != null && this.chatRoomEntity.getRoomType() == 3) {
            this.consulter = chatDataDao.findConsulter(this.chatRoomEntity);
        }
    }

    public void createInvitedTip(String targetAtDomain, String content, String inIds, String inNames) {
        // Like the other createInvitedTip overload, this joins the room first; here the member ids
        // and names are carried in chat_user_ids and chat_room_names.
        joinRoomOnCreate(targetAtDomain);
        super.sendTextMessage(content,
                JSONConstructor.builder().put("type", "create_invited")
                        .put("chat_user_ids", inIds)
                        .put("chat_room_names", inNames).build(),
                MessageType.tip, SendType.REMOTE,
                (int errorCode, AbstractIMMessage errorTip) ->
                        onCreateInvitedTipWithNamesSent(errorCode, errorTip));
    }

    public void syncDeleteMessage(List<AbstractIMMessage> withdrawImMessage, String groupName, Long targetSubjectId, String targetRoomAtDomain, MessagesResultListener messageListener) {
        super.syncDeleteMessage(withdrawImMessage, groupName, targetSubjectId, targetRoomAtDomain, messageListener, ChatType.group);
    }

    public void removeMemberTip(String content, List<String> ids, MessageResultListener messageListener) {
        // The ids are joined with "," into the delete_ids field so receivers get every removed
        // member in one tip.
        String join = StringUtils.join(",", ids);
        super.sendTipMessage(content, JSONConstructor.builder().put("type", "remove_member").put("enable_headline", "1").put("delete_ids", join).build(),
                SendType.REMOTE,
                (int errorCode, AbstractIMMessage message) -> onRemoveMemberWithIdsTipSent(messageListener, errorCode, message));
    }
}
