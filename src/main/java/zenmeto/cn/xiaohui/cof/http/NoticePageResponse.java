/*
 * Notice list reply: a message count plus one page of MainMessageBean items, with its page number
 * and total. Both the page and its item list start as empty objects, so a new instance reports an
 * empty page instead of null.
 */
package zenmeto.cn.xiaohui.cof.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;

public class NoticePageResponse implements Serializable {
    private int msgCount;
    private Page list = new Page();

    public int getMsgCount() {
        return msgCount;
    }

    public Page getList() {
        return list;
    }

    public static class Page implements Serializable {
        private int pageNum;
        private int total;
        private List<MainMessageBean> data = new ArrayList<>();

        public int getPageNum() {
            return pageNum;
        }

        public int getTotal() {
            return total;
        }

        public List<MainMessageBean> getData() {
            return data;
        }
    }
}
