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
        Activity about = LoggedIn.open(LoggedIn.mineTab(LoggedIn.main(api)).getView().findViewById(R.id.aboutItem));
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals(about.getString(R.string.app_version, "4.9.7"), ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        about.findViewById(R.id.check_for_update).performClick();
        String latest = about.getString(R.string.no_update_available);
        assertEquals(latest, LoggedIn.toast(latest));

        server.publish(4130, "4.9.8", "修复已知问题");
        LoginTest.sleep(1100); // one tap per second
        about.findViewById(R.id.check_for_update).performClick();
        TextView state = about.findViewById(R.id.tvCheckUpdate);
        LoginTest.waitFor(() -> state.getText().toString().equals(about.getString(R.string.update_available)), 5000);
        assertEquals(about.getString(R.string.update_available), state.getText().toString());
        LoginTest.sleep(1100);
        Activity changelog = LoggedIn.open(about.findViewById(R.id.check_for_update));
        assertEquals(ChangelogActivity.class, changelog.getClass());
        assertEquals("4.9.8", ((TextView) changelog.findViewById(R.id.tvVersionNameContent)).getText().toString());
        assertEquals("修复已知问题", ((TextView) changelog.findViewById(R.id.tvUpdateInfoContent)).getText().toString());
    }
}
