/*
 * Serializable description of one sticker package: its integer id, its name, its thumbnail path,
 * its creation and update times, a state flag, the EmojiPacketDetailBean stickers it contains and
 * whether the user has added it. Accessors read and write fields directly. Nothing here parses the
 * times or copies the list.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.io.Serializable;
import java.util.List;

public class EmojiPacketBean implements Serializable {
    private int stickerPkgId;//	表情包id
    private String stickerPkgName;//	表情包名称
    private String stickerPkgUrl;//	表情包缩略图路径
    /**
     * Creation and update times are kept as the strings supplied; nothing here parses them or
     * checks their format.
     */
    private String stickerPkgCreateTime;// 表情包创建时间
    private String stickerPkgUpdateTime;// 表情包更新时间
    private boolean stickerState;
    /**
     * Reached through getList() and setList() rather than accessors named after stickerList. The
     * setter stores the given reference, so later changes to that list are visible through this
     * bean.
     */
    private List<EmojiPacketDetailBean> stickerList;//	表情列表
    private boolean userIsAdd;//	用户是否已添加

    public List<EmojiPacketDetailBean> getList() {
        return stickerList;
    }

    public String getStickerPkgCreateTime() {
        return stickerPkgCreateTime;
    }

    public int getStickerPkgId() {
        return stickerPkgId;
    }

    public String getStickerPkgName() {
        return stickerPkgName;
    }

    public String getStickerPkgUpdateTime() {
        return stickerPkgUpdateTime;
    }

    public String getStickerPkgUrl() {
        return stickerPkgUrl;
    }

    public boolean isStickerState() {
        return stickerState;
    }

    public boolean isUserIsAdd() {
        return userIsAdd;
    }

    public void setList(List<EmojiPacketDetailBean> list) {
        this.stickerList = list;
    }

    public void setStickerPkgCreateTime(String stickerPkgCreateTime) {
        this.stickerPkgCreateTime = stickerPkgCreateTime;
    }

    public void setStickerPkgId(int stickerPkgId) {
        this.stickerPkgId = stickerPkgId;
    }

    public void setStickerPkgName(String stickerPkgName) {
        this.stickerPkgName = stickerPkgName;
    }

    public void setStickerPkgUpdateTime(String stickerPkgUpdateTime) {
        this.stickerPkgUpdateTime = stickerPkgUpdateTime;
    }

    public void setStickerPkgUrl(String stickerPkgUrl) {
        this.stickerPkgUrl = stickerPkgUrl;
    }

    public void setStickerState(boolean stickerState) {
        this.stickerState = stickerState;
    }

    public void setUserIsAdd(boolean userIsAdd) {
        this.userIsAdd = userIsAdd;
    }

    @Override
    public String toString() {
        // Labels the sticker list as list and prints no userIsAdd value, so the added flag cannot
        // be read from this output.
        return "EmojiPacketBean{" +
                "stickerPkgId=" + stickerPkgId +
                ", stickerPkgName='" + stickerPkgName + '\'' +
                ", stickerPkgUrl='" + stickerPkgUrl + '\'' +
                ", stickerPkgCreateTime='" + stickerPkgCreateTime + '\'' +
                ", stickerPkgUpdateTime='" + stickerPkgUpdateTime + '\'' +
                ", stickerState=" + stickerState +
                ", list=" + stickerList +
                '}';
    }
}
