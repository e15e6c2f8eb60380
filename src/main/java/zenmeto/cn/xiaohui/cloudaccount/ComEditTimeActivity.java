/*
 * Edits a start and end time for either an on-look play or a video meeting, depending on which id
 * the intent carries. The initial text comes from the intent. Taps on either time open one shared
 * date popup, and pickingIndex tells onDateSelected which side the choice belongs to. Submitting
 * checks that both strings are present and in order, then calls the matching service with the
 * picked beans' times. The success callback shows a toast and returns the times with RESULT_OK.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.DatePopWindowUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;

@SuppressLint("NonConstantResourceId")
public class ComEditTimeActivity extends BaseNeedLoginBizActivity {

    LinearLayout backLayout;
    TextView finishView;


    TextView startTimeView;
    TextView endTimeView;
    private String startTimeStr;
    private String endTimeStr;

    private DatePopWindowUtil.DateTimeBean startBean;
    private DatePopWindowUtil.DateTimeBean endBean;



    private DatePopWindowUtil datePopup;
    private View rootView;

    private OnLookService onLookService = OnLookService.getInstance();

    /**
     * Checked before meetingId in submitTime, so when both ids are present the play service is
     * used. In initData, however, the meeting block runs second and its times overwrite the play
     * strings.
     */
    private String playId;

    /**
     * 0 means the start time; any other value means the end time. It is set just before the popup
     * opens.
     */
    private int pickingIndex;

    private String meetingId;

    private void initData() {
        playId = getIntent().getStringExtra("playId");
        if(StringUtils.isNotBlank(playId)) {
            // For a play the intent supplies ready-formatted strings; for a meeting it supplies
            // longs under the same keys.
            startTimeStr = getIntent().getStringExtra("startTimeStr");
            endTimeStr = getIntent().getStringExtra("endTimeStr");
        }

        meetingId = getIntent().getStringExtra("meetingId");
        if(StringUtils.isNotBlank(meetingId)) {
            // getLongExtra returns 0 when the extra is absent, and that 0 is what gets formatted.
            startTimeStr = StringUtils.longToDateStr(getIntent().getLongExtra("startTimeStr", 0));
            endTimeStr = StringUtils.longToDateStr(getIntent().getLongExtra("endTimeStr", 0));
        }

        startTimeView.setText(startTimeStr);
        endTimeView.setText(endTimeStr);
        // The popup needs rootView, which is why onCreate inflates the layout itself and keeps a
        // reference to it.
        datePopup = new DatePopWindowUtil(this,
                getSupportFragmentManager(),
                rootView);
        datePopup.setDateSelectListener(this::onDateSelected);

    }

    /**
     * Removes '-', ' ' and ':' and compares the remaining digits as numbers, so a string shaped
     * YYYY-MM-DD hh:mm becomes YYYYMMDDhhmm. This relies on both strings using the same field
     * order and widths. Equal times count as start not before end, so identical values are
     * rejected. Any other character left in the string makes parseLong throw.
     */
    private boolean isStartAfterEnd(String startTime, String endTime) {
        String startDigits = startTime.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
        String endDigits = endTime.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
        return Long.parseLong(startDigits) >= Long.parseLong(endDigits);
    }

    /**
     * Keeps the bean for the times sent to the services, and the formatted string for display and
     * for the order check.
     */
    private void onDateSelected(DatePopWindowUtil.DateTimeBean dateTimeBean) {
        if(pickingIndex == 0) {
            startBean = dateTimeBean;
            startTimeStr = StringUtils.formatAllTimeStr(
                    dateTimeBean.year,
                    dateTimeBean.month,
                    dateTimeBean.day,
                    dateTimeBean.hour,
                    dateTimeBean.minute);
            startTimeView.setText(startTimeStr);
        }else{
            endBean = dateTimeBean;
            endTimeStr = StringUtils.formatAllTimeStr(
                    dateTimeBean.year,
                    dateTimeBean.month,
                    dateTimeBean.day,
                    dateTimeBean.hour,
                    dateTimeBean.minute);
            endTimeView.setText(endTimeStr);
        }
    }

    private void finishWithTimes() {
        displayToast(getString(R.string.editlook_suc));
        Intent intent = new Intent();
        intent.putExtra("startTime", startTimeStr);
        intent.putExtra("endTime", endTimeStr);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onMeetingTimeUpdated() {
        displayToast(R.string.update_videomeeting_suc);
        Intent intent = new Intent();
        // A side the user never re-picked is returned as 0. The play path returns string extras
        // under the same keys, so the caller must read them with the type that matches its flow.
        intent.putExtra("startTime", startBean == null ? 0: startBean.getTime());
        intent.putExtra("endTime", endBean == null ? 0 : endBean.getTime());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void submitTime() {
        // Validation runs on the displayed strings, which may still be the initial intent values
        // rather than picked beans.
        if (StringUtils.isBlank(startTimeStr)) {
            displayToast(getString(R.string.input_starttime));
            return;
        }
        if (StringUtils.isBlank(endTimeStr)) {
            displayToast(getString(R.string.input_endtime));
            return;
        }

        if (isStartAfterEnd(startTimeStr, endTimeStr)) {
            displayToast(getString(R.string.starttime_big_endtime));
            return;
        }

        // Times sent come only from picked beans, so a side left at its initial value is sent as
        // 0. With neither id present, nothing is submitted once the checks pass.
        if(StringUtils.isNotBlank(playId)) {
            onLookService.editLook(playId,
                    "",
                    startBean == null ? 0: startBean.getTime(),
                    endBean == null ? 0 : endBean.getTime(),
                    ()-> finishWithTimes(),
                    this::handleBizError);
        }else if(StringUtils.isNotBlank(meetingId)) {
            VideoMeetingService.getInstance().updateTime(meetingId,
                    startBean == null ? 0: startBean.getTime(),
                    endBean == null ? 0 : endBean.getTime(),
                    ()->onMeetingTimeUpdated(),
                    this::handleBizError);
        }
    }

    /**
     * Handles all four clickable views that onCreate wires to it.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_finish:
                submitTime();
                break;
            case R.id.tv_startTime:
                pickingIndex = 0;
                // Passes the previously picked bean, or null if none, so the popup can start from
                // the earlier choice.
                datePopup.showDateTimePopup(startBean);
                break;
            case R.id.tv_endTime:
                pickingIndex = 1;
                datePopup.showDateTimePopup(endBean);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand rather than by layout id so that the same root view can be handed to
        // the date popup.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_com_edit_time, null, false);
        setContentView(rootView);
        backLayout = rootView.findViewById(R.id.toolbar_back);
        finishView = rootView.findViewById(R.id.tv_finish);
        startTimeView = rootView.findViewById(R.id.tv_startTime);
        endTimeView = rootView.findViewById(R.id.tv_endTime);

        backLayout.setOnClickListener(this::onClicks);
        finishView.setOnClickListener(this::onClicks);
        startTimeView.setOnClickListener(this::onClicks);
        endTimeView.setOnClickListener(this::onClicks);


        // Runs after the views are found, because initData writes the initial times into them.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
