package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.chatlet.ChatletJsObject;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * The chat server lists the company's chatlets and its group chats' panel (`/business/user/chatlet/list2`,
 * loaded after login); in the group chat, opened from 通讯录's 群聊列表, the "+" panel shows the company's 请假 chatlet and tapping it starts the app's H5 page
 * (`/h5/webview`) at the chatlet's URL with her token, IM name and the group. The H5 page's content (and the complex
 * chatlets' WebView popups) can't render on this host: the test checks the page's URL and calls its bridge as the page
 * would, whose web link opens the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatletTest {
    @Test
    public void aChatletOfTheGroupPanelOpensItsPage() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        String room = api.part(ImChatPart.class).room("project", "项目组", Api.USER1, Api.USER2);
        MainActivity main = AppStart.loggedInWithChat(api);
        String token = UserService.getInstance().getCurrentUserToken();
        Map<String, String> list = FriendsTest.last(api, "/business/user/chatlet/list2"); // the new list, with her panel
        assertEquals(token, list.get("token"));
        assertEquals("1", list.get("field"));

        ChatGroupActivity chat = group(main, "项目组");
        AppStart.forgetStartedActivities();
        User.tap(chat, R.id.ivUserDefine);
        TextView name = MessageForwardTest.shown(User.lastPage(chat.findViewById(R.id.vp_customview)), "请假");
        User.tap(((View) name.getParent()).findViewById(R.id.desktop_live));
        Intent page = AppStart.started(CommonWebPageActivity.class);
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("https://h5.example/leave/apply?"));
        assertTrue(url, url.contains("token=" + token) && url.contains("im_user_name=" + api.user(Api.USER1).imUser) && url.endsWith("target_im_room=project"));
        assertTrue(page.getBooleanExtra("isSimpleChatlet", false));

        // the chatlet page's bridge opens an ordinary web link in the browser
        Activity web = Robolectric.buildActivity(CommonWebPageActivity.class, page).setup().get();
        ChatletJsObject bridge = (ChatletJsObject) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("$xiaohui");
        AppStart.forgetStartedActivities();
        bridge.navigate("https://h5.example/leave/rules");
        assertEquals("https://h5.example/leave/rules", LoginTest.nextStarted(5000).getDataString());
    }

    /** A group she created, opened as a user does: 通讯录 → ⋯ → 群聊列表 → its row. */
    static ChatGroupActivity group(MainActivity main, String name) {
        Activity groups = LoggedIn.start(AllForOneTest.directoryEntry(main, main.getString(R.string.user_im_group_chat_list)));
        LoginTest.waitFor(() -> ((RecyclerView) groups.findViewById(R.id.rvFgImGroupMine)).getChildCount() > 0, 10000);
        User.tapRow(groups.findViewById(R.id.rvFgImGroupMine), name);
        return (ChatGroupActivity) LoggedIn.start(LoggedIn.nextIntent());
    }
}
