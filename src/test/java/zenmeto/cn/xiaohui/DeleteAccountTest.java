package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.user.UnResgistActivity;

/**
 * Settings > 注销账号 opens the page naming alice's account; 申请注销, confirmed, applies, and its button then logs
 * her out; logged in again, 注销账号 only tells her that the application is in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    @Test
    public void appliesAndLogsOut() {
        Api api = AppServer.start().api;
        XmppServer.start(api); // without the chat server the app's retried chat logins hold its IO threads
        AppStart.protocolAccepted();
        UpdateService.getInstance().cacheVerNum(); // the intro was passed on an earlier launch
        LoadingActivity loading = AppStart.launch(LoadingActivity.class);
        Activity settings = SettingsTest.settings(SettingsTest.logIn(loading, Api.USER1, Api.PASSWORD1));
        LoginTest.sleep(600); // the settings rows take one tap per 500 ms
        UnResgistActivity page = (UnResgistActivity) User.openTitled(settings.getWindow().getDecorView(), "注销账号");
        assertEquals("注销账号138****0001", User.read(page, R.id.unregister_tx_title));
        User.tap(page, R.id.btn); // 申请注销
        CommonConfirmDialog[] ask = new CommonConfirmDialog[1];
        LoginTest.waitFor(() -> (ask[0] = LoggedIn.fragment(page, CommonConfirmDialog.class)) != null && ask[0].getView() != null, 5000);
        View dialog = ask[0].getView();
        Rect title = new Rect(), text = new Rect(), no = new Rect(), yes = new Rect(); // it reads top down: 提示, its text, 取消/确定
        User.sees(dialog, R.id.tvDialogTitle).getGlobalVisibleRect(title);
        User.sees(dialog, R.id.tvDialogContent).getGlobalVisibleRect(text);
        User.sees(dialog, R.id.tvDialogNegative).getGlobalVisibleRect(no);
        User.sees(dialog, R.id.tvDialogPositive).getGlobalVisibleRect(yes);
        assertTrue(title + " " + text + " " + no + " " + yes, title.bottom <= text.top && text.bottom <= no.top && text.bottom <= yes.top);
        User.tap(dialog.findViewById(R.id.tvDialogPositive));
        User.titled(page.getWindow().getDecorView(), "账号注销申请已提交");
        assertEquals("退出登录", User.read(page, R.id.btn));
        User.tap(page, R.id.btn);
        LoginTest.waitFor(() -> !api.hasSession(Api.USER1), 10000);
        assertFalse(api.hasSession(Api.USER1));
        settings = SettingsTest.settings(SettingsTest.logIn(loading, Api.USER1, Api.PASSWORD1));
        LoginTest.sleep(600);
        LoggedIn.drain();
        User.tapTitled(settings.getWindow().getDecorView(), "注销账号");
        assertEquals("账号注销申请已提交", LoggedIn.toast("账号注销申请已提交"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
