/*
 * Extends the contacts screen with a new-friend row. The row is shown and clickable only when the
 * current user has the friend feature enabled. Its badge counts unhandled new-friend requests and
 * is reloaded on every resume. Tapping the row opens the new-friend screen.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendActivity;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;

@Route(path = "/im/contact")
public class IMContactsActivity extends IMContactsWithoutNFActivity {

    private void onNewFriendClick(View view) {
        this.showNewFriendActivity();
    }

    /**
     * Shows the list size as the badge text when it is above zero, for example three pending
     * requests display "3". An empty list hides the badge entirely.
     */
    private static void showBadgeCount(TextView badge, List newFriends) {
        if (newFriends.size() > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText("" + newFriends.size());
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    private void loadNewFriendBadge() {
        final TextView badge = (TextView) findViewById(R.id.being_invited_badge);
        // The lookup is asynchronous, so the badge TextView is found once here and captured by the
        // callback; failures go to the shared business-error handler instead of the badge.
        NewFriendService.getInstance().getUnHandledNewFriends((newFriends)->{
            showBadgeCount(badge, newFriends);
        }, this::handleBizError);
    }




    private UserService userService = UserService.getInstance();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate must run first because it sets the layout and hides the new-friend
        // row; the lookups and visibility changes below depend on that and override it.
        super.onCreate(savedInstanceState);
        User currentUser = userService.getCurrentUser();
        View newFriendRow = findViewById(R.id.new_friend_row);
        if (currentUser.isFriendEnable()) {
            newFriendRow.setVisibility(View.VISIBLE);
            newFriendRow.setOnClickListener(this::onNewFriendClick);
        } else {
            newFriendRow.setVisibility(View.GONE);
        }
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(R.string.user_contacts);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User currentUser = userService.getCurrentUser();
        // The badge is only loaded when the feature is on, matching the row's visibility set in
        // onCreate.
        if (currentUser.isFriendEnable()) {
            loadNewFriendBadge();
        }
    }


    public void showNewFriendActivity() {
        Intent intent = new Intent(this,NewFriendActivity.class);
        startActivity(intent);
    }


}
