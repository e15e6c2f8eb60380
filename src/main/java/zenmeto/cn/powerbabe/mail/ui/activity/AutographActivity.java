/*
 * Screen for editing a mail signature. initData hides the settings icon, shows the text button,
 * and fills the editor from the "signature" extra. Pressing the text button sends the "mailId"
 * extra and the editor text through b.updateSignature. handleMessage acts only on case 0: it keeps
 * the Mail, passes message.d to ArtUtils.makeText, and returns the new signature to the caller
 * with RESULT_OK.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;

public class AutographActivity extends BaseMyActivity<MailPresenter> {
    @BindView(R.id.toolbar_settingimg)
    ImageView toolbarSettingimg;
    @BindView(R.id.toolbar_setting)
    TextView toolbarSetting;
    @BindView(R.id.autograph_et_auto)
    EditText autographEtAuto;
    /**
     * Assigned only in handleMessage case 0, just before finishWithResult reads it.
     */
    Mail mail;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_autograph;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarSettingimg.setVisibility(View.GONE);
        toolbarSetting.setVisibility(View.VISIBLE);
        toolbarSetting.setText("\u786e\u8ba4");
        // A missing or null "signature" extra leaves the editor empty.
        String signature = getIntent().getStringExtra("signature");
        autographEtAuto.setText(signature == null ? "" : signature);
    }

    @Override
    @Nullable
    public MailPresenter obtainPresenter() {
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }


    @SuppressLint("InvalidR2Usage")
    @OnClick({R.id.toolbar_back, R.id.toolbar_setting})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.toolbar_setting) {
            // The "mailId" extra is passed as is, so it is null when the starter did not supply
            // it. The editor text is sent without trimming.
            b.updateSignature(Message.obtain(this),getIntent().getStringExtra("mailId"),autographEtAuto.getText().toString());
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Any value of message.a other than 0 is ignored.
        switch (message.a){
            case 0:
                // message.f is cast to Mail, so any other type there throws ClassCastException.
                mail= (Mail) message.f;
                ArtUtils.makeText(getApplicationContext(),message.d);
                finishWithResult();
                break;

        }
    }
    /**
     * Needs mail to be set first. The caller reads the new value from the "signature" extra of the
     * result Intent.
     */
    private void finishWithResult(){
        Intent intent=new Intent(this,MailMsgActivity.class);
        intent.putExtra("signature",mail.signature);
        setResult(RESULT_OK,intent);
        finish();
    }
}
