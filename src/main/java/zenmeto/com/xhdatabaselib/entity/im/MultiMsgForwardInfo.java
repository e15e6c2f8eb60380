/*
 * Holds one multi-message forward entry for display: an icon url, a title, the sender and receiver
 * ids, the content returned by the server, a short display line, a creation time and a top flag.
 * It is a plain mutable value, and its public fields and accessors share the same state. Nothing
 * is validated or derived. The full constructor copies eleven arguments straight into the fields.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import org.greenrobot.greendao.annotation.Id;

public class MultiMsgForwardInfo {
  /**
   * Arguments follow the field declaration order, with isTop last. Nothing is null-checked, so any
   * String may be stored as null.
   */
  public MultiMsgForwardInfo(Long id, String iconUrl, String title, long chatServerId, String imUserId, String toImUserNames, String toRoomIds, String content, String shortContent, long createTime,boolean isTop) {
    this.id = id;
    this.iconUrl = iconUrl;
    this.title = title;
    this.chatServerId = chatServerId;
    this.imUserId = imUserId;
    this.toImUserNames = toImUserNames;
    this.toRoomIds = toRoomIds;
    this.content = content;
    this.shortContent = shortContent;
    this.createTime = createTime;
    this.isTop = isTop;
  }

  /**
   * Leaves id and the Strings null, createTime 0 and isTop false.
   */
  public MultiMsgForwardInfo() {
  }

  /**
   * Stays null until a key is assigned. The annotation asks for it to be auto-incremented.
   */
  @Id(autoincrement = true)
  public Long id;
  public String iconUrl;//多消息转发图片地址
  public String title;
  public long chatServerId;
  public String imUserId;//发起多消息转发的imId
  public String toImUserNames;//多消息转发的接收端id
  public String toRoomIds;//多消息转发的接受端群聊
  public String content;//服务端返回的多消息转发的消息内容
  public String shortContent;//显示在聊天列表中的文件，图片的消息内容，可显示
  public long createTime;//多消息转发创建的时间
  public boolean isTop;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public long getChatServerId() {
    return chatServerId;
  }

  public void setChatServerId(long chatServerId) {
    this.chatServerId = chatServerId;
  }

  public String getImUserId() {
    return imUserId;
  }

  public void setImUserId(String imUserId) {
    this.imUserId = imUserId;
  }

  public String getToImUserNames() {
    return toImUserNames;
  }

  public void setToImUserNames(String toImUserNames) {
    this.toImUserNames = toImUserNames;
  }

  public String getToRoomIds() {
    return toRoomIds;
  }

  public void setToRoomIds(String toRoomIds) {
    this.toRoomIds = toRoomIds;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getShortContent() {
    return shortContent;
  }

  public void setShortContent(String shortContent) {
    this.shortContent = shortContent;
  }

  public long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  /**
   * The accessors are named after the field, so the property reads as isTop. The setter's
   * parameter is named top, which lets it assign the field without this.
   */
  public boolean getIsTop() {
    return isTop;
  }

  public void setIsTop(boolean top) {
    isTop = top;
  }

  @Override
  public String toString() {
    // Prints all eleven fields, quoting Strings. For example, a default object gives
    // MultiMsgForwardInfo{id=null, iconUrl='null', …, createTime=0, isTop=false}.
    return "MultiMsgForwardInfo{" +
        "id=" + id +
        ", iconUrl='" + iconUrl + '\'' +
        ", title='" + title + '\'' +
        ", chatServerId=" + chatServerId +
        ", imUserId='" + imUserId + '\'' +
        ", toImUserNames='" + toImUserNames + '\'' +
        ", toRoomIds='" + toRoomIds + '\'' +
        ", content='" + content + '\'' +
        ", shortContent='" + shortContent + '\'' +
        ", createTime=" + createTime +
        ", isTop=" + isTop +
        '}';
  }
}
