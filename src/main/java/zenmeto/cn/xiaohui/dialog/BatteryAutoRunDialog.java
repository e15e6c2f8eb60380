/*
 * Centered dialog with cancel and confirm buttons whose body text depends on the device ROM. On
 * Huawei devices the third paragraph is replaced with text built by SpannableStringUtils and the
 * fourth is hidden. On other ROMs the texts from the layout are kept, and selected characters are
 * bolded in place. Button taps go to the listener set through setListener and then close the
 * dialog.
 */
package zenmeto.cn.xiaohui.dialog;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.RomUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.SpannableStringUtils;

public class BatteryAutoRunDialog extends BaseBottomDialog {
    private TextView cancelView;
    private TextView sureView;
    private TextView content3View, content4View;
    private BatteryAutoRunClickListener clickListener;

    public interface BatteryAutoRunClickListener {
        public void onCancel();

        public void onSure();
    }

    public BatteryAutoRunDialog() {
        super(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auto_run;
    }

    @Override
    protected void initView(View view) {
        content3View = view.findViewById(R.id.content3);
        content4View = view.findViewById(R.id.content4);
        cancelView = view.findViewById(R.id.cancel);
        sureView = view.findViewById(R.id.sure);
        if(RomUtils.isHuawei()){
            content3View.setText(SpannableStringUtils.getInstance().getHuaweiAutoRunSb(view.getContext()));
            content4View.setVisibility(View.GONE);
        }else{
            // Indices below count from the trimmed text, which needs at least 6 characters for the
            // 3-to-6 span; for a 12-character text, characters 3 to 5 and 8 to 11 are bolded.
            String third = content3View.getText().toString().trim();
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
            SpannableString spannableString = new SpannableString(third);
            spannableString.setSpan(styleSpan,3,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(styleSpan2,third.length()-4,third.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content3View.setText(spannableString);
            String fourth = content4View.getText().toString().trim();
            // Bolds the first two characters of the trimmed fourth paragraph, so that text must
            // hold at least two.
            SpannableString spannable = new SpannableString(fourth);
            spannable.setSpan(styleSpan,0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content4View.setText(spannable);
        }
        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Without a listener the tap is ignored and the dialog is not dismissed.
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
                // As with cancel, the listener is told first, and then the dialog dismisses
                // itself.
                if (clickListener == null) {
                    return;
                }
                clickListener.onSure();
                dismiss();
            }
        });
    }

    public void setListener(BatteryAutoRunClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
