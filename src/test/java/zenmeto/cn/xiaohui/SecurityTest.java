package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.text.TextUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.user.ChangePasswordActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.ValidateMobileActivity;
import zenmeto.cn.xiaohui.user.message.AccountSecurityActivity;

/**
 * Mine > settings > account security > password: the phone is validated with an SMS code (a wrong
 * one is refused), an empty password is refused, the new one reaches the server and the app logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Test
    public void passwordIsChangedAfterTheSmsCode() {
        Api api = AppServer.start().api;
        Activity settings = SettingsTest.settings(LoggedIn.main(api));
        Activity security = User.open(settings, R.id.llAccountSecurity);
        assertEquals(AccountSecurityActivity.class, security.getClass());
        Activity validate = User.open(security, R.id.clPassword);
        assertEquals(ValidateMobileActivity.class, validate.getClass());
        User.tap(validate, R.id.btnValidCode);
        LoginTest.waitFor(() -> api.smsCode(Api.PHONE1) != null, 5000);
        String code = api.smsCode(Api.PHONE1);
        User.type(validate, R.id.etValidCodeInput, code.equals("000000") ? "111111" : "000000");
        User.tap(validate, R.id.btnNext);
        assertEquals("验证码错误", LoggedIn.toast("验证码错误"));
        User.type(validate, R.id.etValidCodeInput, code);
        int asked = api.requests.size();
        Activity change = User.open(validate, R.id.btnNext);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        User.tap(change, R.id.btnComplete);
        String empty = change.getString(R.string.user_update_psw_error_new_password_empty);
        assertEquals(empty, LoggedIn.toast(empty));
        LoginTest.waitFor(() -> api.requests.subList(asked, api.requests.size()).stream().anyMatch(r -> r.get("").endsWith("/getpasswordkey")), 10000);
        LoginTest.waitFor(() -> false, 1000); // the server's key arrives (its answer is handled on the main looper)
        User.type(change, R.id.newPwdInput, "Alice#2027");
        User.tap(change, R.id.btnComplete);
        LoginTest.waitFor(() -> "Alice#2027".equals(api.user(Api.USER1).password) && !api.hasSession(Api.USER1)
                && TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()), 15000); // the app unloads the user after it sends the logout
        assertEquals("Alice#2027", api.user(Api.USER1).password);
        assertFalse(api.hasSession(Api.USER1));
        assertTrue(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()));
    }
}
