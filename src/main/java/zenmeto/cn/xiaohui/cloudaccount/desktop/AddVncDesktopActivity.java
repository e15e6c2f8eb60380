/*
 * A form for adding a VNC desktop, built on the SSH add layout: the username row and the password
 * asterisk are hidden, and the name hint and password title are changed for VNC. save() requires a
 * name, an IP and a port from 0 to 65535, stopping with a toast at the first problem, while the
 * password is optional. The saving flag lets only one request be in flight at a time. On success
 * an analytics event is recorded, a toast is shown and the screen closes.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class AddVncDesktopActivity extends BaseTitleActivity {

    TextView nameView;
    TextView ipView;
    TextView portView;
    LinearLayout usernameLayout;
    TextView passwordView;
    TextView passwordStarView;
    TextView passwordTitleView;
    private VncDesktopService vncDesktopService = VncDesktopService.getInstance();
    /**
     * This flag is true from the moment a request is sent until onVncSaveFailed clears it. On
     * success it is never cleared because the activity finishes.
     */
    private boolean saving;

    private void onVncSaveSuccess() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopAddCloudAccountVNC");
        displayToast(getString(R.string.add_cloud_account_success, getString(R.string.tab_name_vnc_desktop)));
        finish();
    }

    /**
     * A zero code shows no error. Any other code goes to handleBizError.
     */
    private void onVncSaveFailed(int code, String message) {
        // The flag is cleared before the code is checked, so a zero-code failure still allows a
        // new save.
        saving = false;
        if (code != 0) {
            handleBizError(code, message);

        }
    }

    private void save() {
        VncDesktop vncDesktop = new VncDesktop();
        String name = nameView.getText().toString();
        if(TextUtils.isEmpty(name)){
            displayToast(getString(R.string.ssh_name) + getString(R.string.notnull));
            return;
        }else{
            vncDesktop.setName(name);
        }

        String ip = ipView.getText().toString();
        if(TextUtils.isEmpty(ip)){
            displayToast(getString(R.string.ssh_ip) + getString(R.string.notnull));
            return;
        }else{
            vncDesktop.setIp(ip);
        }

        String portStr = portView.getText().toString();
        int port;
        if(TextUtils.isEmpty(portStr)){
            displayToast(getString(R.string.ssh_port) + getString(R.string.notnull));
            return;
        }else{
            try{
                port = Integer.parseInt(portStr);
                if(port < 0 || port > 65535){
                    throw new NumberFormatException("illegal port");
                }
                vncDesktop.setPort(port);
            }catch (NumberFormatException e){
                displayToast(getString(R.string.ssh_port) + "必须是0~65535的正整数");
                return;
            }
        }
        String password = passwordView.getText().toString();
        // An empty password is not set at all, so the VncDesktop keeps whatever default it was
        // constructed with.
        if(!TextUtils.isEmpty(password)){
            vncDesktop.setPassword(password);
        }

        // The in-flight check comes after validation, so a repeated tap during a save still shows
        // validation toasts but sends no second request.
        if (saving) {
            return;
        }
        saving = true;
        vncDesktopService.addVncDesktop(vncDesktop, this::onVncSaveSuccess, this::onVncSaveFailed);
    }

    /**
     * The right title-bar action, labelled with the finish text in onCreate, triggers the save.
     */
    @Override
    protected void onRightAction() {
        save();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content is wrapped by initContentView, which takes the VNC title and the SSH form
        // layout.
        setContentView(initContentView(getString(R.string.vnc_add_label), R.layout.activity_add_ssh_desktop));
        nameView = findViewById(R.id.ssh_name);
        ipView = findViewById(R.id.ssh_ip);
        portView = findViewById(R.id.ssh_port);
        usernameLayout = findViewById(R.id.li_userName);
        passwordView = findViewById(R.id.ssh_password);
        passwordStarView = findViewById(R.id.desktop_password_star);
        passwordTitleView = findViewById(R.id.tv_pwdTitle);

        setRightTxt(getString(R.string.finish));
        usernameLayout.setVisibility(View.GONE);
        nameView.setHint(R.string.vnc_name_hint);
        passwordTitleView.setText(R.string.service_pwd_title_vnc);
        passwordStarView.setVisibility(View.GONE);
    }
}
