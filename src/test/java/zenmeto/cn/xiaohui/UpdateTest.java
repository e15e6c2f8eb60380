package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import java.io.File;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import standin.Api;
import standin.AppServer;
import standin.CorePart;
import zenmeto.cn.xiaohui.user.AboutActivity;
import zenmeto.cn.xiaohui.user.ChangelogActivity;

/**
 * On the About screen the user checks for an update; the release the server has published is offered,
 * its changelog shows the server's version and notes, and "update" downloads the package from the download server.
 * Installing it is left to the system's package installer (not on this host).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Test
    public void publishedReleaseIsOfferedAndDownloaded() {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        AppStart.forgetStartedActivities();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView state = about.findViewById(R.id.tvCheckUpdate);
        // published before the first check: the app keeps a check's answer for an hour (RequestConstant.cacheDurations)
        api.part(CorePart.class).publish(4127, "4.10.0", "修复了若干问题");
        User.tap(about, R.id.check_for_update);
        LoginTest.waitFor(() -> about.getString(R.string.update_available).contentEquals(state.getText()), 10000);
        assertEquals(about.getString(R.string.update_available), User.read(state));
        LoginTest.sleep(1100);
        User.tap(about, R.id.check_for_update);
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(ChangelogActivity.class.getName(), next.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChangelogActivity changelog = Robolectric.buildActivity(ChangelogActivity.class, next).setup().get();
        assertEquals("4.10.0", User.read(changelog, R.id.tvVersionNameContent));
        assertEquals("修复了若干问题", User.read(changelog, R.id.tvUpdateInfoContent));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device's shared storage
        User.tap(changelog, R.id.tvCheckUpdate);
        File dir = changelog.getExternalFilesDir("apk");
        LoginTest.waitFor(() -> dir.list() != null && dir.list().length > 0 && new File(dir, dir.list()[0]).length() > 0, 10000);
        boolean asked = false;
        for (Map<String, String> r : api.requests) asked |= r.get("").equals("GET downloads.example /api/update/android/download");
        assertTrue(asked);
        assertTrue(dir.list()[0].endsWith("update.apk"));
    }
}
