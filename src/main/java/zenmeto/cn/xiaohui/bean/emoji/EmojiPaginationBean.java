/*
 * Page number, page size and total count with no accessors; toString prints all three.
 */
package zenmeto.cn.xiaohui.bean.emoji;

public class EmojiPaginationBean {
    private int pageNum;
    private int pageSize;
    private int total;

    @Override
    public String toString() {
        return "EmojiPaginationBean{pageNum=" + pageNum + ", pageSize=" + pageSize + ", total=" + total + '}';
    }
}
