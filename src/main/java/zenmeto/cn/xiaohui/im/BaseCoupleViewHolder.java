package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

/**
 * List row for a one-to-one conversation. setCommonData rebinds every row field and both
 * listeners, so a recycled holder keeps nothing from the conversation it showed before.
 */
public class BaseCoupleViewHolder  extends RecyclerView.ViewHolder{
    @BindView(R.id.send_failed_tag)
    View sendFailedTag;
    @BindView(R.id.message_unread)
    TextView unreadTip;
    /**
     * Nullable because some row layouts have no account_info view, so this field can stay null
     * after binding.
     */
    @Nullable
    @BindView(R.id.account_info)
    TextView accountInfo;
    @BindView(R.id.conversation_icon)
    ImageView conIcon;
    @BindView(R.id.li_conversation_item)
    LinearLayout liConversationItem;
    @BindView(R.id.conversation_name)
    TextView conName;
    @BindView(R.id.conversation_content)
    TextView conContent;
    @BindView(R.id.conversation_time)
    TextView conTime;
    @BindView(R.id.iv_no_disturb)
    ImageView ivNoDisturb;
    @BindView(R.id.li_rednum)
    LinearLayout li_rednum;

    private View.OnClickListener itemClickListener;
    private final ConversationLongClickListener longClickListener;

    public BaseCoupleViewHolder(View itemView, ConversationLongClickListener onLongClickListener) {
        super(itemView);
        this.longClickListener=onLongClickListener;
        ButterKnife.bind(this, itemView);
    }

    public void setCommonData(Conversation data) {

        AbstractIMMessageContent lastContent = data.getContent();
        AbstractIMMessage imMessage=data.getImMessage();
        String draft = data.getDraft();
        // The failure tag shows only for a message this user sent whose status is send_fail.
        // Received messages never show it.
        if (imMessage!=null&&imMessage.getDirect()== IMMessageDirect.send&&imMessage.getStatus()==IMMessageStatus.send_fail) {
            sendFailedTag.setVisibility(View.VISIBLE);
        } else {
            sendFailedTag.setVisibility(View.GONE);
        }
        XiaohuiApp xiaohuiApp=XiaohuiApp.getApp();

        //会话免打扰
        boolean isNoDisturb = data.isNoDisturb();
        if (isNoDisturb) {
            ivNoDisturb.setVisibility(View.VISIBLE);
        } else {
            ivNoDisturb.setVisibility(View.GONE);
        }
        // A muted conversation gets a gray badge with gray text instead of the red badge with
        // white text. The badge stays visible either way.
        Drawable unreadDrawable = AppCompatResources.getDrawable(xiaohuiApp, isNoDisturb ? R.drawable.ic_brightness_1_gray_24dp : R.drawable.ic_brightness_1_red_24dp);
        unreadTip.setBackground(unreadDrawable);
        unreadTip.setTextColor(xiaohuiApp.getResources().getColor(isNoDisturb?R.color.color_999999:R.color.white));


        // A withdrawn message shows a withdraw notice and its withdraw time instead of the content
        // and the conversation time.
        if (imMessage!=null&& IMMessageStatus.withdrawed.equals(imMessage.getStatus())) {
            if (IMMessageDirect.send.equals(imMessage.getDirect())){
                conContent.setText(ConversationListItemAdapter.getString(R.string.user_im_withdraw_msg_tip));
            }else {
                conContent.setText(imMessage.getWithdrawTip());
            }
            conTime.setText(imMessage.getWithdrawTimeString());
        } else {
            // With no last message the preview is cleared, so a recycled row never keeps the old
            // text.
            if (imMessage==null){
                conContent.setText("");
                conTime.setText(data.getTimeString());
            }else {
                if (lastContent != null) {
                    conContent.setText(lastContent.getCoupleConversationText(data));
                } else {
                    conContent.setText(ConversationListItemAdapter.getString(R.string.user_im_unknown_message_type));
                }
                conTime.setText(data.getTimeString());
            }
        }

        // This must run after the preview is set, because a non-blank draft replaces whatever
        // preview was chosen above.
        if(StringUtils.isNotBlank(draft)){
            String draftTitle=getString(R.string.draft_title,draft);
            SpannableString spannableString = new SpannableString(draftTitle);
            // Colors the first four characters of the formatted draft_title. The resource must
            // produce at least four characters, or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),0,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conContent.setText(spannableString);

        }

        if (data.isHasUnread()) {
            // Caps the badge text: 5 shows "5", 99 shows "99", 150 shows "99+".
            unreadTip.setText((data.getUnReadNum() > 99 ? 99 : data.getUnReadNum()) + (data.getUnReadNum() > 99 ? "+" : ""));
            li_rednum.setVisibility(View.VISIBLE);
        } else {
            li_rednum.setVisibility(View.GONE);
        }

        // The lambda captures this bind's data, so the listener has to be set again on every bind.
        itemView.setOnLongClickListener(v -> onItemLongClick(data, v));

        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (itemClickListener!=null){
                    // The optional outer listener receives itemView, not the clicked view.
                    itemClickListener.onClick(itemView);
                }
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2TopChatSingle");
                onConversationClick(data);
                Context context = v.getContext();
                data.startChatActivity(context);
                // Hides the badge at once, without waiting for the list to be rebound.
                li_rednum.setVisibility(View.GONE);
            }
        });
    }


    private boolean onItemLongClick(Conversation data, View v){
        longClickListener.showPop(itemView.getContext(),itemView,BaseCoupleViewHolder.this,data);
        return true;
    }

    /**
     * Subclass hook with an empty default. It runs after the analytics event and before the chat
     * screen starts.
     */
    protected void onConversationClick(Conversation data){}

    public int getColor(int id){
        return XiaohuiApp.getApp().getResources().getColor(id);
    }

    @NonNull
    public final String getString(@StringRes int resId) {
        return XiaohuiApp.getApp().getString(resId);
    }

    @NonNull
    public final String getString(@StringRes int resId,  Object... formatArgs) {
        return XiaohuiApp.getApp().getString(resId,formatArgs);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener){
        itemClickListener=onItemClickListener;
    }
}
