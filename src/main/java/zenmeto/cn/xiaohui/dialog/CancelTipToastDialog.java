/*
 * Centered, button-less dialog showing the diaolog_cancel_tip_toast layout, which closes itself
 * 2500 ms after its view is set up.
 */
package zenmeto.cn.xiaohui.dialog;

import android.view.Gravity;
import android.view.View;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;

public class CancelTipToastDialog extends BaseBottomDialog {

    public CancelTipToastDialog() {
        super(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diaolog_cancel_tip_toast;
    }

    @Override
    protected void initView(View view) {
        // The timer starts in initView, so the delay counts from view setup rather than from any
        // user action.
        HandlerThreadUtils.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2500L);

    }
}
