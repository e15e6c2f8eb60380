/*
 * Shows one mail account's settings (nickname, signature, head image, default flag) and lets the
 * user edit them or delete the account. The account arrives as a serialized Mail under "data", is
 * taken from saved state when present, and then lives in the mail field as the screen's single
 * copy. Click handlers and activity results call methods on b, passing a Message built for this
 * activity. handleMessage branches on the a field of an incoming Message to update the views and
 * mail. Edits are written back into mail, so onSaveInstanceState carries them across recreation.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.utils.ChooserUtils;

/**
 * 账户管理 ==> email账户详情
 */
public class MailMsgActivity extends BaseMyActivity<MailPresenter> {
    @BindView(R.id.mailmsg_et_nick)
    TextView mailmsgEtNick;
    @BindView(R.id.mailmsg_et_signature)
    TextView mailmsgEtSignature;
    @BindView(R.id.mailmsg_iv_headers)
    SuperTextView mailmsg_iv_headers;
    @BindView(R.id.switch_set_default_mail)
    Switch swtichSetDefaultMail;
    /**
     * Replaced as a whole when handleMessage gets code 4, and otherwise patched field by field as
     * changes come back.
     */
    private Mail mail;

    private BasePopupView loadingPopup;
    /**
     * Kept so handleMessage can dismiss the nickname input when code 1 arrives.
     */
    private BasePopupView nickPopup;

