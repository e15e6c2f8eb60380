/*
 * Three chat states, DISABLE, OPEN and CLOSE, held as plain constants with no behaviour.
 */
package zenmeto.cn.xiaohui.videomeeting.bean;

public enum MeetingChatStatus {
    DISABLE,
    OPEN,
    CLOSE;
}
