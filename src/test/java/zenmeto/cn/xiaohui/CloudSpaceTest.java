package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.user.ZenmetoZoneActivity;

/**
 * The cloud space, opened by the 应用 page's 云空间, asks the files server for the user's space key (posting the
 * user's token, IM account and company) and loads the page at that key; the page's "$xiaohui" bridge downloads a
 * file by handing its address to a viewer. Robolectric's WebView renders nothing: the test calls the bridge as the
 * page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSpaceTest {
    @Test
    public void spacePageLoadsAtTheUsersKeyAndItsBridgeDownloads() throws Exception {
        Api api = AppServer.start().api;
        ZenmetoZoneActivity zone = (ZenmetoZoneActivity) LoggedIn.entry(LoggedIn.slideMenu(LoggedIn.main(api), "应用"), "云空间");
        String[] key = new String[1];
        LoginTest.waitFor(() -> (key[0] = api.part(UserWalletScanPushPart.class).spaces.get(Api.USER1)) != null, 10000);
        Map<String, String> asked = null;
        for (Map<String, String> r : api.requests) if (r.get("").endsWith("cloud-files.example /space")) asked = r;
        assertEquals(api.user(Api.USER1).imUser, asked.get("xiaohui"));
        assertEquals(String.valueOf(Api.SERVER_ID), asked.get("chatserverId"));
        ShadowWebView web = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) zone.findViewById(R.id.webview)).getView());
        String page = "https://cloud-files.example/space?key=" + key[0];
        LoginTest.waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return page.equals(web.getLastLoadedUrl()); }, 5000);
        assertEquals(page, web.getLastLoadedUrl());

        LoggedIn.drain();
        ((ZenmetoZoneActivity.JsObject) web.getJavascriptInterface("$xiaohui")).download("https://cloud-files.example/f/report.pdf", null);
        Intent viewer = LoggedIn.nextIntent();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://cloud-files.example/f/report.pdf", viewer.getDataString());
    }
}
