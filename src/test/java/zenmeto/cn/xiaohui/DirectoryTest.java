package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.ShellPart;
import zenmeto.cn.xiaohui.calling.activity.AudioCallActivity;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.com.xhbizlib.model.call.CallExtra;

/**
 * Alice opens the company directory (/enterprise/contact), walks from the company into a department,
 * opens bob's detail (asked from the server, his card shown), and finds him by the search box (an unknown name shows
 * the empty view); before she has friends, the search finds the assistant. Carol's page's 发消息 opens a chat
 * whose message reaches Carol's device. A route to bob's info followed with no screen given opens his chat.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    @Test
    public void aliceBrowsesTheTreeOpensBobAndFindsHim() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        AppStart.loggedInWithChat(api);
        // with no friends yet, the directory's search finds the assistant
        Activity early = FriendsTest.open(FriendsTest.route("/enterprise/contact")).get();
        LoginTest.waitFor(() -> false, 3000); // the page loads the contact list
        String assistant = early.getString(R.string.user_im_robot_title);
        User.row(search(early, assistant), assistant);
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer

        Activity directory = FriendsTest.open(FriendsTest.route("/enterprise/contact")).get();
        RecyclerView tree = directory.findViewById(R.id.rvEnterprise);
        // the list's header; the list's own path row (item_department_path) has the same id
        TextView path = ((View) tree.getParent()).findViewById(R.id.tvEnterprisePath);
        LoginTest.waitFor(() -> path.getText().toString().equals(Api.COMPANY + "（3）"), 10000);
        assertEquals("requests: " + api.requests, Api.COMPANY + "（3）", User.read(path));

        User.tapRow(tree, "市场部");
        assertEquals(Api.COMPANY + " > 市场部（2）", User.read(path));
        User.tapRow(tree, "Bob");
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(directory, EnterpriseContactDetailActivity.class)) != null, 10000);
        assertNotNull("bob's detail opens", next[0]);
        ContactDetailBean bob = (ContactDetailBean) next[0].getSerializableExtra("bu");
        assertEquals("Bob", bob.getNickname());
        assertEquals(Api.USER2, bob.getImUserName());
        assertEquals(Api.USER2, FriendsTest.last(api, "/business/user/getuser").get("im_user_name"));
        Activity detail = FriendsTest.open(next[0]).get(); // its card comes from the user part's server side: bob's, not alice's
        LoginTest.waitFor(() -> api.part(ShellPart.class).cards.containsKey(Api.USER2), 10000);
        String bobsCode = String.valueOf(api.part(ShellPart.class).cards.get(Api.USER2).get("qrcode_url")).replace("https://files.example", "");
        LoginTest.waitFor(() -> api.requests.toString().contains(bobsCode), 10000); // the screen loads his card's QR code
        assertTrue(api.requests.toString().contains(bobsCode));
        assertEquals("Bob", User.read(detail.findViewById(R.id.vPersonalCard).findViewById(R.id.tvName)));
        assertTrue(FriendsTest.last(api, "/business/user/card/get").containsValue(Api.USER2));
        assertEquals(detail.getString(R.string.contacts_send_msg), User.read(detail, R.id.tvSendMsg)); // the company grants the directory: not blocked
        assertEquals("语音通话", User.read(detail, R.id.tvBtnAudioCall)); // the company has calls
        assertEquals("视频通话", User.read(detail, R.id.tvBtnVideoCall));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // she allows the microphone
        User.tap(detail, R.id.tvBtnAudioCall);
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(detail, AudioCallActivity.class)) != null, 5000);
        CallExtra call = (CallExtra) next[0].getSerializableExtra("call_extra"); // the call screen opens for a voice call to bob
        assertTrue(call.isAudio() && call.isHost() && Api.USER2.equals(call.getTargetUserName()));

        // Carol's page's 发消息 opens a chat alice can write in; Carol's device receives it (a colleague, not a friend)
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        ChatManager.getInstanceFor(AppStart.device(api.user(Api.USER3))).addIncomingListener((from, message, chat) -> inbox.add(message));
        User.tapRow(tree, "Carol");
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(directory, EnterpriseContactDetailActivity.class)) != null, 10000);
        Activity page = FriendsTest.open(next[0]).get();
        User.tap(page, R.id.tvSendMsg);
        Activity chat = FriendsTest.open(FriendsTest.started(page, CoupleChatActivity.class)).get();
        LoginTest.waitFor(() -> chat.findViewById(R.id.send_btn).isEnabled(), 10000); // a colleague, among her contacts under her address
        MessageForwardTest.send(chat, "Carol，下午开会");
        LoginTest.waitFor(() -> !inbox.isEmpty(), 15000);
        assertEquals("Carol，下午开会", inbox.isEmpty() ? null : inbox.poll().getBody());

        User.row(search(directory, "bob"), "Bob");
        search(directory, "nobody");
        LoginTest.waitFor(() -> directory.findViewById(R.id.tvEmptyData).getVisibility() == View.VISIBLE, 10000);
        assertEquals(directory.getString(R.string.contacts_search_empty), User.read(directory, R.id.tvEmptyData));
        assertFalse(directory.findViewById(R.id.rvSearchResult).isShown());

        // a route to bob's info followed with no screen given (as a page's link is) opens his chat
        AppStart.forgetStartedActivities();
        ARouter.getInstance().build(Uri.parse("xiaohui://schemas.zenmeto.cn/command/show_user_info?imUserName=" + Api.USER2)).navigation();
        assertEquals(Api.USER2 + "@im.example", AppStart.started(CoupleChatActivity.class).getStringExtra("username"));
    }

    /** Types into the directory's search box; the list of results, once the box has searched (300 ms after the last key). */
    private static RecyclerView search(Activity directory, String text) {
        User.type(directory, R.id.etSearchInput, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        LoginTest.waitFor(() -> directory.findViewById(R.id.rvSearchResult) != null
                && (((RecyclerView) directory.findViewById(R.id.rvSearchResult)).getAdapter().getItemCount() > 0
                || directory.findViewById(R.id.tvEmptyData).getVisibility() == View.VISIBLE), 10000);
        return directory.findViewById(R.id.rvSearchResult);
    }
}
