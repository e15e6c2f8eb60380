/*
 * Event carrying an integer state type given at construction; the field is public and mutable.
 */
package zenmeto.cn.xiaohui.bean.event;

public class UpdateXiaoZhiEvent {
    public int stateType = 0;

    public UpdateXiaoZhiEvent(int stateType) {
        this.stateType = stateType;
    }

    @Override
    public String toString() {
        return "UpdateXiaoZhiEvent{" +
                "stateType=" + stateType +
                '}';
    }
}
