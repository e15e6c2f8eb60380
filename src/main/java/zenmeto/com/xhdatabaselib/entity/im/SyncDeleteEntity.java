package zenmeto.com.xhdatabaselib.entity.im;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SyncDeleteEntity {

  //当前的Id为删除消息
  @Id
  private Long id;
  private String syncDeleteMsgId;
  private String dialogueId;
  private String userNameAtDoMain;

  //产生同步删除的服务器ID
  private Long chatServerId;
  //产生同步删除的时间
  private long saveTime;

  //产生同步删除的聊天类型
  private ChatType chatType;

  @Generated(hash = 139969250)
  public SyncDeleteEntity(Long id, String syncDeleteMsgId, String dialogueId,
          String userNameAtDoMain, Long chatServerId, long saveTime,
          ChatType chatType) {
      this.id = id;
      this.syncDeleteMsgId = syncDeleteMsgId;
      this.dialogueId = dialogueId;
      this.userNameAtDoMain = userNameAtDoMain;
      this.chatServerId = chatServerId;
      this.saveTime = saveTime;
      this.chatType = chatType;
  }

  @Generated(hash = 702545256)
  public SyncDeleteEntity() {
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getSyncDeleteMsgId() {
    return this.syncDeleteMsgId;
  }

  public void setSyncDeleteMsgId(String syncDeleteMsgId) {
    this.syncDeleteMsgId = syncDeleteMsgId;
  }

  public String getDialogueId() {
    return this.dialogueId;
  }

  public void setDialogueId(String dialogueId) {
    this.dialogueId = dialogueId;
  }

  public String getUserNameAtDoMain() {
    return this.userNameAtDoMain;
  }

  public void setUserNameAtDoMain(String userNameAtDoMain) {
    this.userNameAtDoMain = userNameAtDoMain;
  }

  public Long getChatServerId() {
    return this.chatServerId;
  }

  public void setChatServerId(Long chatServerId) {
    this.chatServerId = chatServerId;
  }

  public long getSaveTime() {
    return this.saveTime;
  }

  public void setSaveTime(long saveTime) {
    this.saveTime = saveTime;
  }
  public ChatType getChatType() {
    return this.chatType;
  }
  public void setChatType(ChatType chatType) {
    this.chatType = chatType;
  }

  @Override
  public String toString() {
    return "SyncDeleteEntity{" +
            "id=" + id +
            ", syncDeleteMsgId='" + syncDeleteMsgId + '\'' +
            ", dialogueId='" + dialogueId + '\'' +
            ", userNameAtDoMain='" + userNameAtDoMain + '\'' +
            ", chatServerId=" + chatServerId +
            ", chatType=" + chatType +
            '}';
  }
}
