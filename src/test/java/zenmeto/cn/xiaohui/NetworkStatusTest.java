package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.blankj.utilcode.util.ShellUtils;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import standin.AppServer;
import zenmeto.cn.xiaohui.user.NetworkStatusActivity;

/**
 * Up to a host limit: Mine > network status opens the status screen, which pings a fixed outside host
 * (www.baidu.com; no setting points it elsewhere) every 2 s. The ping is not run: the shell command is recorded and
 * answers as a command that could not run, which the screen shows as offline with zero speeds and its advice; a reply in
 * 30 ms with 20% loss is rated good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkStatusTest.NoShell.class)
public class NetworkStatusTest {
    @Implements(ShellUtils.class)
    public static class NoShell {
        static final List<String> commands = new CopyOnWriteArrayList<>();
        static volatile ShellUtils.CommandResult answer = new ShellUtils.CommandResult(-1, "", "");

        @Implementation
        protected static ShellUtils.CommandResult execCmd(String command, boolean isRooted) {
            commands.add(command);
            return answer;
        }
    }

    @Test
    public void aFailedPingShowsOffline() {
        NetworkStatusActivity screen = (NetworkStatusActivity) User.openTitled(LoggedIn.mineTab(LoggedIn.main(AppServer.start().api)).getView(), "网络状态");
        TextView status = screen.findViewById(R.id.status), advice = screen.findViewById(R.id.advice);
        String offline = screen.getString(R.string.user_network_status_6);
        for (int i = 0; i < 50 && !offline.contentEquals(status.getText()); i++) {
            LoginTest.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ping -i 0.4 -s 56 -w 2 www.baidu.com", NoShell.commands.get(0));
        assertEquals(offline, User.read(status));
        assertEquals(screen.getString(R.string.user_network_status_advice_2), User.read(advice));
        assertEquals("0 B/s 0 B/s", User.read(screen, R.id.download_val) + " " + User.read(screen, R.id.download_unit)
                + " " + User.read(screen, R.id.upload_val) + " " + User.read(screen, R.id.upload_unit));
        // the next round's ping answers in 30 ms with 20% loss: rated good, as a slower answer with that loss is
        NoShell.answer = new ShellUtils.CommandResult(0, "64 bytes from www.baidu.com: icmp_seq=1 ttl=52 time=30.0 ms\n"
                + "5 packets transmitted, 4 received, 20% packet loss, time 1600ms", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the next round
        LoginTest.waitFor(() -> NoShell.commands.size() > 1, 5000);
        assertEquals(2, NoShell.commands.size());
        String good = screen.getString(R.string.user_network_status_2);
        for (int i = 0; i < 50 && !good.contentEquals(status.getText()); i++) {
            LoginTest.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(good, User.read(status));
        screen.finish(); // no rounds after the screen is closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        LoginTest.sleep(300);
        assertEquals(2, NoShell.commands.size());
    }
}
