/*
 * Builds custom read-receipt and query IQ stanzas and sends them over the shared XMPP connection.
 * Each public method constructs and addresses its IQ on the caller thread, giving it a fresh
 * stanza id and a get or set type. It then hands the send to the short-task pool through a private
 * transmit method. Most IQs go to one fixed service address, while the query-after-update IQ goes
 * to the JID the caller gives. Sending is fire-and-forget: no reply is awaited here, and send
 * errors are only logged or printed.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.receiver;

import java.util.List;

import zenmeto.cn.xiaohui.im.smack.ack.AllRcvReadAckIq;
import zenmeto.cn.xiaohui.im.smack.ack.GetRecReadAckIq;
import zenmeto.cn.xiaohui.im.smack.ack.QueryAfterUpdateIq;
import zenmeto.cn.xiaohui.im.smack.ack.QueryConversationReadStatusIQ;
import zenmeto.cn.xiaohui.im.smack.ack.QueryUserOnlineIq;
import zenmeto.cn.xiaohui.im.smack.ack.ReadAckIq;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * 消息发送接口IQ的发送，包括ReadACK和GetReadAck
 */

public class BaseHeadlineMsgSender {
    private static final String logTag = "IQSender";
    /**
     * May be null; most public methods check it before queuing, but
     * sendQueryAllConversationReadStatusIq checks it only in its worker.
     */
    private final XMPPTCPConnection connection;

    public BaseHeadlineMsgSender(XMPPTCPConnection connection) {
        this.connection = connection;
    }

    /**
     * Reports one message as read with a set IQ; nothing is built or sent when either the
     * connection or the history is null.
     */
    public void sendSetReadAckIq(ChatHistory chatHistory) {
        if (connection != null && chatHistory != null) {
            ReadAckIq readAckIq = new ReadAckIq(chatHistory);
            readAckIq.setTo("im.example");
            readAckIq.setStanzaId();
            readAckIq.setType(IQ.Type.set);
            ThreadPoolUtils.executeOnShortTask(() -> transmitReadAck(readAckIq));
        }
    }

