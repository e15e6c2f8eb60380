package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudDesktopTest.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.Api;
import standin.AppServer;
import standin.CloudDesktopPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.CatchConstant;
import zenmeto.cn.xiaohui.cloudaccount.desktop.IntelligentVisitDeskListActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.AddAuthXzActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.LookAuthXzActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.LookAuthedXzActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.SelectOrLookCloudActivity;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleSingleActivity;

/**
 * With the device list: the all-clouds workbench gets alice a device-service token; from its
 * authorisation card (the company has the feature) she grants direct login on one of her XiaoZhi devices (no
 * subject, then no device, are refused), picking it from her XiaoZhi history list; the card then opens the
 * authorisation's page, which shows it, and she deletes it. An H5 authorisation's content is picked from her cloud list
 * (its sections are matched by their help URLs); one without a validity date is refused. A temporary account
 * goes to Bob, picked by a tap in the contact picker's 市场部 (the company's departments, no 不限
 * offered); the server makes the account and holds the grant, whose page counts its two desktops and whose content
 * page lists them by name; Bob opens it from its card in his chat.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudXzAuthTest {
    /** The text of the last toast, also of the app's icon-and-text toasts (ImageTextToast). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView text = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tvToast);
        return text != null ? text.getText().toString() : LoginTest.toastText();
    }

    /** What a tap on the workbench's authorisation card, once it shows this text, starts. */
    static Intent card(Activity bench, String text) {
        View row = User.row(bench.findViewById(R.id.desktop_list), text);
        LoggedIn.drain();
        tap(row.findViewById(R.id.rl_auth_login));
        return next(bench);
    }

    @Test
    public void grantViewAndDeleteAXiaoZhiAuthorisation() {
        Api api = AppServer.start().api;
        XmppServer.start(api); // the grant made for Bob reaches him in the chat
        AppStart.wifi();
        AppStart.loggedInWithChat(api);
        AppStart.forgetStartedActivities();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        cloud.xiaozhi(api.user(Api.USER1).uid, "PD-0001", "Front desk XiaoZhi");
        cloud.desktops.add(cloud.desktop(api.user(Api.USER1).uid, "PC A", "10.0.0.1", 1, 1));
        cloud.desktops.add(cloud.desktop(api.user(Api.USER1).uid, "PC B", "10.0.0.2", 1, 1));
        ActivityController<CloudAccountStandAloneActivity> benchC = Robolectric.buildActivity(CloudAccountStandAloneActivity.class,
                CloudDesktopTest.route("/cloud/account", "type", "all")).setup();
        LoginTest.waitFor(() -> SPUtils.contains(RuntimeEnvironment.getApplication(), CatchConstant.getIntelligentKey()), 10000);
        assertTrue("the workbench keeps a device-service token", SPUtils.contains(RuntimeEnvironment.getApplication(), CatchConstant.getIntelligentKey()));

        Activity form = open(AddAuthXzActivity.class, card(benchC.get(), "暂无授权，点击添加"));
        tap(form.findViewById(R.id.tv_toolbar_finish));
        assertEquals("请填写授权主题", toast());
        type(form.findViewById(R.id.etAuthTitleVal), "Night shift");
        type(form.findViewById(R.id.etRemark), "weekdays only");
        tap(form.findViewById(R.id.tv_toolbar_finish));
        assertEquals("请选择授权小智", toast());
        assertFalse(CloudDesktopTest.requested(api, "/business/user/powerdevice/add"));

        tap(form.findViewById(R.id.tv_select_auth_xz));
        Intent pickIntent = next(form);
        assertEquals(IntelligentVisitDeskListActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity pick = open(IntelligentVisitDeskListActivity.class, pickIntent);
        RecyclerView history = pick.findViewById(R.id.rv_history);
        View xz = User.row(history, "Front desk XiaoZhi");
        assertEquals("Front desk XiaoZhi", read(xz.findViewById(R.id.tv_xiaozhiname)));
        tap(xz.findViewById(R.id.view_content));
        assertTrue(pick.isFinishing());
        shadowOf(form).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("Front desk XiaoZhi", read(form.findViewById(R.id.tv_select_auth_xz)));
        tap(form.findViewById(R.id.tv_toolbar_finish));
        LoginTest.waitFor(form::isFinishing, 10000);
        assertEquals(1, cloud.xzAuths.size());
        Map<String, Object> auth = cloud.xzAuths.get(0);
        assertEquals("Night shift", auth.get("subject"));
        assertEquals("PD-0001", ((List<Map<String, Object>>) auth.get("pds")).get(0).get("pid"));

        benchC.pause().resume(); // back on the workbench, which reloads: its card shows the authorisation
        FragmentActivity page = open(LookAuthXzActivity.class, card(benchC.get(), "Night shift"));
        LoginTest.waitFor(() -> "Night shift".equals(((TextView) page.findViewById(R.id.tvAuthTitleVal)).getText().toString()), 10000);
        assertEquals("Night shift", read(page.findViewById(R.id.tvAuthTitleVal)));
        assertEquals("Front desk XiaoZhi", read(page.findViewById(R.id.tvSelectAuthXz)));
        assertEquals("授权直接登录", read(page.findViewById(R.id.tvAuthMethod)));
        tap(page.findViewById(R.id.tvDeleteAuth));
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("NewGroupAdminDialog");
        tap(confirm.getDialog().findViewById(R.id.tvConfirm));
        LoginTest.waitFor(page::isFinishing, 10000);
        assertTrue(page.isFinishing());
        assertTrue(cloud.xzAuths.isEmpty());

        // an H5 authorisation's content is picked from her cloud list: the desktops' section, named in the summary
        Activity add = open(zenmeto.cn.xiaohui.cloudaccount.AddCloudActivity.class, CloudDesktopTest.route("/cloud/add", "from", "test"));
        tap(CloudGroupTest.kind(add.findViewById(R.id.gv_cloudaccount), "授权小智").findViewById(R.id.li_cloudaccount)); // the add-cloud screen's kind names the form
        FragmentActivity h5 = open(AddAuthXzActivity.class, next(add));
        tap(h5.findViewById(R.id.tvSelectAuthXzMethod));
        DialogFragment method = (DialogFragment) h5.getSupportFragmentManager().findFragmentByTag("");
        User.tap(CloudGroupTest.withText(method.getDialog().getWindow().getDecorView(), "H5小智端")); // a radio button
        tap(method.getDialog().findViewById(R.id.tv_ok));
        tap(h5.findViewById(R.id.tvSelectAuthContent));
        Intent contentIntent = next(h5);
        Activity content = open(SelectOrLookCloudActivity.class, contentIntent);
        RecyclerView sections = content.findViewById(R.id.recycler);
        View row = User.row(sections, content.getString(R.string.tab_name_desktop));
        User.sees(CloudGroupTest.withText(row, "PC A"));
        tap(row.findViewById(R.id.view_check));
        tap(content.findViewById(R.id.tv_toolbar_finish));
        assertTrue(content.isFinishing());
        shadowOf(h5).receiveResult(contentIntent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        assertEquals("云桌面2个共2个", read(h5.findViewById(R.id.tvSelectAuthContent)));
        type(h5.findViewById(R.id.etAuthTitleVal), "Visitors");
        tap(h5.findViewById(R.id.tv_toolbar_finish));
        assertEquals("请选择有效期", toast());
        // a login count too long for an int is capped at 1000, picked in 登录次数上限's 自定义次数 or typed in the form
        tap(h5.findViewById(R.id.tvH5LoginCount));
        DialogFragment count = (DialogFragment) h5.getSupportFragmentManager().findFragmentByTag("");
        User.tap(CloudGroupTest.withText(count.getDialog().getWindow().getDecorView(), "自定义次数"));
        type(count.getDialog().findViewById(R.id.et_num), "12345678901");
        tap(count.getDialog().findViewById(R.id.tv_ok));
        assertEquals("1000", read(h5.findViewById(R.id.tvH5LoginCount)));
        type(h5.findViewById(R.id.etInputH5LoginCount), "98765432109");
        assertEquals("1000", read(h5.findViewById(R.id.etInputH5LoginCount)));

        // 临时账号密码: for Bob, picked by a tap in the contact picker, with the account the server makes
        FragmentActivity form2 = open(AddAuthXzActivity.class, card(benchC.get(), "暂无授权，点击添加"));
        type(form2.findViewById(R.id.etAuthTitleVal), "Night shift");
        tap(form2.findViewById(R.id.tvSelectXzMethod));
        DialogFragment xzMethod = (DialogFragment) form2.getSupportFragmentManager().findFragmentByTag("");
        User.tap(CloudGroupTest.withText(xzMethod.getDialog().getWindow().getDecorView(), "临时账号密码"));
        tap(xzMethod.getDialog().findViewById(R.id.tv_ok));
        tap(form2.findViewById(R.id.tvAuthDate)); // valid from now
        View dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(dates.findViewById(R.id.tv_time)); // the pop-up keeps the minute the form opened in; its time page moves a past one up to now
        tap(dates.findViewById(R.id.tv_confirm));
        tap(form2.findViewById(R.id.tvSelectAuthContent));
        contentIntent = next(form2);
        content = open(SelectOrLookCloudActivity.class, contentIntent);
        tap(User.row(content.findViewById(R.id.recycler), content.getString(R.string.tab_name_desktop)).findViewById(R.id.view_check));
        tap(content.findViewById(R.id.tv_toolbar_finish));
        shadowOf(form2).receiveResult(contentIntent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());

        tap(form2.findViewById(R.id.tv_select_auth_user)); // the picker opens on her contacts, bob none of them
        Intent toPicker = next(form2);
        Activity picker = open(SelectOriginContactPeopleSingleActivity.class, toPicker);
        LoginTest.waitFor(() -> { LoggedIn.drain(); return picker.findViewById(R.id.letter_index_view) != null; }, 10000);
        User.tap(picker, R.id.iv_switch_contact); // to the company's departments
        User.tapRow(picker.findViewById(R.id.rv_departmentList), "市场部");
        assertFalse("no 不限 here", MailAccountTest.textShown(picker, picker.getString(R.string.picker_no_limit)) || MailAccountTest.textShown(picker, "全选"));
        User.tapRow(picker.findViewById(R.id.rvMemberList), "Bob");
        User.tap(picker, R.id.tvSubAction);
        assertTrue(picker.isFinishing());
        shadowOf(form2).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Bob", read(form2.findViewById(R.id.tv_select_auth_user)));

        tap(form2.findViewById(R.id.tvMakeAccount));
        LoginTest.waitFor(() -> !cloud.tempAccounts.isEmpty() && cloud.tempAccounts.containsKey(read(form2.findViewById(R.id.etAuthTempAccount))), 10000);
        String account = read(form2.findViewById(R.id.etAuthTempAccount));
        assertEquals(cloud.tempAccounts.get(account), read(form2.findViewById(R.id.etAuthTempPwd)));
        tap(form2.findViewById(R.id.tv_toolbar_finish));
        LoginTest.waitFor(form2::isFinishing, 10000);
        assertEquals(1, cloud.xzAuths.size());
        auth = cloud.xzAuths.get(0);
        assertEquals("Night shift", auth.get("subject"));
        assertEquals(account, auth.get("account"));
        assertEquals(api.user(Api.USER2).imUser, auth.get("tele_im_user_name"));
        assertEquals("Bob", ((List<Map<String, Object>>) auth.get("users")).get(0).get("nickname"));

        // the grant's page counts its content, both desktops, and its content page lists them by name
        benchC.pause().resume();
        FragmentActivity granted = open(LookAuthXzActivity.class, card(benchC.get(), "Night shift"));
        LoginTest.waitFor(() -> ((TextView) granted.findViewById(R.id.tvSelectAuthContent)).getText().toString().contains("共"), 10000);
        assertEquals("云桌面2个（共2个）", read(granted.findViewById(R.id.tvSelectAuthContent)));
        tap(granted.findViewById(R.id.tvSelectAuthContent));
        Activity look = open(SelectOrLookCloudActivity.class, next(granted));
        View desks = User.row(look.findViewById(R.id.recycler), look.getString(R.string.tab_name_desktop));
        User.sees(CloudGroupTest.withText(desks, "PC A"));
        User.sees(CloudGroupTest.withText(desks, "PC B"));

        // Bob, logged in, finds the grant's card in alice's chat; a tap on its subject opens the grant as he has it
        AppStart.loggedInWithChat(api, Api.USER2, Api.PASSWORD2);
        Activity chat = open(CoupleChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class)
                .putExtra("username", api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN).putExtra("conTitle", "Alice"));
        User.tap(User.row(chat.findViewById(R.id.chat_msg_list), "Night shift").findViewById(R.id.receive_subject_name));
        Activity his = open(LookAuthedXzActivity.class, next(chat));
        LoginTest.waitFor(() -> account.equals(((TextView) his.findViewById(R.id.tvAuthTempAccount)).getText().toString()), 10000);
        assertEquals("Night shift", read(his.findViewById(R.id.tvAuthTitleVal)));
        assertEquals(account, read(his.findViewById(R.id.tvAuthTempAccount)));
    }
}
