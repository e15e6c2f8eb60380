/*
 * Concrete picker that sets up the centred task-date layout with a day-wheel offset of 20 and
 * wires the quick-choice buttons. Each click sends a timestamp to the callback and then dismisses
 * the dialog: 12:00 or 18:00 today, 18:00 tomorrow, 0 for the unknown-time button, or selectedDate
 * on confirm. Cancel sends nothing.
 */
package zenmeto.cn.xiaohui.upcoming.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.util.Calendar;

import zenmeto.cn.xiaohui.R;

public class TaskDatePicker extends BaseDatePicker implements View.OnClickListener {

    public TaskDatePicker(Context context, Callback callback) {
        super(context, callback);
        // Runs after super(), so context and the date range already exist. It calls back into
        // onPickerReady below.
        setupDialog(R.layout.dialog_taskdate_picker, Gravity.CENTER, 20);
    }

    @Override
    protected void onPickerReady() {
        super.onPickerReady();
        dialog.findViewById(R.id.tv_today_noon)
                .setOnClickListener(this);
        dialog.findViewById(R.id.tv_today_afternoon)
                .setOnClickListener(this);
        dialog.findViewById(R.id.tv_tomorrow_afternoon)
                .setOnClickListener(this);
        dialog.findViewById(R.id.tv_unkowntime)
                .setOnClickListener(this);
        dialog.findViewById(R.id.tv_cancel)
                .setOnClickListener(this);
        dialog.findViewById(R.id.tv_confirm)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_today_afternoon: {
                Calendar now = Calendar.getInstance();
                // Only the hour and minute are set; seconds and milliseconds keep their current
                // values. At 09:41:27.500 the result is today 18:00:27.500.
                now.set(Calendar.HOUR_OF_DAY, 18);
                now.set(Calendar.MINUTE, 00);

                if (callback != null) {
                    callback.onTimeSelected(now.getTimeInMillis());
                }
                break;
            }
            case R.id.tv_today_noon: {
                Calendar now = Calendar.getInstance();
                now.set(Calendar.HOUR_OF_DAY, 12);
                now.set(Calendar.MINUTE, 00);

                if (callback != null) {
                    callback.onTimeSelected(now.getTimeInMillis());
                }
                break;
            }
            case R.id.tv_tomorrow_afternoon: {
                Calendar now = Calendar.getInstance();
                // Relies on the lenient Calendar rolling over: on 31 January, DATE 32 resolves to
                // 1 February.
                now.set(Calendar.DATE, now.get(Calendar.DATE) + 1);
                now.set(Calendar.HOUR_OF_DAY, 18);
                now.set(Calendar.MINUTE, 00);

                if (callback != null) {
                    callback.onTimeSelected(now.getTimeInMillis());
                }
                break;
            }
            case R.id.tv_unkowntime: {
                if (callback != null) {
                    // 0 is passed through as-is, without the range clamping that setSelectedTime
                    // applies.
                    callback.onTimeSelected(0);
                }
                break;
            }
            case R.id.tv_confirm: {
                if (callback != null) {
                    // Sends the date built from the wheel edits.
                    callback.onTimeSelected(selectedDate.getTimeInMillis());
                }
                break;
            }
            default:
                break;
        }
        // Every click closes the dialog, including cancel and ids that match no case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Marks the view with the matching id as selected and clears the other three quick-choice
     * views. An id that matches none of them clears all four.
     */
    private void updateTimeSelection(int selectedId) {
        dialog.findViewById(R.id.tv_today_noon)
                .setSelected(selectedId == R.id.tv_today_noon);
        dialog.findViewById(R.id.tv_today_afternoon)
                .setSelected(selectedId == R.id.tv_today_afternoon);
        dialog.findViewById(R.id.tv_tomorrow_afternoon)
                .setSelected(selectedId == R.id.tv_tomorrow_afternoon);
        dialog.findViewById(R.id.tv_unkowntime)
                .setSelected(selectedId == R.id.tv_unkowntime);
    }
}
