/*
 * Holds the metadata of a file returned by the upload server, filled through setters, and renders
 * its URL and name as a JSON string.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.cn.xiaohui.utils.JSONConstructor;

public class FileInfo {
    private String name;
    private String type;
    private String subType;
    private String url;
    private long size;

    public FileInfo() {
    }

    /**
     * Builds JSON from the current url and name plus a constant fileSource value; type, subType
     * and size are left out.
     */
    public String getData(){
        return JSONConstructor.builder().put("fileUrl",getUrl())
                .put("fileName", getName())
                .put("fileSource","0009").build().toString();
    }
    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
