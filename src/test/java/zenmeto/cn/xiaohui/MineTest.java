package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.CheckBox;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.dialog.BackRunTipDialog;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.user.EditUserNicknameActivity;
import zenmeto.cn.xiaohui.user.NewUserFragment;
import zenmeto.cn.xiaohui.user.UserInfoActivity;

/**
 * E1 (issue 18): the "Mine" tab shows the user; on the profile screen the nickname row opens the nickname editor,
 * finishing with none picked is refused, picking one sets it on the server. (Creating a nickname passes a vendor's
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

        Activity info = LoggedIn.route("/me/info", main);
        assertEquals(UserInfoActivity.class, info.getClass());
        Activity editor = User.open(info, R.id.user_nickname);
        assertEquals(EditUserNicknameActivity.class, editor.getClass());
        CheckBox[] box = new CheckBox[1];
        LoginTest.waitFor(() -> (box[0] = editor.findViewById(tag)) != null, 5000);
        User.tap(editor, R.id.tvFinish);
        assertEquals("请选择昵称", LoggedIn.toast("请选择昵称"));

        User.tap(box[0]);
        User.tap(editor, R.id.tvFinish);
        LoginTest.waitFor(editor::isFinishing, 5000);
        assertTrue(editor.isFinishing());
        assertEquals(Integer.valueOf(tag), server.currentNickname(Api.USER1));
    }
}
