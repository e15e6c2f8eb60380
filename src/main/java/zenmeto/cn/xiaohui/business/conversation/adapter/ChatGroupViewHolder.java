/*
 * Group conversation row on the shared row binding that overrides only the avatar. Plain groups
 * and rooms of type 5 get a merged image of member avatars; otherwise the referenced user's avatar
 * is shown, with a multi-person flag.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

/**
 * 群聊会话行；普通群显示成员拼图头像，单聊转成的群显示对方头像和多人标记
 */
public class ChatGroupViewHolder extends BaseChatGroupViewHolder {
    /**
     * Shown only in the single-avatar branch when the room has more than one member.
     */
    ImageView mMultiChatIcon;

    public ChatGroupViewHolder(View itemView, ConversationLongClickListener listener, ConversationListItemAdapter adapter) {
        super(itemView, true, listener);
        mMultiChatIcon = itemView.findViewById(R.id.multi_chat_flag_icon);
        // Placeholder, error image and tile layout for the merged avatar.
        iconView.setErrPicResID(R.drawable.default_normal_avator)
                .setLoadingResID(R.drawable.default_avatar)
                .setLayoutManager(new WeChatLayoutManager(itemView.getContext()));
    }

    public void setData(GroupConversation conversation) {
        setCommonData(conversation);
    }

    @Override
    protected void updateIcon() {
        String owner = UserService.getInstance().getCurrentUser().getUserAtDomain();
        String target = conversation.getTargetAtDomain();
        // Looked up by current user and target; when null, only refImUserName decides the branch.
        ChatRoomEntity room = IMChatDataDao.getInstance().getChatRoomEntity(owner, target);
        String refImUserName = ((GroupConversation) conversation).getRefImUserName();
        // No referenced user, or room type 5, means a merged image even when a reference exists.
        if (refImUserName == null || (room != null && room.getRoomType() == 5)) {
            mMultiChatIcon.setVisibility(View.GONE);
            // The member avatars are fetched through a lambda, so the lookup runs when
            // loadMergedImage invokes it.
            iconView.loadMergedImage(target, () -> IMChatDataDao.getInstance().getFirst9MembersAvatars(owner, target));
        } else {
            // A member count of 2 shows the flag; 1 hides it.
            mMultiChatIcon.setVisibility(IMChatDataDao.getInstance().getRoomMemberCount(target) > 1 ? View.VISIBLE : View.GONE);
            // Always circle-cropped here, unlike the base loadIcon, which follows the user's
            // head-shape setting.
            GlideApp.with(iconView).asBitmap().apply(new RequestOptions().placeholder(R.drawable.default_normal_avator)
                    .error(R.drawable.default_normal_avator).circleCrop()).load(conversation.getIconUrl()).into(iconView);
        }
    }
}
