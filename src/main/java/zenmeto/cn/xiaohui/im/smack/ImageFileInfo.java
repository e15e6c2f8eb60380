/*
 * Data holder that extends FileInfo with the pixel size of an image and of its thumbnail, plus the
 * thumbnail's name and URLs; the sizes are boxed Integers, so each can be null until set.
 */
package zenmeto.cn.xiaohui.im.smack;

public class ImageFileInfo extends FileInfo {

    /**
     * These are the full image's dimensions; nothing in this class ties them to the thumbnail
     * values or checks them against each other.
     */
    private Integer width;
    private Integer height;
    private Integer thumbWidth;
    private Integer thumbHeight;
    private String thumbName;
    private String thumbUrl;
    private String thumbSrcUrl;//图片原始下载地址

    public Integer getHeight() {
        return height;
    }

    public Integer getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbName() {
        return thumbName;
    }

    public String getThumbSrcUrl() {
        return thumbSrcUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public Integer getThumbWidth() {
        return thumbWidth;
    }

    public Integer getWidth() {
        return width;
    }


    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setThumbHeight(Integer thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public void setThumbSrcUrl(String thumbSrcUrl) {
        this.thumbSrcUrl = thumbSrcUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setThumbWidth(Integer thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
