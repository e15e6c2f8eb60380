/*
 * Lets the user edit the incoming and outgoing server settings of one saved mail account. initData
 * binds the layout and asks the presenter to load the account whose id is in the "mailId" intent
 * extra. The reply arrives in handleMessage as what 0, which fills the fields and keeps the loaded
 * Mail. The two SSL switches copy their state into boolean fields. Confirm sends the edited
 * fields, plus the values kept from the loaded Mail, through the presenter's update; a what 1
 * reply shows its text and closes the screen.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.databinding.ActivityMailsersettinglBinding;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout;

public class MailSerSettingActivity extends BaseMyActivity<MailPresenter>{
    ImageView settingImage;
    TextView settingText;
    TextView titleText;

    EditText receiveUserEdit;
    EditText receiveHostEdit;
    EditText receiveAccountEdit;
    EditText receivePasswordEdit;
    EditText receivePortEdit;
    Switch receiveSslSwitch;

    EditText sendHostEdit;
    EditText sendAccountEdit;
    EditText sendPasswordEdit;
    EditText sendPortEdit;
    Switch sendSslSwitch;

    LoadingLayout loadingLayout;
    /**
     * These flags, not the switches, are what the confirm handler passes to update. The switch
     * listeners keep them in step, and loading an account also sets them directly.
     */
    boolean receiveSslEnabled=false;
    boolean sendSslEnabled=false;
    /**
     * Null until the presenter delivers the account as what 0. Until then confirm does nothing.
     * Its unedited fields (name, icon, signature, receive, mail type, protocols) are sent back
     * unchanged on update.
     */
    Mail mail;


    private ActivityMailsersettinglBinding binding;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mailsersettingl;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The binding is created with the same layout id that initView returns, and every view
        // field below is read from this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mailsersettingl);
        settingImage = binding.includeTitle.findViewById(R.id.toolbar_settingimg);
        settingText = binding.includeTitle.findViewById(R.id.toolbar_setting);
        titleText = binding.includeTitle.findViewById(R.id.toolbar_title);
        receiveUserEdit = binding.imapEtUser;
        receiveHostEdit = binding.imapEtRecser;
        receiveAccountEdit = binding.imapEtRecusername;
        receivePasswordEdit = binding.imapEtRecpwd;
        receivePortEdit = binding.imapEtRecip;
        receiveSslSwitch = binding.imapEtRecssl;

        sendHostEdit = binding.imapEtSendser;
        sendAccountEdit = binding.imapEtSendusername;
        sendPasswordEdit = binding.imapEtSendpwd;
        sendPortEdit = binding.imapEtSendip;
        sendSslSwitch = binding.imapEtSendssl;

        loadingLayout = binding.sersettingLlName;

        titleText.setText("服务器设置");
        settingImage.setVisibility(View.GONE);
        settingText.setVisibility(View.VISIBLE);
        settingText.setText("确认");
        // Loading is asynchronous; the account arrives later in handleMessage, after the listeners
        // below have been attached.
        mPresenter.findById(Message.obtain(this),getIntent().getStringExtra("mailId"));
        setupSslSwitches();
        binding.includeTitle.findViewById(R.id.toolbar_back).setOnClickListener(v -> onBackClicked(v));
        settingText.setOnClickListener(v -> onSettingClicked(v));
    }

    private void onBackClicked(View v) {
        onViewClicked(v);
    }

    private void onSettingClicked(View v) {
        onViewClicked(v);
    }

    /**
     * Each listener writes the new checked state into its flag, so the value sent on confirm
     * follows the user's last toggle.
     */
    private void setupSslSwitches() {
        // Receive SSL Switch
        receiveSslSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    receiveSslEnabled = true;
                } else{
                    receiveSslEnabled = false;
                }
            }
        });
        sendSslSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendSslEnabled = true;
                } else{
                    sendSslEnabled = false;
                }
            }
        });

    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingLayout.showContent();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(getApplicationContext(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // Reply to update: shows the presenter's text and closes the screen.
            case 1:
                ArtUtils.makeText(getApplicationContext(), message.str);
                finish();
                break;
            // Reply to findById: message.obj carries the Mail, whose values are copied into the
            // edit fields.
            case 0:
                mail = (Mail) message.obj;
                // Concatenation with an empty string turns each value into text, whatever its
                // type, before it is set on the field.
                receiveUserEdit.setText(""+mail.mailAccount);
                receiveHostEdit.setText(""+mail.receiveHost);
                receiveAccountEdit.setText(""+mail.receiveAccount);
                receivePasswordEdit.setText(""+mail.receivePassword);
                receivePortEdit.setText(""+mail.receivePort);
                // setChecked calls the listener only when the state actually changes, so the flag
                // is also assigned directly to match the loaded value.
                receiveSslSwitch.setChecked(mail.receiveSsl);
                receiveSslEnabled=mail.receiveSsl;

                sendHostEdit.setText(""+mail.sendHost);
                sendAccountEdit.setText(""+mail.sendAccount);
                sendPasswordEdit.setText(""+mail.sendPassword);
                sendPortEdit.setText(""+mail.sendPort);
                sendSslSwitch.setChecked(mail.sendSsl);
                sendSslEnabled=mail.sendSsl;

                break;

        }

    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    /**
     * Shared click handler: back closes the screen, and the toolbar confirm text triggers the
     * update.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.toolbar_back) {
            finish();
        } else if (viewId == R.id.toolbar_setting) {
            // Nothing has loaded yet, so the unedited account values are unknown and no update is
            // sent.
            if (mail == null) {
                return;
            }
            // The id comes again from the "mailId" extra, and the chat server id and IM user name
            // come from userInfo. receiveUserEdit supplies the account argument.
            // receivePasswordEdit is passed twice: once as the account password and once as the
            // receive password. The final argument is an empty string.
            mPresenter.update(Message.obtain(this),
                    getIntent().getStringExtra("mailId"),
                    userInfo.getChatServerId(),
                    userInfo.getImUserName(),
                    receiveUserEdit.getText().toString(),
                    receivePasswordEdit.getText().toString(),
                    mail.name,
                    mail.icon,
                    mail.signature,
                    mail.receive,
                    mail.mailType,
                    mail.mailTypeName,
                    mail.receiveProtocol,
                    receiveHostEdit.getText().toString(),
                    receiveAccountEdit.getText().toString(),
                    receivePasswordEdit.getText().toString(),
                    receivePortEdit.getText().toString(),
                    receiveSslEnabled,
                    mail.sendProtocol,
                    sendHostEdit.getText().toString(),
                    sendAccountEdit.getText().toString(),
                    sendPasswordEdit.getText().toString(),
                    sendPortEdit.getText().toString(),
                    sendSslEnabled,
                    "");
        }
    }
}
