/*
 * Holds one desktop group as parsed from JSON, with Gson names for the size and share flag, and as
 * passed between screens, on top of the fields AbstractDesktop supplies. Sharer details live in a
 * nested Desktop.From. The sharer setters keep it in step with the copies held by the superclass
 * and create From on first use. isShared2 decides whether the group was shared to the current user
 * from those sharer details when present, and otherwise from the share status and source codes.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.user.UserService;

public class DesktopGroup extends AbstractDesktop {
    private String deskGroupId;
    @SerializedName("total_desktop")
    private int desktopSize = 0;
    private Desktop.From from;
    @SerializedName("allow_share")
    private boolean allowShare;
    /**
     * Tri-state: null means never set, and the list adapter treats null the same as false.
     */
    private Boolean select;
    /**
     * Defaults to an immutable empty list, so adding desktops needs setDesktops with a mutable
     * list first.
     */
    private List<Desktop> desktops = Collections.emptyList();

    public String getDeskGroupId() {
        return deskGroupId;
    }

    public int getDesktopSize() {
        return desktopSize;
    }

    public List<Desktop> getDesktops() {
        return desktops;
    }

    @Override
    public String getFromMobile() {
        // Returns an empty string rather than null when no sharer is set.
        if (from == null) {
            return "";
        }
        return from.mobile;
    }

    @Override
    public String getFromNickName() {
        if (from == null) {
            return "";
        }
        return from.nickname;
    }

    public Boolean getSelect() {
        return select;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    @Override
    public boolean isShared2(){
        if (from!=null) {
            // If the sharer mobile differs from the current user's and getValidUntil() is nonzero,
            // the result is true. The current user's own mobile or a zero validity gives false.
            return !from.mobile.equals(UserService.getInstance().getCurrentUser().getMobile()) && getValidUntil() != 0;
        } else {
            return getShareStatus() == SHARE_STATUS_RECEIVE
                    || getSrcId() == SRC_SHARED
                    || getSrcId() == SRC_CHAT_SHARED
                    || getSrcId() == SRC_PHONE_SHARED;
        }
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public void setDeskGroupId(String deskGroupId) {
        this.deskGroupId = deskGroupId;
    }

    public void setDesktopSize(int desktopSize) {
        this.desktopSize = desktopSize;
    }

    public void setDesktops(List<Desktop> desktops) {
        this.desktops = desktops;
    }

    public void setFrom(Desktop.From from) {
        this.from = from;
        // A null sharer stops here and leaves the superclass copies untouched.
        if (this.from == null){
            return;
        }
        this.setFromMobile(this.from.mobile);
        this.setFromNickName(this.from.nickname);
    }

    @Override
    public void setFromMobile(String mobile) {
        super.setFromMobile(mobile);
        if (this.from == null) {
            // Created on demand, so setting only one sharer field still leaves from filled in.
            this.from = new Desktop.From();
        }
        this.from.mobile = mobile;
    }

    @Override
    public void setFromNickName(String nickName) {
        super.setFromNickName(nickName);
        if (this.from == null) {
            this.from = new Desktop.From();
        }
        this.from.nickname = nickName;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return "DesktopGroup{" +
                "deskGroupId='" + deskGroupId + '\'' +
                ", desktopSize=" + desktopSize +
                ", from=" + from +
                ", allowShare=" + allowShare +
                ", select=" + select +
                ", desktops=" + desktops +
                '}';
    }
}
