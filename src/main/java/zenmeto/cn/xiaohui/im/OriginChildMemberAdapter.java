/*
 * Lists branch members as rows with a checkbox, avatar and name, and lets the user tick members,
 * reporting each toggle through CaculateTotalListener. The list comes from setList and is used as
 * given. Check state lives on each BranchUser, so recycled rows redraw it from the model on every
 * bind. A toggle also sets the member's checked number to its num, or to 0.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.GlideRequest;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;

public class OriginChildMemberAdapter extends RecyclerView.Adapter<OriginChildMemberAdapter.DepartmentChildMemberViewHolder>{
    private List<BranchUser> memberList;
    private CaculateTotalListener caculateTotalListener;

    @NonNull
    @Override
    public DepartmentChildMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_departmentchild_member,parent,false);
        return new DepartmentChildMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DepartmentChildMemberViewHolder holder, int position) {
        // The avatar view's context decides both whether to bind and which Glide scope loads the
        // image.
        Context context = holder.ivMemberface.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // Guards against a position past the current list size.
        if (position > getItemCount() - 1) {
            return;
        }
        final BranchUser branchUser = memberList.get(position);
        holder.tvMembername.setText(branchUser.getName());
        // Both branches set enabled explicitly, because a recycled holder may still carry another
        // member's state; a disabled item view does not fire its click listener.
        if(branchUser.isNotAbleCheck()){
            holder.itemView.setEnabled(false);
            holder.cbIsSelected.setEnabled(false);
        }else{
            holder.itemView.setEnabled(true);
            holder.cbIsSelected.setEnabled(true);
        }
        GlideRequest<Bitmap> request = GlideApp.with(context).asBitmap();
        // Both requests use default_avatar while loading, on error and for a null URL. With
        // isUserHeadShape true, the bitmap goes straight into the view; otherwise
        // CircleBitmapTarget receives it.
        if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
            request
                    .load(branchUser.getAvatarUrl())
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .fallback(R.drawable.default_avatar)
                    .into(holder.ivMemberface);
        }else {
            request
                    .load(branchUser.getAvatarUrl())
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .fallback(R.drawable.default_avatar)
                    .into(new CircleBitmapTarget(holder.ivMemberface));
        }
        // Set from the model on every bind, so a recycled row never shows another member's tick.
        holder.cbIsSelected.setChecked(branchUser.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the checkbox, which matches the model after bind. Example: an
                // unchecked member with num 5 becomes checked with checkedNum 5, and the listener
                // gets (5, true); a second click sets checkedNum to 0 and sends (5, false).
                if(holder.cbIsSelected.isChecked()){
                    holder.cbIsSelected.setChecked(false);
                    branchUser.setChecked(false);
                    branchUser.setCheckedNum(0);
                }else{
                    holder.cbIsSelected.setChecked(true);
                    branchUser.setChecked(true);
                    branchUser.setCheckedNum(branchUser.getNum());
                }
                if(caculateTotalListener != null){
                    caculateTotalListener.caculateTotal(branchUser.getNum(),branchUser.isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return memberList==null?0:memberList.size();
    }

    public void setList(List<BranchUser> memberList) {
        this.memberList = memberList;
    }

    public void setCaculateTotalListener(CaculateTotalListener listener){
        this.caculateTotalListener = listener;
    }

    class DepartmentChildMemberViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cb_isSelected)
        CheckBox cbIsSelected;
        @BindView(R.id.iv_memberface)
        ImageView ivMemberface;
        @BindView(R.id.tv_membername)
        TextView tvMembername;

        public DepartmentChildMemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }

    public interface CaculateTotalListener{
        void caculateTotal(int branchNum,boolean isChecked);
    }

}
