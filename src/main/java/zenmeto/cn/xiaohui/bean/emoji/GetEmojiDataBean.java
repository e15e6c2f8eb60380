/*
 * One page of EmojiBean results: the list, an EmojiPaginationBean and a hasNext flag. Nothing here
 * keeps the flag and the pagination object consistent. The list is kept by reference and is null
 * until set.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.util.List;

public class GetEmojiDataBean {
    private List<EmojiBean> list;
    private EmojiPaginationBean pagination;
    private boolean hasNext;

    public List<EmojiBean> getList() {
        return list;
    }

    public EmojiPaginationBean getPagination() {
        return pagination;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<EmojiBean> list) {
        this.list = list;
    }

    public void setPagination(EmojiPaginationBean pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Prints hasNext first, ahead of the list and pagination, which differs from the field
        // order.
        return "GetEmojiDataBean{" +
                "hasNext=" + hasNext +
                ", list=" + list +
                ", pagination=" + pagination +
                '}';
    }
}
