/*
 * Shows chat-message search results in a RecyclerView, one row per message, plus a trailing footer
 * row once at least one message exists. Pages of results come in through append and are reset with
 * clear, while the keyword, jump parameters and footer come from setters. Binding shortens the
 * message text, highlights keyword matches, formats the time and fills in the avatar and name.
 * Some of these values arrive later from ChatUserService callbacks, which check the holder's
 * boundMsg before applying. Tapping a row either hands the message to an ItemClickListener or
 * opens the group or one-to-one chat screen at that message's history id.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.ChatUser;
import zenmeto.cn.xiaohui.im.ChatUserService;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.IMRichTextContent;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.SearchMsgRecordDetailActivity;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class SearchMsgRecordAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    private String conversationName;
    private String conIcon;
    private long subjectId;
    private String keyword;
    private boolean fromBottomSearch;

    /**
     * Message rows in display order; when the footer is shown it sits at position items.size().
     */
    private final List<AbstractIMMessage> items = new ArrayList<>();
    private final ChatServerService chatServer = ChatServerService.getInstance();
    /**
     * View types; TYPE_FOOT is only returned while footView is non-null.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOT = 2;
    private ItemClickListener itemClickListener;
    /**
     * When non-null and items is not empty, this view is shown as one extra last row.
     */
    private View footView;

    /**
     * The listener only takes over when both fromBottomSearch is set and a listener exists; with
     * fromBottomSearch but no listener, the chat screen still opens. Group messages go to
     * ChatGroupActivity and every other message to CoupleChatActivity. Both receive the history id
     * and the static SearchMsgRecordDetailActivity.keyWord, not this adapter's keyword field.
     */
    private void openChat(AbstractIMMessage msg, Context context, String who, View view) {
        if (fromBottomSearch) {
            if (itemClickListener != null) {
                itemClickListener.callBack(msg);
                return;
            }
        }
        if(msg instanceof GroupChatMessage){
            ChatGroupActivity.goActivity(context, who, conversationName, subjectId, chatServer.getCurrentChatServerId(), msg.getHistoryId(), SearchMsgRecordDetailActivity.keyWord);
        }else {
            Intent coupleChat = new Intent(view.getContext(), CoupleChatActivity.class);
            coupleChat.putExtra("username", who);
            coupleChat.putExtra("conTitle", conversationName);
            coupleChat.putExtra("conIcon", conIcon);
            coupleChat.putExtra("companyId", chatServer.getCurrentChatServerId());
            coupleChat.putExtra("markHistoryId", msg.getHistoryId());
            coupleChat.putExtra("searchKey", SearchMsgRecordDetailActivity.keyWord);
            view.getContext().startActivity(coupleChat);
        }
    }

    /**
     * 更换高亮显示文字，传入的关键字按原文匹配
     *
     * @param v           显示结果的文本控件
     * @param textContent 原始文本内容
     */
    private void highlightKeyword(AbstractIMMessage msg, CharSequence textContent, TextView v) {
        // With no keyword, the text keeps what bindMessage set and gets no highlighting.
        if (keyword == null) {
            return;
        }
        // Pattern.quote makes the keyword match literally and case-sensitively, so keyword "a.b"
        // matches "a.b" but not "axb".
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(textContent);
        Spannable spannableString = Spannable.Factory.getInstance().newSpannable(textContent);
        // Each non-overlapping match gets its own span: keyword "ab" in "abab" colors [0,2) and
        // [2,4).
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan sp = new ForegroundColorSpan(0xff3bb7fe);
            spannableString.setSpan(sp, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        v.setText(spannableString);
    }


    public SearchMsgRecordAdapter() {
    }


    /**
     * New rows are reported at the end of the current list, starting at the old size. When the
     * footer first appears, it is reported as one more inserted row.
     */
    public void append(@NonNull List<AbstractIMMessage> results) {
        // Example: with the footer set and the list empty, appending 5 reports 6 rows inserted at
        // 0, which matches getItemCount of 6. A later append of 3 reports 3 rows at 5, pushing the
        // footer from 5 to 8. An empty result list reports zero rows.
        int originSize = items.size();
        items.addAll(results);
        int inserted = results.size();
        if (originSize == 0 && footView != null && inserted > 0) {
            inserted++;
        }
        notifyItemRangeInserted(originSize, inserted);
    }

    public void clear() {
        // With items empty, getItemCount drops to 0, so the footer row disappears too.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // The footer is counted only when there is at least one message, so an empty search shows
        // no footer.
        if(size > 0 && footView != null){
            return size + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (footView != null && position == items.size()) {
            //说明是最后一个item,设置FootView
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    public String getSearchKey() {
        return keyword;
    }

    protected void bindMessage(AbstractIMMessage msg, ViewHolder viewHolder, int position) {
        String who = msg.getTargetAtDomain();
        // Recorded first so the asynchronous callbacks below can drop their results if the holder
        // has since been rebound to another message.
        viewHolder.boundMsg = msg;

        Context context = viewHolder.itemView.getContext();
        AbstractIMMessageContent msgContent = msg.getContent();
        // Plain text is cut to 12 characters, rich text to 18 after HTML parsing, and the file
        // label to 12 characters. The cut prefix is passed into the groupfilelist_filenamemore
        // string; a 20-character text shows its first 12 characters there.
        if (msgContent instanceof IMTextContent) {
            String content = ((IMTextContent) msgContent).getText();
            if (content.length() > 12) {
                viewHolder.contentView.setText(context.getString(R.string.groupfilelist_filenamemore, content.substring(0, 12)));
            } else viewHolder.contentView.setText(content);
        } else if (msgContent instanceof IMRichTextContent) {
            CharSequence contentSpan = Html.fromHtml(((IMRichTextContent) msgContent).getStringExtra("content"));
            if (contentSpan.length() > 18) {
                viewHolder.contentView.setText(context.getString(R.string.groupfilelist_filenamemore, contentSpan.subSequence(0, 18)));
            } else viewHolder.contentView.setText(contentSpan);
        } else {
            // Any content that is neither text nor rich text is treated as file content. Null
            // content returns here, before the time, avatar, name and click listener are set.
            SIMFileContent content = (SIMFileContent) msgContent;
            if (content == null)
                return;
            String contentSpan = context.getString(R.string.search_type_file_filename, content.getFileName());
            if (contentSpan.length() > 12) {
                viewHolder.contentView.setText(context.getString(R.string.groupfilelist_filenamemore, contentSpan.substring(0, 12)));
            } else viewHolder.contentView.setText(contentSpan);
        }
        // Matches are searched in the shortened text, so a keyword lying beyond the cut is not
        // highlighted.
        highlightKeyword(msg, viewHolder.contentView.getText(), viewHolder.contentView);


        //时间转换
        String dateTime = TimeFormatUtil.formatTimeHumanlySlash(new Date(msg.getCreateTime()), false);
        viewHolder.timeView.setText(dateTime);

        // Anonymous group messages take their avatar and name from the message itself. They skip
        // the user lookups below and the assistant name override.
        if (msg instanceof GroupChatMessage && ((GroupChatMessage) msg).isAnomymityEnable()) {
            GroupChatMessage groupChatMsgEntry = (GroupChatMessage) msg;
            String nickName = groupChatMsgEntry.getAnonymityNickName();
            String logoUrl = groupChatMsgEntry.getAnonymityAvatar();
            GlideApp.with(context).load(logoUrl)
                    .error(R.drawable.default_normal_avator)
                    .placeholder(R.drawable.default_avatar)
                    .fallback(R.drawable.default_avatar)
                    .circleCrop()
                    .into(viewHolder.avatarView);
            viewHolder.nameView.setText(nickName);
        } else {
            //头像展示
            if (msg.getDirect().equals(IMMessageDirect.receive)) {
                if (msg instanceof GroupChatMessage) {
                    GroupChatMessage msgEntity = (GroupChatMessage) msg;
                    String userNameStr = msgEntity.getTargetUserAtDomain();
                    // The error callback ignores failures, so the avatar keeps its placeholder.
                    ChatUserService.getInstance().loadChatUser(userNameStr,(target) -> {
                        if (viewHolder.boundMsg != msg) return;
                        GlideApp.with(context).load(target.getAvatarURL())
                                .error(R.drawable.default_normal_avator)
                                .placeholder(R.drawable.default_avatar)
                                .fallback(R.drawable.default_avatar)
                                .circleCrop()
                                .into(viewHolder.avatarView);
                    },Nil::doNothing);

                } else {
                    if (who.equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
                        GlideApp.with(context).load(R.drawable.xiaohui_assistant).into(viewHolder.avatarView);
                    } else {
                        ChatUserService.getInstance().loadChatUser(who,(chatUser -> {
                            if (viewHolder.boundMsg != msg) return;
                            GlideApp.with(context).load(chatUser.getAvatarURL()).error(R.drawable.default_normal_avator)
                                    .placeholder(R.drawable.default_avatar)
                                    .fallback(R.drawable.default_avatar)
                                    .circleCrop()
                                    .into(viewHolder.avatarView);
                        }),Nil::doNothing);
                    }
                }

            } else {
                //设置用户头像
                GlideApp.with(context).load(UserService.getInstance().getCurrentUser().getAvatarURL())
                        .circleCrop()
                        .into(viewHolder.avatarView);
            }

            // A blank nickname means received rows take the looked-up true name later and sent
            // rows take the current user's name. Otherwise, received rows prefer the remark name
            // over the message nickname.
            if (StringUtils.isBlank(msg.getTargetUserNickName())) {

                if (msg.getDirect().equals(IMMessageDirect.receive)) {
                    ChatUserService.getInstance().loadChatUser(who,(chatUser -> {
                        if (viewHolder.boundMsg != msg) return;
                        viewHolder.nameView.setText(chatUser.getTrueName());
                    }),Nil::doNothing);
                } else {
                    viewHolder.nameView.setText(UserService.getInstance().getCurrentUser().getTrueName());
                }

            } else {
                if (msg.getDirect().equals(IMMessageDirect.receive)) {
                    String nickName = IMRemarkService.Companion.getInstance().getTargetUserDomainName(msg.getTargetUserName());
                    //名字展示
                    if (!TextUtils.isEmpty(nickName)) {
                        viewHolder.nameView.setText(nickName);
                    } else {
                        viewHolder.nameView.setText(msg.getTargetUserNickName());
                    }
                    // For one-to-one chats without a remark name, the looked-up true name later
                    // replaces the name set above whenever it differs from the message's nickname.
                    if (msg instanceof CoupleChatMessage) {
                        ChatUserService.getInstance().loadChatUser(msg.getTargetAtDomain(), (target) -> {
                                    // nickName here is the remark name; when one exists it takes
                                    // priority and the lookup result is ignored.
                                    if (viewHolder.boundMsg != msg || !TextUtils.isEmpty(nickName)) return;
                                    bindTrueNameIfChanged(msg, viewHolder, target);
                                },
                                (retCode, errorMessage) -> {
                                });
                    }

                } else {
                    viewHolder.nameView.setText(UserService.getInstance().getCurrentUser().getTrueName());
                }
            }
            //小晖小助手显示问题
            if (AssistantUtils.isXiaohuiAssistant(msg.getUserAtDomain(), msg.getTargetAtDomain())) {
                viewHolder.nameView.setText(context.getString(R.string.user_im_robot_title));
            }
        }

        // The listener is set again on every bind so it captures this row's message and target
        // rather than a recycled one.
        viewHolder.itemView.setOnClickListener((view) -> {
            openChat(msg, context, who, view);
        });

    }

    /**
     * Does nothing for a null user. The name changes only when the true name differs from the
     * message nickname, so an equal name causes no extra setText.
     */
    private static void bindTrueNameIfChanged(AbstractIMMessage msg, ViewHolder viewHolder, ChatUser chatUser) {
        if (chatUser == null) {
            return;
        }
        if (!chatUser.getTrueName().equals(msg.getTargetUserNickName())) {
            viewHolder.nameView.setText(chatUser.getTrueName());
            return;
        }
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder,  final int position) {
        // The holder's own view type is used, so the footer holder is recognised regardless of
        // position.
        int viewType = holder.getItemViewType();

        if (footView != null && viewType == TYPE_FOOT) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Any position that reaches here is below items.size(), because the footer is the only row
        // past the list.
        final AbstractIMMessage msg = items.get(position);
        bindMessage(msg, viewHolder, position);


    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT && footView != null) {
            return new FootViewHolder(footView);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_search_msg_record_detail, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Calls a full refresh because the footer row may appear or vanish at the end.
     */
    public void setFootView(View footView) {
        this.footView = footView;
        notifyDataSetChanged();
    }

    public void setFromBottomSearch(boolean fromBottomSearch) {
        this.fromBottomSearch = fromBottomSearch;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * conIcon is only passed to one-to-one chats and subjectId only to group chats.
     */
    public void setJumpParams(String conversationName, String conIcon, long subjectId) {
        this.conversationName = conversationName;
        this.conIcon = conIcon;
        this.subjectId = subjectId;
    }

    /**
     * Rows bound after this call use the new keyword, and rows already on screen keep their old
     * highlighting until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        /**
         * The message this holder was last bound to; the asynchronous callbacks compare it to tell
         * whether their row has been reused.
         */
        AbstractIMMessage boundMsg;

        public ViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.iv_icon);
            nameView = (TextView) view.findViewById(R.id.tv_nikeName);
            contentView = (TextView) view.findViewById(R.id.tv_msg);
            timeView = (TextView) view.findViewById(R.id.tv_msgTime);
        }
    }

    /**
     * Used in bottom-search mode in place of opening a chat screen.
     */
    public interface ItemClickListener {
        void callBack(AbstractIMMessage abstractIMMessage);
    }
}
