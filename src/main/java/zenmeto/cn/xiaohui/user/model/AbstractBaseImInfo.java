/*
 * Holds an IM address of the form "name@domain" and makes each subclass open its own chat screen
 * from a Context, so the object can be passed around and later used to launch a chat.
 */
package zenmeto.cn.xiaohui.user.model;

import android.content.Context;

import java.io.Serializable;

public abstract class AbstractBaseImInfo implements Serializable {
	private String imUserNameAtDomain;

	public String getImUserNameAtDomain() {
		return imUserNameAtDomain;
	}

	public void setImUserNameAtDomain(String imUserNameAtDomain) {
		this.imUserNameAtDomain = imUserNameAtDomain;
	}

	/**
	 * Each subclass builds the Intents for its chat screen here and starts them from ctx.
	 */
	public abstract void startChatActivity(Context ctx);

	@Override
	public String toString() {
		return "AbstractBaseImInfo{" +
				"imUserNameAtDomain='" + imUserNameAtDomain + '\'' +
				'}';
	}
}
