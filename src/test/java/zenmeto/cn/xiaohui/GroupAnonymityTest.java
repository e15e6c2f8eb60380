package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;

/**
 * With 匿名聊天 on in the group, the "+" panel's 匿名 shows 取消匿名 and 匿名设置, and alice's message reaches bob
 * under her anonymous name. The chat, recreated by the system, sends her collected sticker under that name too.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAnonymityTest {
    @Test
    public void aliceTalksAnonymously() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        // The returned room address serves both as the chat screen's "username" extra and as the
        // room JID bob joins.
        String room = api.part(ImChatPart.class).room("project", "项目组", Api.USER1, Api.USER2);
        standin.ImGroupsContactsPart.Room group = api.part(standin.ImGroupsContactsPart.class).room("project");
        group.settings.put("3", "true"); // its owner switched 匿名聊天 on in the group's info
        // The sticker id 901 seeded here is the id the emoji database is polled for before the
        // screen is rebuilt.
        api.part(standin.ImGroupsContactsPart.class).collectedEmojis.put(Api.USER1, List.of(Map.of("id", 901, "remark", "发财", "url", "https://files.example/sticker/101.png")));
        AppStart.loggedInWithChat(api);
        // Bob joins and registers his listener before alice sends anything, so the queue receives
        // her first message.
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(room));
        muc.createOrJoin(Resourcepart.from(api.user(Api.USER2).imUser));
        // The queue is a blocking one, so the test thread can wait on it with a timeout while
        // messages arrive on the connection's own threads.
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        muc.addMessageListener(inbox::add);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class).putExtra("username", room).putExtra("conTitle", "项目组");
        ActivityController<ChatGroupActivity> opened = Robolectric.buildActivity(ChatGroupActivity.class, open).setup();
        ChatGroupActivity chat = opened.get();
        User.tap(chat, R.id.ivUserDefine);
        View panel = User.sees(chat, R.id.vp_customview);
        // The 匿名 label is found by its text, and the tappable view is the desktop_live child of
        // that label's parent.
        User.tap(((View) MessageForwardTest.shown(panel, chat.getString(R.string.user_im_open_anonymity)).getParent()).findViewById(R.id.desktop_live));
        // Seeing the cancel and settings labels in the panel proves the toggle took effect before
        // the message is sent.
        MessageForwardTest.shown(panel, chat.getString(R.string.user_im_cancel_anonymity));
        MessageForwardTest.shown(panel, chat.getString(R.string.user_im_anonymity_setting));
        MessageForwardTest.send(chat, "有个建议");
        // The poll waits up to 15 seconds and returns null on timeout, which the next assertion
        // reports.
        Message got = inbox.poll(15, TimeUnit.SECONDS);
        assertNotNull("bob got the message", got);
        // The app's payload travels in the xh-data element under jabber:client, and serialising it
        // lets the JSON be searched as text.
        String data = got.getExtension("xh-data", "jabber:client").toXML(null).toString();
        // The expected name comes from the server's anonyms entry for alice rather than a literal,
        // and the serialised payload doubles as the failure message.
        assertTrue(data, data.contains("\"anonymity_name\":\"" + group.anonyms.get(Api.USER1).get("anonymity_name") + "\""));

        // the chat, recreated by the system with her collected stickers open, sends one under her anonymous name too
        collectedStickers(chat);
        // The rebuild waits up to 10 seconds until record 901 exists in the emoji database and has
        // a local URL.
        LoginTest.waitFor(() -> EmojiDbUtil.getInstance().queryEmoji(901L) != null && EmojiDbUtil.getInstance().queryEmoji(901L).getLocalUrl() != null, 10000);
        Bundle state = new Bundle();
        // The bundle is filled before the lifecycle runs pause, stop and destroy, as the system
        // does when it reclaims the screen.
        opened.saveInstanceState(state).pause().stop().destroy();
        // A new activity built from the same intent with setup(state) stands for the system's
        // recreation.
        chat = Robolectric.buildActivity(ChatGroupActivity.class, open).setup(state).get();
        User.tap(collectedStickers(chat).getChildAt(1)); // the sticker
        got = inbox.poll(15, TimeUnit.SECONDS);
        assertNotNull("bob got the sticker", got);
        data = got.getExtension("xh-data", "jabber:client").toXML(null).toString();
        assertTrue(data, data.contains("\"anonymity_name\":\"" + group.anonyms.get(Api.USER1).get("anonymity_name") + "\""));
        bob.disconnect();
    }

    /** The emoji button's tab of the stickers she collected, shown with its one sticker. */
    private static RecyclerView collectedStickers(ChatGroupActivity chat) {
        // Tab index 1 is the collected-stickers tab; the tap goes to the custom view's parent, the
        // tab itself.
        User.tap(chat, R.id.ivEmoj);
        User.tap((View) ((TabLayout) chat.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().getParent());
        StickerTest.framesPass(chat.findViewById(R.id.emojiViewPager));
        // The tip must show a count of "1", matching the single seeded sticker.
        View tip = MessageForwardTest.shown(User.sees(chat, R.id.emojiViewPager), chat.getString(R.string.emoji_collect_tip_tx, "1"));
        // The list is found two levels above the tip text, in the same page.
        return ((View) tip.getParent().getParent()).findViewById(R.id.recycleView);
    }
}
