package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.home.CompanyHomeFragment;
import zenmeto.cn.xiaohui.main.MainActivity;

/** Right after the login, 首页's company notice entry shows the announcement the console holds for alice's company; a tap on it shows it whole. */
@RunWith(RobolectricTestRunner.class)
public class CompanyAnnouncementTest {
    @Test
    public void announcementShows() {
        Api api = AppServer.start().api;
        MainActivity main = LoggedIn.main(api);
        LoggedIn.tapTab(main, 2); // 首页
        CompanyHomeFragment[] home = new CompanyHomeFragment[1];
        LoginTest.waitFor(() -> { // the tab shows its page in a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (home[0] = LoggedIn.fragment(main, CompanyHomeFragment.class)) != null && home[0].getView() != null;
        }, 20000);
        View entry = User.row(home[0].getView().findViewById(R.id.info_list), "元旦放假三天，1月4日正常上班");
        User.titled(entry, main.getString(R.string.company_alound)); // the entry's label, under its icon
        User.tap(User.titled(entry, "元旦放假三天，1月4日正常上班")); // the notice's card
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("元旦放假三天，1月4日正常上班", User.read(shown.findViewById(R.id.tv_announcement)));
        assertEquals(Api.COMPANY, User.read(shown.findViewById(R.id.tv_title)));
    }
}
