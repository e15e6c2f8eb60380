/*
 * Names a group chat from four strings and derives its ids by concatenation. getGroupId joins the
 * local part and domain with @, and getMucId appends / and the resource name, so parts a, b and c
 * give a@b and a@b/c. Nothing is validated, and a null part appears as the text null in both ids.
 */
package zenmeto.cn.xiaohui.model;

public class Group {
    /**
     * Has no setter, so the local part is fixed once constructed; domain and resource name can be
     * reset, which changes what later id calls return.
     */
    private String groupLocalPart;
    private String domain;
    private String resourceName;
    private String nickName;

    public Group(String groupLocalPart, String domain, String resourceName, String nickName) {
        this.groupLocalPart = groupLocalPart;
        this.domain = domain;
        this.resourceName = resourceName;
        this.nickName = nickName;
    }

    public String getDomain() {
        return domain;
    }

    public String getGroupId() {
        return groupLocalPart + "@" + domain;
    }

    public String getGroupLocalPart() {
        return groupLocalPart;
    }

    public String getMucId() {
        return groupLocalPart + "@" + domain + "/" + resourceName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public String toString() {
        return "Group{" +
                "groupLocalPart='" + groupLocalPart + '\'' +
                ", domain='" + domain + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
