/*
 * Mutable holder for a skin's name, version, thumbnail path and resource path. SkinService fills
 * it from the skin info response, then reads the version to name the skin folder and the resource
 * path to download the zip.
 */
package zenmeto.cn.xiaohui.skin;

public class SkinInfo{
    private String name;
    /**
     * SkinService turns this into the folder suffix, so two infos with the same version for one
     * chat server share a folder.
     */
    private String version;
    private String thumbImagePath;
    private String resourcePath;
    public String getName() {
        return name;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
