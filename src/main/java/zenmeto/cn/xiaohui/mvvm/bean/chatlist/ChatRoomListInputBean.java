/*
 * Collects chat room list request parameters in private fields with getters and setters: a token,
 * a search type, a host flag and paging numbers.
 */
package zenmeto.cn.xiaohui.mvvm.bean.chatlist;

import zenmeto.com.xhbizlib.model.BasePojo;

public class ChatRoomListInputBean extends BasePojo {
    private String token;
    /**
     * Defaults to 1 unless setSearch_type changes it.
     */
    private int search_type=1;
    private boolean host;
    /**
     * Starts at 0 because the int field has no initializer, so the caller must call setPage_num
     * for any other page.
     */
    private int page_num;
    /**
     * Defaults to 20; setPage_size stores any int, including zero or a negative value, without
     * checking.
     */
    private int page_size=20;

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getSearch_type() {
        return search_type;
    }

    public String getToken() {
        return token;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "ChatRoomListInputBean{" +
                "token='" + token + '\'' +
                ", search_type=" + search_type +
                ", host=" + host +
                ", page_num=" + page_num +
                ", page_size=" + page_size +
                '}';
    }
}
