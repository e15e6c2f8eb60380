/*
 * Binds one conversation row. setCommonData stores the conversation, then runs the update steps in
 * order, each a protected hook a subclass may override, and last wires click and long click. Every
 * step reads the stored field rather than a parameter. Content and time come from the last
 * message, a withdrawn message gets its withdraw tip, and a non-blank draft overrides the content
 * text. The avatar loads through Glide with a shape chosen by the current user's setting.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.GlideRequest;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

/**
 * 会话列表行的公共部分：标题、内容、时间、未读、免打扰、置顶背景和头像；各部分可由子类改写
 */
public class BaseCoupleViewHolder extends RecyclerView.ViewHolder {
    /**
     * May be null; the long click is then still consumed but shows nothing.
     */
    protected final ConversationLongClickListener longClickListener;
    /**
     * Set by setCommonData and read by each update step and the click handlers, so it holds the
     * last bound conversation.
     */
    protected Conversation conversation;
    protected final View itemLayout;
    protected final TextView nameView;
    protected final TextView timeView;
    protected final TextView contentView;
    protected final TextView accountInfoView;
    protected final TextView unreadView;
    protected final TextView readerView;
    protected final SImageView iconView;
    protected final ImageView sendFailedView;
    protected final ImageView noDisturbView;

    public BaseCoupleViewHolder(View itemView, ConversationLongClickListener longClickListener) {
        super(itemView);
        this.longClickListener = longClickListener;
        itemLayout = itemView.findViewById(R.id.conversation_item);
        nameView = itemView.findViewById(R.id.conversation_name);
        timeView = itemView.findViewById(R.id.conversation_time);
        contentView = itemView.findViewById(R.id.conversation_content);
        accountInfoView = itemView.findViewById(R.id.account_info);
        unreadView = itemView.findViewById(R.id.message_unread);
        readerView = itemView.findViewById(R.id.tv_reader);
        iconView = itemView.findViewById(R.id.conversation_icon);
        sendFailedView = itemView.findViewById(R.id.send_failed_tag);
        noDisturbView = itemView.findViewById(R.id.iv_no_disturb);
    }

    public void setData(Conversation conversation) {
        // Typed setData overloads in subclasses also end in setCommonData.
        setCommonData(conversation);
    }

    public void setCommonData(Conversation conversation) {
        // Must come first: each update step below reads this field.
        this.conversation = conversation;
        updateTitle();
        updateContent();
        updateUnread();
        updateSendStatus();
        updateBackground();
        updateIcon();
        setupClickListener();
        // Rebound on each bind; the lambda reads this.conversation, so a recycled row acts on its
        // current data.
        itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.showPop(itemView.getContext(), itemView, this, this.conversation);
            }
            // Consumes the long click even without a listener.
            return true;
        });
    }

    protected void updateTitle() {
        nameView.setText(conversation.getTitle());
    }

    protected void updateContent() {
        contentView.setVisibility(View.VISIBLE);
        AbstractIMMessage message = conversation.getImMessage();
        // A withdrawn last message sets both content and time: the own-withdraw tip for sent
        // messages, the message's own tip otherwise.
        if (message != null && IMMessageStatus.withdrawed.equals(message.getStatus())) {
            contentView.setText(IMMessageDirect.send.equals(message.getDirect())
                    ? Cxt.getStr(R.string.user_im_withdraw_msg_tip) : message.getWithdrawTip());
            timeView.setText(message.getWithdrawTimeString());
        } else {
            updateContentText();
            timeView.setText(conversation.getTimeString());
        }
        String draft = conversation.getDraftContent();
        // A non-blank draft replaces whatever content text was set above; the time set above
        // stays.
        if (StringUtils.isNotBlank(draft)) {
            SpannableString text = new SpannableString(Cxt.getStr(R.string.draft_title, draft));
            // Reds the first four characters, or fewer when the text is shorter, so the span never
            // runs past the end.
            text.setSpan(new ForegroundColorSpan(Color.RED), 0, Math.min(4, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(text);
        }
    }

    protected void updateContentText() {
        AbstractIMMessageContent content = conversation.getContent();
        // No last message gives empty text; a message with no content object gives the
        // unknown-type text.
        if (conversation.getImMessage() == null) {
            contentView.setText("");
        } else if (content != null) {
            contentView.setText(content.getCoupleConversationText(conversation));
        } else {
            contentView.setText(Cxt.getStr(R.string.user_im_unknown_message_type));
        }
    }

    protected void updateUnread() {
        boolean noDisturb = conversation.isNoDisturb();
        noDisturbView.setVisibility(noDisturb ? View.VISIBLE : View.GONE);
        // Muted rows get a grey badge with grey text instead of red with white.
        unreadView.setBackground(AppCompatResources.getDrawable(itemView.getContext(),
                noDisturb ? R.drawable.ic_brightness_1_gray_24dp : R.drawable.ic_brightness_1_red_24dp));
        unreadView.setTextColor(Cxt.getColor(noDisturb ? R.color.color_999999 : R.color.white));
        long unread = conversation.getUnReadNum();
        // Counts above 99 show as "99+": 100 becomes "99+", 99 stays "99".
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Visibility follows the isHasUnread flag, not the count.
        unreadView.setVisibility(conversation.isHasUnread() ? View.VISIBLE : View.GONE);
    }

    protected void updateSendStatus() {
        AbstractIMMessage message = conversation.getImMessage();
        // Only an outgoing message in send_fail status shows the failure mark.
        boolean failed = message != null && message.getDirect() == IMMessageDirect.send && message.getStatus() == IMMessageStatus.send_fail;
        sendFailedView.setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    protected void updateBackground() {
        // Pinned rows get a flat colour; others the list item selector.
        if (conversation.isTop()) {
            itemLayout.setBackgroundResource(R.color.colorTopBackground);
        } else {
            itemLayout.setBackgroundResource(R.drawable.selector_main_item_list);
        }
    }

    protected GlideRequest<Bitmap> loadIcon(GlideRequest<Bitmap> glideRequest) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar);
        // With the head-shape setting on, avatars stay uncropped; otherwise they are
        // circle-cropped.
        return glideRequest.apply(UserService.getInstance().getCurrentUser().isUserHeadShape() ? options : options.circleCrop());
    }

    protected void updateIcon() {
        // Source order: non-blank URL, then a non-zero resource id, then the default avatar.
        Object icon = StringUtils.isNotBlank(conversation.getIconUrl()) ? conversation.getIconUrl()
                : conversation.getIconResId() != 0 ? conversation.getIconResId() : R.drawable.default_avatar;
        loadIcon(GlideApp.with(iconView).asBitmap()).load(icon).into(iconView);
    }

    protected void setupClickListener() {
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The subclass hook runs before the chat opens; the badge is only hidden in this
                // row, and the next bind shows it again if the conversation still reports unread.
                onConversationClick(conversation);
                conversation.startChatActivity(v.getContext());
                unreadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Empty by default; override to act on a tap before the chat opens.
     */
    protected void onConversationClick(Conversation conversation) {
    }
}
