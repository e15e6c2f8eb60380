/*
 * Mutable record describing one plugin upgrade. It holds which plugin and package the upgrade is
 * for, its version name and code, and its download url and file size. It also holds title and
 * content text, a download confirmation flag and a free-form JSON extras object. Every field is
 * public and also has a plain getter and setter that store values as given, with no checks. Unset
 * fields keep Java defaults: 0, false and null.
 */
package zenmeto.cn.xiaohui.system.replugin.info;

import org.json.JSONObject;

/**
 * 描述当前插件的升级信息
 */
public class UpgradeInfo{

    public int source;
    public String pluginName;
    public String packageName;
    public String versionName;
    public int versionCode;
    /**
     * Held as a long, so sizes above Integer.MAX_VALUE fit without overflow.
     */
    public long fileSize;
    public String url;

    public boolean downloadConfirm;
    public String title;
    public String content;
    public JSONObject extras;// 更多想要存储到UpgradeInfo中的信息
    public String getContent() {
        return content;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadConfirm(boolean downloadConfirm) {
        this.downloadConfirm = downloadConfirm;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * String fields are wrapped in single quotes even when null, giving pluginName='null'; extras
     * is rendered through JSONObject.toString, e.g. extras={"k":1}, or extras=null when unset.
     */
    @Override
    public String toString() {
        return "UpgradeInfo{" +
            "source=" + source +
            ", pluginName='" + pluginName + '\'' +
            ", packageName='" + packageName + '\'' +
            ", versionName='" + versionName + '\'' +
            ", versionCode=" + versionCode +
            ", fileSize=" + fileSize +
            ", url='" + url + '\'' +
            ", downloadConfirm=" + downloadConfirm +
            ", title='" + title + '\'' +
            ", content='" + content + '\'' +
            ", extras=" + extras +
            '}';
    }
}
