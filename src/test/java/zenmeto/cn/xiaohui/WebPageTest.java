package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebJsObjectInjector;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;

/**
 * /h5/webview opens the page the caller names in the app's WebView with the native bridge: the page
 * asks "$xiaohui" for the user's data, sets the title, follows an app link and a web link (the browser), and closes
 * the screen. Host limit: Robolectric's WebView runs no page, so the test calls the bridge as the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void pageGetsUserDataSetsTitleAndCloses() throws Exception {
        AppServer.start();
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ARouter.getInstance().build("/h5/webview").withString("url", "https://h5.demo.example/app/?need_status=false")
                .withString("title", "帮助中心").navigation(); // as the Mine tab's help entry does
        Intent open = LoginTest.nextStarted(10000);
        assertEquals(CommonWebPageActivity.class.getName(), open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CommonWebPageActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.title_txt);
        assertEquals("帮助中心", User.read(title));

        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://h5.demo.example/app/?need_status=false&app_color="));
        CommonWebJsObjectInjector bridge = (CommonWebJsObjectInjector) web.getJavascriptInterface("$xiaohui");
        JSONObject user = new JSONObject(bridge.getNativeData("{\"command\":\"user_info\"}"));
        assertEquals(0, user.getInt("code"));
        assertEquals(Api.USER1, user.getJSONObject("data").getString("im_uname"));
        assertEquals(Api.COMPANY, user.getJSONObject("data").getString("company_name"));

        bridge.setTitle("订单详情");
        LoginTest.waitFor(() -> "订单详情".contentEquals(title.getText()), 5000);
        assertEquals("订单详情", User.read(title));
        // the page's links: app routes open the app's screen, anything else the browser
        bridge.navigate("xiaohui://schemas.app.example/cloud/create_meeting");
        assertEquals(CreateVideoMeetingActivity.class.getName(), LoginTest.nextStarted(5000).getComponent().getClassName());
        bridge.navigate("https://www.vendor.example/about");
        Intent browser = LoginTest.nextStarted(5000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.vendor.example/about", browser.getDataString());
        bridge.close();
        assertTrue(page.isFinishing());
    }
}
