/*
 * Holds one chat conversation row for a local greenDAO database: its owner, the target, the unread
 * count, the latest-message time, the draft, the pin flag, and the @-mention and essence markers.
 * After a DaoSession is attached through __setDaoSession, update, refresh and delete go through
 * that session's ChatConversationDao. getChatHistory loads the last message from the ChatHistory
 * table by historyId when first needed. historyId, chatHistory and chatHistory__resolvedKey work
 * together as a small cache, so the loaded message is reused until historyId changes. While no
 * session is attached, the DAO calls throw DaoException and the relationship cannot be loaded.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import android.text.TextUtils;
import android.util.Log;

import java.util.Date;

import zenmeto.cn.xiaohui.im.smack.dao.ChatConversationDao;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天会话
 */
public class ChatConversation {
    private Long id;
    private String userName;//我userName
    private String target;//会话目标去除资源号
    private String targetNickName;
    private int unReadMsgCnt;//未读消息数
    /**
     * Updated by callers when a message arrives or a draft is saved; nothing in this class derives
     * it from chatHistory.
     */
    private Date latestMessageDate;//最新消息时间,收到消息,草稿时修改
    /**
     * Row id in the ChatHistory table; getChatHistory compares it with chatHistory__resolvedKey to
     * decide whether the cached chatHistory is still valid.
     */
    private Long historyId;//最后一条消息
    /**
     * Cache for the row named by historyId, filled only by getChatHistory or setChatHistory; both
     * constructors leave it null.
     */
    private ChatHistory chatHistory;//最后一条消息
    private ChatType chatType;
    private boolean someOneAtMe = false;// 有人@我
    private Long firstAtMeIndex; // 第一个@我的消息的排序值
    private String companyId;
    private Long firstAtMeHistoryId;// 第一个@我的消息的历史id
    /**
     * Expected to hold a JSON object text; getDraftContent reads its "draft" key, so plain
     * non-JSON text here gives an empty draft content.
     */
    private String draft;//草稿内容
    private boolean top;//置顶
    private String lastReadMessageId;
    private Long lastReadMessageTime;
    private boolean newEssenceKanban;// 新加精看板
    private String essenceRealMessageId; // 加精消息id
    private Long firstNewEssenceIndex; // 第一个新加精消息的排序值
    /**
     * Not a parameter of the full constructor, so it is filled only through setExtendData.
     */
    private String extendData; // 扩展数据
    private String coupleTargetAvatar; // 另一半的头像
    private String coupleConversationTitle; // 恋人模式的会话title
    /**
     * Set by __setDaoSession and null while the entity is detached; getChatHistory needs it to
     * reach the ChatHistory DAO.
     */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ChatConversationDao dao;
    /**
     * The historyId value that chatHistory was last loaded or set for; it stays null until the
     * first resolution, which forces a load on the first getChatHistory call.
     */
    private transient Long chatHistory__resolvedKey;


    /**
     * Takes every stored column except extendData; chatHistory is not passed in and is resolved
     * later from historyId.
     */
    public ChatConversation(Long id, String userName, String target, String targetNickName, int unReadMsgCnt, Date latestMessageDate, Long historyId, ChatType chatType, boolean someOneAtMe, Long firstAtMeIndex, String companyId, Long firstAtMeHistoryId, String draft, boolean top, String lastReadMessageId, Long lastReadMessageTime, boolean newEssenceKanban, String essenceRealMessageId, Long firstNewEssenceIndex, String coupleTargetAvatar, String coupleConversationTitle) {
        this.id = id;
        this.userName = userName;
        this.target = target;
        this.targetNickName = targetNickName;
        this.unReadMsgCnt = unReadMsgCnt;
        this.latestMessageDate = latestMessageDate;
        this.historyId = historyId;
        this.chatType = chatType;
        this.someOneAtMe = someOneAtMe;
        this.firstAtMeIndex = firstAtMeIndex;
        this.companyId = companyId;
        this.firstAtMeHistoryId = firstAtMeHistoryId;
        this.draft = draft;
        this.top = top;
        this.lastReadMessageId = lastReadMessageId;
        this.lastReadMessageTime = lastReadMessageTime;
        this.newEssenceKanban = newEssenceKanban;
        this.essenceRealMessageId = essenceRealMessageId;
        this.firstNewEssenceIndex = firstNewEssenceIndex;
        this.coupleTargetAvatar = coupleTargetAvatar;
        this.coupleConversationTitle = coupleConversationTitle;
    }


