/*
 * Edits an existing Desktop passed in the intent under DESKTOP. onCreate fills the form from it
 * and locks fields by desktop type and office flag. save validates the fields, writes them back
 * into the same object and sends it through DesktopService.update. On success the changed desktop
 * is returned as the activity result under the same key, and errors go to handleBizError. For an
 * office desktop whose password was changed, save first shows a confirmation dialog and continues
 * only after the user confirms, which re-enters save with the confirmed flag set.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.widget.ConfirmAndRejectDialog;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class EditDesktopActivity extends BaseNeedLoginBizActivity {
    public static final String DESKTOP = "desktop";

    TextView addressStar;
    TextView pointStar;
    LinearLayout domainLayout;
    LinearLayout bgTab;
    TextView addDomain;
    TextInputEditText domainInput;

    private ConfirmAndRejectDialog domainDialog;
    /**
     * Set when the user hides the domain row. save then still writes the domain field, now empty,
     * so the stored domain is cleared although the row is no longer visible.
     */
    private boolean domainRemoved; // 是否删除了域名信息
    private DesktopService desktopService = DesktopService.getInstance();
    private Desktop desktop;
    private boolean isOffice;
    private CommonConfirmDialog confirmDialog;
    /**
     * Set by the office password dialog; once true it stays true, so later saves in this activity
     * skip the dialog.
     */
    private boolean confirmed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_desktop);
        addressStar = findViewById(R.id.tv_addressStar);
        pointStar = findViewById(R.id.tv_pointStar);
        domainLayout = findViewById(R.id.desktop_domain_layout);
        bgTab = findViewById(R.id.ll_bg_tab);
        addDomain = findViewById(R.id.tv_add_domain);
        domainInput = findViewById(R.id.desktop_domain);
        int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        bgTab.setBackgroundColor(color);
        //修改
        desktop = (Desktop) getIntent().getSerializableExtra(DESKTOP);
        // The extra must be present. The office flag is read once here and drives both the field
        // locking and the password confirmation in save.
        isOffice = desktop.isOfficeDesktop();
        // Type 2 hides the required markers for address and port, matching save, which lets type 2
        // leave those fields empty.
        if(desktop.getType() == 2){
            addressStar.setVisibility(View.GONE);
            pointStar.setVisibility(View.GONE);
        }
        // Cloud device desktops hide the domain row and its toggle and disable server, port and
        // user name; updateFieldStates sets the same enabled states again below.
        if(desktop.getType() == AbstractDesktop.DESKTOP_TYPE_CLOUDY_DEVICE){
            domainLayout.setVisibility(View.GONE);
            addDomain.setVisibility(View.GONE);
            ((TextInputEditText)findViewById(R.id.desktop_server)).setEnabled(false);
            ((TextInputEditText)findViewById(R.id.desktop_port)).setEnabled(false);
            ((TextInputEditText)findViewById(R.id.desktop_username)).setEnabled(false);
        }

        setFieldText(R.id.title_txt, getString(R.string.desktop_edit_title));
        ((TextInputEditText)findViewById(R.id.desktop_password)).setHint(R.string.desktop_hint_password_edit);

        setFieldText(R.id.desktop_name, desktop.getName());
        setFieldText(R.id.desktop_server, desktop.getIp());
        // A port of 0 shows as an empty field, and save turns an empty port back into 0.
        setFieldText(R.id.desktop_port, desktop.getPort() == 0? "" : "" + desktop.getPort());
        // The domain row starts hidden when no domain is stored, and the toggle's label names the
        // action a tap will take.
        if (TextUtils.isEmpty(desktop.getDomain())) {
            domainLayout.setVisibility(View.GONE);
            addDomain.setText(getResources().getString(R.string.add_desktop_domain));
        } else {
            addDomain.setText(getResources().getString(R.string.delete_desktop_domain));
        }
        setFieldText(R.id.desktop_domain, desktop.getDomain());
        setFieldText(R.id.desktop_username, desktop.getUserName());

        setFieldText(R.id.desktop_password_star, "");
        // The stored password is prefilled, so save sees a change only when the field text differs
        // from it.
        setFieldText(R.id.desktop_password, desktop.getPassword());

        findViewById(R.id.toolbar_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_finish).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                save();
            }
        });

        // Must run after desktop and isOffice are set above.
        updateFieldStates();
        addDomain.setOnClickListener(new NoDoubleClickListener() {

            private void showDomainInput() {
                domainLayout.setVisibility(View.VISIBLE);
                addDomain.setText(getResources().getString(R.string.delete_desktop_domain));
            }

            @Override
            public void noDoubleClick(View view) {
                // Hiding clears the input and marks domainRemoved, so save still writes the now
                // empty domain. Showing goes through a dialog that is created once and reused on
                // later taps; the row appears only after the user confirms.
                if (domainLayout.getVisibility() == View.VISIBLE) {
                    domainInput.setText("");
                    domainLayout.setVisibility(View.GONE);
                    domainRemoved = true;
                    addDomain.setText(getResources().getString(R.string.add_desktop_domain));
                } else {
                    if(domainDialog == null){
                        domainDialog = new ConfirmAndRejectDialog();
                        domainDialog.setTitle(Cxt.getStr(R.string.app_tip));
                        domainDialog.setContent(Cxt.getStr(R.string.desktop_alert_domain_content));
                        domainDialog.setCancelable(false);
                        domainDialog.setNo(Cxt.getStr(R.string.close));
                        domainDialog.setYes(Cxt.getStr(R.string.continue_btn));
                        domainDialog.setOnSureClickListener(() -> this.showDomainInput());
                    }
                    domainDialog.show(getSupportFragmentManager(),"domainTips");
                }
            }
        });
    }

    private String getTextById(int id) {
        return ((TextView)findViewById(id)).getText().toString();
    }

    public void save() {
        String password = getTextById(R.id.desktop_password);
        // Counts as changed only when the field is non-empty and differs from the stored password;
        // an emptied field keeps the old password.
        boolean passwdChanged = !TextUtils.isEmpty(password) && !password.equals(desktop.getPassword());
        // This check comes first, so an office password change asks for confirmation before any
        // other field is validated; confirming calls save again with confirmed true.
        if(isOffice && passwdChanged && !confirmed){
            showModifyDialog();
            return;
        }
        String name = getTextById(R.id.desktop_name);
        if(TextUtils.isEmpty(name)){
            displayToast(R.string.desktop_error_name);
            return ;
        }

        String ip = getTextById(R.id.desktop_server);
        // Server and port are required except for type 2, while name and user name are required
        // for every type.
        if(desktop.getType() != 2 && TextUtils.isEmpty(ip)){
            displayToast(R.string.desktop_error_server);
            return;
        }

        String port = getTextById(R.id.desktop_port);
        if(desktop.getType() != 2 && TextUtils.isEmpty(port)){
            displayToast(R.string.desktop_error_port);
            return ;
        }
        try {
            if(StringUtils.isNotBlank(port)) {
                Integer portInt = Integer.parseInt(port);
                // By operator precedence this reads (type != 2 and port <= 0) or port > 65535.
                // Type 2 therefore accepts 0 or negative ports, while every type rejects 70000.
                if((desktop.getType() != 2 && portInt <= 0|| portInt > 65535)) {
                    displayToast(R.string.desktop_error_port);
                    return ;
                }
            }
        } catch (NumberFormatException e) {
            if(desktop.getType() != 2) {
                displayToast(getString(R.string.desktop_error_port));
                return ;
            }
            port = "";
        }

        String username = getTextById(R.id.desktop_username);
        if(TextUtils.isEmpty(username)){
            displayToast(R.string.desktop_error_username);
            return ;
        }

        desktop.setName(name);
        desktop.setIp(ip);
        desktop.setPort(StringUtils.isNotBlank(port) ? Integer.valueOf(port) : 0);
        // The domain is written only when the row is visible or was removed; otherwise the stored
        // domain stays as it was. An empty field stores an empty string.
        if ( domainLayout.getVisibility() == View.VISIBLE || domainRemoved) {
            desktop.setDomain(TextUtils.isEmpty(getTextById(R.id.desktop_domain)) ? "" : getTextById(R.id.desktop_domain));
        }
        desktop.setUserName(username);
        if(!TextUtils.isEmpty(password) && !password.equals(desktop.getPassword())) desktop.setPassword(password);

        // The desktop is changed in place before the update call, so if the update fails this
        // object already holds the edited values.
        desktopService.update(desktop, ()->{
            // 回传参数
            returnResult();
        }, this::handleUpdateError);
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra(DESKTOP, desktop);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void handleUpdateError(int code, String desc) {
        handleBizError(code, desc);
    }


    /**
     * Returns Unit for the Kotlin callback. Declining sets confirmed to false and saves nothing.
     */
    private Unit onModifyConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
        if(confirmed) save();
        return null;
    }

    /**
     * Office rows are greyed and disabled, while other rows are enabled apart from the fields that
     * type 9 locks. The password stays editable in both cases.
     */
    private void updateFieldStates() {
        if(isOffice){
            setFieldTextColor(R.id.desktop_name, R.color.color_cccccc);
            setFieldTextColor(R.id.desktop_server, R.color.color_cccccc);
            setFieldTextColor(R.id.desktop_port, R.color.color_cccccc);
            setFieldTextColor(R.id.desktop_domain, R.color.color_cccccc);
            setFieldTextColor(R.id.desktop_username, R.color.color_cccccc);
            setFieldEnabled(R.id.desktop_name, false);
            setFieldEnabled(R.id.desktop_server, false);
            setFieldEnabled(R.id.desktop_port, false);
            setFieldEnabled(R.id.desktop_domain, false);
            setFieldEnabled(R.id.desktop_username, false);
        }else{
            setFieldEnabled(R.id.desktop_name, true);
            setFieldEnabled(R.id.desktop_server, desktop.getType() != AbstractDesktop.DESKTOP_TYPE_CLOUDY_DEVICE);
            setFieldEnabled(R.id.desktop_port, desktop.getType() != AbstractDesktop.DESKTOP_TYPE_CLOUDY_DEVICE);
            setFieldEnabled(R.id.desktop_domain, true);
            setFieldEnabled(R.id.desktop_username, desktop.getType() != AbstractDesktop.DESKTOP_TYPE_CLOUDY_DEVICE);
        }
        setFieldEnabled(R.id.desktop_password, true);
    }

    private void setFieldEnabled(int id, boolean enabled) {
        TextView view = findViewById(id);
        // Views missing from the layout are skipped without error, here and in the two helpers
        // below.
        if(view != null) view.setEnabled(enabled);
    }
    private void setFieldTextColor(int id, int colorId) {
        TextView view = findViewById(id);
        // Resources.getColor(int) resolves the color resource id without applying a theme.
        if(view != null) view.setTextColor(mContext.getResources().getColor(colorId));
    }
    private void setFieldText(int id, String text) {
        TextView view = findViewById(id);
        if(view != null) view.setText(text);
    }

    private void showModifyDialog() {
        // Created once and reused; its callback routes the user's choice to onModifyConfirmed.
        if(confirmDialog==null) {
            confirmDialog = new CommonConfirmDialog();
            confirmDialog.setTitle(Cxt.getStr(R.string.app_tip));
            confirmDialog.setContent(Cxt.getStr(R.string.desktop_modify_hint));
            confirmDialog.setNegativeStr(Cxt.getStr(R.string.cancel));
            confirmDialog.setPositiveStr(Cxt.getStr(R.string.confirm_save));
            confirmDialog.setClickCallBack(confirm -> onModifyConfirmed(confirm));
        }
        confirmDialog.show(getSupportFragmentManager(), "modifyOfficePwdDialog");
    }
}
