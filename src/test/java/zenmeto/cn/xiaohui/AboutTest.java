package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.Api;
import standin.AppServer;
import standin.CorePart;
import zenmeto.cn.xiaohui.user.AboutActivity;

/**
 * Mine > about shows the version; "check for update" says it is the latest while the update server
 * offers this build, and says so again within the hour after a newer one is published (UpdateTest has one offered).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void aboutChecksForUpdates() {
        Api api = AppServer.start().api;
        CorePart server = api.part(CorePart.class);
        Activity about = User.openTitled(LoggedIn.mineTab(LoggedIn.main(api)).getView(), "关于");
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals(about.getString(R.string.app_version, "4.9.7"), User.read(about, R.id.app_version));

        User.tap(about, R.id.check_for_update);
        String latest = about.getString(R.string.no_update_available);
        assertEquals(latest, LoggedIn.toast(latest));

        // a release published after the check is not offered within the hour: the app holds the answer (RequestConstant)
        server.publish(4130, "4.9.8", "修复已知问题");
        LoginTest.sleep(1100); // one tap per second
        ShadowToast.reset();
        User.tap(about, R.id.check_for_update);
        assertEquals(latest, LoggedIn.toast(latest));
        assertEquals(about.getString(R.string.check_for_update), User.read(about, R.id.tvCheckUpdate));
    }
}
