/*
 * Shows the reminder switches for one mail account and turns each switch change into a presenter
 * request. The intent supplies the title text, the account id and the two starting switch states.
 * The switches are set from those values before their listeners are attached, so filling them in
 * sends no request. After that, each toggle calls the matching open or close presenter method with
 * the stored id.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;

public class MailRemindersettingActivity extends BaseMyActivity<MailPresenter> {


    /**
     * The default of true is also the fallback passed to getBooleanExtra when the intent has no
     * such extra.
     */
    boolean disturb = true;
    boolean send = true;
    /**
     * Replaced in initData by the "mailId" extra and sent as the id with every presenter call.
     */
    String mailId = "";
    TextView toolbarTitle;
    Switch stNewmail;
    Switch stOlnyCollect;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle = findViewById(R.id.mailsetting_toolbar_title);
        toolbarTitle.setText(getIntent().getStringExtra("mailAccount"));
        stNewmail = findViewById(R.id.mailsetting_st_newmail);
        stOlnyCollect = findViewById(R.id.mailsetting_st_onlycollectmail);
        disturb = getIntent().getBooleanExtra("disturb", true);
        send = getIntent().getBooleanExtra("send", true);
        mailId = getIntent().getStringExtra("mailId");
        // The send flag drives the new-mail switch and the disturb flag drives the only-collect
        // switch.
        stNewmail.setChecked(send);
        stOlnyCollect.setChecked(disturb);

        stNewmail.setOnCheckedChangeListener(this::newMailClick);
        stOlnyCollect.setOnCheckedChangeListener(this::olnycollectClick);
        findViewById(R.id.mailsetting_toolbar_back).setOnClickListener(this::backClick);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mailremindersettingl;
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(getApplicationContext(), message);
    }

    @Override
    @Nullable
    public MailPresenter obtainPresenter() {
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    /**
     * Checked calls openMailSend and unchecked calls closeMailSend, each with a Message bound to
     * this activity.
     */
    private void newMailClick(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            mPresenter.openMailSend(Message.obtain(this), mailId + "");
        } else {
            mPresenter.closeMailSend(Message.obtain(this), mailId + "");
        }

    }

    /**
     * The only-collect switch maps to the disturb requests: checked opens, unchecked closes.
     */
    private void olnycollectClick(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            mPresenter.openMailDisturb(Message.obtain(this), mailId + "");
        } else {
            mPresenter.closeMailDisturb(Message.obtain(this), mailId + "");
        }
    }

    private void backClick(View v) {
        this.finish();
    }

    /**
     * Messages sent back to this view are not acted on here.
     */
    @Override
    public void handleMessage(@NonNull Message message) {

    }

}
