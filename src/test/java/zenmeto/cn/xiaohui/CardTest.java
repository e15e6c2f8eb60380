package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import standin.ShellPart;
import zenmeto.cn.xiaohui.activity.EditPersonalCardActivity;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;

/**
 * Alice opens her personal card (the server's card, made from her profile), edits her position in the
 * card editor the card screen opens, and the server keeps it; the share dialog offers the card's link, and "reset"
 * gets a new QR code from the server. Sharing to WeChat is a vendor SDK (not on this host).
 */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    @Test
    public void cardIsShownEditedAndSaved() {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        AppStart.forgetStartedActivities();
        ActivityController<MyPersonalCardActivity> screen = Robolectric.buildActivity(MyPersonalCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPersonalCardActivity.class)).setup();
        MyPersonalCardActivity card = screen.get();
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> {
            User.tap(card, R.id.ivEdit); // acts once the card has loaded
            return (next[0] = shadowOf(card).getNextStartedActivity()) != null;
        }, 10000);
        assertNotNull("the editor opens once the card is loaded", next[0]);
        assertEquals(EditPersonalCardActivity.class.getName(), next[0].getComponent().getClassName());

        EditPersonalCardActivity edit = Robolectric.buildActivity(EditPersonalCardActivity.class, next[0]).setup().get();
        assertEquals(Api.COMPANY, User.read(edit, R.id.etCompanyName));
        User.type(edit, R.id.etTitle, "产品经理");
        User.tap(edit, R.id.tvConfirm);
        LoginTest.waitFor(edit::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("产品经理", api.part(ShellPart.class).cards.get(Api.USER1).get("position"));

        User.tap(card, R.id.ivShare); // the share dialog offers the card's link
        LoginTest.waitFor(() -> false, 300);
        List<Fragment> shown = card.getSupportFragmentManager().getFragments();
        RecyclerView ways = shown.get(shown.size() - 1).getView().findViewById(R.id.recycler_view);
        User.row(ways, "邮件");
        ((DialogFragment) shown.get(shown.size() - 1)).dismiss();

        Object before = api.part(ShellPart.class).cards.get(Api.USER1).get("qrid"); // "reset" asks the server for a new QR code
        User.tap(card, R.id.ivReset);
        LoginTest.waitFor(() -> false, 300);
        shown = card.getSupportFragmentManager().getFragments();
        User.tap(shown.get(shown.size() - 1).getView().findViewById(R.id.tvDialogPositive));
        LoginTest.waitFor(() -> "重置二维码成功".equals(LoginTest.toastText()), 10000);
        assertEquals("重置二维码成功", LoginTest.toastText());
        assertNotEquals(before, api.part(ShellPart.class).cards.get(Api.USER1).get("qrid"));

        User.tap(card, R.id.ivShare); // restored by the system with the share dialog open, the screen comes back without it
        LoginTest.waitFor(() -> false, 300);
        Bundle saved = new Bundle();
        screen.pause().saveInstanceState(saved).stop().destroy();
        MyPersonalCardActivity restored = Robolectric.buildActivity(MyPersonalCardActivity.class, card.getIntent()).setup(saved).get();
        LoginTest.waitFor(() -> false, 300);
        assertTrue(restored.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ZenmeToCommonShareDialog));
    }
}
