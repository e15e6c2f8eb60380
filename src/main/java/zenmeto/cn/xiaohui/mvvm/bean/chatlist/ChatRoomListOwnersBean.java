/*
 * Holds one private im_user_name, readable through a getter but with no setter, and does not
 * extend BasePojo.
 */
package zenmeto.cn.xiaohui.mvvm.bean.chatlist;

public class ChatRoomListOwnersBean {
    private String im_user_name;

    public String getIm_user_name() {
        return im_user_name;
    }

    @Override
    public String toString() {
        return "ChatRoomListOwnersBean{" +
                "im_user_name='" + im_user_name + '\'' +
                '}';
    }
}
