package zenmeto.cn.xiaohui.im;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.user.UserGrade;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * User record for chat, held as plain fields. Every setter stores the given value unchanged.
 */
public class ChatUser implements Serializable {

	private JSONArray nicknames;
	private String chatUserName;
	private String chatDomain;
	private String avatarPath;
	private String avatarURL;
	private String trueName;
	private String email;
	private String mobile;
	private String weChat;
	private String remark;
	private String xiaohuiId;
	private boolean quit;
	private UserGrade userGrade;
	public ChatUser(){
		// Every new instance starts with this domain until setChatDomain replaces it.
		chatDomain="im.example";
	}
	/**
	 * @return the nicknames
	 */
	public List<String> getNicknameList() {
		// Builds a new list on each call, so changing it does not touch nicknames. The result is
		// empty when nicknames is null, and each entry is read through optString.
		List<String> list=new LinkedList<>();
		if(nicknames != null){
			for(int i=0;i<nicknames.length();i++)
				list.add(nicknames.optString(i));
		}
		return list;
	}
	/**
	 * @return the chatUserName
	 */
	public String getChatUserName() {
		return chatUserName;
	}
	/**
	 * @return the chatDomain
	 */
	public String getChatDomain() {
		return chatDomain;
	}
	/**
	 * @return the avatarPath
	 */
	public String getAvatarPath() {
		return avatarPath;
	}
	/**
	 * @return the avatarURL
	 */
	public String getAvatarURL() {
		return avatarURL;
	}

	/**
	 * @return the nicknames
	 */
	public JSONArray getNicknames() {
		// This is the stored array itself, so changes made through it show up in getNicknameList.
		return nicknames;
	}

	/**
	 * @return the trueName
	 */
	public String getTrueName() {
		return trueName;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @return the weChat
	 */
	public String getWeChat() {
		return weChat;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @return the xiaohuiId
	 */
	public String getXiaohuiId() {
		return xiaohuiId;
	}

	/**
	 * @return the quit
	 */
	public boolean isQuit() {
		return quit;
	}
	/**
	 * @param nicknames the nicknames to set
	 */
	public void setNicknames(JSONArray nicknames) {
		this.nicknames = nicknames;
	}
	/**
	 * @param chatUserName the chatUserName to set
	 */
	public void setChatUserName(String chatUserName) {
		this.chatUserName = chatUserName;
	}
	/**
	 * @param chatDomain the chatDomain to set
	 */
	public void setChatDomain(String chatDomain) {
		this.chatDomain = chatDomain;
	}
	/**
	 * @param avatarPath the avatarPath to set
	 */
	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}
	/**
	 * @param avatarURL the avatarURL to set
	 */
	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	/**
	 * @param trueName the trueName to set
	 */
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @param weChat the weChat to set
	 */
	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @param xiaohuiId the xiaohuiId to set
	 */
	public void setXiaohuiId(String xiaohuiId) {
		this.xiaohuiId = xiaohuiId;
	}

	/**
	 * @param quit the quit to set
	 */
	public void setQuit(boolean quit) {
		this.quit = quit;
	}

	/**
	 * @return the userGrade
	 */
	public UserGrade getUserGrade() {
		return userGrade;
	}

	/**
	 * @param userGrade the userGrade to set
	 */
	public void setUserGrade(UserGrade userGrade) {
		this.userGrade = userGrade;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// The array is written as its JSON text after the other fields.
		JSONArray kept = nicknames;
		nicknames = null;
		try {
			out.defaultWriteObject();
		} finally {
			nicknames = kept;
		}
		out.writeObject(kept == null ? null : kept.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String text;
		try {
			text = (String) in.readObject();
		} catch (OptionalDataException e) {
			text = null;
		}
		if (text != null) {
			try {
				nicknames = new JSONArray(text);
			} catch (JSONException e) {
				throw new InvalidObjectException(e.getMessage());
			}
		}
	}
}
