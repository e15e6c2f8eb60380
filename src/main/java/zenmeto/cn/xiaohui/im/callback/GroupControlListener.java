package zenmeto.cn.xiaohui.im.callback;

/**
 * 群组控制通知提示 监听类
 */
public interface GroupControlListener {

    /**
     * 通知界面提示群控制状态变化
     */
    void groupControlTip(String roomJid,String tips);

}
