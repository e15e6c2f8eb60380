package zenmeto.cn.xiaohui.im.database.dao;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.dao.ChatConversationDao.Properties;
import zenmeto.cn.xiaohui.im.smack.dao.ChatHistoryDao;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话表的读写，按“用户名+聊天服务器”缓存全部会话
 */
public class ConversationDao {
    private static final String TAG = "ConversationDao";
    private final DaoSession daoSession;
    private final Map<String, List<ChatConversation>> cache = new ConcurrentHashMap<>();
    /** Counts the resets: a list read before a reset (a write) is not kept, as it lacks what was written. */
    private final AtomicLong resets = new AtomicLong();

    public ConversationDao(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    private static String key(String imUser, String companyId) {
        return imUser + "_" + companyId;
    }

    private QueryBuilder<ChatConversation> query(String imUser, long chatId) {
        return daoSession.getChatConversationDao().queryBuilder()
                .where(Properties.UserName.eq(imUser), Properties.CompanyId.eq(String.valueOf(chatId)));
    }

    private List<ChatConversation> list(QueryBuilder<ChatConversation> qb) {
        try {
            return qb.list();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return new ArrayList<>();
        }
    }

    private List<ChatConversation> current(String target) {
        User user = UserService.getInstance().getCurrentUser();
        return getChatConversations(user.getImUser(), ChatServerService.getInstance().getCurrentChatServerId(), target);
    }

    private void update(List<ChatConversation> list) {
        if (!list.isEmpty()) {
            daoSession.getChatConversationDao().updateInTx(list);
            resetChatConversationCache();
        }
    }

    public List<ChatConversation> getAllConversations(String imUser, long chatId) {
        String key = key(imUser, String.valueOf(chatId));
        List<ChatConversation> cached = cache.get(key);
        if (cached == null) {
            // IMChatDataDao saves a message and rebuilds its conversation in one transaction under its lock, and resets
            // this cache before the commit: the list is read under that lock, so it never keeps the state before it
            synchronized (IMChatDataDao.getInstance()) {
                long at = resets.get();
                cached = list(query(imUser, chatId).orderDesc(Properties.LatestMessageDate));
                if (resets.get() == at) {
                    cache.put(key, cached);
                }
            }
        }
        synchronized (cached) {
            return new ArrayList<>(cached);
        }
    }

    public List<ChatConversation> getAllGroupConversations(String imUser, long chatId) {
        List<ChatConversation> groups = new ArrayList<>();
        for (ChatConversation c : getAllConversations(imUser, chatId)) {
            if (ChatType.group.equals(c.getChatType())) {
                groups.add(c);
            }
        }
        return groups;
    }

    public List<ChatConversation> getChatConversations(String imUser, long chatId, String target) {
        return list(query(imUser, chatId).where(Properties.Target.eq(target)));
    }

    public List<ChatConversation> getChatConversationsBatch(String imUser, long chatId, List<String> targets) {
        return list(query(imUser, chatId).where(Properties.Target.in(targets)));
    }

    public ChatConversation getChatConversation(String imUser, long chatId, String target) {
        List<ChatConversation> list = getChatConversations(imUser, chatId, target);
        return list.isEmpty() ? null : list.get(0);
    }

    public ChatConversation getSingleChatConversation(String imUser, long chatId, String target) {
        List<ChatConversation> list = list(query(imUser, chatId).where(Properties.Target.eq(target)).orderDesc(Properties.Id).limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public long getConversationLastReadTime(String imUser, long chatId, String target) {
        ChatConversation c = getChatConversation(imUser, chatId, target);
        return c == null || c.getLastReadMessageTime() == null ? 0 : c.getLastReadMessageTime();
    }

    public void deleteConversationByTarget(String imUser, String target, long chatId) {
        query(imUser, chatId).where(Properties.Target.eq(target)).buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.getChatConversationDao().detachAll();
        resetChatConversationCache();
    }

    public void deleteConversationsByCompanyId(String imUser, long companyId) {
        query(imUser, companyId).buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.getChatConversationDao().detachAll();
        resetChatConversationCache();
    }

    public void setConversationHadReadOrUnRead(String target, boolean read) {
        List<ChatConversation> list = current(target);
        for (ChatConversation c : list) {
            if (read) {
                clearUnread(c);
            } else if (c.getUnReadMsgCnt() == 0) {
                c.setUnReadMsgCnt(1);
            }
        }
        update(list);
    }

    private static void clearUnread(ChatConversation c) {
        c.setUnReadMsgCnt(0);
        c.setSomeOneAtMe(false);
        c.setFirstAtMeIndex(null);
        c.setFirstAtMeHistoryId(null);
        c.setNewEssenceKanban(false);
        c.setFirstNewEssenceIndex(null);
    }

    public void setAllConversationsHadRead() {
        User user = UserService.getInstance().getCurrentUser();
        clearConversationUnreadCount(user.getImUser(), ChatServerService.getInstance().getCurrentChatServerId());
    }

    public void clearConversationUnreadCount(String imUser, long companyId) {
        List<ChatConversation> list = getHasUnreadConversations(imUser, companyId);
        for (ChatConversation c : list) {
            clearUnread(c);
        }
        update(list);
    }

    public List<ChatConversation> getHasUnreadConversations(String imUser, long chatId) {
        return list(query(imUser, chatId).where(Properties.UnReadMsgCnt.gt(0)));
    }

    public void updateChatHistoryReadStatusWithRawSQL(String imUser, String target, Date readTime) {
        String sql = "update CHAT_HISTORY set " + ChatHistoryDao.Properties.ReadStatus.columnName + "=1 where "
                + ChatHistoryDao.Properties.UserName.columnName + "=? and " + ChatHistoryDao.Properties.Target.columnName + "=? and "
                + ChatHistoryDao.Properties.CreateTime.columnName + "<=?";
        daoSession.getDatabase().execSQL(sql, new Object[]{imUser, target, readTime.getTime()});
        daoSession.getChatHistoryDao().detachAll();
    }

    public int getConversationUnreadCount(String target) {
        int count = 0;
        for (ChatConversation c : current(target)) {
            count += c.getUnReadMsgCnt();
        }
        return count;
    }

    public int resetConversationUnReadCount(String imUser, String target) {
        List<ChatConversation> list = getChatConversations(imUser, ChatServerService.getInstance().getCurrentChatServerId(), target);
        int cleared = 0;
        List<ChatConversation> changed = new ArrayList<>();
        for (ChatConversation c : list) {
            if (c.getUnReadMsgCnt() > 0 || c.getSomeOneAtMe() || c.getNewEssenceKanban()) {
                cleared += c.getUnReadMsgCnt();
                clearUnread(c);
                changed.add(c);
            }
        }
        update(changed);
        return cleared;
    }

    public void updateConversationDraft(String imUser, long chatId, String target, String draft, ChatType chatType, JSONArray quotes) {
        boolean empty = TextUtils.isEmpty(draft) && (quotes == null || quotes.length() == 0);
        String value = null;
        if (!empty) {
            try {
                JSONObject json = new JSONObject().put("draft", draft == null ? "" : draft);
                if (quotes != null && quotes.length() > 0) {
                    json.put("quote_list", quotes);
                }
                value = json.toString();
            } catch (JSONException e) {
                LogUtils.e(TAG, e);
            }
        }
        ChatConversation c = getSingleChatConversation(imUser, chatId, target);
        if (c == null) {
            if (empty) {
                return;
            }
            c = new ChatConversation();
            c.setUserName(imUser);
            c.setCompanyId(String.valueOf(chatId));
            c.setTarget(target);
            c.setChatType(chatType);
        } else if (TextUtils.equals(c.getDraft(), value)) {
            return;
        }
        c.setDraft(value);
        if (!empty) {
            c.setLatestMessageDate(new Date());
        }
        daoSession.getChatConversationDao().insertOrReplace(c);
        resetChatConversationCache();
    }

    private ChatConversation currentOne(String room) {
        List<ChatConversation> list = current(room);
        return list.isEmpty() ? null : list.get(0);
    }

    public Long getFirstAtMeIndex(String room) {
        ChatConversation c = currentOne(room);
        return c == null ? null : c.getFirstAtMeIndex();
    }

    public Long getFirstEssenceIndex(String room) {
        ChatConversation c = currentOne(room);
        return c == null ? null : c.getFirstNewEssenceIndex();
    }

    public ChatConversation getAtMeConversation(String room) {
        ChatConversation c = currentOne(room);
        return c != null && c.getSomeOneAtMe() ? c : null;
    }

    public ChatConversation getNewEssenceConversation(String room) {
        ChatConversation c = currentOne(room);
        return c != null && c.getNewEssenceKanban() ? c : null;
    }

    public boolean isSomeOneAtMe(String room) {
        return getAtMeConversation(room) != null;
    }

    public boolean isNewEssence(String room) {
        return getNewEssenceConversation(room) != null;
    }

    public void markReadSomeOneAtMe(String room) {
        List<ChatConversation> list = current(room);
        for (ChatConversation c : list) {
            c.setSomeOneAtMe(false);
            c.setFirstAtMeIndex(null);
            c.setFirstAtMeHistoryId(null);
        }
        update(list);
    }

    public void markReadNewEssenceKanban(String room) {
        List<ChatConversation> list = current(room);
        for (ChatConversation c : list) {
            c.setNewEssenceKanban(false);
            c.setEssenceRealMessageId(null);
            c.setFirstNewEssenceIndex(null);
        }
        update(list);
    }

    public void resetChatConversationCache() {
        resets.incrementAndGet();
        cache.clear();
    }

    public void updateConversationCache(ChatConversation conversation) {
        List<ChatConversation> cached = cache.get(key(conversation.getUserName(), conversation.getCompanyId()));
        if (cached == null) {
            return;
        }
        synchronized (cached) {
            for (int i = 0; i < cached.size(); i++) {
                ChatConversation c = cached.get(i);
                if (TextUtils.equals(c.getTarget(), conversation.getTarget())) {
                    cached.set(i, conversation);
                    return;
                }
            }
            cached.add(0, conversation);
        }
    }
}
