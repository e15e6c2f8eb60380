/*
 * Handles incoming read receipts. On an IO thread it parses the JSON array of reader acks and
 * groups it three ways: by message id, by dialogue and by reader. For each message it writes the
 * reader map and reader count into the stored chat history. It then posts one MsgReaderEvent per
 * dialogue and sends a single feedback message to ADMIN_JID that lists the message ids each reader
 * acked. processorMsg is the entry point, reached through the eager singleton, and
 * sendReaderFeedback runs only at the end of its task.
 */
package zenmeto.cn.xiaohui.im.smack.ack;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zenmeto.cn.xiaohui.bean.event.MsgReaderEvent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.bean.MsgReaderAckBean;
import zenmeto.cn.xiaohui.im.bean.MsgReaderAckFeedbackBean;
import zenmeto.cn.xiaohui.im.bean.MsgReaderGroupBean;
import zenmeto.cn.xiaohui.im.bean.MsgReaderMsgDetail;
import zenmeto.cn.xiaohui.im.smack.BaseExtendDataParser;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.ExtendData;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONArray;

public class MessageReaderAckProcessor {
    private static final String TAG = "MessageReaderAckProcessor";
    /**
     * Type tag passed to getMessageExtrasPlus when the feedback body is built.
     */
    private static final String READER_RECEIPT_TYPE = "client_receipt_reader";
    private static final String ADMIN_JID = "admin@im.example";
    private static final MessageReaderAckProcessor instance = new MessageReaderAckProcessor();
    public static MessageReaderAckProcessor getInstance() {
        return instance;
    }

