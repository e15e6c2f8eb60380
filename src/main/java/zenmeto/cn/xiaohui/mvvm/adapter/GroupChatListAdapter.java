/*
 * Binds one row per chat room: the group name, a merged avatar built from up to nine member
 * avatars, the last-active time, and a divider on every row except the last. Tapping a row clears
 * the screens above MainActivity and opens that group's chat page on the current chat server.
 */
package zenmeto.cn.xiaohui.mvvm.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ListitemChatImGroupsBinding;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListItemBean;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class GroupChatListAdapter extends BaseQuickAdapter<ChatRoomListItemBean, BaseDataBindingHolder<ListitemChatImGroupsBinding>> {
    public GroupChatListAdapter() {
        super(R.layout.listitem_chat_im_groups);
    }

    /**
     * Avatars are looked up in the local IM data store by the current user and the room JID.
     */
    private static  String[] loadMemberAvatars(String userAtDomain,String roomId) {

        return IMChatDataDao.getInstance().getFirst9MembersAvatars(userAtDomain,roomId);
    }

    private static void openChatGroup(ListitemChatImGroupsBinding itemBinding,  String roomIdWithJID, ChatRoomListItemBean itemBean,  View v) {
        // With false, MainActivity itself stays while every activity above it finishes, so the
        // chat opens directly on top of the main screen.
        ActivityUtils.finishToActivity(MainActivity.class, false);
        ChatGroupActivity.goActivity(itemBinding.groupsListParent.getContext(),
                roomIdWithJID,itemBean.natural_name,
                Long.parseLong(itemBean.subject_id),
                ChatServerService.getInstance().getCurrentChatServerId(), null, null);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ListitemChatImGroupsBinding> binding, ChatRoomListItemBean itemBean) {
        ListitemChatImGroupsBinding itemBinding = binding.getDataBinding();
        if( itemBinding==null || itemBinding.groupsListParent.getContext()==null)return;

        itemBinding.groupName.setText(itemBean.natural_name);
        String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        // The room JID is im_room_name plus "@" plus muc_name. It serves as the cache key for the
        // merged avatar and as the room id handed to the chat page.
        String roomIdWithJID = itemBean.im_room_name+"@"+itemBean.muc_name;
        itemBinding.groupAvatar.setErrPicResID(R.drawable.default_normal_avator)
                .setLoadingResID(R.drawable.default_avatar)
                .setLayoutManager(new WeChatLayoutManager(itemBinding.groupsListParent.getContext()))
                .loadMergedImage(roomIdWithJID, () -> loadMemberAvatars(userAtDomain,roomIdWithJID));

        String active_time = itemBinding.groupsListParent.getContext().getString(R.string.user_im_group_last_active_time)+
                TimeFormatUtil.formatTimeHumanlySlash(new Date(itemBean.room_active_at), true);
        itemBinding.timeText.setText(active_time);

        // getItemPosition finds this item in the data list. The last row hides its divider, for
        // example index 4 of 5 items.
        if (getData().size() - 1 == getItemPosition(itemBean)) {
            itemBinding.divider.setVisibility(View.GONE);
        } else {
            itemBinding.divider.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind, so it captures this row's binding, JID and item.
        itemBinding.groupsListParent.setOnClickListener(v -> openChatGroup(itemBinding,roomIdWithJID,itemBean,v));
    }
}
