/*
 * Lists room members for choosing a new group admin, with a check box on each row. The checked row
 * is the member flagged as current in the list given to the constructor, and that choice is never
 * changed inside this adapter. Taps are handed to the ItemClickListener, so setItemClickListener
 * must be called before a row is tapped. The current user's own box is disabled.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class NewGroupAdminAdapter extends BaseRecyclerAdapter<RoomMember> {

    @Nullable
    private RoomMember currSelectRoomMember;

    private final int radiusPx;
    private ItemClickListener itemClickListener;

    public NewGroupAdminAdapter(Context c,
                                  int layoutId, List<RoomMember> datas) {
        super(c, layoutId, datas);
        // If several members are flagged as current, the last one in the list becomes the
        // selection.
        if(datas != null) {
            for (RoomMember roomMember : datas) {
                if (roomMember.getCurrent()) {
                    currSelectRoomMember = roomMember;
                }
            }
        }
        radiusPx = DensityUtils.dp2px(c,6);
    }

    private void onMemberClick(RoomMember roomMember, View v) {
        itemClickListener.callBack(roomMember);
    }

    @Nullable
    public RoomMember getCurrSelectRoomMember() {
        return currSelectRoomMember;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        RoomMember roomMember = b.get(position);
        holder.setTextView(R.id.username, roomMember.getTrueName());
        ImageView head = holder.getImageView(R.id.user_face);
        CheckBox cbSelect = holder.getCheckBox(R.id.cb_isSelected);
        GlideApp.with(c).load(roomMember.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_normal_avator)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(head);
        // Disables the current user's own box so it cannot be toggled; other rows are enabled
        // again because holders are recycled.
        if(Objects.equals(UserService.getInstance().getCurrentImUserName(),roomMember.getImUserName())) {
            cbSelect.setChecked(true);
            cbSelect.setEnabled(false);
        } else {
            cbSelect.setEnabled(true);
        }
        // Sets the final checked state of every row: checked only when its id matches the selected
        // member's id.
        cbSelect.setChecked(currSelectRoomMember != null && Objects.equals(currSelectRoomMember.getId(),roomMember.getId())? true: false);
        // Only relays the tap; the caller decides what selection follows.
        holder.itemView.setOnClickListener(v -> onMemberClick(roomMember, v));
    }

    public interface ItemClickListener {
        void callBack(RoomMember roomMember);
    }
}
