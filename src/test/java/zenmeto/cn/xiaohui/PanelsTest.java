package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.activity.AllCatalogsChameleonActivity;
import zenmeto.cn.xiaohui.activity.ChameleonStandAloneActivity;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.activity.UserDefineMenuActivity;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;

/**
 * H2 (issue 25): a server page (`/chameleon/layout?type=WORK`) shows its classified catalog (the most used entries and
 * "更多") and a flexible catalog, and its float window (`/style/extra?extra=float_window`) routes where the server says;
 * "更多" opens all catalogs, whose edit mode refuses a second often-used app past the panel's one-app limit. In a group
 * chat the "+" panel's 用户自定义 opens the menu editor: the chatlet added there is saved in the server's panel, and
 * reset drops her own panel on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    private static View shown(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        View[] v = {null};
        LoginTest.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            return (v[0] = CloudGroupTest.withText(root, text)) != null;
        }, 10000);
        assertNotNull("no \"" + text + "\" shown", v[0]);
        View target = v[0];
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        return target;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> entry(String title, int uses) {
        return m("pid", 300 + uses, "type", "", "title", title, "route", "/cloud/account", "int1", uses);
    }

    @Test
    public void catalogsFloatWindowAndTheChatMenuEditor() {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        Api.Company demo = api.user(Api.USER1).company;
        demo.panels.put("WORK", m("pid", 200, "type", "WORK", "title", "工作台", "properties", m(), "children", List.of(
                m("pid", 210, "type", "CLASSIFIED_CATELOG", "title", "应用", "properties", m("grid_module_row_number", "1", "grid_module_column_number", "2"),
                        "children", List.of(m("pid", 211, "type", "", "title", "办公", "children", List.of(entry("审批", 9), entry("报表", 3), entry("请示", 2))))),
                m("pid", 220, "type", "FLEXIBLE_CATALOG", "title", "常用", "int1", 4, "properties", m(),
                        "children", List.of(m("pid", 221, "type", "", "title", "人事", "children", List.of(entry("考勤", 1))))))));
        demo.panels.put("WORK/float_window", m("pid", 230, "type", "FLOAT_WINDOW", "title", "浮窗", "route", "/cloud/account",
                "image1", "https://chameleon.demo.example/float.png", "properties", m("float_window_show_close", "1")));
        String room = api.part(ImChatPart.class).room("project", "项目组", Api.USER1, Api.USER2);
        ImGroupsContactsPart chatlets = api.part(ImGroupsContactsPart.class);
        chatlets.chatlet(7, "请假", "https://h5.example/leave/apply", Api.USER1);
        chatlets.chatlet(8, "报销", "https://h5.example/expense", Api.USER1);
        chatlets.chatletPanels.get(Api.USER1).get(2).remove(Long.valueOf(8)); // offered, not in her panel
        AppStart.loggedInWithChat(api);
        AppStart.forgetStartedActivities();

        Activity page = open(ChameleonStandAloneActivity.class, CloudDesktopTest.route("/chameleon/layout", "type", "WORK"));
        shown(page, "审批");
        shown(page, "考勤");
        View floatImage = page.findViewById(R.id.ivImage);
        LoginTest.waitFor(floatImage::isShown, 10000);
        AppStart.forgetStartedActivities();
        tap(floatImage);
        assertEquals(CloudAccountStandAloneActivity.class.getName(), LoggedIn.nextIntent().getComponent().getClassName());

        tap(shown(page, "更多"));
        Activity all = open(AllCatalogsChameleonActivity.class, AppStart.started(AllCatalogsChameleonActivity.class));
        tap(all.findViewById(R.id.tvEdit));
        assertEquals("完成", ((TextView) all.findViewById(R.id.tvEdit)).getText().toString());
        tap(shown(all, "报表"));
        tap(shown(all, "请示"));
        assertEquals("最多设置1个应用", LoginTest.toastText());

        // the chat's function panel: 用户自定义 opens the editor
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class).putExtra("username", room).putExtra("conTitle", "项目组");
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
        AppStart.forgetStartedActivities();
        chat.findViewById(R.id.ivUserDefine).performClick();
        View panel = chat.findViewById(R.id.vp_customview);
        View[] name = new View[1];
        LoginTest.waitFor(() -> {
            panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            panel.layout(0, 0, 1080, 600);
            return (name[0] = MessageForwardTest.bubble(panel, chat.getString(R.string.user_im_user_defined))) != null;
        }, 5000);
        assertNotNull("the panel offers the menu editor", name[0]);
        ((View) name[0].getParent()).findViewById(R.id.desktop_live).performClick();
        Intent editorIntent = AppStart.started(UserDefineMenuActivity.class);
        Activity editor = open(UserDefineMenuActivity.class, editorIntent);
        tap(shown(editor, "报销"));
        tap(editor.findViewById(R.id.tvSubAction));
        LoginTest.waitFor(editor::isFinishing, 10000);
        assertEquals(List.of(7L, 8L), chatlets.chatletPanels.get(Api.USER1).get(2));

        Activity again = open(UserDefineMenuActivity.class, editorIntent);
        tap(again.findViewById(R.id.tvReset));
        LoginTest.waitFor(again::isFinishing, 10000);
        assertFalse(chatlets.chatletPanels.get(Api.USER1).containsKey(2));
    }
}
