package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudDesktopTest.type;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.powerone.BindPoweroneActivity;

/**
 * Powerone accounts: alice scans a Powerone device's code (a poid and no type: a device binding) and binds
 * its login: an empty user name is refused on the phone, a wrong password by the server (its message shown), the right
 * one is kept on the server for her. The scan is handed over at the decoded text (the camera is a host limit).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPoweroneTest {
    @Test
    public void bindAPoweroneAccountByScan() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        Intent scanned = CloudSiteTest.scanned(cloud.poweroneCode("PO-77", "admin", "secret"));
        assertEquals(BindPoweroneActivity.class.getName(), scanned.getComponent().getClassName());
        Activity bind = open(BindPoweroneActivity.class, scanned);
        assertEquals("PO-77", read(bind.findViewById(R.id.poid)));
        tap(bind.findViewById(R.id.toolbar_save));
        assertEquals(bind.getString(R.string.powerone_bind_username), LoginTest.toastText());
        assertFalse(CloudDesktopTest.requested(api, "/business/user/powerone/bind"));

        type(bind.findViewById(R.id.powerone_username), "admin");
        type(bind.findViewById(R.id.powerone_password), "wrong");
        tap(bind.findViewById(R.id.toolbar_save));
        LoginTest.waitFor(() -> CloudDesktopTest.requested(api, "/business/user/powerone/bind"), 10000);
        LoginTest.waitFor(() -> bind.getString(R.string.powerone_bind_fail, "用户名或密码错误").equals(LoginTest.toastText()), 5000);
        assertEquals(bind.getString(R.string.powerone_bind_fail, "用户名或密码错误"), LoginTest.toastText());
        assertFalse(bind.isFinishing());

        type(bind.findViewById(R.id.powerone_password), "secret");
        tap(bind.findViewById(R.id.toolbar_save));
        LoginTest.waitFor(bind::isFinishing, 10000);
        assertTrue(bind.isFinishing());
        assertEquals(1, cloud.powerones.size());
        assertEquals(api.user(Api.USER1).uid, cloud.powerones.get(0).get("owner"));
        assertEquals("PO-77", cloud.powerones.get(0).get("poid"));
        assertTrue("the password goes in a POST body", api.requests.stream().filter(r -> r.get("").endsWith("/business/user/powerone/bind")).allMatch(r -> r.get("").startsWith("POST ")));
    }
}
