/*
 * Holds one IM user string, which can be reached both as a public field and through its getter and
 * setter.
 */
package zenmeto.cn.xiaohui.im;

public class AssociatedAccountRemovedEvent {
    public String imUser;

    public String getImUser() {
        return this.imUser;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }
}
