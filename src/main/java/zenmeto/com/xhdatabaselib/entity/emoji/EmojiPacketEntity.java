/*
 * Represents an emoji packet: its metadata plus a lazily loaded list of the EmojiEntity records
 * queried by its packetId, on top of greenDAO. Before delete, refresh, update, or a first call to
 * getEmojiEntityList, __setDaoSession must attach a DaoSession. That method caches the packet DAO
 * taken from the session, and the three write and reload methods pass this object to that DAO. The
 * emoji list is queried once through the session's emoji DAO and kept until resetEmojiEntityList
 * clears it, so changes in storage stay unseen until then.
 */
package zenmeto.com.xhdatabaselib.entity.emoji;

import java.util.List;

import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.EmojiPacketEntityDao;

import org.greenrobot.greendao.DaoException;

public class EmojiPacketEntity {
    /**
     * Cache used by getEmojiEntityList; null means it has not been loaded yet or was reset.
     */
    private List<EmojiEntity> emojiEntityList;
    /**
     * Marked transient so serializers that honour the modifier skip it; it is assigned only in
     * __setDaoSession.
     */
    private transient DaoSession daoSession;
    /**
     * Derived from daoSession in __setDaoSession. It is null whenever the session is null, and
     * that makes delete, refresh and update throw.
     */
    private transient EmojiPacketEntityDao emojiPacketEntityDao;
    private Long packetId;
    private int loadId;
    private long createTime;
    private String name;
    private String iconUrl;
    private int illegal;
    private String userName;
    private long chatServerId;
    private int source;
    private int state;
    private int count;
    private long fileSize;
    private long iconSize;
    private boolean isNeedSync;

    public EmojiPacketEntity(Long packetId, int loadId, long createTime, String name, String iconUrl, int illegal, String userName, long chatServerId, int source, int state, int count, long fileSize, long iconSize, boolean isNeedSync) {
        this.packetId = packetId;
        this.loadId = loadId;
        this.createTime = createTime;
        this.name = name;
        this.iconUrl = iconUrl;
        this.illegal = illegal;
        this.userName = userName;
        this.chatServerId = chatServerId;
        this.source = source;
        this.state = state;
        this.count = count;
        this.fileSize = fileSize;
        this.iconSize = iconSize;
        this.isNeedSync = isNeedSync;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both session fields become null together.
        this.emojiPacketEntityDao = daoSession != null ? daoSession.getEmojiPacketEntityDao() : null;
    }

    public void delete() {
        // A detached entity fails here with a DaoException carrying a clear message, instead of a
        // NullPointerException deeper in the call.
        if (this.emojiPacketEntityDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } else {
            this.emojiPacketEntityDao.delete(this);
        }
    }

    public long getChatServerId() {
        return this.chatServerId;
    }

    public int getCount() {
        return this.count;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public List<EmojiEntity> getEmojiEntityList() {
        // Once a list is cached it is returned even if the entity was detached afterwards; the
        // session is only needed for the first load.
        if (this.emojiEntityList == null) {
            if (this.daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            // The query runs outside the lock, so two threads may both query. The synchronized
            // re-check stores only the first result and discards the later one.
            List<EmojiEntity> list = this.daoSession.getEmojiEntityDao()._queryEmojiPacketEntity_EmojiEntityList(this.packetId);
            synchronized (this) {
                if (this.emojiEntityList == null) {
                    this.emojiEntityList = list;
                }
            }
        }
        return this.emojiEntityList;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public long getIconSize() {
        return this.iconSize;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getIllegal() {
        return this.illegal;
    }

    public boolean getIsNeedSync() {
        return this.isNeedSync;
    }

    public int getLoadId() {
        return this.loadId;
    }

    public String getName() {
        return this.name;
    }

    public Long getPacketId() {
        return this.packetId;
    }

    public int getSource() {
        return this.source;
    }

    public int getState() {
        return this.state;
    }

    public String getUserName() {
        return this.userName;
    }


    public void refresh() {
        if (this.emojiPacketEntityDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } else {
            this.emojiPacketEntityDao.refresh(this);
        }
    }

    /**
     * Synchronized on this, like the store in getEmojiEntityList, so a reset cannot interleave
     * with that assignment. The next getEmojiEntityList call queries again.
     */
    public synchronized void resetEmojiEntityList() {
        this.emojiEntityList = null;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setIconSize(long iconSize) {
        this.iconSize = iconSize;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIllegal(int illegal) {
        this.illegal = illegal;
    }

    public void setIsNeedSync(boolean isNeedSync) {
        this.isNeedSync = isNeedSync;
    }

    public void setLoadId(int loadId) {
        this.loadId = loadId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPacketId(Long packetId) {
        this.packetId = packetId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void update() {
        // Uses the same detached check as delete and refresh, so __setDaoSession must come first.
        if (this.emojiPacketEntityDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } else {
            this.emojiPacketEntityDao.update(this);
        }
    }

    /**
     * Leaves the entity detached and the emoji list unloaded; __setDaoSession is needed before the
     * DAO-backed methods work.
     */
    public EmojiPacketEntity() {
    }
}
