/*
 * Integer codes for a user's chat room state, held as public static constants.
 */
package zenmeto.cn.xiaohui.model;

public class ChatRoomState {
    public static final int NORMAL = 0;//初始状态，常态
    public static final int QUITED = 1;//主动退出群聊
    public static final int DESTROYED = 2;//被解散
    public static final int KICKED = 3;//被移除群
}
