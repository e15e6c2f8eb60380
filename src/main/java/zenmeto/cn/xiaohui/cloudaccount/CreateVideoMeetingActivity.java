/*
 * Runs the form for creating a video meeting, which can be opened from a group chat or a
 * one-to-one chat through the two static starters. onCreate binds the views, applies the skin
 * colour, reads the launch extras, wires the listeners and fills in the defaults, in that order.
 * The invite picker, the group picker, the open-type dialog and the time picker each write into
 * shared fields: the selected lists, groupConversation, openType and the selected start and end
 * millis. On confirmation, createMeeting checks those fields, sends them to VideoMeetingService,
 * notifies the invitees and finishes with RESULT_OK. The back button asks for confirmation only
 * when isFormUnchanged reports edits.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.widget.BottomItemSelectDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.PublicVersionAddConfirmUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

/**
 * @ClassName CreateVideoMeetingActivity
 * @Decription 创建视频会议
 */
@Route(path = "/cloud/create_meeting")
public class CreateVideoMeetingActivity extends CreateVideoMeetingBaseActivity {
    /**
     * Shortest gap between two accepted clicks in onClicks; a click that comes sooner than this is
     * dropped.
     */
    private final static long CLICK_INTERVAL_MILLIS = 500;
    EditText et_createTopic;//会议主题
    TextView tv_startTime;  //开始时间
    TextView tv_endTime;    //结束时间
    TextView tv_mettingNum; //邀请
    EditText et_remark;      //描述
    Button tv_finish;
    ImageView iv_clear;
    ImageView iv_openmeetinghint;
    TextView tv_meeting_open;
    TextView tv_take_in;
    TextView tv_title;
    private String logTag = "CreateVideoMeetingActivity";
    /**
     * Request code for the invite-contacts screen; onActivityResult tells it apart from
     * REQUEST_SELECT_GROUP.
     */
    private final int inviteRequestCode = 0x101;
    private GroupConversation groupConversation;
    private static final int REQUEST_SELECT_GROUP = 100;
    /**
     * Labels shown in the open-type dialog, in the order OPEN_TYPE[1], [2], [0], so a position in
     * this list maps to a meeting type code (see getMeetingTypeCode).
     */
    ArrayList<String> openTypeItems = new ArrayList<>();

