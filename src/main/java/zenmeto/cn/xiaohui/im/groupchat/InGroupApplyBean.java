/*
 * Holds one request to join a group, as parsed from the apply list response: its id, the
 * applicant's IM user name, display name and avatar, the reason given, and the apply time as a
 * long. It is Serializable, so it can be put into an Intent or Bundle. Fields stay null or 0 until
 * they are set.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import java.io.Serializable;

public class InGroupApplyBean implements Serializable {

    /**
     * Request id taken from "apply_id". The apply list screen parses it with Long.valueOf, so
     * there it must be numeric text.
     */
    private String id;
    private String applyReason;
    private String imUserName;
    private String name;
    private String avatar;
    private long applyTime;

    public String getApplyReason() {
        return applyReason;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getName() {
        return name;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
