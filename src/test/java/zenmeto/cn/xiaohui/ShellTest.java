package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.widget.ChameleonPopup;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardActivity;

/**
 * After login the main shell shows the tabs the server's APP_TABS panel names, switches between them,
 * shows the popup the server names for a tab, closed by its icon, and, as the first tab asks (has_slide_menu), builds the slide menu from
 * the server's LEFT_DRAWER panel, whose 公告栏 opens the notice board.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Test
    public void mainShowsTheServersTabsAndSlideMenu() {
        Api api = AppServer.start().api;
        Map<String, Map<String, Object>> panels = api.companies.get(Api.SERVER_ID).panels;
        @SuppressWarnings("unchecked")
        Map<String, Object> contacts = (Map<String, Object>) ((List<?>) panels.get("APP_TABS").get("children")).get(1);
        contacts.put("title", "同事"); // so the tabs shown must come from the server
        Intent open = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        assertNotNull(open);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        LoginTest.waitFor(() -> tabs.getTabCount() == 6, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(User.read(tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tabitem_txt)));
        }
        assertEquals(List.of("消息", "同事", "首页", "云", "商城", "我的"), titles);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the first tab shows 300 ms later
        assertEquals("ORIGINAL_CHAT_TAB", visibleTag(main));
        User.tap((android.view.View) tabs.getTabAt(5).getCustomView().getParent());
        LoginTest.waitFor(() -> "ORIGINAL_MINE_TAB".equals(visibleTag(main)), 2000);
        assertEquals("ORIGINAL_MINE_TAB", visibleTag(main));
        LoginTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChameleonPopup, 5000); // the company's popup for 我的 (MINE_POP)
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChameleonPopup && ShadowDialog.getLatestDialog().isShowing());
        // 我的's header is coloured from the top of the screen, as 消息's bar is, and its name, edit and scan icons lie below the status bar
        android.view.View mine = main.getSupportFragmentManager().findFragmentByTag("ORIGINAL_MINE_TAB").getView();
        int statusBar = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(main);
        assertEquals(0, top(mine.findViewById(R.id.flUserProfileBg)));
        for (int id : new int[] {R.id.tvName, R.id.ivEdit, R.id.ivQrCode}) assertTrue("under the status bar", statusBar > 0 && top(mine.findViewById(id)) >= statusBar);

        DrawerLayout drawer = main.findViewById(R.id.root_drawer_layout);
        LoginTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return main.getSupportFragmentManager().findFragmentByTag("slide_menu") != null;
        }, 10000);
        assertNotNull("slide menu", main.getSupportFragmentManager().findFragmentByTag("slide_menu"));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        assertTrue(((android.view.ViewGroup) main.findViewById(R.id.fl_slide_menu)).getChildCount() > 0);
        android.app.Dialog pop = ShadowDialog.getLatestDialog();
        android.widget.ImageView close = pop.findViewById(R.id.ivCloseAtRight); // where the server puts it (by default)
        LoginTest.waitFor(() -> close.getDrawable() != null, 5000);
        assertNotNull("the close icon", close.getDrawable());
        User.tap(close);
        assertEquals(NoticeBoardActivity.class, LoggedIn.slideMenu(main, "公告栏").getClass()); // the company's slide menu entry
        assertEquals(List.of("工作台", "应用", "公告栏"), rowTitles(main.getSupportFragmentManager().findFragmentByTag("slide_menu").getView(), new ArrayList<>()));
    }

    /** The words on each row the slide menu shows (a row without words shows only its icon and arrow). */
    private static List<String> rowTitles(android.view.View v, List<String> titles) {
        if (v instanceof zenmeto.cn.xiaohui.user.SettingItemView && v.isShown()) titles.add(((android.widget.TextView) v.findViewById(R.id.setting_item_text)).getText().toString());
        else if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) rowTitles(((android.view.ViewGroup) v).getChildAt(i), titles);
        return titles;
    }

    private static int top(android.view.View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    private static String visibleTag(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_layout && f.isVisible()) return f.getTag();
        }
        return null;
    }
}
