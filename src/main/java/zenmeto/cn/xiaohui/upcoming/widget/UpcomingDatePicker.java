/*
 * Bottom-anchored dialog on BaseDatePicker using the upcoming_date_picker layout. Once the picker
 * is ready, the cancel and confirm buttons get this click handler, which reports a time through
 * the callback and then closes the dialog.
 */
package zenmeto.cn.xiaohui.upcoming.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import zenmeto.cn.xiaohui.R;

/**
 * UpcomingDatePicker Dialog picker for upcoming info
 */

public class UpcomingDatePicker extends BaseDatePicker implements View.OnClickListener {

    public UpcomingDatePicker(Context context, BaseDatePicker.Callback callback) {
        super(context, callback);
        setupDialog(R.layout.upcoming_date_picker, Gravity.BOTTOM, 0);
    }

    @Override
    protected void onPickerReady() {
        super.onPickerReady();
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm reports the selected date in epoch milliseconds and the no-limit button reports
        // 0; any other view, such as cancel, reports nothing, and every click reaches the dismiss
        // below.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (null != callback) {
                    callback.onTimeSelected(selectedDate.getTimeInMillis());
                }
                break;
            case R.id.tv_no_limit:
                if (null != callback) {
                    callback.onTimeSelected(0L); // 无限制只返回 0
                }
                break;
            default:
        }
        Dialog dialog = this.dialog;
        if (null != dialog && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
