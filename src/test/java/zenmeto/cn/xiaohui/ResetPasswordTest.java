package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.user.ChangePasswordActivity;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.ValidateMobileActivity;
import zenmeto.cn.xiaohui.user.message.AccountSecurityActivity;

/**
 * L7 (issue 8): reset the password from the security settings: the phone is verified with an SMS code (a wrong code is
 * refused), the new password goes to the server encrypted with its key, the user is signed out and the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    @Test
    public void verifiedPhoneSetsTheNewPassword() {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));
        UserApiService.getInstance().loadUserInfo(() -> { }, (c, m) -> { }); // as the Me tab does when shown: the profile brings the mobile
        LoginTest.waitFor(() -> Api.PHONE1.equals(UserService.getInstance().getCurrentUser().getMobile()), 10000);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.clPassword).performClick();
        Intent toValidate = AppStart.started(ValidateMobileActivity.class);

        ValidateMobileActivity validate = Robolectric.buildActivity(ValidateMobileActivity.class, toValidate).setup().get();
        validate.findViewById(R.id.btnValidCode).performClick();
        LoginTest.waitFor(() -> api.smsCode(Api.PHONE1) != null, 10000);
        String code = api.smsCode(Api.PHONE1);
        EditText codeInput = validate.findViewById(R.id.etValidCodeInput);
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        validate.findViewById(R.id.btnNext).performClick();
        LoginTest.waitFor(() -> "验证码错误".equals(LoginTest.toastText()), 10000);
        assertEquals("验证码错误", LoginTest.toastText());
        assertFalse(validate.isFinishing());

        codeInput.setText(code);
        validate.findViewById(R.id.btnNext).performClick();
        Intent toChange = AppStart.started(ChangePasswordActivity.class);
        int asked = api.requests.size();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, toChange).setup().get();
        ((EditText) change.findViewById(R.id.newPwdInput)).setText("Alice#2027");
        LoginTest.waitFor(() -> api.requests.subList(asked, api.requests.size()).stream().anyMatch(r -> r.get("").endsWith("/getpasswordkey")), 10000);
        LoginTest.waitFor(() -> false, 1000); // the server's key arrives
        change.findViewById(R.id.btnComplete).performClick();
        LoginTest.waitFor(change::isFinishing, 10000);
        assertEquals("密码修改成功", LoginTest.toastText());
        assertEquals("Alice#2027", api.user(Api.USER1).password);
        LoginTest.waitFor(() -> !api.hasSession(Api.USER1), 10000);
        assertFalse(api.hasSession(Api.USER1));
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, "Alice#2027", 20000));
        assertTrue(api.hasSession(Api.USER1));
    }
}
