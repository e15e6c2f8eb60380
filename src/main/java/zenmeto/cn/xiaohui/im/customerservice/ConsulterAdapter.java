/*
 * Shows room members as a single-choice list in which each row has a name, a circular avatar and a
 * checkbox. At most one member is selected, and that member is kept in currSelectRoomMember. The
 * constructor seeds the selection from each member's getCurrent flag. Tapping a row toggles the
 * selection and redraws the whole list, so any other checked row is cleared. Callers read the
 * result through getCurrSelectRoomMember.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.app.Activity;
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
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class ConsulterAdapter extends BaseRecyclerAdapter<RoomMember> {

    /**
     * Null means no member is selected.
     */
    @Nullable
    private RoomMember currSelectRoomMember;

    @Nullable
    public RoomMember getCurrSelectRoomMember() {
        return currSelectRoomMember;
    }


    public ConsulterAdapter(Context mContext, int mLayoutId, List<RoomMember> data) {
        super(mContext, mLayoutId, data);
        // A null list leaves nothing selected. If several members report current, the last one in
        // list order wins.
        if(data != null){
            for (RoomMember roomMember : data) {
                if(roomMember.getCurrent()){
                    currSelectRoomMember = roomMember;
                }
            }
        }
        itemPadding = DensityUtils.dp2px(mContext, 6f);
    }

    private final int itemPadding;

    @Override
    public void onBindViewHolder(@NonNull BaseRecViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Skips binding when the hosting activity is finishing or destroyed, so Glide never loads
        // into a dead activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // Ignores a position past the end of the current data.
        if (position > getItemCount() - 1) {
            return;
        }
        RoomMember roomMember = mData.get(position);
        holder.setTextView(R.id.username, roomMember.getTrueName());
        ImageView userIcon = holder.getImageView(R.id.user_face);
        CheckBox cbIsSelected = holder.getCheckBox(R.id.cb_isSelected);

        GlideApp.with(mContext)
                .load(roomMember.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_normal_avator)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(userIcon);

        // Matching is by id with Objects.equals, so a different object with the same id counts as
        // selected, and two null ids also match.
        cbIsSelected.setChecked(currSelectRoomMember != null && Objects.equals(currSelectRoomMember.getId(), roomMember.getId()));
        holder.itemView.setOnClickListener(view -> toggleSelection(cbIsSelected, roomMember, view));
    }

    /**
     * Tapping the checked row clears the selection, and tapping any other row makes it the
     * selection. The full refresh rebinds every row, which unchecks the previously selected one.
     */
    private void toggleSelection(CheckBox cbIsSelected, RoomMember roomMember, View view) {
        if (cbIsSelected.isChecked()) {
            cbIsSelected.setChecked(false);
            currSelectRoomMember = null;
        } else {
            cbIsSelected.setChecked(true);
            currSelectRoomMember = roomMember;
        }
        super.notifyDataSetChanged();
    }
}
