/*
 * Mutable record of one file's path, size, timings, URLs and other attributes, each written
 * through its own setter; this class itself declares no way to read the values back.
 */
package zenmeto.cn.xiaohui.user;

public class ZenmeToFileInfoBean {
    private String filePath;
    /**
     * duration, recordTime and fileSize are long, while the other numeric fields are int.
     */
    private long duration;
    private long recordTime;
    private int priseTime;
    private int downloadTime;
    private int playTime;
    private long fileSize;
    private int catalog;
    private String comment;
    private String fileContent;
    private String key;
    /**
     * The underscore is part of the field name, so its setter is setDoc_url and any name-based
     * mapping sees doc_url.
     */
    private String doc_url;
    private String fileUrl;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setPriseTime(int priseTime) {
        this.priseTime = priseTime;
    }

    public void setDownloadTime(int downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDoc_url(String doc_url) {
        this.doc_url = doc_url;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
