/*
 * Lists branch users with a letter header on the first row of each initial and opens a detail
 * screen on tap. The list lives in the base adapter's items field, set through setData, and rows
 * are created and bound through the base class's common view holder hooks. A section is the
 * character code of a user's initial: getSectionForPosition maps a row to its code,
 * getPositionForSection finds the first row with that code, and the holder compares the two to
 * decide whether to show the header.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.assistant.AssistantDetailActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;

public class UserAdapter2 extends AbstractContactFootCountAdapter<BranchUser> implements SectionIndexer {

    private Activity activity;

    public UserAdapter2(Activity activity) {
        this.activity = activity;
    }

    public List<BranchUser> getData() {
        return items;
    }

    public void setData(List<BranchUser> data) {
        this.items = data;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateCommonViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.listitem_branch_user2, parent, false);
        return new UserAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindCommonViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateCommonViewHolder always returns this adapter's
        // ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.initData(items.get(position), position);
    }

    @Override
    public Object[] getSections() {
        // Supplies no section labels; sections are identified only by the character codes computed
        // below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from row 0 and returns the first row whose section matches; returns -1 for a null
        // or empty list or when no row matches.
        if (this.items == null || this.items.size() == 0) {
            return -1;
        }
        for (int i = 0; i < this.items.size(); i++) {
            int section = getSectionForPosition(i);
            if (section == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Out-of-range positions, a null list and rows whose initial is null all fall into section
        // 0.
        if (this.items == null || position < 0 || this.items.size() < position + 1) {
            return 0;
        }

        String initial = this.items.get(position).getInitial();
        // The section is the code of the initial's first character, e.g. initial "B" gives 66.
        return initial == null ? 0 : initial.charAt(0);
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item)
        LinearLayout llItem;
        @BindView(R.id.letter)
        TextView tvLetter;
        @BindView(R.id.avatar)
        ImageView ivAvatar;
        @BindView(R.id.name)
        TextView tvName;

        private BranchUser user;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.item})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.item: {
                    // The assistant opens the assistant screen; any other user opens contact
                    // detail with the contact under "bu" and HideChat set to true.
                    if (Objects.equals(user.getImUserName(), UserService.getInstance().getCurrentUser().getImRobotName())) {
                        Intent intent = new Intent(activity, AssistantDetailActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, EnterpriseContactDetailActivity.class);
                        ContactDetailBean bean = ContactDetailBean.from(user);
                        intent.putExtra("bu", bean);
                        intent.putExtra("HideChat", true);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
        }

        public void initData(BranchUser user, int position) {
            this.user = user;
            tvName.setText(user.getName());
            // With no avatar URL, the assistant gets its built-in circle-cropped image and any
            // other user gets an empty view.
            if (user.getAvatarUrl() == null) {
                if (Objects.equals(user.getImUserName(), UserService.getInstance().getCurrentUser().getImRobotName()))
                    GlideApp.with(ivAvatar).load(R.drawable.xiaohui_assistant).circleCrop().into(ivAvatar);
                else {
                    // Clearing the request first stops a pending load from a recycled row from
                    // filling the view after the drawable is set to null.
                    GlideApp.with(ivAvatar).clear(ivAvatar);
                    ivAvatar.setImageDrawable(null);
                }
            } else {
                GlideApp.with(ivAvatar.getContext()).asBitmap().load(user.getAvatarUrl()).error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).fallback(R.drawable.default_avatar).into(new CircleBitmapTarget(ivAvatar));
            }


            // Example: initials A, A, B at rows 0, 1, 2 give sections 65, 65, 66;
            // getPositionForSection(65) is 0, so row 0 shows "A", row 1 hides the header, and row
            // 2 shows "B".
            int section = getSectionForPosition(position);
            if (getPositionForSection(section) == position) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(user.getInitial());
            } else {
                tvLetter.setVisibility(View.GONE);
            }
        }
    }
}
