/*
 * Binds the tip row shown for a withdrawn message. When the current user withdrew a text message
 * less than five minutes ago, measured against SystemTimeService's time, the tip carries a
 * clickable "edit again" span that puts the original text back in the chat input. Other messages
 * the user sent show a plain withdraw tip. Messages withdrawn by others show the tip text carried
 * on the message.
 */
package zenmeto.cn.xiaohui.im;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.SystemTimeService;

public class WithdrawMsgViewHolder extends RecyclerView.ViewHolder {
    ConstraintLayout timeView;
    TextView timeText;
    private static String tag = "WithdrawedMsgViewHolder";
    private final TextView tipText;
    private final View tipView;

    static String getTag() {
        return tag;
    }

    private final AbstractChatMsgAdapter adapter;

    public WithdrawMsgViewHolder(AbstractChatMsgAdapter adapter, View msgView) {
        super(msgView);
        this.tipView = msgView.findViewById(R.id.chat_tip_view);
        this.tipText = (TextView) msgView.findViewById(R.id.chat_tip);
        this.timeText = (TextView) msgView.findViewById(R.id.chat_msg_time);
        this.timeView = (ConstraintLayout) msgView.findViewById(R.id.chat_msg_time_view);
        this.adapter = adapter;
    }

    public void setData(AbstractIMMessage data) {
        // Made visible on every bind, because a recycled row may have been hidden by the
        // missing-time branch.
        tipView.setVisibility(View.VISIBLE);
        //设置显示数据
        AbstractChatActivity cv =this.adapter.chatActivity;
        String withdrawTip = data.getWithdrawTip();
        if(IMMessageDirect.send.equals(data.getDirect())){
            AbstractIMMessageContent content = data.getContent();

            if(content instanceof IMTextContent ){
                // A one-element array lets the anonymous span read the withdraw time, which is
                // captured at bind time.
                final Date[] withdrawTime = {data.getWithdrawTime()};
                if(withdrawTime[0]!=null){
                    // 5*60*1000 is five minutes in milliseconds; for example, a withdrawal 6
                    // minutes ago gives 360000 > 300000 and shows the plain tip.
                    if(SystemTimeService.getInstance().getAppccSystemTime()-withdrawTime[0].getTime()>5*60*1000){
                        tipText.setText(R.string.user_im_withdraw_msg_tip);
                    }else {
                        String text = cv.getString(R.string.user_im_withdraw_msg_edit_tip);
                        final String editAgain = cv.getString(R.string.user_im_withdraw_msg_edit_again);
                        Spannable spannable= Spannable.Factory.getInstance().newSpannable(text);
                        // The clickable span covers the last occurrence of the edit-again string
                        // within the full tip string.
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Log.d(WithdrawMsgViewHolder.getTag(), "link clicked");
                                // Rechecked on click because the row can stay on screen past the
                                // five-minute window; after expiry the tip reverts to plain text.
                                if(SystemTimeService.getInstance().getAppccSystemTime()-withdrawTime[0].getTime()>5*60*1000){
                                    cv.displayToast("已超过重新编辑时间");
                                    tipText.setText(R.string.user_im_withdraw_msg_tip);
                                }else {
                                    final IMTextContent textContent = (IMTextContent) content;
                                    cv.seInputText(textContent.getText());
                                }
                            }
                        }, text.lastIndexOf(editAgain), text.lastIndexOf(editAgain)+editAgain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tipText.setText(spannable);
                        // LinkMovementMethod is what lets the TextView deliver touches to the
                        // clickable span.
                        tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }else {
                    // A withdrawn text message with no withdraw time hides the whole tip row.
                    tipView.setVisibility(View.GONE);
                    Log.e(tag,"withdrawed message without withdraw time");
                }
            }else {
                tipText.setText(R.string.user_im_withdraw_msg_tip);
            }
        }else {
            tipText.setText(withdrawTip);
        }

    }

}
