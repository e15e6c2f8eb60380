package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.dialog.BackRunTipDialog;
import zenmeto.cn.xiaohui.dialog.BatteryAutoRunDialog;
import zenmeto.cn.xiaohui.dialog.BatteryPoliticDialog;
import zenmeto.cn.xiaohui.dialog.CancelTipAgainDialog;
import zenmeto.cn.xiaohui.dialog.CancelTipToastDialog;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.user.EditUserNicknameActivity;
import zenmeto.cn.xiaohui.user.NewUserFragment;
import zenmeto.cn.xiaohui.user.UserInfoActivity;

/**
 * The "Mine" tab shows the user; Main's first-start tip's 确定 opens the battery-optimisation tip,
 * whose 去设置 asks the system to let the app skip battery optimisation and goes on to the auto-start tip; declined,
 * that asks once more, and 取消 there ends with a tip saying where to allow it later; Mine > 设置 shows its
 * title; the battery tip's 暂不设置 (from 新消息通知 > 后台运行) goes on to the auto-start tip without asking; on the
 * profile screen the nickname row opens the nickname editor, finishing with none picked is refused, picking one sets it on the server. (Creating a nickname passes a vendor's
 * text censor first, which has no stand-in: the nickname is one the server already holds.)
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Test
    public void mineTabShowsTheUserAndTheNicknameIsPicked() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        int tag = server.addNickname(Api.USER1, "小艾");
        MainActivity main = LoggedIn.main(api);
        NewUserFragment mine = LoggedIn.mineTab(main);
        assertEquals("Alice", User.read(mine.getView().findViewById(R.id.tvName)));
        View tip = LoggedIn.fragment(main, BackRunTipDialog.class).getView(); // Main's first-start tip, on a card of its own
        assertEquals(PixelFormat.OPAQUE, tip.getBackground().getOpacity());
        assertEquals("提示", User.read(tip.findViewById(R.id.title)));
        assertTrue(tip.findViewById(R.id.title).getBottom() <= User.sees(tip, R.id.content2).getTop()); // above its message
        LoggedIn.drain();
        User.tap(tip.findViewById(R.id.tvDialogPositive)); // 确定: the battery-optimisation tip follows
        View battery = shown(main, BatteryPoliticDialog.class);
        assertEquals(main.getString(R.string.dialog_battery_politic_content2), User.read(battery.findViewById(R.id.content2)));
        assertEquals(main.getString(R.string.dialog_battery_politic_content3), User.read(battery.findViewById(R.id.content3)));
        assertEquals("暂不设置", User.read(battery.findViewById(R.id.cancel)));
        assertEquals("去设置", User.read(battery.findViewById(R.id.sure)));
        User.tap(battery.findViewById(R.id.sure)); // asks the system to skip the app's battery optimisation; the auto-start tip
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, LoggedIn.nextIntent().getAction());
        View autoRun = shown(main, BatteryAutoRunDialog.class);
        assertEquals(main.getString(R.string.dialog_auto_run_content3), User.read(autoRun.findViewById(R.id.content3)));
        assertEquals(main.getString(R.string.dialog_auto_run_content4), User.read(autoRun.findViewById(R.id.content4)));
        assertEquals("暂不设置", User.read(autoRun.findViewById(R.id.cancel)));
        assertEquals("去设置", User.read(autoRun.findViewById(R.id.sure)));
        User.tap(autoRun.findViewById(R.id.cancel)); // 暂不设置: asked once more
        View again = shown(main, CancelTipAgainDialog.class);
        assertEquals(main.getString(R.string.dialog_cancel_tip_again_title), User.read(again.findViewById(R.id.title)));
        assertEquals(main.getString(R.string.dialog_cancel_tip_again_content1), User.read(again.findViewById(R.id.content1)));
        assertTrue(again.findViewById(R.id.content1).getBottom() <= again.findViewById(R.id.cancel).getTop()); // buttons below
        User.tap(again.findViewById(R.id.cancel)); // 取消: the closing tip tells where to allow it later
        assertEquals(main.getString(R.string.dialog_cancel_tip_toast_content1), User.read(shown(main, CancelTipToastDialog.class).findViewById(R.id.content1)));
        assertEquals("设置", User.read(SettingsTest.settings(main), R.id.tv_title_content)); // Mine > 设置: its title
        FragmentActivity notify = (FragmentActivity) LoggedIn.route("/setting/notification", main); // 新消息通知
        User.tap(notify, R.id.ll_back_run); // 后台运行: the same tips
        User.tap(shown(notify, BackRunTipDialog.class).findViewById(R.id.tvDialogPositive));
        User.tap(shown(notify, BatteryPoliticDialog.class).findViewById(R.id.cancel)); // 暂不设置: no settings asked
        User.sees(shown(notify, BatteryAutoRunDialog.class), R.id.content3);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity info = LoggedIn.route("/me/info", main);
        assertEquals(UserInfoActivity.class, info.getClass());
        Activity editor = User.open(info, R.id.user_nickname);
        assertEquals(EditUserNicknameActivity.class, editor.getClass());
        CheckBox[] box = new CheckBox[1];
        LoginTest.waitFor(() -> (box[0] = editor.findViewById(tag)) != null, 20000);
        User.tap(editor, R.id.tvFinish);
        assertEquals("请选择昵称", LoggedIn.toast("请选择昵称"));

        User.tap(box[0]);
        User.tap(editor, R.id.tvFinish);
        LoginTest.waitFor(editor::isFinishing, 5000);
        assertTrue(editor.isFinishing());
        assertEquals(Integer.valueOf(tag), server.currentNickname(Api.USER1));
    }

    /** The view of the screen's dialog of this type, once shown. */
    private static View shown(FragmentActivity screen, Class<? extends Fragment> type) {
        Fragment[] dialog = new Fragment[1];
        LoginTest.waitFor(() -> (dialog[0] = LoggedIn.fragment(screen, type)) != null && dialog[0].getView() != null, 5000);
        assertNotNull(type.getSimpleName(), dialog[0]);
        return User.sees(dialog[0].getView());
    }
}
