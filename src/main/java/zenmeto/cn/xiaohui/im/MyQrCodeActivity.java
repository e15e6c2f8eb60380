/*
 * Shows the signed-in user's QR code with their avatar. onCreate only inflates the layout and
 * wires the back button. Each window focus change puts up the loading image and asks
 * SystemTimeService for the time. The success callback moves to the UI thread, builds and draws
 * the code, then loads the avatar; a failure goes to handleBizError.
 */
package zenmeto.cn.xiaohui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.QRCode;
import zenmeto.cn.xiaohui.utils.SystemTimeService;

public class MyQrCodeActivity extends BaseNeedLoginBizActivity {

	private UserService userService = UserService.getInstance();
	private SystemTimeService systemTimeService = SystemTimeService.getInstance();
	ImageView userAvatarView;

	/**
	 * Uses the server time when it is available, otherwise the device clock, plus the current
	 * user's getXiaohuiHao value. A server time of 12345 gives "t=12345". A time that arrives
	 * after the screen is destroyed is dropped.
	 */
	private void generateQrCode(Long serverTime) {
		if (isDestroyed()) {
			return;
		}
		long current = System.currentTimeMillis();
		String url = "https://qrcode.example/s?T=9&t=" + (serverTime != null ? String.valueOf(serverTime) : String.valueOf(current)) +
				"&n=" + userService.getCurrentUser().getXiaohuiHao();
		displayQrCode(url);
	}

	/**
	 * Posts generation to the UI thread, where the view updates must happen, whatever thread the
	 * time callback arrives on.
	 */
	private void runQrCodeOnUiThread(Long serverTimeL) {
		HandlerThreadUtils.runOnUIThread(()-> generateQrCode(serverTimeL));
	}

	private void loadTimeThenShowQrCode() {
		ImageView qrCodeImage = findViewById(R.id.my_qr_code);
		// The loading image stays until a time arrives and the code replaces it.
		qrCodeImage.setImageResource(R.drawable.qrcode_loading);
		systemTimeService.loadAppccTime(this::runQrCodeOnUiThread,this::handleBizError);
	}

	private void setupBackButton() {
		View backIv = findViewById(R.id.toolbar_back);
		backIv.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void noDoubleClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Called only after the code is drawn, so the avatar appears together with it; the default
	 * avatar covers both loading and load failure.
	 */
	private void loadUserAvatar() {
		userAvatarView.setVisibility(View.VISIBLE);
		String avatarURL = userService.getCurrentUser().getAvatarURL();
		GlideApp.with(MyQrCodeActivity.this)
				.load(avatarURL)
				.circleCrop()
				.placeholder(R.drawable.default_avatar)
				.error(R.drawable.default_avatar)
				.into(userAvatarView);
	}

	private void displayQrCode(String qrCodeContent) {
		ImageView qrCodeImage = findViewById(R.id.my_qr_code);
		QRCode.show(qrCodeContent, qrCodeImage);
		loadUserAvatar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qr_code);
		userAvatarView = findViewById(R.id.user_avatar);
		setupBackButton();
		super.onAttachedToWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		loadTimeThenShowQrCode();
	}
}
