/*
 * Form screen for adding a desktop by hand with name, server, port, username, password and an
 * optional domain. A single text watcher keeps the save button enabled only while the five
 * required fields are non-empty. Save checks the fields again, showing a specific message for each
 * problem, then passes a new Desktop to DesktopService asynchronously. The domain row stays hidden
 * until the user confirms a tip dialog, and hiding it again clears its text.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageTextToast;
import com.google.android.material.textfield.TextInputEditText;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.widget.ConfirmAndRejectDialog;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;

public class AddDesktopActivity extends BaseNeedLoginBizActivity {

    private TextView titleText;
    private Button saveButton;
    private DesktopService desktopService = DesktopService.getInstance();
    LinearLayout domainLayout;
    TextView addDomainText;
    TextInputEditText domainInput;
    View domainLine;
    private ConfirmAndRejectDialog domainTipsDialog;

    /**
     * One watcher is shared by the five required inputs, so editing any of them re-checks all five
     * through isInputValid.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            saveButton.setEnabled(isInputValid());
        }
    };

    /**
     * The domain input is not watched because it is optional and never affects whether saving is
     * enabled.
     */
    private void bindInputWatchers() {
        TextInputEditText desktopNameInput =  findViewById(R.id.desktop_name);
        desktopNameInput.addTextChangedListener(textWatcher);
        TextInputEditText desktopServerInput =  findViewById(R.id.desktop_server);
        desktopServerInput.addTextChangedListener(textWatcher);
        TextInputEditText desktopPortInput =  findViewById(R.id.desktop_port);
        desktopPortInput.addTextChangedListener(textWatcher);
        TextInputEditText desktopUserInput =  findViewById(R.id.desktop_username);
        desktopUserInput.addTextChangedListener(textWatcher);
        TextInputEditText desktopPassInput =  findViewById(R.id.desktop_password);
        desktopPassInput.addTextChangedListener(textWatcher);
    }

    /**
     * Only emptiness is checked, so port "70000" or "abc" still enables the button; save() rejects
     * them with a toast.
     */
    private boolean isInputValid() {
        String desktopName = getTextById(R.id.desktop_name);
        if (TextUtils.isEmpty(desktopName)) {
            return false;
        }
        String desktopServer = getTextById(R.id.desktop_server);
        if (TextUtils.isEmpty(desktopServer)) {
            return false;
        }
        String desktopPort = getTextById(R.id.desktop_port);
        if (TextUtils.isEmpty(desktopPort)) {
            return false;
        }
        String desktopUser = getTextById(R.id.desktop_username);
        if (TextUtils.isEmpty(desktopUser)) {
            return false;
        }
        String desktopPass = getTextById(R.id.desktop_password);
        return !TextUtils.isEmpty(desktopPass);
    }

    /**
     * Fields are checked in form order and the first failure shows its own message and stops. For
     * example, an empty server with an empty password only reports the server.
     */
    private void save() {
        Desktop desktop = new Desktop();
        String desktopName = getTextById(R.id.desktop_name);
        if (TextUtils.isEmpty(desktopName)) {
            displayToast(R.string.desktop_error_name);
            return;
        }
        String server = getTextById(R.id.desktop_server);
        if (TextUtils.isEmpty(server)) {
            displayToast(R.string.desktop_error_server);
            return;
        }
        String port = getTextById(R.id.desktop_port);

        if (TextUtils.isEmpty(port)) {
            displayToast(R.string.desktop_error_port);
            return;
        }
        Integer intPort;
        try {
            intPort = Integer.parseInt(port);
            // Ports 1 to 65535 are accepted: "0" and "65536" are rejected here, while "abc" lands
            // in the catch below.
            if (intPort <= 0 || intPort > 65535) {
                displayToast(R.string.desktop_error_port);
                return;
            }
        } catch (NumberFormatException e) {
            displayToast(this.getString(R.string.desktop_error_port));
            return;
        }
        String username = getTextById(R.id.desktop_username);
        if (TextUtils.isEmpty(username)) {
            displayToast(R.string.desktop_error_username);
            return;
        }
        String password = getTextById(R.id.desktop_password);
        if (TextUtils.isEmpty(password)) {
            displayToast(R.string.desktop_error_password);
            return;
        }
        desktop.setName(desktopName);
        desktop.setIp(server);
        // The port already parsed above, so parsing it again cannot throw here.
        desktop.setPort(Integer.valueOf(port));
        // When the domain row is hidden the domain is an empty string, because hiding it clears
        // the input.
        desktop.setDomain(getTextById(R.id.desktop_domain));
        desktop.setUserName(username);
        desktop.setPassword(password);

        // The request is asynchronous: success closes the screen, and errors go to the shared
        // business error handler while the form stays open.
        desktopService.save(desktop, this::onSaveSuccess, this::onSaveError);
    }

    /**
     * Works for every field here, since TextInputEditText is a TextView; an id of a view that is
     * not a TextView would fail the cast.
     */
    private String getTextById(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    private void onBackClicked(View v) {
        AddDesktopActivity.this.finish();
    }

    private void onSaveClicked(View v) {
        this.save();
    }

    private void showDomainFields() {
        domainLayout.setVisibility(View.VISIBLE);
        addDomainText.setText(this.getResources().getString(R.string.delete_desktop_domain));
        domainLine.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding clears the domain so a removed domain is never saved. Showing goes through a
     * confirmation dialog built once and reused, and the fields appear only when the user
     * confirms.
     */
    private void onDomainToggleClicked(View v) {
        if(domainLayout.getVisibility() == View.VISIBLE) {
            domainInput.setText("");
            domainLayout.setVisibility(View.GONE);
            addDomainText.setText(this.getResources().getString(R.string.add_desktop_domain));
            domainLine.setVisibility(View.GONE);
        }else {
            if (domainTipsDialog == null) {
                domainTipsDialog = new ConfirmAndRejectDialog();
                domainTipsDialog.setTitle(Cxt.getStr(R.string.app_tip));
                domainTipsDialog.setContent(Cxt.getStr(R.string.desktop_alert_domain_content));
                domainTipsDialog.setCancelable(false);
                domainTipsDialog.setNo(Cxt.getStr(R.string.close));
                domainTipsDialog.setYes(Cxt.getStr(R.string.continue_btn));
                domainTipsDialog.setOnSureClickListener(this::showDomainFields);
            }
            domainTipsDialog.show(this.getSupportFragmentManager(), "domainTips");
        }
    }

    /**
     * Logs the analytics event first, then shows the toast and closes the screen.
     */
    private void onSaveSuccess() {
        /* umeng */
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopAddCloudAccountDesk");
        ImageTextToast.showSuccess(AddDesktopActivity.this, String.format(getString(R.string.user_im_group_add_to_board_successfully)));
        AddDesktopActivity.this.finish();
    }

    private void onSaveError(int errCode, String errMsg) {
        handleBizError(errCode, errMsg);
    }

    /**
     * Views are looked up before the watchers bind and the initial enabled state is set, because
     * both read these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_desktop);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClicked);
        titleText = findViewById(R.id.title_txt);
        saveButton = findViewById(R.id.tv_finish);
        domainLayout = findViewById(R.id.desktop_domain_layout);
        addDomainText = findViewById(R.id.tv_add_domain);
        domainInput = findViewById(R.id.desktop_domain);
        domainLine = findViewById(R.id.line_domain);

        titleText.setText(this.getString(R.string.desktop_add_title));
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        findViewById(R.id.ll_bg_tab).setBackgroundColor(titleBarColor);

        saveButton.setOnClickListener(this::onSaveClicked);
        ClipViewCornerUtil.clipViewCornerByDp(saveButton, DensityUtils.dp2px(4.0F));
        // 为输入框注册内容变化事件
        bindInputWatchers();
        // 根据初始的输入验证结果更新按钮可点击状态
        saveButton.setEnabled(isInputValid());

        // The domain row starts hidden, matching the add label that the toggle shows first.
        domainLayout.setVisibility(View.GONE);
        addDomainText.setOnClickListener(this::onDomainToggleClicked);
    }

}
