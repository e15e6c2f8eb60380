package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ShellPart;
import zenmeto.cn.xiaohui.activity.AddUserRemarkToSomeoneActivity;
import zenmeto.cn.xiaohui.activity.AddUserTagToSomeoneActivity;

/**
 * C4 (issue 8): alice gives bob a remark name and one of her tags, from the screens bob's contact page opens (with
 * the extras that page puts in); the server keeps both for alice.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkTagTest {
    @Test
    public void remarkAndTagAreKeptByTheServer() {
        Api api = AppServer.start().api;
        ShellPart shell = api.part(ShellPart.class);
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));
        Api.User bob = api.user(Api.USER2);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddUserRemarkToSomeoneActivity.class)
                .putExtra("KEY_OF_IM_USER_NAME", bob.imUser).putExtra("KEY_OF_USER_TAG", "").putExtra("KEY_OF_USER_TRUE_NAME", bob.nick);
        AddUserRemarkToSomeoneActivity remark = Robolectric.buildActivity(AddUserRemarkToSomeoneActivity.class, open).setup().get();
        ((EditText) remark.findViewById(R.id.etRemarkName)).setText("财务老王");
        remark.findViewById(R.id.tvSaveRemark).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the button takes the last click of each 500 ms
        LoginTest.waitFor(remark::isFinishing, 10000);
        assertEquals("保存数据成功！", LoginTest.toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        assertEquals("财务老王", shell.remarks.get(Api.USER1).get(bob.imUser));

        ShellPart.Tag customers = shell.addTag(Api.USER1, "客户");
        Intent tagsOpen = new Intent(RuntimeEnvironment.getApplication(), AddUserTagToSomeoneActivity.class)
                .putExtra("KEY_OF_IM_USER_NAME", bob.imUser);
        AddUserTagToSomeoneActivity tags = Robolectric.buildActivity(AddUserTagToSomeoneActivity.class, tagsOpen).setup().get();
        ViewGroup all = tags.findViewById(R.id.layoutAllUserTags);
        LoginTest.waitFor(() -> all.getChildCount() > 0, 10000);
        assertEquals("客户", ((TextView) all.getChildAt(0).findViewById(R.id.tvTag)).getText().toString());
        all.getChildAt(0).performClick();
        tags.findViewById(R.id.tvSubAction).performClick();
        LoginTest.waitFor(tags::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        assertEquals(Set.of(bob.imUser), customers.members);
    }
}
