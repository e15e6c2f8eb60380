/*
 * Carries one flag: whether the network is available after a change.
 */
package zenmeto.cn.xiaohui.common;

/**
 * 网络变化事件
 */
public class NetChangeEvent {
    public Boolean available;

    public NetChangeEvent(boolean available) {
        this.available = available;
    }
}
