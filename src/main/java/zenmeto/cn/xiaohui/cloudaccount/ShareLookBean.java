/*
 * Serializable value holder for a share: a subject and message, a planned start and end time, a
 * desktop play id and the sender's mobile and nickname. Each field is reached only through its own
 * getter and setter, with no checks or derived values, so any validation has to happen in the code
 * that fills it.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import java.io.Serializable;

public class ShareLookBean implements Serializable {

    private String remark;//留言
    /**
     * Planned end time as a long; an instance that was never set holds 0.
     */
    private long pre_end_at;
    /**
     * Planned start time, read back through getPreStartAt but written through setPre_start_at.
     */
    private long pre_start_at;
    private long desktopPlayId;
    private String mobile;
    private String fromNickName;
    private String subject;//标题

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getPre_end_at() {
        return pre_end_at;
    }

    public void setPre_end_at(long pre_end_at) {
        this.pre_end_at = pre_end_at;
    }

    public long getPreStartAt() {
        return pre_start_at;
    }

    public void setPre_start_at(long pre_start_at) {
        this.pre_start_at = pre_start_at;
    }

    public long getDesktopPlayId() {
        return desktopPlayId;
    }

    public void setDesktopPlayId(long desktopPlayId) {
        this.desktopPlayId = desktopPlayId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }
}
