/*
 * A Serializable bag of per-chat boolean switches: two conversation options and six robot
 * notification toggles. The class sets no defaults, so every switch starts false. The getters and
 * setters only read and write their own field, with no side effects.
 */
package zenmeto.cn.xiaohui.user.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field changes it, and copies serialized before the change no longer deserialize.
 */
public class ChatSettingInfo implements Serializable {

	private boolean settingSecretMsg; // 私密聊天
	private boolean settingNoDisturb; // 消息免打扰
	private boolean settingImRobotAutoReply; // 自动回复
	private boolean settingImRobotLoginError; // 登录异常
	private boolean settingImRobotRemoteLogin; // 远程登陆
	private boolean settingImRobotVideoMeeting; // 视频会议
	private boolean settingImRobotAnnounceNotify; // 公告通知
	private boolean settingImRobotTradeRecord; // 交易记录

	/**
	 * The accessors below are in alphabetical order rather than field order, and each one touches
	 * only its matching field.
	 */
	public boolean isSettingImRobotAnnounceNotify() {
		return settingImRobotAnnounceNotify;
	}

	public boolean isSettingImRobotAutoReply() {
		return settingImRobotAutoReply;
	}

	public boolean isSettingImRobotLoginError() {
		return settingImRobotLoginError;
	}

	public boolean isSettingImRobotRemoteLogin() {
		return settingImRobotRemoteLogin;
	}

	public boolean isSettingImRobotTradeRecord() {
		return settingImRobotTradeRecord;
	}

	public boolean isSettingImRobotVideoMeeting() {
		return settingImRobotVideoMeeting;
	}

	public boolean isSettingNoDisturb() {
		return settingNoDisturb;
	}

	public boolean isSettingSecretMsg() {
		return settingSecretMsg;
	}

	public void setSettingImRobotAnnounceNotify(boolean settingImRobotAnnounceNotify) {
		this.settingImRobotAnnounceNotify = settingImRobotAnnounceNotify;
	}

	public void setSettingImRobotAutoReply(boolean settingImRobotAutoReply) {
		this.settingImRobotAutoReply = settingImRobotAutoReply;
	}

	public void setSettingImRobotLoginError(boolean settingImRobotLoginError) {
		this.settingImRobotLoginError = settingImRobotLoginError;
	}

	public void setSettingImRobotRemoteLogin(boolean settingImRobotRemoteLogin) {
		this.settingImRobotRemoteLogin = settingImRobotRemoteLogin;
	}

	public void setSettingImRobotTradeRecord(boolean settingImRobotTradeRecord) {
		this.settingImRobotTradeRecord = settingImRobotTradeRecord;
	}

	public void setSettingImRobotVideoMeeting(boolean settingImRobotVideoMeeting) {
		this.settingImRobotVideoMeeting = settingImRobotVideoMeeting;
	}

	public void setSettingNoDisturb(boolean settingNoDisturb) {
		this.settingNoDisturb = settingNoDisturb;
	}

	public void setSettingSecretMsg(boolean settingSecretMsg) {
		this.settingSecretMsg = settingSecretMsg;
	}

	/**
	 * Prints all eight switches in field-declaration order, so one log line shows the whole
	 * settings object.
	 */
	@Override
	public String toString() {
		return "ChatSettingInfo{" +
				"settingSecretMsg=" + settingSecretMsg +
				", settingNoDisturb=" + settingNoDisturb +
				", settingImRobotAutoReply=" + settingImRobotAutoReply +
				", settingImRobotLoginError=" + settingImRobotLoginError +
				", settingImRobotRemoteLogin=" + settingImRobotRemoteLogin +
				", settingImRobotVideoMeeting=" + settingImRobotVideoMeeting +
				", settingImRobotAnnounceNotify=" + settingImRobotAnnounceNotify +
				", settingImRobotTradeRecord=" + settingImRobotTradeRecord +
				'}';
	}
}
