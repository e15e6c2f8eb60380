package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.skin.view.EnterpriseSkinListActivity;
import zenmeto.cn.xiaohui.user.skin.view.EnterpriseSkinListFragment;
import zenmeto.cn.xiaohui.user.skin.view.SkinDetailActivity;
import zenmeto.cn.xiaohui.user.skin.view.SkinMarketFragment;

/**
 * From the 应用 page's 个性皮肤 and 企业皮肤 entries: applying one of the user's skins sets it as the personal skin on the server (the list, reloaded on
 * the result, then offers to cancel it, which clears it); in the enterprise screen's market a skin is taken, tried
 * as the personal skin, and, reopened from the enterprise list, applied as the company's.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {
    @Test
    public void skinsAreAppliedTakenTriedAndEnabled() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        Activity work = LoggedIn.slideMenu(LoggedIn.main(api), "应用");
        assertEquals("the skin's own background color", "#F5F6F8", SkinService.getSkinEntity().getBgColor());
        Activity list = LoggedIn.entry(work, "个性皮肤");
        Activity detail = User.open(skin(list, "默认"));
        assertEquals(SkinDetailActivity.class, detail.getClass());
        TextView apply = detail.findViewById(R.id.tvBlueUse);
        assertEquals(detail.getString(R.string.skin_change_personal_apply), User.read(apply));
        User.tap(apply);
        confirm(detail, "ConfirmDialog");
        LoginTest.waitFor(() -> server.personalSkin.containsKey(Api.USER1), 10000);
        assertEquals(Integer.valueOf(1), server.personalSkin.get(Api.USER1));
        confirm(detail, "ConfirmRebootDialog");
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);

        LoginTest.sleep(500);
        Activity using = User.open(skin(list, "默认"));
        TextView cancel = using.findViewById(R.id.tvWhiteUse);
        assertEquals(using.getString(R.string.skin_change_personal_cancel), User.read(cancel));
        User.tap(cancel);
        LoginTest.waitFor(() -> !server.personalSkin.containsKey(Api.USER1), 10000);
        assertEquals(null, server.personalSkin.get(Api.USER1));
        confirm(using, "ConfirmRebootDialog");

        Activity enterprise = LoggedIn.entry(work, "企业皮肤");
        User.tap(((TabLayout) enterprise.findViewById(R.id.tabLayout)).getTabAt(1).view);
        Activity market = User.open(skin(enterprise, "星空"));
        TextView get = market.findViewById(R.id.tvBlueUse);
        assertEquals(market.getString(R.string.skin_change_enterprise_try_get), User.read(get));
        User.tap(get);
        confirm(market, "ConfirmDialog");
        LoginTest.waitFor(() -> !server.skinsLeft(Api.USER1).contains(2), 10000);
        LoggedIn.drain();
        confirm(market, "GetSkinSuccessDialog");
        Activity taken = LoggedIn.next(market);
        TextView tryIt = taken.findViewById(R.id.tvWhiteUse);
        assertEquals(taken.getString(R.string.skin_change_personal_try_apply), User.read(tryIt));
        User.tap(tryIt);
        confirm(taken, "ConfirmDialog");
        LoginTest.waitFor(() -> Integer.valueOf(2).equals(server.personalSkin.get(Api.USER1)), 10000);
        assertEquals(Integer.valueOf(2), server.personalSkin.get(Api.USER1));
        confirm(taken, "ConfirmRebootDialog");

        // RouteProxy takes a second tap on the same entry within 500 ms as a double tap and drops it; a user's steps
        // through the market's dialogs take longer than the test's, which can all come within 500 ms of the first tap
        LoginTest.sleep(500);
        Activity reopened = LoggedIn.entry(work, "企业皮肤");
        Activity trying = User.open(skin(reopened, "星空"));
        TextView enable = trying.findViewById(R.id.tvBlueUse);
        assertEquals(trying.getString(R.string.skin_change_cancel), User.read(trying, R.id.tvWhiteUse));
        assertEquals(trying.getString(R.string.skin_change_enterprise_apply), User.read(enable));
        User.tap(enable);
        confirm(trying, "ConfirmDialog");
        LoginTest.waitFor(() -> !server.companySkin.isEmpty(), 10000);
        assertEquals(List.of(2), List.copyOf(server.companySkin.values()));

        // restored by the system, the enterprise screen keeps one list per tab
        ActivityController<EnterpriseSkinListActivity> screen = Robolectric.buildActivity(EnterpriseSkinListActivity.class).setup();
        Bundle saved = new Bundle();
        screen.pause().saveInstanceState(saved).stop().destroy();
        EnterpriseSkinListActivity restored = Robolectric.buildActivity(EnterpriseSkinListActivity.class).setup(saved).get();
        LoginTest.waitFor(() -> false, 300);
        assertEquals(2, restored.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EnterpriseSkinListFragment || f instanceof SkinMarketFragment).count());

        // a template whose skin (version 2) has no bundled asset still gives a skin and answers its caller
        boolean[] loaded = new boolean[1];
        SkinService.getInstance().saveTemplateAndLoadSkin(() -> loaded[0] = true, UserService.getInstance().getCurrentUser(),
                new JSONObject(Map.of("template_id", 1, "skin_version", "2")));
        assertTrue(loaded[0]);
        assertNotNull(SkinService.getSkinEntity());
    }

    /** The row of the skin list (the one on screen) that shows this skin's name. */
    static View skin(Activity page, String name) {
        View v = shown(page, name);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return User.row((RecyclerView) v.getParent(), name);
    }

    static View shown(Activity page, String text) {
        View[] found = new View[1];
        MailAccountTest.waitForFrames(() -> (found[0] = MailReadSendTest.view(page.getWindow().getDecorView(), text)) != null, 10000);
        assertNotNull(text + " is shown", found[0]);
        return found[0];
    }

    static void confirm(Activity page, String tag) {
        DialogFragment[] shown = new DialogFragment[1];
        MailAccountTest.waitForFrames(() -> (shown[0] = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(tag)) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing(), 5000);
        assertNotNull(tag + " asks", shown[0]);
        User.tap(shown[0].getDialog().findViewById(R.id.tvDialogPositive));
    }
}
