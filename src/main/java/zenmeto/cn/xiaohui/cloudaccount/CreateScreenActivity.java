/*
 * Form screen that creates a shared-screen room from a topic, a desktop chosen in
 * OnLookSelectDeskActivity, and a start and an end time picked in a date popup. updateFinishButton
 * enables the finish button only once all four inputs are present, and it runs after every edit,
 * date pick and desk selection. createRoom checks the inputs again, sends them to
 * OnLookService.addOnLookDesk and closes the screen on success. pickerTarget records which time
 * field opened the shared popup so onDateSelected stores the result in the right field, and the
 * creating flag blocks duplicate submits until an error clears it.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.DatePopWindowUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * 创建同屏主界面
 */
public class CreateScreenActivity extends BaseTitleActivity {
    /**
     * 0 means the start time and 1 the end time; it is set in onClicks just before the popup
     * opens.
     */
    private int pickerTarget;
    TextView finishButton;
    EditText topicEdit;
    TextView deskNameView;
    TextView startTimeView;
    TextView endTimeView;
    RecyclerView cloudDataList;
    /**
     * Both stay null until picked, and the finish button stays disabled while either is null.
     */
    private DatePopWindowUtil.DateTimeBean startDateTime;
    private DatePopWindowUtil.DateTimeBean endDateTime;
    private DatePopWindowUtil datePopWindow;
    /**
     * Matched in onActivityResult to recognise the desk selector's result.
     */
    private final int selectDeskRequestCode=0x110;
    private AbstractDesktop selectedDesktop;
    /**
     * Comes from the selector result and stays 0 when the extra is absent.
     */
    private long catalogId=0L;

    /**
     * Checks only for empty text, so a topic of spaces enables the button, and createRoom then
     * rejects it after trimming.
     */
    private void updateFinishButton(){
        if(TextUtils.isEmpty(topicEdit.getText()) || startDateTime==null || endDateTime==null || selectedDesktop==null){
            finishButton.setBackgroundResource(R.color.color_dfdfdf);
            finishButton.setEnabled(false);
        }else {
            finishButton.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
            finishButton.setEnabled(true);
        }
    }

    /**
     * The popup is shared by both time fields, so the target decides which bean and view are
     * updated; e.g. after tapping the end field pickerTarget is 1 and only endDateTime changes.
     */
    private void onDateSelected(DatePopWindowUtil.DateTimeBean bean){
        if (pickerTarget == 0){
            startDateTime = bean;
            startTimeView.setText(StringUtils.formatAllTimeStr(
                    startDateTime.year,startDateTime.month,startDateTime.day,
                    startDateTime.hour,startDateTime.minute));
        }else {
            endDateTime = bean;
            endTimeView.setText(StringUtils.formatAllTimeStr(
                    endDateTime.year,endDateTime.month,endDateTime.day,
                    endDateTime.hour,endDateTime.minute));
        }
        updateFinishButton();
    }

