package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.business.search.MainChatHistorySearchFragment;
import zenmeto.cn.xiaohui.business.search.MainGroupSearchFragment;
import zenmeto.cn.xiaohui.business.search.MainSearchActivity;
import zenmeto.cn.xiaohui.business.conversation.view.SearchHeaderView;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SearchActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.groupseach.SearchFileRecordFragment;
import zenmeto.cn.xiaohui.im.groupseach.SearchGroupRecordActivity;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * Global search from the conversation list's search bar: a message text finds the group chat it was
 * said in (chat-history tab, through the app's full-text index), and part of a group's name finds the group; the
 * group's own record search, opened on its files tab as the group info screen does, lists a file bob shared (with a
 * picture and a video, whose pictures his app uploaded first). The picture and video tabs and cards are not covered.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** The result list of the search tab (a fragment of the screen), as the screen shows it. */
    static RecyclerView results(FragmentActivity search, Class<? extends Fragment> tab) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return findList(f.getView());
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The row of the list that shows text, waited for while the search answers. */
    static View row(RecyclerView list, String text) {
        View[] found = {null};
        ConversationListTest.runFor(() -> {
            try {
                found[0] = User.row(list, text);
            } catch (AssertionError notYet) {
                found[0] = null;
            }
            return found[0] != null;
        }, 10000);
        assertNotNull("no row shows " + text, found[0]);
        return found[0];
    }

    @Test
    public void findsGroupAndMessage() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        String room = api.part(ImChatPart.class).room("budget", "预算小组", Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatRoomEntity(room) != null, 10000);
        // the chat search lists each colleague a typed part of a name finds (the directory is kept once opened)
        FriendsTest.open(FriendsTest.route("/enterprise/contact"));
        LoginTest.waitFor(() -> EnterpriseContactService.getInstance().getEnterpriseContactDataFromDao() != null, 10000);
        SearchActivity chatSearch = Robolectric.buildActivity(SearchActivity.class).setup().get();
        User.type(chatSearch, R.id.et_keyword, "zz");
        User.sees(chatSearch.findViewById(R.id.tvEmpty));
        User.type(chatSearch, R.id.et_keyword, "o");
        row(chatSearch.findViewById(R.id.rv_contactlist), "Bob");
        row(chatSearch.findViewById(R.id.rv_contactlist), "Carol");
        String[] sent = new String[1];
        new GroupMessageService(room, 0L, "预算小组").sendTextMessageWithCensor("Quarterly forecast due Friday", new HashMap<>(), new JSONObject(),
                (code, message) -> sent[0] = code == 0 ? message.getMessageId() : null);
        LoginTest.waitFor(() -> sent[0] != null, 15000);
        assertNotNull("sent to the group", sent[0]);
        LoginTest.sleep(500); // the search index is written on the IO pool after the history row

        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView conversations = list.findViewById(R.id.conversation_list);
        LoginTest.waitFor(() -> conversations.getChildCount() > 0, 5000);
        assertTrue(conversations.getChildAt(0) instanceof SearchHeaderView);
        User.tap(conversations.getChildAt(0).findViewById(R.id.tv_search));
        Intent next;
        do { next = shadowOf(list).getNextStartedActivity(); } while (next != null && !next.getComponent().getClassName().equals(MainSearchActivity.class.getName()));
        assertNotNull("the search screen opened", next);
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class, next).setup().get();
        TabLayout tabs = search.findViewById(R.id.tabSearchLayout);
        User.type(search, R.id.etSearchInput, "forecast");
        User.tap(tabs.getTabAt(2).view); // 聊天记录
        row(results(search, MainChatHistorySearchFragment.class), "预算小组");
        User.type(search, R.id.etSearchInput, "预算");
        User.tap(tabs.getTabAt(1).view); // 群组
        RecyclerView groups = results(search, MainGroupSearchFragment.class);
        row(groups, "预算小组");
        assertEquals("only the group matches", 1, groups.getAdapter().getItemCount());

        // bob shares a file, a picture and a video in the group; the group's record search (files tab) lists the file
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(room));
        muc.join(Resourcepart.from(api.user(Api.USER2).imUser));
        String files = "https://chat." + Api.DOMAIN + ".example/chat/file/down/";
        ByteArrayOutputStream jpg = new ByteArrayOutputStream(); // bob's pictures, uploaded to the chat server before he shares them
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        for (String name : new String[]{"t.jpg", "o.jpg", "demo.jpg"}) api.part(ImChatPart.class).chatFiles.put(files + name, jpg.toByteArray());
        String[] last = new String[1];
        for (String[] m : new String[][]{{"file", "\"file_name\":\"budget.xlsx\",\"file_size\":4096,\"file_url\":\"" + files + "budget.xlsx\""},
                {"image", "\"thumb_url\":\"" + files + "t.jpg\",\"original_url\":\"" + files + "o.jpg\",\"original_size\":1000"},
                {"video", "\"video_name\":\"demo.mp4\",\"video_url\":\"" + files + "demo.mp4\",\"photo_url\":\"" + files + "demo.jpg\",\"width\":320,\"height\":240"}}) {
            Message msg = muc.createMessage();
            msg.setBody("[" + m[0] + "]");
            msg.addExtension(new DataExtension("{\"type\":\"" + m[0] + "\",\"data-type\":\"" + m[0] + "\",\"create_time\":" + System.currentTimeMillis()
                    + ",\"data\":{" + m[1] + "}}", XmppServer.DOMAIN, api.user(Api.USER2).imUser, "", api.user(Api.USER2).imUser, 0L, "Bob", null, false));
            muc.sendMessage(msg);
            last[0] = msg.getStanzaId();
        }
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatHistoryByMessageId(last[0]) != null, 10000);
        bob.disconnect();
        Intent records = new Intent(list, SearchGroupRecordActivity.class).putExtra("target", room).putExtra("subjectId", 0L)
                .putExtra("conversationName", "预算小组").putExtra("TYPE_INDEX", 1); // as the group info screen opens its file search
        SearchGroupRecordActivity found = Robolectric.buildActivity(SearchGroupRecordActivity.class, records).setup().get();
        row(results(found, SearchFileRecordFragment.class), "budget.xlsx");
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }
}
