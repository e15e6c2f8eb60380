package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImEnginePart;
import standin.MailPart;
import standin.XmppServer;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.im.groupchat.discuss.CreateTopicActivity;
import zenmeto.cn.xiaohui.main.layoutmanager.LinearLayoutManagerWithScrollTop;

/**
 * The conversation list (ConversationFragment, hosted by ConversationActivity of route /im/conversation,
 * since Main's chat tab does not come up in this copy) shows bob's message with its unread count from the local
 * history, and a long press pins it: the server keeps the pin, the local conversation is marked top and the row moves
 * up; a list opened afresh shows the same from the local cache, and unpinning there drops the pin on both sides. The
 * list's mail row shows the newest mail of alice's mailbox from the mail gateway (sender and subject, under her address).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    /** Waits while the app's clock runs (the list updates on delayed handler messages). */
    static void runFor(BooleanSupplier done, long millis) {
        LoginTest.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        }, millis);
    }

    /** The row of the list that shows text, as the list drew it in its window (waited for while the list fills in). */
    static View row(RecyclerView list, String text, long millis) {
        View[] found = {null};
        runFor(() -> {
            try {
                found[0] = User.row(list, text);
            } catch (AssertionError notYet) {
                found[0] = null;
            }
            return found[0] != null;
        }, millis);
        assertNotNull("no row shows " + text, found[0]);
        return found[0];
    }

    @Test
    public void unreadMessageShowsAndPins() throws Exception {
        scrollOffsetCountsTheRowsAbove();
        Api api = AppServer.start().api;
        XmppServer.start(api);
        AppStart.loggedInWithChat(api);
        // alice's mailbox, kept by the mail gateway, holds bob's mail: the list's mail row shows the newest one
        GreenMail mail = new GreenMail(new ServerSetup[]{new ServerSetup(143, AppServer.local().getHostAddress(), "imap"),
                new ServerSetup(25, AppServer.local().getHostAddress(), "smtp")});
        mail.start();
        try {
            mail.setUser(MailAccountTest.ALICE, MailAccountTest.ALICE, MailAccountTest.MAIL_PW);
            GreenMailUtil.sendTextEmail(MailAccountTest.ALICE, MailAccountTest.BOB, "季度报告", "报告见附件说明", mail.getSmtp().getServerSetup());
            api.part(MailPart.class).accounts.add(new HashMap<>(Map.of("id", "1", "imUserName", api.user(Api.USER1).imUser, "chatserverId", Api.SERVER_ID,
                    "mailAccount", MailAccountTest.ALICE, "receiveHost", AppServer.local().getHostAddress(), "receivePort", "143",
                    "receiveAccount", MailAccountTest.ALICE, "receivePassword", MailAccountTest.MAIL_PW, "defaultMailAccount", true)));
            unreadMessageShowsAndPins(api);
        } finally {
            mail.stop();
        }
    }

    /** The list's scroll offset (its scroll bar) counts the rows above the first one shown, also once laid out again while scrolled. */
    private static void scrollOffsetCountsTheRowsAbove() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManagerWithScrollTop(list.getContext()));
        int[] heights = {50, 200, 100, 100, 100, 100, 100, 100};
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[position]));
            }
            @Override public int getItemCount() { return heights.length; }
        });
        Runnable layout = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 300);
        };
        layout.run();
        list.scrollBy(0, 320); // rows 0 and 1 (250 px) above, 70 px of row 2 hidden
        list.getAdapter().notifyDataSetChanged(); // a row changes while the list is scrolled
        layout.run();
        assertEquals(320, list.computeVerticalScrollOffset());
    }

    private static void unreadMessageShowsAndPins(Api api) throws Exception {
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.conversation_list);
        String mailRow = MailAccountTest.BOB + "：季度报告";
        assertEquals(MailAccountTest.ALICE, User.read(row(list, mailRow, 15000).findViewById(R.id.conversation_name)));

        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        String aliceJid = api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN, bobJid = api.user(Api.USER2).imUser + "@" + XmppServer.DOMAIN;
        ChatManager.getInstanceFor(bob).chatWith(JidCreate.entityBareFrom(aliceJid)).send("Lunch at noon?");
        bob.disconnect();
        View item = row(list, "Lunch at noon?", 25000);
        assertEquals("1", User.read(item.findViewById(R.id.message_unread)));
        assertEquals(1, ConversationService.getInstance().getChatConversation(bobJid).getUnReadMsgCnt());

        User.longTap(item);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the long-press menu", pop);
        User.tap(pop.getContentView().findViewById(R.id.tv_setTop));
        runFor(() -> ConversationService.getInstance().getChatConversation(bobJid).getTop(), 10000);
        assertEquals(List.of(api.user(Api.USER2).imUser), api.part(ImEnginePart.class).pinned(Api.USER1));
        assertTrue("pinned locally", ConversationService.getInstance().getChatConversation(bobJid).getTop());
        int topColor = screen.getColor(R.color.colorTopBackground);
        runFor(() -> row(list, "Lunch at noon?", 1000).getBackground() instanceof ColorDrawable, 3000);
        assertEquals("the row shows as pinned", topColor, ((ColorDrawable) row(list, "Lunch at noon?", 1000).getBackground()).getColor());
        assertEquals("first under the search header", 1, list.getChildAdapterPosition(row(list, "Lunch at noon?", 1000)));

        // a fresh list (the app reopened) comes from the local cache: bob's row, still pinned and unread
        RecyclerView again = Robolectric.buildActivity(ConversationActivity.class).setup().get().findViewById(R.id.conversation_list);
        View cached = row(again, "Lunch at noon?", 5000);
        assertEquals("1", User.read(cached.findViewById(R.id.message_unread)));
        assertEquals(topColor, ((ColorDrawable) cached.getBackground()).getColor());

        // and unpinning through the same menu drops the pin on the server and here
        User.longTap(cached);
        User.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancelTop));
        runFor(() -> !ConversationService.getInstance().getChatConversation(bobJid).getTop(), 10000);
        assertEquals(List.of(), api.part(ImEnginePart.class).pinned(Api.USER1));
        assertTrue("unpinned locally", !ConversationService.getInstance().getChatConversation(bobJid).getTop());

        // the chat server's read state from alice's other device: its first dialogue's last message is not
        // stored here, and bob's, read up to his message, leaves his row with no unread message
        ChatHistory lunch = ConversationService.getInstance().getChatConversation(bobJid).getChatHistory();
        long now = System.currentTimeMillis();
        Message read = new Message(JidCreate.entityBareFrom(aliceJid), Message.Type.headline);
        read.addExtension(new DataExtension("{\"type\":\"dialogue_read_ack\",\"data-type\":\"dialogue_read_ack\",\"datax\":["
                + "{\"dialogueId\":\"" + api.user(Api.USER3).imUser + "\",\"type\":\"chat\",\"lastMsgid\":\"elsewhere-1\",\"lastMsgtime\":" + now + "},"
                + "{\"dialogueId\":\"" + api.user(Api.USER2).imUser + "\",\"type\":\"chat\",\"lastMsgid\":\"" + lunch.getStanzaId()
                + "\",\"lastMsgtime\":" + lunch.getCreateTime().getTime() + "}]}", XmppServer.DOMAIN, api.user(Api.USER2).imUser, "",
                api.user(Api.USER2).imUser, 0L, "", null, false));
        XMPPTCPConnection push = AppStart.device(api.user(Api.USER2)); // the stand-in has no push of its own: a headline routed to alice
        push.sendStanza(read);
        runFor(() -> ConversationService.getInstance().getChatConversation(bobJid).getUnReadMsgCnt() == 0, 10000);
        push.disconnect();
        assertEquals("bob's message reads as read", 0, ConversationService.getInstance().getChatConversation(bobJid).getUnReadMsgCnt());

        // the assistant's tip (小慧助手): a tap on its 群聊 link opens the group's creation
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        User.tapRow(again, screen.getString(R.string.user_im_robot_title));
        Intent open = LoginTest.nextStarted(5000);
        android.app.Activity chat = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(android.app.Activity.class), open).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chat_msg_list);
        TextView[] bubble = {null}; // the tip's words, with the link 群聊
        runFor(() -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                TextView t = messages.getChildAt(i).findViewById(R.id.left_msg);
                if (t != null && t.getText().toString().contains(" 群聊")) bubble[0] = t;
            }
            return bubble[0] != null;
        }, 10000);
        TextView tip = User.sees(bubble[0]);
        android.text.Spanned words = (android.text.Spanned) tip.getText(); // the host's text has no widths to aim a finger at: the link's own click
        int begin = words.toString().indexOf(" 群聊") + 1;
        words.getSpans(begin, begin + 2, android.text.style.ClickableSpan.class)[0].onClick(tip);
        assertEquals(CreateTopicActivity.class.getName(), AppStart.started(CreateTopicActivity.class).getComponent().getClassName());
    }
}
