/*
 * Holds one nickname tag as a mutable bean: a numeric id and its text. isDraggable always returns
 * true, which is what the drag flow layout's IDraggable interface asks of every item.
 */
package zenmeto.cn.xiaohui.user;

import com.lanvalor.xhcommonlib.widget.dragflowlayout.IDraggable;

public class NickNameBean implements IDraggable {
    private int id;
    private String nickName;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "NickNameBean{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                '}';
    }

    @Override
    public boolean isDraggable() {
        return true;
    }
}
