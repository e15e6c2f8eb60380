package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.shop.PurchaseActivity;
import zenmeto.cn.xiaohui.shop.ShopFragment;

/**
 * P1 (issue 17): a company whose tab bar has the shop tab: tapping it opens the company template's H5 store with the
 * store's link parameters (the user's store token, IM user and company) the server hands out; the store's menu
 * opens the purchase records. The store page's own content needs a real WebView (host limit).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseShopTabTest {
    @Test
    @SuppressWarnings("unchecked")
    public void shopTabOpensTheCompanyStore() {
        Api api = AppServer.start().api;
        WalletPart wallet = api.part(WalletPart.class);
        ((List<Object>) api.companies.get(Api.SERVER_ID).panels.get("APP_TABS").get("children")).add(2,
                Map.of("pid", 9, "type", "ORIGINAL_SHOP_TAB", "title", "商城", "properties", Map.of("style", "only_text")));
        MainActivity main = LoggedIn.main(api);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        LoginTest.waitFor(() -> tabs.getTabCount() == 4, 15000);
        tabs.getTabAt(2).select();
        ShopFragment[] shop = new ShopFragment[1];
        LoginTest.waitFor(() -> (shop[0] = LoggedIn.fragment(main, ShopFragment.class)) != null && shop[0].getView() != null, 10000);
        assertNotNull(shop[0]);
        WebView web = shop[0].getView().findViewById(R.id.webview);
        String[] url = new String[1];
        LoginTest.waitFor(() -> (url[0] = Shadows.shadowOf(web).getLastLoadedUrl()) != null && url[0].startsWith(WalletPart.STORE_LINK), 10000);
        assertTrue(url[0], url[0].startsWith(WalletPart.STORE_LINK) && url[0].contains("token=" + wallet.storeToken(Api.USER1))
                && url[0].contains("xiaohui=" + Api.USER1));

        LoggedIn.drain();
        shop[0].onOptionsItemSelected(new RoboMenuItem(1)); // the menu's "purchase records"
        Activity records = LoggedIn.next(main);
        assertEquals(PurchaseActivity.class, records.getClass());
    }
}
