/*
 * Serializable holder for one path string, read and set through plain accessors.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;

public class IconBean implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
