/*
 * Binds BranchUser rows for a checkable contact list in a RecyclerView. Each row shows a name,
 * optional position text, an avatar and a checkbox, plus a letter header on the first row of each
 * first-letter group. Sections are the integer char code of a user's first letter, and
 * getSectionForPosition and getPositionForSection together decide where headers appear. Tapping an
 * enabled row flips the user's checked flag and reports the change through CaculateTotalListener.
 * items must be filled through setList before any row is bound.
 */
package zenmeto.cn.xiaohui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.AbstractContactFootCountAdapter;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;

public class CommonOriginAllContactAdapter extends AbstractContactFootCountAdapter<BranchUser> implements SectionIndexer {


    /**
     * Optional callback; toggleChecked skips it while it is null.
     */
    private CaculateTotalListener caculateTotalListener;


    /**
     * Flips the model flag and the checkbox together so they match without a rebind, then reports
     * a count of 1 and the new state, which the listener reads as whether a user was added (true)
     * or removed (false).
     */
    private void toggleChecked(BranchUser user, ViewHolder holder, View view) {
        if (user.isChecked()) {
            user.setChecked(false);
            holder.checkBox.setChecked(false);
        } else {
            user.setChecked(true);
            holder.checkBox.setChecked(true);
        }
        if(caculateTotalListener!=null){
            caculateTotalListener.caculateTotal(1, user.isChecked());
        }
    }

    @Override
    public int getPositionForSection(int i) {
        // Returns the first index whose first letter's char code equals i, or -1 when the list is
        // empty or no user matches; users with an empty first letter are skipped.
        if (items!= null&&items.size() != 0) {
            for (int j = 0; j < items.size(); j++) {

                if (!TextUtils.isEmpty(items.get(j).getFirstLetter())&&items.get(j).getFirstLetter().charAt(0) == i) {
                    return j;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        if(items!=null&&items.size()>0) {
            // Empty first letters give section 0; since getPositionForSection skips empty letters,
            // such a row never finds itself and shows no header.
            if (TextUtils.isEmpty(items.get(i).getFirstLetter())){
                return 0;
            }
            // The section is the char code, e.g. a first letter "B" gives 66.
            return items.get(i).getFirstLetter().charAt(0);
        }else{
            return 0;
        }
    }

    @Override
    public Object[] getSections() {
        // Distinct section codes are collected in a HashSet, so the array has no duplicates and
        // its order does not follow the list order.
        Set<Integer> letters = new HashSet<Integer>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                letters.add(getSectionForPosition(i));
            }
        }
        return letters.toArray();
    }

    @Override
    public void onBindCommonViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        Context context = holder.avatarView.getContext();
        BranchUser user = items.get(position);
        holder.nameView.setText(user.getName());
        holder.checkBox.setVisibility(View.VISIBLE);

        // Locked users get both the row and the checkbox disabled, and every other row is
        // explicitly re-enabled because holders are recycled.
        if (user.isNotAbleCheck()) {
            holder.itemView.setEnabled(false);
            holder.checkBox.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
            holder.checkBox.setEnabled(true);
        }
        // A header shows only on the first row of its letter: for first letters A, A, B, rows 0
        // and 2 show "A" and "B" and row 1 hides its header.
        int section = getSectionForPosition(position);
        int positionForSection = getPositionForSection(section);
        if (positionForSection == position) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(user.getFirstLetter());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        // Without a position the name may take any width; with one it is capped at 14 ems to leave
        // room for the position view.
        if (TextUtils.isEmpty(user.getPosition())) {
            holder.nameView.setMaxWidth(Integer.MAX_VALUE);
            holder.positionView.setVisibility(View.GONE);
        } else {
            holder.nameView.setMaxEms(14);
            holder.positionView.setVisibility(View.VISIBLE);
        }
        holder.positionView.setText(user.getPosition());
        // The current user's robot account gets a bundled drawable; clearing Glide first stops an
        // earlier load for this recycled view from replacing it.
        if (Objects.equals(user.getImUserName(), UserService.getInstance().getCurrentUser().getImRobotName())) {
            // 助手默认头像
            GlideApp.with(context).clear(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.xiaohui_assistant);
        } else {
            // Other users load their avatar URL as a bitmap, showing the default avatar while
            // loading, on error and when the URL is null.
            RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(context)
                    .asBitmap()
                    .load(user.getAvatarUrl())
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .fallback(R.drawable.default_avatar);
            // The isUserHeadShape setting chooses between loading straight into the view and
            // loading through CircleBitmapTarget.
            if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                bitmapRequestBuilder.into(holder.avatarView);
            } else {
                bitmapRequestBuilder.into(new CircleBitmapTarget(holder.avatarView));
            }

        }
        holder.checkBox.setTag(user);
        // Checkbox state is reset from the model on every bind since holders are reused.
        holder.checkBox.setChecked(user.isChecked());
        // The listener captures this user and holder and is replaced on each bind.
        holder.itemView.setOnClickListener(view -> toggleChecked(user, holder, view));
    }

    public void setCaculateTotalListener(CaculateTotalListener listener) {
        caculateTotalListener = listener;
    }

    public void setList(List<BranchUser> list) {
        items = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateCommonViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_contact_user, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView letterView;
        CheckBox checkBox;
        ImageView avatarView;
        TextView nameView;
        TextView positionView;

        public ViewHolder(View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.tvLetter);
            checkBox = itemView.findViewById(R.id.cbCheck);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            nameView = itemView.findViewById(R.id.tvMemberName);
            positionView = itemView.findViewById(R.id.tvPosition);
        }
    }

    /**
     * Receives a count (toggleChecked passes 1) and whether the change checked the user.
     */
    public interface CaculateTotalListener{
        void caculateTotal(int total,boolean shouldCheck);
    }
}
