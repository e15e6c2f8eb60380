package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.im.GropBindDeskDetailActivity;
import zenmeto.cn.xiaohui.im.GroupBindDeskService;
import zenmeto.cn.xiaohui.im.GroupBindShareDeskActivity;

/**
 * I16 (issue 10): the group owner binds a cloud desktop to the group with two rights (share screen, as the group info
 * screen opens it when the server has no binding), the binding then opens in the detail screen with those rights,
 * and the owner deletes it. Connecting runs the remote-desktop plug-in, which the host cannot load: not covered.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDeskTest {
    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 900);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void ownerBindsOpensAndDeletesAGroupDesktop() {
        Api api = AppServer.start().api;
        ImChatPart chat = api.part(ImChatPart.class);
        chat.room("design", "设计组", Api.USER1, Api.USER2);
        chat.desktop("d-1", "设计工作站", "desk1.demo.example", 3389, "designer", "pw");
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));

        int[] failed = new int[1];
        GroupBindDeskService.getInstance().getGroupBindedDeskDetail("design", (d, p) -> fail(), (code, msg) -> failed[0] = code);
        LoginTest.waitFor(() -> failed[0] != 0, 5000);
        assertEquals("no binding yet: the info screen opens the share screen", Api.NOT_FOUND, failed[0]);

        Intent share = new Intent(RuntimeEnvironment.getApplication(), GroupBindShareDeskActivity.class).putExtra("isManager", true).putExtra("roomName", "design");
        GroupBindShareDeskActivity screen = Robolectric.buildActivity(GroupBindShareDeskActivity.class, share).setup().get();
        screen.findViewById(R.id.tv_desktopName).performClick();
        Intent select = shadowOf(screen).getNextStartedActivity();
        Desktop picked = new Desktop();
        picked.setId("d-1");
        picked.setName("设计工作站");
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("deskTop", picked));
        assertEquals("设计工作站", ((TextView) screen.findViewById(R.id.tv_desktopName)).getText().toString());
        RecyclerView rights = screen.findViewById(R.id.rv_pemissionlist);
        clickRow(rights, 1); // USB
        clickRow(rights, 5); // printer
        screen.findViewById(R.id.tv_toolbar_finish).performClick();
        LoginTest.waitFor(screen::isFinishing, 5000);
        assertEquals(Map.of("desktop_id", "d-1", "privilege", "USB,PRINTER,"), chat.bindings.get("design"));

        Object[] got = new Object[2];
        GroupBindDeskService.getInstance().getGroupBindedDeskDetail("design", (d, p) -> { got[0] = d; got[1] = p; }, (code, msg) -> fail());
        LoginTest.waitFor(() -> got[0] != null, 5000);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GropBindDeskDetailActivity.class)
                .putExtra("dektop", (Desktop) got[0]).putExtra("prilege", (String) got[1]).putExtra("roomName", "design").putExtra("allowEdit", true);
        GropBindDeskDetailActivity shown = Robolectric.buildActivity(GropBindDeskDetailActivity.class, detail).setup().get();
        assertEquals("设计工作站", ((TextView) shown.findViewById(R.id.tv_desktopName)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.visit_btn).getVisibility());
        RecyclerView shownRights = shown.findViewById(R.id.rv_pemissionlist);
        shownRights.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        shownRights.layout(0, 0, 320, 900);
        for (int i = 0; i < 6; i++) {
            CheckBox box = shownRights.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_check);
            assertEquals("right " + i, i == 1 || i == 5, box.isChecked());
        }
        shown.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("delete asks first", confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginTest.waitFor(shown::isFinishing, 5000);
        assertNull("binding deleted on the server", chat.bindings.get("design"));
    }

    private static void fail() {
        throw new AssertionError("unexpected answer");
    }
}
