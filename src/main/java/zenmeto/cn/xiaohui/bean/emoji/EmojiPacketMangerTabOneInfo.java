/*
 * Serializable row model for one package in a management list: packet id, url, name, whether it is
 * added, an int viewType, a downloading flag and an int process value. Each accessor reads or
 * writes one field directly, so nothing ties process to downloading, and setting one leaves the
 * other unchanged. Defaults are 0, false and null.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.io.Serializable;

public class EmojiPacketMangerTabOneInfo implements Serializable {
    private int packetId;
    private String url;
    private String name;
    private boolean isAdded;
    private int viewType;
    private boolean downloading;
    /**
     * Holds whatever int the caller sets; no range is enforced here.
     */
    private int process;

    public String getName() {
        return name;
    }

    public int getPacketId() {
        return packetId;
    }

    public int getProcess() {
        return process;
    }

    public String getUrl() {
        return url;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order.
        return "EmojiPacketMangerTabOneInfo{" +
                "packetId=" + packetId +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", isAdded=" + isAdded +
                ", viewType=" + viewType +
                ", downloading=" + downloading +
                ", process=" + process +
                '}';
    }
}
