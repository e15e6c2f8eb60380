/*
 * Extends ChatkitViewBean with an int drawable id and a display name string, both set and read
 * through plain accessors with no checks.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import zenmeto.cn.xiaohui.im.ChatkitViewBean;

/**
 * 功能面板最后的“自定义”入口，点击后打开 chatlet 自定义页面
 */
public class OpenUserDefineChatletBean extends ChatkitViewBean {
	private int iconDrawable;
	private String nameStr;

	public int getIconDrawable() {
		return iconDrawable;
	}

	public void setIconDrawable(int iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

	public String getNameStr() {
		return nameStr;
	}

	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}
}
