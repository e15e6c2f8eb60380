/*
 * Lists conversations whose messages matched a search. Each item gets a single-chat or group row
 * layout, chosen from its ChatType. Binding shows the name, cut after 12 characters, and the match
 * count, then loads an avatar. Group rows either merge member avatars or load one icon. Tapping a
 * row hands its matched messages to SearchActivity through a static field and starts
 * SearchMsgRecordDetailActivity for a result. Because of that handoff, the adapter must be hosted
 * in a SearchActivity.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.ImageLoader;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

/**
 * 会话搜索结果
 *
 */
public class ConversationSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType reads this list without a null check, which is safe only because
     * getItemCount reports zero rows while it is null.
     */
    private List<ConversationSearchBean> conversations;

    /**
     * View type ids; onCreateViewHolder treats any value other than viewTypeGroup as a chat row.
     */
    private int viewTypeChat = 0;
    private int viewTypeGroup = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == viewTypeGroup) {
            View view = inflater.inflate(R.layout.item_conversationsearch_group, parent,false);
            return new GroupViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_conversationsearch_chat, parent,false);
            return new ChatViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every ChatType other than group maps to the chat layout.
        if (conversations.get(position).getChatType() == ChatType.group) {
            return viewTypeGroup;
        } else {
            return viewTypeChat;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Skips binding while the host activity is finishing or destroyed, since Glide rejects
        // loads for a destroyed activity.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing() || activity.isDestroyed()){
                return;
            }
        }
        // Guards positions past the current count, e.g. a stale position 5 after the list shrank
        // to 5 items.
        if(position > getItemCount() - 1){
            return;
        }

        ConversationSearchBean conversation = conversations.get(position);
        // The holder's own view type picks the cast, matching the layout onCreateViewHolder
        // inflated for it.
        if (holder.getItemViewType() == viewTypeChat) {
            ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
            chatViewHolder.setData(context, conversation);
        } else {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.setData(context, conversation);
        }

        // The context is cast to SearchActivity to start the detail screen for a result, so
        // another host would throw ClassCastException on tap.
        holder.itemView.setOnClickListener(v->{
            Intent intent = new Intent(context,SearchMsgRecordDetailActivity.class);;
            // The matched messages travel through a static field rather than the intent, so they
            // are set just before launch; the search key is likewise read from SearchActivity's
            // static keyword.
            SearchActivity.messageResults = conversation.getMsgRecordList();
            intent.putExtra("conversationName", conversation.getConversationName());
            intent.putExtra("searchKey", SearchActivity.keyword);
            intent.putExtra("targetDomain",conversation.getTargetDomain());
            // Chat rows pass the icon URL, while group rows pass subjectId instead.
            if (holder.getItemViewType() == viewTypeChat) {
                intent.putExtra("conIcon", conversation.getIconUrl());
            } else {
                intent.putExtra("subjectId",conversation.getSubjectId());
            }
            ((SearchActivity) context).startActivityForResult(intent,265);
        });
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_chatName)
        TextView tvChatName;
        @BindView(R.id.tv_msgNum)
        TextView tvMsgNum;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void setData(Context context, ConversationSearchBean bean) {
            String chatName = bean.getConversationName();
            // A name over 12 characters keeps its first 12 and is formatted with
            // groupfilelist_filenamemore. For example, a 15-character name loses its last 3, while
            // a 12-character name shows in full.
            tvChatName.setText(chatName.length() > 12 ? context.getString(R.string.groupfilelist_filenamemore, chatName.substring(0,12)) : chatName);
            tvMsgNum.setText(context.getString(R.string.searchresultnum,bean.getMsgNum()));
            // The current user's own address and the robot address both show the bundled
            // xiaohui_assistant drawable.
            if (bean.getTargetDomain().equals(UserService.getInstance().getCurrentUser().getUserAtDomain())) {
                GlideApp.with(ivIcon).load(R.drawable.xiaohui_assistant).circleCrop().into(ivIcon);
            } else if (bean.getTargetDomain().equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
                GlideApp.with(ivIcon).load(R.drawable.xiaohui_assistant).circleCrop().into(ivIcon);
            } else {
                // A blank URL loads default_avatar directly; otherwise default_avatar is the
                // placeholder while the URL loads.
                if (StringUtils.isNotBlank(bean.getIconUrl())) {
                    GlideApp.with(context)
                            .load(bean.getIconUrl())
                            .apply(RequestOptions.placeholderOf(R.drawable.default_avatar))
                            .circleCrop()
                            .into(ivIcon);
                } else {
                    GlideApp.with(context).load(R.drawable.default_avatar).circleCrop().into(ivIcon);
                }
            }
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.siv_conversation_icon)
        SImageView sivConversationIcon;
        @BindView(R.id.tv_groupName)
        TextView tvGroupName;
        @BindView(R.id.tv_groupMsgNum)
        TextView tvMsgNum;

        public GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void setData(Context context, ConversationSearchBean bean) {
            String groupName = bean.getConversationName();
            tvGroupName.setText(groupName.length() > 12 ? context.getString(R.string.groupfilelist_filenamemore, groupName.substring(0,12)) : groupName);
            tvMsgNum.setText(context.getString(R.string.searchresultnum,bean.getMsgNum()));
            // These two addresses are final so the anonymous URL loader below can capture them.
            final String userDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
            final String targetDomain = bean.getTargetDomain();
            // The stored room may be absent; when it is, only the missing-user-name test can
            // choose the merged avatar.
            ChatRoomEntity chatRoomEntity= IMChatDataDao.getInstance().getChatRoomEntity(userDomain,targetDomain);

            //无关联用户或房间类型为 5 时，合成前 9 个成员的头像
            if(bean.getRefImUserName() == null || (chatRoomEntity != null && chatRoomEntity.getRoomType() == 5)){

                // For a merged avatar, the error and loading drawables and display shape 0 are set
                // before loading. The member avatar URLs are read from IMChatDataDao through the
                // loader callback, not from the bean, with targetDomain passed as the key.
                sivConversationIcon
                        .setErrPicResID(R.drawable.default_normal_avator)
                        .setLoadingResID(R.drawable.default_avatar)
                        .setDisplayShape(0)
                        .setLayoutManager(new WeChatLayoutManager(context))
                        .loadMergedImage(targetDomain, new ImageLoader.AllUrlsLoader() {
                            @Override
                            public String[] getUrls() {
                                return IMChatDataDao.getInstance().getFirst9MembersAvatars(userDomain, targetDomain);
                            }
                        });

            }else{
                // SImageView is filled through setDrawable, so a CustomViewTarget forwards each
                // result. A clear shows the placeholder, a failure the error drawable and success
                // the loaded image.
                GlideApp.with(context).load(bean.getIconUrl()).circleCrop().into(new CustomViewTarget<SImageView, Drawable>(sivConversationIcon) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        view.setDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        view.setDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setDrawable(resource);
                    }
                });

            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces the list reference without notifying the RecyclerView.
     */
    public void setList(List<ConversationSearchBean> conversations){
        this.conversations = conversations;

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so neither binding nor getItemViewType touches it.
        return conversations == null ? 0 : conversations.size();
    }
}
