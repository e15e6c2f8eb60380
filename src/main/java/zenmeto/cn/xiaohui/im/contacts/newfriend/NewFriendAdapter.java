/*
 * Shows received friend requests in a RecyclerView, where each item is either a section header row
 * (a dummy title) or a request row with avatar, nick name and a status area. bindStatus turns a
 * numeric status into either a status text or a pair of agree/reject buttons, and sets the row tap
 * to open the contact info page. Agree and reject taps first change the row and the NewFriend's
 * status locally and refresh the list, then send the decision through NewFriendAuditService. After
 * an accept succeeds, the contacts list is reloaded from the network and a toast is shown. The
 * theme color is read once, when the adapter is built.
 */
package zenmeto.cn.xiaohui.im.contacts.newfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.ThemeUtils;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;

public class NewFriendAdapter extends RecyclerAdapterSafe<NewFriendAdapter.ViewHolder> {
    private List<NewFriend> friends;
    private final IMContactsService contactsService = IMContactsService.getInstance();
    /**
     * Stays 0 when the user route service cannot be found; it colors the agree button background
     * and the reject button text.
     */
    private int themeColor = 0;
    private final BaseNeedLoginBizActivity activity;

    public NewFriendAdapter(BaseNeedLoginBizActivity activity) {
        this.activity = activity;

        // Looked up by route path through ARouter, so the result can be null and is checked before
        // use.
        UserRouteService routeService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
        if (routeService != null) {
            String colorValue = routeService.getAppThemeColor();
            themeColor = CommonUtils.parseColor(colorValue);
            LogUtils.v("new_friend_adapter","color: " + colorValue + ", int=" + themeColor);
        }


    }

    /**
     * Uses the status code to choose between text-only states and the actionable state 3, the only
     * one that shows both buttons. A null status returns before any view or listener is touched,
     * so the row keeps whatever the holder last showed.
     */
    private void bindStatus(final ViewHolder viewHolder, final Long status, TextView statusView, Button agreeButton, Button rejectButton){
        if(status==null){
            return;
        }
        Context context = viewHolder.itemView.getContext();
        switch (status.intValue()) {
            case 1:
                statusView.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                statusView.setText(context.getResources().getString(R.string.user_can_invite));
                break;
            case 2:
                statusView.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                statusView.setText(context.getResources().getString(R.string.user_has_invite));
                break;
            case 3:
                statusView.setVisibility(View.GONE);
                agreeButton.setVisibility(View.VISIBLE);
                rejectButton.setVisibility(View.VISIBLE);
                statusView.setText(context.getResources().getString(R.string.user_be_invited));
                // Buttons are re-enabled here because holders are recycled, and a reject tap or a
                // successful add disables a button on the same views.
                agreeButton.setBackground(ThemeUtils.getThemeDrawable(themeColor,5.0F));
                rejectButton.setTextColor(themeColor);
                agreeButton.setEnabled(true);
                rejectButton.setEnabled(true);
                break;
            case 4:
                statusView.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                statusView.setText(context.getResources().getString(R.string.user_has_rejected));
                break;
            case 5:
                statusView.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                statusView.setText(context.getResources().getString(R.string.user_be_rejected));
                break;
            // Status 6 shows the same text as status 2.
            case 6:
                statusView.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                statusView.setText(context.getResources().getString(R.string.user_has_invite));
                break;
            case 7:
                statusView.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                // A fixed literal is used here rather than a string resource.
                statusView.setText("已是好友");
                break;
            // Unknown codes leave visibility unchanged, but the click listener below is still
            // replaced.
            default:
                break;
        }
        // Only status 7 counts as already being friends, and this flag is passed to the info page.
        boolean statusApproved = (status.intValue() == 7);
        viewHolder.itemView.setOnClickListener(view -> openFriendInvitation(viewHolder,status, statusApproved, view));
    }

    /**
     * Reuses bindStatus with the accepted code, so the row also gets the status-7 click behavior
     * straight away.
     */
    private void showAcceptedStatus(ViewHolder viewHolder, TextView statusView, Button agreeButton, Button rejectButton) {
        bindStatus(viewHolder,NewFriend.STATUS_CODE_SEVEN,statusView,agreeButton,rejectButton);
    }

    /**
     * Reads viewHolder.friend when the tap happens, which is the friend from the holder's most
     * recent bind. fromNewFriendPage is true only for status 3, for example a pending request
     * whose buttons are still showing.
     */
    private void openFriendInvitation(ViewHolder viewHolder,Long status, boolean isFriend, View view) {
        NewFriend friend = viewHolder.friend;
        boolean fromNewFriendPage = (status.longValue() == 3);
        ImContactInfoActivity.goActivityWithFriendInvitationMode(activity,isFriend, friend.getId(), friend.getJgImUname(), fromNewFriendPage);
    }

    private void showRejectedStatus(ViewHolder viewHolder, TextView statusView, Button agreeButton, Button rejectButton) {
        bindStatus(viewHolder,NewFriend.STATUS_CODE_FOUR,statusView,agreeButton,rejectButton);
    }

