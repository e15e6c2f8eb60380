/*
 * Shows branch users in a RecyclerView, one row per user with an avatar and a name, and opens a
 * detail screen when a row is tapped. The caller supplies the list through setData, and the
 * adapter keeps that reference as given. Each holder keeps the user it last bound, so its click
 * handler can choose which screen to open, and it starts that screen with the outer adapter's
 * activity.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    /**
     * Null until setData runs; getItemCount reports 0 items for it, and onBindViewHolder reads it
     * only after checking the position against getItemCount.
     */
    private List<BranchUser> data;
    private Activity activity;

    public UserAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<BranchUser> getData() {
        return data;
    }

    public void setData(List<BranchUser> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.listitem_branch_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        //判断界面是否被销毁了

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()||activity.isDestroyed()) {
                return;
            }
        }
        // Stops a position past the end from being bound, e.g. position 5 when data holds 5 users
        // (last index 4), which would make data.get throw.
        if(position>getItemCount()-1){
            return;
        }
        holder.initData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item)
        LinearLayout llItem;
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
                    // A user whose IM name equals the current user's robot name is the assistant
                    // and opens the assistant screen; any other user opens contact detail built
                    // from the bound user.
                    if (Objects.equals(user.getImUserName(), UserService.getInstance().getCurrentUser().getImRobotName())) {
                        Intent intent = new Intent(activity, AssistantDetailActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, EnterpriseContactDetailActivity.class);
                        ContactDetailBean bean = ContactDetailBean.from(user);
                        // The detail screen gets the contact under the key "bu" and HideChat set
                        // to true.
                        intent.putExtra("bu", bean);
                        intent.putExtra("HideChat",true);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
        }

        public void initData(BranchUser user) {
            this.user = user;
            tvName.setText(user.getName());
            if(Objects.equals(user.getImUserName(), UserService.getInstance().getCurrentUser().getImRobotName())){
                // For the assistant with isUserHeadShape set, the pending Glide request on this
                // view is cleared first, so a load started for a recycled row cannot later replace
                // the image set directly; otherwise the assistant image is loaded circle-cropped.
                if(UserService.getInstance().getCurrentUser().isUserHeadShape()){
                    GlideApp.with(ivAvatar.getContext()).clear(ivAvatar);
                    ivAvatar.setImageResource(R.drawable.xiaohui_assistant);
                }else {
                    GlideApp.with(ivAvatar.getContext()).load(R.drawable.xiaohui_assistant).circleCrop().into(ivAvatar);
                }
            }else {
                // Other users load their avatar URL as a bitmap into a CircleBitmapTarget;
                // default_avatar shows while loading, on error, and as the fallback when the URL
                // is null.
                GlideApp.with(ivAvatar.getContext()).asBitmap().load(user.getAvatarUrl()).error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).fallback(R.drawable.default_avatar).into(new CircleBitmapTarget(ivAvatar));
            }
        }
    }
}
