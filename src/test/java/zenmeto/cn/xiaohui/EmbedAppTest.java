package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.activity.UserDefineMenuActivity;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.EmbedAppChatActivity;
import zenmeto.cn.xiaohui.im.EmbedChatkitViewBean;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.softembed.SoftEmbedAppSettingActivity;

/**
 * The company's embedded app: its desktop agent's code (T=30), scanned from Mine's scan icon, asks first
 * (cancelled: nothing is bound), then binds its account to alice, and the app reloads her embedded apps from the chat
 * server; the app's chat (as its conversation opens it) shows the app's menu, "+" opens its function panel,
 * whose editor puts the app's menu 待办 in the panel (a chat with Bob keeps its kits, and its editor's save keeps 待办), where a tap on its icon opens its page, and its settings link opens the account page, whose unbind, confirmed, removes the binding on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbedAppTest {
    private static void answer(int button) {
        AlertDialog[] d = {null};
        LoginTest.waitFor(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing(), 10000);
        assertTrue(d[0].isShowing());
        User.tap(d[0].getButton(button));
        ShadowAlertDialog.reset();
    }

    @Test
    public void bindChatAndUnbindAnEmbeddedApp() {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        ImChatPart im = api.part(ImChatPart.class);
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2); // she can chat with Bob
        MainActivity main = AppStart.loggedInWithChat(api); // the company offers the desktop agent's app OA助手

        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = (ScanActivity) User.open(LoggedIn.mineTab(main).getView().findViewById(R.id.ivQrCode)); // Mine's scan icon
        LoggedIn.drain();
        scan.handleResult(new Result(im.hardEmbedCode(api.user(Api.USER1), "oa.alice", "oa-agent", "2.1"), null, null, BarcodeFormat.QR_CODE));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(im.userEmbedments.isEmpty());
        scan.handleResult(new Result(im.hardEmbedCode(api.user(Api.USER1), "oa.alice", "oa-agent", "2.1"), null, null, BarcodeFormat.QR_CODE));
        answer(DialogInterface.BUTTON_POSITIVE);
        String bound = RuntimeEnvironment.getApplication().getString(R.string.embedapp_bind_success);
        LoginTest.waitFor(() -> bound.equals(LoginTest.toastText()), 10000);
        assertEquals(bound, LoginTest.toastText());
        assertEquals(1, im.userEmbedments.size());
        String jid = im.userEmbedments.get(0).get("im_user_name") + "@im.example";
        String me = api.user(Api.USER1).imUser;
        LoginTest.waitFor(() -> EmbedAppService.getInstance().getEmbedmentInfo(me, jid) != null, 10000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), EmbedAppChatActivity.class).putExtra("username", jid).putExtra("conTitle", "OA助手");
        EmbedAppChatActivity chat = open(EmbedAppChatActivity.class, open);
        assertEquals("待办", ((EmbedChatkitViewBean) EmbedAppService.getInstance().getChatkits(EmbedAppService.getInstance().getEmbedmentInfo(me, jid)).get(0)).getName());
        User.tap(chat, R.id.ivUserDefine); // "+" opens the function panel under the input bar
        View panel = User.sees(chat, R.id.vp_customview);
        User.sees(chat, R.id.msg_input);
        // its editor offers the app's menus: 待办, added and saved, shows in the panel and opens its page
        AppStart.forgetStartedActivities();
        User.tap(((View) MessageForwardTest.shown(panel, chat.getString(R.string.user_im_user_defined)).getParent()).findViewById(R.id.desktop_live));
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        Activity editor = open(UserDefineMenuActivity.class, edit.intent);
        User.tapRow(editor.findViewById(R.id.rvBottom), "待办");
        User.tap(editor, R.id.tvSubAction);
        LoginTest.waitFor(editor::isFinishing, 10000);
        ImGroupsContactsPart chatlets = api.part(ImGroupsContactsPart.class);
        List<String> saved = new java.util.ArrayList<>(List.of("1")); // the 1:1 chats' kits, not offered there, keep their ids after it
        saved.addAll(chatlets.companyPanels.get(1));
        assertEquals("the menu's id in her 1:1 panel", saved, chatlets.panel(Api.USER1, 1));
        // her chat with Bob keeps its kits, and its editor's save keeps 待办 in the app's chat
        CoupleChatActivity bob = VideoPlayTest.chatWithBob();
        User.tap(bob, R.id.ivUserDefine);
        View bobPanel = User.sees(bob, R.id.vp_customview);
        MessageForwardTest.shown(bobPanel, "图片");
        User.tap(((View) MessageForwardTest.shown(User.lastPage(bobPanel), chat.getString(R.string.user_im_user_defined)).getParent()).findViewById(R.id.desktop_live));
        Activity bobEditor = open(UserDefineMenuActivity.class, AppStart.started(UserDefineMenuActivity.class));
        User.tap(bobEditor, R.id.tvSubAction);
        LoginTest.waitFor(bobEditor::isFinishing, 10000);
        Shadows.shadowOf(chat).receiveResult(edit.intent, Activity.RESULT_OK, null);
        ImageView todo = ((View) MessageForwardTest.shown(panel, "待办").getParent()).findViewById(R.id.desktop_live);
        LoginTest.waitFor(() -> todo.getDrawable() != null, 5000);
        assertNotNull("the menu's icon", todo.getDrawable());
        User.tap(todo);
        assertEquals("https://oa.example/todo", AppStart.started(CommonWebPageActivity.class).getStringExtra("url"));
        User.tap(chat, R.id.li_setting);
        Intent settings = CloudDesktopTest.next(chat);
        Activity account = open(SoftEmbedAppSettingActivity.class, settings);
        assertEquals("oa.alice", User.read(account, R.id.tv_name));
        User.tap(account, R.id.rl_unbindAccount);
        answer(DialogInterface.BUTTON_POSITIVE);
        LoginTest.waitFor(account::isFinishing, 10000);
        assertTrue(im.userEmbedments.isEmpty());
    }
}
