/*
 * Centered confirmation dialog that shows a title, a fixed content text with part of it bolded,
 * and cancel and confirm buttons. Callers set the public fields and the listener before the view
 * is built, because initView reads title and showCancel only once and later changes to them are
 * not applied. Each button reports through the listener and then dismisses the dialog.
 */
package zenmeto.cn.xiaohui.dialog;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class BackRunTipDialog extends BaseBottomDialog {

    public String title;
    public String content;
    public String content2Text;
    public String content3Text;

    private TextView cancelView;
    private TextView sureView;
    private TextView titleView, contentView, content2View;
    private View dividerView;
    private BackRunTipClickListener clickListener;

    /**
     * 是否显示取消按钮，默认显示
     */
    public boolean showCancel = true;

    public interface BackRunTipClickListener {
        public void onCancel();

        public void onSure();
    }

    public BackRunTipDialog() {
        super(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_back_run_tip;
    }

    @Override
    protected void initView(View view) {
        dividerView = view.findViewById(R.id.line_btn_spit);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        content2View = view.findViewById(R.id.content2);
        //小节标题加粗
        String second = content2View.getText().toString();
        // The bold range runs from index 5 up to, but not including, length minus 6, so the layout
        // text needs at least 11 characters or setSpan throws; for a 20-character text, characters
        // 5 through 13 are bold and the last 6 stay plain.
        int boldStart = 5;
        int lastIndex = second.length()-1;
        SpannableString spannableString = new SpannableString(second);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),boldStart,lastIndex-5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content2View.setText(spannableString);
        cancelView = view.findViewById(R.id.tvDialogCancel);
        sureView = view.findViewById(R.id.tvDialogPositive);


        // An empty or null title falls back to the dialog_alert_title string resource.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.dialog_alert_title);
        }
        // Hiding the cancel button also hides dividerView, and showing it shows both.
        if (showCancel) {
            cancelView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // With no listener set, the click returns early and the dialog stays open;
                // otherwise the callback runs before dismiss.
                if (clickListener == null) {
                    return;
                }
                clickListener.onCancel();
                dismiss();
            }
        });
        sureView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (clickListener == null) {
                    return;
                }
                clickListener.onSure();
                dismiss();
            }
        });
    }

    public void setBackRunTipClickListener(BackRunTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
