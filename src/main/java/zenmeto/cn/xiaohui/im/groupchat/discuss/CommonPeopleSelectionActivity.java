/*
 * Shows a picker of chat-room members and returns the chosen ones to the caller. goActivity packs
 * the members, the preselected IM names, a title and an allow-empty flag into the launch Intent.
 * onCreate builds the views, then turns each member into a GroupMemberCell and hands the list to
 * CommonPeopleSelectionAdapter. Each change in selection updates the title count and the header
 * all-select box, and tapping the header toggles every row. Done returns the adapter's checked
 * cells with RESULT_OK for request code REQUEST_OF_COMMON_PEOPLE_SELECTION.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.model.GroupMemberCell;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.LoadingDialog;

public class CommonPeopleSelectionActivity extends BaseNeedLoginBizActivity implements Checkable {
	private static final String TAG = CommonPeopleSelectionActivity.class.getSimpleName();

	/**
	 * 讨论组成员实体类
	 */
	public static final String KEY_OF_MEMBERS = "KEY_OF_MEMBERS";

	/**
	 * 本类跳转-传回给讨论组推选过的成员数据
	 */
	public static final String KEY_OF_MEMBERS_RESULT = "KEY_OF_MEMBERS_RESULT";

	/**
	 * 讨论组之前已经选择过的成员名字列表
	 */
	public static final String KEY_OF_CHECKED_MEMBER_IDS = "KEY_OF_CHECKED_MEMBER_IDS";

	/**
	 * 标题
	 */
	public static final String KEY_OF_TITLE = "KEY_OF_TITLE";

	/**
	 * 是否允许选择空集
	 */
	public static final String KEY_OF_ALLOW_SELECT_BLANK = "KEY_OF_ALLOW_SELECT_BLANK";

	/**
	 * 跳转：推选成员列表
	 */
	public static final int REQUEST_OF_COMMON_PEOPLE_SELECTION = 991;

	TextView subActionText;
	TextView allSelectText;
	TextView titleText;
	RecyclerView selectedListView;
	ConstraintLayout allSelectLayout;
	CheckBox allSelectCheckBox;
	/**
	 * Cells built from the launch extras; the adapter receives this same list, so its size is the
	 * total used to decide whether everything is selected.
	 */
	private List<GroupMemberCell> memberCells = new ArrayList<>();
	private boolean checked = false;
	private LoadingDialog loadingDialog;
	private CommonPeopleSelectionAdapter adapter;

	/**
	 * 跳转：选择组成员
	 */
	public static void goActivity(Activity activity, List<ChatRoom.MembersBean> memberCells,
								  List<String> checkedMemberIds, String title, boolean isAllowBlank) {
		// The casts require the passed lists to implement Serializable, as ArrayList does.
		Intent launchIntent = new Intent(activity, CommonPeopleSelectionActivity.class);
		launchIntent.putExtra(CommonPeopleSelectionActivity.KEY_OF_MEMBERS, (Serializable) memberCells);
		launchIntent.putExtra(CommonPeopleSelectionActivity.KEY_OF_CHECKED_MEMBER_IDS, (Serializable) checkedMemberIds);
		launchIntent.putExtra(CommonPeopleSelectionActivity.KEY_OF_ALLOW_SELECT_BLANK, isAllowBlank);
		launchIntent.putExtra(CommonPeopleSelectionActivity.KEY_OF_TITLE, title);
		activity.startActivityForResult(launchIntent, REQUEST_OF_COMMON_PEOPLE_SELECTION);
	}

	private void initData() {
		List<ChatRoom.MembersBean> memberCells = (List<ChatRoom.MembersBean>) getIntent().getSerializableExtra(KEY_OF_MEMBERS);
		List<String> checkedMemberIds = (List<String>) getIntent().getSerializableExtra(KEY_OF_CHECKED_MEMBER_IDS);
		String title = getIntent().getStringExtra(KEY_OF_TITLE);
		// With no members extra the adapter stays null, so taps on submit and all-select do
		// nothing.
		if (memberCells == null) {
			return;
		}
		for (int i = 0; i < memberCells.size(); i++) {
			ChatRoom.MembersBean m = memberCells.get(i);
			GroupMemberCell cell = new GroupMemberCell();
			cell.setNickName(m.getTrueName());
			cell.setAvater(m.getAvatar());
			cell.setImName(m.getIm_user_name());
			this.memberCells.add(cell);
		}
		// Cells whose IM name appears in checkedMemberIds start checked; that extra must be
		// present, because the adapter calls contains on it.
		adapter = new CommonPeopleSelectionAdapter(this.memberCells, checkedMemberIds);
		selectedListView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(this);
		updateTitle(title, adapter.getCheckItemList().size());
		// Set after the first title update, so each later change rewrites the count and resyncs
		// the header box.
		adapter.setCalculateTotalListener(total -> onTotalChanged(title, total));
		// If every member was preselected, e.g. 3 of 3, both flags start true; with no members 0
		// equals 0, so the box also starts checked. Since the listener is already set,
		// adapter.setChecked reports the count back to onTotalChanged.
		if (adapter.getCheckItemList().size() == this.memberCells.size()) {
			setChecked(true);
			adapter.setChecked(true);
		}
	}

	private void initView() {
		subActionText = findViewById(R.id.tvSubAction);
		allSelectLayout = findViewById(R.id.clAllSelected);
		allSelectCheckBox = findViewById(R.id.cbAllSelected);
		allSelectText = findViewById(R.id.tvAllSelected);
		selectedListView = findViewById(R.id.rv_selectedlist);
		titleText = findViewById(R.id.tvTitle);
		findViewById(R.id.llBack).setOnClickListener(this::onClicks);
		subActionText.setOnClickListener(this::onClicks);
		allSelectLayout.setOnClickListener(this::onClicks);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		selectedListView.setLayoutManager(layoutManager);
		DividerItemDecoration decoration = new DividerItemDecoration(this, layoutManager.getOrientation());
		selectedListView.addItemDecoration(decoration);
		// Replaces the default divider only when the drawable resolves.
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.message_list_divider);
		if (drawable != null)
			decoration.setDrawable(drawable);
	}

	private void initListener() {

	}

	private void submitSelection() {
		if (adapter == null) {
			return;
		}
		List<GroupMemberCell> checkItemList = adapter.getCheckItemList();
		//判断是否允许空集
		if (!getIntent().getBooleanExtra(KEY_OF_ALLOW_SELECT_BLANK, false)) {
			if (checkItemList == null || checkItemList.size() == 0) {
				displayToast("请选择权限成员");
				return;
			}
		}
		Intent data = new Intent();
		// The result is the adapter's live checked list.
		data.putExtra(CommonPeopleSelectionActivity.KEY_OF_MEMBERS_RESULT, (Serializable) checkItemList);
		setResult(RESULT_OK, data);
		finish();
	}

	private void onTotalChanged(String title, int total) {
		updateTitle(title, total);
		// Only this activity's flag and the header box change here; the adapter's own flag changes
		// only through toggle or initData.
		if (adapter.getCheckItemList().size() == memberCells.size()) {
			setChecked(true);
		} else {
			setChecked(false);
		}
	}

	private void updateTitle(String title, int selectCount) {
		// E.g. title "Members" with 2 gives "Members(2)"; a null title prints as "null(2)".
		String titleStr = String.format("%s(%s)", title, selectCount);
		titleText.setText(titleStr);
		subActionText.setText("完成");
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@SuppressLint("NonConstantResourceId")
	public void onClicks(View v) {
		switch (v.getId()) {
			case R.id.tvSubAction:
				// Submit is ignored while the loading dialog is showing.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					return;
				} else {
					submitSelection();
				}
				break;
			case R.id.llBack:
				finish();
				break;
			case R.id.clAllSelected:
				toggle();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_people_selection);
		// initView must run before initData, which uses selectedListView and titleText.
		initView();
		initListener();
		initData();
		subActionText.setVisibility(View.VISIBLE);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		allSelectCheckBox.setChecked(checked);
	}

	@Override
	public void toggle() {
		if (adapter == null) {
			return;
		}
		// Flips the header first, then the adapter, which selects or clears every row and reports
		// the count through onTotalChanged.
		setChecked(!checked);
		adapter.toggle();
	}
}
