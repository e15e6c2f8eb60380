/*
 * Base for logout callbacks; each listener carries a nullable tag that is fixed at construction,
 * and subclasses put their work in callback().
 */
package zenmeto.cn.xiaohui.user.model;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractLogoutListener {
	@Nullable
	private final String tag;

	public AbstractLogoutListener(@Nullable String tag) {
		this.tag = tag;
	}

	@Nullable
	public String getTag() {
		return tag;
	}

	public abstract void callback();
}
