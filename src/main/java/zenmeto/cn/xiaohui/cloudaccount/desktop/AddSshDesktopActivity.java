/*
 * A form that collects a name, IP, port, username and password for an SSH desktop and saves them
 * through SshDesktopService. save() copies each field into a new SshDesktop in a fixed order and
 * stops at the first empty field or at an invalid port. It then disables the finish button and
 * sends the request. The callbacks either record an analytics event, toast success and close, or
 * restore the button and report the error.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class AddSshDesktopActivity extends BaseNeedLoginBizActivity {

    TextView nameView;
    TextView ipView;
    TextView portView;
    TextView usernameView;
    TextView passwordView;
    View finishButton;
    TextView titleView;
    LinearLayout backgroundLayout;
    private SshDesktopService sshDesktopService = SshDesktopService.getInstance();

    private void onSaveSuccess() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopAddCloudAccountSSH");
        displayToast(getString(R.string.add_cloud_account_success, getString(R.string.tab_name_ssh_desktop)));
        finish();
    }

    /**
     * A zero code does nothing here, so the finish button stays unclickable after that failure.
     */
    private void onSaveFailed(int code, String message) {
        if(code != 0){
            finishButton.setClickable(true);
            handleBizError(code, message);
        }
    }

    private void save() {
        SshDesktop sshDesktop = new SshDesktop();
        // This value stays null while every field so far is filled. The first empty field sets it,
        // and each later check is skipped because it is guarded by the null test. For example, if
        // the IP field is empty, the error becomes ssh_ip and the username and password are never
        // read.
        Integer errorStringId = null;
        String value = nameView.getText().toString();
        if(TextUtils.isEmpty(value)){
            errorStringId = R.string.ssh_name;
        }else{
            sshDesktop.setName(value);
        }
        if(errorStringId == null){
            value = ipView.getText().toString();
            if(TextUtils.isEmpty(value)){
                errorStringId = R.string.ssh_ip;
            }else{
                sshDesktop.setIp(value);
            }
        }
        if(errorStringId == null){
            value = portView.getText().toString();
            if(TextUtils.isEmpty(value)){
                errorStringId = R.string.ssh_port;
            }else{
                try{
                    // A value such as "70000" parses but is out of range, so it is thrown into the
                    // same catch as text like "abc". In both cases the method shows its own port
                    // message and returns at once, without using errorStringId.
                    int port = Integer.parseInt(value);
                    if(port < 0 || port > 65535){
                        throw new NumberFormatException("illegal port");
                    }
                    sshDesktop.setPort(port);
                }catch (NumberFormatException e){
                    displayToast(getString(R.string.ssh_port) + "必须是0~65535的正整数");
                    return;
                }
            }
        }
        if(errorStringId == null){
            value = usernameView.getText().toString();
            if(TextUtils.isEmpty(value)){
                errorStringId = R.string.ssh_username;
            }else{
                sshDesktop.setUsername(value);
            }
        }
        if(errorStringId == null){
            value = passwordView.getText().toString();
            if(TextUtils.isEmpty(value)){
                errorStringId = R.string.ssh_password;
            }else{
                sshDesktop.setPassword(value);
            }
        }
        if(errorStringId != null){
            // The field's label string is joined with a fixed not-empty suffix.
            displayToast(getString(errorStringId) + "不能为空");
            return;
        }

        // The button is made unclickable before the request goes out, so a second tap cannot send
        // a duplicate save; onSaveFailed turns it back on.
        finishButton.setClickable(false);
        sshDesktopService.save(sshDesktop, this::onSaveSuccess, this::onSaveFailed);
    }

    void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_finish:
                save();
                break;
            case R.id.toolbar_back:
                finish();
                break;
            default:
                // Only the back and finish views register this handler, so any other id means the
                // handler was attached to another view.
                throw new RuntimeException("unknown button");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_ssh_desktop);
        nameView = findViewById(R.id.ssh_name);
        ipView = findViewById(R.id.ssh_ip);
        portView = findViewById(R.id.ssh_port);
        usernameView = findViewById(R.id.ssh_username);
        passwordView = findViewById(R.id.ssh_password);
        finishButton = findViewById(R.id.tv_toolbar_finish);
        titleView = findViewById(R.id.title_txt);
        backgroundLayout = findViewById(R.id.ll_bg_tab);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onToolbarClick);
        findViewById(R.id.tv_toolbar_finish).setOnClickListener(this::onToolbarClick);
        finishButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.ssh_add_label);

        // The title-bar background colour comes from the current skin entity rather than from the
        // layout.
        int colorInt = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        backgroundLayout.setBackgroundColor(colorInt);
    }
}
