/*
 * Centered dialog with cancel and confirm buttons whose second paragraph is chosen by device ROM.
 * Huawei, Oppo and Vivo are tested in that order, and the first match takes its ready-made text
 * from SpannableStringUtils. Any other ROM keeps the layout text and bolds parts of it. Taps on
 * either button are passed to the listener from setListener, after which the dialog is dismissed.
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

public class BatteryPoliticDialog extends BaseBottomDialog {
    private TextView cancelView;
    private TextView sureView;
    private TextView content2View,content3View;
    private BatteryPoliticClickListener clickListener;

    public interface BatteryPoliticClickListener {
        public void onCancel();

        public void onSure();
    }

    public BatteryPoliticDialog() {
        super(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_battery_politic;
    }

    @Override
    protected void initView(View view) {
        content2View = view.findViewById(R.id.content2);
        content3View = view.findViewById(R.id.content3);
        cancelView = view.findViewById(R.id.cancel);
        sureView = view.findViewById(R.id.sure);
        if(RomUtils.isHuawei()){
            content2View.setText(SpannableStringUtils.getInstance().getHuaweiBatteryPoliticSb(view.getContext()));
        }else if(RomUtils.isOppo()){
            content2View.setText(SpannableStringUtils.getInstance().getOppoBatteryPoliticSb(view.getContext()));
        }else if(RomUtils.isVivo()){
            content2View.setText(SpannableStringUtils.getInstance().getVivoBatteryPoliticSb(view.getContext()));
        }else {
            // The trimmed text needs at least 6 characters; bold covers indices 3 to 5 and the
            // last five characters, so a 15-character text gets 3 to 5 and 10 to 14 bolded.
            String second = content2View.getText().toString().trim();
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
            SpannableString spannableString = new SpannableString(second);
            spannableString.setSpan(styleSpan,3,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(styleSpan2,second.length()-5,second.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content2View.setText(spannableString);
        }

        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // No listener means the tap does nothing, including no dismiss.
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
                // The callback runs before dismiss, so the dialog has not yet been dismissed while
                // the listener executes.
                if (clickListener == null) {
                    return;
                }
                clickListener.onSure();
                dismiss();
            }
        });
    }

    /**
     * The listener field is read at click time, so it may be set or replaced even after the view
     * is built, as long as this happens before a tap.
     */
    public void setListener(BatteryPoliticClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
