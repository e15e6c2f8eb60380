/*
 * A Serializable contact record for a one-to-one chat partner, holding profile data, sort letters
 * and the single-chat room id and name. getImAtDomain builds an address from jgImUsername.
 * startChatActivity instead uses the inherited imUserNameAtDomain, compares it with the current
 * user to decide between the assistant title and the nickname, and opens the conversation list
 * with the couple chat on top.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.user.UserGrade;
import zenmeto.cn.xiaohui.user.UserService;

public class ContactImInfo extends AbstractBaseImInfo implements Serializable {
	private String friendId;
	private String nickName;
	private String name;
	private String avatar;
	private String jgImUsername;
	private String mobile;
	private String email;
	private String weChat;
	private UserGrade userGrade;
	/**
	 * A raw int with no constants in this class; it is 0 when never set.
	 */
	private int status;
	private String remark;
	private boolean appNew = true;// 是否是a8安装了app的用户
	private String appVersion;// App User的客户端版本
	private boolean removed = false;// 该对象是否被删除了, 通过本地维护的字段判断的逻辑
	private String firstLetter;//备注名的首字母
	private String nickNameLetter;//nickName的首字母
	/**
	 * Boxed Long, so it is null until a single-chat room is assigned.
	 */
	private Long imRoomId;// im单聊独有的imRoomId
	private String imRoomName; // im单聊独有的imRoomName
	/**
	 * Kept apart from the inherited imUserNameAtDomain; startChatActivity reads only the inherited
	 * value, never this field.
	 */
	private String imUserName;
	private String position;
	private String nickNamePy;

	/**
	 * The accessors below neither validate nor transform values; each reads or writes exactly one
	 * field.
	 */
	public String getAppVersion() {
		return appVersion;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getEmail() {
		return email;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public String getFriendId() {
		return friendId;
	}

	public String getImAtDomain() {
		if (TextUtils.isEmpty(jgImUsername)) {
			return "";
		}
		return jgImUsername + "@im.example";
	}

	public Long getImRoomId() {
		return imRoomId;
	}

	public String getImRoomName() {
		return imRoomName;
	}
	public String getImUserName() {
		return imUserName;
	}

	public String getJgImUsername() {
		return jgImUsername;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}
	public String getNickNameLetter() {
		return nickNameLetter;
	}
	public String getNickNamePy() {
		return nickNamePy;
	}
	public String getPosition() {
		return position;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public UserGrade getUserGrade() {
		return userGrade;
	}

	public String getWeChat() {
		return weChat;
	}

	/**
	 * Defaults to true, so a contact counts as an app user until setAppNew(false) is called.
	 */
	public boolean isAppNew() {
		return appNew;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setAppNew(boolean appNew) {
		this.appNew = appNew;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setImRoomId(Long imRoomId) {
		this.imRoomId = imRoomId;
	}

	public void setImRoomName(String imRoomName) {
		this.imRoomName = imRoomName;
	}

	public void setImUserName(String imUserName) {
		this.imUserName = imUserName;
	}

	public void setJgImUsername(String jgImUsername) {
		this.jgImUsername = jgImUsername;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setNickNameLetter(String nickNameLetter) {
		this.nickNameLetter = nickNameLetter;
	}
	public void setNickNamePy(String nickNamePy) {
		this.nickNamePy = nickNamePy;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserGrade(UserGrade userGrade) {
		this.userGrade = userGrade;
	}
	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}

	@Override
	public void startChatActivity(Context ctx) {
		// The current user is dereferenced directly, so it must be non-null when a chat is opened;
		// the result drives both the isXiaohuiAssistant extra and the title.
		boolean isXiaohuiAssistant = AssistantUtils.isXiaohuiAssistant(
				UserService.getInstance().getCurrentUser().getUserAtDomain(),
				getImUserNameAtDomain());
		// rob[0] goes beneath rob[1] in the started stack, so back from the chat returns to the
		// conversation list.
		Intent[] rob = new Intent[2];
		rob[0] = new Intent(ctx, ConversationActivity.class);
		rob[1] = new Intent(ctx, CoupleChatActivity.class);
		rob[1].putExtra("isXiaohuiAssistant", isXiaohuiAssistant);
		// The assistant title comes from a string resource; other contacts use the nickname, which
		// is null if never set.
		rob[1].putExtra("conTitle", isXiaohuiAssistant ? ctx.getString(R.string.user_im_robot_title) :
				getNickName());
		// Only the avatar, the friend id and the inherited address are sent; imRoomId and
		// imRoomName do not travel to the chat screen.
		rob[1].putExtra("conIcon", getAvatar());
		rob[1].putExtra("friendId", getFriendId());
		rob[1].putExtra("username", getImUserNameAtDomain());
		ctx.startActivities(rob);
	}

	/**
	 * Lists every field declared in this class, but not the inherited imUserNameAtDomain.
	 */
	@Override
	public String toString() {
		return "ContactImInfo{" +
				"friendId='" + friendId + '\'' +
				", nickName='" + nickName + '\'' +
				", name='" + name + '\'' +
				", avatar='" + avatar + '\'' +
				", jgImUsername='" + jgImUsername + '\'' +
				", mobile='" + mobile + '\'' +
				", email='" + email + '\'' +
				", weChat='" + weChat + '\'' +
				", userGrade=" + userGrade +
				", status=" + status +
				", remark='" + remark + '\'' +
				", appNew=" + appNew +
				", appVersion='" + appVersion + '\'' +
				", removed=" + removed +
				", firstLetter='" + firstLetter + '\'' +
				", nickNameLetter='" + nickNameLetter + '\'' +
				", imRoomId=" + imRoomId +
				", imRoomName='" + imRoomName + '\'' +
				", imUserName='" + imUserName + '\'' +
				", position='" + position + '\'' +
				", nickNamePy='" + nickNamePy + '\'' +
				'}';
	}
}
