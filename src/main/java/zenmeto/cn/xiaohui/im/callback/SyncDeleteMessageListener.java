package zenmeto.cn.xiaohui.im.callback;

import java.util.List;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;

/**
 *
 * @Feature 同步消息删除变更的监听器
 */
public interface SyncDeleteMessageListener {

    /**
     * 同步消息删除事件到界面
     */
    void onSyncDeleteMessage(List<AbstractIMMessage> messageList);
}
