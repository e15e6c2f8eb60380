/*
 * Carries the sticker and package details for a sent sticker message: ids, names, remote and local
 * paths for both the sticker and the package, plus pixel height and width. Field names use
 * snake_case, and the accessors mirror them exactly (getSticker_id and so on), so renaming a field
 * means renaming its pair of accessors too. All ids here are strings, while EmojiPacketBean and
 * EmojiPacketDetailBean hold ids as ints, so a caller converts them; for example, stickerPkgId 12
 * becomes "12".
 */
package zenmeto.cn.xiaohui.bean.emoji;

public class EmojiSendMsgBean {
    /**
     * Stored as a String, so an unset id is null rather than the 0 of the int-based beans.
     */
    private String sticker_id;
    private String sticker_pkg_id;
    private String sticker_name;
    private String sticker_pkg_name;
    private String sticker_pkg_url;
    private String sticker_url;
    private String sticker_localurl;
    private String sticker_pkg_localurl;
    /**
     * Height and width default to 0 when never set; nothing here rejects zero or negative sizes.
     */
    private int height;
    private int width;

    public int getHeight() {
        return height;
    }

    public String getSticker_id() {
        return sticker_id;
    }

    public String getSticker_localurl() {
        return sticker_localurl;
    }

    public String getSticker_name() {
        return sticker_name;
    }

    public String getSticker_pkg_id() {
        return sticker_pkg_id;
    }

    public String getSticker_pkg_localurl() {
        return sticker_pkg_localurl;
    }

    public String getSticker_pkg_name() {
        return sticker_pkg_name;
    }

    public String getSticker_pkg_url() {
        return sticker_pkg_url;
    }

    public String getSticker_url() {
        return sticker_url;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSticker_id(String sticker_id) {
        this.sticker_id = sticker_id;
    }

    public void setSticker_localurl(String sticker_localurl) {
        this.sticker_localurl = sticker_localurl;
    }

    public void setSticker_name(String sticker_name) {
        this.sticker_name = sticker_name;
    }

    public void setSticker_pkg_id(String sticker_pkg_id) {
        this.sticker_pkg_id = sticker_pkg_id;
    }

    public void setSticker_pkg_localurl(String sticker_pkg_localurl) {
        this.sticker_pkg_localurl = sticker_pkg_localurl;
    }

    public void setSticker_pkg_name(String sticker_pkg_name) {
        this.sticker_pkg_name = sticker_pkg_name;
    }

    public void setSticker_pkg_url(String sticker_pkg_url) {
        this.sticker_pkg_url = sticker_pkg_url;
    }

    public void setSticker_url(String sticker_url) {
        this.sticker_url = sticker_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Omits sticker_pkg_url, so that field never shows in this output even when it is set.
        return "EmojiSendMsgBean{" +
                "sticker_id='" + sticker_id + '\'' +
                ", sticker_pkg_id='" + sticker_pkg_id + '\'' +
                ", sticker_name='" + sticker_name + '\'' +
                ", sticker_pkg_name='" + sticker_pkg_name + '\'' +
                ", sticker_url='" + sticker_url + '\'' +
                ", sticker_localurl='" + sticker_localurl + '\'' +
                ", sticker_pkg_localurl='" + sticker_pkg_localurl + '\'' +
                ", height=" + height +
                ", width=" + width +
                '}';
    }
}
