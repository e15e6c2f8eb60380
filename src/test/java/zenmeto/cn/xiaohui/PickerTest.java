package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.SelectContactWrapperFragment;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.SelectEnterpriseContactListFragment;

/**
 * A feature asks the contact picker (/enterprise/select_contact) for people; alice walks into 市场部,
 * ticks bob, and the picker hands back his IM name and nickname as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Test
    public void thePickerReturnsTheTickedColleague() {
        Api api = AppServer.start().api;
        FriendsTest.login(api);

        Activity picker = FriendsTest.open(FriendsTest.route("/enterprise/select_contact")).get();
        RecyclerView tree = picker.findViewById(R.id.rvEnterprise);
        LoginTest.waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() >= 2, 10000);
        User.tapRow(tree, "市场部");
        User.tap(User.row(tree, "Bob").findViewById(R.id.cbCheck)); // a tap on the box selects him as one on his row does
        assertEquals(picker.getString(R.string.comselectmember_selected, 1), User.read(picker, R.id.tvTitle));
        User.tap(picker, R.id.tvSubAction);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(List.of(Api.USER2), result.getStringArrayListExtra("SELECT_CONTACT_DATA"));
        assertEquals(List.of("Bob"), result.getStringArrayListExtra("SELECT_CONTACT_NICK_NAME_DATA"));

        // a single-select company tree, restored after the system ended the app in the background, is shown again as it was
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelectEnterpriseContactListFragment(false,
                SelectContactWrapperFragment.Companion.createSingleSelectInstance())).commitNow();
        LoginTest.waitFor(() -> ((RecyclerView) host.get().findViewById(R.id.rvEnterprise)).getAdapter().getItemCount() >= 2, 10000);
        Bundle saved = new Bundle();
        host.pause().stop().saveInstanceState(saved).destroy();
        FragmentActivity restored = Robolectric.buildActivity(FragmentActivity.class).setup(saved).get();
        assertFalse(((SelectEnterpriseContactListFragment) restored.getSupportFragmentManager().findFragmentById(android.R.id.content)).isMultiSelected());
        LoginTest.waitFor(() -> ((RecyclerView) restored.findViewById(R.id.rvEnterprise)).getAdapter().getItemCount() >= 2, 10000);
        User.tapRow(restored.findViewById(R.id.rvEnterprise), "市场部");
    }
}
