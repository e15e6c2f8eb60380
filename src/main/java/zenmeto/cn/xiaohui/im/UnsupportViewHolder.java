/*
 * Shows a tip row for a message type this client can't display, with the link text at the end made
 * clickable. A click asks UpdateService to check for an update. When one is available it opens
 * ChangelogActivity, otherwise it shows a toast, and a failed check is logged with its code and
 * message. setData fills only the tip views; the time views are looked up but left as they are.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.CheckForUpdateResult;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.user.ChangelogActivity;

public class UnsupportViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "UnsupportViewHolder";
    protected ConstraintLayout timeView;
    protected TextView timeText;
    private final View tipView;
    private final TextView tipText;

    public UnsupportViewHolder(View itemView) {
        super(itemView);

        tipView = itemView.findViewById(R.id.chat_tip_view);
        tipText = itemView.findViewById(R.id.chat_tip);

        timeText = itemView.findViewById(R.id.chat_msg_time);
        timeView = itemView.findViewById(R.id.chat_msg_time_view);
    }

    /**
     * A null context does nothing.
     */
    protected void openChangelog(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ChangelogActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The message argument is not read; every unsupported message shows the same fixed text.
     */
    public void setData(AbstractIMMessage msg, Context context) {
        tipView.setVisibility(View.VISIBLE);
        String text = Cxt.getStr(R.string.user_im_chat_unsupport_message_type);
        String link = Cxt.getStr(R.string.user_im_chat_unsupport_message_update);

        // create a spannable
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        // The span runs from the last occurrence of the link text to the end, so the link text is
        // expected to end the message. With a 30-character text and the link at 24, it covers
        // 24..30.
        spannable.setSpan(new ClickableSpan() {

            // Works only from the update check's result; nothing is retried here.
            private void handleUpdateResult(Context context, CheckForUpdateResult result) {
                if (result.isUpdateAvailable()) {
                    openChangelog(context);
                } else {
                    ToastUtils.showShort(R.string.no_update_available);
                }
            }

            private static void logFailure(int code, String message) {
                LogUtils.e(TAG, "code:" + code + " msg:" + message);
            }

            @Override
            public void onClick(View widget) {
                LogUtils.d(TAG, "link clicked");
                UpdateService.getInstance().checkForUpdate(
                        result -> handleUpdateResult(context, result),
                        (code, message) -> logFailure(code, message)
                );
            }
        }, text.lastIndexOf(link), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipText.setText(spannable);
        // Needed so taps on the span reach onClick.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
