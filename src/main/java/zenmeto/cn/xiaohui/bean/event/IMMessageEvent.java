/*
 * Event object pairing an integer type with an IM message; the one declared type constant marks a
 * video meeting, and toString prints both fields.
 */
package zenmeto.cn.xiaohui.bean.event;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;

public class IMMessageEvent {
    public AbstractIMMessage imMessage;
    public static final int TYPE_VIDEO_METTING = 1;
    public int type;

    public IMMessageEvent(int type, AbstractIMMessage imMessage) {
        this.type = type;
        this.imMessage = imMessage;
    }

    @Override
    public String toString() {
        return "IMMessageEvent{" +
                "type=" + type +
                ", imMessage=" + imMessage +
                '}';
    }
}
