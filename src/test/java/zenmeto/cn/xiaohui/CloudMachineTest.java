package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudDesktopTest.type;
import static zenmeto.cn.xiaohui.CloudSiteTest.scanned;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.CloudDesktopPart;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudDeleteConfirmDialog;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.AddDevelopmentMachineActivity;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.CodiggerMenuActivity;

/**
 * A developer machine's code (T=56) opens the add form prefilled (a nameless machine is refused); the
 * machine is kept on the server and the cloud-host workbench lists it; a Codigger client's code (T=55) opens its menu,
 * whose "cloud host" sends the tapped machine to the scanning client; the machine is edited from its row and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMachineTest {
    /** The machine's row on the workbench's list, once the list shows this many machines. */
    private static View listed(Activity bench, int rows, String machine) {
        RecyclerView list = bench.findViewById(R.id.desktop_list);
        LoginTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows, 10000);
        assertEquals(rows, list.getAdapter().getItemCount());
        return User.row(list, machine);
    }

    @Test
    public void addListSendEditDeleteAMachine() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);

        Intent scan = scanned("https://app.example/s?T=56&deviceId=dev-7781&authCode=ac-33");
        assertEquals(AddDevelopmentMachineActivity.class.getName(), scan.getComponent().getClassName());
        Activity form = open(AddDevelopmentMachineActivity.class, scan);
        assertEquals("dev-7781", read(form.findViewById(R.id.et_device_code)));
        tap(form.findViewById(R.id.btn_save));
        assertEquals("云端主机名称不能为空", LoginTest.toastText());
        assertTrue(cloud.machines.isEmpty());
        type(form.findViewById(R.id.et_device_name), "build-box");
        tap(form.findViewById(R.id.btn_save));
        LoginTest.waitFor(form::isFinishing, 10000);
        Map<String, Object> machine = cloud.machines.get(0);
        assertEquals("build-box", machine.get("deviceName"));
        assertEquals("ac-33", machine.get("authCode"));

        // the form opens the cloud-host workbench, which lists the machine
        Intent bench = next(form);
        assertEquals("cloud_host", bench.getStringExtra("type"));
        ActivityController<CloudAccountStandAloneActivity> hostsC = Robolectric.buildActivity(CloudAccountStandAloneActivity.class, bench).setup();
        FragmentActivity hosts = hostsC.get();
        assertEquals("build-box", read(listed(hosts, 1, "build-box").findViewById(R.id.my_cloud_account_listitem_txt)));

        // a Codigger client's code: its menu's "cloud host" lists the machines, and a tap sends one to the client
        String key = api.part(UserWalletScanPushPart.class).loginCode();
        Intent menuIntent = scanned("https://app.example/s?T=55&k=" + key);
        assertEquals(CodiggerMenuActivity.class.getName(), menuIntent.getComponent().getClassName());
        Activity menu = open(CodiggerMenuActivity.class, menuIntent);
        tap(menu.findViewById(R.id.ll_cloud_host));
        Intent pick = next(menu);
        assertEquals(1, pick.getIntExtra("source", 0));
        Activity picker = open(CloudAccountStandAloneActivity.class, pick);
        tap(listed(picker, 1, "build-box"));
        UserWalletScanPushPart.Connection client = api.part(UserWalletScanPushPart.class).connection(key);
        LoginTest.waitFor(() -> client.sent.stream().anyMatch(m -> m.contains("codigger-addMudem")), 10000);
        String sent = client.sent.get(client.sent.size() - 1);
        assertTrue(sent, sent.contains("codigger-addMudem") && sent.contains("dev-7781") && sent.contains(String.valueOf(machine.get("mudemId"))));

        // on the workbench a tap edits the machine
        tap(listed(hosts, 1, "build-box"));
        Activity edit = open(AddDevelopmentMachineActivity.class, next(hosts));
        TextView name = edit.findViewById(R.id.et_device_name);
        assertEquals("build-box", read(name));
        type(name, "build-box-2");
        tap(edit.findViewById(R.id.btn_save));
        LoginTest.waitFor(edit::isFinishing, 10000);
        assertEquals("build-box-2", machine.get("deviceName"));

        LoginTest.sleep(1100); // the app answers a repeated request from its own 1 s cache: the user comes back later
        hostsC.pause().resume(); // back on the list, which reloads
        // the "more" menu's manage, a ticked row, delete, confirm
        tap(hosts.findViewById(R.id.toolbar_more));
        CloudGroupTest.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), hosts.getString(R.string.clouder_menu_manage));
        tap(listed(hosts, 1, "build-box-2").findViewById(R.id.cb_select));
        tap(hosts.findViewById(R.id.tv_delete));
        DialogFragment confirm = null;
        for (Fragment f : hosts.getSupportFragmentManager().getFragments()) {
            for (Fragment g : f.getParentFragmentManager().getFragments()) if (g instanceof CloudDeleteConfirmDialog) confirm = (DialogFragment) g;
        }
        tap(confirm.getDialog().findViewById(R.id.tv_ok));
        LoginTest.waitFor(cloud.machines::isEmpty, 10000);
        assertTrue(cloud.machines.isEmpty());
    }
}
