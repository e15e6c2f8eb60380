/*
 * Mutable serializable holder for one emoji: an integer id, a remark text and two location
 * strings, a remote url and a localUrl. Getters and setters read and write the fields directly
 * with no checks, so any field stays null or zero until it is set.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.io.Serializable;

public class EmojiBean implements Serializable {
    private int id;
    private String remark;
    private String url;
    private String localUrl;

    public int getId() {
        return id;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints all four fields and quotes the three strings; a null string shows as null.
        return "EmojiBean{" +
                "id=" + id +
                ", remark='" + remark + '\'' +
                ", url='" + url + '\'' +
                ", localUrl='" + localUrl + '\'' +
                '}';
    }
}
