package zenmeto.com.xhdatabaselib.entity.im;

import java.io.Serializable;

import zenmeto.cn.xiaohui.im.smack.dao.DaoSession;
import zenmeto.cn.xiaohui.im.smack.dao.RoomMemberDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class RoomMember implements Serializable {

  @Transient
  private static final long serialVersionUID = 1L;
  @Id
  private Long id;
  private String name;
  private String avatar;

  private String imUserName;

  private String trueName;

  private boolean servant;
  private boolean current;
  private long createdAt;
  private MemberType memberType;

  private Long chatRoomId;

  private String nickNames;
  private int serial;
  private boolean enableSpeakLimit;
  private boolean isAdmin;
  private boolean online;
  private String onlineDevice;
  private int grade;
  /**
   * 管理员在成员列表中的排序号
   */
  private int adminOrderId;
  @ToOne(joinProperty = "chatRoomId")
  private ChatRoomEntity chatRoomEntity;

  /** Used for active entity operations. */
  @Generated(hash = 1290775110)
  private transient RoomMemberDao myDao;

  @Generated(hash = 1198773279)
  public RoomMember() {
  }

  @Generated(hash = 280176246)
  public RoomMember(Long id, String name, String avatar, String imUserName, String trueName,
                    boolean servant, boolean current, long createdAt, MemberType memberType,
                    Long chatRoomId, String nickNames, int serial, boolean enableSpeakLimit,
                    boolean isAdmin, boolean online, String onlineDevice, int grade) {
    this.id = id;
    this.name = name;
    this.avatar = avatar;
    this.imUserName = imUserName;
    this.trueName = trueName;
    this.servant = servant;
    this.current = current;
    this.createdAt = createdAt;
    this.memberType = memberType;
    this.chatRoomId = chatRoomId;
    this.nickNames = nickNames;
    this.serial = serial;
    this.enableSpeakLimit = enableSpeakLimit;
    this.isAdmin = isAdmin;
    this.online = online;
    this.onlineDevice = onlineDevice;
    this.grade = grade;
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getImUserName() {
    return imUserName;
  }

  public void setImUserName(String imUserName) {
    this.imUserName = imUserName;
  }

  public String getTrueName() {
    return trueName;
  }

  public void setTrueName(String trueName) {
    this.trueName = trueName;
  }

  public boolean getServant() {
    return servant;
  }

  public void setServant(boolean servant) {
    this.servant = servant;
  }

  public boolean getCurrent() {
    return current;
  }

  public void setCurrent(boolean current) {
    this.current = current;
  }

  public void setCreatedAt(long createdAt) {
    this.createdAt = createdAt;
  }

  public Long getChatRoomId() {
    return this.chatRoomId;
  }

  public void setChatRoomId(Long chatRoomId) {
    this.chatRoomId = chatRoomId;
  }



  public String getName() {
    return this.name;
  }

  public long getCreatedAt() {
    return this.createdAt;
  }


  public void setNickNames(String nickNames) {
    this.nickNames = nickNames;
  }

  public String getNickNames() {
    return nickNames;
  }

  public void setSerial(int serial) {
    this.serial = serial;
  }

  public int getSerial() {
    return serial;
  }

  public void setEnableSpeakLimit(boolean enableSpeakLimit) {
    this.enableSpeakLimit = enableSpeakLimit;
  }

  public boolean getEnableSpeakLimit() {
    return enableSpeakLimit;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public boolean getOnline() {
    return online;
  }

  public void setOnlineDevice(String onlineDevice) {
    this.onlineDevice = onlineDevice;
  }

  public String getOnlineDevice() {
    return onlineDevice;
  }

  public void setIsAdmin(boolean isAdmin) {
    this.isAdmin = isAdmin;
  }

  public boolean getIsAdmin() {
    return isAdmin;
  }

  public void setGrade(int grade) {
    this.grade = grade;
  }

  public int getGrade() {
    return grade;
  }

  public MemberType getMemberType() {
    return memberType;
  }

  public void setMemberType(MemberType memberType) {
    this.memberType = memberType;
  }

  public int getAdminOrderId() {
    return adminOrderId;
  }

  public void setAdminOrderId(int adminOrderId) {
    this.adminOrderId = adminOrderId;
  }

  /**
   * To-one relationship, resolved on first access.
   */
  @Generated(hash = 1938376088)
  public ChatRoomEntity getChatRoomEntity() {
    Long __key = this.chatRoomId;
    if (chatRoomEntity__resolvedKey == null || !chatRoomEntity__resolvedKey.equals(__key)) {
      final DaoSession daoSession = this.daoSession;
      if (daoSession == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      ChatRoomEntity chatRoomEntityNew = daoSession.getChatRoomEntityDao().load(__key);
      synchronized (this) {
        chatRoomEntity = chatRoomEntityNew;
        chatRoomEntity__resolvedKey = __key;
      }
    }
    return chatRoomEntity;
  }

  /** called by internal mechanisms, do not call yourself. */
  @Generated(hash = 758491975)
  public void setChatRoomEntity(ChatRoomEntity chatRoomEntity) {
    synchronized (this) {
      this.chatRoomEntity = chatRoomEntity;
      chatRoomId = chatRoomEntity == null ? null : chatRoomEntity.getId();
      chatRoomEntity__resolvedKey = chatRoomId;
    }
  }

  /** Used to resolve relations */
  @Generated(hash = 2040040024)
  private transient DaoSession daoSession;

  /** Used for active entity operations. */
  @Generated(hash = 757041024)
  private transient Long chatRoomEntity__resolvedKey;

  /** called by internal mechanisms, do not call yourself. */
  @Generated(hash = 1224332487)
  public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    myDao = daoSession != null ? daoSession.getRoomMemberDao() : null;
  }

  /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
  @Generated(hash = 128553479)
  public void delete() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.delete(this);
  }

  /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
  @Generated(hash = 1942392019)
  public void refresh() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.refresh(this);
  }

  /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
  @Generated(hash = 713229351)
  public void update() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
  }
}
