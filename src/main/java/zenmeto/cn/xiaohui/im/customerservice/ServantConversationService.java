/*
 * Builds the conversation list for one referenced room from the local IM database.
 * getServantConversationList loads every stored conversation for the current user and converts
 * each one with toConversation. toConversation drops anything that is not a group chat with a
 * stored room of type 3 whose referenced room id matches. getServantUnreadCount reuses that
 * filtered list and adds up its unread counts. All members are static, and the class holds no
 * state.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.ConsulterServiceConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class ServantConversationService {
    public static final String TAG = "ServantConversationService";

    /**
     * Returns null to skip a conversation: when it is not a group chat, when no room entity is
     * stored, when the room was quit and activeOnly is set, or when the room does not match.
     * Otherwise it fills in a ConsulterServiceConversation from the room, the latest history and
     * the consulter member.
     */
    private static Conversation toConversation(boolean activeOnly, String userName, ChatConversation c, long filterRefRoomId) {
        // The user's full address is built by adding a fixed domain suffix; it is used only for
        // the room lookup and the log line.
        String userAtDomain = userName + "@im.example";
        ChatHistory latestChatHistory = c.getChatHistory();
        AbstractIMMessage imMessage = null;
        if (latestChatHistory != null) {
            imMessage = XMPPMessageParser.transform(latestChatHistory);
        }
        String targetAtDomain = c.getTarget();
        ChatRoomEntity chatRoomEntity = null;
        LogUtils.w(TAG, "search DB room info" + " userAtDomain:" + userAtDomain);
        if (!ChatType.group.equals(c.getChatType())) {
            return null;
        }
        chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(userAtDomain, targetAtDomain);
        if (chatRoomEntity == null) {
            Log.w(TAG, "may be i was kicked from the room, roomAtDomain:" + targetAtDomain);
            return null;
        }
        // activeOnly drops only rooms the user has quit; getServantConversationList passes false,
        // so quit rooms are still listed.
        if (chatRoomEntity.getIsQuit() && activeOnly) {
            return null;
        }
        if (!isRoomMatch(chatRoomEntity, filterRefRoomId)) {
            return null;
        }
        Conversation conversation = new ConsulterServiceConversation(chatRoomEntity);
        // The flag is set for any positive count; the exact count is also stored further down.
        boolean hasUnread = c.getUnReadMsgCnt() > 0;
        conversation.setHasUnread(hasUnread);
        conversation.setImMessage(imMessage);
        conversation.setTime(c.getLatestMessageDate());
        // The nickname and direction are set only when there is a latest history entry; otherwise
        // they keep their default values.
        if (latestChatHistory != null) {
            conversation.setTargetNickName(latestChatHistory.getTargetNickName());
            conversation.setDirect(latestChatHistory.isSendFromMe() ? IMMessageDirect.send : IMMessageDirect.receive);
        }
        RoomMember consulter = IMChatDataDao.getInstance().findConsulter(chatRoomEntity);
        // With a consulter, the conversation shows that member's avatar URL and true name; without
        // one, it gets the default icon and keeps the title set by the constructor.
        if (consulter != null) {
            conversation.setIconUrl(consulter.getAvatar());
            conversation.setTitle(consulter.getTrueName());
        } else {
            conversation.setIconResId(R.drawable.default_normal_avator);
        }
        conversation.setTargetAtDomain(targetAtDomain);
        conversation.setChatType(ChatType.group);
        conversation.setUnReadNum(c.getUnReadMsgCnt());
        conversation.setDraft(c.getDraft());
        conversation.setTop(c.getTop());
        return conversation;
    }

    /**
     * Matches only rooms of type 3 whose referenced id equals the given one; for example, a type 3
     * room referencing 42 matches refRoomId 42, while a room of any other type never matches.
     */
    private static boolean isRoomMatch(ChatRoomEntity room, long refRoomId) {
        return (room.getRoomType() == 3) && room.getRefImRoomId() == refRoomId;
    }

    /**
     * The returned list is never null; it is empty when the database gives null or nothing, or
     * when every conversation is filtered out.
     */
    public static List<Conversation> getServantConversationList(long refRoomId) {
        User user = UserService.getInstance().getCurrentUser();
        String domain = user.getImUser();
        String userName = user.getImUser();
        long serverId = user.getChatServerId();
        List<Conversation> result = new ArrayList<>();
        List<ChatConversation> conversations = IMChatDataDao.getInstance().getAllConversations(domain, serverId);
        if (conversations == null || conversations.isEmpty()) {
            return result;
        }
        for (ChatConversation c : conversations) {
            Conversation conversation = toConversation(false, userName, c, refRoomId);
            if (conversation == null) {
                continue;
            }
            result.add(conversation);
        }
        return result;
    }

    /**
     * 计算当前会话未读消息数目
     *
     * @return 未读消息数
     */
    public static long getServantUnreadCount(long refRoomId) {
        // Works on the same filtered list as getServantConversationList and adds up its unread
        // counts in an int, which is widened to long on return. For example, counts of 3 and 4
        // return 7, and an empty list returns 0.
        User user = UserService.getInstance().getCurrentUser();
        List<Conversation> conversations = getServantConversationList(refRoomId);
        if (conversations.isEmpty()) {
            return 0;
        }

        int unreadCount = 0;
        for (Conversation item : conversations) {
            unreadCount += item.getUnReadNum();
        }
        return unreadCount;
    }
}
