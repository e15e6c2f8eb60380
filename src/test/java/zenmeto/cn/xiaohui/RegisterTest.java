package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.register.RegisterActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Register in a company (enterprise version) from the login screen: the company's server sends the SMS
 * code, a wrong code is refused, the right one creates the member (password sent encrypted) and the app logs in as it.
 * The public version (PublicRegisterActivity, /main/public_login) is reached through a view the login screen keeps hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Test
    public void newMemberRegistersAndIsLoggedIn() {
        Api api = AppServer.start().api;
        String phone = "13800000009";
        LoginActivity login = AppStart.openLogin();
        User.tap(login, R.id.tv_register);
        Intent toRegister = AppStart.next(login, 5000);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        assertEquals("请输入密码|null", User.<android.widget.TextView>sees(register, R.id.etPwd).getHint() + "|" + User.<com.google.android.material.textfield.TextInputLayout>sees(register, R.id.tlPassword).getHint()); // one hint, no label over it
        User.type(register, R.id.etEnterprises, Api.COMPANY);
        User.type(register, R.id.etName, "Carol");
        User.type(register, R.id.etPhone, phone);
        User.tap(register, R.id.tvSendCode);
        LoginTest.waitFor(() -> api.smsCode(phone) != null, 10000);
        String code = api.smsCode(phone);
        assertNotNull(code);

        User.type(register, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        User.type(register, R.id.etPwd, "Carol#2026");
        android.widget.TextView pwd = User.sees(register, R.id.etPwd);
        assertEquals("\u2022".repeat(10), pwd.getTransformationMethod().getTransformation(pwd.getText(), pwd).toString()); // masked as on the login screen
        User.tap(register, R.id.cbRegister);
        User.tap(register, R.id.btnRegister);
        LoginTest.waitFor(() -> "验证码错误".equals(LoginTest.toastText()), 10000);
        assertEquals("验证码错误", LoginTest.toastText());
        assertTrue(register.findViewById(R.id.btnRegister).isEnabled());

        User.type(register, R.id.etCode, code);
        LoginTest.sleep(1100); // one tap per second (NoDoubleClickListener)
        User.tap(register, R.id.btnRegister);
        Intent toMain = AppStart.next(register, 20000);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Api.User carol = api.user(phone);
        assertNotNull(carol);
        assertEquals("Carol#2026", carol.password);
        assertEquals(Api.SERVER_ID, carol.company.id);
        assertTrue(api.hasSession(phone));
        assertEquals(phone, UserService.getInstance().getCurrentUser().getImUser());
    }
}
