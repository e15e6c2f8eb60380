/*
 * A Serializable set of seven display fields for one contact, copied out of a BranchUser by from
 * so that it can be passed on without the tree links of the original node.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.bo;

import java.io.Serializable;

public class ContactDetailBean implements Serializable {
    private String branch;
    private String avatarUrl;
    private String avatarPath;
    private String nickname;
    private String remark;
    private String imUserName;
    /**
     * Filled from the inherited name of the BranchUser, not from its branch field.
     */
    private String deptName;

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBranch() {
        return branch;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Copies each field by reference. A null branchUser throws a NullPointerException on the first
     * getter.
     */
    public static ContactDetailBean from(BranchUser branchUser) {
        ContactDetailBean contactDetailBean = new ContactDetailBean();
        contactDetailBean.setBranch(branchUser.getBranch());
        contactDetailBean.setImUserName(branchUser.getImUserName());
        contactDetailBean.setAvatarUrl(branchUser.getAvatarUrl());
        contactDetailBean.setAvatarPath(branchUser.getAvatarPath());
        contactDetailBean.setDeptName(branchUser.getName());
        // Falls back only when nickname is null, so an empty nickname is kept. For example, with
        // nickname null and name "Sales", both nickname and deptName become "Sales".
        contactDetailBean.setNickname(branchUser.getNickname() == null ? branchUser.getName() : branchUser.getNickname());
        contactDetailBean.setRemark(branchUser.getRemark());
        return contactDetailBean;
    }
}
