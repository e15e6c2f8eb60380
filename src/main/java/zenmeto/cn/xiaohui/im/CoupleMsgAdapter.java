/*
 * Binds one-to-one chat rows, drawing the chat partner's avatar and opening their contact page
 * when the avatar is tapped. The avatar URL is passed in through setTargetAvatar and read each
 * time showTargetAvatar binds a row. Messages from the current user's IM robot account get a fixed
 * drawable, and tapping that avatar does nothing. The tap handler is attached only when the host
 * is a CoupleChatActivity. It either goes into multi-select handling or opens one of two contact
 * screens, chosen by whether the current user is flagged public.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;

/**
 * 普通聊天（点对点）消息列表显示器。
 */
public class CoupleMsgAdapter extends AbstractChatMsgAdapter {
    private static final String TAG = CoupleMsgAdapter.class.getSimpleName();

    /**
     * This is the same object passed to the superclass. It is kept here with its concrete type for
     * starting activities and for the CoupleChatActivity check in showTargetAvatar.
     */
    private AbstractChatActivity chatActivity;

    /**
     * Avatar URL of the chat partner. When it is null or empty, showTargetAvatar loads the default
     * avatar drawable instead.
     */
    private String targetAvatar;


    public CoupleMsgAdapter(AbstractChatActivity chatActivity, CompositeDisposable compositeDisposable) {
        super(chatActivity, compositeDisposable);
        this.chatActivity = chatActivity;
    }

    /**
     * Handles a tap on the partner avatar. The robot account is ignored, so its built-in avatar
     * opens nothing. In multi-select mode the tap selects the message instead of navigating, and
     * only when canForwardPlus allows it.
     */
    private void openTargetDetail(AbstractIMMessage msg, View itemView) {
        String targetUserName = msg.getTargetUserName();
        if (Objects.equals(targetUserName, UserService.getInstance().getCurrentUser().getImRobotName())) return;
        if (isMultiSelectMode()) {
            if (canForwardPlus(msg)) {
                handleItemClickInMultiSelectMode(msg, itemView);
            }
        } else {
            // Public users get the generic IM contact card, marked as a friend and with its
            // send-message button hidden. All other users get the enterprise contact detail page.
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                Intent intent = new Intent(chatActivity, ImContactInfoActivity.class);
                intent.putExtra("account", targetUserName);
                intent.putExtra("showInviteIfNotFriend", true);
                intent.putExtra("title", itemView.getContext().getString(R.string.user_im_contact_info_title));
                intent.putExtra("from_couple_title", true);
                intent.putExtra("isFriend", true);
                intent.putExtra("hideSendMsgBtn", true);
                intent.putExtra("chattingTargetAtDomain", this.activity.getChattingTargetAtDomain());
                chatActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(chatActivity, EnterpriseContactDetailActivity.class);
                intent.putExtra("ACCOUNT", targetUserName);
                intent.putExtra("ENTER_LOGIC", true);
                intent.putExtra("NICKNAME", msg.getTargetUserNickName());
                // ALL_FOR_ONE is false only when the host is a CoupleChatActivity that reports a
                // multi-chat room.
                intent.putExtra("ALL_FOR_ONE", !(this.activity instanceof CoupleChatActivity && this.activity.isMultiChatRoom()));
                intent.putExtra("Chatting_Target_AtDomain", this.activity.getChattingTargetAtDomain());
                // Started with request code 1000, so the result comes back to the chat activity's
                // onActivityResult.
                chatActivity.startActivityForResult(intent, 1000);
            }
        }
    }

    /**
     * Nothing is rebound here. The new URL takes effect on the next showTargetAvatar call for each
     * row.
     */
    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    @Override
    public void showTargetAvatar(AbstractIMMessage msg, View itemView, ImageView targetAvatar) {
        if (Objects.equals(msg.getTargetUserName(), UserService.getInstance().getCurrentUser().getImRobotName())) {
            targetAvatar.setImageResource(R.drawable.xiaohui_assistant);
        } else {
            if (!TextUtils.isEmpty(this.targetAvatar)) {
                // When isUserHeadShape is true, the image is kept as loaded. When it is false,
                // Glide crops it to a circle. Both branches show the default avatar while loading.
                if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                    GlideApp.with(targetAvatar)
                            .load(this.targetAvatar)
                            .placeholder(R.drawable.default_normal_avator)
                            .into(targetAvatar);
                } else {
                    GlideApp.with(targetAvatar)
                            .load(this.targetAvatar)
                            .placeholder(R.drawable.default_normal_avator)
                            .circleCrop()
                            .into(targetAvatar);
                }
            } else {
                // With no URL, the default drawable is still loaded through Glide so it gets the
                // same square-or-circle choice as a real avatar.
                if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                    GlideApp.with(targetAvatar)
                            .load(R.drawable.default_normal_avator)
                            .into(targetAvatar);
                } else {
                    GlideApp.with(targetAvatar)
                            .load(R.drawable.default_normal_avator)
                            .circleCrop()
                            .into(targetAvatar);
                }
            }
        }

        // NoDoubleClickListener drops rapid repeat taps, so one tap opens a single detail screen.
        if (chatActivity instanceof CoupleChatActivity) {
            targetAvatar.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    openTargetDetail(msg, itemView);
                }
            });
        }
    }
}
