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
 * E2 (issue 18): Mine > settings > account security > password: the phone is validated with an SMS code (a wrong
 * one is refused), an empty password is refused, the new one reaches the server and the app logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Test
    public void passwordIsChangedAfterTheSmsCode() {
        Api api = AppServer.start().api;
        Activity settings = SettingsTest.settings(LoggedIn.main(api));
        Activity security = LoggedIn.open(settings.findViewById(R.id.llAccountSecurity));
        assertEquals(AccountSecurityActivity.class, security.getClass());
        Activity validate = LoggedIn.open(security.findViewById(R.id.clPassword));
        assertEquals(ValidateMobileActivity.class, validate.getClass());
        validate.findViewById(R.id.btnValidCode).performClick();
        LoginTest.waitFor(() -> api.smsCode(Api.PHONE1) != null, 5000);
        String code = api.smsCode(Api.PHONE1);
        EditText codeInput = validate.findViewById(R.id.etValidCodeInput);
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        validate.findViewById(R.id.btnNext).performClick();
        assertEquals("验证码错误", LoggedIn.toast("验证码错误"));
        codeInput.setText(code);
        int asked = api.requests.size();
        Activity change = LoggedIn.open(validate.findViewById(R.id.btnNext));
        assertEquals(ChangePasswordActivity.class, change.getClass());
        change.findViewById(R.id.btnComplete).performClick();
        String empty = change.getString(R.string.user_update_psw_error_new_password_empty);
        assertEquals(empty, LoggedIn.toast(empty));
        LoginTest.waitFor(() -> api.requests.subList(asked, api.requests.size()).stream().anyMatch(r -> r.get("").endsWith("/getpasswordkey")), 10000);
        LoginTest.waitFor(() -> false, 1000); // the server's key arrives (its answer is handled on the main looper)
        ((EditText) change.findViewById(R.id.newPwdInput)).setText("Alice#2027");
        change.findViewById(R.id.btnComplete).performClick();
        LoginTest.waitFor(() -> "Alice#2027".equals(api.user(Api.USER1).password) && !api.hasSession(Api.USER1), 15000);
        assertEquals("Alice#2027", api.user(Api.USER1).password);
        assertFalse(api.hasSession(Api.USER1));
        assertTrue(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()));
    }
}
