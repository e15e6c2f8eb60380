/*
 * Shows a selectable list of chat groups from a SortedList. Each row has a merged member avatar, a
 * last-activity time and a checkbox, and a header appears on the first row created by the current
 * user and on the first created by others. Taps add rooms to or remove them from checkList and
 * report its size through CaculateTotalListener; in single-select mode earlier choices are cleared
 * and their rows rebound. Two lists of room IDs disable rows, and one of them also forces rows
 * unchecked. In forward mode a cached room-member lookup can replace a row's click with a
 * speak-limit toast. setList must be called before the list is shown, and the setters take effect
 * on the next bind.
 */
package zenmeto.cn.xiaohui.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.MemberType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class OriginSelectChatGroupAdapter extends RecyclerAdapterSafe<OriginSelectChatGroupAdapter.ViewHolder> {
    private static final String TAG = "OriginSelectChatGroupAdapter";
    /**
     * Rows are read straight from this SortedList; setList only stores it, so the caller must
     * notify the adapter after replacing it.
     */
    private SortedList<ChatRoomEntity> chatList;
    /**
     * Selected rooms; on bind a row's checkbox is checked when contains() finds its entity here.
     * setCheckItemList swaps the reference and getCheckList hands out this same list, so changes
     * made outside show up on the next bind.
     */
    private List<ChatRoomEntity> checkList = new ArrayList<>();
    private CaculateTotalListener caculateTotalListener;
    private boolean forward;
    private boolean onlySelectSingle = false;
    /**
     * Room IDs whose rows are disabled but keep their checked state; null or empty means no
     * restriction.
     */
    private List<Integer> checkUnEnableList = null;
    /**
     * Room IDs whose rows are shown unchecked and disabled; null or empty means no restriction.
     */
    private List<Integer> unCheckUnEnableList = null;

    public void setList(SortedList<ChatRoomEntity> list) {
        this.chatList = list;
    }

    public void setCheckUnEnableList(List<Integer> checkUnEnableList) {
        this.checkUnEnableList = checkUnEnableList;
    }

    public void setUnCheckUnEnableList(List<Integer> unCheckUnEnableList) {
        this.unCheckUnEnableList = unCheckUnEnableList;
    }

    public void setOnlySelectSigle(boolean onlySelectSingle) {
        this.onlySelectSingle = onlySelectSingle;
    }

    /**
     * Returns the adapter positions of the entities in checkList, matched by reference (==) rather
     * than by equals. Every row is compared with every checked entity, so the cost is rows times
     * selections; with only row 3 selected it returns [3].
     */
    private List<Integer> getPositionsOf(List<ChatRoomEntity> checkList) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < chatList.size(); i++) {
            for (ChatRoomEntity entity : checkList) {
                if (chatList.get(i) == entity) {
                    list.add(i);
                }
            }
        }
        return list;
    }

    public interface CaculateTotalListener {
        void caculateTotal(int num);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_origin_selectgroup, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {

        ChatRoomEntity chatRoomEntity = chatList.get(position);
        // Both scans run on every bind and each returns the first row, in list order, whose
        // isCreatedByMe equals the argument, or -1 when there is none. The header therefore shows
        // only on those two rows.
        int createSelfSection = getPositionForSection(true);
        int createOtherSection = getPositionForSection(false);

        if (createSelfSection == position) {
            holder.createByMeText.setVisibility(View.VISIBLE);
            holder.createByMeText.setText(R.string.user_im_group_my_created);
        } else if (createOtherSection == position) {
            holder.createByMeText.setVisibility(View.VISIBLE);
            holder.createByMeText.setText(R.string.user_im_group_other_created);
        } else {
            holder.createByMeText.setVisibility(View.GONE);
        }

        holder.nameText.setText(chatRoomEntity.getNaturalName());
        String currentAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
        // The same key is used for the merged-avatar load and for the member-cache lookup below;
        // room name "r1" and MUC name "conf" give "r1@conf".
        String roomKey = chatRoomEntity.getImRoomName() + "@" + chatRoomEntity.getMucName();
        // The avatar lookup is handed to loadMergedImage as a callback instead of being called
        // during bind.
        holder.avatarIcon.setErrPicResID(R.drawable.default_normal_avator)
                .setLoadingResID(R.drawable.default_avatar)
                .setLayoutManager(new WeChatLayoutManager(holder.itemView.getContext()))
                .loadMergedImage(roomKey, () -> getFirst9Avatars(currentAtDomain, roomKey));

        // getRoomActiveAt is read by Date as epoch milliseconds, formatted for people, and then
        // inserted into the final_activitytime format string.
        String timeText = TimeFormatUtil.formatTimeHumanly(new Date(chatRoomEntity.getRoomActiveAt()), true);
        holder.timeText.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.final_activitytime), timeText));

        // The tag lets the click handler check membership against the bound entity.
        holder.checkBox.setTag(chatRoomEntity);
        // Holders are recycled, so the enabled state is reset here before the ID lists and
        // speak-limit checks can disable it again.
        holder.checkBox.setEnabled(true);
        holder.itemView.setEnabled(true);

        holder.checkBox.setChecked(checkList.contains(chatRoomEntity));
        LogUtils.d(TAG, "checkList size = " + checkList + "   contains = " + checkList.contains(chatRoomEntity));

        LogUtils.d(TAG, "checkUnEnableList " + checkUnEnableList);
        // A disabled item view doesn't fire its click listener, so matching rows can't be toggled;
        // their checkbox still reflects checkList.
        if (CommonUtils.isListNotEmpty(checkUnEnableList)) {
            for (Integer integer : checkUnEnableList) {
                if (integer == chatRoomEntity.getImRoomId()) {
                    holder.checkBox.setEnabled(false);
                    holder.itemView.setEnabled(false);
                    break;
                }
            }
        }

        LogUtils.d(TAG, "unSelectUnCheckList " + unCheckUnEnableList);
        // This runs after the checked-state line, so it overrides it. Only the checkbox is cleared
        // here; checkList itself is not changed by this step.
        if (CommonUtils.isListNotEmpty(unCheckUnEnableList)) {
            for (Integer integer : unCheckUnEnableList) {
                if (integer == chatRoomEntity.getImRoomId()) {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setEnabled(false);
                    holder.itemView.setEnabled(false);
                    break;
                }
            }
        }

        // The toggle goes by the checkbox's current state and then updates checkList to match. In
        // single-select mode, with row 3 checked and row 5 tapped: position [3] is collected,
        // checkList is cleared, row 3 is rebound unchecked, row 5's entity is added, and the
        // listener receives 1.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                LogUtils.d(TAG, "noDoubleClick ");
                if (holder.checkBox.isChecked()) {
                    if (checkList.contains(holder.checkBox.getTag())) {
                        checkList.remove(chatRoomEntity);
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    if (!checkList.contains(holder.checkBox.getTag())) {
                        if (onlySelectSingle) {
                            // Positions must be collected before clear(), since they are found
                            // from checkList.
                            List<Integer> list = getPositionsOf(checkList);
                            checkList.clear();
                            notifyPositions(list);
                        }
                        checkList.add(chatRoomEntity);
                        holder.checkBox.setChecked(true);
                    }
                }
                // The count is reported after every tap, even when the tap changed nothing.
                if (caculateTotalListener != null) {
                    caculateTotalListener.caculateTotal(checkList.size());
                }
            }
        });

        //whether the group is directly sendable, if not, shield the sending effect
        if (!forward) return;
        // The speak-limit checks below run only in forward mode and only when the current user
        // isPublic.
        if (!UserService.getInstance().getCurrentUser().isPublic()) return;

        // The member comes from a cache keyed by roomKey and the current IM user name; when no
        // member is cached the row stays selectable.
        RoomMember member = IMChatDataDao.getInstance().getRoomMemberForCache(roomKey, UserService.getInstance().getCurrentImUserName());
        if (member == null) {
            return;
        }
        // Admins and owners are not subject to speak limits.
        if (member.getIsAdmin() || member.getMemberType() == MemberType.OWNERS) {
            return;
        }

        // Either the member's own limit or a room-wide limit disables the checkbox and replaces
        // the tap listener set above with a toast, which is why this must run after
        // setOnClickListener. The item view stays enabled so the toast can fire.
        if (member.getEnableSpeakLimit() || chatRoomEntity.getEnableAllSpeakLimit()) {
            holder.checkBox.setEnabled(false);
            holder.itemView.setOnClickListener(view -> showSpeakLimitToast(view));
        }
    }

    private static void showSpeakLimitToast(View view) {
        ToastUtils.showShort(Cxt.getStr(R.string.group_control_admin_manger_speak_litmit_currentgroup));
    }

    /**
     * Rebinds each given row; a null or empty list does nothing.
     */
    private void notifyPositions(List<Integer> list) {
        if (CommonUtils.isListEmpty(list)) {
            return;
        }
        for (Integer integer : list) {
            notifyItemChanged(integer);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setList supplies a list.
        return chatList == null ? 0 : chatList.size();
    }

    public int getPositionForSection(boolean createdByMe) {
        if (chatList == null || chatList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < chatList.size(); i++) {
            ChatRoomEntity chatRoomEntity = chatList.get(i);

            boolean createdByMe1 = chatRoomEntity.isCreatedByMe();
            if (createdByMe1 == createdByMe) {
                return i;
            }

        }
        return -1;
    }

    /**
     * Holds the row's child views, looked up once from item_origin_selectgroup.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        SImageView avatarIcon;
        CheckBox checkBox;
        TextView timeText;
        TextView createByMeText;


        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_isSelected);
            avatarIcon = (SImageView) itemView.findViewById(R.id.siv_conversation_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_groupName);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            createByMeText = (TextView) itemView.findViewById(R.id.tv_createByMe);
        }
    }

    //get first 9 avatar urls to build merged avatar for siv
    private static String[] getFirst9Avatars(String companyId, String roomKey) {
        // Returns the lookup's array unchanged; the first argument is the current user's at-domain
        // passed in from bind.
        String[] avatarUrls = IMChatDataDao.getInstance().getFirst9MembersAvatars(companyId, roomKey);
        return avatarUrls;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public List<ChatRoomEntity> getCheckList() {
        return checkList;
    }

    /**
     * Replaces the selection without rebinding; notify the adapter afterwards to refresh the
     * checkboxes.
     */
    public void setCheckItemList(List<ChatRoomEntity> checkList) {
        this.checkList = checkList;
    }

    public void setCaculateTotalListener(CaculateTotalListener caculateTotalListener) {
        this.caculateTotalListener = caculateTotalListener;
    }


}
