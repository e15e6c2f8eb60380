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
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.ConsulterServiceConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.log.LogUtils;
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
 * Builds consultant-service conversations from stored chats, keeping only group rooms that pass
 * roomFilter for the room id given at construction.
 */
public class ConsultantServiceConversationService {
    private String logTag = "ConsulterServiceConversationService";
    private IMChatDataDao chatDataDao;
    private final long filterRoomId;

    public ConsultantServiceConversationService(long filterRefRoomId) {
        this.chatDataDao = IMChatDataDao.getInstance();
        this.filterRoomId = filterRefRoomId;

    }

    /**
     * Content check for list diffing. It is true only when both items are
     * ConsulterServiceConversation of the same class, with equal target, equal non-null time and
     * the same last-message status. A null old time always counts as changed.
     */
    public static boolean areContentsTheSame(Conversation oldItem, Conversation newItem) {
        String oldTargetAtDomain = oldItem.getTargetAtDomain();
        Date oldTime = oldItem.getTime();
        String newTargetAtDomain = newItem.getTargetAtDomain();
        Date newTime = newItem.getTime();

        return oldTime != null
                && Objects.equals(oldTargetAtDomain, newTargetAtDomain)
                && oldItem.getClass().equals(newItem.getClass())
                && oldTime.equals(newTime)
                && oldItem instanceof ConsulterServiceConversation
                && newItem instanceof ConsulterServiceConversation
                && isSameStatus(oldItem.getImMessage(), newItem.getImMessage());
    }

    /**
     * Identity check for list diffing. Both items must be ConsulterServiceConversation of the same
     * class with an equal target. Time and status are ignored here.
     */
    public static boolean areItemsTheSameTarget(Conversation oldItem,
                                                Conversation newItem) {
        return oldItem instanceof ConsulterServiceConversation
                && newItem instanceof ConsulterServiceConversation
                && Objects.equals(oldItem.getTargetAtDomain(), newItem.getTargetAtDomain())
                && oldItem.getClass().equals(newItem.getClass());
    }

    private List<Conversation> listConversations(boolean onlyInDb, User currentUser) {
        String userName = currentUser.getImUser();
        long currentUserChatServerId = currentUser.getChatServerId();
        List<Conversation> list = new LinkedList<>();
        // An empty IM user name yields an empty list without touching the database.
        if (TextUtils.isEmpty(userName)) {
            return list;
        } else {
            list = queryConversations(onlyInDb, userName, currentUserChatServerId);
            return list;
        }
    }

    @NonNull
    private List<Conversation> queryConversations(boolean onlyInDb, String userName, long currentUserChatServerId) {
        List<Conversation> list;
        list = new LinkedList<>();
        List<ChatConversation> dbList = chatDataDao.getAllConversations(userName, currentUserChatServerId);
        // Stored conversations that toConversation rejects are dropped, so the result can be
        // shorter than dbList.
        for (ChatConversation chatConversation : dbList) {
            Conversation conversation = toConversation(onlyInDb, userName, chatConversation);
            if (conversation != null) {
                list.add(conversation);
            }
        }
        return list;
    }

    /**
     * Returns null for anything but a group chat passing roomFilter. It also returns null for
     * rooms with no local record, and for quit rooms when onlyInDb is true.
     */
    private Conversation toConversation(boolean onlyInDb, String userName, ChatConversation chatConversation) {
        // Room records are looked up by the user's full address, built from the IM user name and a
        // fixed domain suffix.
        String currentUserAtDomain = userName + "@im.example";
        Conversation conversation = null;
        ChatHistory chatHistory = chatConversation.getChatHistory();
        // The last stored message is parsed before any filtering. A missing history leaves
        // imMessage null.
        AbstractIMMessage imMessage = chatHistory != null ? XMPPMessageParser.transform(chatHistory) : null;
        String target = chatConversation.getTarget();
        LogUtils.w(logTag, "search DB room info userAtDomain:" + currentUserAtDomain);
        // 只查询群聊消息
        if (ChatType.group.equals(chatConversation.getChatType())) {
            ChatRoomEntity chatRoomEntity =
                    IMChatDataDao.getInstance().getChatRoomEntity(currentUserAtDomain, target);
            if (chatRoomEntity == null) {
                Log.w(logTag, "may be i was kicked from the room, roomAtDomain:" + target);
                // With no local room record, loadConversation falls back to a network room lookup
                // for group chats.
                return null;
            }
            // Quit rooms are kept only when onlyInDb is false.
            if (chatRoomEntity.getIsQuit() && onlyInDb) {
                return null;
            }
            if (roomFilter(chatRoomEntity)) {
                ConsulterServiceConversation tempCon = new ConsulterServiceConversation(chatRoomEntity);
                conversation = tempCon;
                tempCon.setHasUnread(chatConversation.getUnReadMsgCnt() > 0);
                tempCon.setImMessage(imMessage);
                //注意：这里用的是对话最后一条消息的时间
                tempCon.setTime(chatConversation.getLatestMessageDate());
                // Without history, the nick name and direction stay at their defaults.
                if (chatHistory != null) {
                    tempCon.setTargetNickName(chatHistory.getTargetNickName());
                    tempCon.setDirect(chatHistory.isSendFromMe() ? IMMessageDirect.send : IMMessageDirect.receive);
                }
                /**咨询师名字和头像*/
                RoomMember consulter = IMChatDataDao.getInstance().findConsulter(chatRoomEntity);
                // If no consultant is found in the room, the default avatar is used and the title
                // stays unset.
                if (consulter != null) {
                    tempCon.setIconUrl(consulter.getAvatar());
                    tempCon.setTitle(consulter.getTrueName());
                } else {
                    tempCon.setIconResId(R.drawable.default_normal_avator);
                }

                tempCon.setTargetAtDomain(target);
                tempCon.setChatType(ChatType.group);
                tempCon.setUnReadNum(chatConversation.getUnReadMsgCnt());
                tempCon.setDraft(chatConversation.getDraft());
                tempCon.setTop(chatConversation.getTop());
            }
        }
        return conversation;
    }


