/*
 * Same page shape as GetEmojiDataBean, but it holds EmojiPacketBean packages: a hasNext flag, an
 * EmojiPaginationBean and the list. The getter returns the stored list reference and the setter
 * keeps the one given, so callers share one list. Fields are null or false until set.
 */
package zenmeto.cn.xiaohui.bean.emoji;

import java.util.List;

public class GetEmojiPacketDataBean {
    private boolean hasNext;
    private EmojiPaginationBean pagination;
    private List<EmojiPacketBean> list;

    public List<EmojiPacketBean> getList() {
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

    public void setList(List<EmojiPacketBean> list) {
        this.list = list;
    }

    public void setPagination(EmojiPaginationBean pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order and nests each package's own toString.
        return "GetEmojiPacketDataBean{" +
                "hasNext=" + hasNext +
                ", pagination=" + pagination +
                ", list=" + list +
                '}';
    }
}
