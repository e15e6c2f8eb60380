package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.wallet.NdbPasswordActivity;
import zenmeto.cn.xiaohui.wallet.NdbPayManageActivity;
import zenmeto.cn.xiaohui.wallet.NdbValidateMobileActivity;

/**
 * The wallet's pay management (its route /me/wallet/pay_manage) offers to set a pay password while the
 * server has none; the mobile is validated by SMS (an empty code is refused), the six digits are typed twice (a
 * different second entry is refused), and the password reaches the server RSA-encrypted with the SMS code; pay
 * management then shows the managed panel. The fingerprint row needs a sensor the host lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayPasswordTest {
    static void typePin(Activity screen, String pin) {
        ViewGroup boxes = screen.findViewById(R.id.pinView);
        for (int i = 0; i < pin.length(); i++) User.type(boxes.getChildAt(i), pin.substring(i, i + 1));
    }

    @Test
    public void payPasswordIsSetAfterTheSmsCode() {
        Api api = AppServer.start().api;
        Activity manage = LoggedIn.route("/me/wallet/pay_manage", LoggedIn.main(api));
        assertEquals(NdbPayManageActivity.class, manage.getClass());
        Activity validate = User.open(manage, R.id.btnToSet); // in the panel shown while no pay password is set
        assertEquals(NdbValidateMobileActivity.class, validate.getClass());
        User.tap(validate, R.id.btnNext);
        assertEquals("请输入验证码", LoggedIn.toast("请输入验证码"));
        User.tap(validate, R.id.btnValidCode);
        LoginTest.waitFor(() -> api.smsCode(Api.PHONE1) != null, 5000);
        String code = api.smsCode(Api.PHONE1);
        User.type(validate, R.id.etValidCodeInput, code);
        Activity password = User.open(validate, R.id.btnNext);
        assertEquals(NdbPasswordActivity.class, password.getClass());

        assertEquals(View.GONE, password.findViewById(R.id.btnNext).getVisibility());
        typePin(password, "246810");
        typePin(password, "246811");
        assertEquals(password.getString(R.string.ndb_psw_different), LoggedIn.toast(password.getString(R.string.ndb_psw_different)));
        assertEquals(View.GONE, password.findViewById(R.id.btnNext).getVisibility());
        typePin(password, "246810");
        User.tap(password, R.id.btnNext);
        assertEquals("已设置新支付密码", LoggedIn.toast("已设置新支付密码")); // shown once the server took it
        Map<String, String> set = null;
        for (Map<String, String> r : api.requests) if (r.get("").endsWith("/business/user/wallet/pay/password/set")) set = r;
        assertEquals(Api.PHONE1, set.get("mobile"));
        assertEquals(code, set.get("code"));
        assertNotEquals("246810", set.get("password")); // sent RSA-encrypted
        assertTrue(password.isFinishing());

        Activity again = LoggedIn.route("/me/wallet/pay_manage", password);
        User.sees(again, R.id.clActive);
        assertEquals(View.GONE, again.findViewById(R.id.clNoActive).getVisibility());
    }
}
