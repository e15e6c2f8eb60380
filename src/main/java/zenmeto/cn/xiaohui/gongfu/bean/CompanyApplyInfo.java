/*
 * Holds one application to join a company: the applicant, the target branch and company name, the
 * reason, who handled it and with what result, the creation and update times, the mobile number,
 * the avatar and a numeric status. It is a plain mutable holder extending BasePojo, filled field
 * by field through setters, and only toString does more than get or set a field.
 */
package zenmeto.cn.xiaohui.gongfu.bean;

import zenmeto.com.xhbizlib.model.BasePojo;

public class CompanyApplyInfo extends BasePojo {
    private long id;
    private long userId;
    private String userName;
    private long branchId;
    private String companyName;
    private String applyReason;
    private String dealResult;
    /**
     * The handler's id is kept as a String, while the applicant's userId is a long.
     */
    private String dealUserId;
    private String dealUserName;
    /**
     * Both timestamps stay as strings and are never parsed in this class.
     */
    private String createAt;
    private String updateAt;
    private String mobile;
    private String avatar;
    /**
     * A bare int; this class defines no named values for it.
     */
    private int status;

    public String getApplyReason() {
        return applyReason;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBranchId() {
        return branchId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDealResult() {
        return dealResult;
    }

    public String getDealUserId() {
        return dealUserId;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public void setDealUserId(String dealUserId) {
        this.dealUserId = dealUserId;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints every field in declaration order, but labels the avatar as avatar_url instead of by
     * its field name.
     */
    @Override
    public String toString() {
        return "CompanyApplyInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", branchId=" + branchId +
                ", companyName='" + companyName + '\'' +
                ", applyReason='" + applyReason + '\'' +
                ", dealResult='" + dealResult + '\'' +
                ", dealUserId='" + dealUserId + '\'' +
                ", dealUserName='" + dealUserName + '\'' +
                ", createAt='" + createAt + '\'' +
                ", updateAt='" + updateAt + '\'' +
                ", mobile='" + mobile + '\'' +
                ", avatar_url='" + avatar + '\'' +
                ", status=" + status +
                '}';
    }
}
