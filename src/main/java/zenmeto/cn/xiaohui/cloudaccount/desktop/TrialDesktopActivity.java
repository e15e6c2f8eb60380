/*
 * Shows one trial system desktop to the logged-in user and lets them claim it. onCreate asks
 * ExperienceDesktopService for desktops and fills three text views from the first one. The save
 * button reads the id back from its view and calls addSysDesktop. A successful claim marks the
 * user as having taken the trial and closes the screen; a business error or an empty result closes
 * it too.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;

public class TrialDesktopActivity extends BaseNeedLoginBizActivity {
	private ExperienceDesktopService experienceDesktopService;
	
	public TrialDesktopActivity() {
		super();
		experienceDesktopService = ExperienceDesktopService.getInstance();
	}
	
	private void onBackClicked(View v) {
		finish();
	}
	
	private void setupBackButton() {
		View backBtn = findViewById(R.id.toolbar_back);
		backBtn.setOnClickListener(v -> onBackClicked(v));
	}
	
	@TargetApi(Build.VERSION_CODES.N)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trial_desktop);
		setupBackButton();
		TextView desktopIdTv = (TextView) findViewById(R.id.desktop_id);
		TextView desktopNameTv = (TextView) findViewById(R.id.desktop_name);
		TextView desktopValidTimeTv = (TextView)findViewById(R.id.desktop_share_valid_time);
		final SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
		// The request is made with argument 1, and showDesktop uses only the first returned
		// desktop.
		experienceDesktopService.requireSysDesktops(1, infos -> showDesktop(desktopIdTv, desktopNameTv, desktopValidTimeTv, formater, infos), (code, msg) -> onBizError(code,msg));
		// The id shown in desktopIdTv is the value onSaveClicked later sends, so it is only
		// meaningful after showDesktop has filled it.
		findViewById(R.id.toolbar_save).setOnClickListener(v -> onSaveClicked(desktopIdTv, v));
	}
	/**
	 * handleBizError reports the code and message first, then the screen closes.
	 */
	private void onBizError(int code, String msg) {
		handleBizError(code, msg);
		finish();
	}
	
	private void showDesktop(TextView desktopIdTv, TextView desktopNameTv, TextView desktopValidTimeTv, final SimpleDateFormat formater, List<ExperienceDesktop> infos) {
		if(infos == null || infos.size() <= 0) {
			displayToast("get trial desktop error");
			finish();
		} else {
			ExperienceDesktop info = infos.get(0);
			desktopIdTv.setText(String.valueOf(info.getId()));
			desktopNameTv.setText(info.getName());
			// validUntil is passed to Date as milliseconds since the epoch and shown as yyyy-MM-dd
			// HH:mm:ss.
			desktopValidTimeTv.setText(formater.format(new Date(info.getValidUntil())));
		}
	}
	
	private void onSaveClicked(TextView desktopIdTv, View v) {
		// showDesktop set this text with String.valueOf, so the id is read back in that decimal
		// form.
		String desktopId = (String) desktopIdTv.getText();
		experienceDesktopService.addSysDesktop(desktopId, () -> onTrialSuccess(), (code, msg) -> onBizError(code, msg));
	}
	
	private void onTrialSuccess() {
		UserService.getInstance().setUserTakenTialDesktop();
		displayToast(R.string.desktop_share_get_successful);
		finish();
	}
}
