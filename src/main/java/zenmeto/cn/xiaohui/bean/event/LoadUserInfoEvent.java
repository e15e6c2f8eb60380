/*
 * Field-less marker event; its class alone signals loading personal information.
 */
package zenmeto.cn.xiaohui.bean.event;

public class LoadUserInfoEvent {

    /**
     * 加载个人信息事件
     */

    public LoadUserInfoEvent() {
    }
}
