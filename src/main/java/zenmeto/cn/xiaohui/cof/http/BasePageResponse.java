/*
 * Generic page of results: page number, page count, total and the page's items, with getters only.
 * It is Serializable, so it can travel in intents.
 */
package zenmeto.cn.xiaohui.cof.http;

import java.io.Serializable;
import java.util.List;

public class BasePageResponse<T> implements Serializable {
    private int pageNo;
    private int pageCount;
    private int total;
    private List<T> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
