/*
 * Keeps an unsent post's text, attached file and image paths and a video path between edits.
 */
package zenmeto.cn.xiaohui.cof.ben;

import java.util.List;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

public class ReportMessageDraftBean extends BaseBen {
    /**
     * Starts as an empty string, as videoFilepath does, so both getters return non-null text until
     * a caller sets null; the two list fields start null instead.
     */
    private String content = "";
    private List<String> filePaths;
    private List<String> imagePaths;
    private String videoFilepath = "";

    public String getContent() {
        return content;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public String getVideoFilepath() {
        return videoFilepath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
    }
}
