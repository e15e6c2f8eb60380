package zenmeto.cn.xiaohui.im.groupchat;

/**
 * A single-method callback that signals success with no arguments or result.
 */
public interface SelectRickNameListener
{
    void success();
}
