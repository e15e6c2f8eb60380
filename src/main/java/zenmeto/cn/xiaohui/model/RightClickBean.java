/*
 * Serializable holder for one menu entry: a menu name, a value and a url. Each is a plain string
 * with a getter and a setter and is never checked.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;

public class RightClickBean implements Serializable {
    private String menuName;
    private String value;
    private String url;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
