/*
 * Shows the current user's stored face-recognition record (ID, nickname, avatar, record number and
 * creation time) and lets the user delete it from the face server. The delete button appears only
 * when the launching intent sets WHETHER_ALLOW_RELEASE_FACE_RECOGNITION to true. A successful
 * delete refreshes the user's face state, returns RESULT_OK and finishes, while a failure only
 * shows a toast.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FaceServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class DesktopFaceScanDetailActivity extends BaseNeedLoginBizActivity {

	private String TAG = DesktopFaceScanDetailActivity.class.getName();
	private User currentUser;

	Button deleteButton;
	TextView checkNumText;
	TextView xiaohuiIdText;
	TextView nicknameText;
	TextView checkTimeText;
	ImageView avatarImage;


	public static final String WHETHER_ALLOW_RELEASE_FACE_RECOGNITION = "whether_allow_release_face_recognition";
	/**
	 * Delete recognized face
	 */
	private void deleteFace() {
		// Identifies the record by IM name and current chat server id; the reply goes to
		// onDeleteSuccess or onDeleteFailure.
		FaceServerRequest.build()
				.url("/xiaohui/user/delete")
				.param("imName", currentUser.getImUser())
				.param("chatserverId", ChatServerService.getInstance().getCurrentChatServerId())
				.success(this::onDeleteSuccess)
				.fail(this::onDeleteFailure)
				.post();
	}

	private void onDeleteSuccess(JsonRestResponse response) {
		// update the user's face recognition state
        UserApiService.getInstance().updateHasFaceRecognized();
		// RESULT_OK tells the caller the record is gone; the toast after finish fills the format
		// string with the word for success.
		setResult(Activity.RESULT_OK);
		finish();
		displayToast(getString(R.string.face_scan_check_delete, "成功"));
	}

	private void onDeleteFailure(JsonRestResponse response) {
	    // On failure the page stays open with the record still shown.
	    displayToast(getString(R.string.face_scan_check_delete, "失败"));
	}

	/**
	 * Handles clicks on the toolbar back button and the delete button.
	 */
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbar_back:
				finish();
				break;
			case R.id.face_scan_delete: // delete recognized face
				deleteFace();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_scan_detail);
		deleteButton = (Button) findViewById(R.id.face_scan_delete);
		checkNumText = (TextView) findViewById(R.id.check_num);
		xiaohuiIdText = (TextView) findViewById(R.id.xiaohui_id);
		nicknameText = (TextView) findViewById(R.id.nickname);
		checkTimeText =  findViewById(R.id.check_time);
		avatarImage = findViewById(R.id.avatar);
		findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);
		deleteButton.setOnClickListener(this::onClick);
		// The user is read once here, so the shown values are not refreshed while the page is
		// open.
		currentUser = UserService.getInstance().getCurrentUser();
		xiaohuiIdText.setText(currentUser.getXiaohuiHao());
		nicknameText.setText(currentUser.getTrueName());
		Glide.with(this).load(currentUser.getAvatarURL()).into(avatarImage);
		checkNumText.setText(currentUser.getFaceIdentification());
		// Date(long) takes getFaceCreateTime as epoch milliseconds, and the pattern formats it in
		// the device's default time zone.
		checkTimeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentUser.getFaceCreateTime())));
		// When the extra is absent the button is hidden.
		deleteButton.setVisibility(getIntent().getBooleanExtra(WHETHER_ALLOW_RELEASE_FACE_RECOGNITION,false)?View.VISIBLE:View.GONE);
	}
}