    /**
     * Time of the last click that onClicks accepted, shared by every view it handles.
     */
    private long lastClickMillis = 0;
    /**
     * Group nickname passed by startFromGroupConversation; it is sent with the meeting messages
     * and stays empty if none was given.
     */
    private String groupNickName = "";
    /**
     * Seeds the selection lists from the launch extras: a contact goes into selectedContacts and a
     * group into selectedGroups, so the meeting starts out already inviting the chat it was opened
     * from.
     */
    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getSerializableExtra("contact") != null) {
            Conversation complexConversation = (Conversation) getIntent().getSerializableExtra("contact");
            selectedContacts.add(complexConversation);
        }
        if (getIntent().getSerializableExtra("group") != null) {
            GroupConversation complexConversation = (GroupConversation) getIntent().getSerializableExtra("group");
            selectedGroups.add(complexConversation);
        }
        // startFromGroupConversation passes its varargs as a String array; only the first non-null
        // element is used.
        String[] nickNames = getIntent().getStringArrayExtra("groupNickName");
        if (nickNames != null && nickNames.length > 0 && nickNames[0] != null) {
            groupNickName = nickNames[0];
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        tv_finish.setOnClickListener(this::onClicks);
        tv_mettingNum.setOnClickListener(this::onClicks);
        tv_startTime.setOnClickListener(this::onClicks);
        tv_endTime.setOnClickListener(this::onClicks);
        iv_openmeetinghint.setOnClickListener(this::onClicks);
        tv_take_in.setOnClickListener(this::onClicks);
        tv_meeting_open.setOnClickListener(this::onClicks);
        iv_clear.setOnClickListener(this::onClicks);
        // Returning false lets the EditText go on with its own touch handling; the listener only
        // brings the cursor back, since the picker clicks hide it.
        et_createTopic.setOnTouchListener((v, event) -> onTopicTouch(v, event));
        et_remark.setOnTouchListener((v, event) -> onRemarkTouch(v, event));
        // The clear icon and the finish button colour follow the topic text: an empty topic hides
        // the icon and greys the button, and any text restores the skin's title-bar colour.
        et_createTopic.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                iv_clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                buttonBackground.setColor(TextUtils.isEmpty(s) ? getResources().getColor(R.color.color_disable_btn) : titleBarColor);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    /**
     * Room id of the group picked through tv_take_in, or -1 when no group is linked to the
     * meeting.
     */
    private long getGroupRoomId() {
        if (groupConversation != null) {
            return groupConversation.imRoomId;
        }
        return -1;
    }

    /**
     * Because of the order of openTypeItems, position 0 (OPEN_TYPE[1]) gives 1, position 1
     * (OPEN_TYPE[2]) gives 2, and position 2 (OPEN_TYPE[0]) falls through to 0, so the code equals
     * the OPEN_TYPE index.
     */
    private int getMeetingTypeCode() {
        int meetingType = 0;
        // 将所选开放类型的位置转换为会议类型
        switch (openType) {
            case 0:
                meetingType = 1;
                break;
            case 1:
                meetingType = 2;
                break;
        }
        return meetingType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child screen changes nothing, and super is not called either.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case inviteRequestCode://选择好友
                // Gson skips any field named imMessage when rebuilding the conversations, whatever
                // class it is in.
                ExclusionStrategy myExclusionStrategy = new ExclusionStrategy() {
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getName().equals("imMessage");
                    }
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                };
                Gson gson = new GsonBuilder()
                        .setExclusionStrategies(myExclusionStrategy)
                        .create();
                // The invite screen hands its result back through the transfer_data key-value
                // store, not through the result Intent, and the lists read here replace the
                // earlier selection.
                String contact = KeyValueDao.getDao("transfer_data").get("contact");
                String group = KeyValueDao.getDao("transfer_data").get("group");
                selectedContacts = gson.fromJson(contact, new TypeToken<List<Conversation>>() {
                }.getType());
                selectedGroups = gson.fromJson(group, new TypeToken<List<AbstractGroupConversation>>() {
                }.getType());
                tv_mettingNum.setText(hasSelectedContacts() ? "已选" : "");
                // Id strings are rebuilt each time the selection changes, so createMeeting always
                // sends the current invitees.
                friendIds = buildFriendIds(selectedContacts);
                groupIds = buildGroupIds(selectedGroups);
                Lmsg.i(logTag, "friendIds : " + friendIds + "    groupIds : " + groupIds);
                break;
            case REQUEST_SELECT_GROUP:
                // The group picker returns its choice as a serialized list in the list extra, and
                // only the first element is kept.
                List<GroupConversation> list = (List<GroupConversation>) data.getSerializableExtra("list");
                if (CommonUtils.isListEmpty(list)) {
                    groupConversation = null;
                    tv_take_in.setText("");
                    // An empty choice clears the linked group and returns before
                    // super.onActivityResult is called.
                    return;
                } else {
                    groupConversation = list.get(0);
                    tv_take_in.setText(groupConversation.getTitle());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String friendIds = "", groupIds = "";

    /**
     * Example: with an accepted click at 1000 ms, a click at 1300 ms is ignored (300 < 500) and
     * one at 1600 ms is accepted and becomes the new reference.
     */
    public void onClicks(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if(currentTimeMillis-lastClickMillis<CLICK_INTERVAL_MILLIS){
            return;
        }
        lastClickMillis = currentTimeMillis;
        switch (v.getId()) {
            case R.id.iv_openmeetinghint:
                DialogAlertUtil.alert(this, R.string.hint_title, R.string.openmeeting_hint, (dialog, which) -> dismissDialog(dialog, which));
                break;
            case R.id.tv_startTime:
                // Hiding the topic cursor while a picker is open; onTopicTouch shows it again on
                // the next touch.
                et_createTopic.setCursorVisible(false);
                pickTarget = 0;
                showTimePicker(true);
                break;
            case R.id.tv_endTime:
                et_createTopic.setCursorVisible(false);
                pickTarget = 1;
                showTimePicker(false);
                break;
            case R.id.tv_mettingNum:
                et_createTopic.setCursorVisible(false);
                openInviteContacts();
                break;
            case R.id.tv_finish:
                // Creation goes through the public-version check first, and createMeeting runs
                // only from its callback.
                PublicVersionAddConfirmUtils.publicVersionCheck(this, () -> onFinishConfirmed());
                break;
            case R.id.tv_take_in:
                // The currently linked room is passed as the default selection so the picker opens
                // with it marked.
                ArrayList<Integer> integers = new ArrayList<>();
                if (groupConversation != null) {
                    integers.add(groupConversation.getImRoomId());
                }
                Intent intent = new Intent(mContext, VideoMeetingSelectSingleGroupActivity.class);
                intent.putIntegerArrayListExtra("default_select", integers);
                startActivityForResult(intent, REQUEST_SELECT_GROUP);
                break;
            case R.id.tv_meeting_open:
                // The dialog opens on the current openType position, and onOpenTypeSelected stores
                // the new position and label.
                BottomItemSelectDialog dialog = BottomItemSelectDialog.Companion.newInstance("开放会议",openTypeItems,openType);
                dialog.setOnItemClickCommonListener((item,position) -> onOpenTypeSelected(item,position));
                dialog.show(getSupportFragmentManager(),"");
                break;
            case R.id.iv_clear:
                et_createTopic.setText("");
                break;
            // Back leaves at once when the form still equals its defaults; otherwise the user must
            // confirm before finish.
            case R.id.llBack:
                if (isFormUnchanged()) {
                    finish();
                } else {
                    DialogAlertUtil.confirm(this, R.string.hint_title, "检测到您填写了视频会议数据，您确定要返回吗？",
                            (dialog1, which) -> exitOnConfirm(dialog1, which));
                }
                break;
        }
    }

    /**
     * Compares each input with the value initDefaultTimes and initData set up; the trimmed topic
     * is compared and a blank remark counts as untouched.
     */
    private boolean isFormUnchanged() {
        return defaultTopic.equals(et_createTopic.getText().toString().trim())
                && defaultStartMillis == selectedStartMillis
                && defaultEndMillis == selectedEndMillis
                && !hasSelectedContacts()
                && groupConversation == null
                && openType == 0
                && StringUtils.isBlank(et_remark.getText().toString());
    }

    private boolean hasSelectedContacts() {
        return !CommonUtils.isListEmpty(selectedContacts) || !CommonUtils.isListEmpty(selectedGroups);
    }

    private boolean onTopicTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            et_createTopic.setCursorVisible(true);
        }
        return false;
    }

    private boolean onRemarkTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            et_remark.setCursorVisible(true);
        }
        return false;
    }

    private void exitOnConfirm(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Returns null to satisfy the Kotlin Unit return type of the check callback.
     */
    private Unit onFinishConfirmed() {
        createMeeting();
        return null;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onOpenTypeSelected(String item, int position) {
        openType = position;
        tv_meeting_open.setText(item);
    }

    /**
     * Position in openTypeItems; initData sets it to 0 before the form is shown, and
     * isFormUnchanged treats 0 as the default.
     */
    private int openType = 2;
    //选择时间的标志
    private int pickTarget = 0; //0:开始时间 1:结束时间
    private TimePickerView timePicker;
    /**
     * startCalendar and endCalendar are where the picker opens for each field, and maxEndCalendar
     * is the upper bound of the picker's range.
     */
    private Calendar startCalendar, endCalendar, maxEndCalendar; //开始时间，结束时间，可选的最大时间
    /**
     * The selected values start equal to the defaults, and createMeeting reads only the selected
     * ones.
     */
    private long defaultStartMillis, defaultEndMillis, selectedStartMillis, selectedEndMillis; //默认及已选的开始、结束时间
    private String defaultTopic;
    /**
     * Tells the picker callback which field the chosen date belongs to; showTimePicker sets it
     * before each show.
     */
    private boolean selectingStartTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_video_meeting);
        tv_title = findViewById(R.id.tvTitle);
        tv_finish = findViewById(R.id.tv_finish);
        et_createTopic = findViewById(R.id.et_createTopic);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_endTime = findViewById(R.id.tv_endTime);
        tv_mettingNum = findViewById(R.id.tv_mettingNum);
        et_remark = findViewById(R.id.tv_remark);
        iv_openmeetinghint = findViewById(R.id.iv_openmeetinghint);
        tv_meeting_open = findViewById(R.id.tv_meeting_open);
        tv_take_in = findViewById(R.id.tv_take_in);
        iv_clear = findViewById(R.id.iv_clear);
        findViewById(R.id.llBack).setOnClickListener((v) -> onClicks(v));
        tv_title.setText(R.string.create_videomeeting);
        // The colour and button background must be set before initData, because setting the
        // default topic fires the TextWatcher, which uses both.
        titleBarColor=CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        buttonBackground  = (GradientDrawable) tv_finish.getBackground() ;
        buttonBackground.setColor(titleBarColor);
        // The intent extras are read before the id strings are built below, so the chat the form
        // was opened from is included in friendIds or groupIds.
        readIntentExtras();
        bindListeners();
        initData();
        tv_mettingNum.setText(hasSelectedContacts() ? "已选" : "");
        friendIds = buildFriendIds(selectedContacts);
        groupIds = buildGroupIds(selectedGroups);
    }


    int titleBarColor;
    private GradientDrawable buttonBackground;
    /**
     * Proposes a start at the next half or full hour and an end three hours later, then fills both
     * text views and the picker calendars.
     */
    private void initDefaultTimes() {
        Calendar instance = Calendar.getInstance();
        long ts = instance.getTimeInMillis();
        instance.set(Calendar.MILLISECOND, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MINUTE, 30);
        // Example: at 10:12 the :30 mark is still ahead, so the start is 10:30 and the end 13:30;
        // at 10:45 it has passed, so the minutes go to 0 and an hour is added, giving a start of
        // 11:00 and an end of 14:00.
        if (ts >= instance.getTimeInMillis()) {
            instance.set(Calendar.MINUTE, 0);
            instance.add(Calendar.HOUR_OF_DAY,1);
            defaultStartMillis = instance.getTimeInMillis();
            instance.add(Calendar.HOUR_OF_DAY,3);
            defaultEndMillis = instance.getTimeInMillis();
        } else {
            defaultStartMillis = instance.getTimeInMillis();
            instance.add(Calendar.HOUR_OF_DAY,3);
            defaultEndMillis = instance.getTimeInMillis();
        }
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
        }
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance();
        }
        if (maxEndCalendar == null) {//结束时间最大时间
            maxEndCalendar = Calendar.getInstance();
        }
        startCalendar.setTimeInMillis(defaultStartMillis);
        endCalendar.setTimeInMillis(defaultEndMillis);
        maxEndCalendar.setTimeInMillis(defaultEndMillis);
        // The picker allows dates up to five years after the default end.
        maxEndCalendar.add(Calendar.YEAR, 5);
        // The end fields are captured for tv_endTime before endCalendar is moved back to the start
        // below.
        final int startYear = endCalendar.get(Calendar.YEAR);
        final int startMonth = endCalendar.get(Calendar.MONTH) + 1;
        final int startDay = endCalendar.get(Calendar.DATE);
        final int startHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        final int startMinute = endCalendar.get(Calendar.MINUTE);
        // endCalendar is set to the default start, so the first end pick opens at the start time,
        // even though tv_endTime shows the default end.
        endCalendar.setTimeInMillis(defaultStartMillis);
        selectedStartMillis = defaultStartMillis;
        selectedEndMillis = defaultEndMillis;
        tv_startTime.setText(
                StringUtils.formatAllTimeStr(startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH) + 1,
                        startCalendar.get(Calendar.DATE),
                        startCalendar.get(Calendar.HOUR_OF_DAY),
                        startCalendar.get(Calendar.MINUTE)
                )
        );
        tv_endTime.setText(
                StringUtils.formatAllTimeStr(startYear,
                        startMonth,
                        startDay,
                        startHour,
                        startMinute)
        );
    }

    private void initTimePicker() {
        //时间选择器
        int color = Cxt.getColor(R.color.colorPrimary);
        if(!TextUtils.isEmpty( SkinService.getDefaultSkinEntity().getTitleBarColor())){
            color=CommonUtils.parseColor(SkinService.getDefaultSkinEntity().getTitleBarColor());
        }
        // Built lazily by showTimePicker on its first use; the picker covers year to minute, and
        // its range runs from startCalendar to maxEndCalendar as they are at build time.
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // One picker serves both fields, and selectingStartTime decides whether the chosen
                // date goes to the start or the end values and text view.
                if (selectingStartTime) {
                    selectedStartMillis = date.getTime();
                    startCalendar.setTime(date);
                    tv_startTime.setText(
                            StringUtils.formatAllTimeStr(startCalendar.get(Calendar.YEAR),
                                    startCalendar.get(Calendar.MONTH) + 1,
                                    startCalendar.get(Calendar.DATE),
                                    startCalendar.get(Calendar.HOUR_OF_DAY),
                                    startCalendar.get(Calendar.MINUTE)
                            )
                    );
                } else {
                    selectedEndMillis = date.getTime();
                    endCalendar.setTime(date);
                    tv_endTime.setText(
                            StringUtils.formatAllTimeStr(endCalendar.get(Calendar.YEAR),
                                    endCalendar.get(Calendar.MONTH) + 1,
                                    endCalendar.get(Calendar.DATE),
                                    endCalendar.get(Calendar.HOUR_OF_DAY),
                                    endCalendar.get(Calendar.MINUTE)
                            )
                    );
                }

            }
        })
                .setSubmitText(Cxt.getStr(R.string.ok)).setCancelText(Cxt.getStr(R.string.cancel))
                .setTitleText(Cxt.getStr(R.string.group_video_meeting_time_select_title)).setSubCalSize(14).setTitleSize(16)
                .setTitleColor(Color.BLACK).setTitleBgColor(Cxt.getColor(R.color.white)).setBgColor(Cxt.getColor(R.color.white))
                .setSubmitColor(color)
                .setCancelColor(Cxt.getColor(R.color.color_999999))
                .setContentTextSize(16).setItemVisibleCount(7).setTextXOffset(40, 20, 0, -20, -40, 0).setType(new boolean[]{true, true, true, true, true, false})
                .setLineSpacingMultiplier(3.0f)
                .setDate(startCalendar)
                .setRangDate(startCalendar, maxEndCalendar)
                .build();
        // Sets the wheel area of the picker's dialog to a height of 250 dp.
        ViewGroup containerView= (ViewGroup) timePicker.getDialogContainerLayout();
        View  timepickerView= containerView.findViewById(R.id.timepicker);
        ViewGroup.LayoutParams params = timepickerView.getLayoutParams();
        int  height= DisplayUtil.dp2px(250);
        params.height=height;
    }

    private void initData() {
        // Fills the open-type labels in the order that getMeetingTypeCode relies on, then selects
        // position 0.
        openTypeItems.add(VideoMeetingBean.OPEN_TYPE[1]);
        openTypeItems.add(VideoMeetingBean.OPEN_TYPE[2]);
        openTypeItems.add(VideoMeetingBean.OPEN_TYPE[0]);
        openType = 0;
        tv_meeting_open.setText(openTypeItems.get(0));
        //默认会议名称
        String name = UserService.getInstance().getCurrentUser().getTrueName();
        // Names longer than 8 characters are cut to 7 plus an ellipsis, e.g. a 10-character name
        // becomes 8 characters, which keeps the default topic short.
        if (name.length() > 8) {
            name = name.substring(0, 7);
            name = name + "…";
        }
        // The default topic is kept so isFormUnchanged can later detect whether it was edited.
        defaultTopic = String.format("%s创建的会议", name);
        et_createTopic.setText(defaultTopic);
        initDefaultTimes();
    }

    private void showTimePicker(boolean isSelectStartTime) {
        if (timePicker == null) {
            initTimePicker();
        }
        // The flag is set before the picker is shown, so the callback routes the result to the
        // right field.
        selectingStartTime = isSelectStartTime;
        if (isSelectStartTime) {
            timePicker.setDate(startCalendar);
        } else {
            timePicker.setDate(endCalendar);
        }
        timePicker.show();
    }

    /**
     * Checks, in order: a non-blank topic of at most 15 characters, both times set, a start that
     * is not before the current minute, and a start strictly before the end; the first failure
     * shows a toast and stops.
     */
    private void createMeeting() {
        String subject = et_createTopic.getText().toString().trim();
        String desc = et_remark.getText().toString();
        if (StringUtils.isBlank(subject)) {
            displayToast(getString(R.string.meetingpic_nullhint));
            return;
        }
        if (subject.length() > 15) {
            displayToast(getString(R.string.subject_morelimit));
            return;
        }
        if (selectedStartMillis == 0) {
            displayToast(getString(R.string.input_starttime));
            return;
        }
        if (selectedEndMillis == 0) {
            displayToast(getString(R.string.input_endtime));
            return;
        }

        // Seconds and milliseconds are zeroed, so a start inside the current minute is still
        // accepted.
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        instance.set(Calendar.SECOND,0);
        instance.set(Calendar.MILLISECOND,0);
        long nowMills = instance.getTimeInMillis();
        if (nowMills > selectedStartMillis) {
            displayToast("会议开始时间不能早于会议创建时间");
            return;
        }
        if (!(selectedStartMillis < selectedEndMillis)) {
            displayToast(getString(R.string.starttime_big_endtime));
            return;
        }
        // The loading dialog stays up until one of the two service callbacks closes it.
        final LoadingDialog loadingDialog = new LoadingDialog(CreateVideoMeetingActivity.this);
        loadingDialog.show();
        // The chosen open-type position is turned into the code the service expects, and the
        // linked room id is -1 when no group is linked.
        int meetingType = getMeetingTypeCode();
        VideoMeetingService.getInstance().addVideoMeeting(subject, getGroupRoomId(), friendIds,
                groupIds, meetingType, selectedStartMillis, selectedEndMillis, desc, new VideoMeetingService.CreateMeetingSuc() {
                    @Override
                    public void callback(String zjVideoMeetingId, String isPlatVideoMeetingId) {
                        // On success, the integral request and the analytics event run first; the
                        // invitees are then messaged with the ids the server returned, and the
                        // screen closes with RESULT_OK.
                        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1513");
                        loadingDialog.close();
                        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopAddCloudAccountMeeting");
                        // 通知被邀请的好友和群
                        sendMeetingMessages(selectedContacts, selectedGroups, zjVideoMeetingId, isPlatVideoMeetingId, subject, selectedStartMillis, selectedEndMillis,groupNickName);
                        displayToast(getString(R.string.create_videomeeting_suc));
                        setResult(RESULT_OK);
                        finish();
                    }
                }, (code, msg) -> onCreateFailed(loadingDialog, code, msg));
    }

    /**
     * On failure, the loading dialog is closed and the code and message go to handleBizError; the
     * form stays open for another try.
     */
    private void onCreateFailed(LoadingDialog loadingDialog, int code, String msg) {
        loadingDialog.close();
        handleBizError(code, msg);
    }

    /**
     * The current selection is passed as JSON so the invite screen opens with it pre-checked; its
     * result comes back through onActivityResult under inviteRequestCode.
     */
    private void openInviteContacts() {
        Intent intent = new Intent(CreateVideoMeetingActivity.this, VideoMeetingInviteContactActivity.class);
        String contactsJson = GsonUtil.objToJsonStr(selectedContacts);
        intent.putExtra("contact", contactsJson);
        String groupsJson = GsonUtil.objToJsonStr(selectedGroups);
        intent.putExtra("group", groupsJson);
        intent.putExtra("key_boolean_create_video_meeting", true);
        startActivityForResult(intent, inviteRequestCode);
    }


    /**
     * 从群会话创建会议
     * @param activity
     * @param imRoomId
     * @param targetAtDomain
     * @param title
     * @param subjectId
     * @param groupNickName   群昵称
     */
    public static void startFromGroupConversation(Activity activity, int imRoomId, String targetAtDomain,
                                                  String title, long subjectId, String... groupNickName) {
            Intent intent = new Intent(activity, CreateVideoMeetingActivity.class);
            GroupConversation conversation = new GroupConversation();
            conversation.imRoomId = imRoomId;
            conversation.setChatType(ChatType.group);
            conversation.setTargetAtDomain(targetAtDomain);
            conversation.setTitle(title);
            conversation.setSubjectId(subjectId);
            // The chat room record of the current user for this target is looked up, and for room
            // types 4 and 5 its refImUserName is copied onto the conversation.
            ChatRoomEntity room = IMChatDataDao.getInstance().getChatRoomEntity(UserService.getInstance().getCurrentUser().getUserAtDomain(), targetAtDomain);
            if (room != null &&
                    (room.getRoomType() == 4 || room.getRoomType() == 5)) {
                conversation.setRefImUserName(room.getRefImUserName());
            }
            // The conversation travels as a serializable extra that readIntentExtras adds to
            // selectedGroups.
            intent.putExtra("group", conversation);
            intent.putExtra("groupNickName", groupNickName);
            activity.startActivity(intent);
    }

    /**
     * Opens the form with a single contact, built from the target and nickname, already invited.
     */
    public static void startFromConversation(Activity activity, String targetAtDomain, String name) {
        Intent intent = new Intent(activity, CreateVideoMeetingActivity.class);
        Conversation conversation = new Conversation();
        conversation.setChatType(ChatType.user);
        conversation.setTargetAtDomain(targetAtDomain);
        conversation.setTargetNickName(name);
        intent.putExtra("contact", conversation);
        activity.startActivity(intent);
    }
}
