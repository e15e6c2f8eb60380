/*
 * Plain holder for one sticker inside a package: its integer id, its name, its image path, its
 * creation time as a string and an integer sort value. Unlike the package bean it does not
 * implement Serializable. Accessors read and write fields with no checks. stickerSort is only
 * stored; nothing in this class orders stickers by it.
 */
package zenmeto.cn.xiaohui.bean.emoji;

public class EmojiPacketDetailBean {
    private int stickerId;//	表情包列表中的表情id
    private String stickerName;//	表情包列表中的表情名称
    private String stickerUrl;//	表情包列表中的表情路径
    private String stickerCreateTime;//	表情添加时间
    private int stickerSort;//	表情排序

    public String getStickerCreateTime() {
        return stickerCreateTime;
    }

    public int getStickerId() {
        return stickerId;
    }

    public String getStickerName() {
        return stickerName;
    }

    public int getStickerSort() {
        return stickerSort;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public void setStickerCreateTime(String stickerCreateTime) {
        this.stickerCreateTime = stickerCreateTime;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public void setStickerSort(int stickerSort) {
        this.stickerSort = stickerSort;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    @Override
    public String toString() {
        // Prints all five fields and quotes the three strings.
        return "EmojiPacketDetailBean{" +
                "stickerId=" + stickerId +
                ", stickerName='" + stickerName + '\'' +
                ", stickerUrl='" + stickerUrl + '\'' +
                ", stickerCreateTime='" + stickerCreateTime + '\'' +
                ", stickerSort=" + stickerSort +
                '}';
    }
}
