/*
 * Shows a video meeting's details to its master and lets them edit the topic, times, remark and
 * open type, or join the meeting. onCreate sets the meeting id and master flag, inflates and binds
 * the layout, and fills the views from the meeting bean in initData. The topic, time and remark
 * editors are separate screens started for a result, and onActivityResult copies their returned
 * text into the views. The open type is picked in a bottom dialog and sent to VideoMeetingService;
 * openTypeIndex and previousOpenTypeIndex let a failed update be rolled back. Two EventBus
 * subscribers react to the meeting being closed.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.widget.BottomItemSelectDialog;

import java.util.ArrayList;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.Alerts;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ManualCloseMeetingEvent;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.MeetingCloseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/meeting/VideoMeetingStarterDetailActivtiy")
public class VideoMeetingStarterDetailActivity extends VideoMeetBaseActivity {
	private static final String TAG = "VideoMeetingStarterDetailActivtiy";

	@BindView(R.id.toolbar_back)
	LinearLayout toolbarBack;
	@BindView(R.id.tv_meetingStarterName)
	TextView tvMeetingStarterName;
	@BindView(R.id.tv_topic)
	TextView tvTopic;
	@BindView(R.id.tv_startTime)
	TextView tvStartTime;
	@BindView(R.id.tv_endTime)
	TextView tvEndTime;
	@BindView(R.id.tv_mettingNum)
	TextView tvMettingNum;
	@BindView(R.id.tv_meeting_group)
	TextView tvMeetingGroup;
	@BindView(R.id.tv_remark)
	TextView tvRemark;
	@BindView(R.id.btn_scaneStartMeeting)
	Button btnScaneStartMeeting;
	@BindView(R.id.btn_quickJoinMeeting)
	Button btnQuickJoinMeeting;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.rl_take_in)
	RelativeLayout rlTakeIn;
	@BindView(R.id.tv_meeting_open)
	TextView tvMeetingOpen;
	@BindView(R.id.iv_arrow_subject)
	ImageView ivArrowSubject;
	@BindView(R.id.iv_arrow_start)
	ImageView ivArrowStart;
	@BindView(R.id.iv_arrow_end)
	ImageView ivArrowEnd;

	/**
	 * Kept as the anchor view the join-meeting pop windows are shown against.
	 */
	private View rootView;
	private String creatorNickName;

	/**
	 * Final fields with constant initialisers are compile-time constants, which lets
	 * onActivityResult use these request codes as switch labels; the three codes must stay
	 * distinct.
	 */
	private final int topicRequestCode = 259;
	private final int timeRequestCode = 260;

	@BindView(R.id.tv_remark_title)
	TextView tvRemarkTitle;
	private String remark;
	private final int remarkRequestCode = 4177;

	/**
	 * The binding class routes each debounced click on these ids here, and the handler dispatches
	 * by view id.
	 */
	@OnClick({R.id.toolbar_back, R.id.tv_topic, R.id.tv_startTime, R.id.tv_endTime,
			R.id.tv_mettingNum, R.id.tv_remark, R.id.tv_remark_title, R.id.btn_scaneStartMeeting, R.id.btn_quickJoinMeeting, R.id.iv_openmeetinghint})
	public void onClicks(View view) {
		switch (view.getId()) {
			case R.id.tv_mettingNum:
				showMeetingMembers();
				break;
			case R.id.toolbar_back:
				finish();
				break;
			case R.id.tv_startTime:
			case R.id.tv_endTime:
				openTimeEditor();
				break;
			case R.id.tv_topic:
				Intent intent = new Intent(this, EditVideoMeetingTopicActivity.class);
				intent.putExtra("meetingId", getMeetingId());
				intent.putExtra("topicStr", tvTopic.getText().toString());
				startActivityForResult(intent, topicRequestCode);
				break;
			case R.id.tv_remark:
				openRemarkEditor();
				break;
			case R.id.btn_scaneStartMeeting:
				new VideoMeetingBeInViteDetailActivity.JoinMeetingOptionPopWindow(this, true, videoMeetingBean)
						.showJoinMeetingStylePop(rootView);
				break;
			case R.id.btn_quickJoinMeeting:
				// With no meeting context, the join options pop up with the flag false. With one,
				// only the same meeting id can be resumed; any other meeting is refused with a
				// toast saying only one meeting can be entered in the app.
				if (!MeetingContext.isInit()) {
					new VideoMeetingBeInViteDetailActivity.JoinMeetingOptionPopWindow(this, false, videoMeetingBean)
							.showJoinMeetingStylePop(rootView);
				} else {
					MeetingContext instanceOrNull = MeetingContext.getInstanceOrNull();
					if (instanceOrNull != null && Objects.equals(instanceOrNull.getMeetingKey().getMeetingId(), videoMeetingBean
							.getId())) {
						XhMeetingActivity.return2Activity(this, instanceOrNull.getMeetingKey());
					} else {
						ToastUtils.showShort("在APP上最多进入一个会议！");
					}
				}
				break;
			case R.id.iv_openmeetinghint:
				// Shows the open-meeting hint with a button that only dismisses it.
				Alerts.alert(this, R.string.hint_title, R.string.openmeeting_hint,
						VideoMeetingStarterDetailActivity::dismissDialog);
				break;
			default:
				break;

		}
	}


	/**
	 * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference;
	 * which button was pressed is ignored.
	 */
	private static void dismissDialog(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}

	/**
	 * Without a loaded bean no editor opens; otherwise the editor gets the displayed remark and
	 * the bean's canUpdate flag under the key info.
	 */
	private void openRemarkEditor() {
		if (getVideoMeetingBean() == null) {
			return;
		}
		Intent remarkIntent = new Intent(this, ComEditRemarkActivity.class);
		remarkIntent.putExtra("meetingId", getMeetingId());
		remarkIntent.putExtra("remark", tvRemark.getText().toString());
		remarkIntent.putExtra("info", getVideoMeetingBean().isCanUpdate());
		startActivityForResult(remarkIntent, remarkRequestCode);
	}

	/**
	 * Both time fields open the same editor, seeded with the start and end text currently
	 * displayed.
	 */
	private void openTimeEditor() {
		Intent intent = new Intent(this, ComEditTimeActivity.class);
		intent.putExtra("meetingId", getMeetingId());
		intent.putExtra("startTimeStr", tvStartTime.getText().toString());
		intent.putExtra("endTimeStr", tvEndTime.getText().toString());
		startActivityForResult(intent, timeRequestCode);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The master flag and meeting id are set before super.onCreate so they are already in
		// place while the base class creates itself.
		setMeetingMaster(true);
		setMeetingId(getIntent().getStringExtra("meetingId"));
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_videomeeting_detail, null, false);
		setContentView(rootView);
		ButterKnife.bind(this);
		// Both buttons take the current skin's title bar colour; Color.parseColor throws if that
		// string is not a valid colour.
		int titleColor = Color.parseColor(SkinService.getSkinEntity().getTitlebarColor());
		btnScaneStartMeeting.setBackgroundColor(titleColor);
		btnQuickJoinMeeting.setBackgroundColor(titleColor);

		tvRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Order matters: dialog indexes 0, 1 and 2 show OPEN_TYPE[1], [2] and [0], the same
		// mapping toServerOpenType uses, so each entry shows the server type it will send.
		openTypeOptions.add(VideoMeetingBean.OPEN_TYPE[1]);
		openTypeOptions.add(VideoMeetingBean.OPEN_TYPE[2]);
		openTypeOptions.add(VideoMeetingBean.OPEN_TYPE[0]);

		bindOpenTypeClick();
		initData();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindOpenTypeClick() {
		tvMeetingOpen.setOnClickListener(this::showOpenTypeDialog);
	}

	private void showOpenTypeDialog(View anchorView) {
		// The current openTypeIndex is preselected, and the picked text and index go to
		// onOpenTypeSelected.
		BottomItemSelectDialog dialog = BottomItemSelectDialog.Companion
				.newInstance("开放会议", openTypeOptions, openTypeIndex);
		dialog.setOnItemClickCommonListener(this::onOpenTypeSelected);
		dialog.show(getSupportFragmentManager(), "");
	}

	private void onOpenTypeSelected(String text, int index) {
		int newOpenType = index;
		String openTypeName = text;
		// The old index is saved before it is overwritten, so onOpenTypeUpdateFailed can restore
		// it if the server rejects the change.
		previousOpenTypeIndex = this.openTypeIndex;
		this.openTypeIndex = index;
		updateOpenType(newOpenType, openTypeName);
	}

	private void updateOpenType(int meetingOpenType, String openTypeName) {
		// Whichever of the success or failure callbacks runs dismisses this loading dialog.
		showLoadingDialog();

		VideoMeetingService.getInstance().updateMeetingOpenStatus(getMeetingId(), toServerOpenType(meetingOpenType),
				() -> onOpenTypeUpdated(openTypeName), (code, message) -> onOpenTypeUpdateFailed(code, message));
	}

	private void onOpenTypeUpdated(String openTypeName) {
		dismissLoadingDialog();
		displayToast(R.string.update_videomeeting_suc);
		// The label changes only after the server confirms, so a failed update leaves the old text
		// showing.
		tvMeetingOpen.setText(openTypeName);
	}

	private void onOpenTypeUpdateFailed(int code, String message) {
		dismissLoadingDialog();
		openTypeIndex = previousOpenTypeIndex;
		handleBizError(code, message);
	}

	// Maps the index chosen in the dialog to the open type sent to the server.
	private int toServerOpenType(int uiOpenType) {
		// Also records the index as openTypeIndex. Example: index 0 sends 1, index 1 sends 2, and
		// index 2 or any other value sends 0.
		openTypeIndex = uiOpenType;
		int openType;
		switch (openTypeIndex) {
			case 0:
				openType = 1;
				break;
			case 1:
				openType = 2;
				break;
			default:
				openType = 0;
		}
		return openType;
	}

	@Override
	public void initData() {
		// With no bean nothing is filled in, not even super.initData, so the views keep their
		// layout defaults.
		if (getVideoMeetingBean() == null) {
			return;
		}
		super.initData();
		updateTakeInView(rlTakeIn);
		setEditableViews(tvTopic, tvStartTime, tvEndTime, tvMeetingOpen);
		// canUpdate decides whether the edit arrows for topic, start and end, and the arrow
		// drawable on the open-type label, are shown.
		boolean canUpdate = getVideoMeetingBean().isCanUpdate();
		ivArrowSubject.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
		ivArrowStart.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
		ivArrowEnd.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
		// The title is the detail label followed by the meeting state in full-width parentheses;
		// endMeetingMSG rebuilds it the same way after the state changes.
		tvTitle.setText(getString(R.string.videomeeting_detail) + "（" + mContext.getString(getVideoMeetingBean()
				.getStateStringRes()) + "）");
		creatorNickName = getVideoMeetingBean().getCreateNickName();
		tvMeetingStarterName.setText(creatorNickName);
		tvTopic.setText(getVideoMeetingBean().getSubject());
		tvStartTime.setText(StringUtils.longToDateStr(getVideoMeetingBean().getPreStartAt()));
		tvEndTime.setText(StringUtils.longToDateStr(getVideoMeetingBean().getPreEndAt()));
		setInfoText(tvMettingNum, getVideoMeetingBean().accepted_num);
		setInfoText(tvMeetingGroup, getVideoMeetingBean().room_natural_name);
		remark = getVideoMeetingBean().getRemark();
		tvRemark.setText(remark);
		// The index is derived from the server value so the dialog preselects the current type,
		// while the label uses the bean's own description text.
		openTypeIndex = toUiOpenType(getVideoMeetingBean().openType);
		tvMeetingOpen.setText(getVideoMeetingBean().getOpenTypeDes());
		tvMeetingOpen.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, canUpdate ?
				getResources().getDrawable(R.drawable.right_arrow) : null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled editors change nothing and return before super is called. For RESULT_OK, each
		// request code copies its extras into the views only; the bean is not updated here.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case topicRequestCode:
				String topic = data.getStringExtra("topic");
				tvTopic.setText(topic);
				break;
			case timeRequestCode:
				String startTime = data.getStringExtra("startTime");
				String endTime = data.getStringExtra("endTime");
				tvStartTime.setText(startTime);
				tvEndTime.setText(endTime);
				break;
			case remarkRequestCode:
				remark = data.getStringExtra("remark");
				tvRemark.setText(remark);
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	@Keep
	public void registerManualCloseMeetingEvent(ManualCloseMeetingEvent event) {
		onManualCloseMeeting();
	}

	/**
	 * MAIN delivers at once when the event is posted from the main thread. A cancelled meeting
	 * gets status 4 and any other close gets 3. The title is rebuilt from the new state and the
	 * join area is hidden. compositeDisposable.clear disposes every subscription it holds and
	 * leaves the container usable.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Keep
	public void endMeetingMSG(MeetingCloseEvent event) {
		if (event.getCancel()) {
			getVideoMeetingBean().setStatus(4);
		} else {
			getVideoMeetingBean().setStatus(3);
		}
		tvTitle.setText(getString(R.string.videomeeting_detail) + "（" + mContext.getString(getVideoMeetingBean()
				.getStateStringRes()) + "）");
		rlTakeIn.setVisibility(View.GONE);
		compositeDisposable.clear();
	}

	// Maps the server's open type to the index shown in the dialog.
	private int toUiOpenType(int serverOpenType) {
		// Inverse of toServerOpenType: server type 1 gives index 0, type 2 gives 1, and 0 or any
		// unknown value gives 2.
		int openType;
		switch (serverOpenType) {
			case 1:
				openType = 0;
				break;
			case 2:
				openType = 1;
				break;
			default:
				openType = 2;
				break;
		}
		return openType;
	}

	/**
	 * Starts at 2, the index for server type 0, until initData reads the bean.
	 * previousOpenTypeIndex holds the value to restore after a failed update, and openTypeOptions
	 * is filled once in onCreate.
	 */
	int openTypeIndex = 2;
	private int previousOpenTypeIndex = 2;
	ArrayList<String> openTypeOptions = new ArrayList<>();

}
