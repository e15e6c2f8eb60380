/*
 * Fragment that shows a 24-hour time picker preset to the current hour and minute. It exposes the
 * picker and two setters so a host can read or override the chosen time. The picker exists only
 * after onCreateView, so getTimePicker, setHour and setMis work only after the view is created.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.DateUtil;

public class TimeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_time, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    TimePicker timePicker;

    private void initView(View view) {
        timePicker = view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        setCurrentHours();
        setCurrentMis();
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }

    /**
     * 该 API 为 23 中 被淘汰
     */
    public void setCurrentHours() {
        // Any failure is swallowed, and the picker keeps whatever hour it already shows.
        try {
            timePicker.setCurrentHour(DateUtil.getInstance().getCurrentHours());
        } catch (Exception e) {

        }
    }

    /**
     * 该 API 为 23 中 被淘汰
     */
    public void setCurrentMis() {
        // Same as for the hour: a failure leaves the picker's minute unchanged.
        try {
            timePicker.setCurrentMinute(DateUtil.getInstance().getCurrentMinute());
        } catch (Exception e) {

        }
    }

    public void setHour(int hour) {
        timePicker.setCurrentHour(hour);
    }

    public void setMis(int mis) {
        timePicker.setCurrentMinute(mis);
    }
}
