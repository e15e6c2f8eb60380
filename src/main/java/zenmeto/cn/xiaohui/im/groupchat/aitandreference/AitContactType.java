/*
 * Segment type codes: a mentioned member or user, or a reference.
 */
package zenmeto.cn.xiaohui.im.groupchat.aitandreference;

public interface AitContactType {
    /**
     * 群成员或用户
     */
    int TYPE_MEMBER = 1;

    /**
     * 引用
     */
    int TYPE_REFERENCE = 2;

}
