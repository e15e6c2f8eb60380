/*
 * Lets a logged-in user bind an email address. onCreate reads the verification code from the
 * "valid_code" intent extra and wires the toolbar. On save, an empty field shows an error toast;
 * otherwise UserApiService.bindMail receives the code and the address. Success shows a toast and
 * closes the screen, and failures go to handleBizError.
 */
package zenmeto.cn.xiaohui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class BindMailActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {
    /**
     * Null if the starting intent had no "valid_code" extra; it is sent to bindMail as it is.
     */
    private String validCode;

    private EditText mailInput;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_save:
                if (TextUtils.isEmpty(mailInput.getText())) {
                    displayToast(R.string.user_bind_email_error_email);
                } else {
                    UserApiService.getInstance().bindMail(validCode,
                            mailInput.getText().toString(),
                            this::onBindSuccess,
                            this::handleBizError
                    );
                }
                break;
            default:
                break;
        }
    }

    private void onBindSuccess() {
        displayToast(R.string.user_bind_email_success);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mail);
        validCode = getIntent().getStringExtra("valid_code");

        findViewById(R.id.toolbar_save).setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);

        mailInput = findViewById(R.id.mail);
    }


}
