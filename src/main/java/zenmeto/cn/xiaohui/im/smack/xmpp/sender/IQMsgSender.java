/*
 * Builds custom IQ stanzas for read acknowledgements, read-status queries, a post-update query and
 * online-status queries, and sends them over the XMPP connection given at construction. Each
 * public method builds and addresses its IQ on the caller's thread and sets its stanza id and
 * type: set for the two acknowledgement sends that mark reads, get for the rest. It then hands the
 * send to ThreadPoolUtils.executeOnShortTask, so the network write runs on a pool thread. The
 * matching private method calls sendStanza there; NotConnectedException and InterruptedException
 * are caught and only logged or printed, so callers get no failure signal, and no reply is read in
 * this class.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.sender;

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

public class IQMsgSender {
    private static final String TAG = "IQSender";
    /**
     * Shared by every send and may be null. Each public method except
     * sendQueryAllConversationReadStatusIq checks it before scheduling work.
     */
    private final XMPPTCPConnection connection;

    public IQMsgSender(XMPPTCPConnection connection){
        this.connection=connection;
    }

    /**
     * Marks one chat history entry as read on the server. It returns silently on a null connection
     * or a null history; otherwise it sends a set-type ReadAckIq built from the entry on the
     * short-task pool.
     */
    public void sendSetReadAckIq(ChatHistory chatHistory){
        if(connection == null){
            return;
        }
        if(chatHistory==null){
            return;
        }
        ReadAckIq readAckIq = new ReadAckIq(chatHistory);
        readAckIq.setTo("im.example");
        // The id and type must be set before the IQ is handed to the pool, because the worker
        // sends the object exactly as built.
        readAckIq.setStanzaId();
        readAckIq.setType(IQ.Type.set);
        // The lambda captures the finished IQ and nothing changes it after this point; the write
        // happens later on a pool thread.
        ThreadPoolUtils.executeOnShortTask(()-> doSendReadAck(readAckIq));
    }

    /**
     * The log line is written before the send, so it appears even when sendStanza then throws.
     */
    private void doSendReadAck(ReadAckIq readAckIq){
        try {
            LogUtils.i(TAG, "Reset conversation and history unread status success...sendAckIQ to openfire server");
            connection.sendStanza(readAckIq);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the server for read acknowledgements of the given conversation numbers with a get-type
     * IQ. The list is passed to GetRecReadAckIq unchecked, so a null or empty list reaches it as
     * is.
     */
    public void sendGetReadAckIq(List<String> conNums){
        if(connection == null){
            return;
        }
        GetRecReadAckIq getRecReadAckIq= new GetRecReadAckIq(conNums);
        getRecReadAckIq.setTo("im.example");
        getRecReadAckIq.setStanzaId();
        getRecReadAckIq.setType(IQ.Type.get);
        ThreadPoolUtils.executeOnShortTask(()-> doSendGetRecReadAck(getRecReadAckIq));
    }

    private void doSendGetRecReadAck(GetRecReadAckIq getRecReadAckIq){
        try {
            LogUtils.i(TAG,"send GetRecReadAckIq...");
            connection.sendStanza(getRecReadAckIq);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(TAG,e);
        } catch (InterruptedException e) {
            LogUtils.e(TAG,e);
        }
    }

    /**
     * Marks a batch of received histories as read in one set-type AllRcvReadAckIq instead of one
     * ReadAckIq per entry; the list itself is not checked here.
     */
    public void sendSetAllReadAckIq(List<ChatHistory> chatHistories){
        if(connection==null){
            return;
        }
        AllRcvReadAckIq allRcvReadAckIq = new AllRcvReadAckIq(chatHistories);
        allRcvReadAckIq.setTo("im.example");
        allRcvReadAckIq.setStanzaId();
        allRcvReadAckIq.setType(IQ.Type.set);
        ThreadPoolUtils.executeOnShortTask(()-> doSendAllRcvReadAck(allRcvReadAckIq));
    }

    /**
     * Unlike doSendReadAck, a normal send writes no log line here, and failures go to LogUtils.e
     * instead of printStackTrace.
     */
    private void doSendAllRcvReadAck(AllRcvReadAckIq allRcvReadAckIq){
        try {
            connection.sendStanza(allRcvReadAckIq);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(TAG,e);
        } catch (InterruptedException e) {
            LogUtils.e(TAG,e);
        }
    }

    /**
     * Sends the get-type QueryAfterUpdateIq to the JID parsed from imUser, not to the fixed server
     * address the other sends use. imUser must parse as a bare JID such as user@domain. If
     * JidCreate rejects it, the error is logged, jid stays null, and the IQ is still addressed
     * with that null target and scheduled.
     */
    public void sendQueryAfterUpdateIq(String imUser){
        if(connection == null){
            return;
        }
        QueryAfterUpdateIq setUserInfoIQ = new QueryAfterUpdateIq();
        EntityBareJid jid = null;
        try {
            jid = JidCreate.entityBareFrom(imUser);
        } catch (XmppStringprepException e) {
            LogUtils.e(TAG,e);
        }
        setUserInfoIQ.setTo(jid);
        setUserInfoIQ.setStanzaId();
        setUserInfoIQ.setType(IQ.Type.get);
        ThreadPoolUtils.executeOnShortTask(()-> doSendQueryAfterUpdate(setUserInfoIQ));
    }

    private void doSendQueryAfterUpdate(QueryAfterUpdateIq queryAfterUpdateIq){
        try{
            LogUtils.i(TAG,"send query all group iq....name space: userSetting...to get all group data from server");
            connection.sendStanza(queryAfterUpdateIq);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(TAG,e);
        } catch (InterruptedException e) {
            LogUtils.e(TAG,e);
        }
    }

    /**
     * Queries read status for one caller-given group id with a get-type
     * QueryConversationReadStatusIQ addressed to the fixed server address.
     */
    public void sendQueryGroupIq(String groupId){
        if(connection == null){
            return;
        }
        QueryConversationReadStatusIQ q = new QueryConversationReadStatusIQ(groupId);
        q.setTo("im.example");
        q.setStanzaId();
        q.setType(IQ.Type.get);
        ThreadPoolUtils.executeOnShortTask(()-> doSendQueryGroupStatus(q));
    }

    private void doSendQueryGroupStatus(QueryConversationReadStatusIQ queryConversationReadStatusIQ){
        try {
            connection.sendStanza(queryConversationReadStatusIQ);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(TAG,e);
        } catch (InterruptedException e) {
            LogUtils.e(TAG,e);
        }
    }

    /**
     * Uses the same IQ class as sendQueryGroupIq but passes an empty id argument. It has no
     * up-front connection check: the IQ is always built and scheduled, and the worker decides
     * whether to send.
     */
    public void sendQueryAllConversationReadStatusIq(){
        QueryConversationReadStatusIQ q = new QueryConversationReadStatusIQ("");
        q.setTo("im.example");
        q.setStanzaId();
        q.setType(IQ.Type.get);
        ThreadPoolUtils.executeOnShortTask(()-> doSendQueryConversationStatus(q));
    }

    private void doSendQueryConversationStatus(QueryConversationReadStatusIQ q){
        try {
            // This check runs on the pool thread at send time. A connection that is null or has
            // dropped between scheduling and running is skipped without any exception.
            if(connection != null && connection.isConnected()){
                LogUtils.i(TAG,"send query conversation read status iq...");
                connection.sendStanza(q);
            }
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(TAG,e);
        } catch (InterruptedException e) {
            LogUtils.e(TAG,e);
        }
    }

    /**
     * The IQ is built before the null-connection check, so with a null connection the object is
     * created but nothing is scheduled. The argument goes into QueryUserOnlineIq, while the stanza
     * itself is addressed to the fixed server address.
     */
    public void sendQueryOnlineIq(String to){
        QueryUserOnlineIq q = new QueryUserOnlineIq(to);
        q.setTo("im.example");
        q.setStanzaId();
        q.setType(IQ.Type.get);
        if(connection == null){
            return;
        }
        ThreadPoolUtils.executeOnShortTask(()-> doSendQueryUserOnline(q));
    }

    private void doSendQueryUserOnline(QueryUserOnlineIq q){
        try {
            connection.sendStanza(q);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(TAG,e);
        } catch (InterruptedException e) {
            LogUtils.e(TAG,e);
        }
    }
}
