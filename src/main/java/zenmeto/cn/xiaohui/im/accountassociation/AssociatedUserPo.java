/*
 * Extends User with the per-account state the association screens use. This covers visibility, a
 * has-message flag, the unread count, the update time, the chatServerApi string, the company logo
 * and a top flag, plus two flags used only by the view. AssociatedAccountAdapter writes select
 * when a checkbox is toggled and showIdMask after measuring the id text. toString reports only
 * these added fields, not the ones inherited from User.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import java.io.Serializable;
import java.util.Date;

import zenmeto.cn.xiaohui.user.User;

public class AssociatedUserPo extends User implements Serializable {
    private boolean visible;

    private boolean hasMsg;

    private Date updateTime;

    private String chatServerApi;

    private long unReadMsgCount;

    private String companyLogo;

    private boolean top;

    /**
     * Checkbox state in edit mode; each bind restores the checkbox from this flag.
     */
    private boolean select;

    /**
     * Whether the id text was wider than its view when last measured; it is recomputed after every
     * bind.
     */
    private boolean showIdMask;

    public String getChatServerApi() {
        return chatServerApi;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public long getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public boolean isHasMsg() {
        return hasMsg;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isShowIdMask() {
        return showIdMask;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setChatServerApi(String chatServerApi) {
        this.chatServerApi = chatServerApi;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setHasMsg(boolean hasMsg) {
        this.hasMsg = hasMsg;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShowIdMask(boolean showIdMask) {
        this.showIdMask = showIdMask;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUnReadMsgCount(long unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return "AssociatedUserPo{" +
                "visible=" + visible +
                ", hasMsg=" + hasMsg +
                ", updateTime=" + updateTime +
                ", chatServerApi='" + chatServerApi + '\'' +
                ", unReadMsgCount=" + unReadMsgCount +
                ", companyLogo='" + companyLogo + '\'' +
                ", top=" + top +
                ", select=" + select +
                ", showIdMask=" + showIdMask +
                '}';
    }
}
