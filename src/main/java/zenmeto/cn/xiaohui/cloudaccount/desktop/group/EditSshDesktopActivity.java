/*
 * Form screen for editing one existing SSH desktop, which arrives as a serialized extra under
 * DESKTOP. onCreate fills the inputs from it, save validates them and writes the values back into
 * the same object, and SshDesktopService.update sends it. On success the edited object goes back
 * to the caller as the result; on error the finish button is re-enabled for another try.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SshDesktopService;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class EditSshDesktopActivity extends BaseNeedLoginBizActivity {
    /**
     * The same key carries the desktop in the starting intent and back in the result intent.
     */
    public static final String DESKTOP="desktop";
    TextView titleText;
    TextView nameInput;
    TextView ipInput;
    TextView portInput;
    TextView usernameInput;
    TextView passwordInput;
    TextView finishButton;
    LinearLayout tabBackground;

    private SshDesktop sshDesktop;

    private SshDesktopService sshDesktopService;

    public EditSshDesktopActivity() {
        // The service is obtained in the constructor, so it is ready before onCreate runs.
        sshDesktopService=SshDesktopService.getInstance();
    }

    private void finishWithResult(){
        Intent intent=new Intent();
        // The result carries the edited sshDesktop, which already holds the values written in
        // save.
        intent.putExtra(DESKTOP,sshDesktop);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void onSaveError(int errorCode,String errorMsg){
        handleBizError(errorCode,errorMsg);
        // save disables the button before calling update; this re-enables it so the user can
        // retry.
        finishButton.setClickable(true);

    }

    /**
     * Shared by the back arrow and the finish button, which are wired to it in onCreate.
     */
    void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.tv_toolbar_finish:
                save();
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_ssh_desktop);
        titleText=findViewById(R.id.title_txt);
        nameInput=findViewById(R.id.ssh_name);
        ipInput=findViewById(R.id.ssh_ip);
        portInput=findViewById(R.id.ssh_port);
        usernameInput=findViewById(R.id.ssh_username);
        passwordInput=findViewById(R.id.ssh_password);
        finishButton=findViewById(R.id.tv_toolbar_finish);
        tabBackground=findViewById(R.id.ll_bg_tab);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);
        finishButton.setOnClickListener(this::onClick);

        // The extra is required: every field below is read from it directly.
        sshDesktop= (SshDesktop) getIntent().getSerializableExtra(DESKTOP);
        titleText.setText(getString(R.string.ssh_edit_title));
        nameInput.setText(sshDesktop.getName());
        ipInput.setText(sshDesktop.getIp());
        // The numeric port is turned into text for the input.
        portInput.setText(sshDesktop.getPort()+"");
        usernameInput.setText(sshDesktop.getUsername());
        // The stored password is prefilled; the hint explains the field when it is empty.
        passwordInput.setHint(R.string.desktop_hint_password_edit);
        passwordInput.setText(sshDesktop.getPassword());
        // The title bar takes its colour from the current skin.
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        tabBackground.setBackgroundColor(titleBarColor);
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setText(getString(R.string.finish));
    }


    /**
     * Checks name, ip, port and username in that order; the first failing field shows a toast and
     * stops the save.
     */
    public void save(){
        String name=nameInput.getText().toString();
        if(TextUtils.isEmpty(name)){
            displayToast(R.string.ssh_name_hint);
            return ;
        }
        String ip=ipInput.getText().toString();
        if(TextUtils.isEmpty(ip)){
            displayToast(R.string.ssh_ip_hint);
            return ;
        }
        String port=portInput.getText().toString();
        if(TextUtils.isEmpty(port)){
            displayToast(R.string.ssh_port_hint);
            return ;
        }
        // The port must parse as an integer from 1 to 65535: "22" passes, "0" or "70000" fail the
        // range, "abc" fails the parse.
        try{
            Integer val=Integer.parseInt(port);
            if(val<=0 || val>65535){
                displayToast(R.string.desktop_error_port);
                return ;
            }
        }catch (NumberFormatException ex){
            displayToast(getString(R.string.desktop_error_port));
            return ;
        }

        String username=usernameInput.getText().toString();
        if(TextUtils.isEmpty(username)){
            displayToast(R.string.ssh_username_hint);
            return ;
        }

        // The object is changed only after every check has passed.
        sshDesktop.setName(name);
        sshDesktop.setIp(ip);
        sshDesktop.setPort(Integer.valueOf(port));
        sshDesktop.setUsername(username);
        String password=passwordInput.getText().toString();
        // An empty password field keeps the stored password instead of clearing it.
        if(!TextUtils.isEmpty(password)){
            sshDesktop.setPassword(password);
        }
        // Blocks a second submit until update answers: success finishes the screen, an error
        // re-enables the button.
        finishButton.setClickable(false);
        sshDesktopService.update(sshDesktop,this::finishWithResult,this::onSaveError);
    }
}
