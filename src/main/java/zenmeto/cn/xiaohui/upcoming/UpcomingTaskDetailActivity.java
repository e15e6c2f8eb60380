/*
 * Shows one upcoming task taken from the launching intent: its content, deadline, reminder offset,
 * assignees, the people it is copied to, watchers and log entries. onCreate binds the views and
 * reads the extras. It then sets up the toolbar and the three adapters, and initData fills
 * everything from the upcomingTask field. That field is the shared state. Assignee actions raised
 * by the allocate adapter call UpcomingTaskService, refetch the task, replace the field and rerun
 * initData. The edit button hands the same bean to AddUpcomingTaskActivity and closes this screen.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.CustomGridView;
import zenmeto.cn.xiaohui.widget.DateFormatUtils;
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview;

public class UpcomingTaskDetailActivity extends BaseNeedLoginBizActivity{
	LinearLayout toolbarLayout;
	ImageView leftIcon;
	TextView titleText;
	TextView rightText;
	TextView contentText;
	LimitHeightRecycleview allocatePeopleList;
	TextView progressHeadText;
	TextView stopTimeText;
	TextView notifyTimeText;
	TextView ccText;
	TextView permissionText;
	CustomGridView seePeopleGrid;
	TextView taskLogText;
	RecyclerView taskLogList;

	private TaskAllocatePeopleDeatailAdapter allocatePeopleAdapter;
	
	private UpcomingTaskBean upcomingTask;
	private TaskDetailGridAdapter taskDetailGridAdapter;
	private TaskLogAdapter taskLogAdapter;
	/**
	 * Parallel to notifyMillis: a label is chosen by the index at which the
	 * deadline-minus-reminder interval matches exactly.
	 */
	private String[] notifyLabels = {"截止前五分钟","截止前十五分钟","截止前三十分钟","截止前一小时","截止前十二小时","截止前一天"};
	/**
	 * Offsets in milliseconds, e.g. 1 * 60 * 5000 = 300000 ms, which is five minutes, paired with
	 * the first label.
	 */
	private long[] notifyMillis = {1 * 60 * 5000, 1 * 60 * 15000, 1 * 60 * 30000, 1 * 60 * 60000, 12 * 60 * 60000, 24 * 60 * 60000};//通知时间
	/**
	 * Set from the "hideEdit" extra. When true, the edit button stays hidden whatever the search
	 * type.
	 */
	private boolean hideEdit;

	/**
	 * Handles both toolbar buttons. Edit passes the current bean under the same "upcomingTaskBean"
	 * key this screen reads, then finishes so the detail is not left behind the editor.
	 */
	public void onClicks(View v){
		switch (v.getId()) {
		case R.id.toolbar_back:
			finish();
			break;
		case R.id.tvRight:{
			Intent addTask = new Intent(this,AddUpcomingTaskActivity.class);
			addTask.putExtra("upcomingTaskBean", upcomingTask);
			startActivity(addTask);
			finish();
		}
		
		break;
		default:
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail);
		toolbarLayout = (LinearLayout) findViewById(R.id.ll_toobar);
		leftIcon = (ImageView) findViewById(R.id.iv_left);
		titleText = (TextView) findViewById(R.id.conTitle);
		rightText = (TextView) findViewById(R.id.tvRight);
		contentText = (TextView) findViewById(R.id.tv_content);
		allocatePeopleList = (LimitHeightRecycleview) findViewById(R.id.lrv_allocate_people);
		progressHeadText = (TextView) findViewById(R.id.tv_progress_head);
		stopTimeText = (TextView) findViewById(R.id.tv_stoptime);
		notifyTimeText = (TextView) findViewById(R.id.tv_notifytime);
		ccText = (TextView) findViewById(R.id.tv_chaosong);
		permissionText = (TextView) findViewById(R.id.tv_permission);
		seePeopleGrid = (CustomGridView) findViewById(R.id.gv_see_people);
		taskLogText = (TextView) findViewById(R.id.tv_tasklog);
		taskLogList = (RecyclerView) findViewById(R.id.rv_tasklog);
		findViewById(R.id.toolbar_back).setOnClickListener( this::onClicks);
		findViewById(R.id.tvRight).setOnClickListener(this::onClicks);
		// Extras must be read before applyViewSettings, because updateEditButton depends on
		// upcomingTask and hideEdit.
		readIntentExtras();
		applyViewSettings();
		// initView creates the adapters that initListener and initData use, so this order is
		// required.
		initView();
		initListener();
		initData();
	}

	private void applyViewSettings() {
		setLeftIconSize();
		setTitleText();
		updateEditButton();
		setToolbarColor();
	}

	/**
	 * Rebuilds every data-driven view from upcomingTask. It is safe to call again after a refetch
	 * because each adapter gets a fresh list. It does nothing if no task was passed.
	 */
	private void initData() {
		if(upcomingTask==null){
		    return;
        }
		if(upcomingTask.getCabons()!=null && !CommonUtils.isListEmpty(upcomingTask.getCabons())){
			StringBuffer sb = new StringBuffer();
			for (int i=0;i<upcomingTask.getCabons().size();i++){
				if(i!=0){
					sb.append("，");
				}
				sb.append(upcomingTask.getCabons().get(i).getNickName());
				// The suffix is written right after the fourth name. Six entries give four names
				// joined by commas, then the total 6.
				if(i>2){
					sb.append("等");
					sb.append(upcomingTask.getCabons().size());
					sb.append("人");
					break;
				}
			}
			ccText.setText(sb);
		}else{
			ccText.setText("无");
		}
		setTaskContent();
		String notifyStr = getNotifyLabel(upcomingTask.getNotifyTime(), upcomingTask.getStopTime());
		notifyTimeText.setText(notifyStr);
		if(upcomingTask.getStopTime()!=0){
			stopTimeText.setText(DateFormatUtils.long2StrWithWeek(upcomingTask.getStopTime()));
		}else{
			stopTimeText.setText(R.string.task_stoptime_notkwon);
		}
		List<UpcomingTaskBean.TaskPeopleBean> taskPeopleBeans = upcomingTask.getUsers();
		// The grid list starts as a copy of all users, assigners included, and then gets the
		// copied people and watchers appended. The allocate list gets only non-assigners.
		List<UpcomingTaskBean.TaskPeopleBean> taskPeopleBeanList = new ArrayList<>();
		taskPeopleBeanList.addAll(taskPeopleBeans);
		List<UpcomingTaskBean.TaskPeopleBean> tempAllocatePeople = excludeAssigners(taskPeopleBeans);
		allocatePeopleAdapter.setList(tempAllocatePeople);
		// The remind control is shown only for search types 1 or 3 when the task is current.
		if((upcomingTask.getSearchType()==3 || upcomingTask.getSearchType() == 1) && upcomingTask.isCurrent()){
			allocatePeopleAdapter.sendNotifyVisible(true);
		}else{
			allocatePeopleAdapter.sendNotifyVisible(false);
		}
		allocatePeopleAdapter.notifyDataSetChanged();
		List<UpcomingTaskBean.TaskPeopleBean> watchers = upcomingTask.getWatchers();
		if(upcomingTask.getCabons()!=null){
			taskPeopleBeanList.addAll(upcomingTask.getCabons());
		}
		if(watchers!=null){
			taskPeopleBeanList.addAll(watchers);
		}

		taskDetailGridAdapter.setList(taskPeopleBeanList);
		taskDetailGridAdapter.notifyDataSetChanged();
		taskLogAdapter.setList(upcomingTask.getLogs());
		taskLogAdapter.notifyDataSetChanged();
	}

	private void initListener() {
		allocatePeopleAdapter.setOnItemClickListener(new TaskAllocatePeopleDeatailAdapter.OnItemClickListener(){

			@Override
			public void sendNotify(UpcomingTaskBean.TaskPeopleBean taskPeopleBean) {
			    // Falls back to the assignment id when the task id is blank. The same rule is used
			    // in setFinish.
			    String taskId = StringUtils.isBlank(upcomingTask.getId()) ? upcomingTask.getAssignmentId() : upcomingTask.getId();
				String nodeId = taskPeopleBean.getImUserName();
				// Once the reminder succeeds, the task is fetched again and the screen rebuilt, so
				// the log list reflects the new state.
				UpcomingTaskService.getInstance().remindAssignee(taskId, null, nodeId, null, ()->{
					displayToast(getString(R.string.send_task_notify_suc));
					UpcomingTaskService.getInstance().getOneUpcomingTask(taskId, null,null, bean -> {
						upcomingTask = bean;
						initData();
						taskLogAdapter.notifyDataSetChanged();
					}, (code,info)->{
						handleBizError(code,info);
					});
				},(code,info)->{
					handleBizError(code,info);
				});
			}

			@Override
			public void setFinish(UpcomingTaskBean.TaskPeopleBean taskPeopleBean) {
				String taskId = StringUtils.isBlank(upcomingTask.getId()) ? upcomingTask.getAssignmentId() : upcomingTask.getId();
				// Toggles the state. A person in state 1 is sent status 2, and any other state is
				// sent 1.
				int status = taskPeopleBean.getState()==1? 2 : 1;
				UpcomingTaskService.getInstance().setStatus(taskId,null, status,null, ()->{
					UpcomingTaskService.getInstance().getOneUpcomingTask(taskId, null,null, new UpcomingTaskService.GetOneTaskSucListener() {
						@Override
						public void callback(UpcomingTaskBean bean) {
							upcomingTask = bean;
							initData();
							allocatePeopleAdapter.notifyDataSetChanged();
						}
					}, (code,info)->{
						handleBizError(code,info);
					});
				},(code,info)->{
					handleBizError(code,info);
				});
			}
		});
	}

	private void initView() {
		setupAllocateList();
		setupSeeGrid();
		setupTaskLogList();
	}

	/**
	 * Returns a new list in the original order without the assigners. The input list is not
	 * modified.
	 */
	private List<UpcomingTaskBean.TaskPeopleBean> excludeAssigners(List<UpcomingTaskBean.TaskPeopleBean> taskPeopleBeans) {
		List<UpcomingTaskBean.TaskPeopleBean> tempAllocatePeople = new ArrayList<>();
		for(int i=0;i<taskPeopleBeans.size();i++){
			UpcomingTaskBean.TaskPeopleBean people = taskPeopleBeans.get(i);
			if(!people.isAssigner()){
				tempAllocatePeople.add(people);
			}
		}
		return tempAllocatePeople;
	}

	/**
	 * Returns an empty string when either time is 0 or the interval matches no preset. For
	 * example, a stop time 900000 ms after the reminder matches index 1.
	 */
	private String getNotifyLabel(long notifyTime,long stopTime) {
		if(notifyTime ==0 || stopTime==0){
			return "";
		}
		long interval = stopTime - notifyTime;
		for(int i=0;i<notifyMillis.length;i++){
			if(interval == notifyMillis[i]){
				return notifyLabels[i];
			}
		}
		return "";
	}

	private void setupAllocateList() {
		allocatePeopleList.setLayoutManager(new LinearLayoutManager(this));
		allocatePeopleAdapter = new TaskAllocatePeopleDeatailAdapter();
		allocatePeopleList.setAdapter(allocatePeopleAdapter);
		DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycleview_divider);
		// The custom divider is applied only if the resource resolves. Otherwise the decoration
		// keeps its default divider.
		if(drawable!=null){
			divider.setDrawable(drawable);
		}
		allocatePeopleList.addItemDecoration(divider);
	}

	private void setTaskContent(){
		contentText.setText(upcomingTask.getTaskContent());
	}

	private void readIntentExtras(){
		Intent inIntent = getIntent();
		if(inIntent!=null){
			// If the extra is missing, upcomingTask stays null, and updateEditButton and initData
			// then leave their views untouched.
			upcomingTask = (UpcomingTaskBean) inIntent.getSerializableExtra("upcomingTaskBean");
			hideEdit = inIntent.getBooleanExtra("hideEdit",false);
		}
	}

	private void setLeftIconSize(){
		// Replaces the icon's layout params with wrap-content in both directions, overriding
		// whatever size the layout gave it.
		leftIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private void setupSeeGrid(){
		taskDetailGridAdapter = new TaskDetailGridAdapter(this);
		// Three people per row in the grid of everyone attached to the task.
		seePeopleGrid.setNumColumns(3);
		seePeopleGrid.setAdapter(taskDetailGridAdapter);
	}

	private void updateEditButton() {
		// With no task, the button keeps the visibility and text from the layout.
		if(null != upcomingTask) {
			// Editing is hidden when the caller asked for it or the search type is 2 or 3.
			if(hideEdit || upcomingTask.getSearchType()==3 || upcomingTask.getSearchType() == 2){
				rightText.setVisibility(View.GONE);
			}else {
				rightText.setVisibility(View.VISIBLE);
			}
			rightText.setText(R.string.uptask_edit);
		}
	}

	private void setupTaskLogList(){
		taskLogList.setLayoutManager(new LinearLayoutManager(this));
		taskLogAdapter = new TaskLogAdapter();
		taskLogList.setAdapter(taskLogAdapter);
	}

	private void setTitleText(){
		titleText.setText(R.string.uptask_detail);
	}

	private void setToolbarColor(){
		// The toolbar background comes from the current skin's title bar colour string, parsed by
		// CommonUtils.
		toolbarLayout.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
	}

}
