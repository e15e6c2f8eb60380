/*
 * Fixed folder names for images, video, avatars, files, skins and temporary data, read through
 * getName.
 */
package zenmeto.cn.xiaohui.utils;

public enum XiaohuiFolder {
    IMAGE("image"),
    VIDEO("video"),
    AVATAR("avatar"),
    FILES("files"),
    SKIN("skin"),
    TMP("tmp");

    private final String folderName;

    XiaohuiFolder(String folderName) {
        this.folderName = folderName;
    }

    public String getName() {
        return folderName;
    }
}
