/*
 * Shows a shared VNC desktop taken from the launching intent and lets the user add it to their
 * account. onCreate first checks isCurrentServerIntent and stops early if it fails. Otherwise it
 * reads the target id from extra "k" and loads the desktop details into the shared share-desktop
 * layout. The save toolbar item then sends the same targetId to VncDesktopService.addShareDesktop,
 * which closes the screen on success.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractAddShareCloudAccountActivity;
import zenmeto.cn.xiaohui.user.UserService;

public class AddShareVncDesktopActivity extends AbstractAddShareCloudAccountActivity implements View.OnClickListener {
    private UserService userService = UserService.getInstance();
    private String targetId;
    private String sourceType;

    TextView titleText;
    /**
     * Both toolbar items register this activity as their listener, so each click lands here and is
     * routed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_save:
                addShareVncDesktop();
                break;

        }
    }

    private void addShareVncDesktop() {
        VncDesktopService.getInstance().addShareDesktop(targetId, this::onAddVncSuccess, this::onAddVncFailed);
    }

    /**
     * A fixed local failure string replaces the server message, and the code is kept for
     * handleBizError.
     */
    private void onAddVncFailed(int code, String msg) {
        handleBizError(code, getString(R.string.scan_share_vnc_desktop_fail));
    }


    private void onAddVncSuccess(){
        ToastUtils.showShort(R.string.scan_share_vnc_desktop_success);
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_desktop);
        titleText = findViewById(R.id.title_txt);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.toolbar_save).setOnClickListener(this);
        Intent intent = getIntent();
        // The check runs before the extras are read. If it fails, the early return means targetId
        // stays null and nothing is loaded.
        boolean currentServerIntent = isCurrentServerIntent(intent);
        if (!currentServerIntent) {
            displayToast(R.string.scan_cannot_share_outer_ssh_desktop);
            finish();
            return;
        }
        targetId = intent.getStringExtra("k");
        sourceType = intent.getStringExtra("T");
        loadVncDesktopInfo();
    }

    /**
     * This method sets the title before the request starts, so the title is visible while the data
     * is loading.
     */
    private void loadVncDesktopInfo() {
        titleText.setText(R.string.scan_share_vnc_desktop);
        VncDesktopService.getInstance().getShareDesktop(targetId, this::showVncDesktop, this::handleBizError);
    }

    private void showVncDesktop(VncDesktop vncDesktop) {

        ((TextView) findViewById(R.id.share_desktop_name)).setText(vncDesktop.getName());

        ((TextView) findViewById(R.id.share_desktop_source)).setText(vncDesktop.getFromNickName());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Long ldate = vncDesktop.getValidUntil();
        // A zero validUntil leaves the time view untouched. Any other value is formatted as epoch
        // milliseconds in the device's time zone.
        if (ldate != 0) {
            ((TextView) findViewById(R.id.share_desktop_time)).setText(format.format(new Date(ldate)));
        }
        ((TextView) findViewById(R.id.share_desktop_remark)).setText(vncDesktop.getRemark());
    }
}
