/*
 * Plain holder for a template's optional store_info block: icon, link, title, link type, a
 * validation switch and an integer ID. The ID is the store ID used in token keys and validate
 * requests. When it is 0, the default for a missing key, validateIn3Tab and validateIn3TabUtilSucc
 * send nothing.
 */
package zenmeto.cn.xiaohui.user;

public class TemplateStore {

    private String storeIcon;
    private String storeLink;
    private String title;
    private int linkType;
    private boolean needValidate;
    private int id;

    public int getId() {
        return id;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedValidate() {
        return needValidate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setNeedValidate(boolean needValidate) {
        this.needValidate = needValidate;
    }

    public void setStoreIcon(String storeIcon) {
        this.storeIcon = storeIcon;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
