package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.user.skin.view.SkinDetailActivity;

/**
 * E6 (issue 18): applying one of the user's skins sets it as the personal skin on the server (the list, reloaded on
 * the result, then offers to cancel it, which clears it); in the enterprise screen's market a skin is taken, tried
 * as the personal skin, and, reopened from the enterprise list, applied as the company's.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {
    @Test
    public void skinsAreAppliedTakenTriedAndEnabled() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        Activity list = LoggedIn.route("/me/skinUser", LoggedIn.main(api));
        Activity detail = LoggedIn.open(MailReadSendTest.row(shown(list, "默认")));
        assertEquals(SkinDetailActivity.class, detail.getClass());
        TextView apply = detail.findViewById(R.id.tvBlueUse);
        assertEquals(detail.getString(R.string.skin_change_personal_apply), apply.getText().toString());
        apply.performClick();
        confirm(detail, "ConfirmDialog");
        LoginTest.waitFor(() -> server.personalSkin.containsKey(Api.USER1), 10000);
        assertEquals(Integer.valueOf(1), server.personalSkin.get(Api.USER1));
        confirm(detail, "ConfirmRebootDialog");
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);

        LoginTest.sleep(500);
        Activity using = LoggedIn.open(MailReadSendTest.row(shown(list, "默认")));
        TextView cancel = using.findViewById(R.id.tvWhiteUse);
        assertEquals(using.getString(R.string.skin_change_personal_cancel), cancel.getText().toString());
        cancel.performClick();
        LoginTest.waitFor(() -> !server.personalSkin.containsKey(Api.USER1), 10000);
        assertEquals(null, server.personalSkin.get(Api.USER1));
        confirm(using, "ConfirmRebootDialog");

        Activity enterprise = LoggedIn.route("/me/skinEnterprise", list);
        ((TabLayout) enterprise.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Activity market = LoggedIn.open(MailReadSendTest.row(shown(enterprise, "星空")));
        TextView get = market.findViewById(R.id.tvBlueUse);
        assertEquals(market.getString(R.string.skin_change_enterprise_try_get), get.getText().toString());
        get.performClick();
        confirm(market, "ConfirmDialog");
        LoginTest.waitFor(() -> !server.skinsLeft(Api.USER1).contains(2), 10000);
        LoggedIn.drain();
        confirm(market, "GetSkinSuccessDialog");
        Activity taken = LoggedIn.next(market);
        TextView tryIt = taken.findViewById(R.id.tvWhiteUse);
        assertEquals(taken.getString(R.string.skin_change_personal_try_apply), tryIt.getText().toString());
        tryIt.performClick();
        confirm(taken, "ConfirmDialog");
        LoginTest.waitFor(() -> Integer.valueOf(2).equals(server.personalSkin.get(Api.USER1)), 10000);
        assertEquals(Integer.valueOf(2), server.personalSkin.get(Api.USER1));
        confirm(taken, "ConfirmRebootDialog");

        Activity reopened = LoggedIn.route("/me/skinEnterprise", list);
        Activity trying = LoggedIn.open(MailReadSendTest.row(shown(reopened, "星空")));
        TextView enable = trying.findViewById(R.id.tvBlueUse);
        assertEquals(trying.getString(R.string.skin_change_cancel), ((TextView) trying.findViewById(R.id.tvWhiteUse)).getText().toString());
        assertEquals(trying.getString(R.string.skin_change_enterprise_apply), enable.getText().toString());
        enable.performClick();
        confirm(trying, "ConfirmDialog");
        LoginTest.waitFor(() -> !server.companySkin.isEmpty(), 10000);
        assertEquals(List.of(2), List.copyOf(server.companySkin.values()));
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
        shown[0].getDialog().findViewById(R.id.tvDialogPositive).performClick();
    }
}
