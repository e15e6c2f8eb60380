/*
 * Serializable bundle of a contact's display fields, filled from a BranchUser by from() and then
 * read through getters.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import java.io.Serializable;

public class ContactDetailBean implements Serializable {
    private String imUserName;
    private String avatarUrl;
    private String avatarPath;
    private String deptName;
    private String nickname;
    private String branch;

    /**
     * Copies values from branchUser field by field; a null argument throws NullPointerException at
     * the first getter call.
     */
    public static ContactDetailBean from(BranchUser branchUser) {
        ContactDetailBean bean = new ContactDetailBean();
        bean.setBranch(branchUser.getBranch());
        bean.setImUserName(branchUser.getImUserName());
        bean.setAvatarUrl(branchUser.getAvatarUrl());
        bean.setAvatarPath(branchUser.getAvatarPath());
        // deptName takes the user's name, not a separate department value.
        bean.setDeptName(branchUser.getName());
        // Only a null nickname falls back to the name; an empty nickname is kept as is.
        bean.setNickname(branchUser.getNickname() != null ? branchUser.getNickname() : branchUser.getName());
        return bean;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBranch() {
        return branch;
    }

    public String getAvatarPath() {
        return avatarPath;
    }
}
