/*
 * An item for InputDropsPopupWindow pairing a reason name, which getName returns, with an integer
 * reasonId; toString prints both, labelling the id as id.
 */
package zenmeto.cn.xiaohui.audiovideocall.widget;

import zenmeto.com.xhbizlib.widget.InputDropsPopupWindow;

import org.jetbrains.annotations.NotNull;

public class RejectReasonInfo implements InputDropsPopupWindow.DropBean{
    public int reasonId;
    public String name;


    public RejectReasonInfo(String name,int reasonId) {
        this.name = name;
        this.reasonId = reasonId;
    }



    @NotNull
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "RejectReasonInfo{" +
                "name='" + name + '\'' +
                ", id=" + reasonId +
                '}';
    }
}
