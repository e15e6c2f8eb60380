package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.bluetoothpunchcard.activity.BluetoothPunchCardActivity;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.common.OuterFilterActivity;
import zenmeto.cn.xiaohui.common.SchemeFilterActivity;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.share.ShareActivity;

/**
 * A deep link, resolved from the manifest as the system resolves it, opens Main on the tab it names
 * (through SchemeFilterActivity, ARouter and OuterFilterActivity), and a file shared to the app (ACTION_SEND, resolved
 * the same way) goes to the app's start screen with the file's path.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        return next[0];
    }

    /** The activity the package manager resolves the implicit intent to, started with that intent. */
    @SuppressWarnings("unchecked")
    private static Activity resolvedAndStarted(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("resolved: " + intent, info);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The address of the page that a deep link of the template-link type (5) to this url opens. */
    private static String templateLinkOpens(String url) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xiaohui://schemas.zenmeto.cn/main/outer?type=5&url=" + Uri.encode(url)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Robolectric.buildActivity(OuterFilterActivity.class, next(resolvedAndStarted(link))).setup();
        return AppStart.started(CommonWebPageActivity.class).getStringExtra("url");
    }

    @Test
    public void deepLinkOpensMainTabAndSharedFileGoesToTheApp() throws Exception {
        AppServer.start();
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));

        AppStart.forgetStartedActivities();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xiaohui://schemas.zenmeto.cn/main/outer?type=6&path=2"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Activity scheme = resolvedAndStarted(link);
        assertEquals(SchemeFilterActivity.class, scheme.getClass());
        Intent outer = next(scheme);
        assertEquals(OuterFilterActivity.class.getName(), outer.getComponent().getClassName());
        Intent home = next(Robolectric.buildActivity(OuterFilterActivity.class, outer).setup().get());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("index", -1));
        // a template link's page gets the user's link parameters only on a listed host; any other opens as it is
        assertTrue(templateLinkOpens("https://alpha.example/shop").startsWith("https://alpha.example/shop?token="));
        assertEquals("https://docs.example/guide", templateLinkOpens("https://docs.example/guide"));

        // a route link to the Bluetooth punch card that asks for the token: only a listed host gets it
        ARouter.getInstance().build(Uri.parse("app://schemas.company.example/oa/bluetooth_punch_card?need_token=true&url=" + Uri.encode("https://alpha.example/punch"))).navigation();
        assertTrue(AppStart.started(BluetoothPunchCardActivity.class).getStringExtra("url").startsWith("https://alpha.example/punch?token="));
        ARouter.getInstance().build(Uri.parse("app://schemas.company.example/oa/bluetooth_punch_card?need_token=true&url=" + Uri.encode("https://docs.example/punch"))).navigation();
        assertEquals("https://docs.example/punch", AppStart.started(BluetoothPunchCardActivity.class).getStringExtra("url"));

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "报表.txt");
        Files.write(file.toPath(), "Q4".getBytes());
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        Activity shared = resolvedAndStarted(share);
        assertEquals(ShareActivity.class, shared.getClass());
        Intent start = next(shared);
        assertEquals(LoadingActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), start.getStringExtra(ShareActivity.EXTRA_SHARE_FILEPATH));
    }
}
