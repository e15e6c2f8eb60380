/*
 * greenDAO entity whose rows hold a message id, dialogue id, user name, chat server id, chat type,
 * a read flag and a resend flag. Two full constructors differ only in whether they take isRead.
 * The seven-argument one leaves it false. Read and resend each have two accessor styles over one
 * field, so mixing them is harmless.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ReaderOfReaderEntity {
  /**
   * With greenDAO, a null Long key on insert lets the database assign the row id.
   */
  @Id
  private Long id;
  private String msgId;
  private String dialogueId;
  private String userName;
  private Long chatServerId;
  private ChatType chatType;
  private boolean needReSend;//是否需要重发
  /**
   * Only the eight-argument constructor sets this. Otherwise it stays false.
   */
  private boolean isRead;
  /**
   * Omits isRead, so rows built here start unread (false).
   */
  public ReaderOfReaderEntity(Long id, String msgId, String dialogueId, String userName, Long chatServerId, ChatType chatType, boolean needReSend) {
    this.id = id;
    this.msgId = msgId;
    this.dialogueId = dialogueId;
    this.userName = userName;
    this.chatServerId = chatServerId;
    this.chatType = chatType;
    this.needReSend = needReSend;
  }

  public ReaderOfReaderEntity() {
  }

  /**
   * isRead sits between chatServerId and chatType in this signature, unlike the field order. Its
   * type differs from both neighbours, so a misplaced argument fails to compile.
   */
  public ReaderOfReaderEntity(Long id, String msgId, String dialogueId, String userName, Long chatServerId, boolean isRead, ChatType chatType, boolean needReSend) {
    this.id = id;
    this.msgId = msgId;
    this.dialogueId = dialogueId;
    this.userName = userName;
    this.chatServerId = chatServerId;
    this.isRead = isRead;
    this.chatType = chatType;
    this.needReSend = needReSend;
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

  public boolean getNeedReSend() {
    return this.needReSend;
  }

  public void setNeedReSend(boolean needReSend) {
    this.needReSend = needReSend;
  }

  /**
   * Returns the same field as getNeedReSend, so either name gives the same value.
   */
  public boolean isNeedReSend() {
    return needReSend;
  }

  /**
   * Writes the same field as setIsRead, and isRead below reads it as getIsRead does.
   */
  public void setRead(boolean read) {
    isRead = read;
  }

  public boolean isRead() {
    return isRead;
  }

  @Override
  public String toString() {
    // Prints id, message, dialogue, user, server, chat type and resend flag, quoting Strings. An
    // example is ReaderOfReaderEntity{id=null, msgId='m1', …, needReSend=true}.
    return "ReaderOfReaderEntity{" +
        "id=" + id +
        ", msgId='" + msgId + '\'' +
        ", dialogueId='" + dialogueId + '\'' +
        ", userName='" + userName + '\'' +
        ", chatServerId=" + chatServerId +
        ", chatType=" + chatType +
        ", needReSend=" + needReSend +
        '}';
  }
}