    /**
     * On disconnection or interruption it only prints the stack trace; the receipt is neither
     * retried nor reported to the caller.
     */
    private void transmitReadAck(ReadAckIq readAckIq) {
        try {
            LogUtils.i(logTag,"Reset conversation and history unread status success...sendAckIQ to openfire server");
            connection.sendStanza(readAckIq);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests read receipts for the given history ids with a get IQ; the list is handed to the IQ
     * as given.
     */
    public void sendGetReadAckIq(List<String> chatHistoryIds) {
        if (connection != null) {
            GetRecReadAckIq getRecReadAckIq = new GetRecReadAckIq(chatHistoryIds);
            getRecReadAckIq.setTo("im.example");
            getRecReadAckIq.setStanzaId();
            getRecReadAckIq.setType(IQ.Type.get);
            ThreadPoolUtils.executeOnShortTask(() -> transmitGetReadAck(getRecReadAckIq));
        }
    }

    private void transmitGetReadAck(GetRecReadAckIq getRecReadAckIq) {
        try {
            LogUtils.i(logTag, "send GetRecReadAckIq...");
            connection.sendStanza(getRecReadAckIq);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(logTag, e);
        } catch (InterruptedException e) {
            LogUtils.e(logTag, e);
        }
    }

    /**
     * 上报所有的消息已读
     * @param chatHistories
     */
    public void sendSetAllReadAckIq(List<ChatHistory> chatHistories) {
        // Builds a single set IQ covering every history in the list, so a batch goes out as one
        // stanza rather than one per message.
        if (connection != null) {
            AllRcvReadAckIq allRcvReadAckIq = new AllRcvReadAckIq(chatHistories);
            allRcvReadAckIq.setTo("im.example");
            allRcvReadAckIq.setStanzaId();
            allRcvReadAckIq.setType(IQ.Type.set);
            ThreadPoolUtils.executeOnShortTask(() -> transmitAllReadAck(allRcvReadAckIq));
        }
    }

    private void transmitAllReadAck(AllRcvReadAckIq allRcvReadAckIq) {
        try {
            connection.sendStanza(allRcvReadAckIq);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(logTag, e);
        } catch (InterruptedException e) {
            LogUtils.e(logTag, e);
        }
    }

    /**
     * A JID that fails stringprep is only logged; to stays null and the IQ is still queued with no
     * recipient set.
     */
    public void sendQueryAfterUpdateIq(String jid) {
        if (connection != null) {
            QueryAfterUpdateIq queryAfterUpdateIq = new QueryAfterUpdateIq();
            EntityBareJid to = null;
            try {
                to = JidCreate.entityBareFrom(jid);
            } catch (XmppStringprepException e) {
                LogUtils.e(logTag, e);
            }
            queryAfterUpdateIq.setTo(to);
            queryAfterUpdateIq.setStanzaId();
            queryAfterUpdateIq.setType(IQ.Type.get);

            ThreadPoolUtils.executeOnShortTask(() -> transmitQueryAfterUpdate(queryAfterUpdateIq));
        }
    }

    private void transmitQueryAfterUpdate(QueryAfterUpdateIq queryAfterUpdateIq) {
        try {
            LogUtils.i(logTag,"send query all group iq....name space: userSetting...to get all group data from server");
            connection.sendStanza(queryAfterUpdateIq);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(logTag, e);
        } catch (InterruptedException e) {
            LogUtils.e(logTag, e);
        }
    }

    /**
     * Queries the read status of one room, named by its JID, with a get IQ.
     */
    public void sendQueryGroupIq(String roomJid) {
        if (connection != null) {
            QueryConversationReadStatusIQ queryConversationReadStatusIQ = new QueryConversationReadStatusIQ(roomJid);
            queryConversationReadStatusIQ.setTo("im.example");
            queryConversationReadStatusIQ.setStanzaId();
            queryConversationReadStatusIQ.setType(IQ.Type.get);
            ThreadPoolUtils.executeOnShortTask(() -> transmitQueryGroup(queryConversationReadStatusIQ));
        }
    }

    private void transmitQueryGroup(QueryConversationReadStatusIQ queryConversationReadStatusIQ) {
        try {
            connection.sendStanza(queryConversationReadStatusIQ);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(logTag, e);
        } catch (InterruptedException e) {
            LogUtils.e(logTag, e);
        }
    }

    /**
     * Builds the same query type as sendQueryGroupIq with an empty room argument and queues it
     * without checking the connection; transmitQueryConversationStatus checks at send time
     * instead.
     */
    public void sendQueryAllConversationReadStatusIq(){
        QueryConversationReadStatusIQ queryConversationReadStatusIQ = new QueryConversationReadStatusIQ("");
        queryConversationReadStatusIQ.setTo("im.example");
        queryConversationReadStatusIQ.setStanzaId();
        queryConversationReadStatusIQ.setType(IQ.Type.get);
        ThreadPoolUtils.executeOnShortTask(() -> transmitQueryConversationStatus(queryConversationReadStatusIQ));
    }

    private void transmitQueryConversationStatus(QueryConversationReadStatusIQ queryConversationReadStatusIQ) {
        try {
            // Needs an open connection when the task runs; otherwise the query is dropped without
            // any log.
            if (connection != null && connection.isConnected()){
                LogUtils.i(logTag,"send query conversation read status iq...");
                connection.sendStanza(queryConversationReadStatusIQ);
            }
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(logTag, e);
        } catch (InterruptedException e) {
            LogUtils.e(logTag, e);
        }
    }

    /**
     * Builds the online-status query for the given id before checking the connection; with a null
     * connection the built IQ is discarded and nothing is queued.
     */
    public void sendQueryOnlineIq(String gotyeId) {
        QueryUserOnlineIq queryUserOnlineIq = new QueryUserOnlineIq(gotyeId);
        queryUserOnlineIq.setTo("im.example");
        queryUserOnlineIq.setStanzaId();
        queryUserOnlineIq.setType(IQ.Type.get);
        if (connection == null){
            return;
        }
        ThreadPoolUtils.executeOnShortTask(() -> transmitQueryOnline(queryUserOnlineIq));
    }

    private void transmitQueryOnline(QueryUserOnlineIq queryUserOnlineIq) {
        try {
            connection.sendStanza(queryUserOnlineIq);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(logTag, e);
        } catch (InterruptedException e) {
            LogUtils.e(logTag, e);
        }
    }
}
