/*
 * Screen that adds a desktop decoded from an encrypted string passed in the intent's "data" extra.
 * Two independent requests start in onCreate: one counts the user's desktops, the other decodes
 * the desktop and fills the read-only fields. The count result decides, by user grade, whether the
 * save button gets a listener or the screen closes over quota. Saving sends the decoded desktop to
 * DesktopService and closes the screen on success.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserGrade;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.wxapi.BuyVIPActivity;

public class AddEncryptDesktopActivity extends BaseNeedLoginBizActivity  implements View.OnClickListener {

    /**
     * Null until the decode request answers; saveDesktop ignores taps until then.
     */
    private Desktop desktop;

    private DesktopService desktopService = DesktopService.getInstance();

    private UserService userService = UserService.getInstance();

    private void saveDesktop() {
        if (desktop == null) {
            return;
        }
        desktopService.save(desktop, this::onSaveSuccess, this::handleBizError);
    }

    private void countMyDesktops() {
        desktopService.countMyDesktop(this::onDesktopCountLoaded, this::handleBizError);
    }

    private void onSaveSuccess() {
        ToastUtils.showLong(R.string.desktop_share_add_success);
        finish();
    }

    /**
     * Quota by grade: VIP is capped at 100 desktops and NORMAL at 5. Reaching the cap removes the
     * save listener, shows a toast and closes the screen, and NORMAL users are also sent to the
     * VIP purchase screen. For example, a NORMAL user with 5 desktops cannot save, but one with 4
     * can. Any other grade never gets a save listener.
     */
    private void onDesktopCountLoaded(int desktopCount) {
        UserGrade userGrade = userService.getCurrentUser().getUserGrade();
        View saveBtn = findViewById(R.id.toolbar_save);
        switch (userGrade) {
            case VIP:
                if (desktopCount >= 100) {
                    saveBtn.setOnClickListener(null);
                    displayToast(R.string.desktop_out_of_quota);
                    finish();
                } else {
                    saveBtn.setOnClickListener(this);
                }
                break;
            case NORMAL:
                if (desktopCount >= 5) {
                    saveBtn.setOnClickListener(null);
                    openBuyVip();
                    displayToast(R.string.desktop_out_of_quota);
                    finish();
                } else {
                    saveBtn.setOnClickListener(this);
                }
                break;
            default:
                break;
        }
    }

    private void fillDesktopFields(TextView nameTextView, TextView titleTxt, TextView serverTextView,
                                   TextView domainServer,TextView usernameTextView, TextView passwordTextView,
                                   TextView porterTextView, Desktop desktop) {
        // An answer that could not be read gives no desktop: nothing can be saved.
        if (desktop == null) {
            displayToast(R.string.sys_error_network);
            finish();
            return;
        }
        this.desktop = desktop;
        nameTextView.setText(desktop.getName());
        // Type 2 desktops swap in a different title; other types keep the layout's title.
        if(desktop.getType() == 2) {
            titleTxt.setText(R.string.addp2pdesk_title);
        }
        serverTextView.setText(desktop.getIp());
        domainServer.setText(desktop.getDomain());
        usernameTextView.setText(desktop.getUserName());
        passwordTextView.setText(desktop.getPassword());
        // A port of 0 is shown as an empty field rather than "0".
        porterTextView.setText(desktop.getPort() == 0 ? "" : String.valueOf(desktop.getPort()));
    }

    private void openBuyVip() {
        Intent intent = new Intent(this, BuyVIPActivity.class);
        startActivity(intent);
    }

    /**
     * The save button only reaches this handler once onDesktopCountLoaded attaches the listener;
     * the back button is attached in onCreate.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            this.finish();
        } else if (id == R.id.toolbar_save) {
            this.saveDesktop();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_encrypt_desktop);
        // The count and the decode requests are independent. The save listener depends only on the
        // count result; saveDesktop ignores a tap until the decoded desktop has arrived.
        countMyDesktops();
        String encryptData = getIntent().getStringExtra("data");

        TextView nameTextView = (TextView) this.findViewById(R.id.encrypt_desktop_name);
        TextView serverTextView = (TextView) this.findViewById(R.id.encrypt_desktop_server);
        TextView domainServer = (TextView) this.findViewById(R.id.encrypt_desktop_domain);
        TextView usernameTextView = (TextView) this.findViewById(R.id.encrypt_desktop_username);
        TextView passwordTextView = (TextView) this.findViewById(R.id.encrypt_desktop_password);
        TextView porterTextView = (TextView) this.findViewById(R.id.encrypt_desktop_porter);
        LinearLayout liPoint = (LinearLayout) findViewById(R.id.li_point);
        LinearLayout liAdd = (LinearLayout) findViewById(R.id.li_add);
        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        findViewById(R.id.toolbar_back).setOnClickListener(this);

        // The views are captured in the lambda so the fields can be filled whenever the
        // asynchronous decode answers.
        desktopService.getEncryptDesktop(encryptData, desktop -> this.fillDesktopFields(nameTextView,titleTxt, serverTextView, domainServer, usernameTextView, passwordTextView, porterTextView, desktop), this::handleBizError);
    }
}