    /**
     * Two missing messages count as the same status; exactly one missing counts as different.
     */
    private static boolean isSameStatus(@Nullable AbstractIMMessage imMessage1,
                                        @Nullable AbstractIMMessage imMessage2) {
        if (imMessage1 == null || imMessage2 == null) {
            if (imMessage1 == null && imMessage2 == null) {
                return true;
            }
            return false;
        }
        return Objects.equals(imMessage1.getStatus(), imMessage2.getStatus());
    }

    private static void dispatchConversation(ConversationService.ConversationListener conCb, Conversation con) {
        conCb.callback(con);
    }

    private static void dispatchConversationOrFail(Conversation conversation, ConversationService.ConversationListener cb, BizFailListener failListener) {
        if (conversation != null) {
            cb.callback(conversation);
        } else {
            // -2 means the conversation still could not be built after the room lookup. -1 means
            // nothing was stored at all.
            failListener.callback(-2, "conversation not in network");
        }
    }


    /**
     * The room map passed in is not used. The stored conversation is converted again after the
     * lookup, and the outcome is posted to the main thread.
     */
    private void resolveConversation(String userName, ChatConversation chatConversation, ConversationService.ConversationListener conCb, BizFailListener fCb, HashMap ignore) {
        Conversation conversation = toConversation(true, userName, chatConversation);
        runOnMain(() -> dispatchConversationOrFail(conversation, conCb, fCb));
    }

    private static void notifyNotInDb(BizFailListener fCb) {
        fCb.callback(-1, "conversation not in db");
    }

    /**
     * Runs on an IO thread through getConversation. Results built here are posted to the main
     * thread with runOnMain.
     */
    private void loadConversation(String targetAtDomain,
                                  ConversationService.ConversationListener conCb, BizFailListener fCb) {
        long startTime = System.currentTimeMillis();
        long endTime;
        User currentUser = UserService.getInstance().getCurrentUser();
        String userName = currentUser.getImUser();
        ChatConversation chatConversation = ConversationService.getInstance().getChatConversation(targetAtDomain);
        if (chatConversation != null) {
            Conversation conversation = toConversation(true, userName, chatConversation);
            if (conversation != null) {
                runOnMain(() -> dispatchConversation(conCb, conversation));
            } else {
                ChatType chatType = chatConversation.getChatType();
                // Only group chats trigger a network room fetch before retrying the conversion.
                // Fetch failures go straight to fCb.
                if (ChatType.group.equals(chatType)) {
                    GroupChatService.getInstance().getChatRoomByRoomAtDomain(targetAtDomain, map -> {
                        resolveConversation(userName, chatConversation, conCb, fCb, map);
                    }, false, fCb);
                }
            }
        } else {
            runOnMain(() -> notifyNotInDb(fCb));
        }
        endTime = System.currentTimeMillis();
        LogUtils.v(logTag, "getChatConversation last:" + (endTime - startTime) + "ms");
    }

    private void runOnMain(Runnable runnable) {
        XiaohuiApp.getApp().postMain(runnable);
    }

    /**
     * By default, rooms the user has quit are excluded.
     */
    public List<Conversation> getCacheConList() {
        return getCacheConList(true);
    }

    public void getConversation(String targetAtDomain,
                                ConversationService.ConversationListener conCb, BizFailListener fCb) {
        ThreadPoolUtils.executeOnIo(() -> loadConversation(targetAtDomain, conCb, fCb));
    }

    /**
     * Accepts only rooms of type 3 whose referenced IM room id equals the id given at
     * construction.
     */
    public boolean roomFilter(ChatRoomEntity chatRoomEntity) {
        return chatRoomEntity.getRoomType() == 3 && chatRoomEntity.getRefImRoomId() == filterRoomId;
    }


    /**
     * Each call rereads conversations from the database through getCacheConList; an empty list
     * gives 0.
     */
    public long unReadCount(){
        List<Conversation> cacheConList = getCacheConList();
        long total=0;
        for (Conversation conversation:cacheConList){
            total+=conversation.getUnReadNum();
         }
        return total;
    }

    /**
     * @param quitContain 为 true 时列表中不包含已退出的群聊天
     */
    public List<Conversation> getCacheConList(boolean quitContain) {
        long startTime = System.currentTimeMillis();
        long endTime;
        User currentUser = UserService.getInstance().getCurrentUser();
        endTime = System.currentTimeMillis();
        LogUtils.v(logTag, "GroupChatService.getInstance().getCachedMap last:" + (endTime - startTime) + "ms");

        startTime = System.currentTimeMillis();
        // quitContain is passed as onlyInDb, so true drops quit rooms, as the parameter note says.
        List<Conversation> list = listConversations(quitContain, currentUser);
        endTime = System.currentTimeMillis();
        LogUtils.v(logTag, "getConversationList last:" + (endTime - startTime) + "ms");
        return list;
    }
}
