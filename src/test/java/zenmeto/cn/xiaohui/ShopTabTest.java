package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.shop.ShopFragment;

/**
 * The company's tab bar (server panel APP_TABS) holds the shop tab; right after the login (whose
 * answer carries the company's template and its store) the shop tab shows the store's title and loads the
 * store page with the link parameters the server hands out (store token, IM user, company). The page's content needs a real
 * WebView (host limit): the test stops at the URL the WebView loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    @Test
    public void shopTabLoadsTheCompanyStore() {
        Api api = AppServer.start().api;
        MainActivity main = LoggedIn.main(api); // the session that logged in: its template came with the login
        LoggedIn.tapTab(main, 4); // 商城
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
