/*
 * Drives SMS login against the in-process server: the login screen's submit sends a code and
 * starts the code screen, a wrong code is refused, and the right one starts the enterprise picker,
 * whose chosen row starts the main screen with that account's session. Each screen is built by the
 * test from the intent the previous one started, so the steps must run in this order and the
 * server's code must be read before typing it.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.NewLoginVerifyCodeActivity;
import zenmeto.cn.xiaohui.main.selectenterprises.SelectEnterprisesActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Log in with an SMS code. The login screen sends the code and opens the code screen; a wrong code is
 * refused; the right one finds two enterprise accounts for alice's phone, the picker lists both and the one picked logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    @Test
    public void smsCodeFindsBothEnterprisesAndThePickedOneLogsIn() {
        Api api = AppServer.start().api;
        AppStart.protocolAccepted();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        User.type(login, R.id.etMobile, Api.PHONE1);
        User.tap(login, R.id.cb_isSelected);
        LoginTest.sleep(2600); // one click per 2.5 s (ClickTimeUtil)
        assertEquals("获取验证码", User.read(login, R.id.login_submit_btn));
        User.tap(login, R.id.login_submit_btn);
        // The started intent is only recorded, not launched, so the code screen is built from it
        // below.
        Intent toCode = AppStart.next(login, 10000);
        assertEquals(NewLoginVerifyCodeActivity.class.getName(), toCode.getComponent().getClassName());
        assertEquals("验证码已发送", LoginTest.toastText());
        String code = api.smsCode(Api.PHONE1);
        assertNotNull(code);

        NewLoginVerifyCodeActivity verify = Robolectric.buildActivity(NewLoginVerifyCodeActivity.class, toCode).setup().get();
        // The expected text splits the phone as the first three digits, the next four, then the
        // rest; for example 13812345678 reads "138 1234 5678".
        assertEquals("验证码已发送至 " + Api.PHONE1.substring(0, 3) + " " + Api.PHONE1.substring(3, 7) + " " + Api.PHONE1.substring(7),
                User.read(verify, R.id.sendContent));
        // The wrong code is picked to differ from the real one: 111111 when the server sent
        // 000000, otherwise 000000, so the refusal cannot be a lucky match.
        User.type(verify, R.id.etVerifyCode, code.equals("000000") ? "111111" : "000000");
        LoginTest.waitFor(() -> "验证码错误".equals(LoginTest.toastText()), 10000);
        assertEquals("验证码错误", LoginTest.toastText());
        // After a refusal the field is emptied, so the right code is typed into a blank field.
        assertEquals("", User.read(verify, R.id.etVerifyCode));

        User.type(verify, R.id.etVerifyCode, code);
        Intent toPicker = AppStart.next(verify, 10000);
        assertEquals(SelectEnterprisesActivity.class.getName(), toPicker.getComponent().getClassName());
        SelectEnterprisesActivity picker = Robolectric.buildActivity(SelectEnterprisesActivity.class, toPicker).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvEnterprises);
        User.row(list, Api.DOMAIN); // both of her companies are listed
        User.tapRow(list, "ops");
        Intent toMain = AppStart.next(picker, 20000);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(api.hasSession("alice.ops"));
        // The chat server id of the picked account is one past SERVER_ID, which tells it apart
        // from the other listed company.
        assertEquals(Api.SERVER_ID + 1, UserService.getInstance().getCurrentUser().getChatServerId());
    }
}
