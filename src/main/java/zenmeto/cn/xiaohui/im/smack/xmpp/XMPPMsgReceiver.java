/*
 * Connects incoming XMPP traffic on one connection to the chat, group, headline and IQ handlers,
 * and sends the matching acks. Nothing is received until addMessageListener is called. One-to-one
 * chats arrive through the ChatManager listener. Headlines and IQ results go to their processors
 * asynchronously. Every message stanza passes a synchronous filter that decides which group
 * messages are dispatched. Accepted group messages for a room known locally go to a single-thread
 * pool for that room, so each room is handled in arrival order, and a main-looper Handler shuts an
 * idle pool down a minute after its last message. Both paths end in doReceiveMessage, which hands
 * the message to the group or couple receiver and then acknowledges it.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.ThreadFactorySafe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.AbstractMessageReceiver;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMsgReceiver;
import zenmeto.cn.xiaohui.im.smack.GroupChatMsgReceiver;
import zenmeto.cn.xiaohui.im.smack.HeadLineProcessor;
import zenmeto.cn.xiaohui.im.smack.IQProcessor;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.im.smack.ack.AckMessageService;
import zenmeto.cn.xiaohui.im.smack.ring.RingUtil;
import zenmeto.cn.xiaohui.im.smack.xmpp.sender.XMPPMsgSender;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.RecvMsgEventBean;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;

//管理消息的接受与回执
public class XMPPMsgReceiver {

    private static final String LOG_TAG = "XMPPMsgReceiver";
    private final XMPPTCPConnection connection;
    private final XMPPAccount account;
    /**
     * Used as the feedback callback for group messages and to report a received couple message
     * back.
     */
    private final XMPPMsgSender sender;

    public XMPPMsgReceiver(XMPPTCPConnection connection, XMPPAccount account, XMPPMsgSender sender) {
        this.connection = connection;
        this.account = account;
        this.sender = sender;
    }

    /**
     * Call once per connection: the chat listener and the message-stanza listener are new lambdas
     * on each call, so a second call would handle those messages twice.
     */
    public void addMessageListener() {
        ChatManager.getInstanceFor(connection).addIncomingListener((from, message, chat) -> receiveCoupleMessage(from, message,chat));
        StanzaListener headLineProcessor = HeadLineProcessor.getInstance().getHeadLineProcessor(account, connection);
        connection.addAsyncStanzaListener(headLineProcessor, MessageTypeFilter.HEADLINE);

        StanzaListener iqProcessor = IQProcessor.getInstance().getIQProcessor(account, connection);
        connection.addAsyncStanzaListener(iqProcessor, IQTypeFilter.RESULT);

        //消息同步监听, 群消息再交给各群的线程池处理
        connection.addSyncStanzaListener((stanza)->
                dispatchStanza(stanza),new AndFilter(StanzaTypeFilter.MESSAGE
                ,(stanza -> shouldReceiveStanza(stanza))));
    }


    /**
     * Target of the synchronous listener registered in addMessageListener. The filter has already
     * confirmed the stanza is a message and that checkMessageBeforeReceive returned true, so this
     * only narrows the type for receiveMessage.
     */
    private void dispatchStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
        if (stanza instanceof org.jivesoftware.smack.packet.Message) {
            receiveMessage((org.jivesoftware.smack.packet.Message) stanza);
        }
    }

    /**
     * Filter predicate for the synchronous listener. StanzaTypeFilter.MESSAGE is checked first in
     * the AndFilter, so in practice only messages arrive here.
     */
    private boolean shouldReceiveStanza(Stanza stanza) {
        if (stanza instanceof org.jivesoftware.smack.packet.Message) {
            return checkMessageBeforeReceive((org.jivesoftware.smack.packet.Message) stanza);
        }
        return false;
    }

    /**
     * Decides whether a message stanza goes on to dispatchStanza, and may handle it on the spot.
     * Only a groupchat message from the fixed conference domain, with a stanza id and addressed to
     * the logged-in user, can return true. A chat message without bodies is passed straight to
     * receiveCoupleMessage with a null Chat and still returns false. Any exception, such as one
     * from a null from or to address, is logged and the message is dropped.
     */
    private boolean checkMessageBeforeReceive(org.jivesoftware.smack.packet.Message message){
        try{
            // Runs for every message stanza, before the type and address checks, with the sender's
            // feedback method as callback.
            GroupChatMsgReceiver.getInstance().groupMessageFeedback(account, message,sender::msgSendingFeedback);
            String domainName = message.getFrom().getDomain().toString();
            String toUser = message.getTo().getLocalpartOrNull().toString();
            String imUser = UserService.getInstance().getCurrentUser().getImUser();
            String xmppUser = account.getUserName();
            LogUtils.d(LOG_TAG,"pre receive a group message:type="+message.getType()+" curUser="+imUser+" msgId="+message.getStanzaId()+" body="+message.getBody());
            if(org.jivesoftware.smack.packet.Message.Type.groupchat.equals(message.getType())&& "conference.im.example".equals(domainName)&&!TextUtils.isEmpty(message.getStanzaId())){
                // When a user is logged in, the recipient and this connection's account must both
                // equal that user. For example, imUser "a", toUser "a", xmppUser "b" is rejected.
                // With an empty current im user the check is skipped.
                if(!TextUtils.isEmpty(imUser)&& (!imUser.equals(toUser)|| !imUser.equals(xmppUser))){
                    LogUtils.d(LOG_TAG,"group message error:curUser="+imUser+" toUser="+toUser+" xmppUser="+xmppUser);
                    return false;
                }
                // The final decision belongs to GroupChatMsgReceiver, and its result is what the
                // filter returns.
                boolean shouldReceive = GroupChatMsgReceiver.getInstance().doCheckBeforeReceive(account, message);
                LogUtils.d(LOG_TAG,"check group message. messageId="+message.getStanzaId()+" shouldReceive="+shouldReceive);
                return shouldReceive;
            }else if(org.jivesoftware.smack.packet.Message.Type.chat.equals(message.getType())){
                // Bodiless chat messages are processed here inside the filter; returning false
                // afterwards keeps them out of dispatchStanza.
                EntityBareJid from = message.getFrom().asEntityBareJidIfPossible();
                if(from!=null&& message.getBodies().isEmpty()){
                    receiveCoupleMessage(from,message,null);
                }
            }
        }catch (Exception e){
            LogUtils.e(LOG_TAG,e);
        }

        // Reached for every non-group case and after any exception.
        return false;
    }

    /**
     * Routes a group message that passed the filter. The room is looked up by the sender's bare
     * address: for example, localpart "r1" and domain "conf" give "r1@conf". With no local room
     * record the message is processed on the listener thread; otherwise it goes to that room's
     * pool.
     */
    private void receiveMessage(org.jivesoftware.smack.packet.Message message){
        try {
            Jid jidFrom = message.getFrom();
            LogUtils.d(LOG_TAG,"receiving a group message. messageId="+message.getStanzaId()+" from="+jidFrom);
            User currentUser = UserService.getInstance().getCurrentUser();
            // Without a current user or a sender address the message is dropped, and no ack is
            // sent.
            if(currentUser == null || jidFrom == null || TextUtils.isEmpty(jidFrom.toString())){
                LogUtils.w(LOG_TAG,"parsePacketSafe user is null");
                return;
            }
            String currentUserAtDomain = currentUser.getUserAtDomain();
            String roomName = jidFrom.getLocalpartOrNull() +"@"+jidFrom.getDomain().toString();

            ChatRoomEntity roomInfo = IMChatDataDao.getInstance().getChatRoomEntity(currentUserAtDomain, roomName);
            if(roomInfo == null){
                doReceiveMessage(account,message,connection);
            }else {
                String imRoomName = roomInfo.getImRoomName();
                // Lookup, creation and submission happen under the same lock the release handler
                // takes, so a pool cannot be shut down between being fetched here and receiving
                // the task.
                synchronized (threadPoolExecutors) {
                ThreadPoolExecutor executor = threadPoolExecutors.get(imRoomName);
                // One core thread and an unbounded queue: a room's messages are handled one at a
                // time in submission order, while different rooms run in parallel.
                if(executor == null){
                    //每个群使用一个线程池
                    executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<>(Integer.MAX_VALUE),new ThreadFactorySafe("groupThreadPools"));
                    threadPoolExecutors.put(imRoomName,executor);
                }
                //取消该群线程池的延时释放
                releaseHandler.removeMessages(1,imRoomName);

                executor.execute(()->
                    receiveInRoom(message,imRoomName));
                }
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG,e);
        }

    }

    /**
     * Runs on the room's pool thread. It processes the message only if it is addressed to this
     * connection's account. With an empty current im user, toUser must equal xmppUser; otherwise
     * toUser, the current user and xmppUser must all be equal. For example, curUser "", toUser
     * "a", xmppUser "a" passes, while curUser "b" with the same others fails.
     */
    private void receiveInRoom(org.jivesoftware.smack.packet.Message message, String imRoomName){
        try {
        String toUser = message.getTo().getLocalpartOrNull().toString();
        String curUser = UserService.getInstance().getCurrentUser().getImUser();
        String xmppUser = account.getUserName();
        if((TextUtils.isEmpty(curUser) && toUser.equals(xmppUser))||(toUser.equals(curUser) && xmppUser.equals(toUser))){
            doReceiveMessage(account,message,connection);
        }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG,e);
        }

        // After every message, processed or not, any pending release for the room is replaced by a
        // new one RELEASE_DELAY_MS (60 s) later. The pool is therefore released only after a full
        // minute in which no message finishes.
        releaseHandler.removeMessages(1,imRoomName);
        Message msg = Message.obtain();
        // This literal 1 and the one in receiveMessage must equal WHAT_RELEASE_POOL, or
        // handleMessage ignores the message.
        msg.what = 1;
        msg.obj = imRoomName;
        releaseHandler.sendMessageDelayed(msg,RELEASE_DELAY_MS);
    }

    /**
     * Handles a one-to-one message, either from ChatManager with its Chat or from the filter with
     * a null chat; chat is not read here. The message is stored only when the sender's domain is
     * the fixed IM domain, it has a stanza id, and CoupleChatMsgReceiver accepts it. The success
     * notice is sent whether or not it was stored, unless the address check returns early or an
     * exception occurs.
     */
    private void receiveCoupleMessage(EntityBareJid from, org.jivesoftware.smack.packet.Message message, Chat chat){
        try {
            String domainName = from.getDomain().toString();
            String toUser = message.getTo().getLocalpartOrNull().toString();
            String imUser = UserService.getInstance().getCurrentUser().getImUser();
            String xmppUser = account.getUserName();
            LogUtils.d(LOG_TAG,"receiving a couple message:type="+message.getType()+" curUser="+imUser+" msgId="+message.getStanzaId());
            AbstractMessageReceiver receiver = CoupleChatMsgReceiver.getInstance();
            if("im.example".equals(domainName)&&!TextUtils.isEmpty(message.getStanzaId())&&receiver.doCheckBeforeReceive(account, message)){
                if(!TextUtils.isEmpty(imUser)&& (!imUser.equals(toUser)|| !imUser.equals(xmppUser))){
                    LogUtils.w(LOG_TAG,"couple message error:curUser="+imUser+" toUser="+toUser+" xmppUser="+xmppUser);
                    return;
                }
                doReceiveMessage(account,message,connection);
            }
            sender.sendChatletxCoupleChatSucceed(message);
        }catch (Exception e){
            LogUtils.e(LOG_TAG,e);
        }

    }

    /**
     * Common end point of both paths. The ring check runs first for every type. Group and chat
     * messages are recorded for analysis, handed to their receiver, and acknowledged only after
     * the receiver returns. Other types are only logged and get no ack.
     */
    private void doReceiveMessage(XMPPAccount account,org.jivesoftware.smack.packet.Message message,XMPPConnection xmppConnection) {
        org.jivesoftware.smack.packet.Message.Type messageType = message.getType();
        LogUtils.i(LOG_TAG,"received a message. type:"+messageType.name()+" messageId:"+message.getStanzaId());
        //检查是否是震铃消息
        RingUtil.checkIfRing(message);
        if(org.jivesoftware.smack.packet.Message.Type.groupchat.equals(messageType)){
            RecvMsgEventBean.addDataAnalystBean(message);
            GroupChatMsgReceiver.getInstance().doReceivedMessage(account,message,xmppConnection);
            ackReceivedMessage(message);
        }
        else if(org.jivesoftware.smack.packet.Message.Type.chat.equals(messageType)){
            RecvMsgEventBean.addDataAnalystBean(message);
            CoupleChatMsgReceiver.getInstance().doReceivedMessage(account,message,xmppConnection);
            ackReceivedMessage(message);
        }else {
            LogUtils.e(LOG_TAG,"unknown message type:"+messageType);
        }
    }

    /**
     * Sends an ack by stanza id only when IMChatDataDao.checkReceivedMessage returns true for this
     * message.
     */
    private void ackReceivedMessage(org.jivesoftware.smack.packet.Message message){
        boolean shouldReceipt = IMChatDataDao.getInstance().checkReceivedMessage(message);
        if(shouldReceipt){
            AckMessageService.getInstance().sendAck(message.getStanzaId());
        }
    }

    /**
     * Handler what-code for releasing a room pool.
     */
    private static final int WHAT_RELEASE_POOL = 1;
    /**
     * Idle time in milliseconds (60 s) before a room pool is released.
     */
    private static final int RELEASE_DELAY_MS = 60000;
    /**
     * Maps a room's im name to its single-thread pool. The map is also the lock that guards
     * creation, submission and release.
     */
    private final Map<String,ThreadPoolExecutor> threadPoolExecutors = new ConcurrentHashMap<>();

    /**
     * Runs on the main thread. A release for a room that is already gone is ignored. A pool whose
     * queue is empty is removed and shut down, and shutdown still lets a task already running
     * finish. A pool with queued tasks is kept, and each of those tasks schedules a new release
     * when it finishes.
     */
    private final Handler releaseHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == WHAT_RELEASE_POOL){
                String imRoomName = (String) msg.obj;
                synchronized (threadPoolExecutors) {
                ThreadPoolExecutor executor = threadPoolExecutors.get(imRoomName);
                if(executor == null){
                    return;
                }
                int size = executor.getQueue().size();
                if(size == 0){
                    threadPoolExecutors.remove(imRoomName);
                    executor.shutdown();
                    LogUtils.d("--->","groupThreadPools release..."+imRoomName);
                }
                }
            }
        }
    };
}
