/*
 * Data for one account a cloud resource is shared with: ids, mobile, validity values, display
 * name, avatar, and a check flag. List screens use the check flag to mark the account as ticked.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import java.util.Date;

public class SharedCloudAccount {
    private String id;
    private String fromId;
    private String mobile;
    private long validFrom;
    private long validUntil;
    private String nickName;
    private String avatar;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(long validUntil) {
        this.validUntil = validUntil;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Date getValidUntilDate() {
        // Zero means no end time and gives null. Any other value is read as epoch milliseconds.
        return validUntil == 0 ? null : new Date(validUntil);
    }
}
