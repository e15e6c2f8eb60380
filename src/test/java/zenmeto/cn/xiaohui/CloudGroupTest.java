package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudDesktopTest.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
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
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.AddOrEditDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.CancelSharedDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.EditSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShowDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShowSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareCloudAccountViaMobileActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowShareCloudAccountQRCodeActivity;

/**
 * From "add cloud account" (/cloud/add) alice adds an SSH host (an empty
 * port is refused first), then makes a desktop group of two of her desktops (a group without a name is refused). The all-clouds
 * workbench lists them: a tapped desktop opens its page, the SSH host's page edits it (an empty port refused), and the
 * group's page lists its desktops; she shares the group by code and with bob by mobile, sees him in sharing management, and
 * deletes the group (bob keeps his copy).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudGroupTest {
    /** The row of "add cloud account" for this kind (scrolled to, as a user does). */
    static View kind(RecyclerView kinds, String label) {
        return User.row(kinds, label);
    }

    /** The shown view whose text is this (in rows, lists, popups), or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row or button that holds this text (its nearest clickable ancestor). */
    static void tapText(View root, String text) {
        View[] v = {null};
        LoginTest.waitFor(() -> (v[0] = withText(root, text)) != null, 10000);
        assertNotNull("no \"" + text + "\" shown", v[0]);
        View target = v[0];
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        tap(target);
    }

    /** Taps the row of the all-clouds workbench that shows this name (its sections scrolled to, as a user does). */
    static void tapBenchRow(Activity bench, String name) {
        RecyclerView list = bench.findViewById(R.id.desktop_list);
        View[] row = {null};
        long end = System.currentTimeMillis() + 10000;
        for (int i = 0; row[0] == null && System.currentTimeMillis() < end; i++) {
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (n > 0) list.scrollToPosition(i % n);
            LoginTest.waitFor(() -> (row[0] = withText(list, name)) != null, 300);
        }
        assertNotNull("no row \"" + name + "\" on the workbench", row[0]);
        tapText(list, name);
    }

    /** Picks this entry of the page's "more" menu; what it starts. */
    private static Intent menu(Activity page, int entry) {
        tap(page.findViewById(R.id.iv_more));
        tapText(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), page.getString(entry));
        return next(page);
    }

    @Test
    public void makeListAndDeleteADesktopGroup() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        long alice = api.user(Api.USER1).uid;
        cloud.desktops.add(cloud.desktop(alice, "PC A", "10.0.0.1", 1, 1));
        cloud.desktops.add(cloud.desktop(alice, "PC B", "10.0.0.2", 1, 1));

        Intent addIntent = CloudDesktopTest.route("/cloud/add", "from", "test");
        assertEquals(AddCloudActivity.class.getName(), addIntent.getComponent().getClassName());
        Activity add = open(AddCloudActivity.class, addIntent);
        RecyclerView kinds = add.findViewById(R.id.gv_cloudaccount);
        LoginTest.waitFor(() -> kinds.getChildCount() > 1, 5000);
        // An SSH host: the kind "SSH", its form refuses an empty port, then saves
        View sshKind = kind(kinds, add.getString(R.string.ssh_add_label));
        tap(sshKind.findViewById(R.id.li_cloudaccount));
        Activity ssh = open(AddSshDesktopActivity.class, next(add));
        type(ssh.findViewById(R.id.ssh_name), "Build box");
        type(ssh.findViewById(R.id.ssh_ip), "10.0.0.9");
        tap(ssh.findViewById(R.id.tv_toolbar_finish));
        assertEquals(ssh.getString(R.string.ssh_port) + "不能为空", LoginTest.toastText());
        type(ssh.findViewById(R.id.ssh_port), "22");
        type(ssh.findViewById(R.id.ssh_username), "alice");
        type(ssh.findViewById(R.id.ssh_password), "pw");
        tap(ssh.findViewById(R.id.tv_toolbar_finish));
        LoginTest.waitFor(ssh::isFinishing, 10000);
        assertEquals(1, cloud.sshs.size());
        assertEquals(22, cloud.sshs.get(0).get("port"));

        View groupKind = kind(kinds, add.getString(R.string.cloud_account_label_add_desktop_group));
        tap(groupKind.findViewById(R.id.li_cloudaccount));
        AddOrEditDesktopGroupActivity form = open(AddOrEditDesktopGroupActivity.class, next(add));
        View formRoot = form.getWindow().getDecorView();
        LoginTest.waitFor(() -> withText(formRoot, "PC B") != null, 10000);
        tap(form.findViewById(R.id.tv_finish));
        assertEquals(form.getString(R.string.desktop_group_error_name), LoginTest.toastText());
        type(form.findViewById(R.id.desktop_group_name), "Team");
        tapText(formRoot, "PC A");
        tapText(formRoot, "PC B");
        tap(form.findViewById(R.id.tv_finish));
        LoginTest.waitFor(form::isFinishing, 10000);
        assertEquals(1, cloud.groups.size());
        Map<String, Object> group = cloud.groups.get(0);
        assertEquals("Team", group.get("name"));
        assertEquals(List.of(cloud.desktops.get(0).get("id"), cloud.desktops.get(1).get("id")), group.get("desktop_ids"));

        // the all-clouds workbench lists the desktops, the SSH host and the group: a tap on the section's second desktop opens its page, one on the group its page
        Activity bench = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "all"));
        tapBenchRow(bench, "PC B");
        ShowDesktopActivity desk = open(ShowDesktopActivity.class, next(bench));
        assertEquals("PC B", read(desk.findViewById(R.id.desktop_name)));
        // The SSH host's page edits it (an empty port is refused)
        tapBenchRow(bench, "Build box");
        ShowSshDesktopActivity sshPage = open(ShowSshDesktopActivity.class, next(bench));
        tap(sshPage.findViewById(R.id.iv_more));
        tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.desktop_ssh_edit));
        Activity sshEdit = open(EditSshDesktopActivity.class, next(sshPage));
        type(sshEdit.findViewById(R.id.ssh_port), "");
        tap(sshEdit.findViewById(R.id.tv_toolbar_finish));
        assertEquals(sshEdit.getString(R.string.ssh_port_hint), LoginTest.toastText());
        type(sshEdit.findViewById(R.id.ssh_port), "2222");
        type(sshEdit.findViewById(R.id.ssh_name), "Build server");
        tap(sshEdit.findViewById(R.id.tv_toolbar_finish));
        LoginTest.waitFor(sshEdit::isFinishing, 10000);
        assertEquals("Build server", cloud.sshs.get(0).get("name"));
        assertEquals(2222, cloud.sshs.get(0).get("port"));
        tapBenchRow(bench, "Team");
        ShowDesktopGroupActivity page = open(ShowDesktopGroupActivity.class, next(bench));
        LoginTest.waitFor(() -> withText(page.getWindow().getDecorView(), "PC B") != null, 10000);
        User.sees(withText(page.getWindow().getDecorView(), "PC B"));
        User.sees(withText(page.getWindow().getDecorView(), "PC A"));

        // For a group: its share code, a share with bob by mobile, and sharing management listing him
        Activity share = open(ShareDesktopGroupActivity.class, menu(page, R.string.desktop_detail_option_share));
        type(share.findViewById(R.id.cloud_account_share_time), "2");
        tap(share.findViewById(R.id.share_primary_btn));
        Activity qr = open(ShowShareCloudAccountQRCodeActivity.class, next(share));
        LoginTest.waitFor(() -> ((ImageView) qr.findViewById(R.id.qrcode)).getDrawable() != null, 10000);
        assertNotNull("the share code is shown", User.<ImageView>sees(qr, R.id.qrcode).getDrawable());
        assertTrue(CloudDesktopTest.requested(api, "/desktop_group/share/getfrom"));
        tap(share.findViewById(R.id.share_by_phone_btn));
        Activity byMobile = open(ShareCloudAccountViaMobileActivity.class, next(share));
        type(byMobile.findViewById(R.id.mobile), Api.PHONE2);
        tap(byMobile.findViewById(R.id.send_sharing));
        CloudDesktopTest.confirm();
        LoginTest.waitFor(byMobile::isFinishing, 10000);
        assertEquals(2, cloud.groups.size());
        assertEquals(api.user(Api.USER2).uid, cloud.groups.get(1).get("owner"));
        Activity sharing = open(CancelSharedDesktopGroupActivity.class, menu(page, R.string.desktop_detail_option_sharing_mgn));
        LoginTest.waitFor(() -> withText(sharing.getWindow().getDecorView(), api.user(Api.USER2).nick) != null, 10000);
        User.sees(withText(sharing.getWindow().getDecorView(), api.user(Api.USER2).nick));

        tap(page.findViewById(R.id.iv_more));
        tapText(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), page.getString(R.string.desktop_detail_option_delete));
        CloudDesktopTest.confirm();
        LoginTest.waitFor(page::isFinishing, 10000);
        assertTrue(page.isFinishing());
        assertEquals(1, cloud.groups.size()); // bob keeps his copy
        assertEquals(api.user(Api.USER2).uid, cloud.groups.get(0).get("owner"));
    }
}
