package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import zenmeto.cn.xiaohui.im.contacts.IMContactsActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactsFragment;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendActivity;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * Erin, on her company's public chat server (her contacts are her friends alone), opens her
 * contacts from Mine's 通讯录 (her friend frank listed), finds bob by account and sends him a request (a blank search is refused first), opens bob's request
 * from the new-friend screen and answers it through its reply dialog (the server keeps the words), accepts the request bob
 * had sent her, and bob then shows in her friend list; his page opens from there and its "send message" opens
 * the chat with him.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Test
    public void erinAddsBobAndAcceptsHisRequest() {
        Api api = AppServer.start().api;
        ImGroupsContactsPart server = api.part(ImGroupsContactsPart.class);
        server.invite(Api.USER2, Api.USER4, "我是Bob");
        View mine = LoggedIn.mineTab(LoggedIn.main(api, Api.USER4, Api.PASSWORD4)).getView();
        LoggedIn.drain();
        User.tapTitled(mine, "通讯录");
        ActivityController<Activity> contacts = open(LoggedIn.nextIntent());
        Activity list = contacts.get();
        assertTrue(list instanceof IMContactsActivity);
        LoginTest.waitFor(() -> "1".contentEquals(((TextView) list.findViewById(R.id.being_invited_badge)).getText()), 10000);
        assertEquals("1", User.read(list, R.id.being_invited_badge));
        RecyclerView friends = list.findViewById(R.id.rv_memberList);
        User.row(friends, "Frank"); // her friend, no colleague
        api.user(Api.USER5).nick = "【外包】Frank"; // he renames himself (her 通讯录 tab lists him at the end)

        // add a friend: a blank search is refused, "bob" finds him, the application goes to the server
        Activity add = User.open(list, R.id.toolbar_add_friend);
        User.tap(add, R.id.search);
        assertEquals(add.getString(R.string.search_accountname_notnull), LoginTest.toastText());
        User.type(add, R.id.search_edit, Api.USER2);
        LoginTest.sleep(1100); // the search button takes one click per second
        User.tap(add, R.id.search);
        RecyclerView found = add.findViewById(R.id.im_contact_list);
        LoginTest.waitFor(() -> found.getAdapter().getItemCount() == 1, 10000);
        Activity apply = User.open(User.row(found, "Bob").findViewById(R.id.add_friend_btn));
        LoginTest.waitFor(() -> "Bob".contentEquals(((EditText) apply.findViewById(R.id.etRemark)).getText()), 10000);
        User.tap(apply, R.id.sendApplyBtn);
        LoginTest.waitFor(apply::isFinishing, 10000);
        assertEquals(apply.getString(R.string.user_im_send_apply_successful), LoginTest.toastText());
        Map<String, String> sent = last(api, "/business/user/friend/invite");
        assertEquals(Api.USER2, sent.get("name"));
        assertEquals("Bob", sent.get("remarkName"));

        // bob's request: shown on the new-friend screen under the received ones; agreeing makes them friends
        Activity requests = User.open(list, R.id.new_friend_row);
        assertTrue(requests instanceof NewFriendActivity);
        RecyclerView requestList = requests.findViewById(R.id.new_friend_list);
        LoginTest.waitFor(() -> requestList.getAdapter().getItemCount() == 5, 10000); // sent: title + frank + bob; received: title + bob
        View receivedTitle = User.row(requestList, requests.getString(R.string.user_im_recevice_add_friend_apply));
        View received = User.sees(requestList.findViewHolderForAdapterPosition(requestList.getChildAdapterPosition(receivedTitle) + 1).itemView);
        assertEquals("Bob", User.read(received.findViewById(R.id.new_friend__listitem_name)));

        // his row opens his card with the request's words, agree and deny; the reply link's dialog sends her answer
        Activity card = User.open(received);
        assertTrue(card instanceof ImContactInfoActivity);
        User.sees(card, R.id.tvFriendInvitationAgree);
        User.sees(card, R.id.tvFriendInvitationDeny);
        android.view.ViewGroup words = card.findViewById(R.id.rvFriendInvitationMsg);
        LoginTest.waitFor(() -> words.getChildCount() == 3, 10000); // his remark, hers (on the request she just sent) and the reply link
        words.requestRectangleOnScreen(new android.graphics.Rect(0, 0, words.getWidth(), words.getHeight()), true);
        assertEquals("Bob : 我是Bob", User.read(words.getChildAt(0).findViewById(R.id.tvContent)));
        assertEquals("Erin : " + sent.get("remark"), User.read(words.getChildAt(1).findViewById(R.id.tvContent)));
        User.tap(words.getChildAt(2).findViewById(R.id.tvContent));
        View reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        User.type(reply.findViewById(R.id.etReply), "你好Bob，我是Erin");
        User.tap(reply.findViewById(R.id.tvConfirm));
        LoginTest.waitFor(() -> words.getChildCount() == 4, 10000); // the words, read again from the server
        assertEquals(java.util.List.of("Bob: 我是Bob", "Erin: " + sent.get("remark"), "Erin: 你好Bob，我是Erin"), server.appeals(Api.USER2, Api.USER4));
        assertEquals("Erin : 你好Bob，我是Erin", User.read(words.getChildAt(2).findViewById(R.id.tvContent)));
        User.tap(card, R.id.ivBack);
        LoginTest.waitFor(card::isFinishing, 5000);
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer (the card read the friend list)

        User.tap(received.findViewById(R.id.agree_new_friend));
        LoginTest.waitFor(() -> requests.getString(R.string.contact_add_friend_successful).equals(LoginTest.toastText()), 10000);
        assertTrue(server.friends(Api.USER4, Api.USER2));

        contacts.pause().stop().restart().start().resume(); // back on the list: it reloads
        LoginTest.waitFor(() -> friends.getAdapter().getItemCount() == 3, 10000); // bob, frank and the assistant
        View bobFriend = User.row(friends, "Bob");

        // his page opens (his avatar is the server's picture) and "send message" opens the chat with him
        AppStart.forgetStartedActivities();
        User.tap(bobFriend);
        Activity page = open(AppStart.started(ImContactInfoActivity.class)).get();
        LoginTest.waitFor(() -> page.findViewById(R.id.tvSendMsg).getVisibility() == View.VISIBLE, 10000);
        User.tap(page, R.id.tvSendMsg);
        assertEquals(api.user(Api.USER2).imUser + "@" + standin.XmppServer.DOMAIN, AppStart.started(zenmeto.cn.xiaohui.im.CoupleChatActivity.class).getStringExtra("username"));

        // 删除好友 asks first; its 确定 ends the friendship on the server and closes his page
        User.tap(page, R.id.tvDeleteContact);
        LoginTest.waitFor(() -> LoggedIn.fragment((androidx.fragment.app.FragmentActivity) page, com.lanvalor.xhcommonlib.widget.dialog.CommonIOSConfirmDialog.class) != null, 5000);
        android.app.Dialog confirm = LoggedIn.fragment((androidx.fragment.app.FragmentActivity) page, com.lanvalor.xhcommonlib.widget.dialog.CommonIOSConfirmDialog.class).getDialog();
        assertEquals(page.getString(R.string.user_im_delete_contact_confirm), User.read(confirm.findViewById(R.id.tvDialogContent)));
        User.tap(confirm, R.id.tvDialogPositive);
        LoginTest.waitFor(page::isFinishing, 10000);
        assertFalse(server.friends(Api.USER4, Api.USER2));

        // her 通讯录 tab sorts and lists frank, whose name holds characters without a pinyin reading
        MainActivity main = (MainActivity) mine.getContext();
        LoggedIn.tapTab(main, 1);
        ImContactsFragment[] tab = new ImContactsFragment[1];
        LoginTest.waitFor(() -> (tab[0] = LoggedIn.fragment(main, ImContactsFragment.class)) != null && tab[0].isResumed(), 10000);
        User.row(tab[0].getView().findViewById(R.id.rv_memberList), "【外包】Frank");
    }

    /** Logs alice in as the login screen does. */
    static void login(Api api) {
        assertNotNull("requests: " + api.requests, AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
    }

    /** The intent ARouter builds for a route (its group tables name the activity). */
    static Intent route(String path) {
        Postcard card = ARouter.getInstance().build(path);
        LogisticsCenter.completion(card);
        return new Intent(RuntimeEnvironment.getApplication(), card.getDestination()).putExtras(card.getExtras());
    }

    /** Starts the activity an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> open(Intent intent) {
        assertNotNull("no activity started", intent);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last activity of this type started (from any screen), or null. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) if (i.getComponent().getClassName().equals(type.getName())) found = i;
        return found;
    }

    /** The parameters of the last request to a path. */
    static Map<String, String> last(Api api, String path) {
        Map<String, String> found = null;
        for (Map<String, String> r : api.requests) if (r.get("").endsWith(path)) found = r;
        assertNotNull("no request to " + path, found);
        return found;
    }
}
