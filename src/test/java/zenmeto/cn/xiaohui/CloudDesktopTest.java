package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import com.tencent.shadow.dynamic.host.PluginManager;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.fragment.CloudPanelListPlusFragment;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.EditDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowDesktopActivity;

/**
 * Main's 云 tab shows the company's cloud entrances under its title; its 桌面 opens the desktop
 * workbench (/cloud/account?type=desktop), which lists alice's desktops from the server; its add button opens the RDP form,
 * which can't be sent while a field is empty; a full form reaches the server, and the list shows the new desktop, as does
 * the 云 tab once its switch icon turns it to the account list; the desktop's page edits it, connects to it (up to the hand-over to the
 * FreeRDP plug-in, whose runtime is a host limit) and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDesktopTest {
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        LoginTest.waitFor(() -> false, 300);
        return a;
    }

    private static final Map<View, Long> lastTap = new java.util.WeakHashMap<>();

    /**
     * A user's tap on a view shown inside its window (scrolled to first, as a user scrolls a form up); the same view a
     * second after the last one at the soonest (the app's NoDoubleClickListener).
     */
    static void tap(View v) {
        Long last = lastTap.get(v);
        if (last != null) LoginTest.sleep(Math.max(0, last + 1100 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        lastTap.put(v, System.currentTimeMillis());
        User.tap(scrolledTo(v));
        LoginTest.waitFor(() -> false, 300);
    }

    /** Types into an input of a form (scrolled to first). */
    static void type(View input, CharSequence text) {
        User.type(scrolledTo(input), text);
    }

    /** What a text view of a screen shows (scrolled to first). */
    static String read(View text) {
        return User.read(scrolledTo(text));
    }

    /** The view, brought into its window by the scroll view that holds it, as a user scrolls to it. */
    static <T extends View> T scrolledTo(T v) {
        assertNotNull("no such view", v);
        shadowOf(Looper.getMainLooper()).idle();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** Taps "yes" on the confirm dialog the screen just showed. */
    static void confirm() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        android.app.Dialog d = null;
        for (android.app.Dialog each : shown) if (each instanceof android.app.AlertDialog || each instanceof androidx.appcompat.app.AlertDialog) d = each;
        tap(d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        assertNotNull("nothing started from " + from, next[0]);
        return next[0];
    }

    static boolean requested(Api api, String path) {
        for (Map<String, String> r : api.requests) if (r.get("").endsWith(path)) return true;
        return false;
    }

    /** alice logs in on a phone on Wi-Fi; the server's state. */
    static Api loginAsAlice() {
        Api api = AppServer.start().api;
        AppStart.wifi();
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // Main, from the login
        return api;
    }

    /** What ARouter starts for a route (as a link in a chat message or a panel opens it). */
    static Intent route(String path, String key, String value) {
        ARouter.getInstance().build(path).withString(key, value).navigation(RuntimeEnvironment.getApplication());
        Intent[] routed = new Intent[1];
        LoginTest.waitFor(() -> (routed[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertNotNull("nothing routed for " + path, routed[0]);
        return routed[0];
    }

    static void setField(Object owner, String name, Object value) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(owner, value);
                return;
            } catch (NoSuchFieldException e) {
                // in a superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static View toolbar(FragmentActivity page) {
        DialogFragment d = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DesktopDetailToolbarDialog");
        return d.getDialog() != null ? d.getDialog().getWindow().getDecorView() : d.getView();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listAddEditDeleteDesktop() {
        Api api = AppServer.start().api;
        AppStart.wifi();
        MainActivity main = LoggedIn.main(api);
        LoggedIn.tapTab(main, 3); // 云: the company's CLOUD_ACCOUNT panel
        CloudPanelListPlusFragment[] panel = new CloudPanelListPlusFragment[1];
        LoginTest.waitFor(() -> (panel[0] = LoggedIn.fragment(main, CloudPanelListPlusFragment.class)) != null && panel[0].getView() != null, 10000);
        User.titled(panel[0].getView().findViewById(R.id.vChameleonToolbar), "云");
        LoggedIn.drain();
        User.tapTitled(panel[0].getView(), "桌面");
        Intent intent = LoggedIn.nextIntent();
        assertEquals(CloudAccountStandAloneActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CloudAccountStandAloneActivity> benchC = Robolectric.buildActivity(CloudAccountStandAloneActivity.class, intent).setup();
        Activity bench = benchC.get();
        LoginTest.waitFor(() -> requested(api, "/business/user/desktop/list"), 10000);
        User.sees(bench, R.id.ll_bottom_add); // nothing yet: the add prompt
        tap(bench.findViewById(R.id.tv_all_alone_add));
        Intent add = next(bench);
        assertEquals(AddDesktopActivity.class.getName(), add.getComponent().getClassName());
        AddDesktopActivity form = open(AddDesktopActivity.class, add);
        type(form.findViewById(R.id.desktop_name), "Office PC");
        assertFalse("an incomplete form can't be sent", User.sees(form, R.id.tv_finish).isEnabled());
        type(form.findViewById(R.id.desktop_server), "rdp.demo.example");
        type(form.findViewById(R.id.desktop_port), "3389");
        type(form.findViewById(R.id.desktop_username), "alice");
        type(form.findViewById(R.id.desktop_password), "pw");
        tap(form.findViewById(R.id.tv_finish));
        LoginTest.waitFor(form::isFinishing, 10000);
        assertTrue(form.isFinishing());
        Map<String, Object> saved = api.part(CloudDesktopPart.class).desktops.get(0);
        assertEquals("rdp.demo.example", saved.get("ip"));
        assertEquals(3389, saved.get("port"));

        // On Main's 云 tab the switch icon turns its panel into the account list
        ViewGroup[] slots = new ViewGroup[1];
        LoginTest.waitFor(() -> (slots[0] = panel[0].getView().findViewById(R.id.vChameleonToolbar).findViewById(R.id.llRightSlots)).getChildCount() > 0, 10000);
        tap(slots[0].getChildAt(0)); // the switch icon
        CloudAccountFragment[] accounts = new CloudAccountFragment[1];
        LoginTest.waitFor(() -> (accounts[0] = LoggedIn.fragment(main, CloudAccountFragment.class)) != null
                && CloudGroupTest.withText(accounts[0].getView().findViewById(R.id.desktop_list), "Office PC") != null, 10000);
        User.sees(CloudGroupTest.withText(accounts[0].getView().findViewById(R.id.desktop_list), "Office PC"));

        LoginTest.sleep(1500); // the app answers a repeated request from its own 1 s cache: the user comes back later
        benchC.pause().resume(); // back on the list, which reloads
        RecyclerView list = bench.findViewById(R.id.desktop_list);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000);
        View row = User.row(list, "Office PC");
        assertEquals("Office PC", read(row.findViewById(R.id.my_cloud_account_listitem_txt)));
        tap(row);
        Intent show = next(bench);
        assertEquals(ShowDesktopActivity.class.getName(), show.getComponent().getClassName());
        ShowDesktopActivity page = open(ShowDesktopActivity.class, show);
        assertEquals("rdp.demo.example", read(page.findViewById(R.id.desktop_server)));
        tap(page.findViewById(R.id.iv_more));
        tap(toolbar(page).findViewById(R.id.desktop_detail_toolbar_edit));
        Intent editIntent = next(page);
        EditDesktopActivity edit = open(EditDesktopActivity.class, editIntent);
        assertEquals("Office PC", read(edit.findViewById(R.id.desktop_name)));
        type(edit.findViewById(R.id.desktop_name), "Home PC");
        tap(edit.findViewById(R.id.tv_finish));
        LoginTest.waitFor(edit::isFinishing, 10000);
        assertEquals("Home PC", saved.get("name"));
        assertTrue("the password goes in a POST body", api.requests.stream().filter(r -> r.get("").matches(".* /business/user/desktop/(add|edit)")).allMatch(r -> r.get("").startsWith("POST ")));

        // "access desktop" hands the RDP session to the FreeRDP plug-in (Tencent Shadow runtime: a host limit),
        // here a recorder in the app's plug-in manager slot
        Bundle[] handedOver = new Bundle[1];
        setField(XiaohuiApp.getApp(), "pluginManager", (PluginManager) (context, fromId, bundle, callback) -> handedOver[0] = bundle);
        tap(page.findViewById(R.id.iv_more));
        tap(toolbar(page).findViewById(R.id.desktop_detail_toolbar_access_desktop));
        LoginTest.waitFor(() -> handedOver[0] != null, 10000);
        assertNotNull("the session reached the plug-in manager", handedOver[0]);
        assertEquals("com.freerdp.freerdpcore.presentation.SessionActivity", handedOver[0].getString("KEY_ACTIVITY_CLASSNAME"));
        assertTrue(handedOver[0].getBundle("KEY_EXTRAS").getString("PARAM_PATH").startsWith("freerdp://alice@rdp.demo.example:3389/connect?p=pw&"));

        tap(page.findViewById(R.id.iv_more));
        tap(toolbar(page).findViewById(R.id.desktop_detail_toolbar_delete));
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("NewGroupAdminDialog");
        tap(confirm.getDialog().findViewById(R.id.tvConfirm));
        LoginTest.waitFor(page::isFinishing, 10000);
        assertTrue(page.isFinishing());
        assertTrue(api.part(CloudDesktopPart.class).desktops.isEmpty());
    }
}
