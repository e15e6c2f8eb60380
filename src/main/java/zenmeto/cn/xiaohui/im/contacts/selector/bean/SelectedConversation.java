/*
 * Serializable bag for one chosen conversation: true name, IM user name, avatar, mobile and XMPP
 * domain. Only setters exist and the fields are private, so the values can be read back only
 * through serialisation or reflection.
 */
package zenmeto.cn.xiaohui.im.contacts.selector.bean;

import java.io.Serializable;

public class SelectedConversation implements Serializable {
    private String trueName;
    private String imUserName;
    private String avatar;
    private String mobile;
    private String xmppDomain;

    public void setTrueName(String trueName) { this.trueName = trueName; }
    public void setImUserName(String imUserName) { this.imUserName = imUserName; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setXmppDomain(String xmppDomain) { this.xmppDomain = xmppDomain; }
}
