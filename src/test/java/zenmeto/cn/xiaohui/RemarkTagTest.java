package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ShellPart;
import zenmeto.cn.xiaohui.activity.AddUserTagToSomeoneActivity;
import zenmeto.cn.xiaohui.activity.EditUserTagActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;

/**
 * Alice gives carol one of her tags (on the tag screen her tag entry opens, with its extras); carol's
 * page in the company directory shows it, from the card the server answers. From that page alice gives carol a remark
 * name; the server keeps it for alice and the page, reloaded, shows the remark in the tag's place. In a new tag's
 * editor, 删除 puts every member in delete mode, also those scrolled out of view.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkTagTest {
    @Test
    public void carolsPageShowsAlicesTagAndRemark() {
        Api api = AppServer.start().api;
        ShellPart shell = api.part(ShellPart.class);
        FriendsTest.login(api);
        Api.User carol = api.user(Api.USER3);

        ShellPart.Tag customers = shell.addTag(Api.USER1, "客户");
        Activity tags = FriendsTest.open(new Intent(RuntimeEnvironment.getApplication(), AddUserTagToSomeoneActivity.class)
                .putExtra("KEY_OF_IM_USER_NAME", carol.imUser)).get();
        ViewGroup all = tags.findViewById(R.id.layoutAllUserTags);
        LoginTest.waitFor(() -> all.getChildCount() > 0, 10000);
        View tag = all.getChildAt(0);
        assertEquals("客户", User.read(tag.findViewById(R.id.tvTag)));
        User.tap(tag);
        User.tap(tags, R.id.tvSubAction);
        LoginTest.waitFor(tags::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        assertEquals(Set.of(carol.imUser), customers.members);

        Activity directory = FriendsTest.open(FriendsTest.route("/enterprise/contact")).get();
        RecyclerView tree = directory.findViewById(R.id.rvEnterprise);
        User.tapRow(tree, "市场部");
        Activity page = User.open(User.row(tree, "Carol"));
        TextView remarkTags = page.findViewById(R.id.tvUserRemarkTags);
        LoginTest.waitFor(() -> "客户".contentEquals(remarkTags.getText()), 10000);
        assertEquals("客户", User.read(remarkTags));

        Activity remark = User.open(page, R.id.clUserTag);
        User.type(remark, R.id.etRemarkName, "小陈-市场");
        User.tap(remark, R.id.tvSaveRemark);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the button takes the last click of each 500 ms
        LoginTest.waitFor(remark::isFinishing, 10000);
        assertEquals("保存数据成功！", LoginTest.toastText());
        assertEquals("小陈-市场", shell.remarks.get(Api.USER1).get(carol.imUser));
        shadowOf(page).receiveResult(remark.getIntent(), shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        LoginTest.waitFor(() -> "小陈-市场".contentEquals(remarkTags.getText()), 10000);
        assertEquals("小陈-市场", User.read(remarkTags));

        // A new tag of 60 members: 删除, at the grid's end, puts every member in delete mode, also those out of view.
        ArrayList<ComMemberListItem> users = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            users.add(new ComMemberListItem());
            users.get(i).setNickName("成员" + i);
            users.get(i).setImNameStr("m" + i);
            users.get(i).setHead("");
        }
        Activity edit = FriendsTest.open(new Intent(RuntimeEnvironment.getApplication(), EditUserTagActivity.class)
                .putExtra("KEY_OF_USER_VIEW_MODEL", users)).get();
        RecyclerView grid = edit.findViewById(R.id.rvList);
        User.tapRow(grid, "删除");
        assertEquals(View.VISIBLE, User.row(grid, "成员0").findViewById(R.id.ivDelete).getVisibility());
    }
}
