/*
 * Plain bean that pairs a permission string with a permission code, each with a getter and setter
 * and no checks.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

public class PermissionBean {
    private String permisson;
    private String perCode;

    public String getPermisson() {
        return permisson;
    }

    public void setPermisson(String permisson) {
        this.permisson = permisson;
    }

    public String getPerCode() {
        return perCode;
    }

    public void setPerCode(String perCode) {
        this.perCode = perCode;
    }
}
