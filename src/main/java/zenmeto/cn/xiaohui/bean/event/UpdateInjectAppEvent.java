/*
 * Field-less marker event; its class alone signals a pre-registration update.
 */
package zenmeto.cn.xiaohui.bean.event;

public class UpdateInjectAppEvent {

    /**
     * 预注册 更新事件
     */

    public UpdateInjectAppEvent() {
    }
}
