package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudSiteTest.scanned;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloudFileDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.FilterDeskShareFileActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppInfoActivity;

/**
 * A desk file's code (T=12, from a desktop's XiaoZhi) lists the desktops of alice that log in as that
 * desktop user; the save asks first (cancelled: nothing is saved), then keeps the file on the picked desktop. The
 * workbench's all-clouds tab and its desk-file tab list it and its detail shows it; the injected-apps tab lists the app the admin injected
 * into her desktop, and its detail shows it unbound. The tabs are switched as the workbench's tab popup switches them.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDeskFileTest {
    /** The row showing this text, once the list holds this many rows. */
    private static View row(Activity a, int id, int count, String text) {
        RecyclerView list = a.findViewById(id);
        LoginTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10000);
        assertEquals(count, list.getAdapter().getItemCount());
        return User.row(list, text);
    }

    private static AlertDialog shown() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void saveAScannedFileAndShowFilesAndInjectedApps() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        long alice = api.user(Api.USER1).uid;
        Map<String, Object> office = cloud.desktop(alice, "Office PC", "10.0.0.5", 1, 1), lab = cloud.desktop(alice, "Lab PC", "10.0.0.6", 1, 1);
        Map<String, Object> other = cloud.desktop(alice, "Kiosk", "10.0.0.7", 1, 1);
        office.put("username", "alice.w");
        lab.put("username", "alice.w");
        other.put("username", "kiosk");
        cloud.desktops.addAll(java.util.List.of(office, lab, other));
        cloud.injectApp(alice, office, "ERP", "erp1");

        String d = "{\"username\":\"alice.w\",\"domain\":\"\",\"filepath\":\"D:/docs/plan.docx\"}";
        Activity pick = open(FilterDeskShareFileActivity.class, scanned("https://app.example/s?T=12&d=" + URLEncoder.encode(d, StandardCharsets.UTF_8)));
        RecyclerView desks = pick.findViewById(R.id.rv_filterdesklist);
        row(pick, R.id.rv_filterdesklist, 2, "Lab PC"); // her two desktops that log in as alice.w
        tap(User.row(desks, "Office PC"));
        assertTrue(shown().isShowing());
        tap(shown().getButton(DialogInterface.BUTTON_NEGATIVE)); // not now: nothing is saved
        assertTrue(cloud.deskFiles.isEmpty());
        tap(User.row(desks, "Office PC"));
        tap(shown().getButton(DialogInterface.BUTTON_POSITIVE));
        LoginTest.waitFor(pick::isFinishing, 10000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deskfile_addsuc), LoginTest.toastText());
        Map<String, Object> file = cloud.deskFiles.get(0);
        assertEquals(office.get("id"), file.get("desktop_id"));
        assertEquals("D:/docs/plan.docx", file.get("file_path"));

        FragmentActivity bench = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "all"));
        CloudAccountFragment tabs = (CloudAccountFragment) bench.getSupportFragmentManager().findFragmentById(R.id.llContainer);
        User.row(bench.findViewById(R.id.desktop_list), "plan.docx"); // the all-clouds tab's 桌面文件 group lists it
        tabs.toggleFragmentHandle(R.string.clouddeskfile_title);
        tap(row(bench, R.id.desktop_list, 1, "plan.docx"));
        Activity detail = open(CloudFileDetailActivity.class, next(bench));
        User.sees(CloudGroupTest.withText(detail.getWindow().getDecorView(), "Office PC"));

        tabs.toggleFragmentHandle(R.string.tab_name_inject_app);
        LoginTest.waitFor(() -> CloudDesktopTest.requested(api, "/business/user/embedment/desktop/list"), 10000);
        tap(row(bench, R.id.desktop_list, 1, "ERP"));
        Activity app = open(InjectAppInfoActivity.class, next(bench));
        TextView state = app.findViewById(R.id.tv_state_val);
        LoginTest.waitFor(() -> "未绑定".equals(state.getText().toString()), 10000);
        assertEquals("未绑定", CloudDesktopTest.read(state));
        assertEquals("ERP", CloudDesktopTest.read(app.findViewById(R.id.title_txt)));
        User.sees(app, R.id.tv_exit);
    }
}