    /**
     * Request codes that let onActivityResult tell the signature screen's result from the image
     * picker's.
     */
    private static final int REQUEST_SIGNATURE = 0x101;
    private static final int REQUEST_IMAGE = 0x103;
    /**
     * Not annotated, so the binder leaves it alone; initData fills it with findViewById on
     * msg_toolbar_title.
     */
    TextView toolbarTitle;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mailmsg;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle = findViewById(R.id.msg_toolbar_title);
        // Saved state is preferred over the intent, so edits made before recreation (signature,
        // name, default flag) are not replaced by the original extra.
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            mail = (Mail) savedInstanceState.getSerializable("data");
        } else {
            mail = (Mail) getIntent().getSerializableExtra("data");

        }
        // Requires a Mail under "data" in one of the two sources. If neither has one, mail is null
        // and this line throws.
        toolbarTitle.setText(mail.mailAccount);
        mailmsgEtNick.setText(TextUtils.isEmpty(mail.name) ? "无" : mail.name);
        mailmsgEtSignature.setText(mail.signature);


        if (TextUtils.isEmpty(mail.headImg)) {
            // Without a head image, the first two characters of the account are shown instead, so
            // an account beginning "mi" shows "mi". An account shorter than two characters throws
            // here.
            mailmsg_iv_headers.setText(mail.mailAccount.substring(0, 2));
        } else {
            mailmsg_iv_headers.setUrlImage(mail.headImg);
        }
        // Keeps the switch equal to mail.defaultMailAccount, which the code 5 branch of
        // handleMessage depends on.
        swtichSetDefaultMail.setChecked(mail.defaultMailAccount);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both overloads store mail under the same "data" key that initData reads back.
        outState.putSerializable("data", mail);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putSerializable("data", mail);
    }

    @Override
    @Nullable
    public MailPresenter obtainPresenter() {
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    @OnClick({R.id.msg_toolbar_back, R.id.mailmsg_et_nick, R.id.mailmsg_ll_qm, R.id.mailmsg_ll_ser, R.id.mailmsg_ll_del, R.id.mailmsg_iv_headers, R.id.ll_set_default_email})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.mailmsg_iv_headers) {
            ChooserUtils.startChooseImg(MailMsgActivity.this, false, REQUEST_IMAGE);
        } else if (id == R.id.mailmsg_et_nick) {
            // The input is prefilled with the current name. The confirmed text goes to
            // b.updateName with the account id, and the screen changes only when handleMessage
            // receives code 1.
            nickPopup = new XPopup.Builder(this).asInputConfirm("请输入昵称", null, mail.name, null,
                    new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String text) {
                            b.updateName(Message.obtain(MailMsgActivity.this), mail.id, text);
                        }
                    }).show();
        } else if (id == R.id.mailmsg_ll_qm) {
            Intent intent = new Intent(this, AutographActivity.class);
            intent.putExtra("mailId", mail.id);
            // Passes the signature as currently displayed, which already includes any edit
            // returned by an earlier REQUEST_SIGNATURE result.
            intent.putExtra("signature", mailmsgEtSignature.getText().toString());
            startActivityForResult(intent, REQUEST_SIGNATURE);
        } else if (id == R.id.mailmsg_ll_ser) {
            Intent intent = new Intent(this, MailSerSettingActivity.class);
            intent.putExtra("mailId", mail.id);
            // Started without a result, so nothing here reacts when that screen closes.
            ArtUtils.startActivity(intent);
        } else if (id == R.id.mailmsg_ll_del) {
            confirmDelete();
        } else if (id == R.id.msg_toolbar_back) {
            finish();
        } else if (id == R.id.ll_set_default_email) {
            checkDefaultEmail();
        }
    }

    /**
     * 获取用户当前的默认邮箱，再切换当前邮箱的默认状态
     */
    private void checkDefaultEmail() {

        // The lambda parameter shadows the field: inside it, mail is the account handed to the
        // callback, not the one shown on this screen.
        b.checkUserDefaultEmail((long) mail.chatserverId, mail.imUserName, mail -> {
            applyDefaultMail(mail);
        });
    }

    /**
     * Toggles the shown account's default flag by sending the opposite of the switch state. If the
     * returned default is this same account, it refuses with "不能修改" (cannot change), so an account
     * that is already default cannot be switched off here. A null result goes straight to the same
     * request. Example: the switch is off and another account is default, so true is sent. The
     * switch itself moves only on code 5.
     */
    private void applyDefaultMail(Mail mail) {
        if (mail != null) {
            //要设置的默认邮箱,跟以前的默认邮箱一样
            if (this.mail.mailAccount.equals(mail.mailAccount)) {
                ArtUtils.makeText(getApplicationContext(), "不能修改");
                return;
            }
            b.setDefaultMail(Message.obtain(this), this.mail.id, String.valueOf(this.mail.chatserverId), this.mail.imUserName,
                    this.mail.mailAccount, this.mail.mailPassword, !swtichSetDefaultMail.isChecked());
        } else {
            b.setDefaultMail(Message.obtain(this), this.mail.id, String.valueOf(this.mail.chatserverId), this.mail.imUserName,
                    this.mail.mailAccount, this.mail.mailPassword, !swtichSetDefaultMail.isChecked());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNATURE) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, data is expected to carry "signature". The value goes into both
                // the view and mail so that saved state keeps it.
                String sign = data.getStringExtra("signature");
                mailmsgEtSignature.setText(sign);
                mail.signature = sign;
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // A null item leaves everything unchanged. Otherwise the picked path becomes a File
            // and is sent with the account id.
            ImageItem imageItem = ChooserUtils.parserImgResult(resultCode, data);
            if (imageItem != null) {
                File file = new File(imageItem.path);
                b.updateIcon(Message.obtain(this), mail.id, file);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void confirmDelete() {
        new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public boolean onBackPressed() {
                // Returning true reports the back press as handled by this callback.
                return true;
            }
        }).asConfirm("删除邮箱", "解除邮箱，将会清除手机中缓存的该邮箱数据。", "取消",
                "确定删除", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Nothing changes locally on confirm; the screen closes in the code 0
                        // branch of handleMessage.
                        b.deleteByIds(Message.obtain(MailMsgActivity.this), mail.id);
                    }
                }, null, false).show();

    }

    @Override
    public void showLoading() {
        // Created once and reused, so repeated calls show the same dialog instead of stacking new
        // ones.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this).asLoading("修改中...");
        }
        loadingPopup.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(getApplicationContext(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // message.a selects the branch. Every branch except 1 shows message.d as a toast; branch 1
        // shows it as the new name instead.
        if (message.a == 0) {
            ArtUtils.makeText(getApplicationContext(), message.d);
            finish();
        } else if (message.a == 1) {
            if (nickPopup != null) {
                nickPopup.dismiss();
            }
            // An empty name is shown as "无" (none), the same as in initData.
            mailmsgEtNick.setText(TextUtils.isEmpty(message.d) ? "无" : message.d);
            mail.name = message.d;
            ArtUtils.makeText(getApplicationContext(), "修改成功");
        } else if (message.a == 2) {
            ArtUtils.makeText(getApplicationContext(), message.d);
        } else if (message.a == 3) {
            ArtUtils.makeText(getApplicationContext(), message.d);
        } else if (message.a == 4) {
            ArtUtils.makeText(getApplicationContext(), message.d);
            // message.f must hold a Mail. It replaces the whole account, so later saves store this
            // new object.
            mail = (Mail) message.f;
            mailmsg_iv_headers.setUrlImage(null);
            mailmsg_iv_headers.setDrawable(null);
            mailmsg_iv_headers.setUrlImage(mail.headImg);
        } else if (message.a == 5) {
            ArtUtils.makeText(getApplicationContext(), message.d);
            // The flip matches the request made in applyDefaultMail, which asked for the opposite
            // of the switch. Since the switch always equals this flag, the result is the value
            // that was requested.
            mail.defaultMailAccount = !mail.defaultMailAccount;
            swtichSetDefaultMail.setChecked(mail.defaultMailAccount);
        }
    }

}
