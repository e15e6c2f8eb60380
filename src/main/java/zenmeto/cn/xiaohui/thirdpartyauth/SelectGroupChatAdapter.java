/*
 * Binds chat room conversations to rows, each showing the room title and a merged avatar made from
 * the member avatar URLs that IMChatDataDao returns for the room. A tap on a row reads the "k"
 * extra from the hosting activity's intent, wraps the room name as {"roomName": ...} and passes it
 * to login1. On success the hosting activity shows a toast and finishes, and on failure its
 * handleBizError runs. The adapter keeps no activity reference of its own and gets the activity
 * from the clicked view's context.
 */
package zenmeto.cn.xiaohui.thirdpartyauth;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.siv.ImageLoader;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGroupChatAdapter extends RecyclerAdapterSafe {
    /**
     * Sent as both business type arguments to login1, in place of the value the permission bind
     * screen uses.
     */
    private static final String BUSINESS_TYPE_GROUP = "11";
    private List<GroupConversation> list;

    @Override
    public int getItemCount() {
        // A null list, as before setList is called, counts as empty, so RecyclerView binds no
        // rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindConversation(list.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_chat_group_select, parent, false);
        return new ViewHolder(view);
    }

    public void setList(List<GroupConversation> list) {
        // Stores the caller's list by reference, and the caller must call notifyDataSetChanged
        // itself.
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        SImageView iconView;
        TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.group_icon);
            nameView = itemView.findViewById(R.id.group_name);
        }

        void bindConversation(GroupConversation con) {
            nameView.setText(con.getTitle());
            // Read on every bind and dereferenced directly, so a current user must exist whenever
            // rows are bound.
            final String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
            final String targetAtDomain = con.getTargetAtDomain();
            iconView
                    .setErrPicResID(R.drawable.default_normal_avator)
                    .setLoadingResID(R.drawable.default_avatar)
                    .setLayoutManager(new WeChatLayoutManager(itemView.getContext()))
                    .loadMergedImage(targetAtDomain, new ImageLoader.AllUrlsLoader() {
                        @Override
                        public String[] getUrls() {
                            return IMChatDataDao.getInstance().getFirst9MembersAvatars(userAtDomain, targetAtDomain);
                        }
                    });
            // The listener is reset on each bind, so a recycled row always sends the conversation
            // it currently shows.
            itemView.setOnClickListener(v -> onItemClick(con, v));
        }

        private void onItemClick(GroupConversation conversation, View view) {
            // Requires the adapter to run inside a BaseNeedLoginBizActivity, since any other
            // context throws ClassCastException here.
            BaseNeedLoginBizActivity activity = (BaseNeedLoginBizActivity) view.getContext();
            sendLogin(activity, conversation.getTargetAtDomain());
        }

        private void sendLogin(BaseNeedLoginBizActivity activity, String roomName){
            Intent intent = activity.getIntent();
            String k = intent.getStringExtra("k");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("roomName", roomName);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            String a = jsonObject.toString();
            SendScanDataService.getInstance().login1(k, BUSINESS_TYPE_GROUP, BUSINESS_TYPE_GROUP, a,
                    null, () -> showSuccessAndFinish(activity), activity::handleBizError);
        }

        private static void showSuccessAndFinish(BaseNeedLoginBizActivity activity) {
            activity.displayToast(activity.getResources().getString(R.string.permission_bind_state, "成功"));
            activity.finish();
        }
    }
}
