package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import javax.net.ssl.HttpsURLConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

/**
 * In a group (a room on the XMPP server), alice sends a message and withdraws it through the group chat
 * screen's message service (what its long-press "withdraw" calls); bob's client gets the message, then the withdraw
 * notice naming it, and alice's history keeps the withdrawn mark; her group chat screen then shows the withdraw tip,
 * whose "edit again" link puts the text back in the input. The long-press popup itself is not driven here.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageOpsTest {
    @Test
    public void aliceWithdrawsAMessageBobHadReceived() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        ImGroupsContactsPart.Room room = api.part(ImGroupsContactsPart.class).createRoom("项目组", Api.USER1, Api.USER2);
        Intent main = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        assertNotNull(main);
        Robolectric.buildActivity(MainActivity.class, main).setup(); // its start logs in to XMPP
        LoginTest.waitFor(() -> CommonMessageService.getInstance().getSmackClientOrNull() != null
                && CommonMessageService.getInstance().getSmackClientOrNull().isAuthed(), 20000);

        String roomAtDomain = room.name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN;
        GroupChatService.getInstance().cachedAllChatRooms(); // the room list the app keeps after login
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain) != null, 10000);
        assertTrue("in the room", !GroupChatService.getInstance().isQuited(roomAtDomain));

        // bob on another device, in the group
        Api.User bob = api.user(Api.USER2);
        XMPPTCPConnection device = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XmppServer.DOMAIN).setHostAddress(InetAddress.getByName("xmpp." + Api.DOMAIN + ".example")).setPort(XmppServer.PORT)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setUsernameAndPassword(bob.imUser, bob.imPwd).build());
        device.connect().login();
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(device).getMultiUserChat(JidCreate.entityBareFrom(roomAtDomain));
        muc.addMessageListener(inbox::add);
        muc.join(Resourcepart.from(bob.imUser));

        // alice's group chat screen: it joins the room, sends, then withdraws
        GroupMessageService chat = new GroupMessageService(roomAtDomain, room.id, room.naturalName);
        chat.joinRoomOnCreate(roomAtDomain);
        LoginTest.sleep(1000);
        AbstractIMMessage sent = chat.sendTextMessageWithCensor("发错了", new HashMap<>(), new JSONObject(), (code, message) -> { });
        LoginTest.waitFor(() -> IMMessageStatus.send_success.equals(sent.getStatus()) && !inbox.isEmpty(), 10000);
        assertEquals(IMMessageStatus.send_success, sent.getStatus());
        assertEquals("发错了", inbox.poll().getBody());

        int[] result = {-1};
        chat.withdrawMessage(sent, room.naturalName, room.id, roomAtDomain, (code, message) -> result[0] = code);
        LoginTest.waitFor(() -> result[0] >= 0 && !inbox.isEmpty(), 10000);
        assertEquals(0, result[0]);
        Message notice = inbox.poll();
        assertNotNull("bob gets the withdraw notice", notice);
        assertTrue(notice.getBody(), notice.getBody().endsWith("撤回了一条消息"));
        assertTrue("names the message", notice.toXML(null).toString().contains(sent.getMessageId()));
        ChatHistory history = IMChatDataDao.getInstance().getChatHistoryByMessageId(sent.getMessageId());
        assertNotNull(history.getWithdrawTime());

        // her group chat shows the withdraw tip; its "edit again" link puts the text back in the input
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class).putExtra("username", roomAtDomain).putExtra("conTitle", room.naturalName);
        ChatGroupActivity screen = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.chat_msg_list);
        String tip = screen.getString(R.string.user_im_withdraw_msg_edit_tip), again = screen.getString(R.string.user_im_withdraw_msg_edit_again);
        TextView tipView = MessageForwardTest.message(list, tip);
        Spanned shown = (Spanned) tipView.getText();
        ClickableSpan[] link = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(again, tip.substring(shown.getSpanStart(link[0]), shown.getSpanEnd(link[0])));
        // a finger on the link's words: the text view's LinkMovementMethod takes the touch at the span's place
        android.text.Layout words = User.sees(tipView).getLayout();
        int begin = shown.getSpanStart(link[0]), line = words.getLineForOffset(begin), end = Math.min(shown.getSpanEnd(link[0]), words.getLineEnd(line));
        int[] xy = new int[2];
        tipView.getLocationInWindow(xy);
        float x = xy[0] + tipView.getTotalPaddingLeft() + (words.getPrimaryHorizontal(begin) + words.getPrimaryHorizontal(end)) / 2;
        float y = xy[1] + tipView.getTotalPaddingTop() + (words.getLineTop(line) + words.getLineBottom(line)) / 2f;
        long down = SystemClock.uptimeMillis();
        tipView.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        tipView.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发错了", User.read(screen, R.id.msg_input));
        device.disconnect();
    }
}
