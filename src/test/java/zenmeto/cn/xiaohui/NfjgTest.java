package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.home.CompanyHomeFragment;
import zenmeto.cn.xiaohui.home.SubcribeListDialog;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.nfjg.AddSubcribleActivity;
import zenmeto.cn.xiaohui.nfjg.NfjgActivity;
import zenmeto.cn.xiaohui.user.TemplateService;

/**
 * Right after the login, on the home tab, "add column" gets a platform token for the template's store and, with it, the topics
 * the nfjg platform offers; the add screen refuses a nameless subscription, and the one added is kept on the server
 * and listed on the home tab; a long press and confirm deletes it there. The home tab's nfjg entry (its icon shown) opens the Flutter
 * module's screen with that entry, which gets and keeps its own platform token (the Flutter engine is a stand-in: what
 * the module does with the token is not run).
 */
@RunWith(RobolectricTestRunner.class)
public class NfjgTest {
    @Test
    public void subscriptionsAndTheModuleFromTheHomeTab() {
        Api api = AppServer.start().api;
        OfficePart office = api.part(OfficePart.class);
        MainActivity main = LoggedIn.main(api); // the session that logged in: its template came with the login
        LoggedIn.tapTab(main, 2); // 首页
        CompanyHomeFragment[] home = new CompanyHomeFragment[1];
        LoginTest.waitFor(() -> { // the tab shows its page in a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (home[0] = LoggedIn.fragment(main, CompanyHomeFragment.class)) != null && home[0].getView() != null;
        }, 20000);
        assertNotNull(home[0]);
        RecyclerView list = home[0].getView().findViewById(R.id.info_list);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);
        ImageView icon = User.sees(User.row(list, "监管服务"), R.id.info_icon); // the template's nfjg entry, its icon
        LoginTest.waitFor(() -> icon.getDrawable() != null, 5000);
        assertNotNull("the entry's icon", icon.getDrawable());

        while (shadowOf(main).getNextStartedActivityForResult() != null) { } // the login's own
        User.tap(home[0].getView().findViewById(R.id.iv_add_column));
        ShadowActivity.IntentForResult add = waitForResultIntent(main);
        assertEquals(AddSubcribleActivity.class.getName(), add.intent.getComponent().getClassName());
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("/business/user/template/validate") && "1".equals(r.get("type")) && "1".equals(r.get("id"))));
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("h5.example /nfjg/topic/list") && r.get("authorization") != null));
        AddSubcribleActivity form = Robolectric.buildActivity(AddSubcribleActivity.class, add.intent).setup().get();
        User.tap(form, R.id.btn_submit);
        assertEquals("请输入自定义名称", LoggedIn.toast("请输入自定义名称"));
        User.type(form, R.id.et_name, "政策速递");
        User.tap(form, R.id.tv_select_data_from);
        SubcribeListDialog[] pick = new SubcribeListDialog[1];
        LoginTest.waitFor(() -> (pick[0] = LoggedIn.fragment(form, SubcribeListDialog.class)) != null && pick[0].getView() != null, 5000);
        User.tapRow(pick[0].getView().findViewById(R.id.recycler), "政策法规");
        assertEquals("政策法规", User.read(form, R.id.tv_select_data_from));
        User.tap(form, R.id.btn_submit);
        LoginTest.waitFor(form::isFinishing, 10000);
        List<Map<String, Object>> kept = office.subscriptions.get(Api.USER1);
        assertEquals(1, kept.size());
        assertEquals("政策速递", kept.get(0).get("name"));
        assertEquals("policy", kept.get(0).get("subscribe_type"));
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer (the home's first list)
        shadowOf(main).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        // the new column is listed; a long press on its row, then "确定"
        LoggedIn.drain();
        User.longTap(User.row(list, "政策速递"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        User.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        LoginTest.waitFor(() -> kept.isEmpty() && !shows(list, "政策速递"), 10000);
        assertTrue(kept.isEmpty());
        assertTrue(!shows(list, "政策速递"));
        assertNull("the long press opened no page", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        LoggedIn.drain();
        User.tapRow(list, "监管服务");
        Intent module = AppStart.started(NfjgActivity.class);
        Activity screen = LoggedIn.start(module);
        LoginTest.waitFor(() -> TemplateService.getInstance().getNfjgTokenInHome(OfficePart.NFJG_HOME_ID) != null, 10000);
        String token = TemplateService.getInstance().getNfjgTokenInHome(OfficePart.NFJG_HOME_ID);
        assertTrue(token, office.nfjgTokens.containsKey(token));
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("/business/user/template/validate") && "0".equals(r.get("type"))
                && String.valueOf(OfficePart.NFJG_HOME_ID).equals(r.get("id"))));
        assertTrue(!screen.isFinishing());
    }

    private static ShadowActivity.IntentForResult waitForResultIntent(Activity from) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        LoginTest.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null, 10000);
        assertNotNull("toast " + LoginTest.toastText(), next[0]);
        return next[0];
    }

    /** Whether a row of the list, scrolled to as a user scrolls, shows this text. */
    private static boolean shows(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && AppStart.shows(row.itemView, text)) return true;
        }
        return false;
    }
}
