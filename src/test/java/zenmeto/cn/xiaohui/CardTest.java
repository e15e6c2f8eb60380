package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ShellPart;
import zenmeto.cn.xiaohui.activity.EditPersonalCardActivity;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;

/**
 * C5 (issue 8): alice opens her personal card (the server's card, made from her profile), edits her position in the
 * card editor the card screen opens, and the server keeps it. Sharing to WeChat is a vendor SDK (not on this host).
 */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    @Test
    public void cardIsShownEditedAndSaved() {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));
        AppStart.forgetStartedActivities();
        MyPersonalCardActivity card = Robolectric.buildActivity(MyPersonalCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPersonalCardActivity.class)).setup().get();
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> {
            card.findViewById(R.id.ivEdit).performClick(); // acts once the card has loaded
            return (next[0] = shadowOf(card).getNextStartedActivity()) != null;
        }, 10000);
        assertNotNull("the editor opens once the card is loaded", next[0]);
        assertEquals(EditPersonalCardActivity.class.getName(), next[0].getComponent().getClassName());

        EditPersonalCardActivity edit = Robolectric.buildActivity(EditPersonalCardActivity.class, next[0]).setup().get();
        assertEquals(Api.COMPANY, ((EditText) edit.findViewById(R.id.etCompanyName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etTitle)).setText("产品经理");
        edit.findViewById(R.id.tvConfirm).performClick();
        LoginTest.waitFor(edit::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("产品经理", api.part(ShellPart.class).cards.get(Api.USER1).get("position"));
    }
}
