/*
 * Creates a to-do task, or edits one when the intent carries an "upcomingTaskBean", from typed
 * content, a stop time, a notify offset and three people roles: assignees, carbon copies and
 * watchers. Contact pickers are started with request codes 296, 305 and 306 for those roles.
 * onActivityResult rebuilds the matching id list and display names and refreshes the combined "see
 * people" label. In edit mode loadTaskData fills the same lists and labels from the bean first.
 * submitTask validates the input and sends it through UpcomingTaskService, passing each role as a
 * comma-joined id string.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.upcoming.dialog.NotifyChooseTimeDialog;
import zenmeto.cn.xiaohui.upcoming.widget.BaseDatePicker;
import zenmeto.cn.xiaohui.upcoming.widget.TaskDatePicker;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.DateFormatUtils;

public class AddUpcomingTaskActivity extends BaseNeedLoginBizActivity {
    LinearLayout toolbarLayout;
    LinearLayout backLayout;
    TextView leftText;
    TextView titleText;
    TextView rightText;
    private View rootView;
    EditText contentEdit;
    TextView allocateText;
    TextView stopTimeText;
    TextView notifyTimeText;
    TextView carbonText;
    TextView seePeopleText;
    ImageView leftIcon;


    /**
     * Both are epoch millis, and 0 means unset; notifyTime is always stopTime minus one of the
     * notifyItemMillis offsets, or 0.
     */
    private long stopTime;
    private long notifyTime;
    //通知时间下拉列表
    private String selectedNotifyItem;
    /**
     * Parallel to notifyItemMillis: the label at index i names the offset at the same index, e.g.
     * index 1 pairs with 15*60*1000 = 900000 ms.
     */
    private String[] notifyItemLabels = {"提前五分钟","提前十五分钟","提前三十分钟","提前一小时",
            "提前十二小时","提前一天"};
    private long[] notifyItemMillis = {5*60*1000,15*60*1000,30*60*1000,60*60*1000,
            12*60*60*1000,24*60*60*1000};

    //修改任务专用字段
    private boolean isEdit;
    /**
     * Non-null only in edit mode; supplies the task id and the initial field values.
     */
    private UpcomingTaskBean task;

    //选择联系人返回的人员列表
    private List<String> allocateList = new ArrayList<>();
    private List<String> carbonList = new ArrayList<>();
    private List<String> watchList = new ArrayList<>();
    /**
     * Filled only in edit mode with non-assigner users whose state is 2; submitTask refuses an
     * edit that drops any of them from allocateList.
     */
    private List<String> finishedList = new ArrayList<>();
    private HashSet<String> userSet = new HashSet<>();

    //三个字段的显示用姓名
    private String allocateNames = "";
    private String carbonNames = "";
    private String watchNames = "";

    //选择联系人时缓存变量
    private List<String> tempContacts = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_add_upcoming_task, null, false);
        setContentView(rootView);
        toolbarLayout = findViewById(R.id.ll_toobar);
        backLayout = findViewById(R.id.toolbar_back);
        leftText = findViewById(R.id.tvLeft);
        titleText = findViewById(R.id.conTitle);
        rightText = findViewById(R.id.tvRight);
        contentEdit = findViewById(R.id.et_task_content);
        allocateText = findViewById(R.id.tv_allocate);
        stopTimeText = findViewById(R.id.tv_stoptime);
        notifyTimeText = findViewById(R.id.tv_notifytime);
        carbonText = findViewById(R.id.tv_chaosong);
        seePeopleText = findViewById(R.id.tv_seepeople);
        leftIcon = findViewById(R.id.iv_left);
        backLayout.setOnClickListener(this::onClicks);
        leftText.setOnClickListener(this::onClicks);
        allocateText.setOnClickListener(this::onClicks);
        stopTimeText.setOnClickListener(this::onClicks);
        notifyTimeText.setOnClickListener(this::onClicks);
        carbonText.setOnClickListener(this::onClicks);
        seePeopleText.setOnClickListener(this::onClicks);
        rightText.setOnClickListener(this::onClicks);
        // isEdit must be set before initView, which uses it to choose between loadTaskData and a
        // blank form.
        if ((task = (UpcomingTaskBean) getIntent().getSerializableExtra("upcomingTaskBean")) !=null){
            isEdit = true;
        }

        initView();
    }

    private void finishAddSuccess(){
        displayToast(R.string.add_upcoming_task_suc);
        // Returns RESULT_OK with the launching intent so the caller can reload; the update path
        // below leaves the result unset.
        setResult(Activity.RESULT_OK,getIntent());
        finish();
    }

    private void finishUpdateSuccess(){
        displayToast(R.string.update_upcomingtask_suc);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OK results with no data are ignored; every other result code is passed to super.
        if (resultCode == Activity.RESULT_OK){
            if (data == null)
                return;
            List<Conversation> conList = (List<Conversation>) data.getSerializableExtra("list");
            switch (requestCode){
                case 296:
                    if (conList!=null && conList.size()>0){
                        // Cleared first because namesFromConversations appends to it, so a new
                        // pick replaces the old selection; an empty pick leaves the old one
                        // untouched.
                        allocateList.clear();
                        allocateNames = namesFromConversations(conList,allocateList);

                        // Shows at most three names; e.g. five picks give the first three wrapped
                        // in select_people_ignore together with the count 5.
                        String subNames = formatNames(conList.size(),allocateNames);
                        allocateText.setText(subNames);
                        refreshSeePeopleText();
                    }
                    break;
                case 305:
                    if (conList!=null && conList.size()>0){
                        carbonList.clear();
                        carbonNames = namesFromConversations(conList,carbonList);
                        String subNames = formatNames(conList.size(),carbonNames);
                        carbonText.setText(subNames);
                        refreshSeePeopleText();
                    }
                    break;
                case 306:
                    if (conList!=null && conList.size()>0){
                        watchList.clear();
                        // Watchers have no label of their own and appear only in the combined
                        // see-people text.
                        watchNames = namesFromConversations(conList,watchList);
                        refreshSeePeopleText();
                    }
                    break;
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshSeePeopleText(){
        int count = allocateList.size()+carbonList.size()+watchList.size()+1;//注意！我也算一个人
        // Worked case: names "A、B", "C" and "" give "A、B、C、", which splits into three names; with
        // count 2+1+0+1 = 4, formatNames adds the over-three wrapper.
        String total = allocateNames+"、"+carbonNames+"、"+watchNames;
        total = formatNames(count,total);
        // Text that already starts with "我", as buildPeopleNames writes it for the current user,
        // is shown as is; otherwise it is wrapped in task_me_nickname.
        if (total.startsWith("我")){
            seePeopleText.setText(total);
        }else {
            String subNames = getString(R.string.task_me_nickname,total);
            seePeopleText.setText(subNames);
        }
    }


    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvRight:
                submitTask();
                break;
            case R.id.tv_allocate:
                // The people already in the other two roles go in as filterList, and the current
                // assignees as the default selection.
                tempContacts.clear();
                tempContacts.addAll(carbonList);
                tempContacts.addAll(watchList);
                openContactPicker(296,tempContacts,allocateList);
                break;
            case R.id.tv_stoptime:
                showStopTimePicker(this, stopTimeText);
                break;
            case R.id.tv_notifytime:
                // A notify offset is only meaningful relative to a stop time, because notifyTime
                // is computed from stopTime.
                if (stopTime ==0){
                    displayToast(getString(R.string.please_settask_stoptime));
                    return;
                }
                NotifyChooseTimeDialog dialog = new NotifyChooseTimeDialog(Arrays.asList(notifyItemLabels), (pos, value) -> {
                    onNotifyItemChosen(pos,value);
                });
                dialog.show(getSupportFragmentManager(), "");

                break;
            case R.id.tv_chaosong:
                // Carbon copies and watchers can only be picked once assignees exist; the check
                // reads the label, not allocateList.
                if (StringUtils.isBlank(allocateText.getText().toString())) {
                    displayToast(R.string.please_choose_finishtask_people);
                    return;
                }
                tempContacts.clear();
                tempContacts.addAll(allocateList);
                tempContacts.addAll(watchList);
                openContactPicker(305,tempContacts,carbonList);
                break;
            case R.id.tv_seepeople:
                if (StringUtils.isBlank(allocateText.getText().toString())) {
                    displayToast(R.string.please_choose_finishtask_people);
                    return;
                }
                tempContacts.clear();
                tempContacts.addAll(allocateList);
                tempContacts.addAll(carbonList);
                openContactPicker(306,tempContacts,watchList);
                break;
        }
    }

    /**
     * Looks up the label's index, e.g. "提前一小时" is index 3, which gives notifyTime = stopTime -
     * 3600000; a label that matches nothing keeps pos 0, the smallest offset.
     */
    private void selectNotifyItem(String itemStr){
        selectedNotifyItem = "";
        selectedNotifyItem = itemStr;
        int pos = 0;
        for (int i =0;i<notifyItemLabels.length;i++){
            if (TextUtils.equals(notifyItemLabels[i],itemStr))
                pos = i;
        }
        notifyTime = stopTime - notifyItemMillis[pos];
        // A blank label falls back to the first entry, so the field never shows empty after a
        // choice.
        if (StringUtils.isBlank(selectedNotifyItem)){
            selectedNotifyItem = notifyItemLabels[0];
            notifyTime = stopTime - notifyItemMillis[0];
        }
        notifyTimeText.setText(selectedNotifyItem);
    }

    /**
     * Validation order: content is not blank and at most 1000 chars, the assignee label is not
     * blank, and each role list holds at most 100 people; the first failure shows a toast and
     * stops.
     */
    private void submitTask(){
        String content = contentEdit.getText().toString();
        if (StringUtils.isBlank(content)){
            displayToast(getString(R.string.task_content_notnull));
            return;
        }
        if (content.length()>1000){
            displayToast(getString(R.string.uptask_contentout_num_hint));
            return;
        }
        if (StringUtils.isBlank(allocateText.getText().toString())) {
            displayToast(R.string.please_choose_finishtask_people);
            return;
        }
        if (allocateList != null && allocateList.size() > 100) {
            displayToast(getString(R.string.allocate_people_out_hint));
            return;
        }
        if (carbonList != null && carbonList.size() > 100) {
            displayToast(getString(R.string.carbons_people_out_hint));
            return;
        }
        if (watchList != null && watchList.size() > 100) {
            displayToast(getString(R.string.watch_people_out_hint));
            return;
        }
        if (!isEdit){
            UpcomingTaskService.getInstance().addTask(content, stopTime, notifyTime, joinIds(allocateList), joinIds(carbonList), joinIds(watchList), this::finishAddSuccess,this::handleBizError);
        }else {
            // Assignees who already finished the task may not be removed in an edit.
            if (hasRemovedFinishedPeople()){
                displayToast(getString(R.string.alreadyfinish_task_people_notchange));
                return;
            }
            // Uses the task id, or the assignmentId when the id is blank.
            UpcomingTaskService.getInstance().editTask(StringUtils.isBlank(task.getId()) ? task.getAssignmentId() : task.getId(), content, stopTime, notifyTime, joinIds(allocateList),
                    joinIds(carbonList), joinIds(watchList), this::finishUpdateSuccess,this::handleBizError);
        }

    }

    /**
     * Public accounts get ShareByXiaohuiContactActivity with no extras; all others get the filter
     * and the preselected people. Either way the result returns to onActivityResult under
     * requestCode.
     */
    private void openContactPicker(int requestCode,List<String> filterList,List<String> selectedPeople){
        Intent intent = null;
        if (UserService.getInstance().getCurrentUser().isPublic())
            intent = new Intent(this,ShareByXiaohuiContactActivity.class);
        else {
            intent = new Intent(this, SelectOriginContactPeopleActivity.class);
            intent.putExtra("isFromAddTask", true);
            intent.putExtra("filterList", (Serializable) filterList);
            intent.putExtra("default_select", (Serializable) selectedPeople);
        }
        startActivityForResult(intent,requestCode);
    }


    /**
     * Counts matches of allocateList entries against finishedList and reports true when the count
     * differs from finishedList's size; e.g. finished [a,b] with allocate [a,c] gives 1 ≠ 2, so
     * true.
     */
    private boolean hasRemovedFinishedPeople(){
        int exist = 0;
        for (String entry:allocateList){
            for (String s:finishedList){
                if (TextUtils.equals(entry, s))
                    exist++;
            }
        }
        return exist!=finishedList.size();
    }

    /**
     * Clears imUerList and refills it with non-assigner user names; finished non-assigners are
     * appended to finishImUserList when it is given, and that list is not cleared. The returned
     * names include the assigner and write the current user as "我"; e.g. assigner "me", B and C
     * give "我、B、C" with list [B,C].
     */
    private String buildPeopleNames(List<UpcomingTaskBean.TaskPeopleBean> users,List<String> imUerList,List<String> finishImUserList){
        if (users==null || users.size()==0)
            return "";
        imUerList.clear();
        //临时返回值 姓名拼接
        String tempStr = "";
        for (int i=0;i<users.size();i++){
            UpcomingTaskBean.TaskPeopleBean bean = users.get(i);
            String imUserName = bean.getImUserName();
            String nickName = bean.getNickName();
            boolean isAssigner = bean.isAssigner();
            int state = bean.getState();

            // State 2 is the value this code treats as finished.
            if (finishImUserList !=null && !isAssigner && state ==2)
                finishImUserList.add(imUserName);
            if (!isAssigner)
                imUerList.add(imUserName);


            if (imUserName.equals(UserService.getInstance().getCurrentUser().getImUser()))
                tempStr += "、我";
            else
                tempStr+="、"+nickName;
        }
        // Drops the leading separator that the loop puts before the first name.
        return tempStr.replaceFirst("、","");
    }

    //构建负责人文本
    private String buildAssigneeNames(List<UpcomingTaskBean.TaskPeopleBean> users){
        // Unlike buildPeopleNames, this skips the assigner and never substitutes "我"; e.g. the
        // case above gives "B、C".
        if (users==null || users.size()==0)
            return "";
        //临时返回值 姓名拼接
        String tempStr = "";
        for (int i=0;i<users.size();i++){
            UpcomingTaskBean.TaskPeopleBean bean = users.get(i);
            String nickName = bean.getNickName();
            boolean isAssigner = bean.isAssigner();
            if (!isAssigner)
                tempStr+="、"+nickName;
        }
        return tempStr.replaceFirst("、","");
    }

    //返回对应的下拉选项
    private String notifyItemLabelFor(long editTimeMilli){
        // Needs an exact match of stop minus notify; e.g. 900000 returns the index-1 label, and
        // any other gap, including one where no notify was set, returns "".
        for (int i=0;i<notifyItemMillis.length;i++){
            long item = notifyItemMillis[i];
            if (editTimeMilli == item)
                return notifyItemLabels[i];
        }
        return "";
    }

    /**
     * Appends each target's IM user name, with the literal domain suffix removed, to imUerList.
     * The current user is left out of the joined nicknames, and the rest are wrapped in
     * task_me_nickname instead.
     */
    private String namesFromConversations(List<Conversation> conList,List<String> imUerList){
        boolean containSelf = false;
        String result = "";
        for (int i=0;i<conList.size();i++){
            Conversation conversation = conList.get(i);
            String nickName = conversation.getTargetNickName();
            String imUserName = conversation.getTargetAtDomain().replace("@im.example","");
            imUerList.add(imUserName);
            if (imUserName.equals(UserService.getInstance().getCurrentUser().getImUser()))
                containSelf = true;
            else
                result+="、"+nickName;
        }
        if (containSelf)
            result = getString(R.string.task_me_nickname,result.replaceFirst("、",""));
        else
            result = result.replaceFirst("、","");
        return result;
    }

    /**
     * Returns a comma-joined id string, e.g. [a,b,c] gives "a,b,c"; a null or empty list gives "".
     */
    private String joinIds(List<String> assignees){
        if (assignees==null || assignees.size()==0)
            return "";
        String joined = "";
        for (String name:assignees){
            joined+=","+name;
        }
        return joined.replaceFirst(",","");
    }

    /**
     * Keeps at most the first three split entries and skips blank ones among them. conSize is the
     * caller's count, not the array length, and it alone decides whether the select_people_ignore
     * wrapper is added.
     */
    private String formatNames(int conSize,String originStr){
        if (StringUtils.isBlank(originStr))
            return "";
        String[] arr = originStr.split("、");
        String joined = "";
        for (int i=0;i<arr.length;i++){
            String name = arr[i];
            if (i<3 && StringUtils.isNotBlank(name))
                joined+="、"+name;
        }
        if (conSize>3)
            joined = getString(R.string.select_people_ignore, joined,conSize);
        return joined.replaceFirst("、","");
    }

    private void loadTaskData() {
        contentEdit.setText(task.getTaskContent());
        contentEdit.setSelection(task.getTaskContent().length());
        List<UpcomingTaskBean.TaskPeopleBean> users = task.getUsers();
        List<UpcomingTaskBean.TaskPeopleBean> cabons = task.getCabons();
        List<UpcomingTaskBean.TaskPeopleBean> watchers = task.getWatchers();
        long taskStopTime = task.getStopTime();
        long taskNotifyTime = task.getNotifyTime();
        // Fills allocateList and finishedList from users; allocateNames still includes the
        // assigner, while the assignee label built next leaves the assigner out.
        allocateNames = buildPeopleNames(users,allocateList,finishedList);
        //去掉指派人字符串中的指派人得到负责人
        String assigneeStr = buildAssigneeNames(users);
        carbonNames = buildPeopleNames(cabons,carbonList,null);
        watchNames = buildPeopleNames(watchers,watchList,null);
        // Counts users minus one for the assigner, so the over-three wrapper reflects assignees
        // only.
        assigneeStr = formatNames(users.size()-1,assigneeStr);

        allocateText.setText(assigneeStr);

        String sCarbon = formatNames(cabons == null ? 0 : cabons.size(),carbonNames);
        carbonText.setText(sCarbon);

        // Runs after all three lists are filled, because the see-people count uses their sizes.
        refreshSeePeopleText();
        //截止停止
        if (taskStopTime!=0){
            stopTimeText.setText(DateFormatUtils.long2Str(taskStopTime,true));
        }
        //通知时间
        String notifyItemLabel = notifyItemLabelFor(taskStopTime-taskNotifyTime);

        notifyTimeText.setText(notifyItemLabel);

        //把已有的回显数据赋予对应的变量
        stopTime = taskStopTime;
        notifyTime = taskNotifyTime;
    }

    private void initView() {
        backLayout.setVisibility(View.VISIBLE);
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.send);
        // Edit mode loads the task after the toolbar is set up; the toolbar color comes from the
        // current skin.
        if (isEdit){
            titleText.setText(R.string.edit_upcoming_task);
            loadTaskData();
        } else{
            titleText.setText(R.string.add_new_task);
        }
        toolbarLayout.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        updateTextColors();

    }

    private void updateTextColors(){
        // Edit mode shows the fields in the lighter 999999 shade, new tasks in 333333.
        if (isEdit){
            allocateText.setTextColor(getResources().getColor(R.color.color_999999));
            stopTimeText.setTextColor(getResources().getColor(R.color.color_999999));
            notifyTimeText.setTextColor(getResources().getColor(R.color.color_999999));
            carbonText.setTextColor(getResources().getColor(R.color.color_999999));
            seePeopleText.setTextColor(getResources().getColor(R.color.color_999999));
        }else {
            allocateText.setTextColor(getResources().getColor(R.color.color_333333));
            stopTimeText.setTextColor(getResources().getColor(R.color.color_333333));
            notifyTimeText.setTextColor(getResources().getColor(R.color.color_333333));
            carbonText.setTextColor(getResources().getColor(R.color.color_333333));
            seePeopleText.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }
    private void showStopTimePicker(Context context, TextView tvDate) {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.MONTH, 12);
        long millEnd = calendarEnd.getTimeInMillis();
        final BaseDatePicker picker;
        // The chosen timestamp goes to onStopTimeSet; the picker opens at the current time, with
        // precise time and looping scroll.
        picker = new TaskDatePicker(context, timestamp -> onStopTimeSet(tvDate,timestamp));
        picker.setCancelable(true);
        picker.setCanShowPreciseTime(true);
        picker.setScrollLoop(true);//循环滚动
        picker.show(System.currentTimeMillis());
    }


    private void onNotifyItemChosen(int pos, String value) {
        selectNotifyItem(value);
    }

    private void onStopTimeSet(TextView view,long timestamp){
        // A 0 timestamp means no stop time and clears notifyTime. A new stop time keeps the
        // chosen notify offset.
        if (timestamp ==0){
            stopTime = 0;
            notifyTime = 0;
            notifyTimeText.setText("");
            view.setText(R.string.task_stoptime_notkwon);
        }else {
            // Keeps the old gap between stop and notify: stop 10:00 with notify 9:45 is a
            // 15-minute gap, so moving stop to 12:00 sets notify to 11:45. With no prior notify,
            // notifyTime stays 0.
            if (stopTime != 0 && notifyTime != 0)
                notifyTime = timestamp - (stopTime - notifyTime);
            stopTime = timestamp;
            view.setText(DateFormatUtils.long2Str(timestamp, true));
        }
    }

}
