/*
 * Drives group creation through the router: name the group, submit, and open the contact picker
 * that submission starts. It then ticks bob in the all-contacts list, searches, and clears the
 * search. Because searches are debounced, the test advances the main looper's clock by hand rather
 * than waiting in real time. The last check reads bob's checkbox after the list is rebuilt from
 * the cleared query.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectContactActivity;

/**
 * In the picker of a group alice creates, bob ticked in the list of all contacts stays ticked once a
 * search there is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerSearchTest {
    @Test
    public void aTickedContactStaysTickedAfterASearch() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        AppStart.loggedInWithChat(api);

        Activity create = FriendsTest.open(FriendsTest.route("/im/create_group")).get();
        User.type(create, R.id.etGroupNameInput, "项目组");
        User.tap(create, R.id.tvSubAction);
        Intent[] next = new Intent[1];
        // Submitting starts the picker asynchronously, so its intent is captured by polling for up
        // to 10 s.
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(create, SelectContactActivity.class)) != null, 10000);
        Activity picker = FriendsTest.open(next[0]).get();

        User.tap(picker, R.id.ivSwitchContact); // the list of all contacts
        RecyclerView contacts = picker.findViewById(R.id.rvContactList);
        // The test waits for more than two items so that the contact list has loaded before Bob's
        // row is looked up.
        LoginTest.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 2, 10000);
        User.tapRow(contacts, "Bob");
        // A title count of 1 confirms the tick was registered before any search runs.
        assertEquals(picker.getString(R.string.comselectmember_selected, 1), User.read(picker, R.id.tvTitle));
        User.type(picker, R.id.etSearchInput, "Carol");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the search runs 300 ms after the last key
        User.tap(picker, R.id.ivClear);
        // The same 400 ms advance lets the cleared query's debounced search rebuild the list, so
        // the check sees the full list again rather than the filtered rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("bob still ticked", ((CompoundButton) User.row(contacts, "Bob").findViewById(R.id.cbCheck)).isChecked());
    }
}
