/*
 * Serializable holder for a left-click string and a list of RightClickBean entries. The setter
 * keeps the caller's list and the getter hands back that same list, so changes made through either
 * side are shared. The list stays null until it is set.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;
import java.util.List;

public class ChatletMessageBean implements Serializable {
    private String leftClick;
    private List<RightClickBean> rightClick;

    public String getLeftClick() {
        return leftClick;
    }

    public List<RightClickBean> getRightClick() {
        return rightClick;
    }

    public void setLeftClick(String leftClick) {
        this.leftClick = leftClick;
    }

    public void setRightClick(List<RightClickBean> rightClick) {
        this.rightClick = rightClick;
    }

    @Override
    public String toString() {
        return "ChatletMessageBean{" +
                "leftClick='" + leftClick + '\'' +
                ", rightClick=" + rightClick +
                '}';
    }
}
