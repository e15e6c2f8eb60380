/*
 * Edits an existing VncDesktop taken from the DESKTOP intent extra. It reuses the SSH add/edit
 * layout, hiding the user name row and the password marker and relabelling the password field.
 * save checks the name, the IP and a port from 1 to 65535, writes the values into the same object
 * and sends it through VncDesktopService.updateVncDesktop. On success it returns the desktop as
 * the result, shows a toast and finishes; errors go to handleBizError.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class EditVncDesktopActivity extends BaseNeedLoginBizActivity {
    public static final String DESKTOP = "desktop";

    TextView title;
    TextView nameInput;
    TextView ipInput;
    TextView portInput;
    LinearLayout userNameLayout;
    TextView passwordInput;
    TextView passwordTitle;
    TextView passwordStar;
    LinearLayout bgTab;
    private VncDesktopService service = VncDesktopService.getInstance();
    private VncDesktop desktop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_ssh_desktop);

        title = this.findViewById(R.id.title_txt);
        nameInput = this.findViewById(R.id.ssh_name);
        ipInput = this.findViewById(R.id.ssh_ip);
        portInput = this.findViewById(R.id.ssh_port);
        userNameLayout = this.findViewById(R.id.li_userName);
        passwordInput = this.findViewById(R.id.ssh_password);
        passwordTitle = this.findViewById(R.id.tv_pwdTitle);
        passwordStar = this.findViewById(R.id.desktop_password_star);
        bgTab = this.findViewById(R.id.ll_bg_tab);
        //修改
        desktop = (VncDesktop) getIntent().getSerializableExtra(DESKTOP);
        title.setText(getString(R.string.vnc_edit_title));
        nameInput.setText(desktop.getName());
        passwordTitle.setText(R.string.service_pwd_title_vnc);
        userNameLayout.setVisibility(View.GONE);
        passwordStar.setVisibility(View.GONE);

        ipInput.setText(desktop.getIp());
        // The port is always shown as a number, so a stored 0 appears as '0' and fails the range
        // check in save until it is changed.
        portInput.setText("" + desktop.getPort());
        passwordInput.setHint(R.string.desktop_hint_password_edit);
        // The stored password is prefilled. save writes the field back only when it is non-empty,
        // so clearing it keeps the old password.
        passwordInput.setText(desktop.getPassword());
        int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        bgTab.setBackgroundColor(color);

        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClick);
        // The finish action is made visible here and wired to save.
        findViewById(R.id.tv_toolbar_finish).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_toolbar_finish).setOnClickListener(this::onFinishClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFinishClick(View view) {
        save();
    }

    public void save() {
        String name = nameInput.getText().toString();
        if(TextUtils.isEmpty(name)){
            displayToast(R.string.vnc_name_hint);
            return;
        }
        String ip = ipInput.getText().toString();
        if(TextUtils.isEmpty(ip)){
            displayToast(R.string.ssh_ip_hint);
            return;
        }
        String port = portInput.getText().toString();
        if(TextUtils.isEmpty(port)){
            displayToast(R.string.ssh_port_hint);
            return;
        }
        // Rejects ports outside 1 to 65535: '0' and '65536' both fail the range check, and
        // non-numeric text such as '12a' fails in the catch.
        try {
            Integer portInt = Integer.parseInt(port);
            if(portInt <= 0 || portInt > 65535){
                displayToast(R.string.desktop_error_port);
                return;
            }
        } catch (NumberFormatException e) {
            displayToast(getString(R.string.desktop_error_port));
            return;
        }
        desktop.setName(name);
        desktop.setIp(ip);
        // This parse cannot throw, since the same text already parsed above.
        desktop.setPort(Integer.valueOf(port));
        String password = passwordInput.getText().toString();
        if(!TextUtils.isEmpty(password)) desktop.setPassword(password);
        service.updateVncDesktop(desktop,
                ()->{returnUpdatedDesktop();},
                (code, desc)->{handleUpdateError(code, desc);});
    }

    /**
     * The updated object goes back under the same DESKTOP key it arrived under.
     */
    private void returnUpdatedDesktop() {
        Intent intent = new Intent();
        intent.putExtra(DESKTOP, desktop);
        setResult(RESULT_OK, intent);
        displayToast(R.string.update_vnc_suc);
        finish();
    }

    private void handleUpdateError(int code, String desc) {
        handleBizError(code, desc);
    }
}
