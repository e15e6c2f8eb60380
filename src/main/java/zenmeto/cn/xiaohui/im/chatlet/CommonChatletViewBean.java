/*
 * Adds a click URL, a display name and an icon URL on top of ChatkitViewBean;
 * ComplexChatletViewBean extends it, and ChatletService sets these fields when it builds simple
 * chatlets from cached server data.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import zenmeto.cn.xiaohui.im.ChatkitViewBean;

public class CommonChatletViewBean extends ChatkitViewBean {
	private String onclickUrl;
	private String chatkitDisplayName;
	private String iconUrl;

	public String getChatkitDisplayName() {
		return chatkitDisplayName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getOnclickUrl() {
		return onclickUrl;
	}

	public void setChatkitDisplayName(String chatkitDisplayName) {
		this.chatkitDisplayName = chatkitDisplayName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setOnclickUrl(String onclickUrl) {
		this.onclickUrl = onclickUrl;
	}

	@Override
	public String toString() {
		// Lists only the three fields declared here; fields inherited from ChatkitViewBean are
		// left out.
		return "CommonChatletViewBean{" +
				", onclickUrl='" + onclickUrl + '\'' +
				", chatkitDisplayName='" + chatkitDisplayName + '\'' +
				", iconUrl='" + iconUrl + '\'' +
				'}';
	}
}