    /**
     * Returning false lets the EditText still handle the touch, which gives focus and places the
     * cursor; the cursor is shown again here because tapping other fields hides it.
     */
    private boolean onTopicTouch(View view, MotionEvent motionEvent){
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            topicEdit.setCursorVisible(true);
        }
        return false;
    }
    /**
     * Sends an analytics event, shows a success toast and closes the screen; creating is not reset
     * because the activity finishes.
     */
    private void onRoomCreated(){
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2TopAddCloudAccountShareDesk");
        displayToast(getString(R.string.add_cloud_account_success,  getString(R.string.tab_name_desktop_live)));
        finish();
    }
    private OnLookService onLookService = OnLookService.getInstance();
    /**
     * Clearing the flag lets the user submit again after the error is shown.
     */
    private void onCreateError(int code, String message){
        creating=false;
        handleBizError(code,message);
    }
    private volatile boolean creating = false;
    /**
     * Checks run in order and stop at the first failure: blank topic, topic longer than 15
     * characters after trimming, missing start, missing end, start not before end, no desktop,
     * then a create already in flight. For example, a start equal to the end is rejected.
     */
    private void createRoom(){
        String topic=topicEdit.getText().toString().trim();
        if(StringUtils.isBlank(topic)){
            displayToast(getString(R.string.pleaseinputtopic));
            return;
        }
        if(topic.length()>15){
            displayToast(getString(R.string.subject_morelimit));
            return;
        }
        // Copying the fields into locals ensures the values checked are the values sent.
        DatePopWindowUtil.DateTimeBean startDateTimeBean=startDateTime;
        if(startDateTimeBean==null){
            displayToast(getString(R.string.input_starttime));
            return;
        }
        DatePopWindowUtil.DateTimeBean endDateTimeBean=endDateTime;
        if(endDateTimeBean==null){
            displayToast(getString(R.string.input_endtime));
            return;
        }
        if((startDateTimeBean.getTime())>=endDateTimeBean.getTime()){
            displayToast(getString(R.string.starttime_big_endtime));
            return;
        }
        AbstractDesktop desktop=selectedDesktop;
        if(desktop==null){
            displayToast(getString(R.string.create_onlookroom_select));
            return;
        }
        if(creating){
            displayToast(getString(R.string.create_onlookroom_creating));
            return;
        }
        // Set just before the request; only onCreateError clears it.
        creating=true;
        onLookService.addOnLookDesk(topic,desktop.getId(),catalogId,
                startDateTimeBean.getTime(),endDateTimeBean.getTime(),this::onRoomCreated,this::onCreateError);
    }

    private void openDeskSelector() {
        Intent intent = new Intent(this,OnLookSelectDeskActivity.class);
        startActivityForResult(intent,selectDeskRequestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Cancelled or failed selector results leave the current desktop unchanged.
        if(resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode){
            case selectDeskRequestCode:
                // Reads the desktop from the extra "deskTop" and the catalog from "catalog", which
                // defaults to 0.
                selectedDesktop = (AbstractDesktop) data.getSerializableExtra("deskTop");
                catalogId = data.getLongExtra("catalog",0L);
                deskNameView.setText(selectedDesktop.getName());
                updateFinishButton();
                break;
            default:
                break;
        }
    }
    private void initData(){
        // The popup is anchored to the finish button, so this must run after the views are found
        // in onCreate.
        datePopWindow = new DatePopWindowUtil(this,getSupportFragmentManager(), finishButton);
        datePopWindow.setDateSelectListener(this::onDateSelected);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener(){
        finishButton.setOnClickListener(this::onClicks);
        deskNameView.setOnClickListener(this::onClicks);
        startTimeView.setOnClickListener(this::onClicks);
        endTimeView.setOnClickListener(this::onClicks);
        topicEdit.setOnTouchListener(this::onTopicTouch);
        topicEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checking after every edit keeps the button state in step with the topic text.
                updateFinishButton();
            }
        });
    }
    public void onClicks(View v){
        switch (v.getId()){
            case R.id.tv_finish:
                createRoom();
                break;
            case R.id.tv_deskName:
                topicEdit.setCursorVisible(false);
                openDeskSelector();
                break;
            case R.id.tv_startTime:
                topicEdit.setCursorVisible(false);
                pickerTarget = 0;
                // Opens the popup at the current value, which is null before the first pick.
                datePopWindow.showDateTimePopup(startDateTime);
                break;
            case R.id.tv_endTime:
                topicEdit.setCursorVisible(false);
                pickerTarget = 1;
                datePopWindow.showDateTimePopup(endDateTime);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(getString(R.string.create_same_screenroom), R.layout.create_lookeroom_new_edition));
        finishButton=findViewById(R.id.tv_finish);
        topicEdit=findViewById(R.id.et_createTopic);
        deskNameView=findViewById(R.id.tv_deskName);
        startTimeView=findViewById(R.id.tv_startTime);
        endTimeView=findViewById(R.id.tv_endTime);
        cloudDataList=findViewById(R.id.rv_cloud_data);
        // Rounds the finish button's corners to 4dp.
        ClipViewCornerUtil.clipViewCornerByDp(finishButton, DensityUtils.dp2px(4.0f));
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
