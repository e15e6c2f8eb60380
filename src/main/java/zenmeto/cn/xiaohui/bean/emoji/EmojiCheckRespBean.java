/*
 * Groups three lists of EmojiPacketBean returned by a check: packets to update, packets to delete
 * and packets already added. The getters return the stored list references and the setters keep
 * the caller's list, so a change made through either side is seen by both. Each list is null until
 * set.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.util.List;

public class EmojiCheckRespBean {
    private List<EmojiPacketBean> updateList;//需要更新的数据列表
    private List<EmojiPacketBean> deleteList;//需要删除的数据列表
    private List<EmojiPacketBean> list;//已添加的表情数据列表

    public List<EmojiPacketBean> getDeleteList() {
        return deleteList;
    }

    public List<EmojiPacketBean> getList() {
        return list;
    }

    public List<EmojiPacketBean> getUpdateList() {
        return updateList;
    }

    public void setDeleteList(List<EmojiPacketBean> deleteList) {
        this.deleteList = deleteList;
    }

    public void setList(List<EmojiPacketBean> list) {
        this.list = list;
    }

    public void setUpdateList(List<EmojiPacketBean> updateList) {
        this.updateList = updateList;
    }

    @Override
    public String toString() {
        // Prints the three lists in field order, each through its own List toString.
        return "EmojiCheckRespBean{" +
                "updateList=" + updateList +
                ", deleteList=" + deleteList +
                ", list=" + list +
                '}';
    }
}
