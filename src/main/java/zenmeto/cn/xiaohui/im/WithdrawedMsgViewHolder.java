/*
 * Shows a recalled chat message as a tip row in a RecyclerView list. The constructor caches the
 * row's views and the owning adapter, and bindMessage fills the tip for each message. For a sent
 * text message, the time since the recall decides between a plain notice and a notice with a
 * clickable phrase. Tapping that phrase puts the original text back into the chat activity's input
 * through seInputText. Received messages show the message's own recall tip.
 */
package zenmeto.cn.xiaohui.im;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.SystemTimeService;

public class WithdrawedMsgViewHolder extends RecyclerView.ViewHolder {
    private static String tag = WithdrawedMsgViewHolder.class.getSimpleName();
    private final View tipView;
    private final TextView tipText;
    TextView timeText;
    LinearLayout timeLayout;
    private final AbstractChatMsgAdapter adapter;

    public WithdrawedMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView);
        this.tipView = itemView.findViewById(R.id.chat_tip_view);
        this.tipText=(TextView)itemView.findViewById(R.id.chat_tip);
        timeText = (TextView) itemView.findViewById(R.id.chat_msg_time);
        timeLayout = (LinearLayout) itemView.findViewById(R.id.chat_msg_time_view);
        this.adapter = adapter;
    }

    /**
     * Sets the tip view visible first, so a row recycled after an earlier GONE state shows again.
     * Only a sent text message with no recall time hides the row.
     */
    void bindMessage(AbstractIMMessage message) {
        tipView.setVisibility(View.VISIBLE);
        final AbstractChatActivity activity = adapter.activity;
        String text = message.getWithdrawTip();
        // Only the user's own messages can offer re-editing, so other directions fall through to
        // the plain tip text from the message.
        if (IMMessageDirect.send.equals(message.getDirect())) {

            AbstractIMMessageContent content = message.getContent();
            if (content instanceof IMTextContent) {
                Date withdrawTime = message.getWithdrawTime();
                if (withdrawTime != null) {
                    //只有五分钟内发送的可以再次编辑
                    long after = withdrawTime.getTime();
                    // Elapsed time is the app's system time minus the recall time in milliseconds.
                    // A recall 2 minutes ago gives 120000, which is not above 300000, so the
                    // clickable version is built.
                    boolean isEdit = SystemTimeService.getInstance().getAppccSystemTime()-after > 5*60*1000;
                    if (isEdit) {
                        tipText.setText(R.string.user_im_withdraw_msg_tip);
                    } else {
                        String tipTxt = activity.getString(R.string.user_im_withdraw_msg_edit_tip);
                        String actionTxt = activity.getString(R.string.user_im_withdraw_msg_edit_again);
                        Spannable builder = Spannable.Factory.getInstance().newSpannable(tipTxt);

                        ClickableSpan clickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Log.d(tag, "link clicked");
                                activity.seInputText(((IMTextContent) content).getText());
                            }
                        };
                        // The span covers the last occurrence of the action phrase inside the tip
                        // string, so both string resources must be worded so the phrase appears in
                        // the tip.
                        builder.setSpan(clickableSpan, tipTxt.lastIndexOf(actionTxt),
                                (tipTxt.lastIndexOf(actionTxt) + actionTxt.length()),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tipText.setText(builder);
                        // Without LinkMovementMethod the TextView would not pass taps to the
                        // ClickableSpan.
                        tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    tipView.setVisibility(View.GONE);
                    Log.e(tag, "withdrawed message without withdraw time");
                }

            } else {
                // Non-text content cannot be put back into the input box, so only the plain notice
                // is shown.
                tipText.setText(R.string.user_im_withdraw_msg_tip);
            }


        } else {
            tipText.setText(text);

        }
    }

}
