package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.mvvm.activity.NoticementCompanyActivity;

/** N5 (issue 16): the company announcement the console holds for alice's company shows on its screen (route /me/notice). */
@RunWith(RobolectricTestRunner.class)
public class CompanyAnnouncementTest {
    @Test
    public void announcementShows() {
        Api api = AppServer.start().api;
        api.part(OfficePart.class).announcements.put(Api.COMPANY, "元旦放假三天，1月4日正常上班");
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        Activity screen = Robolectric.buildActivity(NoticementCompanyActivity.class).setup().get();
        LoginTest.waitFor(() -> MailAccountTest.textShown(screen, "元旦放假三天"), 10000);
        assertEquals("元旦放假三天，1月4日正常上班", User.read(screen, R.id.tv_noticement_company_content));
        assertEquals(screen.getString(R.string.noticement_company_title), User.read(screen, R.id.tv_title_content));
    }
}
