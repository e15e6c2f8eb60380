/*
 * Shows a third-party account decoded from a scanned payload and binds it to the current user on
 * save. onCreate passes the "d" extra and the trimmed "a" name to ThirdPartyEncryptService.show.
 * That call's result fills the name views and is stored in encryptInfo. The save button passes the
 * app name and the stored info to ThirdPartyBindService.bind. A failure from either service goes
 * to errorHandler, which reports it and closes the screen.
 */
package zenmeto.cn.xiaohui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class BindThirdPartyActivity extends BaseNeedLoginBizActivity {
    /**
     * Set only after show returns a non-null result; until then, pressing save does nothing.
     */
    private ThirdPartyEncryptInfo encryptInfo;
    private static final String TAG = BindThirdPartyActivity.class.getName();
    private ThirdPartyEncryptService encryptService = ThirdPartyEncryptService.getInstance();
    private ThirdPartyBindService bindService = ThirdPartyBindService.getInstance();

    /**
     * The first bind argument is whatever the caller passes, and onSaveClicked passes the trimmed
     * app name. Nothing happens while encryptInfo is null.
     */
    private void bindThirdParty(String encryptString, ThirdPartyEncryptInfo encryptInfo) {
        if (encryptInfo != null) {
            bindService.bind(encryptString, encryptInfo.getName(), encryptInfo.getToken(), encryptInfo.getXh(), encryptInfo.getUrl(), ()->onBindSuccess(encryptString, encryptInfo), this::errorHandler);
        }
    }

    /**
     * Sends a local add-cloud-account event, logs the bound name and xh, shows a toast formatted
     * with the accounts tab name string, then closes the screen.
     */
    private void onBindSuccess(String encryptString, ThirdPartyEncryptInfo encryptInfo) {
        Intent intent = new Intent("zenmeto.cn.xiaohui.ACTION_UMENG_EVENT_ADD_CLOUD_ACCOUNT");
        intent.putExtra("event", "L2TopAddCloudAccountSite");
        LocalBroadcastManager.getInstance(XiaohuiApp.getApp()).sendBroadcast(intent);
        LogUtils.v(TAG, "bind third party system " + encryptString + " success, userName:" +
                encryptInfo.getName() + " xh:" +
                encryptInfo.getXh());
        displayToast(getString(R.string.add_cloud_account_success,getString(R.string.tab_name_http_accounts)));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third_party);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        String encryptString = intent.getStringExtra("d");
        String rawAppName = intent.getStringExtra("a");
        // Only non-blank values are trimmed, so null stays null and a blank name passes through
        // unchanged.
        if (StringUtils.isNotBlank(rawAppName)) {
            rawAppName = rawAppName.trim();
        }
        final String appName = rawAppName;

        TextView nameView = findViewById(R.id.third_party_name);
        TextView nameAccountView = findViewById(R.id.third_party_login_username);
        encryptService.show(appName, encryptString, encryptInfo -> showEncryptInfo(encryptString, nameView, nameAccountView, encryptInfo), this::errorHandler);
        findViewById(R.id.toolbar_save).setOnClickListener(view -> onSaveClicked(appName, view));
        findViewById(R.id.toolbar_back).setOnClickListener(view -> onBackClicked(view));
    }

    private void showEncryptInfo(String encryptString, TextView nameView, TextView nameAccountView, ThirdPartyEncryptInfo encryptInfo) {
        // A null result is logged together with the payload, and the screen closes instead of
        // showing empty fields.
        if (encryptInfo == null) {
            Log.e(TAG, "decrypt data fail with data:" + encryptString);
            finish();
        } else {
            nameView.setText(encryptInfo.thirdPartyName);
            nameAccountView.setText(encryptInfo.getName());
            this.encryptInfo = encryptInfo;
        }
    }

    private void onSaveClicked(String appName, View view) {
        bindThirdParty(appName, this.encryptInfo);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Shared failure path for show and bind: handleBizError reports the code and message, then the
     * screen finishes.
     */
    public void errorHandler(int code, String msg) {
        handleBizError(code, msg);
        finish();
    }
}
