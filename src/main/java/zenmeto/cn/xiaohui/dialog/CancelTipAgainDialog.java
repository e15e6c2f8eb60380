/*
 * Centered dialog with only a cancel and a confirm button, whose text comes entirely from the
 * dialog_cancel_tip_again layout; each tap is forwarded to the listener and then closes the
 * dialog.
 */
package zenmeto.cn.xiaohui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;

public class CancelTipAgainDialog extends BaseBottomDialog {
    private TextView cancelView;
    private TextView sureView;
    private CancelTipClickListener clickListener;

    public interface CancelTipClickListener {
        public void onCancel();

        public void onSure();
    }

    public CancelTipAgainDialog() {
        super(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_tip_again;
    }

    @Override
    protected void initView(View view) {
        cancelView = view.findViewById(R.id.cancel);
        sureView = view.findViewById(R.id.sure);

        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // If setListener was never called, the tap returns early and the dialog stays
                // visible.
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
                // The listener runs first and then dismiss, the same order used by the cancel
                // button.
                clickListener.onSure();
                dismiss();
            }
        });
    }

    /**
     * The listener is looked up on each click, so it can be set or replaced at any time before a
     * tap.
     */
    public void setListener(CancelTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
