/*
 * Holds sends that failed and replays them through the current SmackClient on a pool thread. start
 * opens the gate and drains the queue, end closes it, and resend enqueues a listener and drains at
 * once only while the gate is open. The queue and the running flag are the only shared state, and
 * both are thread-safe types because callers and drain tasks may run on different threads.
 */
package zenmeto.cn.xiaohui.im;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import zenmeto.cn.xiaohui.im.smack.AbstractNormalXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.BaseXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

/**
 * 发送失败待重发的消息队列：连接认证后（start）依次重发，断开后（end）暂停，期间失败的消息留在队列中；
 * 已超出重发时限（ReSendProcessor.resendTimeout）的消息不再重发，重连时 ReSendProcessor.reSendGoingMessages 已将其标记为失败
 */
public class FailedQueueResendProcessor {
    private static final String TAG = "FailedQueueResendProcessor";
    private final XMPPAccount account;
    /**
     * A concurrent queue lets resend add items while a flush task polls on another thread; poll
     * hands each listener to only one task.
     */
    private final Queue<BaseXMPPMessageListener> queue = new ConcurrentLinkedQueue<>();
    private final AtomicBoolean running = new AtomicBoolean(false);

    public FailedQueueResendProcessor(XMPPAccount account) {
        this.account = account;
    }

    public void start() {
        running.set(true);
        // The flag is set before flushing because the drain loop checks it on each iteration.
        flush();
    }

    public void end() {
        running.set(false);
    }

    public void resend(BaseXMPPMessageListener listener) {
        queue.add(listener);
        // While stopped, the listener just waits in the queue until the next start.
        if (running.get()) {
            flush();
        }
    }

    private void flush() {
        ThreadPoolUtils.executeOnShortTask(() -> {
            SmackClient client = CommonMessageService.getInstance().getSmackClientOrNull();
            BaseXMPPMessageListener listener;
            // The client is fetched once per task. If it is null nothing is polled, so every item
            // stays queued. The loop also stops as soon as end clears the flag, leaving the rest
            // for the next start.
            while (running.get() && client != null && (listener = queue.poll()) != null) {
                // A listener that reports it no longer needs resending has already been polled, so
                // it is dropped for good.
                if (listener instanceof AbstractNormalXMPPMessageListener && !((AbstractNormalXMPPMessageListener) listener).isNecessaryToResend()) {
                    continue;
                }
                LogUtils.i(TAG, account.getUserName() + " resend " + listener.getMessage().getStanzaId());
                client.doReSendFailedMessage(listener);
            }
        });
    }
}
