package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * Customer service: a consultation room (room type 2) where bob serves alice: his answer gives her a consultation
 * conversation, which opens the consultation chat (ConsulterChatActivity) as the conversation list does; the screen
 * shows the room's name and her message typed and sent there reaches bob's device and shows in her list; "+" opens the
 * function panel under the input bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsulterChatTest {
    @Test
    public void aliceAsksInAConsultation() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        String room = api.part(ImChatPart.class).room("consult", "售后咨询", Api.USER2, Api.USER1);
        api.part(ImGroupsContactsPart.class).room("consult").type = 2;
        MainActivity main = AppStart.loggedInWithChat(api);
        GroupChatService.getInstance().cachedAllChatRooms(); // the room list the app keeps after login
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatRoomEntity(room) != null, 10000);
        new GroupMessageService(room, 0L, "售后咨询").joinRoomOnCreate(room); // the app in the room, as a chat screen joins it

        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(room));
        muc.createOrJoin(Resourcepart.from(api.user(Api.USER2).imUser));
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        muc.addMessageListener(inbox::add);
        Message hello = muc.createMessage();
        hello.setBody("您好，请问有什么可以帮您");
        hello.addExtension(new DataExtension("{\"type\":\"text\",\"data-type\":\"text\",\"data\":{},\"create_time\":"
                + System.currentTimeMillis() + "}", XmppServer.DOMAIN, api.user(Api.USER2).imUser, "", api.user(Api.USER2).imUser, 0L, "Bob", null, false));
        muc.sendMessage(hello);
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatHistoryByMessageId(hello.getStanzaId()) != null, 10000);
        assertNotNull("alice's history has bob's answer", IMChatDataDao.getInstance().getChatHistoryByMessageId(hello.getStanzaId()));
        inbox.clear();

        Conversation[] con = new Conversation[1];
        ConversationService.getInstance().getConversation("test", room, c -> con[0] = c, (code, message) -> { });
        LoginTest.waitFor(() -> con[0] != null, 5000);
        assertTrue("a consultation conversation: " + con[0], con[0] instanceof UserConsulterConversation);
        con[0].startChatActivity(main); // what a tap on its row in the conversation list does
        ConsulterChatActivity chat = Robolectric.buildActivity(ConsulterChatActivity.class, AppStart.next(main, 5000)).setup().get();
        EditText input = chat.findViewById(R.id.msg_input);
        LoginTest.waitFor(input::isEnabled, 10000);
        assertEquals("售后咨询", User.read(chat, R.id.conTitle));
        User.type(input, "发票怎么开");
        User.tap(chat, R.id.send_btn);
        LoginTest.waitFor(() -> !inbox.isEmpty(), 15000);
        Message got = inbox.poll();
        assertNotNull("bob got alice's question", got);
        assertEquals("发票怎么开", got.getBody());
        assertEquals(room + "/" + api.user(Api.USER1).imUser, got.getFrom().toString());
        MessageForwardTest.message(chat.findViewById(R.id.chat_msg_list), "发票怎么开"); // and her list shows it

        // "+" opens the function panel under the input bar, which stays in the window
        User.tap(chat, R.id.ivUserDefine);
        User.sees(chat, R.id.vp_customview);
        User.sees(MessageForwardTest.shown(User.lastPage(chat.findViewById(R.id.vp_customview)), chat.getString(R.string.user_im_user_defined)));
        User.sees(chat, R.id.msg_input);
        bob.disconnect();
    }
}
