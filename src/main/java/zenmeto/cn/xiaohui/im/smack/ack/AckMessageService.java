package zenmeto.cn.xiaohui.im.smack.ack;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.BaseExtendDataParser;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.SendRecvAckBean;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;

/**
 * @desc 接收消息回复服务
 */
public class AckMessageService extends AbstractIMMessageService {
    private static final String LOG_TAG = "AckMessageService";
    private static final String ADMIN_ADDRESS = "admin@server.example";
    //发送间隔时间
    private static final int RETRY_DELAY_MS = 1000;
    // 每个批次最大大小
    private static final int BATCH_SIZE = 50;
    // 队列容量（容纳所有待处理请求）
    private static final int QUEUE_CAPACITY = 32768;
    public static final String RECEIPT_TYPE = "client_receipt";
    private static final int MSG_FLUSH = 1;
    // 线程安全的队列
    private static final Queue<String> pendingAckIds = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    /**
     * Built once at class load; the chat server id is read only then and passed to the superclass,
     * so it stays fixed for this instance.
     */
    private static final AckMessageService instance = new AckMessageService();

    private volatile Handler handler;
    private volatile Boolean flushScheduled = false;
    private final Object flushLock = new Object();

    public static AckMessageService getInstance() {
        return instance;
    }

    protected AckMessageService() {
        super(ADMIN_ADDRESS, String.valueOf(ChatServerService.getInstance().getCurrentChatServerId()));
        initHandler();
    }

    private void initHandler() {
        if (handler == null) {
            // Flushes run on the main looper one at a time, while the network send is handed to a
            // thread pool in sendBatchAck.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case MSG_FLUSH:
                            // Drops any other pending flush, so at most one retry is queued after
                            // this one.
                            handler.removeMessages(MSG_FLUSH);
                            try {
                                SmackClient smackClient = CommonMessageService.getInstance().getSmackClient();
                                // Not connected or not authenticated: ids stay queued and the
                                // flush retries in 1000 ms, with flushScheduled left true so
                                // sendAck does not add another.
                                if (smackClient == null || !smackClient.isAuthed()) {
                                    handler.sendEmptyMessageDelayed(MSG_FLUSH, RETRY_DELAY_MS);//重新发送任务
                                    return;
                                }
                                List<String> msgIdList = new ArrayList<>();
                                // Drains the whole queue in batches of at most 50, each sent as
                                // one receipt; for example, 120 queued ids go out as 50, 50 and
                                // 20.
                                do {
                                    do {
                                        if (msgIdList.size() >= BATCH_SIZE) {
                                            break;
                                        }
                                        String msgId = pendingAckIds.poll();
                                        // poll returns null once the queue is empty, which ends
                                        // the current batch.
                                        if (TextUtils.isEmpty(msgId)) {
                                            break;
                                        }
                                        msgIdList.add(msgId);
                                    } while (true);
                                    if (msgIdList.size() > 0) {
                                        sendBatchAck(smackClient, msgIdList);
                                        msgIdList.clear();
                                    }
                                } while (pendingAckIds.size() > 0);
                                // Reset after the drain so that the next sendAck schedules a fresh
                                // flush; ids queued meanwhile get another flush.
                                synchronized (flushLock) {
                                    flushScheduled = false;
                                    if (!pendingAckIds.isEmpty()) {
                                        flushScheduled = true;
                                        handler.sendEmptyMessageDelayed(MSG_FLUSH, RETRY_DELAY_MS);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e(LOG_TAG, e);
                                // Also reset on failure, or no later sendAck would schedule a
                                // flush; ids already polled into the failed batch are not put
                                // back.
                                flushScheduled = false;
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Joins the ids with commas into one client_receipt payload under a new stanza id, then
     * returns before the send happens on a pool thread.
     */
    private void sendBatchAck(SmackClient smackClient, List<String> msgIdList) {
        if (msgIdList.isEmpty()) {
            LogUtils.d(LOG_TAG, "msgIdList is empty");
            return;
        }
        String finalAckMessageId = StanzaIdUtil.newStanzaId();//回执消息的ID
        final long ackCreateTime = SystemTimeService.getInstance().getAppccSystemTime();
        String msgId = StringUtils.join(",", msgIdList);
        String extras = BaseExtendDataParser.getMessageExtrasPlus(ackCreateTime, RECEIPT_TYPE, null, msgId);
        ThreadPoolUtils.executeOnShortTask(
                () -> sendAckSafely(msgId, smackClient, finalAckMessageId, extras)
        );
    }

    /**
     * Runs on a pool thread, so a failure here never reaches the handler's catch block and the
     * batch is not queued again.
     */
    private static void sendAckSafely(String msgId, SmackClient smackClient, String finalAckMessageId, String extras) {
        XiaohuiException.tryCatch(() -> sendAckWithRecord(msgId, smackClient, finalAckMessageId, extras));
    }

    /**
     * The joined id string is recorded before sending, so it is recorded even when the send then
     * fails.
     */
    private static void sendAckWithRecord(String msgId, SmackClient smackClient, String finalAckMessageId, String extras) throws Exception {
        // 记录回复的原始消息ID后发送回执
        SendRecvAckBean.addDataAnalystBean(msgId);
        smackClient.sendAckMessage(finalAckMessageId, extras, ADMIN_ADDRESS);
    }

    /**
     * This service only sends receipts and builds no messages from history.
     */
    @Override
    protected AbstractIMMessage createMessageFromHistory(ChatHistory chatHistory) {
        return null;
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.user;
    }

    /**
     * The history queries return null rather than an empty list; callers must check for null.
     */
    @Override
    public List<AbstractIMMessage> getMessagesFromNewest(Integer pageIndex, Integer pageSize) {
        return null;
    }

    @Override
    public List<AbstractIMMessage> getImageMessagesFromNewest(Integer offset, Integer pageSize) {
        return null;
    }

    @Override
    public List<AbstractIMMessage> getVideoMessagesFromNewest(Integer offset, Integer pageSize) {
        return null;
    }

    @Override
    public List<AbstractIMMessage> getCardMessagesFromNewest(Integer offset, Integer pageSize) {
        return null;
    }

    /**
     * Empty ids and ids already queued are ignored; once 32768 ids are waiting, offer returns
     * false and the id is dropped. The first id starts a 1000 ms wait, so ids arriving in that
     * window go out with it.
     */
    public void sendAck(String msgId) {
        if (TextUtils.isEmpty(msgId)) return;
        // 添加到队列中 最多容纳32768个
        if (pendingAckIds.contains(msgId)) return;
        pendingAckIds.offer(msgId);
        if (!flushScheduled) {
            synchronized (flushLock) {
                if (!flushScheduled) {
                    flushScheduled = true;
                    handler.sendEmptyMessageDelayed(MSG_FLUSH, RETRY_DELAY_MS);
                }
            }
        }
    }
}
