/*
 * Logs alice in, adds other device logins straight through the office part's login/add route, then
 * drives DeviceManageActivity to delete a device row and confirm. Each check reads the office
 * part's own login entries, so the screen's effect is seen on the server side. A second screen,
 * opened over twenty extra pads, repeats the delete on the row for the last pad.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.mvvm.activity.DeviceManageActivity;

/**
 * Alice's logged-in devices list this phone (reported at login) and her tablet; she signs the tablet
 * out, and the server holds the sign-out for the tablet's next check. With more devices than the screen holds, the
 * delete of the row scrolled to last signs out that row's device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Test
    public void signOutAnotherDevice() {
        Api api = AppServer.start().api;
        OfficePart office = api.part(OfficePart.class);
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        // The phone's login report arrives after login returns, so wait for it before counting; a
        // count of one means only this phone has reported so far.
        LoginTest.waitFor(() -> !office.logins.isEmpty(), 10000);
        assertEquals("the phone reported its login", 1, office.logins.size());
        String tablet = "{\"chatserver_id\":" + Api.SERVER_ID + ",\"im_user_name\":\"" + Api.USER1
                + "\",\"app_type\":4,\"device_id\":\"tablet-1\",\"device_name\":\"alice的平板\",\"ip\":\"10.0.0.8\"}";
        // Registered after the phone's, this is the entry later read as office.logins.get(1).
        assertEquals(200, office.answer("/hottub/app/login/add", Map.of("body", tablet)).get("code")); // the tablet's own login

        Activity devices = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        View name = User.titled(devices.getWindow().getDecorView(), "alice的平板");
        // Climb from the name's view to the row that sits directly in the RecyclerView; that row's
        // parent is then the list itself.
        View list = name;
        while (!(list.getParent() instanceof RecyclerView)) list = (View) list.getParent();
        View tabletRow = User.row((RecyclerView) list.getParent(), "alice的平板"); // the tablet is listed
        User.tap(tabletRow.findViewById(R.id.tv_device_manage_delete));
        DialogFragment[] shown = new DialogFragment[1];
        // The confirm dialog is found by its fragment tag, and its Dialog must exist before the
        // positive button can be found and tapped.
        LoginTest.waitFor(() -> (shown[0] = (DialogFragment) ((FragmentActivity) devices).getSupportFragmentManager().findFragmentByTag("ReadAllDialog")) != null
                && shown[0].getDialog() != null, 5000);
        DialogFragment confirm = shown[0];
        assertNotNull("asked to confirm", confirm);
        User.tap(confirm.getDialog().findViewById(R.id.tvDialogPositive));
        Map<String, Object> entry = office.logins.get(1);
        // Status 1 marks a pending sign-out and 0 a device still signed in, as the check on the
        // phone's entry below relies on.
        LoginTest.waitFor(() -> Integer.valueOf(1).equals(entry.get("status")), 10000);
        assertEquals("sign-out asked", 1, entry.get("status"));
        // This asks as the tablet would, by its app_type and device_id, and gets back the pending
        // sign-out's entry id and its user.
        Map<String, Object> check = office.answer("/hottub/app/login/clean/check", Map.of("body", "{\"app_type\":4,\"device_id\":\"tablet-1\"}"));
        assertEquals(entry.get("id"), check.get("app_login_clean_ids"));
        assertEquals(Api.USER1, ((Map<?, ?>) ((List<?>) check.get("data")).get(0)).get("im_user_name"));
        assertTrue("the phone stays signed in", Integer.valueOf(0).equals(office.logins.get(0).get("status")));

        // with more devices than the screen holds, the row scrolled to last signs out its own device
        for (int i = 1; i <= 20; i++) {
            // %02d pads the numbers, so devices run from pad-01 to pad-20 with matching names 平板01
            // to 平板20.
            String device = String.format("{\"chatserver_id\":%s,\"im_user_name\":\"%s\",\"app_type\":4,\"device_id\":\"pad-%02d\",\"device_name\":\"平板%02d\",\"ip\":\"10.0.1.%d\"}",
                    Api.SERVER_ID, Api.USER1, i, i, i);
            assertEquals(200, office.answer("/hottub/app/login/add", Map.of("body", device)).get("code"));
        }
        Activity more = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        View first = User.titled(more.getWindow().getDecorView(), "平板01");
        while (!(first.getParent() instanceof RecyclerView)) first = (View) first.getParent();
        View lastRow = User.row((RecyclerView) first.getParent(), "平板20");
        User.tap(lastRow.findViewById(R.id.tv_device_manage_delete));
        LoginTest.waitFor(() -> (shown[0] = (DialogFragment) ((FragmentActivity) more).getSupportFragmentManager().findFragmentByTag("ReadAllDialog")) != null
                && shown[0].getDialog() != null, 5000);
        assertNotNull("asked to confirm", shown[0]);
        User.tap(shown[0].getDialog().findViewById(R.id.tvDialogPositive));
        // The entry is matched by device_id rather than by list index.
        Map<String, Object> pad = office.logins.stream().filter(d -> "pad-20".equals(d.get("device_id"))).findFirst().get();
        LoginTest.waitFor(() -> Integer.valueOf(1).equals(pad.get("status")), 10000);
        assertEquals("sign-out asked for the row tapped", 1, pad.get("status"));
        // Exactly one pad with status 1 shows the tap did not also sign out a different pad.
        assertEquals("no other device signed out", 1, office.logins.stream().filter(d -> String.valueOf(d.get("device_id")).startsWith("pad-") && Integer.valueOf(1).equals(d.get("status"))).count());
    }
}
