package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.push.PushTranslateActivity;
import zenmeto.cn.xiaohui.user.message.MessageInfoActivity;
import zenmeto.cn.xiaohui.user.message.MessageListActivity;

/**
 * A tapped notification (the intent a vendor's push service hands the app's trampoline) opens
 * the launcher while nobody is logged in, and after the login the screen its route names: the system messages, which
 * list what the server sent; opening one shows it and marks it read on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    private static Activity tap(String route) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushTranslateActivity.class)
                .setData(Uri.parse("xiaohui://push/open?T=6&c=" + Api.SERVER_ID + "&route=" + Uri.encode(route)));
        LoggedIn.drain();
        return LoggedIn.start(push);
    }

    @Test
    public void tappedNotificationOpensTheSystemMessagesAndOneIsRead() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        server.sendMessage(Api.USER1, "系统通知", "您的账号已开通钱包");
        int id = server.sendMessage(Api.USER1, "系统通知", "明晚 22:00 系统维护");

        AppStart.protocolAccepted();
        tap("/cloud/system_message");
        assertEquals(LoadingActivity.class.getName(), LoggedIn.nextIntent().getComponent().getClassName());

        LoggedIn.main(api);
        Activity list = LoggedIn.next(tap("/cloud/system_message"));
        assertEquals(MessageListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.message_list);
        LoginTest.waitFor(() -> rows.getAdapter().getItemCount() == 2, 5000);
        assertEquals(2, User.rowsShown(rows));
        View first = User.row(rows, "明晚 22:00 系统维护");
        assertEquals("明晚 22:00 系统维护", User.read(first.findViewById(R.id.message_content)));
        Activity info = User.open(first);
        assertEquals(MessageInfoActivity.class, info.getClass());
        assertEquals("明晚 22:00 系统维护", User.read(info, R.id.msg_info_content));
        LoginTest.waitFor(() -> server.isRead(Api.USER1, id), 5000);
        assertTrue(server.isRead(Api.USER1, id));
    }
}
