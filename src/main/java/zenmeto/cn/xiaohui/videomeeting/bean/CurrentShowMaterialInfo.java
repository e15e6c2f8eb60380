/*
 * Three kinds of material that can be on show: a file, a web page or a video.
 */
package zenmeto.cn.xiaohui.videomeeting.bean;

public enum  CurrentShowMaterialInfo {
    File,
    WEB,
    VIDEO;
}
