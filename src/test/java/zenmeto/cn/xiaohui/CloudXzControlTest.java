package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.CatchConstant;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ControlLoggedInActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.IntelligentVisitDeskListActivity;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;

/**
 * With the device-service token the all-clouds workbench got, alice binds a free XiaoZhi from her history
 * list (the app then tells it to log in to her chat server), and on its remote-control page locks its screen and logs it
 * out, which unbinds it. The control page gets the bound device as the workbench row hands it over (built here from the
 * server's record).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudXzControlTest {
    @Test
    public void bindLockAndLogOutAXiaoZhi() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        Map<String, Object> xz = cloud.xiaozhi(api.user(Api.USER1).uid, "PD-0002", "Meeting room XiaoZhi");
        open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "all"));
        LoginTest.waitFor(() -> SPUtils.contains(RuntimeEnvironment.getApplication(), CatchConstant.getIntelligentKey()), 10000);

        // the workbench's "control login" row, with no device bound, opens the list in bind mode (from 1)
        Activity pick = open(IntelligentVisitDeskListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntelligentVisitDeskListActivity.class).putExtra("from", 1));
        RecyclerView history = pick.findViewById(R.id.rv_history);
        tap(User.row(history, "Meeting room XiaoZhi").findViewById(R.id.view_content));
        LoginTest.waitFor(pick::isFinishing, 10000);
        assertTrue(pick.isFinishing());
        assertEquals("03", xz.get("status"));
        assertEquals(List.of("PD-0002 login"), cloud.commands);

        XiaozhiMessagePojo row = new XiaozhiMessagePojo();
        row.setPdId("PD-0002");
        row.setName("Meeting room XiaoZhi");
        row.setBindTime((String) xz.get("bindTime"));
        row.setActionType((Integer) xz.get("actionType"));
        Activity control = open(ControlLoggedInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ControlLoggedInActivity.class).putExtra("info", (java.io.Serializable) row));
        TextView lock = control.findViewById(R.id.tv_screen_lock);
        LoginTest.waitFor(() -> control.getString(R.string.click_to_lock).equals(lock.getText().toString()), 10000);
        assertEquals(control.getString(R.string.click_to_lock), read(lock));
        assertEquals("Meeting room XiaoZhi", read(control.findViewById(R.id.tv_remark)));
        tap(control.findViewById(R.id.ll_screen_lock));
        LoginTest.waitFor(() -> { // the screen asks for the device's state a second after the command
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return control.getString(R.string.click_to_unlock).equals(lock.getText().toString());
        }, 10000);
        assertEquals(control.getString(R.string.click_to_unlock), read(lock));
        assertEquals(4, xz.get("actionType"));
        assertEquals("已锁屏", CloudXzAuthTest.toast());

        LoginTest.sleep(1000); // lock and log out share one listener, which takes one tap a second
        tap(control.findViewById(R.id.ll_login_out));
        LoginTest.waitFor(control::isFinishing, 10000);
        assertTrue(control.isFinishing());
        assertEquals(List.of("PD-0002 login", "PD-0002 lockScreen", "PD-0002 logout"), cloud.commands);
        assertEquals("01", xz.get("status"));
        LoginTest.sleep(1000); // one log-out reports its success once, so the device is unbound once
        assertEquals(1, api.requests.stream().filter(r -> r.get("").contains("/api/powerdude/unbind/")).count());
    }
}
