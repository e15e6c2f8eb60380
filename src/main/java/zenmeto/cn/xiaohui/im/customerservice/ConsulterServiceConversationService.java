package zenmeto.cn.xiaohui.im.customerservice;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.Conversation;
import zenmeto.cn.xiaohui.im.ConversationService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

/**
 * 会话相关业务
 */
public class ConsulterServiceConversationService {

    private String logTag = "ConsulterServiceConversationService";
    private IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
    /**
     * Only rooms whose refImRoomId equals this id produce conversations.
     */
    private final long roomId;

    public ConsulterServiceConversationService(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Accepts only rooms of type 3 that are linked to this service's room id.
     */
    public boolean roomFilter(ChatRoomEntity roomEntity) {
        return roomEntity.getRoomType() == 3 && roomEntity.getRefImRoomId() == roomId;
    }

    /**
     * Returns null in four cases: the chat is not a group, no room entry is found, the room was
     * quit while filterOldQuitedGroup is set, or roomFilter rejects it. Callers drop null results.
     */
    private Conversation buildConversation(boolean filterOldQuitedGroup, String currentUserName, ChatConversation cht) {
        // The user's IM name plus a fixed domain suffix forms the key for the room lookup.
        String username = currentUserName + "@im.example";
        ChatHistory latestMessage = cht.getChatHistory();
        AbstractIMMessage imMessage = null;
        // A conversation with no history still builds. It simply has no message, direction or nick
        // name.
        if (latestMessage != null) {
            imMessage = XMPPMessageParser.transform(latestMessage);
        }

        String target = cht.getTarget();
        ChatType chatType = cht.getChatType();
        if (!ChatType.group.equals(chatType)) {
            return null;
        }
        ChatRoomEntity roomEntity = this.chatDataDao.getChatRoomEntity(username, target);
        if (roomEntity == null) {
            Log.w(logTag, "may be i was kicked from the room, roomAtDomain:" + target);
            return null;
        }
        if (roomEntity.getIsQuit() && filterOldQuitedGroup) {
            return null;
        }
        if (!roomFilter(roomEntity)) {
            return null;
        }
        Conversation group = new ConsulterServiceConversation(roomEntity);
        group.setHasUnread(cht.getUnReadMsgCnt() > 0);
        group.setImMessage(imMessage);
        group.setTime(cht.getLatestMessageDate());
        if (latestMessage != null) {
            group.setTargetNickName(latestMessage.getTargetNickName());
            group.setDirect(latestMessage.isSendFromMe() ? IMMessageDirect.send : IMMessageDirect.receive);
        }
        ChatRoomEntity chatRoomEntity = roomEntity;

        // Title and icon come from the consulter member. Without one, only a default icon is set
        // and the title is left unset here.
        RoomMember consulter = chatDataDao.findConsulter(chatRoomEntity);
        if (consulter != null) {
            group.setIconUrl(consulter.getAvatar());
            group.setTitle(consulter.getTrueName());
        } else {
            group.setIconResId(R.drawable.default_normal_avator);
        }

        group.setTargetAtDomain(target);
        group.setChatType(ChatType.group);
        group.setUnReadNum(cht.getUnReadMsgCnt());
        group.setDraft(cht.getDraft());
        group.setTop(cht.getTop());
        return group;
    }

    /**
     * 获取会话列表
     */
    public List<Conversation> getCacheConList() {
        return getCacheConList(true);
    }

    /**
     * 获取未读消息总数
     */
    public long unReadCount() {
        // Sums over the filtered list, so quit groups and rooms outside roomId add nothing. The
        // whole list is rebuilt on every call.
        long unReadNum = 0L;
        for (Conversation conversation : getCacheConList()) {
            unReadNum += conversation.getUnReadNum();
        }
        return unReadNum;
    }

    /**
     * 获取会话列表
     */
    public List<Conversation> getCacheConList(boolean filterOldQuitedGroup) {
        long start = System.currentTimeMillis();
        User currentUser = UserService.getInstance().getCurrentUser();
        Log.i(logTag, "GroupChatService.getInstance().getCachedMap last:" + (System.currentTimeMillis() - start) + "ms");
        start = System.currentTimeMillis();
        List<Conversation> conversationList = loadConversationsForUser(filterOldQuitedGroup, currentUser);
        Log.i(logTag, "getConversationList last:" + (System.currentTimeMillis() - start) + "ms");
        return conversationList;
    }

    private List<Conversation> loadConversationsForUser(boolean filterOldQuitedGroup, User currentUser) {
        String currentUserName = currentUser.getImUser();
        long chatServerId = currentUser.getChatServerId();
        // An empty IM user name gives an empty list without querying the database.
        if (TextUtils.isEmpty(currentUserName)) {
            return new LinkedList<>();
        }
        return loadConversationsForIm(filterOldQuitedGroup, currentUserName, chatServerId);

    }

    @NonNull
    private List<Conversation> loadConversationsForIm(boolean filterOldQuitedGroup, String currentUserName, long chatServerId) {
        List<ChatConversation> newestConversations = chatDataDao.getNewestConversations(currentUserName, chatServerId);
        List<Conversation> conversationList = new LinkedList<>();
        // Keeps the order returned by getNewestConversations. Rejected entries are skipped.
        for (ChatConversation conversation : newestConversations) {
            Conversation group = buildConversation(filterOldQuitedGroup, currentUserName, conversation);
            if (group != null) {
                conversationList.add(group);
            }
        }
        return conversationList;
    }

    private void postToMain(Runnable command){
        XiaohuiApp.getApp().postMain(command);
    }

    /**
     * 获取指定的会话
     */
    public void getConversation(String roomAtDomain, final ConversationService.ConversationListener caller, final BizFailListener bizFailListener) {
        // The lookup runs on the IO pool, and the listener results are posted back to the main
        // thread.
        ThreadPoolUtils.executeOnIo(() -> fetchConversation(roomAtDomain, caller, bizFailListener));
    }

    private void fetchConversation(String roomAtDomain, ConversationService.ConversationListener caller, BizFailListener bizFailListener) {
        //异步获取会话
        long start;
        String currentUserName;
        start = System.currentTimeMillis();
        currentUserName = UserService.getInstance().getCurrentUser().getImUser();
        ChatConversation cht = ConversationService.getInstance().getChatConversation(roomAtDomain);
        if (cht != null) {
            Conversation conversation = buildConversation(true, currentUserName, cht);
            if (conversation != null) {
                postToMain(() -> notifyConversation(caller, conversation));
            } else {
                ChatType chatType = cht.getChatType();
                if (ChatType.group.equals(chatType)) {
                    // When the group chat cannot be built locally, the room is fetched first and
                    // the build is retried in onGroupRoomLoaded.
                    GroupChatService.getInstance().getChatRoomByRoomAtDomain(roomAtDomain, rooms -> onGroupRoomLoaded(currentUserName, cht, caller, bizFailListener, rooms), false, bizFailListener);
                }
            }
        } else {
            // Failure code -1 means the conversation is not in the database.
            postToMain(() -> notifyDbMiss(bizFailListener));
        }
        // Measures only the local part; the room fetch completes later.
        Log.i(logTag, "getChatConversation last:" + (System.currentTimeMillis() - start) + "ms");

    }

    private static void notifyConversation(ConversationService.ConversationListener listener, Conversation conversation) {
        listener.callback(conversation);
    }

    private static void notifyConversationOrFail(final Conversation conversation, final ConversationService.ConversationListener caller, final BizFailListener bizFailListener) {
        if (conversation != null) {
            caller.callback(conversation);
        } else {
            bizFailListener.callback(-2, "conversation not in network");
        }
    }

    private static void notifyDbMiss(final BizFailListener bizFailListener) {
        bizFailListener.callback(-1, "conversation not in db");
    }

    /**
     * Rebuilds with quit groups filtered. A still-null result is reported as failure -2.
     */
    private void onGroupRoomLoaded(String currentUserName, ChatConversation cht, ConversationService.ConversationListener caller, BizFailListener bizFailListener, HashMap rooms) {

        Conversation conversation = buildConversation(true, currentUserName, cht);
        postToMain(() -> notifyConversationOrFail(conversation, caller, bizFailListener));
    }

    /**
     * Content check for list diffing. Two conversations match only when all of these agree: time
     * (non-null and equal), target, class, and latest message status. Both must also be
     * ConsulterServiceConversation. A null old time never matches, so such rows always count as
     * changed.
     */
    public static boolean areContentsTheSame(Conversation conversationOld, Conversation conversationNew) {
        String oldAtDomain = conversationOld.getTargetAtDomain();
        Date oldTime = conversationOld.getTime();

        String newAtDomain = conversationNew.getTargetAtDomain();
        Date newTime = conversationNew.getTime();

        boolean timeIsTheSame = oldTime != null && oldTime.equals(newTime);
        if (!timeIsTheSame) {
            return false;
        }
        if (!Objects.equals(oldAtDomain, newAtDomain)) {
            return false;
        }
        boolean sameClass = Objects.equals(conversationOld.getClass(), conversationNew.getClass());
        if (!sameClass) {
            return false;
        }
        if (conversationOld instanceof ConsulterServiceConversation && conversationNew instanceof ConsulterServiceConversation) {
            boolean messageStatusSame = isMessageStatusSame(conversationOld.getImMessage(), conversationNew.getImMessage());
            return messageStatusSame;
        }
        return false;
    }

    /**
     * Two null messages count as the same. One null and one not do not.
     */
    private static boolean isMessageStatusSame(@Nullable AbstractIMMessage messageA, @Nullable AbstractIMMessage messageB) {
        if (messageA != null && messageB != null) {
            boolean contentsSame = Objects.equals(messageA.getStatus(), messageB.getStatus());
            return contentsSame;
        }
        return messageA == null && messageB == null;
    }

    /**
     * Identity check: both must be ConsulterServiceConversation of the same class with equal
     * targets. Any other type never matches.
     */
    public static boolean areItemsTheSameTarget(Conversation conversationOld, Conversation conversationNew) {
        if (!(conversationOld instanceof ConsulterServiceConversation) || !(conversationNew instanceof ConsulterServiceConversation)) {
            return false;
        }
        String oldAtDomain = conversationOld.getTargetAtDomain();

        String newAtDomain = conversationNew.getTargetAtDomain();
        if (!Objects.equals(oldAtDomain, newAtDomain)) {
            return false;
        }
        boolean sameClass = Objects.equals(conversationOld.getClass(), conversationNew.getClass());
        return sameClass;
    }
}
