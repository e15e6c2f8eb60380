/*
 * Logs alice in, opens the home tab and waits for its fragment to show a view. Then, for each of
 * four menu labels, it taps the ⋯ button, finds the label in the newest popup window, taps it and
 * checks the class of the screen that opens. Each pass is independent, so the map's iteration
 * order does not matter. A pass fails if the popup lacks the label within five seconds, or if the
 * intent names another screen.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.cloudaccount.AddCloudActivity;
import zenmeto.cn.xiaohui.home.CompanyHomeFragment;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.main.MainActivity;

/** 首页's ⋯ lists the entries of the company's template (function_list), and each opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    @Test
    public void moreMenuOpensTheTemplatesEntries() {
        Api api = AppServer.start().api;
        MainActivity main = LoggedIn.main(api);
        LoggedIn.tapTab(main, 2); // 首页
        CompanyHomeFragment[] home = new CompanyHomeFragment[1];
        // Each poll advances the main looper by 100 ms, so the tab's posted work can run until the
        // fragment's view exists.
        LoginTest.waitFor(() -> { // the tab shows its page in a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (home[0] = LoggedIn.fragment(main, CompanyHomeFragment.class)) != null && home[0].getView() != null;
        }, 20000);
        // The contacts value is a package prefix, not a class name, so the startsWith check
        // accepts either screen of that route.
        Map<String, String> screens = Map.of("发起群聊", ConversationActivity.class.getName(), "添加云账号", AddCloudActivity.class.getName(),
                "通讯录", "zenmeto.cn.xiaohui.im.enterprisecontact.", // the company's contacts (its route has two screens)
                "关联账号", AssociateAccountActivity.class.getName());
        for (Map.Entry<String, String> entry : screens.entrySet()) {
            // Draining first keeps an intent started in an earlier pass from being read as this
            // tap's.
            LoggedIn.drain();
            User.tap(home[0].getView().findViewById(R.id.li_home_quick_right)); // ⋯ (the template puts the scan on the left)
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            View[] item = {null};
            // The lookup is retried because the popup's items may be filled in after the window is
            // shown.
            LoginTest.waitFor(() -> (item[0] = CloudGroupTest.withText(menu, entry.getKey())) != null, 5000);
            User.tap(item[0]);
            String opened = LoggedIn.nextIntent().getComponent().getClassName();
            assertTrue(entry.getKey() + " opened " + opened, opened.startsWith(entry.getValue()));
        }
    }
}
