/*
 * Adapts a chat message adapter for a servant's view of a consulter conversation. Avatars,
 * nicknames and avatar clicks depend on whether a message is drawn on the left or the right. On
 * the right they also depend on whether the current user sent it or another member did.
 * showTargetAvatar uses the consulter avatar and IM name given at construction for every message
 * it is called with. Clicks open a personal card, contact info or enterprise detail screen,
 * depending on whether the current user is a public account. Failed lookups show a toast or a
 * default avatar.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.disposables.CompositeDisposable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ChatUser;
import zenmeto.cn.xiaohui.im.ChatUserService;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;

public class ServantMsgAdapter extends AbstractChatMsgAdapter {
    private final String TAG = "ServantMsgAdapter";
    /**
     * Fixed for this adapter; an empty value makes showTargetAvatar use the default drawable.
     */
    private final String consulterAvatar;
    /**
     * When null, showTargetAvatar sets no click listener on the target avatar.
     */
    private final String consulterImUserName;
    /**
     * Read once at construction and used for right-side names, avatars and self-avatar clicks;
     * onTargetAvatarClick reads the current user again on each click.
     */
    private final User currentUser;

    public ServantMsgAdapter(AbstractChatActivity chatActivity, CompositeDisposable compositeDisposable, String consulterAvatar, String consulterImUserName) {
        super(chatActivity, compositeDisposable);
        this.consulterAvatar = consulterAvatar;
        this.consulterImUserName = consulterImUserName;
        currentUser = UserService.getInstance().getCurrentUser();
    }

    /**
     * Prefers the target user name; otherwise it takes the part of the user address before the
     * first "@", so "u1@host" gives "u1". An address with no "@" is returned unchanged, and a null
     * address gives null.
     */
    private String getTargetDisplayName(AbstractIMMessage msg) {
        String displayName = msg.getTargetUserName();
        if (!(TextUtils.isEmpty(displayName))) {
            return displayName;
        }
        String userAtDomain = msg.getUserAtDomain();
        if (userAtDomain != null && userAtDomain.contains("@")) {
            return userAtDomain.substring(0, userAtDomain.indexOf("@"));
        }
        return userAtDomain;
    }

    /**
     * Public accounts open their own personal card for messages they sent, or contact info for the
     * other user; other accounts always open enterprise contact detail for the message target.
     */
    private void onSelfAvatarClick(AbstractIMMessage msg, View view) {
        String targetUsername = getTargetDisplayName(msg);
        if (currentUser.isPublic()) {
            if (msg.getDirect() == IMMessageDirect.send) {
                MyPersonalCardActivity.goActivity(activity);
            } else {
                ImContactInfoActivity.goActivity(activity, "客服信息", targetUsername, false, true, false, true);
            }
        } else {
            //如果是企业号
            EnterpriseContactDetailActivity.goActivity(activity, true, false, msg.getTargetAtDomain(), msg.getTargetUserNickName(), targetUsername, null);
        }
    }


    /**
     * Failure callback for avatar loading; it ignores the code and message and shows the default
     * avatar, cropped to a circle.
     */
    private static void loadDefaultAvatar(ImageView avatar, int code, String msg) {
        GlideApp.with(avatar)
                .load(R.drawable.default_avatar)
                .circleCrop()
                .into(avatar);
    }

    /**
     * Wraps the looked-up branch user in a ContactDetailBean and passes it under the "bu" extra.
     */
    private void openEnterpriseDetail(BranchUser user) {
        Intent intent = new Intent(activity, EnterpriseContactDetailActivity.class);
        ContactDetailBean detailBean = ContactDetailBean.from(user);
        intent.putExtra("bu", detailBean);
        activity.startActivity(intent);
    }

    private void showUserDetailError(int code, String msg) {
        Log.w(TAG, "get chat user failed, code:" + code + " msg:" + msg);
        activity.displayToast(R.string.user_im_chat_user_not_found);
    }


    /**
     * Opens contact info for userName, with extras that mark the target as a friend and show an
     * invite option if they are not one; the title comes from the clicked view's context.
     */
    private void openContactInfo(String userName, View view, ChatUser chatUser) {
        Intent intent = new Intent(activity, ImContactInfoActivity.class);
        intent.putExtra("account", userName);
        intent.putExtra("showInviteIfNotFriend", true);
        intent.putExtra("title", view.getContext().getString(R.string.user_im_contact_info_title));
        intent.putExtra("from_couple_title", true);
        intent.putExtra("isFriend", true);
        activity.startActivity(intent);
    }

    private void showUserLookupError(int code, String msg) {
        Log.w(TAG, "get chat user failed, code:" + code + " msg:" + msg);
        activity.displayToast(R.string.user_im_chat_user_not_found);
    }

    /**
     * The account type is read at click time: public accounts look up the chat user before opening
     * contact info, and other accounts look up enterprise detail. Each failure path logs the error
     * and shows a not-found toast.
     */
    private void onTargetAvatarClick(String userName, View itemView, View view) {
        User user = UserService.getInstance().getCurrentUser();
        if (user.isPublic()) {
            ChatUserService.getInstance().getChatUser(userName, chatUser -> openContactInfo(userName, itemView, chatUser)
                    , (code, msg) -> showUserLookupError(code, msg));
        } else {
            //如果是企业号
            EnterpriseContactService.getInstance().detailUser(userName, user1 -> openEnterpriseDetail(user1), (code, msg) -> showUserDetailError(code, msg));
        }
    }

    @Override
    protected void loadUserAvatar(AbstractIMMessage msg, Context context, ImageView avatar) {
        // Handles only right-side messages. Those sent by the current user load the user's own
        // avatar URL, with a placeholder while loading and a different drawable on error. Others
        // load the sender's avatar through ChatUserService by the group message's user address and
        // fall back to loadDefaultAvatar. Left-side messages are not changed here.
        if (!msg.isLeftMsg()) {
            //自己的消息
            if (msg.getDirect() == IMMessageDirect.send) {
                GlideApp.with(activity)
                        .load(currentUser.getAvatarURL())
                        .circleCrop()
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_normal_avator)
                        .into(avatar);
            } else {
                //别人的消息
                ChatUserService
                        .getInstance()
                        .into(XiaohuiApp.getApp(), ((GroupChatMessage) msg).getTargetUserAtDomain(), avatar, (code, msg1) -> loadDefaultAvatar(avatar, code, msg1));
            }
        }
    }


    @Override
    public void setSelfAvatarListener(View itemView, ImageView avatar, AbstractIMMessage msg) {
        // The handler captures this row's message, so each click acts on the message that was
        // bound.
        avatar.setOnClickListener(view -> onSelfAvatarClick(msg, view));
    }


    @Override
    public void showSelfNickName(AbstractIMMessage msg, Context context, TextView rightNickName) {
        // Hidden for left-side messages. On the right, the servant nickname format is filled with
        // the current user's true name for sent messages, or with the message's target nickname
        // otherwise.
        if (msg.isLeftMsg()) {
            rightNickName.setVisibility(View.GONE);
        } else {
            rightNickName.setVisibility(View.VISIBLE);
            if (msg.getDirect() == IMMessageDirect.send) {
                rightNickName.setText(activity.getString(R.string.user_im_servant_nickname, currentUser.getTrueName()));
            } else {
                rightNickName.setText(activity.getString(R.string.user_im_servant_nickname, msg.getTargetUserNickName()));
            }
        }

    }

    @Override
    public void showTargetAvatar(AbstractIMMessage msg, View itemView, ImageView avatar) {
        // Uses a rounded image at 37 dp converted to pixels when a consulter avatar URL is set, or
        // a rounded default drawable otherwise.
        String avatarUrl = this.consulterAvatar;
        if (!TextUtils.isEmpty(avatarUrl)) {
            int imgSize = ConvertUtils.dp2px(35 + 2);
            RoundRectangleImageUtils.setRoundRectangleGlideImage(itemView.getContext(), avatar, avatarUrl, imgSize, imgSize);
        } else {
            RoundRectangleImageUtils.setRoundRectangleUserAvatar(itemView.getContext(), avatar, R.drawable.default_normal_avator);
        }
        String userName = this.consulterImUserName;
        if (userName != null) {
            avatar.setOnClickListener(view -> onTargetAvatarClick(userName, itemView, view));
        }
    }

}
