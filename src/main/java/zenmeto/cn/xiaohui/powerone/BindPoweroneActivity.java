/*
 * Lets a logged-in user bind a Powerone account to the poid passed in the launching intent.
 * onCreate reads the poid and optional uuid from the intent and wires the toolbar. The save button
 * runs submitBind, which checks both text fields and then posts them with the current user's
 * token, the uuid and the poid. The reply goes to onBindSuccess, which shows a toast and closes
 * the screen, or to onBindFailure, which shows the server's message and leaves the form open.
 */
package zenmeto.cn.xiaohui.powerone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONException;

public class BindPoweroneActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {
    private static final String TAG = BindPoweroneActivity.class.getName();

    /**
     * Request parameter names for the bind endpoint; KEY_POID is also the intent extra read in
     * onCreate.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_POID = "poid";
    private static final String KEY_POWERONE_USERNAME = "powerone_username";
    private static final String KEY_POWERONE_PASSWORD = "powerone_password";

    private EditText usernameInput;
    private EditText passwordInput;
    /**
     * Set once in onCreate from the intent extras and reused unchanged by every bind attempt.
     */
    private String uuid;
    private String poid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_powerone);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Intent intent = getIntent();
        poid = intent.getStringExtra(KEY_POID);
        // An extra named "k", when present, becomes uuid; otherwise uuid copies poid, so a launch
        // carrying only poid "A1" sends uuid A1 and poid A1.
        uuid = intent.hasExtra("k") ? intent.getStringExtra("k") : poid;
        ((TextView) findViewById(R.id.poid)).setText(poid);

        findViewById(R.id.toolbar_save).setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        usernameInput = findViewById(R.id.powerone_username);
        passwordInput = findViewById(R.id.powerone_password);
    }

    private void submitBind() {
        // Checks stop at the first empty field, so with both fields empty only the username prompt
        // appears and no request is sent.
        if(TextUtils.isEmpty(usernameInput.getText())) {
            ToastUtils.showShort(R.string.powerone_bind_username);
            return;
        }

        if(TextUtils.isEmpty(passwordInput.getText())) {
            ToastUtils.showShort(R.string.powerone_bind_password);
            return;
        }

        // The success and failure lambdas reach the private handlers through this captured
        // reference.
        final BindPoweroneActivity activity = this;
        // The token is read at click time, so the account is bound to whichever user is logged in
        // when save is pressed.
        ChatServerRequest.build()
                .url("/business/user/powerone/bind")
                .param(KEY_TOKEN, UserService.getInstance().getCurrentUserToken())
                .param(KEY_UUID, uuid)
                .param(KEY_POID, poid)
                .param(KEY_POWERONE_USERNAME, usernameInput.getText())
                .param(KEY_POWERONE_PASSWORD, passwordInput.getText())
                .success(json -> activity.onBindSuccess(json))
                .fail(json -> activity.onBindFailure(json))
                .post();
    }

    private void onBindSuccess(JsonRestResponse json) {
        LogUtils.v(TAG, "json: " + json.toString());
        displayToast(getString(R.string.add_cloud_account_success, getString(R.string.tab_name_powerone)));
        // Closes the screen only on success; a failure keeps the entered values for another try.
        finish();
    }

    private void onBindFailure(JsonRestResponse failJson) {
        LogUtils.v(TAG, "fail json: " + failJson.toString());
        try {
            // The server's "message" field fills the failure text; if the response lacks it, the
            // JSONException is logged and no toast appears.
            Toast.makeText(this, getResources().getString(R.string.powerone_bind_fail, failJson.getString("message")), Toast.LENGTH_SHORT).show();
        }catch (JSONException e){
            Log.e(TAG, "json error", e);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two toolbar views registered in onCreate reach this method; back closes the
        // screen without submitting.
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_save:
                submitBind();
                break;
            default:
                break;
        }
    }
}
