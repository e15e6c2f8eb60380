/*
 * Adds group data on top of the base IM address: company id, group name, subject id and a flag for
 * someone mentioning the user. Subclasses copy these fields into the extras or arguments of their
 * chat screen when startChatActivity runs.
 */
package zenmeto.cn.xiaohui.user.model;

import java.io.Serializable;

public abstract class AbstractGroupInfoAbstractIm extends AbstractBaseImInfo implements Serializable {
	private  long companyId;
	private String groupName;
	/**
	 * Boxed Long, so it stays null until set, unlike companyId, which defaults to 0.
	 */
	private Long subjectId;
	private boolean someOneAtMe;

	public long getCompanyId() {
		return companyId;
	}

	public String getGroupName() {
		return groupName;
	}

	public Long getSubjectId() {
		return subjectId;
	}

	public boolean isSomeOneAtMe() {
		return someOneAtMe;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setSomeOneAtMe(boolean someOneAtMe) {
		this.someOneAtMe = someOneAtMe;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	@Override
	public String toString() {
		return "AbstractGroupInfoAbstractIm{" +
				"subjectId=" + subjectId +
				", groupName='" + groupName + '\'' +
				", companyId=" + companyId +
				", someOneAtMe=" + someOneAtMe +
				'}';
	}
}
