package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.im.customerservice.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

/**
 * Conversation row for a consulter chat. It has its own preview text and simpler click handling.
 */
public class ConsulterViewHolder extends BaseCoupleViewHolder {
    @BindView(R.id.divider_line)
    @Nullable
    public View dividerLine;
    /**
     * The base listener field is private, so this class keeps its own reference to the same
     * listener.
     */
    private final ConversationLongClickListener longClickListener;

    public ConsulterViewHolder(View itemView,ConversationLongClickListener onLongClickListener) {
        super(itemView,onLongClickListener);
        this.longClickListener=onLongClickListener;
    }

    /**
     * The title is set before setCommonData. The background is set after it, so a top conversation
     * always gets the highlight color.
     */
    public void setData(UserConsulterConversation data) {
        conName.setText(data.getTitle());
        setCommonData(data);
        if (data.isTop()) {
            liConversationItem.setBackground(XiaohuiApp.getApp().getResources().getDrawable(R.color.colorTopBackground));
        } else {
            liConversationItem.setBackground(XiaohuiApp.getApp().getResources().getDrawable(R.drawable.selector_main_item_list));
        }
        DensityUtils.dp2px(XiaohuiApp.getApp(),6.0F);

        // The default avatar is used both while loading and when loading fails.
        GlideApp.with(itemView.getContext())
                .load(data.getIconUrl())
                .placeholder(R.drawable.default_normal_avator)
                .error(R.drawable.default_normal_avator)
                .circleCrop().into(conIcon);


    }

    @Override
    public void setCommonData(Conversation data) {

        AbstractIMMessageContent lastContent = data.getContent();
        AbstractIMMessage imMessage=data.getImMessage();
        String draft = data.getDraft();
        if (imMessage!=null&&imMessage.getDirect()== IMMessageDirect.send&&imMessage.getStatus()==IMMessageStatus.send_fail) {
            sendFailedTag.setVisibility(View.VISIBLE);
        } else {
            sendFailedTag.setVisibility(View.GONE);
        }

        // Checking for null first means the withdrawn check below can safely read the message
        // status.
        if (imMessage == null) {
            conContent.setText("");
            conTime.setText(data.getTimeString());
        } else if (IMMessageStatus.withdrawed.equals(imMessage.getStatus())){
            if (IMMessageDirect.send.equals(imMessage.getDirect())){
                conContent.setText(ConversationListItemAdapter.getString(R.string.user_im_withdraw_msg_tip));
            }else {
                conContent.setText(imMessage.getWithdrawTip());
            }
            conTime.setText(imMessage.getWithdrawTimeString());
        }else {
            if (lastContent != null) {
                conContent.setText(lastContent.getConsulterConversationText(data));
            } else {
                conContent.setText(ConversationListItemAdapter.getString(R.string.user_im_unknown_message_type));
            }
            conTime.setText(data.getTimeString());
        }

        // A draft replaces the preview. draft_title must give at least four characters for the
        // span.
        if(StringUtils.isNotBlank(draft)){
            String draftTitle=getString(R.string.draft_title,draft);
            SpannableString spannableString = new SpannableString(draftTitle);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conContent.setText(spannableString);

        }

        if (data.isHasUnread()) {
            // Caps the badge text: 150 shows "99+".
            unreadTip.setText((data.getUnReadNum() > 99 ? 99 : data.getUnReadNum()) + (data.getUnReadNum() > 99 ? "+" : ""));
            li_rednum.setVisibility(View.VISIBLE);
        }  else {
            li_rednum.setVisibility(View.GONE);
        }

        itemView.setOnLongClickListener(v -> onItemLongClick(data, v));

        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2TopChatSingle");
                Context context = v.getContext();
                data.startChatActivity(context);
                li_rednum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes this holder, not the base one, to the popup.
     */
    private boolean onItemLongClick(Conversation data, View v){
        longClickListener.showPop(itemView.getContext(),itemView,ConsulterViewHolder.this,data);
        return true;
    }
}
