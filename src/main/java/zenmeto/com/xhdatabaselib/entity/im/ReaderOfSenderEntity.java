/*
 * greenDAO entity whose rows hold a message id, dialogue id, user name, chat server id, chat type,
 * a read flag and a readNum count. A no-argument constructor leaves everything at defaults. The
 * full one sets all eight fields at once. Accessors map one-to-one onto fields with no checks.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ReaderOfSenderEntity {
  /**
   * A null key on insert lets greenDAO have the database assign the row id.
   */
  @Id
  private Long id;
  private String msgId;
  private String dialogueId;
  private String userName;
  /**
   * Boxed Long, so an unset server id is null rather than 0.
   */
  private Long chatServerId;
  private boolean isRead;
  private ChatType chatType;
  /**
   * An int that defaults to 0. Nothing bounds it, so the setter accepts negative values.
   */
  private int readNum;

  public ReaderOfSenderEntity() {
  }

  /**
   * Arguments put chatType before isRead, the reverse of the field order. The types differ, so
   * swapping them will not compile.
   */
  public ReaderOfSenderEntity(Long id, String msgId, String dialogueId, String userName, Long chatServerId, ChatType chatType, boolean isRead, int readNum) {
    this.id = id;
    this.msgId = msgId;
    this.dialogueId = dialogueId;
    this.userName = userName;
    this.chatServerId = chatServerId;
    this.chatType = chatType;
    this.isRead = isRead;
    this.readNum = readNum;
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getMsgId() {
    return this.msgId;
  }

  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }

  public String getDialogueId() {
    return this.dialogueId;
  }

  public void setDialogueId(String dialogueId) {
    this.dialogueId = dialogueId;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public Long getChatServerId() {
    return this.chatServerId;
  }

  public void setChatServerId(Long chatServerId) {
    this.chatServerId = chatServerId;
  }

  public boolean getIsRead() {
    return this.isRead;
  }

  public void setIsRead(boolean isRead) {
    this.isRead = isRead;
  }

  public ChatType getChatType() {
    return this.chatType;
  }

  public void setChatType(ChatType chatType) {
    this.chatType = chatType;
  }

  public int getReadNum() {
    return this.readNum;
  }

  public void setReadNum(int readNum) {
    this.readNum = readNum;
  }

  @Override
  public String toString() {
    // Prints all eight fields, quoting Strings. For example, readNum 3 and isRead true give …,
    // isRead=true, readNum=3}.
    return "ReaderOfSenderEntity{" +
        "id=" + id +
        ", msgId='" + msgId + '\'' +
        ", dialogueId='" + dialogueId + '\'' +
        ", userName='" + userName + '\'' +
        ", chatServerId=" + chatServerId +
        ", chatType=" + chatType +
        ", isRead=" + isRead +
        ", readNum=" + readNum +
        '}';
  }
}
