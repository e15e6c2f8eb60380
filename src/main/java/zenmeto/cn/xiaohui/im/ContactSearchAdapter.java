/*
 * Shows contact search results from a SortedList as rows with an avatar and a title, capped at
 * three rows unless search mode is on. Tapping the row whose address is the current user's own
 * opens a profile screen. That screen is reached through a chat-user lookup for public accounts or
 * an enterprise directory lookup otherwise, with an unavailable-user screen on failure. Any other
 * row opens CoupleChatActivity. After either path the optional click listener is notified. Until
 * setList is called the adapter reports zero rows.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.UnavailableUserDetailActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;

/**
 * 联系人搜索结果
 *
 */
class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.ViewHolder> {

    /**
     * Stored by reference from setList; rows read it at bind time, so the caller's later changes
     * appear on the next bind.
     */
    private SortedList<ContactSearchResultBean> searchResults;
    /**
     * When false, getItemCount caps the list to three rows as a preview.
     */
    private boolean searchMode;
    private static final String logTag =  "ContactSearchAdapter";
    /**
     * Optional; null means no callback is made after a row tap.
     */
    private SearchMsgRecordDetailAdapter.ItemClickListener itemClickListener;


    @NonNull
    @Override
    public ContactSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_contactsearch, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Skips binding while the hosting activity is finishing or destroyed, since Glide rejects
        // loads for a destroyed activity.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing() || activity.isDestroyed()){
                return;
            }
        }
        // Guards against positions beyond the capped count, e.g. position 3 when only three rows
        // are shown out of ten results.
        if(position > getItemCount() - 1){
            return;
        }

        ContactSearchResultBean msgRecordDetail = searchResults.get(position);

        String icon = msgRecordDetail.getImAtDomain();
        // The robot account gets the bundled xiaohui_assistant drawable instead of its avatar URL.
        if (icon.equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
            GlideApp.with(context).load(R.drawable.xiaohui_assistant).circleCrop().into(holder.ivIcon);
        } else {
            GlideApp.with(context).load(msgRecordDetail.getAvarUrl()).circleCrop().into(holder.ivIcon);
        }
        holder.tvChatName.setText(msgRecordDetail.getConTitle());
        // The lambda captures this row's bean and context, so a recycled holder gets a fresh
        // listener on every bind.
        holder.itemView.setOnClickListener(v->{
            openContact(msgRecordDetail,context,v);
        });
    }

    private void openContact(ContactSearchResultBean contactSearchResultBean, Context context, View v) {

        // Only the chat path uses this, as the isXiaohuiAssistant extra.
        boolean isXiaoHui = contactSearchResultBean.getImAtDomain().equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain());
        if(contactSearchResultBean.getImAtDomain().equals(UserService.getInstance().getCurrentUser().getUserAtDomain())){
            // The listener is notified right after the lookup starts, without waiting for either
            // lookup callback.
            openUserDetail(context,contactSearchResultBean.getUsername(),contactSearchResultBean.getConTitle());
            if(itemClickListener != null){
                itemClickListener.callBack();
            }
            return;
        }
        // Every row other than the current user opens a chat, including the robot row; companyId
        // comes from the current chat server, not from the result.
        Intent intent = new Intent(context, CoupleChatActivity.class);
        intent.putExtra("username", contactSearchResultBean.getImAtDomain());
        intent.putExtra("conTitle", contactSearchResultBean.getConTitle());
        intent.putExtra("friendId", contactSearchResultBean.getFriendId());
        intent.putExtra("conIcon", contactSearchResultBean.getAvarUrl());
        intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
        intent.putExtra("isXiaohuiAssistant", isXiaoHui);
        intent.putExtra("isFileAssistant", false);
        context.startActivity(intent);
        if(itemClickListener != null){
            itemClickListener.callBack();
        }
    }

    /**
     * 打开用户详情
     */
    private void openUserDetail(Context context, String userName, String chatName){
        // Falls back to the fixed title 用户 when chatName is null or empty; only the two error
        // handlers use it.
        String title = TextUtils.isEmpty(chatName) ? "用户" : chatName;
        // The account type decides which service resolves the user, and each service reports
        // through a success or an error callback.
        if(UserService.getInstance().getCurrentUser().isPublic()){
            ChatUserService.getInstance().getChatUser(userName, chatUser -> {
                openChatUserInfo(context, userName, chatUser);
            }, (code, msg) -> {
                onChatUserError(context, title, code, msg);
            });
        }else{
            EnterpriseContactService.getInstance().detailUser(userName, branchUser -> {
                openEnterpriseDetail(context, branchUser);
            }, (code, msg) -> {
                onEnterpriseUserError(context, title, code, msg);
            });
        }
    }

    /**
     * Only the user name goes into the intent, with flags marking the screen as opened from a chat
     * title for a friend.
     */
    private static void openChatUserInfo(Context context, String userName, ChatUser chatUser){
        Intent intent = new Intent(context, ImContactInfoActivity.class);
        intent.putExtra("account", userName);
        intent.putExtra("from_couple_title", true);
        intent.putExtra("isFriend", true);
        intent.putExtra("showInviteIfNotFriend", true);
        context.startActivity(intent);
    }

    /**
     * Logs the code and message, then opens the unavailable-user screen under the fallback title.
     */
    private static void onChatUserError(Context context, String title, int code, String msg){
        Log.w(logTag, "get chat user failed, code:" + code  + " msg:" + msg);
        UnavailableUserDetailActivity.goActivity(context, title);
    }

    /**
     * The directory entry is converted to a ContactDetailBean for the intent, and HideChat is set
     * to true.
     */
    private static void openEnterpriseDetail(Context context, BranchUser branchUser){
        Intent intent = new Intent(context, EnterpriseContactDetailActivity.class);
        ContactDetailBean cb = ContactDetailBean.from(branchUser);
        intent.putExtra("bu", cb);
        intent.putExtra("HideChat",true);
        context.startActivity(intent);
    }

    private static void onEnterpriseUserError(Context context, String title, int code, String msg){
        Log.w(logTag, "get chat user failed, code:" + code  + " msg:" + msg);
        UnavailableUserDetailActivity.goActivity(context, title);
    }

    /**
     * Assignment alone does not notify the RecyclerView; the caller has to trigger a refresh.
     */
    public void setList(SortedList<ContactSearchResultBean> searchResults){
        this.searchResults = searchResults;
    }

    /**
     * Changes the row cap without notifying the RecyclerView, so the caller has to trigger a
     * refresh.
     */
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setItemClickListener(SearchMsgRecordDetailAdapter.ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * With 10 results, search mode gives 10 and preview mode gives min(3, 10) = 3. With 2 results
     * both give 2, and a null list gives 0.
     */
    @Override
    public int getItemCount() {
        if (searchMode) {
            return searchResults != null ? searchResults.size() : 0;
        } else {
            return searchResults != null ? Math.min(3, searchResults.size()) : 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_chatName)
        TextView tvChatName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills ivIcon and tvChatName through ContactSearchAdapter$ViewHolder_ViewBinding; the
            // layout must contain both ids.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface ItemClickListener{
        void callBack();
    }
}
