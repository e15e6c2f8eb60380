package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity;
import zenmeto.cn.xiaohui.gongfu.dialog.CreateTeamDialog;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * A public-cloud user who has joined no company finds the contacts tab's guide in its place; its "join a company" opens
 * the 企业 page, where "create" offers a company, whose title opens its certification page.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyCreateTest {
    @Test
    public void theContactsGuideLeadsToCreatingACompany() {
        Api api = AppServer.start().api;
        api.publicVersionWithoutCompany.add(Api.USER3);
        MainActivity main = LoggedIn.main(api, Api.USER3, Api.PASSWORD3);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        LoginTest.waitFor(() -> main.getMainActivityTabs() != null && tabs.getTabCount() > 1, 15000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the first tab shows 300 ms after the tabs
        User.tap((View) tabs.getTabAt(1).getCustomView().getParent()); // 通讯录
        LoginTest.waitFor(() -> main.findViewById(R.id.tvJoinCompany) != null && main.findViewById(R.id.tvJoinCompany).isShown(), 10000);

        CompanyManagerActivity company = (CompanyManagerActivity) User.open(main, R.id.tvJoinCompany);
        User.tap(company, R.id.create_team_cv);
        LoggedIn.drain();
        Dialog choices = LoggedIn.fragment(company, CreateTeamDialog.class).getDialog();
        assertEquals(company.getString(R.string.create_team_company_title), whole(choices.findViewById(R.id.createCompanyTitleView)));
        assertEquals(company.getString(R.string.create_team_team_title), whole(choices.findViewById(R.id.createTeamTitleView)));
        User.tap(choices, R.id.createCompanyTitleView);
        assertTrue(LoggedIn.nextIntent().getStringExtra("url").contains("company_auth=true"));
    }

    /** The text, read where all of it lies inside the window, as wide as it needs (a title and its description). */
    private static String whole(TextView text) {
        Rect shown = new Rect();
        User.sees(text).getGlobalVisibleRect(shown);
        assertTrue(Layout.getDesiredWidth(text.getText(), text.getPaint()) <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight());
        assertTrue(shown.width() == text.getWidth() && shown.height() == text.getHeight());
        return User.read(text);
    }
}
