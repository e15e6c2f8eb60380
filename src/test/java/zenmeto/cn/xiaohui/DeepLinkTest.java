package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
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
    /** Another app's documents, shared by content address: each is named 周报.txt and reads as its file in the cache. */
    public static class Docs extends ContentProvider {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            Object[] row = new Object[p.length];
            for (int i = 0; i < p.length; i++) if (MediaStore.MediaColumns.DISPLAY_NAME.equals(p[i])) row[i] = "周报.txt";
            c.addRow(row);
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), u.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return "text/plain"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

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

        // two documents of the same name, shared one after the other: each share hands on its own content
        Robolectric.buildContentProvider(Docs.class).create("docs.example");
        for (String week : List.of("第一周", "第二周")) {
            Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), week).toPath(), week.getBytes(StandardCharsets.UTF_8));
            Intent doc = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://docs.example/" + week));
            String path = next(resolvedAndStarted(doc)).getStringExtra(ShareActivity.EXTRA_SHARE_FILEPATH);
            assertEquals(week, new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        }
    }
}
