/*
 * Shows a screen for confirming a third party's permission bind. On creation it looks up the third
 * party whose id equals the intent's "a" extra, puts that party's name in the title and tints the
 * confirm button with the skin's title bar color. Confirm passes the "k" and "a" extras to login1,
 * and on success the screen shows a toast and closes. Close or cancel sends a cancel action for
 * "k" and closes at once.
 */
package zenmeto.cn.xiaohui.thirdpartyauth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.Nil;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionBindActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = "PermissionBindActivity";
    /**
     * Passed as both business type arguments to login1 in confirmLogin.
     */
    public static final String BUSINESS_TYPE_PERMISSION_BIND = "10";

    View confirmButton;
    View cancelButton;
    View closeButton;
    TextView titleView;
    LinearLayout warnLayout;

    private void confirmLogin() {
        Intent intent = getIntent();
        String k = intent.getStringExtra("k");
        String a = intent.getStringExtra("a");

        // The screen finishes only in the success callback, so after a failure handleBizError runs
        // and the screen stays open for a retry or a cancel.
        SendScanDataService.getInstance().login1(k, BUSINESS_TYPE_PERMISSION_BIND, BUSINESS_TYPE_PERMISSION_BIND, a, null,
                () -> finishWithSuccess(), this::handleBizError);
    }

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close || id == R.id.cancel) {
            try {
                JSONObject jsonData = new JSONObject();
                jsonData.put("action", "cancel");
                // The cancel message is fire and forget. finish() below runs as soon as send is
                // called and does not wait for its callbacks, so a send failure reaches
                // handleBizError on a screen that is already finishing.
                SendScanDataService.getInstance().send(getIntent().getStringExtra("k"),
                        jsonData.toString(), () -> doNothing(), this::handleBizError);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finish();
        } else if (id == R.id.confirm) {
            confirmLogin();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_bind);
        confirmButton = findViewById(R.id.confirm);
        cancelButton = findViewById(R.id.cancel);
        closeButton = findViewById(R.id.close);
        titleView = findViewById(R.id.tv_permission_auth_title);
        warnLayout = findViewById(R.id.ll_permission_bind_warn);
        confirmButton.setOnClickListener(this::onClick);
        cancelButton.setOnClickListener(this::onClick);
        closeButton.setOnClickListener(this::onClick);

        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        confirmButton.setBackgroundColor(titleBarColor);

        // The warning block starts hidden, and nothing in this class shows it again.
        warnLayout.setVisibility(View.GONE);
        final String a = getIntent().getStringExtra("a");
        // If the lookup fails or no third party matches, the title keeps its layout default and
        // the code and message are only logged.
        ThirdPartyAuthService.getInstance().thirdPartyRegGet(a, name -> showAuthTitle(name),
                (code, msg) -> logError(code, msg));
    }

    private void showAuthTitle(String name) {
        titleView.setText(getString(R.string.permission_bind_auth_title, name));
    }

    private static void logError(int code, String msg) {
        Log.e(TAG, "code:" + code + " msg:" + msg);
    }

    private static void doNothing() {
        Nil.doNothing();
    }

    private void finishWithSuccess() {
        displayToast(getResources().getString(R.string.permission_bind_state, "成功"));
        finish();
    }
}
