/*
 * Builds and shows the member grid of a chat-room info screen, and turns taps on its cells into
 * navigation. setChatRoom rebuilds displayItems from a ChatRoom in this order: an ADD cell, an
 * optional MIN cell, the owner, admins (for public users only), then members. While toggle is
 * true, the member part is cut to 7 or 8 entries. onBindViewHolderSafe renders each entry by its
 * type and sends clicks to onMemberItemClicked, which opens the add, remove or profile screens.
 * handleFilterList derives the names already in the room for the invite screens, so chatRoom must
 * be set before any of these run.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupDeleteMemberActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.MemberOperation;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectComChatMemberActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.jetbrains.annotations.NotNull;

public class BaseMemberAdapter extends RecyclerAdapterSafe<BaseMemberAdapter.MyViewHolder> implements IMemberAdapter {
	private final static String TAG20 = "GroupMemberAdapter";
	private final static int SPAN_COUNT = 3;
	/**
	 * Holds mixed types: MemberOperation markers, OwnersBean and MembersBean, in the order
	 * setChatRoom builds.
	 */
	private final List<Object> displayItems = new ArrayList<>();
	private final UserService userService = UserService.getInstance();
	private final BaseChatInfoActivity activity;
	private ChatRoom chatRoom;
	/**
	 * 群内昵称
	 */
	private String groupNickname;

	/**
	 * This list and checkedImNames are cleared and refilled on every handleFilterList call, so
	 * repeated calls never duplicate entries.
	 */
	private final List<ComMemberListItem> memberListItems = new ArrayList<>();
	private final List<String> checkedImNames = new ArrayList<>();

	@NotNull
	@Override
	public RecyclerView.Adapter<?> getAdapter() {
		return this;
	}


	/**
	 * A null room counts as not a group; only roomType 1 does.
	 */
	private boolean isGroupRoom(ChatRoom chatRoom) {
		return chatRoom != null && chatRoom.getRoomType() == 1;
	}

	public BaseMemberAdapter(BaseChatInfoActivity activity) {
		this.activity = activity;

	}


	/**
	 * Dispatches on the tapped entry: the ADD and MIN markers open the invite and remove flows,
	 * and any other entry opens a profile.
	 */
	private void onMemberItemClicked(Object o, MyViewHolder holder, View view) {
		if (MemberOperation.ADD.equals(o)) {
			onAppendButtonClicked();
		} else if (MemberOperation.MIN.equals(o)) {
			openDeleteMemberActivity();
		} else {
			String imUserName, trueName;
			if (o instanceof ChatRoom.MembersBean) {
				ChatRoom.MembersBean userBase = (ChatRoom.MembersBean) o;
				imUserName = userBase.getIm_user_name();
				trueName = userBase.getTrueName();
			} else if (o instanceof ChatRoom.OwnersBean) {
				ChatRoom.OwnersBean userBase = (ChatRoom.OwnersBean) o;
				imUserName = userBase.getIm_user_name();
				trueName = userBase.getTrueName();
			} else {
				imUserName = null;
				trueName = null;
			}
			// Builds the "room@muc" key that both cache lookups use.
			String chatRoomName = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();

			ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getchatRoomEntityFromCache(chatRoomName);


			// Public users pass the friend-limit check and then get a contact card; all other
			// users go to the enterprise contact detail screen.
			if (UserService.getInstance().getCurrentUser().isPublic()) {
				RoomMember roomAdmin = IMChatDataDao.getInstance().getRoomMemberForCache(chatRoomName, userService.getCurrentUser().getImUser());
				//进一步做是否是管理员校验(如果本地没有那么从创建者的列表中 判断是不是管理员)
				if (chatRoomEntity != null && chatRoomEntity.getEnableFriendLimit()) {
					if (roomAdmin != null && !roomAdmin.getIsAdmin()) {
						ToastUtils.showShort(R.string.group_control_admin_manger_friend_litmit_tip);
						return;
					} else if (roomAdmin == null) {
						for (RoomMember member : chatRoomEntity.getMembers()) {
							if (Objects.equals(member.getImUserName(), UserService.getInstance().getCurrentImUserName())) {
								if (!member.getIsAdmin()) {
									ToastUtils.showShort(R.string.group_control_admin_manger_friend_litmit_tip);
									return;
								}
							}
						}
					}
				}

				// Tapping your own entry opens your own card instead of a contact card.
				if (userService.getCurrentUser().getImUser().equals(imUserName)) {
					MyPersonalCardActivity.goActivity(activity);
				} else {
					ImContactInfoActivity.goActivity(activity, holder.itemView.getContext().getString(R.string.groupmember_info), imUserName, false,

							true, false, false
					);
				}
			} else {
				EnterpriseContactDetailActivity.goActivity(activity, true,
						true,
						chatRoom.getIm_room_name() + "@conference.im.example",
						trueName,
						imUserName,
						chatRoomEntity,
						chatRoom != null
				);

			}
		}
	}


	/**
	 * Puts the current user first, e.g. (false, true) returns 1, so o2 sorts ahead.
	 * Collections.sort is stable, so everyone else keeps their relative order.
	 */
	private static int compareCurrentFirst(ChatRoom.MembersBean o1, ChatRoom.MembersBean o2) {
		if (!o1.isCurrent() && o2.isCurrent()) {
			return 1;
		} else if (o1.isCurrent() && !o2.isCurrent()) {
			return -1;
		}
		return 0;
	}

	/**
	 * Sorts ascending by adminOrderId, e.g. 2 vs 5 gives -1.
	 */
	private static int compareAdminOrder(ChatRoom.MembersBean o1, ChatRoom.MembersBean o2) {

		if (o1.getAdminOrderId() < o2.getAdminOrderId()) {
			return -1;
		} else if (o1.getAdminOrderId() > o2.getAdminOrderId()) {
			return 1;
		}
		return 0;
	}

	private void openDeleteMemberActivity() {
		Intent intent = new Intent(activity, GroupDeleteMemberActivity.class);
		intent.putExtra("chatRoom", chatRoom);
		activity.startActivity(intent);
	}

	@Override
	public void appendAddButton() {
		// Appends at the end, whereas setChatRoom puts ADD at index 0; the next setChatRoom clears
		// this entry.
		displayItems.add(MemberOperation.ADD);
	}


	@Override
	public void clearAllData() {
		displayItems.clear();
	}

	/**
	 * Rebuilds from the current chatRoom before returning; the returned list is the adapter's own
	 * instance and changes on later rebuilds.
	 */
	@NotNull
	@Override
	public List<String> getCheckedImNames() {
		handleFilterList();
		return checkedImNames;
	}

	@Override
	public List<ComMemberListItem> getComMemberListItems() {
		handleFilterList();
		return memberListItems;
	}

	@Override
	public int getItemCount() {
		return displayItems.size();
	}

	/**
	 * Maps owners, then members, to ComMemberListItem with avatar, IM name, name and pinyin first
	 * letter.
	 */
	public void handleFilterList() {
		List<Object> filterList = new ArrayList<>();
		List<ChatRoom.OwnersBean> mOwners = chatRoom.getOwners();
		List<ChatRoom.MembersBean> members = chatRoom.getMembers();
		filterList.addAll(mOwners);
		filterList.addAll(members);
		memberListItems.clear();
		checkedImNames.clear();
		for (int i = 0; i < filterList.size(); i++) {
			Object item = filterList.get(i);

			ComMemberListItem comMemberListItem = new ComMemberListItem();
			if (item instanceof ChatRoom.OwnersBean) {
				ChatRoom.OwnersBean ownersBean = (ChatRoom.OwnersBean) item;
				String nickName = ownersBean.getTrueName();
				String firstLetter = OcPinYinUtil.getOnePinyinFirstCase(nickName);
				comMemberListItem.setHead(ownersBean.getAvatar());
				comMemberListItem.setImNameStr(ownersBean.getIm_user_name());
				comMemberListItem.setNickName(nickName);
				comMemberListItem.setFirstLetter(firstLetter);

			} else if (item instanceof ChatRoom.MembersBean) {
				ChatRoom.MembersBean ownersBean = (ChatRoom.MembersBean) item;
				String nickName = ownersBean.getTrueName();
				String firstLetter = OcPinYinUtil.getOnePinyinFirstCase(nickName);
				comMemberListItem.setHead(ownersBean.getAvatar());
				comMemberListItem.setImNameStr(ownersBean.getIm_user_name());
				comMemberListItem.setNickName(nickName);
				comMemberListItem.setFirstLetter(firstLetter);
			}
			//设置默认已选择过的注册名字
			checkedImNames.add(comMemberListItem.getImNameStr());
			memberListItems.add(comMemberListItem);

		}

		//设置默认加入小卡片
		ComMemberListItem comMemberListItem = new ComMemberListItem();
		comMemberListItem.setImNameStr(UserService.getInstance().getCurrentUser().getImRobotName());
		memberListItems.add(comMemberListItem);

		checkedImNames.add(comMemberListItem.getImNameStr());
	}

	@Override
	public boolean isToggle() {
		return toggle;
	}

	/**
	 * Defaults to the collapsed, truncated grid.
	 */
	private boolean toggle = true;

	@Override
	public void onAppendButtonClicked() {
		boolean openFriendRequest = activity.needCheckEnabled;
		boolean createFriendRequest = activity.isManager;
		int count = chatRoom.getTotalCount();
		LogUtils.i(TAG20, "count=" + count);
		// When the friend-request check is on and the user is not a manager, a dedicated selection
		// path is used. Otherwise a public or enterprise picker opens.
		if (openFriendRequest && !createFriendRequest) {
			BaseChatInfoActivity.gotoParticipantSelectionActivityIfFriendRequestOpen(activity, chatRoom.getIm_room_name(), getComMemberListItems(), getCheckedImNames());
		} else {
			String imRoomName = chatRoom.getIm_room_name();
			String mucName = chatRoom.getMuc_name();
			Intent intent;
			// Refreshes both lists so the extras below reflect the current room.
			handleFilterList();
			if (UserService.getInstance().getCurrentUser().isPublic()) {
				intent = new Intent(activity, SelectComChatMemberActivity.class);
				// Public users get the full item list; others get only the IM names.
				intent.putExtra("filterList", (Serializable) memberListItems);
			} else {
				intent = new Intent(activity, SelectOriginContactPeopleActivity.class);
				intent.putExtra("filterList", (Serializable) checkedImNames);
				intent.putExtra("isFromInViteMember", true);
				intent.putExtra("isEnterpriseMode", true);
			}
			intent.putExtra("im_room_name", imRoomName);
			intent.putExtra("room_member_count", count);
			intent.putExtra("muc_name", mucName);
			intent.putExtra("subjectId", chatRoom.getSubject_id());
			intent.putExtra("topicName", chatRoom.getNatural_name());
			intent.putExtra("groupNickname", groupNickname);
			activity.startActivity(intent);
		}
	}


	@Override
	public void setChatRoom(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
		List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();

		displayItems.clear();

		String imName = userService.getCurrentUser().getImUser();
		ChatRoom.OwnersBean ownerItem = null;
		boolean hasExitPermission = false;
		// Only the first owner is shown. hasExitPermission is true when the current user is that
		// owner.
		if (owners != null && owners.size() > 0) {
			ownerItem = owners.get(0);
			hasExitPermission = ownerItem.getIm_user_name().equals(imName);
		}
		List<ChatRoom.MembersBean> members = chatRoom.getMembers();

		List<ChatRoom.MembersBean> adminList = new ArrayList<>();

		boolean isMeRemove = false;
		// Collects admins. isMeRemove is set when the current user is an admin member, which also
		// grants the MIN cell.
		for (ChatRoom.MembersBean item : members) {
			if (item.isAdmin()) {
				adminList.add(item);
			}

			if (item.getIm_user_name().equals(imName) && item.isAdmin()) {
				isMeRemove = true;
			}
		}

		if (isGroupRoom(chatRoom) && !ListUtils.isEmpty(members)) {
			// Sorts chatRoom's own members list in place, current user first, only for group
			// rooms.
			Collections.sort(members, (o1, o2) -> compareCurrentFirst(o1, o2));
		}

		if (toggle) {
			// 更新数据
			for (int i = 0; i < members.size() && i < (hasExitPermission ? 7 : 8); i++) {  //具有权限户名显示7个 否者显示8个（要考虑添加与删除按钮 SPAN_COUNT）
				displayItems.add(members.get(i));
			}
		} else {
			displayItems.addAll(members);
		}

		if (UserService.getInstance().getCurrentUser().isPublic()) {
			// Admins are sorted by adminOrderId, removed from wherever they sit, and reinserted at
			// the front. Admins beyond the truncation limit are still added, so the grid can grow
			// past 10.
			Collections.sort(adminList, (o1, o2) -> compareAdminOrder(o1, o2));

			//查找到管理员增加头部显示
			for (ChatRoom.MembersBean item : adminList) {
				displayItems.remove(item);
			}

			displayItems.addAll(0, adminList);
		}

		// 添加群主到最前面
		if (ownerItem != null) {
			// Each insert at index 0 pushes earlier ones right, so the final order is ADD, MIN,
			// owner, admins, members.
			displayItems.add(0, ownerItem);
		}

		if (hasExitPermission || isMeRemove) {
			displayItems.add(0, MemberOperation.MIN);
		}
		displayItems.add(0, MemberOperation.ADD);
	}

	@Override
	public void setGroupRickName(String groupNickname) {
		this.groupNickname = groupNickname;
	}

	@Override
	public void setToggle(boolean toggle) {
		this.toggle = toggle;
	}

	@Override
	public void onBindViewHolderSafe(MyViewHolder viewHolder, int position) {

		Object item = displayItems.get(position);
		// Resets the tag and alpha on the recycled holder, since only some branches below set
		// them.
		viewHolder.tagView.setVisibility(View.GONE);
		viewHolder.avatarView.setAlpha(1f);

		if (item instanceof MemberOperation) {
			if (item == MemberOperation.ADD) {
				viewHolder.nameView.setText("添加");
			} else if (item == MemberOperation.MIN) {
				viewHolder.nameView.setText("移除");
			}
			MemberOperation operation = (MemberOperation) item;

			GlideApp.with(activity).load(operation.getOperationResId()).into(viewHolder.avatarView);
		} else if (item instanceof ChatRoom.OwnersBean) {
			ChatRoom.OwnersBean ownersBean = (ChatRoom.OwnersBean) item;
			// A remark name is preferred; trueName is the fallback when none is set.
			String name = IMRemarkService.Companion.getInstance().getTargetUserDomainName(ownersBean.getIm_user_name());
			if (TextUtils.isEmpty(name)) {
				name = ownersBean.getTrueName();
			}

			// Names over 3 characters are cut to the first 3 and formatted through
			// R.string.ellipsis, e.g. "Alexander" becomes "Ale" inside that string.
			if (StringUtils.isNotBlank(name) && name.length() > 3) {
				viewHolder.nameView.setText(activity.getString(R.string.ellipsis, name.substring(0, 3)));
			} else {
				viewHolder.nameView.setText(name);
			}

			// isUserHeadShape selects square avatars; otherwise the avatar is circle-cropped.
			if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
				GlideApp.with(activity).load(ownersBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
						.into(viewHolder.avatarView);
			} else {
				GlideApp.with(activity).load(ownersBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
						.circleCrop().into(viewHolder.avatarView);
			}
			// In public mode the owner always carries the group-manager tag.
			if (UserService.getInstance().getCurrentUser().isPublic()) {
				viewHolder.tagView.setText(Cxt.getStr(R.string.groupmanager));
				viewHolder.tagView.setVisibility(View.VISIBLE);
				viewHolder.tagView.setBackgroundResource(R.drawable.bg_ffb400_radius_5);
			}
		} else if (item instanceof ChatRoom.MembersBean) {
			ChatRoom.MembersBean membersBean = (ChatRoom.MembersBean) item;
			String name = IMRemarkService.Companion.getInstance().getTargetUserDomainName(membersBean.getIm_user_name());
			if (TextUtils.isEmpty(name)) {
				name = membersBean.getTrueName();
			}

			if (StringUtils.isNotBlank(name) && name.length() > 3) {
				viewHolder.nameView.setText(activity.getString(R.string.ellipsis, name.substring(0, 3)));
			} else {
				viewHolder.nameView.setText(name);
			}

			if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
				GlideApp.with(activity).load(membersBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
						.into(viewHolder.avatarView);
			} else {
				GlideApp.with(activity).load(membersBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
						.circleCrop().into(viewHolder.avatarView);
			}

			if (UserService.getInstance().getCurrentUser().isPublic()) {
				viewHolder.avatarView.setAlpha(1f);
				// The admin tag takes precedence over the silenced tag; silenced members are
				// dimmed to 0.3 alpha.
				if (membersBean.isAdmin()) {
					viewHolder.tagView.setText(Cxt.getStr(R.string.group_control_admin_manger));
					viewHolder.tagView.setVisibility(View.VISIBLE);
					viewHolder.tagView.setBackgroundResource(R.drawable.bg_3bda72_radius_5);
				} else if (membersBean.isSilence()) {
					viewHolder.tagView.setText(Cxt.getStr(R.string.group_control_admin_manger_speak_adapter_tx));
					viewHolder.tagView.setVisibility(View.VISIBLE);
					viewHolder.tagView.setBackgroundResource(R.drawable.bg_ff4800_radius_5);
					viewHolder.avatarView.setAlpha(0.3F);
				}
			}

		}

		// The listener captures the entry bound at this position.
		viewHolder.itemView.setOnClickListener(v -> {
			onMemberItemClicked(item, viewHolder, v);
		});
	}


	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seemoremember_list, parent,
				false);
		return new MyViewHolder(item);
	}


	/**
	 * Caches the avatar, name and tag views so binding does not look them up again.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		ImageView avatarView;
		TextView nameView, tagView;

		public MyViewHolder(View itemView) {
			super(itemView);
			avatarView = (ImageView) itemView.findViewById(R.id.ivHead);
			nameView = itemView.findViewById(R.id.tvNikeName);
			tagView = itemView.findViewById(R.id.headTv);
		}
	}
}
