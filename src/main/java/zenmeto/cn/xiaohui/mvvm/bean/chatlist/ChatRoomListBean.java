/*
 * Holds a list of ChatRoomListItemBean entries with has_next and flag booleans; toString also
 * prints code and message, which this class inherits from BasePojo because it does not declare
 * them.
 */
package zenmeto.cn.xiaohui.mvvm.bean.chatlist;

import java.util.ArrayList;

import zenmeto.com.xhbizlib.model.BasePojo;

public class ChatRoomListBean extends BasePojo {
    public boolean has_next;
    public boolean flag;
    public ArrayList<ChatRoomListItemBean>  data;

    @Override
    public String toString() {
        return "ChatRoomListBean{" +
                "has_next=" + has_next +
                ", flag=" + flag +
                ", data=" + data +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
