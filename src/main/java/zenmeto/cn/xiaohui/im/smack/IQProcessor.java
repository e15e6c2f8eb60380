/*
 * Turns incoming XMPP stanzas into local read-receipt and online-status updates. A listener from
 * getIQProcessor forwards each stanza to processStanza, which stamps the client's last receive
 * time and hands IQ stanzas to handleIq. handleIq picks a branch by the IQ child namespace. Online
 * status is published as an UpdateUserOnlineEvent. Read receipts for received messages and read
 * counts for sent messages are written through IMChatDataDao, and the sent messages that changed
 * are posted to EventBus in one ReadMessageWrapper. Each branch parses the raw UnparsedIQ content
 * by scanning for a "dialogue" element, and registerIQProvider separately installs typed providers
 * for four other namespaces in Smack's process-wide ProviderManager.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.bean.ReaderIQBean;
import zenmeto.cn.xiaohui.bean.event.UpdateUserOnlineEvent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.bean.ReadMessageWrapper;
import zenmeto.cn.xiaohui.im.smack.iq.MsgStatusIQProvider;
import zenmeto.cn.xiaohui.im.smack.provider.AllRcvReadAckIQProvider;
import zenmeto.cn.xiaohui.im.smack.provider.GetRecReadAckIQProvider;
import zenmeto.cn.xiaohui.im.smack.provider.ReadAckIQProvider;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class IQProcessor {
    private static final String logTag = "IQProcessor";
    /**
     * The single shared instance; every field of the class is static, so the instance only gives
     * access to the listener factory and to provider registration.
     */
    private static final IQProcessor instance = new IQProcessor();

    /**
     * Entry point for every stanza the listener receives. The receive-time stamp comes first and
     * runs for non-IQ stanzas too; a failure there is logged and does not stop dispatch. Any
     * exception from handleIq is caught and logged, so one bad IQ does not propagate out of the
     * listener.
     */
    private static void processStanza(final XMPPAccount xmppAccount, final XMPPConnection mConnection, Stanza packet) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
        // 记录最后一次processStanza时间
        try {
            CommonMessageService.getInstance().getSmackClient().setLastReceiveMessageTime(System.currentTimeMillis());
        } catch (Exception e) {
            LogUtils.e(logTag, e.toString());
        }
        if (packet instanceof IQ) {
            try {
                IQ iq = (IQ) packet;
                handleIq(xmppAccount, mConnection, iq);
                // Logged only after handling succeeds; an IQ that makes handleIq throw goes to the
                // error log instead.
                LogUtils.v(logTag, "IQ=" + packet.toXML(null));
            } catch (Exception e) {
                LogUtils.e(logTag, e);
            }
        } else {
            LogUtils.w(logTag, "packet is not IQ:" + packet.toXML(null));
        }
    }

    /**
     * Does nothing when the connection is null or closed, so IQs that arrive during teardown are
     * dropped. Namespaces other than the three below are ignored.
     */
    private static void handleIq(final XMPPAccount xmppAccount, XMPPConnection mConnection, IQ iq) {
        if (mConnection == null || !mConnection.isConnected() || iq == null) {
            return;
        }
        String nameSpace = iq.getChildElementNamespace();
        // Online-status reply: only result IQs are read, so errors and requests are skipped. The
        // cast below expects Smack to have left this IQ unparsed, which it does when no provider
        // is registered for the namespace; a ClassCastException would be caught and logged by
        // processStanza.
        if (nameSpace != null && nameSpace.equals("http://zenmeto.cn/getOnline")) {
            if (iq.getType() != IQ.Type.result) {
                return;
            }
            UnparsedIQ unparsedIQ = (UnparsedIQ) iq;
            String xmlContent = unparsedIQ.getContent().toString();
            if (StringUtils.isBlank(xmlContent)) {
                return;
            }
            try {
                XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
                XmlPullParser parser = fac.newPullParser();
                fac.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(new StringReader(xmlContent));
                // Advances event by event until the first event named "dialogue", which is its
                // start tag. This leaves the parser positioned there, so the attribute reads below
                // come from that element.
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if ("dialogue".equals(parser.getName())) {
                        break;
                    }
                    parser.next();
                }
                String userId = parser.getAttributeValue("", "id");
                String online = parser.getAttributeValue("", "online");
                String onlineDevice = parser.getAttributeValue("", "onlineDevice");
                UpdateUserOnlineEvent updateUserOnlineEvent = new UpdateUserOnlineEvent(userId, online, onlineDevice);
                // Any parse failure in this branch is swallowed without logging, and no event is
                // posted.
                EventBus.getDefault().post(updateUserOnlineEvent);
            } catch (Exception ignored) {
            }
        } else if (nameSpace != null && nameSpace.equals("http://zenmeto.cn/setMsgReader")) {
            String xmlContent = ((UnparsedIQ) iq).getContent().toString();
            try {
                XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
                XmlPullParser parser = fac.newPullParser();
                fac.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(new StringReader(xmlContent));
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if ("dialogue".equals(parser.getName())) {
                        break;
                    }
                    parser.next();
                }
                String value = parser.getAttributeValue("", "value");
                List<ReaderIQBean> entities = GsonUtil.jsonToList(value, ReaderIQBean.class);
                for (ReaderIQBean entity : entities) {
                    String messageId = entity.getMessageId();
                    if (TextUtils.isEmpty(messageId))
                        continue;
                    // Entries with no local reader record are skipped without touching the chat
                    // history.
                    ReaderOfReaderEntity readerOfReaderDao = IMChatDataDao.getInstance().getReadOfReaderByMsgId(messageId);
                    if (readerOfReaderDao == null)
                        continue;
                    //如果查找不存在这条消息,移除
                    ChatHistory dao = IMChatDataDao.getInstance().getChatHistoryByMessageId(messageId);
                    if (dao == null) {
                        IMChatDataDao.getInstance().removeReaderOfReaderMsg(readerOfReaderDao);
                        continue;
                    }
                    // The read count is set to 1 regardless of any count in the bean, and the
                    // reader record is flagged as read and no longer needing a resend.
                    dao.setReadUserNum(1);
                    IMChatDataDao.getInstance().updateChatHistory(dao);
                    readerOfReaderDao.setNeedReSend(false);
                    readerOfReaderDao.setRead(true);
                    IMChatDataDao.getInstance().updateReaderOfReader(readerOfReaderDao);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (nameSpace != null && nameSpace.equals("http://zenmeto.cn/getMsgReader")) {
            final UnparsedIQ unparsedIQ = (UnparsedIQ) iq;
            if (unparsedIQ.getType() == IQ.Type.error) {
                return;
            }
            String xmlContent = unparsedIQ.getContent().toString();

            try {
                XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
                XmlPullParser parser = fac.newPullParser();
                fac.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(new StringReader(xmlContent));
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if ("dialogue".equals(parser.getName())) {
                        break;
                    }
                    parser.next();
                }
                String value = parser.getAttributeValue("", "value");
                List<ReaderIQBean> entities = GsonUtil.jsonToList(value, ReaderIQBean.class);
                if(null == entities) return;
                List<AbstractIMMessage> abstractIMMessages = new ArrayList<>();
                for (ReaderIQBean entity : entities) {
                    // Entries with a zero or negative count are skipped before any database
                    // lookup.
                    if (entity.getCount() <= 0) {
                        continue;
                    }
                    ReaderOfSenderEntity readerOfSenderDao = IMChatDataDao.getInstance().getReadOfSenderByMsgId(entity.getMessageId());
                    if (readerOfSenderDao == null)
                        continue;
                    //如果查找不存在这条消息,移除
                    ChatHistory dao = IMChatDataDao.getInstance().getChatHistoryByMessageId(entity.getMessageId());
                    if (dao == null) {
                        IMChatDataDao.getInstance().removeReaderOfSenderMsg(readerOfSenderDao);
                        continue;
                    }
                    readerOfSenderDao.setIsRead(true);
                    // The chat type is filled only when it is missing. It is taken from the chat
                    // history when that has one; otherwise a bean type of "chat" gives
                    // ChatType.user and any other value, such as "groupchat", gives
                    // ChatType.group.
                    if(null == readerOfSenderDao.getChatType()) {
                        readerOfSenderDao.setChatType(null == dao.getChatType() ? TextUtils.equals(entity.getType(), "chat")? ChatType.user:ChatType.group:dao.getChatType());
                    }
                    // The reader record is saved before the check below, so it takes the new count
                    // even when the history row is left alone.
                    readerOfSenderDao.setReadNum(entity.getCount());
                    IMChatDataDao.getInstance().updateReaderOfSender(readerOfSenderDao);
                    // For a Chatlet_message whose body is "<小视频>", a count that does not exceed
                    // the stored one is skipped. Stored 3 and incoming 2 skips; stored 1 and
                    // incoming 2 updates the history and emits the message. Other message types
                    // are rewritten whenever they get this far.
                    if(dao.getReadUserNum() >= entity.getCount() && dao.getChatMsgType().equalsIgnoreCase("Chatlet_message") && dao.getBody().equalsIgnoreCase("<小视频>"))
                        continue;
                    dao.setReadUserNum(entity.getCount());//保存回执数量
                    IMChatDataDao.getInstance().updateChatHistory(dao);
                    // Only messages whose history row changed are converted and collected for the
                    // UI event.
                    AbstractIMMessage imMessage = XMPPMessageParser.transform(dao);
                    abstractIMMessages.add(imMessage);
                }
                // No event is posted when no message changed.
                if(ListUtils.isEmpty(abstractIMMessages)) return;
                ReadMessageWrapper wrapper = new ReadMessageWrapper();
                wrapper.setMessageList(abstractIMMessages);
                EventBus.getDefault().post(wrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static IQProcessor getInstance() {
        return instance;
    }

    /**
     * Each call builds a new listener bound to the given account and connection. That connection
     * is checked for liveness before any IQ is handled.
     */
    public StanzaListener getIQProcessor(final XMPPAccount xmppAccount, final XMPPConnection mConnection) {
        return packet -> IQProcessor.processStanza(xmppAccount, mConnection, packet);
    }


    /**
     * Registers providers for the "query" element in four namespaces. The registry is static, so
     * this affects every connection in the process, and it must run before those IQs arrive for
     * them to be parsed by these providers.
     */
    public void registerIQProvider() {
        ProviderManager.addIQProvider("query", "http://zenmeto.cn/setRcvReadAck", new ReadAckIQProvider());
        ProviderManager.addIQProvider("query", "http://zenmeto.cn/setAllRcvReadAck", new AllRcvReadAckIQProvider());
        ProviderManager.addIQProvider("query", "http://zenmeto.cn/getAllRcvReadAck", new GetRecReadAckIQProvider());
        ProviderManager.addIQProvider("query", "http://zenmeto.cn/getMsgStatus", new MsgStatusIQProvider());
    }
}
