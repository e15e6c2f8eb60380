/*
 * Drives a password reset through the real screens under Robolectric: log in, load the profile,
 * open the security settings, verify the phone by SMS code, then set and use the new password.
 * Each step's outcome is read from the server's Api, which records requests, SMS codes, users and
 * sessions, so asynchronous steps are awaited with LoginTest.waitFor before the assertions.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
 * Reset the password from the security settings: the phone is verified with an SMS code (a wrong code is
 * refused), the new password goes to the server encrypted with its key, the user is signed out and the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    @Test
    public void verifiedPhoneSetsTheNewPassword() {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        UserApiService.getInstance().loadUserInfo(() -> { }, (c, m) -> { }); // as the Me tab does when shown: the profile brings the mobile
        // The profile answer comes back asynchronously, so this waits for the mobile to be set;
        // the code step below expects its SMS at Api.PHONE1.
        LoginTest.waitFor(() -> Api.PHONE1.equals(UserService.getInstance().getCurrentUser().getMobile()), 10000);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        User.tap(security, R.id.clPassword);
        Intent toValidate = AppStart.started(ValidateMobileActivity.class);

        ValidateMobileActivity validate = Robolectric.buildActivity(ValidateMobileActivity.class, toValidate).setup().get();
        User.tap(validate, R.id.btnValidCode);
        LoginTest.waitFor(() -> api.smsCode(Api.PHONE1) != null, 10000);
        String code = api.smsCode(Api.PHONE1);
        // Picks a code that always differs from the real one: a real 000000 gets 111111, and any
        // other code gets 000000.
        User.type(validate, R.id.etValidCodeInput, code.equals("000000") ? "111111" : "000000");
        User.tap(validate, R.id.btnNext);
        LoginTest.waitFor(() -> "验证码错误".equals(LoginTest.toastText()), 10000);
        assertEquals("验证码错误", LoginTest.toastText());
        // A refused code keeps the verification screen open for a second try.
        assertFalse(validate.isFinishing());

        User.type(validate, R.id.etValidCodeInput, code);
        User.tap(validate, R.id.btnNext);
        Intent toChange = AppStart.started(ChangePasswordActivity.class);
        // Marks the request count so the key wait below looks only at requests made after the
        // change screen is built.
        int asked = api.requests.size();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, toChange).setup().get();
        User.type(change, R.id.newPwdInput, "Alice#2027");
        LoginTest.waitFor(() -> api.requests.subList(asked, api.requests.size()).stream().anyMatch(r -> r.get("").endsWith("/getpasswordkey")), 10000);
        // The condition is never true, so this just spends the full 1000 ms before the tap.
        LoginTest.waitFor(() -> false, 1000); // the server's key arrives
        User.tap(change, R.id.btnComplete);
        LoginTest.waitFor(change::isFinishing, 10000);
        assertEquals("密码修改成功", LoginTest.toastText());
        assertEquals("Alice#2027", api.user(Api.USER1).password);
        // Sign-out reaches the server asynchronously, so the session check waits for it first.
        LoginTest.waitFor(() -> !api.hasSession(Api.USER1), 10000);
        assertFalse(api.hasSession(Api.USER1));
        // A fresh login with the new password must succeed and open a session again.
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, "Alice#2027", 60000));
        assertTrue(api.hasSession(Api.USER1));
    }
}
