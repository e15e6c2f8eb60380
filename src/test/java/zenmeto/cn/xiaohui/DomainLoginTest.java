package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.SortDomainsActivity;
import zenmeto.cn.xiaohui.main.SpecificDomainLoginActivity;
import zenmeto.cn.xiaohui.main.widget.BottomSelectDomainDialog;
import zenmeto.cn.xiaohui.bean.DomainInfo;

/**
 * From the login screen's "more domains" the user finds the company: the recommended list, the A–Z
 * list of all searchable companies, a search in it; picking a company opens its own login page (the notice its server
 * keeps for it shown, for either company),
 * where a wrong password is refused and the right one logs in, reports LOGIN_RESULT and records the domain in the history,
 * which the page's history list (opened again) offers: the row picked fills the company and the account.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainLoginTest {
    @Test
    public void findTheCompanyAndLogInOnItsOwnPage() {
        Api api = AppServer.start().api;
        LoginActivity login = AppStart.openLogin();
        User.tap(login, R.id.tv_search_more_domain);
        Intent toSort = AppStart.next(login, 5000);
        assertEquals(SortDomainsActivity.class.getName(), toSort.getComponent().getClassName());
        SortDomainsActivity sort = Robolectric.buildActivity(SortDomainsActivity.class, toSort).setup().get();
        RecyclerView recommended = sort.findViewById(R.id.rvRecommendList);
        LoginTest.waitFor(() -> recommended.getAdapter().getItemCount() > 0, 10000);
        User.row(recommended, Api.COMPANY);
        assertEquals(1, User.rowsShown(recommended)); // the second company is not recommended

        User.tap(sort, R.id.tvToNext); // "搜索全部企业": the A–Z list
        RecyclerView letters = sort.findViewById(R.id.recyclerDomains);
        LoginTest.waitFor(() -> letters.getAdapter().getItemCount() == 2, 10000);
        assertEquals("共有: 2 家", User.read(sort, R.id.tvSearchResultTip));
        EditText keyword = sort.findViewById(R.id.etKeyword);
        User.type(keyword, "ops"); // the other company's own page shows its own notice
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        User.tapRow(User.row(letters, "运维二部").findViewById(R.id.recyclerDomains), "运维二部");
        SpecificDomainLoginActivity opsPage = Robolectric.buildActivity(SpecificDomainLoginActivity.class, AppStart.next(sort, 5000)).setup().get();
        assertEquals("ops", User.read(opsPage, R.id.company_domain));
        LoginTest.waitFor(() -> text(opsPage, R.id.tv_custom_link).length() > 0, 5000);
        assertEquals("运维二部员工请使用工号登录", User.read(opsPage, R.id.tv_custom_link));
        User.type(keyword, "dem");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("有关“dem”的企业共有: 1 家", User.read(sort, R.id.tvSearchResultTip));
        assertEquals(1, User.rowsShown(letters));
        User.tapRow(User.row(letters, Api.COMPANY).findViewById(R.id.recyclerDomains), Api.COMPANY);
        Intent toDomain = AppStart.next(sort, 5000);
        assertEquals(SpecificDomainLoginActivity.class.getName(), toDomain.getComponent().getClassName());

        SpecificDomainLoginActivity page = Robolectric.buildActivity(SpecificDomainLoginActivity.class, toDomain).setup().get();
        assertEquals(Api.DOMAIN, User.read(page, R.id.company_domain));
        LoginTest.waitFor(() -> text(page, R.id.tv_custom_link).length() > 0, 5000);
        assertEquals("首次登录请使用管理员发放的初始密码", User.read(page, R.id.tv_custom_link));
        User.tap(page, R.id.tv_account_login);
        User.type(page, R.id.mobile, Api.USER2);
        User.type(page, R.id.etPwd, "wrong");
        User.tap(page, R.id.cb_isSelected);
        User.tap(page, R.id.login_submit_btn);
        LoginTest.waitFor(() -> "账号或密码错误".equals(LoginTest.toastText()), 10000);
        assertEquals("账号或密码错误", LoginTest.toastText());
        assertTrue(!page.isFinishing() && !api.hasSession(Api.USER2));

        User.type(page, R.id.etPwd, Api.PASSWORD2);
        User.tap(page, R.id.login_submit_btn);
        LoginTest.waitFor(page::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("LOGIN_RESULT", false));
        assertTrue(api.hasSession(Api.USER2));
        List<String> history = new ArrayList<>();
        for (DomainInfo d : IMChatDataDao.getInstance().getDomainHistorys()) history.add(d.getName() + "/" + d.phoneNum);
        assertEquals(List.of(Api.DOMAIN + "/" + Api.USER2), history);

        // the company page opened again offers the history in its list: the row picked fills the company and the account
        SpecificDomainLoginActivity again = Robolectric.buildActivity(SpecificDomainLoginActivity.class, toDomain).setup().get();
        User.type(again, R.id.company_domain, "");
        BottomSelectDomainDialog[] dialog = new BottomSelectDomainDialog[1];
        LoginTest.waitFor(() -> { // the list is filled once the server's companies are back
            if (dialog[0] == null) User.tap(again, R.id.iv_domains);
            return (dialog[0] = LoggedIn.fragment(again, BottomSelectDomainDialog.class)) != null && dialog[0].getView() != null;
        }, 10000);
        User.tapRow(dialog[0].getView().findViewById(R.id.rvData), Api.DOMAIN);
        assertEquals(Api.DOMAIN, User.read(again, R.id.company_domain));
        assertEquals(Api.USER2, User.read(again, R.id.mobile));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
