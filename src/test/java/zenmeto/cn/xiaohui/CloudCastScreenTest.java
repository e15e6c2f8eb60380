package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvalor.xhcommonlib.widget.BottomItemDialog;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.EditCastScreenDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShowCastScreenDesktopActivity;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;

/**
 * The cast-screen tab of the cloud workbench lists the walls the office console keeps for alice (the
 * request names her in its "token" header); her wall's page shows its grid, mode and desktops; its edit screen refuses
 * a time-range status without times, then saves a 3*3 wall marked invalid and interactive (its type row) on the
 * server, and the page shows the change;
 * its cast button opens the scanner for that wall's code (no camera: the test stops there). No navigation of this
 * build reaches the tab (no workbench menu entry, route type or panel names it), so the test opens the workbench at
 * `/cloud/account` and switches its fragment to the tab as the workbench menu switches tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCastScreenTest {
    @Test
    public void listShowAndEditACastScreenWall() {
        Api api = CloudDesktopTest.loginAsAlice();
        List<Map<String, Object>> screens = api.part(CloudDesktopPart.class).screens;
        screens.add(new java.util.HashMap<>(Map.of("id", "w1", "seq", "A-01", "theme", "Lobby", "pattern", 4, "status", 0, "interactMode", 0,
                "isEditable", true, "owner", Api.USER1, "desktops", List.of(Map.of("desktopId", 7), Map.of("desktopId", 8)))));
        FragmentActivity bench = Robolectric.buildActivity(CloudAccountStandAloneActivity.class,
                CloudDesktopTest.route("/cloud/account", "type", "desktop")).setup().get();
        ((CloudAccountFragment) bench.getSupportFragmentManager().findFragmentById(R.id.llContainer))
                .toggleFragmentHandle(R.string.tab_name_cast_screen_manage);
        RecyclerView list = bench.findViewById(R.id.desktop_list);
        View row = User.row(list, "Lobby        A-01");
        assertEquals(Api.USER1, last(api, "outer/screen/list").get("header_token"));
        assertEquals("2*2", text(row, R.id.my_cloud_account_listitem_info));

        tap(row);
        ShowCastScreenDesktopActivity page = open(ShowCastScreenDesktopActivity.class, next(bench));
        assertEquals("A-01", text(page, R.id.castScreenNumbering));
        assertEquals("永久有效", text(page, R.id.castScreenStatus));
        assertEquals("仅展示使用", text(page, R.id.castScreenType));
        assertEquals("2个", text(page, R.id.castScreenCloud));
        tap(page.findViewById(R.id.toolbar_more));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LoginTest.waitFor(() -> menu.getChildCount() > 0, 5000);
        User.tap(menu.getChildAt(0)); // the popup menu's only item, "edit"
        EditCastScreenDesktopActivity edit = open(EditCastScreenDesktopActivity.class, next(page));
        tap(edit.findViewById(R.id.castScreenMode));
        pick(edit, "3*3");
        tap(edit.findViewById(R.id.castScreenType)); // the type row opens its choices
        pick(edit, "展示同时可互动");
        tap(edit.findViewById(R.id.castScreenStatus));
        pick(edit, "时间范围生效");
        tap(edit.findViewById(R.id.saveCastScreen));
        assertEquals("请选择开始时间", LoginTest.toastText());
        tap(edit.findViewById(R.id.castScreenStatus));
        pick(edit, "失效");
        tap(edit.findViewById(R.id.saveCastScreen));
        LoginTest.waitFor(edit::isFinishing, 10000);
        Map<String, Object> wall = screens.get(0);
        assertEquals(9, wall.get("pattern"));
        assertEquals(2, wall.get("status"));
        assertEquals(1, wall.get("interactMode"));
        assertEquals(List.of(Map.of("desktopId", 7L), Map.of("desktopId", 8L)), wall.get("desktops"));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("3*3", text(page, R.id.castScreenMode));
        assertEquals("失效", text(page, R.id.castScreenStatus));
        assertEquals("展示同时可互动", text(page, R.id.castScreenType));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(page.findViewById(R.id.login_btn)); // casting starts by scanning the wall's code, for this wall
        Intent scan = next(page);
        assertEquals(ScanExplicitQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(Map.of("business_type", "21", "business_ref_id", "w1"), scan.getSerializableExtra("info"));
    }

    private static Map<String, String> last(Api api, String path) {
        Map<String, String> found = null;
        for (Map<String, String> r : api.requests) if (r.get("").endsWith(path)) found = r;
        assertTrue("no request for " + path, found != null);
        return found;
    }

    private static String text(Object in, int id) {
        return CloudDesktopTest.read(in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id));
    }

    /** Taps the row of the bottom list the screen just opened. */
    private static void pick(FragmentActivity a, String item) {
        BottomItemDialog dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof BottomItemDialog) dialog = (BottomItemDialog) f;
        tap(User.row(dialog.getDialog().findViewById(R.id.recyclerView), item));
    }
}
