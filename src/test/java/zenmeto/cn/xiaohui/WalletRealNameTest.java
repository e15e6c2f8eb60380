package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.main.MainActivity;
import com.lanvalor.xhbase.widget.TitleEditText;
import zenmeto.cn.xiaohui.wallet.NdbEditAuthInfoActivity;

/**
 * The wallet's real-name form (opened as the wallet's guide dialog opens it): "save" stays disabled
 * while the ID number is short; a full form reaches the settlement server, which records the user as verified, and
 * the screen closes once the app reads the record back.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletRealNameTest {
    private static void type(Activity form, int id, String text) {
        User.type(((TitleEditText) form.findViewById(id)).getTextContent(), text);
    }

    @Test
    public void realNameIsVerified() {
        Api api = AppServer.start().api;
        WalletPart wallet = api.part(WalletPart.class);
        MainActivity main = LoggedIn.main(api);
        LoggedIn.drain();
        main.startActivity(new Intent(main, NdbEditAuthInfoActivity.class));
        Activity form = LoggedIn.next(main);
        type(form, R.id.teName, "张三");
        type(form, R.id.teIdCard, "11010519491231002");
        type(form, R.id.teBlank, "6222020200112233445");
        type(form, R.id.tePhone, Api.PHONE1);
        LoginTest.sleep(300);
        assertFalse(form.findViewById(R.id.btnSave).isEnabled());
        type(form, R.id.teIdCard, "11010519491231002X");
        LoginTest.waitFor(() -> form.findViewById(R.id.btnSave).isEnabled(), 3000);
        User.tap(form, R.id.btnSave);
        LoginTest.waitFor(form::isFinishing, 10000);
        Map<String, Object> record = wallet.realNames.get(Api.USER1);
        assertEquals("张三", record.get("userRealName"));
        assertEquals("11010519491231002X", record.get("certId"));
        assertEquals("6222020200112233445", record.get("cardId"));
        assertTrue(form.isFinishing());

        // opened again to change her details, a save the server refuses shows why and keeps the form open
        main.startActivity(new Intent(main, NdbEditAuthInfoActivity.class));
        Activity change = LoggedIn.next(main);
        type(change, R.id.tePhone, "23800000000");
        LoginTest.waitFor(() -> change.findViewById(R.id.btnSave).isEnabled(), 3000);
        User.tap(change, R.id.btnSave);
        LoginTest.waitFor(change::isFinishing, 5000); // the app reads her record back meanwhile
        assertEquals("认证资料不正确", User.read(change, R.id.tvReason));
        assertFalse(change.isFinishing());
    }
}