    @Override
    public int getItemCount() {
        // A null or empty list both yield 0 rows.
        if (null != friends && friends.size() > 0) {
            return friends.size();
        }
        return 0;
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter, so the caller must
     * refresh the view afterward.
     */
    public void setList(List<NewFriend> list) {
        this.friends = list;
    }

    @Override
    public void onBindViewHolderSafe(final ViewHolder viewHolder, int position) {
        // Guards against binding when the list is null or empty, the same cases in which
        // getItemCount reports 0.
        if (null != friends && friends.size() > 0) {
            NewFriend friend = friends.get(position);
            View linearLayoutView = viewHolder.itemView.findViewById(R.id.ll_friend_block);
            TextView titleView = (TextView) viewHolder.itemView.findViewById(R.id.tv_title);
            if (friend.isDummyTitle()) {
                linearLayoutView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                // Header rows drop the tap listener so that a recycled holder cannot open the
                // friend it showed before.
                viewHolder.itemView.setOnClickListener(null);
                if (!TextUtils.isEmpty(friend.getName())) {
                    titleView.setText(friend.getName());
                }
            } else {
                linearLayoutView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                // Saved on the holder because the agree/reject handlers and the row tap read the
                // friend from here.
                viewHolder.friend = friend;
                viewHolder.nameView.setText(friend.getNickName());
                // Loads the avatar as a bitmap and rounds it through CircleBitmapTarget. The
                // default avatar covers loading, a failed load and a null URL.
                GlideApp.with(viewHolder.avatarView.getContext()).asBitmap().load(viewHolder.friend.getAvatar()).
                        error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar)
                        .fallback(R.drawable.default_avatar).into(new CircleBitmapTarget(viewHolder.avatarView));
                bindStatus(viewHolder,friend.getStatus(), viewHolder.statusView, viewHolder.agreeButton, viewHolder.rejectButton);
            }
        }
    }

    @Override
    public NewFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_new_friend, viewGroup, false);
        return new ViewHolder(v,activity);
    }

    /**
     * Inner, non-static class, so its handlers can call the adapter's notifyDataSetChanged, its
     * status helpers and contactsService.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView statusView;
        private final Button agreeButton;
        private final Button rejectButton;
        private NewFriend friend;

        public ViewHolder(View itemView, BaseNeedLoginBizActivity activity) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.new_friend_listitem_img);
            nameView = (TextView) itemView.findViewById(R.id.new_friend__listitem_name);
            statusView = (TextView) itemView.findViewById(R.id.new_friend_status);
            agreeButton = (Button) itemView.findViewById(R.id.agree_new_friend);
            rejectButton = (Button) itemView.findViewById(R.id.reject_new_friend);

            // Listeners are attached once, when the holder is created. They act on whatever friend
            // is bound when tapped, so they follow rebinding.
            agreeButton.setEnabled(true);
            agreeButton.setOnClickListener(view -> onAgreeClick(activity, view));
            rejectButton.setEnabled(true);
            rejectButton.setOnClickListener(view -> onRejectClick(activity, view));
        }

        /**
         * Runs only after both the accept request and the contacts reload succeed. It disables
         * agree so the accepted row cannot be sent again.
         */
        private void onAddFriendSuccess(BaseNeedLoginBizActivity activity, View view, List friends) {
            agreeButton.setEnabled(false);
            activity.displayToast(view.getResources().getString(R.string.contact_add_friend_successful));
        }

        private void loadContacts(BaseNeedLoginBizActivity activity, View view) {
            // The reload success leads to the toast. A reload failure goes to the activity's
            // business error handler.
            contactsService.loadContactsListFromNet(friends -> onAddFriendSuccess(activity, view, friends), activity::handleBizError);
        }

        /**
         * Updates the view and the model before the request. The status is set to SEVEN so that
         * the redraw from notifyDataSetChanged keeps the accepted state. The contacts reload is
         * chained in only after the accept succeeds.
         */
        private void onAgreeClick(BaseNeedLoginBizActivity activity, View view) {
            showAcceptedStatus(this, statusView, agreeButton, rejectButton);
            friend.setStatus(NewFriend.STATUS_CODE_SEVEN);
            notifyDataSetChanged();
            NewFriendAuditService.getInstance().accept(friend.getId(), () -> this.loadContacts(activity, view), activity::handleBizError);
        }

        /**
         * Reject is disabled at once to stop repeat taps. The server's success callback does
         * nothing, because the row was already changed locally.
         */
        private void onRejectClick(BaseNeedLoginBizActivity activity, View view) {
            rejectButton.setEnabled(false);
            showRejectedStatus(this, statusView, agreeButton, rejectButton);
            friend.setStatus(NewFriend.STATUS_CODE_FOUR);
            notifyDataSetChanged();
            NewFriendAuditService.getInstance().reject(friend.getId(), () -> Nil.doNothing(), activity::handleBizError);
        }


    }


}
