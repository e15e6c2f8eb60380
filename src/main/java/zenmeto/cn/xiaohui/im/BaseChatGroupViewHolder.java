package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

public class BaseChatGroupViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.message_unread)
    TextView unreadTip;
    @BindView(R.id.conversation_name)
    TextView conName;
    @BindView(R.id.conversation_time)
    TextView conTime;
    @BindView(R.id.conversation_content)
    TextView conContent;
    @BindView(R.id.li_rednum)
    LinearLayout li_rednum;
    @Nullable
    @BindView(R.id.some_one_at_me)
    TextView someOneAtMe;
    @BindView(R.id.send_failed_tag)
    View sendFailedTag;
    @BindView(R.id.li_conversation_item)
    LinearLayout liConversationItem;
    @BindView(R.id.iv_no_disturb)
    ImageView ivNoDisturb;
    protected final boolean useItemBackground;

    public BaseChatGroupViewHolder(View itemView, boolean useItemBackground) {
        super(itemView);
        this.useItemBackground = useItemBackground;
        ButterKnife.bind(this, itemView);
    }

    public int getColor(int resId) {
        return XiaohuiApp.getApp().getResources().getColor(resId);
    }

    @NonNull
    public final String getString(@StringRes int resId) {
        XiaohuiApp app = XiaohuiApp.getApp();
        return app.getString(resId);
    }

    @NonNull
    public final String getString(@StringRes int resId, Object... formatArgs) {
        XiaohuiApp app = XiaohuiApp.getApp();
        return app.getString(resId, formatArgs);
    }

    public void setCommonData(AbstractGroupConversation conversation) {
        XiaohuiApp fillTip = XiaohuiApp.getApp();

        if (useItemBackground) {
            if (conversation.isTop()) {
                liConversationItem.setBackground(fillTip.getResources().getDrawable(R.color.colorTopBackground));
            } else {
                liConversationItem.setBackground(fillTip.getResources().getDrawable(R.drawable.selector_main_item_list));
            }
        }

        boolean noDisturb = conversation.isNoDisturb();
        if (noDisturb) {
            ivNoDisturb.setVisibility(View.VISIBLE);
        } else {
            ivNoDisturb.setVisibility(View.GONE);
        }

        Drawable drawableNodistrub = AppCompatResources.getDrawable(fillTip, R.drawable.ic_brightness_1_red_24dp);
        unreadTip.setBackground(drawableNodistrub);
        unreadTip.setTextColor(fillTip.getResources().getColor(R.color.white));
        conName.setText(conversation.getTitle());
        if (someOneAtMe != null) {
            someOneAtMe.setVisibility(conversation.isSomeOneAtMe() ? View.VISIBLE : View.GONE);
        }

        AbstractIMMessageContent imMessageContent = conversation.getContent();
        AbstractIMMessage imMessage = conversation.getImMessage();
        String draftContent = conversation.getDraft();
        if (imMessage != null && imMessage.getDirect() == IMMessageDirect.send && imMessage.getStatus() == IMMessageStatus.send_fail) {
            sendFailedTag.setVisibility(View.VISIBLE);
        } else {
            sendFailedTag.setVisibility(View.GONE);
        }

        if (imMessage != null && IMMessageStatus.withdrawed.equals(imMessage.getStatus())) {
            if (IMMessageDirect.send.equals(imMessage.getDirect())) {
                // 您撤回了一条消息
                conContent.setText(getString(R.string.user_im_withdraw_msg_tip));
            } else {
                //XXX撤回了一条消息
                conContent.setText(imMessage.getWithdrawTip());
            }
            conTime.setText(imMessage.getWithdrawTimeString());
        } else if (imMessage == null) {
            conContent.setText("");
            conTime.setText(conversation.getTimeString());
        } else {
            String targetUserNickName = conversation.getTargetUserNickName((GroupChatMessage) imMessage);

            if (imMessageContent != null) {
                conContent.setText(imMessageContent.getGroupConversationText(conversation, targetUserNickName));
            } else {
                if (conversation.isReceive()) {
                    // 不知道的消息类型，需要显示该消息的昵称
                    conContent.setText(getString(R.string.user_im_unknown_message_type_with_nick, targetUserNickName));
                } else if (IMMessageDirect.send.equals(conversation.getDirect())) {
                    // 不知道的消息类型，发出的消息
                    conContent.setText(getString(R.string.user_im_unknown_message_type));
                } else {
                    conContent.setText("");
                }
            }
            conTime.setText(conversation.getTimeString());
        }
        if (StringUtils.isNotBlank(draftContent)) {
            String displayDraftContentText = getString(R.string.draft_title, draftContent);
            SpannableString ss = new SpannableString(displayDraftContentText);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0
                    , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            conContent.setText(ss);
        }

        if (conversation.isHasUnread()) {
            unreadTip.setText((conversation.getUnReadNum() > 99 ? 99 : (conversation.getUnReadNum()) + "") + (conversation.getUnReadNum() > 99 ? "+" : ""));
            li_rednum.setVisibility(View.VISIBLE);
        } else {
            li_rednum.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopChatRoom");
                Context context = v.getContext();
                conversation.startChatActivity(context);
                li_rednum.setVisibility(View.GONE);
            }
        });
    }
}
