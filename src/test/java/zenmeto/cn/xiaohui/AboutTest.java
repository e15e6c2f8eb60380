package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.CorePart;
import zenmeto.cn.xiaohui.user.AboutActivity;
import zenmeto.cn.xiaohui.user.ChangelogActivity;

/**
 * E8 (issue 18): Mine > about shows the version; "check for update" says it is the latest while the update server
 * offers this build, and once a newer one is published it offers it and opens its changelog.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void aboutChecksForUpdatesAndShowsTheChangelog() {
        Api api = AppServer.start().api;
        CorePart server = api.part(CorePart.class);
        Activity about = User.openTitled(LoggedIn.mineTab(LoggedIn.main(api)).getView(), "关于");
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals(about.getString(R.string.app_version, "4.9.7"), User.read(about, R.id.app_version));

        User.tap(about, R.id.check_for_update);
        String latest = about.getString(R.string.no_update_available);
        assertEquals(latest, LoggedIn.toast(latest));

        server.publish(4130, "4.9.8", "修复已知问题");
        LoginTest.sleep(1100); // one tap per second
        User.tap(about, R.id.check_for_update);
        TextView state = about.findViewById(R.id.tvCheckUpdate);
        LoginTest.waitFor(() -> state.getText().toString().equals(about.getString(R.string.update_available)), 5000);
        assertEquals(about.getString(R.string.update_available), User.read(state));
        LoginTest.sleep(1100);
        Activity changelog = User.open(about, R.id.check_for_update);
        assertEquals(ChangelogActivity.class, changelog.getClass());
        assertEquals("4.9.8", User.read(changelog, R.id.tvVersionNameContent));
        assertEquals("修复已知问题", User.read(changelog, R.id.tvUpdateInfoContent));
    }
}
