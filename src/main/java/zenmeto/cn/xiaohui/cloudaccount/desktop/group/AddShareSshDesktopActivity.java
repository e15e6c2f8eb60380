/*
 * Shows a desktop shared through a token and lets the user add it to their account. The flow
 * matches the shared-group screen: the intent origin is checked, the token is read from the "k"
 * extra, and the name, sharer, expiry and remark are displayed. The activity is itself the click
 * listener for both toolbar buttons and tells them apart by view id.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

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
import zenmeto.cn.xiaohui.cloudaccount.desktop.SshDesktopService;

public class AddShareSshDesktopActivity extends AbstractAddShareCloudAccountActivity  implements View.OnClickListener  {

    private String shareToken;
    private String shareExtra;
    TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_desktop);
        titleText =  findViewById(R.id.title_txt);
        // Listeners are attached before the origin check, but a rejected intent calls finish and
        // returns immediately afterward.
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.toolbar_save).setOnClickListener(this);

        Intent intent = getIntent();
        if (!isCurrentServerIntent(intent)) {
            displayToast(R.string.scan_cannot_share_outer_ssh_desktop);
            finish();
            return;
        }
        // Stored before loading, so the fetch and the later add request use the same token.
        shareToken = intent.getStringExtra("k");
        shareExtra = intent.getStringExtra("T");
        loadShareDesktop();
    }


    private void addShareSshDesktop() {
        SshDesktopService.getInstance().addShareDesktop(shareToken,this::onAddShareSuccess, this::onAddShareError);
    }

    private void onAddShareSuccess() {
        ToastUtils.showShort(R.string.scan_share_ssh_desktop_success);
        finish();
    }

    private void onAddShareError(int code, String msg) {
        // A fixed failure text replaces the server message; the code is still passed to
        // handleBizError.
        handleBizError(code, getString(R.string.scan_share_ssh_desktop_fail));
    }


    private void showShareDesktop(SshDesktop sshDesktop) {
        ((TextView) findViewById(R.id.share_desktop_name)).setText(sshDesktop.getName());
        ((TextView) findViewById(R.id.share_desktop_source)).setText(sshDesktop.getFromNickName());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Long validUnitl = sshDesktop.getValidUntil();
        // A value of 0 leaves the time field at its layout default. Any other value is formatted
        // as epoch milliseconds to the minute.
        if (validUnitl != 0) {
            ((TextView) findViewById(R.id.share_desktop_time)).setText(sdf.format(new Date(validUnitl)));
        }

        ((TextView) findViewById(R.id.share_desktop_remark)).setText(sshDesktop.getRemark());
    }

    private void loadShareDesktop() {
        titleText.setText(R.string.scan_share_ssh_desktop);
        SshDesktopService.getInstance().getShareDesktop(shareToken, this::showShareDesktop, this::handleBizError);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids other than these two are ignored.
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_save:
                addShareSshDesktop();
                break;
        }
    }
}
