package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.LoginTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.FirstRunAdsActivity;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * S2 and S4 (issue 8) in one run, as the app goes: the first-run intro, the login LoadingActivity opens after it, then the
 * main shell with the tabs the server configures (one method: the app's process-wide state is set up once per JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void firstRunIntroLeadsToLoginAndMainShowsTheServersTabs() {
        AppServer server = AppServer.start();
        AppStart.protocolAccepted();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowActivity.IntentForResult ads = shadowOf(loading).getNextStartedActivityForResult();
        assertEquals(FirstRunAdsActivity.class.getName(), ads.intent.getComponent().getClassName());

        FirstRunAdsActivity intro = Robolectric.buildActivity(FirstRunAdsActivity.class, ads.intent).setup().get();
        ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick(); // only the last page closes the intro
        assertFalse(intro.isFinishing());
        for (int page = 1; page < 3; page++) {
            pager.arrowScroll(android.view.View.FOCUS_RIGHT);
            waitFor(() -> false, 100);
        }
        assertEquals(2, pager.getCurrentItem());
        Fragment last = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        last.getView().performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());

        shadowOf(loading).receiveResult(ads.intent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        waitFor(() -> false, 100);
        Intent toLogin = shadowOf(loading).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // S4: the server's panel names the tabs; one title is changed there so the tabs shown must come from it
        Map<String, Object> panel = server.api.companies.get(Api.SERVER_ID).panels.get("APP_TABS");
        @SuppressWarnings("unchecked")
        Map<String, Object> contacts = (Map<String, Object>) ((List<?>) panel.get("children")).get(1);
        contacts.put("title", "同事");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(server, toLogin)).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 3, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tabitem_txt)).getText().toString());
        }
        List<String> paths = new ArrayList<>();
        server.api.requests.forEach(r -> paths.add(r.get("") + " " + r.getOrDefault("type", "")));
        assertEquals("requests: " + paths, List.of("消息", "同事", "我的"), titles);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // MainActivity shows the first tab 300 ms later
        assertEquals("ORIGINAL_CHAT_TAB", visibleTag(main));

        ((android.view.View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        waitFor(() -> "ORIGINAL_MINE_TAB".equals(visibleTag(main)), 2000);
        assertEquals("ORIGINAL_MINE_TAB", visibleTag(main));
    }

    private static String visibleTag(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_layout && f.isVisible()) {
                return f.getTag();
            }
        }
        return null;
    }

    /** LoginTest's steps: alice logs in with her password; the Intent LoginActivity starts next. */
    private static Intent login(AppServer server, Intent open) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        activity.findViewById(R.id.tv_account_login).performClick();
        ((EditText) activity.findViewById(R.id.etMobile)).setText(Api.USER1);
        ((EditText) activity.findViewById(R.id.etPwd)).setText(Api.PASSWORD1);
        CheckBox agree = activity.findViewById(R.id.cb_isSelected);
        if (agree != null) {
            agree.setChecked(true);
        }
        activity.findViewById(R.id.login_submit_btn).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 20000);
        assertNotNull("requests: " + server.api.requests, next[0]);
        return next[0];
    }
}
