/*
 * Holds one multi-message forward record: who started it, which users and rooms receive it, its
 * type and content, an image width and height, a root url and path name, its creation time and
 * whether sending succeeded. It is a plain mutable value with no logic. Every field is public, so
 * direct field access and the getters and setters read and write the same state. No method
 * validates input. Strings may stay null, and numbers keep whatever the caller passes.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import org.greenrobot.greendao.annotation.Id;

public class MultiMsgForwardDataInfo {

  /**
   * The arguments are positional and their order differs from the field order: toImUserTrueNames
   * and toRoomTrueNames come last, after success, although they are declared next to their id
   * fields. Passing one String in another's place still compiles, so callers must follow this
   * exact order.
   */
  public MultiMsgForwardDataInfo(Long id, long chatServerId, String imUserId, String toImUserNames, String toRoomIds, int type, String content, String shortContent, int width, int hegiht, String rootUrl, String rootPathName, long createTime, boolean success, String toImUserTrueNames, String toRoomTrueNames) {
    this.id = id;
    this.chatServerId = chatServerId;
    this.imUserId = imUserId;
    this.toImUserNames = toImUserNames;
    this.toRoomIds = toRoomIds;
    this.type = type;
    this.content = content;
    this.shortContent = shortContent;
    this.width = width;
    this.hegiht = hegiht;
    this.rootUrl = rootUrl;
    this.rootPathName = rootPathName;
    this.createTime = createTime;
    this.success = success;
    this.toImUserTrueNames = toImUserTrueNames;
    this.toRoomTrueNames = toRoomTrueNames;
  }

  /**
   * Leaves id and every String null, all numbers 0 and success false until the setters or fields
   * are filled.
   */
  public MultiMsgForwardDataInfo() {
  }

  /**
   * The boxed Long lets id stay null before a key exists; the annotation asks for an
   * auto-incremented key.
   */
  @Id(autoincrement = true)
  public Long id;
  /**
   * A primitive long, so it reads 0 rather than null when never set.
   */
  public long chatServerId;
  public String imUserId;//发起多消息转发的imId
  public String toImUserNames;//多消息转发的接收端id
  public String toImUserTrueNames;//多消息转发的接受端名字
  public String toRoomIds;//多消息转发的接受端群聊
  public String toRoomTrueNames;//多消息转发的接受端群聊名字
  public int type;//多消息转发的消息类型
  public String content;//多消息转发的消息内容
  public String shortContent;//多消息转发的，文件，图片的消息内容在列表中显示的字段
  public int width;//图片的宽度
  public int hegiht;//图片的高度
  public String rootUrl;
  public String rootPathName;
  public long createTime;//多消息转发创建的时间
  public boolean success;//消息是否发送成功

  /**
   * Width and hegiht take any int, including zero or negative values, with no check.
   */
  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * The boolean accessor uses the get prefix, not is, so bean-style tools see the property as
   * success.
   */
  public boolean getSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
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

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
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

  public String getRootUrl() {
    return rootUrl;
  }

  public void setRootUrl(String rootUrl) {
    this.rootUrl = rootUrl;
  }

  public String getRootPathName() {
    return rootPathName;
  }

  public void setRootPathName(String rootPathName) {
    this.rootPathName = rootPathName;
  }

  public long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  /**
   * The accessor keeps the field's spelling, so any mapping by property name must use hegiht as
   * written.
   */
  public int getHegiht() {
    return hegiht;
  }

  public void setHegiht(int hegiht) {
    this.hegiht = hegiht;
  }

  public String getToImUserTrueNames() {
    return toImUserTrueNames;
  }

  public void setToImUserTrueNames(String toImUserTrueNames) {
    this.toImUserTrueNames = toImUserTrueNames;
  }

  public String getToRoomTrueNames() {
    return toRoomTrueNames;
  }

  public void setToRoomTrueNames(String toRoomTrueNames) {
    this.toRoomTrueNames = toRoomTrueNames;
  }

  @Override
  public String toString() {
    // Prints every field, with String values wrapped in single quotes, so a null shows as 'null'.
    // For example, a fresh object with only content set to "hi" yields
    // MultiMsgForwardDataInfo{id=null, chatServerId=0, imUserId='null', … content='hi', …,
    // success=false, …}.
    return "MultiMsgForwardDataInfo{" +
        "id=" + id +
        ", chatServerId=" + chatServerId +
        ", imUserId='" + imUserId + '\'' +
        ", toImUserNames='" + toImUserNames + '\'' +
        ", toRoomIds='" + toRoomIds + '\'' +
        ", type=" + type +
        ", content='" + content + '\'' +
        ", shortContent='" + shortContent + '\'' +
        ", width=" + width +
        ", hegiht=" + hegiht +
        ", rootUrl='" + rootUrl + '\'' +
        ", rootPathName='" + rootPathName + '\'' +
        ", createTime=" + createTime +
        ", success=" + success +
        ", toImUserTrueNames='" + toImUserTrueNames + '\'' +
        ", toRoomTrueNames='" + toRoomTrueNames + '\'' +
        '}';
  }
}
