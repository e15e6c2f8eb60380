/*
 * Plain holder for one chatlet entry: id, full and short names, icon URL, sort catalog, type and
 * an enabled flag. Unlike UpcomingBean it does not implement Serializable, so it cannot go through
 * Java serialization as it stands.
 */
package zenmeto.cn.xiaohui.upcoming;

public class UpcomingChatletBean {
    private String chatletId;
    private String fullName;
    private String shortName;
    private String iconUrl;
    private int sortCatalog;
    private int type;
    private boolean enable;

    public String getChatletId() {
        return chatletId;
    }

    public void setChatletId(String chatletId) {
        this.chatletId = chatletId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSortCatalog(int sortCatalog) {
        this.sortCatalog = sortCatalog;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True when the entry is enabled; false by default until setEnable is called.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
