/*
 * Holds one contact's profile and chat-room data, and opens a one-to-one chat with that contact.
 * Apart from the chat launch and the address helper, each field is a plain value read and written
 * through its own accessor. startChatAcitvity compares the contact's IM address with the current
 * user's to decide whether this is the assistant conversation. It then launches the conversation
 * list with the couple chat on top, passing the title, avatar, friend id and IM address as extras.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ConversationActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.user.UserGrade;
import zenmeto.cn.xiaohui.user.UserService;

public class ContactInfo extends IMBaseInfo implements Serializable {
 // 好友聊天室ID
 private Long imRoomId;
 private String imRoomName;
 private String firstLetter;
 private String nickNameLetter;
 private String wechat;
 private UserGrade userGrade;

 public Long getImRoomId() {
  return imRoomId;
 }

 public void setImRoomId(Long imRoomId) {
  this.imRoomId = imRoomId;
 }

 public String getImRoomName() {
  return imRoomName;
 }

 public void setImRoomName(String imRoomName) {
  this.imRoomName = imRoomName;
 }

 public String getImUserName() {
  return imUserName;
 }

 public void setImUserName(String imUserName) {
  this.imUserName = imUserName;
 }

 private String imUserName;
 private String friendId;
 private String nickName;
 public String getFriendId() {
  return friendId;
 }

 public void setFriendId(String friendId) {
  this.friendId = friendId;
 }



 public String getNickName() {
  return nickName;
 }

 public void setNickName(String nickName) {
  this.nickName = nickName;
 }

 public String getName() {
  return name;
 }

 public void setName(String name) {
  this.name = name;
 }
 private String name;

 public String getAvatar() {
  return avatar;
 }

 public void setAvatar(String avatar) {
  this.avatar = avatar;
 }

 private String avatar;

 public String getJgImUname() {
  return jgImUname;
 }

 /**
  * Appends a fixed domain suffix to jgImUname. A null or empty name gives an empty string instead
  * of the bare suffix. This value is separate from the inherited getImUnameAtDomain, and only the
  * inherited one is used to start a chat.
  */
 public String getImAtDomain() {
  if (TextUtils.isEmpty(jgImUname)){
   return "";
  }
   return jgImUname + "@im.example";
 }

 public void setJgImUname(String jgImUname) {
  this.jgImUname = jgImUname;
 }

 private String jgImUname;

 private String mobile;
 private String email;

 public void setWechat(String wechat) {
  this.wechat = wechat;
 }

 public String getWechat() {
  return wechat;
 }

 public UserGrade getUserGrade() {
  return userGrade;
 }

 public void setUserGrade(UserGrade userGrade) {
  this.userGrade = userGrade;
 }

 public String getMobile() {
  return mobile;
 }

 public void setMobile(String mobile) {
  this.mobile = mobile;
 }

 public String getEmail() {
  return email;
 }

 public void setEmail(String email) {
  this.email = email;
 }

 /**
  * Stays 0 until set; this class gives no meaning to particular values.
  */
 private int status;



 private String remark;// 备注
 private boolean app_new;
 /**
  * A new contact counts as not removed until setRemoved(true) is called.
  */
 private boolean removed = false;

 public void setStatus(int status) {
  this.status = status;
 }

 public void setRemark(String remark) {
  this.remark = remark;
 }

 public int getStatus() {
  return status;
 }

 public String getRemark() {
  return remark;
 }

 public boolean isApp_new() {
  return app_new;
 }

 public void setApp_new(boolean app_new) {
  this.app_new = app_new;
 }

 public String getApp_version() {
  return app_version;
 }

 public void setApp_version(String app_version) {
  this.app_version = app_version;
 }

 private String app_version;

 public boolean isRemoved() {
  return removed;
 }

 public void setRemoved(boolean removed) {
  this.removed = removed;
 }

 public String getFirstLetter() {
  return firstLetter;
 }

 public void setFirstLetter(String firstLetter) {
  this.firstLetter = firstLetter;
 }

 public void setNickNameLetter(String nickNameLetter) {
  this.nickNameLetter = nickNameLetter;
 }

 public String getNickNameLetter() {
  return nickNameLetter;
 }

 @Override
 public void startChatAcitvity(Context context) {
  // The contact's stored address is compared with the logged-in user's own address, and a match
  // marks the assistant chat. The call is made on the contact's value, so setImUnameAtDomain must
  // have been called first.
  boolean isXiaohuiAssistant = this.getImUnameAtDomain().equals(UserService.getInstance().getCurrentUser().getUserAtDomain());
  Intent[] intents = {new Intent(context, ConversationActivity.class), new Intent(context, CoupleChatActivity.class)};
  intents[1].putExtra("isXiaohuiAssistant",isXiaohuiAssistant);
  // The assistant chat shows a fixed string resource as its title. Any other chat shows the
  // contact's nickname, which is null if it was never set.
  intents[1].putExtra("conTitle", isXiaohuiAssistant ? context.getString(R.string.xiaohui_assistant_conversation_title):this.getNickName());
  intents[1].putExtra("conIcon",this.getAvatar());
  intents[1].putExtra("friendId",this.getFriendId());
  intents[1].putExtra("username",this.getImUnameAtDomain());
  context.startActivities(intents);
 }
}
