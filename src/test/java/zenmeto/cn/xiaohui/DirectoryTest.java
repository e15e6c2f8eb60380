package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.ShellPart;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;

/**
 * C2 (issue 11): alice opens the company directory (/enterprise/contact), walks from the company into a department,
 * opens bob's detail (asked from the server, his card shown), and finds him by the search box; before she has friends,
 * the search finds the assistant (issue 31).
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    @Test
    public void aliceBrowsesTheTreeOpensBobAndFindsHim() {
        Api api = AppServer.start().api;
        FriendsTest.login(api);
        // with no friends yet, the directory's search finds the assistant, the one contact she has
        Activity early = FriendsTest.open(FriendsTest.route("/enterprise/contact")).get();
        LoginTest.waitFor(() -> false, 3000); // the page loads the contact list
        String assistant = early.getString(R.string.user_im_robot_title);
        ((EditText) early.findViewById(R.id.etSearchInput)).setText(assistant);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        LoginTest.waitFor(() -> early.findViewById(R.id.rvSearchResult) != null
                && ((RecyclerView) early.findViewById(R.id.rvSearchResult)).getAdapter().getItemCount() > 0, 10000);
        rowWith(early.findViewById(R.id.rvSearchResult), assistant);
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer

        Activity directory = FriendsTest.open(FriendsTest.route("/enterprise/contact")).get();
        RecyclerView tree = directory.findViewById(R.id.rvEnterprise);
        // the header, a child of the list's page: once laid out, the list's path row (item_department_path, same id) comes first for findViewById
        ViewGroup page = (ViewGroup) tree.getParent();
        int at = 0;
        while (page.getChildAt(at).getId() != R.id.tvEnterprisePath) at++;
        TextView path = (TextView) page.getChildAt(at);
        LoginTest.waitFor(() -> path.getText().toString().equals(Api.COMPANY + "（3）"), 10000);
        assertEquals("requests: " + api.requests, Api.COMPANY + "（3）", path.getText().toString());

        rowWith(tree, "市场部").performClick();
        assertEquals(Api.COMPANY + " > 市场部（2）", path.getText().toString());
        rowWith(tree, "Bob").performClick();
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(directory, EnterpriseContactDetailActivity.class)) != null, 10000);
        assertNotNull("bob's detail opens", next[0]);
        assertEquals(EnterpriseContactDetailActivity.class.getName(), next[0].getComponent().getClassName());
        ContactDetailBean bob = (ContactDetailBean) next[0].getSerializableExtra("bu");
        assertEquals("Bob", bob.getNickname());
        assertEquals(Api.USER2, bob.getImUserName());
        assertEquals(Api.USER2, FriendsTest.last(api, "/business/user/getuser").get("im_user_name"));
        Activity detail = FriendsTest.open(next[0]).get(); // its card comes from the user part's server side: bob's, not alice's
        LoginTest.waitFor(() -> api.part(ShellPart.class).cards.containsKey(Api.USER2), 10000);
        String bobsCode = String.valueOf(api.part(ShellPart.class).cards.get(Api.USER2).get("qrcode_url")).replace("https://files.example", "");
        LoginTest.waitFor(() -> api.requests.toString().contains(bobsCode), 10000); // the screen loads his card's QR code
        assertTrue(api.requests.toString().contains(bobsCode));
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.vPersonalCard).findViewById(R.id.tvName)).getText().toString());
        assertTrue(FriendsTest.last(api, "/business/user/card/get").containsValue(Api.USER2));

        ((EditText) directory.findViewById(R.id.etSearchInput)).setText("bob");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the box searches 300 ms after the last key
        LoginTest.waitFor(() -> directory.findViewById(R.id.rvSearchResult) != null
                && ((RecyclerView) directory.findViewById(R.id.rvSearchResult)).getAdapter().getItemCount() > 0, 10000);
        rowWith(directory.findViewById(R.id.rvSearchResult), "Bob");
        ((EditText) directory.findViewById(R.id.etSearchInput)).setText("nobody");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        LoginTest.waitFor(() -> directory.findViewById(R.id.tvEmptyData).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, directory.findViewById(R.id.rvSearchResult).getVisibility());
    }

    /** The row of a list that shows this text. */
    static View rowWith(RecyclerView list, String text) {
        FriendsTest.row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) if (textShown(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    static boolean textShown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (textShown(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
