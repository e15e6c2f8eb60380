/*
 * Adds one token string, with getter and setter, to what CommonChatletViewBean holds.
 */
package zenmeto.cn.xiaohui.im.chatlet;

/**
 * 简单 chatlet：点击后带上 token 打开 onclickUrl
 */
public class SimpleChatletViewBean extends CommonChatletViewBean {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
