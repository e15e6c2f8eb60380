package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.shop.ShopFragment;
import zenmeto.cn.xiaohui.system.UpdateService;

/**
 * P1 (issue 17): the company's tab bar (server panel APP_TABS) holds the shop tab; on a launch with the stored session
 * LoadingActivity loads the company's template (its store), and the shop tab shows the store's title and loads the
 * store page with the link parameters the server hands out (store token, IM user, company). The stand-in's password
 * login answer carries no template_info, so the template comes from the launch. The page's content needs a real
 * WebView (host limit): the test stops at the URL the WebView loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    @Test
    public void shopTabLoadsTheCompanyStore() {
        Api api = AppServer.start().api;
        LoggedIn.main(api);
        UpdateService.getInstance().cacheVerNum(); // the next launch, as SessionTest makes it
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null, 20000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        LoginTest.waitFor(() -> tabs.getTabCount() == 6, 15000);
        User.tap((View) tabs.getTabAt(4).getCustomView().getParent());
        ShopFragment[] shop = new ShopFragment[1];
        LoginTest.waitFor(() -> (shop[0] = LoggedIn.fragment(main, ShopFragment.class)) != null && shop[0].getView() != null, 10000);
        assertEquals("企业商城", User.read(shop[0].getView().findViewById(R.id.title)));
        WebView web = shop[0].getView().findViewById(R.id.webview);
        String[] url = new String[1];
        LoginTest.waitFor(() -> (url[0] = shadowOf(web).getLastLoadedUrl()) != null, 10000);
        String token = api.part(WalletPart.class).storeToken(Api.USER1);
        assertTrue(url[0], url[0].startsWith(WalletPart.STORE_LINK + "?") && url[0].contains("token=" + token)
                && url[0].contains("xiaohui=" + Api.USER1));
        assertEquals(View.VISIBLE, web.getVisibility()); // not swapped for the load-error screen (Robolectric's WebView draws nothing: its size stays 0)
        User.sees((View) web.getParent()); // the page's room under the store's title
    }
}
