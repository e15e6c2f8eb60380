/*
 * Serializable record of one home-screen template entry, with its name, text content, link, icon,
 * two integer kinds and an id, so it can travel in an Intent or Bundle as a Serializable extra.
 */
package zenmeto.cn.xiaohui.user;

import java.io.Serializable;

public class TemplateHomeInfo implements Serializable {
    private String name;
    private int type;
    private String content;
    private String link;
    private String icon;
    private int linkType;
    /**
     * Can be set here, but this class offers no accessor to read it.
     */
    private boolean needValidate;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setNeedValidate(boolean needValidate) {
        this.needValidate = needValidate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
