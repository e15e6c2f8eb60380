/*
 * Mutable record for one emoji cell: server id, remote url, remark, local path, an int resId, an
 * itemType, edit and check flags, and pixel width and height. Each accessor reads or writes one
 * field, with no validation and no derived values, so ints start at 0, booleans at false and
 * strings at null. The two flags are exposed as isEdit()/setEdit() and isCheck()/setCheck(), while
 * the fields themselves keep the is prefix.
 */
package zenmeto.cn.xiaohui.bean.emoji;

public class EmojiItemInfo {
    private int id;
    private String url;
    private String remark;
    private String localUrl;
    private int resId;
    private int itemType;
    /**
     * Edit and check state are held per instance, so toggling one item's flag leaves every other
     * item unchanged.
     */
    private boolean isEdit;
    private boolean isCheck;
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order.
        return "EmojiItemInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", remark='" + remark + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", resId=" + resId +
                ", itemType=" + itemType +
                ", isEdit=" + isEdit +
                ", isCheck=" + isCheck +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