    /**
     * Returns at once; all parsing, database writes, events and the feedback send run later on the
     * IO pool.
     */
    public void processorMsg(XMPPAccount account, Message message, ExtendData extendData) {
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                // With no data array the task logs the message and ends, so nothing is updated or
                // sent.
                JSONArray dataArray = extendData.getDataArray();
                if (dataArray == null) {
                    LogUtils.d(TAG,"processMsgRead()... dataArray=null,message="+message.toString());
                    return;
                }
                if (dataArray == null) {
                    LogUtils.d(TAG,"processMsgRead()... dataArray=null,message="+message.toString());
                    return;
                }
                // Each array element becomes one MsgReaderAckBean: a reader, a dialogue id, a type
                // and a list of message details.
                List<MsgReaderAckBean> list = GsonUtil.jsonToList(dataArray.toString(), MsgReaderAckBean.class);
                // Every collection below lives only for this batch. msgIdSet holds the ids seen so
                // far, readersMap maps an id to its group bean, and dialogueIdMap maps a dialogue
                // to its ids.
                Set<String> msgIdSet = new HashSet<>();
                Map<String, MsgReaderGroupBean> readersMap = new HashMap<>();
                Set<String> readerJidSet = new HashSet<>();
                Map<String, MsgReaderAckFeedbackBean> readersFeedbackMap = new HashMap<>();
                Map<String, StringBuffer> readersMsgIdBuffMap = new HashMap<>();
                Map<String, Set<String>> dialogueIdMap = new HashMap<>();
                for (MsgReaderAckBean msgReaderAckBean : list) {
                    // An entry with an empty reader, empty detail or empty dialogue id is skipped
                    // completely and adds to none of the maps.
                    if (!TextUtils.isEmpty(msgReaderAckBean.getReader()) && !ListUtils.isEmpty(msgReaderAckBean.getDetail()) && !TextUtils.isEmpty(msgReaderAckBean.getDialogueId())) {
                        List<MsgReaderMsgDetail> detail = msgReaderAckBean.getDetail();
                        boolean readerFirst = readerJidSet.add(msgReaderAckBean.getReader());
                        MsgReaderAckFeedbackBean msgReaderAckFeedbackBean = readersFeedbackMap.get(msgReaderAckBean.getReader());

                        Set<String> msgIdSetOfDialogue = dialogueIdMap.get(msgReaderAckBean.getDialogueId());
                        if (msgIdSetOfDialogue == null) {
                            msgIdSetOfDialogue = new HashSet<>();
                            dialogueIdMap.put(msgReaderAckBean.getDialogueId(), msgIdSetOfDialogue);
                        }
                        MsgReaderAckFeedbackBean readerAckFeedbackBean;
                        // The first entry for a reader creates its feedback bean; later entries
                        // for the same reader reuse it.
                        if (readerFirst || msgReaderAckFeedbackBean == null) {
                            readerAckFeedbackBean = new MsgReaderAckFeedbackBean();
                            readerAckFeedbackBean.setReader(msgReaderAckBean.getReader());
                            readersFeedbackMap.put(msgReaderAckBean.getReader(), readerAckFeedbackBean);
                        } else {
                            readerAckFeedbackBean = readersFeedbackMap.get(msgReaderAckBean.getReader());
                        }
                        // The buffer is kept per reader across entries, so setMsgids below always
                        // receives all ids for that reader so far. For example, reader R with
                        // entries [m1,m2] then [m3] ends with "m1,m2,m3".
                        StringBuffer msgIdStringBuff = readersMsgIdBuffMap.get(msgReaderAckBean.getReader());
                        if (msgIdStringBuff == null) {
                            msgIdStringBuff = new StringBuffer();
                            readersMsgIdBuffMap.put(msgReaderAckBean.getReader(), msgIdStringBuff);
                        }
                        for (MsgReaderMsgDetail msgReaderMsgDetail : detail) {
                            msgIdStringBuff.append(msgReaderMsgDetail.getMsgid()).append(",");
                            String msgId = msgReaderMsgDetail.getMsgid();
                            boolean msgIdFirst = msgIdSet.add(msgId);
                            msgIdSetOfDialogue = dialogueIdMap.get(msgReaderAckBean.getDialogueId());
                            if (msgIdSetOfDialogue == null) {
                                msgIdSetOfDialogue = new HashSet<>();
                                dialogueIdMap.put(msgReaderAckBean.getDialogueId(), msgIdSetOfDialogue);
                            }
                            msgIdSetOfDialogue.add(msgId);
                            MsgReaderGroupBean msgReaderGroupBean;
                            // The first reader of an id fixes the bean's dialogue id and type;
                            // later readers only add to its readers map.
                            if (msgIdFirst || readersMap.get(msgId) == null) {
                                msgReaderGroupBean = new MsgReaderGroupBean();
                                msgReaderGroupBean.setDialogueId(msgReaderAckBean.getDialogueId());
                                msgReaderGroupBean.setMsgid(msgReaderMsgDetail.getMsgid());
                                msgReaderGroupBean.setType(msgReaderAckBean.getType());
                                readersMap.put(msgId, msgReaderGroupBean);
                            } else {
                                msgReaderGroupBean = readersMap.get(msgId);
                            }
                            if (msgReaderGroupBean.getReaders() == null) {
                                msgReaderGroupBean.setReaders(new HashMap<>());
                            }
                            // Maps reader to read time; if the same reader acks the same id twice,
                            // the later time replaces the earlier one.
                            msgReaderGroupBean.getReaders().put(msgReaderAckBean.getReader(), msgReaderMsgDetail.getReadtime());
                        }
                        String msgIds = msgIdStringBuff.toString();
                        // Drops the trailing comma left by the loop, turning "m1,m2," into
                        // "m1,m2".
                        if (msgIds.endsWith(",")) {
                            msgIds = msgIds.substring(0, msgIds.length() - 1);
                        }
                        readerAckFeedbackBean.setMsgids(msgIds);

                    }
                }

                // Only messages found in the local history are updated; ids with no stored
                // ChatHistory are passed over.
                if (!readersMap.isEmpty()) {
                    Set<String> set = readersMap.keySet();
                    String msgId;
                    MsgReaderGroupBean item;
                    for (String itemKey : set) {
                        item = readersMap.get(itemKey);
                        msgId = item.getMsgid();
                        Map<String, Long> readers = item.getReaders();
                        if (readers == null) {
                            continue;
                        }
                        ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByMessageId(msgId);
                        if (chatHistory != null) {
                            // The stored reader data and count are set from this batch's readers
                            // map, so two readers give a count of 2.
                            chatHistory.setReadUserDatas(GsonUtil.mapToGson(readers));
                            chatHistory.setReadUserNum(readers.size());
                            // 只做更新，如果需要往系统消息插入一条消息，就放到IMChatDataDao方法即可
                            IMChatDataDao.getInstance().updateChatHistory(chatHistory);
                        }
                    }
                }

                // One event per dialogue carries the set of message ids acked in it.
                if (!dialogueIdMap.isEmpty()) {
                    Set<String> keySet = dialogueIdMap.keySet();
                    for (String dialogueId : keySet) {
                        Set<String> msgIdSetItem = dialogueIdMap.get(dialogueId);
                        MsgReaderEvent event = new MsgReaderEvent();
                        event.setDialogueId(dialogueId);
                        event.setMsgSet(msgIdSetItem);
                        EventBus.getDefault().post(event);
                    }
                }

                // Feedback is sent only if at least one entry passed the filter.
                if (!readersFeedbackMap.isEmpty()) {
                    Set<String> keySet = readersFeedbackMap.keySet();
                    List<MsgReaderAckFeedbackBean> readerFeedbackList = new ArrayList<>();

                    for (String itemKey : keySet) {
                        readerFeedbackList.add(readersFeedbackMap.get(itemKey));
                    }
                    sendReaderFeedback(readerFeedbackList);
                }

            }
        });
    }

    /**
     * Wraps all readers' feedback in one extension body stamped with the time from
     * SystemTimeService and a fresh stanza id.
     */
    private void sendReaderFeedback(List<MsgReaderAckFeedbackBean> list){
        String messageId = StanzaIdUtil.newStanzaId();
        long systemTime = SystemTimeService.getInstance().getAppccSystemTime();
        String messageBody = BaseExtendDataParser.getMessageExtrasPlus(Long.valueOf(systemTime), READER_RECEIPT_TYPE, null, "", list);
        // The throwing send is passed to XiaohuiException.tryCatch instead of propagating out of
        // the IO task.
        XiaohuiException.tryCatch(()->sendAckToAdmin(messageId,messageBody));
    }
    private static void sendAckToAdmin(String messageId, String messageBody) throws Exception{
        // Goes through the shared Smack client held by CommonMessageService to the fixed
        // ADMIN_JID.
        CommonMessageService.getInstance().getSmackClient().sendAckMessage(messageId,messageBody,ADMIN_JID);
    }
}
