/*
 * Handles read receipts for one-to-one and group chats over XMPP. dispatchMessage filters incoming
 * calls and queues qualifying messages to a handler on the shared work thread. The handler sends
 * the user's own messages to msgSendFromSelf, which asks the server for reader state. It sends
 * other messages to sendReadReceipt, which sends a set-reader IQ and records the receipt locally.
 * Sender and reader records are created the first time a message is seen and saved through
 * IMChatDataDao. reSendMessageReaderState replays pending receipts in batches of 500, and
 * sendLastMessageHeadLineToSender sends the sender a headline carrying a read_message tip payload.
 */
package zenmeto.cn.xiaohui.im.helper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.ReaderIQBean;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.AbstractNormalXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.BaseExtendDataParser;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONObject;

/**
 * 阅读回执 一对一 群聊已读未读
 */
public class ReaderMessageHelper {
    private static volatile ReaderMessageHelper instance;
    /**
     * Page size used by reSendMessageReaderState.
     */
    private static final int batchSize = 500;

    /**
     * Database and network work run on the shared work thread instead of the caller's thread. Only
     * messages whose what is 512, the code dispatchMessage uses, are acted on.
     */
    private final Handler handler = new Handler(HandlerThreadUtils.getWorkThread().getLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 512) {
                // instanceof is already false for null, so the null test adds nothing beyond the
                // log text.
                if (msg.obj == null || !(msg.obj instanceof AbstractIMMessage)) {
                    LogUtils.e(logTag, " msg.obj == null or not instance AbstractIMMessage");
                    return;
                }
                AbstractIMMessage AbstractIMMessage = (AbstractIMMessage) msg.obj;
                if (AbstractIMMessage.isSentFromSelf()) {
                    msgSendFromSelf(AbstractIMMessage, AbstractIMMessage.getTargetAtDomain());
                } else {
                    sendReadReceipt(AbstractIMMessage, AbstractIMMessage.getTargetAtDomain());
                }
            }
        }
    };
    private static final String logTag = "ReaderMessageHelper";

    @NonNull
    private ReaderOfSenderEntity getSenderReaderEntity(AbstractIMMessage AbstractIMMessage) {
        return getOrCreateSenderReader(AbstractIMMessage, UserService.getInstance().getCurrentUser());
    }

    @NonNull
    private ReaderOfSenderEntity getOrCreateSenderReader(AbstractIMMessage imMessage, User user) {
        ReaderOfSenderEntity readerOfSenderEntity = IMChatDataDao.getInstance().getReadOfSenderByMsgId(user, imMessage.getMessageId());
        if (readerOfSenderEntity == null) {
            readerOfSenderEntity = new ReaderOfSenderEntity();
            readerOfSenderEntity.setMsgId(imMessage.getMessageId());
            readerOfSenderEntity.setChatServerId(Long.parseLong(imMessage.getCompanyId()));
            readerOfSenderEntity.setChatType(imMessage.getChatType());
            readerOfSenderEntity.setIsRead(false);
            readerOfSenderEntity.setReadNum(0);
            readerOfSenderEntity.setUserName(imMessage.getUserAtDomain());
            readerOfSenderEntity.setDialogueId(imMessage.getTargetAtDomain());
            IMChatDataDao.getInstance().saveReaderOfSender(readerOfSenderEntity);
        }
        return readerOfSenderEntity;
    }


    /**
     * The message is sent as a headline type. The send result is only logged in the callback, and
     * any exception from sending goes to the caller.
     */
    private void sendReadAckHeadline(String stanzaiId, String readExtra, AbstractIMMessage imMessage) throws Exception {
        CommonMessageService.getInstance().getSmackClient().sendCoupleMessage(
                stanzaiId,
                Cxt.getStr(R.string.user_im_isread_tx_conversion),
                readExtra, imMessage.getTargetAtDomain(),
                org.jivesoftware.smack.packet.Message.Type.headline,
                new AbstractNormalXMPPMessageListener() {
                    @Override
                    public void callback(int what, String packetId, int msgType, org.jivesoftware.smack.packet.Message message) {
                        LogUtils.i(logTag, "ack send result:code=" + what + " stanzaId=" + packetId);
                    }
                });
    }

    /**
     * The IQ type is "chat" for ChatType.user and "groupchat" otherwise, and the target comes from
     * the message itself.
     */
    private void sendReadReceipt(AbstractIMMessage AbstractIMMessage, String roomAtDoMain) {
        if (CommonMessageService.getInstance().getSmackClientOrNull() == null) {
            LogUtils.e(logTag, "getSmackClientOrNull() ==null");
            return;
        }
        //接收消息  更新阅读者状态
        ReaderIQBean bean = new ReaderIQBean();
        bean.setMessageId(AbstractIMMessage.getMessageId());
        bean.setId(AbstractIMMessage.getTargetAtDomain());
        bean.setType(AbstractIMMessage.getChatType() == ChatType.user ? "chat" : "groupchat");
        ReaderOfReaderEntity readerOfReaderEntity = IMChatDataDao.getInstance().getReadOfReaderByMsgId(AbstractIMMessage.getMessageId());
        // On the first sighting, the IQ is sent and a reader record is saved with needReSend true
        // and read true. On later calls, the IQ is sent again only while the stored record still
        // has needReSend set.
        if (readerOfReaderEntity == null) {
            //首次收到 直接回复
            CommonMessageService.getInstance().getSmackClientOrNull().sendSetMsgReaderIq(bean);
            readerOfReaderEntity = new ReaderOfReaderEntity();
            readerOfReaderEntity.setChatType(AbstractIMMessage.getChatType());
            readerOfReaderEntity.setMsgId(AbstractIMMessage.getMessageId());
            readerOfReaderEntity.setChatServerId(Long.parseLong(AbstractIMMessage.getCompanyId()));
            readerOfReaderEntity.setUserName(AbstractIMMessage.getUserAtDomain());
            readerOfReaderEntity.setDialogueId(AbstractIMMessage.getTargetAtDomain());
            readerOfReaderEntity.setNeedReSend(true);
            readerOfReaderEntity.setRead(true);//是否已经回执了设置为true
            IMChatDataDao.getInstance().saveReaderOfReader(readerOfReaderEntity);
        } else if (readerOfReaderEntity.isNeedReSend()) {
            //需要回复 或者没有回复成功
            CommonMessageService.getInstance().getSmackClientOrNull().sendSetMsgReaderIq(bean);
            readerOfReaderEntity.setRead(true);//已经回执了设置为true
            IMChatDataDao.getInstance().updateReaderOfReader(readerOfReaderEntity);
        }
    }

    public static ReaderMessageHelper getInstance() {
        // The field is volatile, so this lock-free fast path never sees a partly built instance.
        if (instance != null) {
            return instance;
        }
        synchronized (ReaderMessageHelper.class) {
            if (instance == null) {
                instance = new ReaderMessageHelper();
            }
        }
        return instance;
    }


    public void dispatchMessage(AbstractIMMessage AbstractIMMessage, String roomAtDoMain) {
        // Nothing happens when read status display is off or the message was created before the
        // show-reader timestamp.
        if (!UserService.getInstance().isShowReadStatus() || AbstractIMMessage.getCreateTime()<UserService.getInstance().getShowReaderTimeStamp()) {
            return;
        }
        if (TextUtils.isEmpty(roomAtDoMain)) {
            LogUtils.e(logTag, "dispatchMessage  targetRoomAtDomain ==null");
            return;
        }
        if (AbstractIMMessage.getMessageType() == MessageType.tip) {
            return;
        }
        // Conversations with the assistant account get no receipts.
        boolean assistantIM = AssistantUtils.isXiaohuiAssistant(UserService.getInstance().getCurrentUser().getUserAtDomain(), roomAtDoMain);
        if (assistantIM) {
            LogUtils.v(logTag, "小慧助手");
            return;
        }
        // Only successfully sent or received messages are handled; pending or failed ones are
        // ignored.
        if (AbstractIMMessage.getStatus() != IMMessageStatus.send_success && AbstractIMMessage.getStatus() != IMMessageStatus.receive_success) {
            return;
        }
        // Hands the message to the work-thread handler, which chooses sender or reader handling.
        Message msg = handler.obtainMessage();
        msg.what = 512;
        msg.obj = AbstractIMMessage;
        handler.sendMessage(msg);
    }


    /**
     * 自己发送的消息 阅读状态
     */
    public void msgSendFromSelf(List<AbstractIMMessage> imMessages, String targetRoomAtDomain) {
        // A sender record is fetched or created for every message, even if no query is sent later.
        // One-to-one messages already marked read are skipped. Group messages are always queried,
        // and their id is the targetRoomAtDomain argument rather than the message's own target.
        List<ReaderIQBean> beans = new ArrayList<>();
        for (AbstractIMMessage AbstractIMMessage : imMessages) {
            ReaderOfSenderEntity readerOfSenderEntity = getSenderReaderEntity(AbstractIMMessage);
            if (AbstractIMMessage.getChatType() == ChatType.user) {
                if (readerOfSenderEntity.getIsRead()) {
                    continue;
                }
                ReaderIQBean bean = new ReaderIQBean();
                bean.setMessageId(AbstractIMMessage.getMessageId());
                bean.setId(AbstractIMMessage.getUserAtDomain());
                bean.setType("chat");
                beans.add(bean);
            } else {
                ReaderIQBean bean = new ReaderIQBean();
                bean.setMessageId(AbstractIMMessage.getMessageId());
                bean.setId(targetRoomAtDomain);
                bean.setType("groupchat");
                beans.add(bean);
            }
        }
        if (ListUtils.isEmpty(beans)) {
            return;
        }
        // This client check comes after the records are created, so those records are saved even
        // when there is no connection.
        if (CommonMessageService.getInstance().getSmackClientOrNull() == null) {
            LogUtils.e(logTag, "getSmackClientOrNull() ==null");
            return;
        }
        CommonMessageService.getInstance().getSmackClientOrNull().sendGetMsgReaderIq(beans);
    }


    /**
     * 重新发送阅读回执
     */
    public void reSendMessageReaderState() {
        if(!UserService.getInstance().isShowReadStatus()){
            return;
        }
        if (CommonMessageService.getInstance().getSmackClientOrNull() == null) {
            LogUtils.e(logTag, "getSmackClientOrNull() ==null");
            return;
        }
        User currentUser = UserService.getInstance().getCurrentUser();
        List<ReaderIQBean> needReSendHistory = IMChatDataDao.getInstance().getNeedReSendHistory(currentUser.getUserAtDomain(), currentUser.getChatServerId());
        // Example: 1,234 pending items give currentPageIndex 2, so pages [0,500), [500,1000) and
        // [1000,1234) are sent as three IQs.
        int currentPageIndex = needReSendHistory.size() / batchSize;
        for (int i = 0; i <= currentPageIndex; i++) {
            List<ReaderIQBean> page = needReSendHistory.subList(i * batchSize, Math.min((i + 1) * batchSize, needReSendHistory.size()));
            CommonMessageService.getInstance().getSmackClientOrNull().sendSetMsgReaderIq(page);
        }
    }


    /**
     * 会话中最后一条消息 通知发送方
     */
    public void sendLastMessageHeadLineToSender(AbstractIMMessage AbstractIMMessage, String roomAtDoMain) {
        // The extras use the app's server-synced time, not the device clock.
        long systemTime = SystemTimeService.getInstance().getAppccSystemTime();
        String MsgId = StanzaIdUtil.newStanzaId();
        // For one-to-one chats the dialogue id is the message's user address; for groups it is the
        // room passed in.
        JSONObject data = JSONConstructor.builder()
                .put("type", "read_message")
                .put("dialogueId", AbstractIMMessage.getChatType() == ChatType.user ? AbstractIMMessage.getUserAtDomain() : roomAtDoMain)
                .put("messageId", AbstractIMMessage.getMessageId())
                .put("chatType", AbstractIMMessage.getChatType() == ChatType.user ? "chat" : "groupchat")
                .build();

        String extra = BaseExtendDataParser.getMessageExtras(systemTime, MessageType.tip.name(), null, data);
        // sendReadAckHeadline can throw checked exceptions, so the call goes through
        // XiaohuiException.tryCatch instead of being thrown from this method.
        XiaohuiException.tryCatch(() -> sendReadAckHeadline(MsgId, extra, AbstractIMMessage));
    }


    /**
     * Same as the three-argument form, using the current user's account.
     */
    public void msgSendFromSelf(AbstractIMMessage AbstractIMMessage, String targetRoomAtDomain)  {
        msgSendFromSelf(AbstractIMMessage,targetRoomAtDomain, UserService.getInstance().getCurrentUser());
    }

    /**
     * The client is looked up for the given user, so this can work for an account other than the
     * current one. Unlike the list version, it sends a single sender IQ through
     * sendGetMsgSenderIq. One-to-one messages already marked read return early.
     */
    public void msgSendFromSelf(AbstractIMMessage AbstractIMMessage, String targetRoomAtDomain,User user) {
        SmackClient smackClient = CommonMessageService.getInstance().getSmackClientOrNull(user);
        if (smackClient == null) {
            LogUtils.e(logTag, "getSmackClientOrNull() ==null");
            return;
        }
        ReaderOfSenderEntity readerOfSenderEntity = getOrCreateSenderReader(AbstractIMMessage,user);
        boolean isUserChat = AbstractIMMessage.getChatType() == ChatType.user;
        if (isUserChat) {
            if (readerOfSenderEntity.getIsRead()) {
                return;
            }
        }
        ReaderIQBean bean = new ReaderIQBean();
        bean.setMessageId(AbstractIMMessage.getMessageId());
        bean.setId(isUserChat ? AbstractIMMessage.getUserAtDomain() : AbstractIMMessage.getTargetAtDomain());
        bean.setType(isUserChat ? "chat" : "groupchat");
        smackClient.sendGetMsgSenderIq(bean);
    }
}