    public ChatConversation() {
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears dao, so delete, refresh and update then throw DaoException
        // instead of using a stale DAO.
        dao = daoSession != null ? daoSession.getChatConversationDao() : null;
    }
 /** Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Guard shared by delete, refresh and update: the entity must first be attached through
        // __setDaoSession.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public ChatHistory getChatHistory() {
        Long __key = historyId;
        // Reloads only when the key changed. Example: with historyId 42 and no resolved key, the
        // first call loads row 42 and later calls reuse it; after setHistoryId(43), the next call
        // loads row 43.
        if (chatHistory__resolvedKey == null || !chatHistory__resolvedKey.equals(__key)) {
            try {
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                // The query runs outside the lock; only the pair of assignments below is
                // synchronized, so the entity and its key are always replaced together.
                ChatHistory chatHistoryNew = daoSession.getChatHistoryDao().load(__key);
                synchronized (this) {
                    chatHistory = chatHistoryNew;
                    chatHistory__resolvedKey = __key;
                }
            }catch (Exception ex){
                // Any failure, including a detached session, is only logged, and the method then
                // returns whatever chatHistory held before (possibly null, or the row for an older
                // key).
                Log.e("ChatConversation",ex.getMessage());
            }
        }
        return chatHistory;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCoupleConversationTitle() {
        return coupleConversationTitle;
    }

    public String getCoupleTargetAvatar() {
        return coupleTargetAvatar;
    }

    public String getDraft() {
        return draft;
    }

    /*从草稿json中取出草稿内容*/
    public String getDraftContent() {
        if (!TextUtils.isEmpty(getDraft())) {
            try {
                JSONObject jsonObject = new JSONObject(getDraft());
                if (jsonObject.has("draft")) {
                    return jsonObject.optString("draft");
                }
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public String getEssenceRealMessageId() {
        return essenceRealMessageId;
    }

    public String getExtendData() {
        return extendData;
    }

    public Long getFirstAtMeHistoryId() {
        return firstAtMeHistoryId;
    }

    public Long getFirstAtMeIndex() {
        return firstAtMeIndex;
    }

    public Long getFirstNewEssenceIndex() {
        return firstNewEssenceIndex;
    }

    public Long getHistoryId() {
        return historyId;
    }

    public Long getId() {
        return id;
    }

    public String getLastReadMessageId() {
        return lastReadMessageId;
    }

    public Long getLastReadMessageTime() {
        return lastReadMessageTime;
    }

    public Date getLatestMessageDate() {
        return latestMessageDate;
    }

    public boolean getNewEssenceKanban() {
        return newEssenceKanban;
    }

    public boolean getSomeOneAtMe() {
        return someOneAtMe;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public boolean getTop() {
        return top;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public String getUserName() {
        return userName;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.refresh(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setChatHistory(ChatHistory chatHistory) {
        synchronized (this) {
            this.chatHistory = chatHistory;
            // Derives historyId from the given entity, so an entity with no id yet leaves
            // historyId null; storing the key as resolved keeps getChatHistory from reloading the
            // same row.
            historyId = chatHistory == null ? null : chatHistory.getId();
            chatHistory__resolvedKey = historyId;
        }
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCoupleConversationTitle(String coupleConversationTitle) {
        this.coupleConversationTitle = coupleConversationTitle;
    }

    public void setCoupleTargetAvatar(String coupleTargetAvatar) {
        this.coupleTargetAvatar = coupleTargetAvatar;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setEssenceRealMessageId(String essenceRealMessageId) {
        this.essenceRealMessageId = essenceRealMessageId;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public void setFirstAtMeHistoryId(Long firstAtMeHistoryId) {
        this.firstAtMeHistoryId = firstAtMeHistoryId;
    }

    public void setFirstAtMeIndex(Long firstAtMeIndex) {
        this.firstAtMeIndex = firstAtMeIndex;
    }

    public void setFirstNewEssenceIndex(Long firstNewEssenceIndex) {
        this.firstNewEssenceIndex = firstNewEssenceIndex;
    }

    /**
     * Changing only the key leaves chatHistory stale until the next getChatHistory call notices
     * the mismatch and reloads.
     */
    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastReadMessageId(String lastReadMessageId) {
        this.lastReadMessageId = lastReadMessageId;
    }

    public void setLastReadMessageTime(Long lastReadMessageTime) {
        this.lastReadMessageTime = lastReadMessageTime;
    }

    public void setLatestMessageDate(Date latestMessageDate) {
        this.latestMessageDate = latestMessageDate;
    }

    public void setNewEssenceKanban(boolean newEssenceKanban) {
        this.newEssenceKanban = newEssenceKanban;
    }

    public void setSomeOneAtMe(boolean someOneAtMe) {
        this.someOneAtMe = someOneAtMe;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUnReadMsgCnt(int unReadMsgCnt) {
        this.unReadMsgCnt = unReadMsgCnt;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Covers only the identity, unread, latest-message and relationship fields. It reads the
        // cached chatHistory field directly, so it never triggers a database load; the dao field
        // is printed under the label myDao.
        return "ChatConversation{" +
                "id=" + id +
                ", userName='" + userName + '\'' +
                ", target='" + target + '\'' +
                ", targetNickName='" + targetNickName + '\'' +
                ", unReadMsgCnt=" + unReadMsgCnt +
                ", latestMessageDate=" + latestMessageDate +
                ", historyId=" + historyId +
                ", chatHistory=" + chatHistory +
                ", chatType=" + chatType +
                ", daoSession=" + daoSession +
                ", myDao=" + dao +
                ", chatHistory__resolvedKey=" + chatHistory__resolvedKey +
                '}';
    }

    /** Convenient call for {@link AbstractDao#update(Object)}.
  * Entity must attached to an entity context.
  */
    public void update() {
        // Writes all current field values back through the attached DAO; a detached entity fails
        // here before anything is written.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
    }
}
