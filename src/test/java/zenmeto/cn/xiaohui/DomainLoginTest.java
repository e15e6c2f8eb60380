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
import zenmeto.cn.xiaohui.bean.DomainInfo;

/**
 * L1, L4 (issue 8): from the login screen's "more domains" the user finds the company: the recommended list, the A–Z
 * list of all searchable companies, a search in it; picking a company opens its own login page (the notice its server
 * keeps for it shown, for either company),
 * where a wrong password is refused and the right one logs in, reports LOGIN_RESULT and records the domain in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainLoginTest {
    @Test
    public void findTheCompanyAndLogInOnItsOwnPage() {
        Api api = AppServer.start().api;
        LoginActivity login = AppStart.openLogin();
        login.findViewById(R.id.tv_search_more_domain).performClick();
        Intent toSort = AppStart.next(login, 5000);
        assertEquals(SortDomainsActivity.class.getName(), toSort.getComponent().getClassName());
        SortDomainsActivity sort = Robolectric.buildActivity(SortDomainsActivity.class, toSort).setup().get();
        RecyclerView recommended = sort.findViewById(R.id.rvRecommendList);
        LoginTest.waitFor(() -> recommended.getAdapter().getItemCount() > 0, 10000);
        assertEquals(List.of(Api.COMPANY), rows(recommended)); // the second company is not recommended

        TextView toNext = sort.findViewById(R.id.tvToNext);
        toNext.performClick(); // "查找所有域名": the A–Z list
        RecyclerView letters = sort.findViewById(R.id.recyclerDomains);
        LoginTest.waitFor(() -> letters.getAdapter().getItemCount() == 2, 10000);
        assertEquals("共有: 2 家", text(sort, R.id.tvSearchResultTip));
        EditText keyword = sort.findViewById(R.id.etKeyword);
        keyword.setText("ops"); // the other company's own page shows its own notice
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppStart.clickRow(AppStart.laidOut(letters).getChildAt(0).findViewById(R.id.recyclerDomains), "运维二部");
        SpecificDomainLoginActivity opsPage = Robolectric.buildActivity(SpecificDomainLoginActivity.class, AppStart.next(sort, 5000)).setup().get();
        assertEquals("ops", text(opsPage, R.id.company_domain));
        LoginTest.waitFor(() -> text(opsPage, R.id.tv_custom_link).length() > 0, 5000);
        assertEquals("运维二部员工请使用工号登录", text(opsPage, R.id.tv_custom_link));
        keyword.setText("dem");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("有关“dem”的企业共有: 1 家", text(sort, R.id.tvSearchResultTip));
        assertEquals(1, letters.getAdapter().getItemCount());
        AppStart.clickRow(AppStart.laidOut(letters).getChildAt(0).findViewById(R.id.recyclerDomains), Api.COMPANY);
        Intent toDomain = AppStart.next(sort, 5000);
        assertEquals(SpecificDomainLoginActivity.class.getName(), toDomain.getComponent().getClassName());

        SpecificDomainLoginActivity page = Robolectric.buildActivity(SpecificDomainLoginActivity.class, toDomain).setup().get();
        assertEquals(Api.DOMAIN, text(page, R.id.company_domain));
        LoginTest.waitFor(() -> text(page, R.id.tv_custom_link).length() > 0, 5000);
        assertEquals("首次登录请使用管理员发放的初始密码", text(page, R.id.tv_custom_link));
        page.findViewById(R.id.tv_account_login).performClick();
        ((EditText) page.findViewById(R.id.mobile)).setText(Api.USER2);
        ((EditText) page.findViewById(R.id.etPwd)).setText("wrong");
        ((android.widget.CheckBox) page.findViewById(R.id.cb_isSelected)).setChecked(true);
        page.findViewById(R.id.login_submit_btn).performClick();
        LoginTest.waitFor(() -> "账号或密码错误".equals(LoginTest.toastText()), 10000);
        assertEquals("账号或密码错误", LoginTest.toastText());
        assertTrue(!page.isFinishing() && !api.hasSession(Api.USER2));

        ((EditText) page.findViewById(R.id.etPwd)).setText(Api.PASSWORD2);
        page.findViewById(R.id.login_submit_btn).performClick();
        LoginTest.waitFor(page::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("LOGIN_RESULT", false));
        assertTrue(api.hasSession(Api.USER2));
        List<String> history = new ArrayList<>();
        for (DomainInfo d : IMChatDataDao.getInstance().getDomainHistorys()) history.add(d.getName() + "/" + d.phoneNum);
        assertEquals(List.of(Api.DOMAIN + "/" + Api.USER2), history);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static android.view.View rowView(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts each row of the list shows (first text of each row). */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(firstText(rowView(list, i)));
        return out;
    }

    private static String firstText(android.view.View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
