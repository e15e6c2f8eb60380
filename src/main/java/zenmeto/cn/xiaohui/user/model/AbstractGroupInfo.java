/*
 * Base type adding a company id, a group name and an optional subject id to the shared fields of
 * IMBaseInfo.
 */
package zenmeto.cn.xiaohui.user.model;

public abstract class AbstractGroupInfo extends IMBaseInfo {
    private long companyId;
    private String groupName;
    /**
     * Boxed, so it can be null when no subject is set, unlike companyId, which defaults to 0.
     */
    private Long subjectId;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }
}
