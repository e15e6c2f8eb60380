/*
 * Serializable bean for one menu of an embedded entry: id, name, icon and URL as plain values with
 * no checks. It can be held in EmbedmentInfo's menu list and is serialized along with it.
 */
package zenmeto.cn.xiaohui.embed;

import java.io.Serializable;

public class EmbedmentMenu implements Serializable {
    private long id;
    private String name;
    private String icon;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
