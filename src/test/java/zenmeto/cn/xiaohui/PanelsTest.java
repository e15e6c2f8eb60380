package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.activity.AllCatalogsChameleonActivity;
import zenmeto.cn.xiaohui.activity.UserDefineMenuActivity;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;

/**
 * The company's 应用 page (`/chameleon/layout?type=WORK`, opened from the slide menu's 应用) shows its classified catalog (the most used entries
 * and "更多"), a flexible catalog, a header and a text module with the server's margins and paddings, a grid slide, and
 * two video modules with their descriptions; its float window (`/style/extra?extra=float_window`) routes where the
 * server says; "更多" opens all catalogs, whose edit mode refuses a second often-used app past the panel's one-app limit. In a group
 * chat the "+" panel's 用户自定义 opens the menu editor: the chatlet added there (offered once) is saved in the server's panel, and
 * reset drops her own panel on the server. The group chat opens from 通讯录's 群聊列表.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    /** Taps what shows this text in the view (its nearest clickable ancestor), as a user taps an entry. */
    private static void tapText(View in, String text) {
        View[] v = {null};
        LoginTest.waitFor(() -> (v[0] = CloudGroupTest.withText(in, text)) != null, 10000);
        assertNotNull("no \"" + text + "\" shown", v[0]);
        View target = v[0];
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        User.tap(target);
    }

    @Test
    public void catalogsFloatWindowAndTheChatMenuEditor() {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        String room = api.part(ImChatPart.class).room("project", "项目组", Api.USER1, Api.USER2);
        ImGroupsContactsPart chatlets = api.part(ImGroupsContactsPart.class); // the company offers 报销, not in its group chats' panel
        zenmeto.cn.xiaohui.main.MainActivity main = AppStart.loggedInWithChat(api);
        AppStart.forgetStartedActivities();

        Activity page = LoggedIn.slideMenu(main, "应用");
        RecyclerView modules = page.findViewById(R.id.rvList);
        User.row(modules, "新成员申请");
        User.row(modules, "考勤打卡");
        User.row(modules, "园区服务"); // the header and the text module, laid out with the server's margins and paddings
        User.row(modules, "本周五下午停电检修");
        User.row(modules, "个性皮肤"); // the grid slide's page
        assertEquals("园区宣传片", User.read(User.row(modules, "园区宣传片").findViewById(R.id.tvDescription)));
        assertEquals("年会回顾", User.read(User.row(modules, "年会回顾").findViewById(R.id.tvDescription)));
        View floatImage = page.findViewById(R.id.ivImage);
        LoginTest.waitFor(floatImage::isShown, 10000);
        AppStart.forgetStartedActivities();
        User.tap(floatImage);
        assertEquals(CreateVideoMeetingActivity.class.getName(), LoggedIn.nextIntent().getComponent().getClassName());

        tapText(User.row(modules, "更多"), "更多");
        Activity all = open(AllCatalogsChameleonActivity.class, AppStart.started(AllCatalogsChameleonActivity.class));
        RecyclerView catalogs = all.findViewById(R.id.rvList);
        User.tap(all, R.id.tvEdit);
        assertEquals("完成", User.read(all, R.id.tvEdit));
        tapText(User.row(catalogs, "视频会议"), "视频会议");
        tapText(User.row(catalogs, "我的统计"), "我的统计");
        assertEquals("最多设置1个应用", LoginTest.toastText());

        // the chat's function panel: 用户自定义 opens the editor
        main.closeSlideMenu(); // back on Main, she slides the menu shut
        StickerTest.framesPass(main.getWindow().getDecorView());
        ChatGroupActivity chat = ChatletTest.group(main, "项目组");
        AppStart.forgetStartedActivities();
        User.tap(chat, R.id.ivUserDefine);
        View panel = User.lastPage(chat.findViewById(R.id.vp_customview));
        View[] name = new View[1];
        LoginTest.waitFor(() -> (name[0] = CloudGroupTest.withText(panel, chat.getString(R.string.user_im_user_defined))) != null, 5000);
        assertNotNull("the panel offers the menu editor", name[0]);
        User.tap(((View) name[0].getParent()).findViewById(R.id.desktop_live));
        Intent editorIntent = AppStart.started(UserDefineMenuActivity.class);
        Activity editor = open(UserDefineMenuActivity.class, editorIntent);
        RecyclerView offered = editor.findViewById(R.id.rvBottom);
        User.tapRow(offered, "报销");
        assertThrows(AssertionError.class, () -> User.row(offered, "报销")); // it was offered once
        User.tap(editor, R.id.tvSubAction);
        LoginTest.waitFor(editor::isFinishing, 10000);
        List<String> saved = new java.util.ArrayList<>(chatlets.companyPanels.get(2)); // the company's kits and 请假 keep their ids
        saved.add("8");
        assertEquals(saved, chatlets.chatletPanels.get(Api.USER1).get(2));

        Activity again = open(UserDefineMenuActivity.class, editorIntent);
        User.tap(again, R.id.tvReset);
        LoginTest.waitFor(again::isFinishing, 10000);
        assertFalse(chatlets.chatletPanels.get(Api.USER1).containsKey(2));
        assertEquals(chatlets.companyPanels.get(2), chatlets.panel(Api.USER1, 2)); // back to the company's panel
    }
}
