/*
 * RecyclerView adapter for friend-search results. Each row shows the user's nickname and a
 * circular avatar. It also shows either a themed add button or a friend tag, depending on status.
 * The theme colour is looked up once, through ARouter, when the adapter is built. Tapping add
 * opens SendMyIntroductionForFriend for a result, passing the row's nickName and name.
 * setUserInfos only swaps the list reference, so the caller must trigger the refresh.
 */
package zenmeto.cn.xiaohui.im.contacts.search;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.ThemeUtils;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;

public class UserInfoListItemAdapter extends RecyclerAdapterSafe<UserInfoListItemAdapter.ViewHolder> {

    private final static String TAG = UserInfoListItemAdapter.class.getName();

    /**
     * A null list shows zero rows and skips binding.
     */
    private List<UserInfo> userInfos;
    /**
     * Stays 0 when the user route service can't be found.
     */
    private int themeColor=0;


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;

        TextView nameView;
        View addFriendButton;
        TextView friendTagView;
        /**
         * Assigned on each bind, and read when the add button is tapped. A recycled holder
         * therefore always acts on the row it currently shows.
         */
        UserInfo userInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.im_contact_listitem_name);
            avatarView = (ImageView) itemView.findViewById(R.id.new_friend_listitem_img);
            addFriendButton = itemView.findViewById(R.id.add_friend_btn);
            friendTagView = (TextView) itemView.findViewById(R.id.tv_friend);
            // Registered once per holder rather than on every bind, because the handler reads
            // userInfo at click time.
            addFriendButton.setOnClickListener(this::onAddFriendClick);
        }

        private void onAddFriendClick(View view) {
            // The cast requires the row to be inflated with an Activity context, since
            // startActivityForResult needs one.
            Activity activity = (Activity) view.getContext();
            // These keys become the intent extra names that the opened screen reads.
            Map<String, String> friendMap = new ArrayMap<>();
            friendMap.put("nickName",userInfo.getNickName());
            friendMap.put("n",userInfo.getName());
            actionStart(activity, friendMap);
        }

    }

    public UserInfoListItemAdapter() {
        // ARouter resolves the service by path. The result is null when nothing is registered
        // there, which the next check handles.
        UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();

        if (userRouteService != null) {
            themeColor = CommonUtils.parseColor(userRouteService.getAppThemeColor());
        }
    }

    @Override
    public int getItemCount() {
        return userInfos == null ? 0 : userInfos.size();
    }

    /**
     * Does not notify the RecyclerView, so callers must request a refresh after setting the list.
     */
    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        if (userInfos != null) {
            UserInfo userInfo = userInfos.get(position);
            LogUtils.v(TAG, "userInfo::::" + userInfo);
            holder.userInfo = userInfo;
            holder.nameView.setText(userInfo.getNickName());

            // Status 7 marks an existing friend: the button is hidden and the tag is shown. Every
            // other value shows the add button with a themed background.
            if (userInfo.getStatus() == 7) {
                holder.addFriendButton.setVisibility(View.GONE);
                holder.friendTagView.setVisibility(View.VISIBLE);
            } else {
                holder.addFriendButton.setVisibility(View.VISIBLE);
                holder.addFriendButton.setBackground(ThemeUtils.getThemeDrawable(themeColor, 5f));
                holder.friendTagView.setVisibility(View.GONE);
            }

            // Loads the avatar as a bitmap into a circular target. default_avatar is shown while
            // loading, on error, and when the URL is null.
            GlideApp.with(holder.avatarView.getContext())
                    .asBitmap()
                    .load(userInfo.getAvatar())
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .fallback(R.drawable.default_avatar)
                    .into(new CircleBitmapTarget(holder.avatarView));
        }
    }

    /**
     * Copies each map entry to a string extra. Request code 111 lets the calling activity
     * recognise this result in onActivityResult.
     */
    public static void actionStart(Activity activity, Map<String, String> friendInfo) {
        Intent intent = new Intent(activity, SendMyIntroductionForFriend.class);
        for (String key : friendInfo.keySet()) {
            String value = friendInfo.get(key);
            intent.putExtra(key, value);
        }
        activity.startActivityForResult(intent, 111);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so layout params apply.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_add_im_contact, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);

        return viewHolder;
    }
}
