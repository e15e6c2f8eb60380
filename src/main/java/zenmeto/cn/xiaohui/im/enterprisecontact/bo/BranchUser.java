/*
 * A person leaf in the contact tree. It extends BranchOrganization so that users and departments
 * can share one children list, and it adds profile data: ids, names, pinyin forms, phones, avatar
 * and tags. It replaces the parent's identity rule, so two users are equal when either userId or
 * imUserName matches, and seq, path and parent are ignored. Because a match on either id is
 * enough, hashCode is a constant, so every user falls into the same hash bucket of a set or map.
 * ContactDetailBean.from reads a subset of these fields.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.bo;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

public class BranchUser extends BranchOrganization implements ContactTypeInterface {
    private String[] branches;
    private boolean isManager;
    private List<String> tags;
    private int sex;
    private String avatarPath;
    private String telephone;
    private String mobilephone;
    /**
     * Free text for the department, separate from the inherited isBranch flag. The array in
     * branches is set independently, and neither value keeps the other in sync.
     */
    private String branch;
    private String position;
    private String employeeNum;
    private String remark;
    private String email;
    private String userId;
    private String avatarUrl;
    private int grade;
    private String imUserName;
    private String jgImUsername;
    private String imUserNameAtDomain;
    private String nickname;
    private String friendId;
    private String firstLetter;
    private String nickNamePy;
    private String nickNameLetter;
    private String pinyin;
    private String initial;
    private String wechat;

    /**
     * isBranch keeps its default of false, so a new instance counts as a user in getChildUser
     * without any more setup.
     */
    public BranchUser() {
    }

    @Override
    public boolean equals(Object otherObject) {
        if (this == otherObject) return true;
        if (!(otherObject instanceof BranchUser)) return false;
        BranchUser branchUser = (BranchUser) otherObject;
        // Starts as false, so a user with neither id set equals only itself, by the identity check
        // above.
        boolean result = false;
        // Each id is compared only when both sides have it. For example, userId "u1" against an
        // empty userId is skipped here, not treated as a mismatch.
        if (!TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(branchUser.getUserId())) {
            result = getUserId().equals(branchUser.getUserId());
        }
        if (!TextUtils.isEmpty(getImUserName()) && !TextUtils.isEmpty(branchUser.getImUserName())) {
            // This is an OR. For example, userIds "u1" and "u2" with the same imUserName "a" still
            // count as equal, and the same userId with different imUserNames also counts as equal.
            result = result || getImUserName().equals(branchUser.getImUserName());
        }
        return result;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBranch() {
        return branch;
    }

    public String[] getBranches() {
        return branches;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getFriendId() {
        return friendId;
    }

    public int getGrade() {
        return grade;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getImUserNameAtDomain() {
        return imUserNameAtDomain;
    }

    public String getInitial() {
        return initial;
    }

    public String getJgImUsername() {
        return jgImUsername;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getNickNameLetter() {
        return nickNameLetter;
    }

    public String getNickNamePy() {
        return nickNamePy;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserId() {
        return userId;
    }

    public String getWechat() {
        return wechat;
    }

    @Override
    public int hashCode() {
        // equals matches on either userId or imUserName alone, so no id can feed the hash
        // without splitting equal users; every user hashes the same.
        return 0;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * This overloads the inherited setBranch(boolean) rather than overriding it. It sets only the
     * branch text and leaves the isBranch flag untouched.
     */
    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setBranches(String[] branches) {
        this.branches = branches;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setImUserNameAtDomain(String imUserNameAtDomain) {
        this.imUserNameAtDomain = imUserNameAtDomain;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setJgImUsername(String jgImUsername) {
        this.jgImUsername = jgImUsername;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setNickNameLetter(String nickNameLetter) {
        this.nickNameLetter = nickNameLetter;
    }

    public void setNickNamePy(String nickNamePy) {
        this.nickNamePy = nickNamePy;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public int getItemViewType() {
        return 1025;
    }
}
