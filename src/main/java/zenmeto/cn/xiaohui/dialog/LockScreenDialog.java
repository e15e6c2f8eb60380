/*
 * Shows a centered dialog with two message lines taken from the layout and a cancel and a confirm
 * button. bindView reads each line's layout text, puts the part in brackets or quotes in bold
 * through highlight, and wires both buttons to the listener. A tap does nothing until a listener
 * is set; once one is set, a tap calls it and then dismisses.
 */
package zenmeto.cn.xiaohui.dialog;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;

public class LockScreenDialog extends BaseBottomDialog {
    private TextView firstContentView, secondContentView, cancelView, sureView;
    private LockScreenWakeupListener listener;

    public LockScreenDialog() {
        super(Gravity.CENTER);
    }

    /**
     * 高亮显示关键字
     *
     * @param text:文本内容
     * @param key:高亮关键字的正则表达式
     * @return 匹配部分加粗后的文本，text 或 key 为空时返回 null
     */
    private SpannableStringBuilder highlight(String text, String key) {
        // Empty text or an empty pattern yields null rather than the original text, so no styled
        // copy comes back in that case.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return null;
        }
        Matcher m = Pattern.compile(key).matcher(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Each regex match gets its own bold span over the unchanged text. With the greedy
        // patterns used below, a line such as a【x】b【y】 gets a single span from the first opening
        // mark to the last closing mark.
        while (m.find()) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), m.start(),
                    m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    protected void bindView(View v) {
        firstContentView = v.findViewById(R.id.content1);
        secondContentView = v.findViewById(R.id.content2);
        cancelView = v.findViewById(R.id.cancel);
        sureView = v.findViewById(R.id.sure);

        // The text styled here is whatever the layout already put in the views, so changing those
        // resource strings changes what gets bolded.
        firstContentView.setText(highlight(firstContentView.getText().toString(), "【.*】"));
        secondContentView.setText(highlight(secondContentView.getText().toString(), "“.*”"));

        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (listener == null) {
                    return;
                }
                listener.onCancel();
                dismiss();
            }
        });

        sureView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (listener == null) {
                    return;
                }
                listener.onSure();
                dismiss();
            }
        });
    }

    public void setListener(LockScreenWakeupListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_lock_screen_wake_up;
    }

    public interface LockScreenWakeupListener {
        void onCancel();

        void onSure();
    }
}
