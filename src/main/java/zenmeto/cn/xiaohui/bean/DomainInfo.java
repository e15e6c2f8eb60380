/*
 * An item for InputDropsPopupWindow holding a name, which getName returns, a phone number and an
 * icon URL; toString prints all three.
 */
package zenmeto.cn.xiaohui.bean;

import zenmeto.com.xhbizlib.widget.InputDropsPopupWindow;

import org.jetbrains.annotations.NotNull;

public class DomainInfo implements InputDropsPopupWindow.DropBean{
    public String name;
    public String phoneNum;
    public String iconUrl;


    public DomainInfo(String name, String phoneNum) {
        this.name = name;
        this.phoneNum = phoneNum;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "DomainInfo{" +
                "name='" + name + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }

    /**
     * Leaves phoneNum null; no constructor sets iconUrl, which is only assigned through its public
     * field.
     */
    public DomainInfo(String name) {
        this.name = name;
    }
}
