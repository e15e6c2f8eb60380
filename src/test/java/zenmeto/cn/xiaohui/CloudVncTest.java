package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudDesktopTest.type;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.AddCloudActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CancelSharedVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.EditVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareCloudAccountViaMobileActivity;

/**
 * For VNC desktops: from "add cloud account" (/cloud/add) alice adds a VNC desktop (a port out
 * of range is refused), the all-clouds workbench loads it, its page shows it, she edits it, shares it with bob by his
 * mobile number (a malformed one is refused), sees him in sharing management, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudVncTest {
    @Test
    public void addEditShareAndDeleteAVncDesktop() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        Activity add = open(AddCloudActivity.class, CloudDesktopTest.route("/cloud/add", "from", "test"));
        RecyclerView kinds = add.findViewById(R.id.gv_cloudaccount);
        // The kinds grid fills in after the page opens; waiting for more than one child lets the
        // VNC entry be found by its label.
        LoginTest.waitFor(() -> kinds.getChildCount() > 1, 5000);
        tap(CloudGroupTest.kind(kinds, add.getString(R.string.vnc_add_label)).findViewById(R.id.li_cloudaccount));
        Activity form = open(AddVncDesktopActivity.class, next(add));
        type(form.findViewById(R.id.ssh_name), "Lab Mac");
        type(form.findViewById(R.id.ssh_ip), "10.0.0.7");
        // 65536 is one above the top of the 0~65535 range, so saving is refused with the port
        // toast and the form stays open for a second try.
        type(form.findViewById(R.id.ssh_port), "65536");
        tap(form.findViewById(R.id.tv_right));
        assertEquals(form.getString(R.string.ssh_port) + "必须是0~65535的正整数", LoginTest.toastText());
        // 5900 lies inside the range, so the next save goes through once a password is set.
        type(form.findViewById(R.id.ssh_port), "5900");
        type(form.findViewById(R.id.ssh_password), "vncpw");
        tap(form.findViewById(R.id.tv_right));
        LoginTest.waitFor(form::isFinishing, 10000);
        // The port is stored as the integer 5900, not the typed string, which is why it is
        // compared with an int.
        assertEquals(1, cloud.vncs.size());
        Map<String, Object> saved = cloud.vncs.get(0);
        assertEquals(5900, saved.get("port"));
        assertEquals("vncpw", saved.get("password"));

        // the all-clouds workbench lists it; a tap on its row opens the VNC page
        Activity bench = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "all"));
        CloudGroupTest.tapBenchRow(bench, "Lab Mac");
        ShowVncDesktopActivity page = open(ShowVncDesktopActivity.class, next(bench));
        // The page shows the address and port from the stored record, not from the form.
        assertEquals("10.0.0.7", read(page.findViewById(R.id.ssh_ip_value)));
        assertEquals("5900", read(page.findViewById(R.id.ssh_port_value)));

        // The popup is read back as the application's latest popup window, so "more" must be
        // tapped again before each menu entry.
        tap(page.findViewById(R.id.iv_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.desktop_ssh_edit));
        Intent editIntent = next(page);
        assertEquals(EditVncDesktopActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = open(EditVncDesktopActivity.class, editIntent);
        assertEquals("Lab Mac", read(edit.findViewById(R.id.ssh_name)));
        type(edit.findViewById(R.id.ssh_name), "Studio Mac");
        tap(edit.findViewById(R.id.tv_toolbar_finish));
        LoginTest.waitFor(edit::isFinishing, 10000);
        // `saved` was taken before the edit and is not read again, so this checks that the server
        // renamed the same map.
        assertEquals("Studio Mac", saved.get("name"));
        assertEquals("vncpw", saved.get("password")); // an empty password field keeps the stored one

        // Share it by mobile with bob (a malformed number is refused on the phone)
        tap(page.findViewById(R.id.iv_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.desktop_ssh_share));
        Activity share = open(ShareVncDesktopActivity.class, next(page));
        // A duration is typed first, as the share screens refuse to share without one.
        type(share.findViewById(R.id.cloud_account_share_time), "2");
        tap(share.findViewById(R.id.share_by_phone_btn));
        Activity byMobile = open(ShareCloudAccountViaMobileActivity.class, next(share));
        // A seven-digit number is malformed, so sending is refused with the mobile error toast and
        // the page stays open.
        type(byMobile.findViewById(R.id.mobile), "1380000");
        tap(byMobile.findViewById(R.id.send_sharing));
        assertEquals(byMobile.getString(R.string.login_error_mobile), LoginTest.toastText());
        type(byMobile.findViewById(R.id.mobile), Api.PHONE2);
        tap(byMobile.findViewById(R.id.send_sharing));
        CloudDesktopTest.confirm();
        LoginTest.waitFor(byMobile::isFinishing, 10000);
        // Sharing by mobile adds a second record owned by bob, copied under the edited name, and
        // sets alice's share_status to 1.
        assertEquals(2, cloud.vncs.size());
        Map<String, Object> bobs = cloud.vncs.get(1);
        assertEquals(api.user(Api.USER2).uid, bobs.get("owner"));
        assertEquals("Studio Mac", bobs.get("name"));
        assertEquals(1, saved.get("share_status"));
        tap(page.findViewById(R.id.iv_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.desktop_ssh_sharing_mgn));
        Activity sharing = open(CancelSharedVncDesktopActivity.class, next(page));
        // The shared-with list loads in the background, so the test waits for bob's nick before
        // checking it.
        LoginTest.waitFor(() -> CloudGroupTest.withText(sharing.getWindow().getDecorView(), api.user(Api.USER2).nick) != null, 10000);
        User.sees(CloudGroupTest.withText(sharing.getWindow().getDecorView(), api.user(Api.USER2).nick)); // sharing management lists bob

        tap(page.findViewById(R.id.iv_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.desktop_ssh_delete));
        // Delete asks for confirmation in a dialog fragment tagged "VncDeleteDialog"; its tv_sure
        // view confirms it.
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("VncDeleteDialog");
        tap(confirm.getView().findViewById(R.id.tv_sure));
        LoginTest.waitFor(page::isFinishing, 10000);
        assertTrue(page.isFinishing());
        // Only bob's copy is left: deleting alice's desktop removes her record and not the share
        // made from it.
        assertEquals(List.of(bobs), cloud.vncs); // bob keeps his copy
    }
}
