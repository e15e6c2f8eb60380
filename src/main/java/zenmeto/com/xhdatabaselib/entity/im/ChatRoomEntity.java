/*
 * Holds one group chat room, both as a Gson record, where @SerializedName maps snake_case JSON
 * keys onto fields, and as a greenDAO entity bound to ChatRoomEntityDao. Fields are filled through
 * the full constructor or the setters. Once __setDaoSession attaches a session, delete, refresh
 * and update go through the DAO, and getMembers loads the room's members lazily and caches them
 * until resetMembers clears the cache. The session and DAO fields are transient, so a copy made
 * through Java serialization arrives detached, and those calls throw DaoException until a session
 * is set again.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.im.smack.dao.ChatRoomEntityDao;
import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ChatRoomEntity implements Serializable {
    /**
     * Fixed stream version; changing it makes instances serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can hold null; getMembers passes this value as the key when it queries the
     * room's members.
     */
    private Long id;
    private String userName;
    private String domain;
    private String userAtDomain;//用户名@domain

    @SerializedName("im_room_id")
    private long imRoomId;
    private String description;
    private int capacity;
    @SerializedName("im_room_name")
    private String imRoomName;
    //群密码
    @SerializedName("im_room_pwd")
    private String imRoomPwd;
    //群自然名称 eg:我创建的群。自己给自己创建的群
    @SerializedName("natural_name")
    private String naturalName;

    @SerializedName("muc_name")
    private String mucName;

    @SerializedName("subject_id")
    private long subjectId;

    @SerializedName("subject_name")
    private String subjectName;
    //群主是否可以改变主题
    @SerializedName("can_change_subject")
    private boolean canChangeSubject;
    //是否所有成员都能邀请成员
    @SerializedName("can_invite")
    private boolean canInvite;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("me_join_at")
    private long meJoinAt;
    @SerializedName("me_last_join_at")
    private long meLastJoinAt;

    /**
     * The no-arg constructor keeps this at 0; the full constructor replaces it with its argument.
     */
    private int groupState = 0;//0不显示群聊  1显示群聊
    private boolean isQuit = false;
    private String setting;

    private String ownerIMName;//群主

    /**
     * Not a constructor parameter and not printed by toString, so it stays false unless
     * setCreatedByMe is called.
     */
    private boolean createdByMe;

    //群最后一条消息时间
    @SerializedName("room_active_at")
    private long roomActiveAt;
    /**
     * isNormalGroup tests this value against 0.
     */
    private int roomType;//群类型  0  普通群
    private String roomAvatar;

    private long refImRoomId;//关联的群id

    private String refImUserName;//关联的群

    private boolean enableAllSpeakLimit;//全员禁言
    private boolean enableFriendLimit;//加好友限制

    /**
     * null means the list is not loaded yet: getMembers fills it from the database and
     * resetMembers sets it back to null. The two session fields below are transient, so Java
     * serialization skips them, and they are always set together by __setDaoSession.
     */
    private List<RoomMember> members;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ChatRoomEntityDao myDao;
    /**
     * Copies each argument into the field of the same name; members, createdByMe and the session
     * fields are left at their defaults, so the entity starts detached.
     */
    public ChatRoomEntity(Long id, String userName, String domain,
            String userAtDomain, long imRoomId, String description, int capacity,
            String imRoomName, String imRoomPwd, String naturalName,
            String mucName, long subjectId, String subjectName,
            boolean canChangeSubject, boolean canInvite, long createdAt,
            long updatedAt, long meJoinAt, long meLastJoinAt, int groupState,
            boolean isQuit, String setting, String ownerIMName,
            long roomActiveAt, int roomType, String roomAvatar,
            long refImRoomId, String refImUserName, boolean enableAllSpeakLimit,
            boolean enableFriendLimit) {
        this.id = id;
        this.userName = userName;
        this.domain = domain;
        this.userAtDomain = userAtDomain;
        this.imRoomId = imRoomId;
        this.description = description;
        this.capacity = capacity;
        this.imRoomName = imRoomName;
        this.imRoomPwd = imRoomPwd;
        this.naturalName = naturalName;
        this.mucName = mucName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.canChangeSubject = canChangeSubject;
        this.canInvite = canInvite;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.meJoinAt = meJoinAt;
        this.meLastJoinAt = meLastJoinAt;
        this.groupState = groupState;
        this.isQuit = isQuit;
        this.setting = setting;
        this.ownerIMName = ownerIMName;
        this.roomActiveAt = roomActiveAt;
        this.roomType = roomType;
        this.roomAvatar = roomAvatar;
        this.refImRoomId = refImRoomId;
        this.refImUserName = refImUserName;
        this.enableAllSpeakLimit = enableAllSpeakLimit;
        this.enableFriendLimit = enableFriendLimit;
    }
    /**
     * Leaves every field at its initializer or default, e.g. groupState 0 and isQuit false, for
     * the setters to fill.
     */
    public ChatRoomEntity() {
    }


    /**
     * Reads through getRoomType, so a room counts as normal only when roomType is exactly 0.
     */
    public boolean isNormalGroup(){
        return getRoomType() == 0;
    }
    public String getSetting() {
        return this.setting;
    }
    public void setSetting(String setting) {
        this.setting = setting;
    }
    public int getGroupState() {
        return this.groupState;
    }
    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }
    public boolean getIsQuit() {
        return this.isQuit;
    }
    public void setIsQuit(boolean isQuit) {
        this.isQuit = isQuit;
    }

    public long getSubjectId() {
        return this.subjectId;
    }
    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }
    public String getSubjectName() {
        return this.subjectName;
    }
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
    public boolean getCanChangeSubject() {
        return this.canChangeSubject;
    }
    public void setCanChangeSubject(boolean canChangeSubject) {
        this.canChangeSubject = canChangeSubject;
    }
    public boolean getCanInvite() {
        return this.canInvite;
    }
    public void setCanInvite(boolean canInvite) {
        this.canInvite = canInvite;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }


    /**
     * 是否我创建的
     */
    public boolean isCreatedByMe() {
        return this.createdByMe;
    }

    public void setCreatedByMe(boolean createdByMe) {
        this.createdByMe = createdByMe;
    }


    public boolean getEnableFriendLimit() {
        return this.enableFriendLimit;
    }

    public void setEnableFriendLimit(boolean enableFriendLimit) {
        this.enableFriendLimit = enableFriendLimit;
    }

    public boolean getEnableAllSpeakLimit() {
        return this.enableAllSpeakLimit;
    }

    public void setEnableAllSpeakLimit(boolean enableAllSpeakLimit) {
        this.enableAllSpeakLimit = enableAllSpeakLimit;
    }
    public String getRefImUserName() {
        return this.refImUserName;
    }

    public void setRefImUserName(String refImUserName) {
        this.refImUserName = refImUserName;
    }

    public long getRefImRoomId() {
        return this.refImRoomId;
    }

    public void setRefImRoomId(long refImRoomId) {
        this.refImRoomId = refImRoomId;
    }

    public String getRoomAvatar() {
        return this.roomAvatar;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Falls back to the join time when no activity time is stored: roomActiveAt 0 with meJoinAt
     * 5000 returns 5000, roomActiveAt 7000 returns 7000 whatever meJoinAt is, and both 0 returns
     * 0.
     */
    public long getRoomActiveAt() {
        return roomActiveAt == 0 ? meJoinAt :roomActiveAt;
    }

    /**
     * Stores the raw value; setting 0 makes getRoomActiveAt report meJoinAt again.
     */
    public void setRoomActiveAt(long roomActiveAt) {
        this.roomActiveAt = roomActiveAt;
    }

    public String getOwnerIMName() {
        return this.ownerIMName;
    }

    public void setOwnerIMName(String ownerIMName) {
        this.ownerIMName = ownerIMName;
    }


    public String getUserAtDomain() {
        return this.userAtDomain;
    }

    public void setUserAtDomain(String userAtDomain) {
        this.userAtDomain = userAtDomain;
    }

    public long getImRoomId() {
        return this.imRoomId;
    }

    public void setImRoomId(long imRoomId) {
        this.imRoomId = imRoomId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getImRoomName() {
        return this.imRoomName;
    }

    public void setImRoomName(String imRoomName) {
        this.imRoomName = imRoomName;
    }

    public String getImRoomPwd() {
        return this.imRoomPwd;
    }

    public void setImRoomPwd(String imRoomPwd) {
        this.imRoomPwd = imRoomPwd;
    }

    public String getNaturalName() {
        return this.naturalName;
    }

    public void setNaturalName(String naturalName) {
        this.naturalName = naturalName;
    }

    public String getMucName() {
        return this.mucName;
    }

    public void setMucName(String mucName) {
        this.mucName = mucName;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getMeJoinAt() {
        return this.meJoinAt;
    }

    public void setMeJoinAt(long meJoinAt) {
        this.meJoinAt = meJoinAt;
    }

    public long getMeLastJoinAt() {
        return this.meLastJoinAt;
    }

    public void setMeLastJoinAt(long meLastJoinAt) {
        this.meLastJoinAt = meLastJoinAt;
    }



    /**
     * Reads the members field directly instead of calling getMembers, so printing never runs a
     * query and never throws on a detached entity; an unloaded list prints as null.
     */
    @Override
    public String toString() {
        return "ChatRoomEntity{" +
                "id=" + id +
                ", userName='" + userName + '\'' +
                ", domain='" + domain + '\'' +
                ", userAtDomain='" + userAtDomain + '\'' +
                ", imRoomId=" + imRoomId +
                ", description='" + description + '\'' +
                ", capacity=" + capacity +
                ", imRoomName='" + imRoomName + '\'' +
                ", imRoomPwd='" + imRoomPwd + '\'' +
                ", naturalName='" + naturalName + '\'' +
                ", mucName='" + mucName + '\'' +
                ", subjectId=" + subjectId +
                ", subjectName='" + subjectName + '\'' +
                ", canChangeSubject=" + canChangeSubject +
                ", canInvite=" + canInvite +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", meJoinAt=" + meJoinAt +
                ", meLastJoinAt=" + meLastJoinAt +
                ", groupState=" + groupState +
                ", isQuit=" + isQuit +
                ", setting='" + setting + '\'' +
                ", members=" + members +
                '}';
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RoomMember> getMembers() {
        // Lazy load: the query runs outside the lock, so two threads arriving together may both
        // query, but only the first result is stored and the other is discarded.
        if (members == null) {
            // A detached entity with nothing cached cannot load members; once a list is cached it
            // is returned even without a session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries by this entity's id through the RoomMemberDao of the same session.
            List<RoomMember> membersNew = daoSession.getRoomMemberDao()._queryChatRoomEntity_Members(id);
            synchronized (this) {
                // Re-checked under the lock so that a list already stored by a concurrent caller
                // is not overwritten.
                if (members == null) {
                    members = membersNew;
                }
            }
        }
        return members;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMembers() {
        members = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, so calling this on a
        // new or deserialized entity throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads this entity's fields from its row through the DAO; it throws the same
        // DaoException as delete when detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values back to the entity's row; it throws DaoException when
        // detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null, so delete, refresh, update
        // and an uncached getMembers throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChatRoomEntityDao() : null;
    }
}
