/*
 * Shows the settings screen for one bound embedded desktop account passed in the launching intent,
 * and lets the user unbind it, connect to its remote desktop, or start a scan login. onCreate
 * reads the EmbedmentInfo extra, fills the account labels and wires three rows to onClicks. The
 * desktop row opens a bottom popup whose rows share one listener that first dismisses the popup
 * and then dispatches. Connecting builds a freerdp URL from the account fields and hands it to a
 * background executor that loads the plugin manager and enters the RDP session plugin. Unbinding
 * goes through a confirm dialog and then the service, and its success is posted to the UI thread
 * before the screen finishes with a result code.
 */
package zenmeto.cn.xiaohui.embed;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Log;
import com.tencent.shadow.dynamic.host.EnterCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.pluginmanager.PluginHelper;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class EmbedAppSettingActivity extends BaseNeedLoginBizActivity {

    /**
     * Intent extra key under which callers put the Serializable EmbedmentInfo that onCreate reads.
     */
    public final static String EMBED_APP_INFO = "embedAppInfo";
    /**
     * Set once in onCreate; unbind, connect and scan login read it without a null check, so they
     * need the extra to have been supplied.
     */
    private EmbedmentInfo embedmentInfo;
    TextView accountTitleView;
    TextView accountView;
    /**
     * The four popup row views are looked up again from a freshly inflated layout each time
     * showDesktopPopup runs.
     */
    private View accessDesktopView;
    private View scanLoginView;
    private View emptyView;
    private View cancelView;
    private View rootView;
    /**
     * Replaced by a new instance on every showDesktopPopup call, so dismissPopup only reaches the
     * latest one.
     */
    private PopupWindow popupWindow;
    /**
     * Shared by all four popup rows; the popup is dismissed before dispatch, so cancel and the
     * empty row just close it and fall into the default branch, which logs a warning.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            dismissPopup();
            switch (v.getId()) {
                case R.id.li_embedapp_access_desktop:
                    connectDesktop();
                    break;
                case R.id.li_scan_login:
                    openScanLoginActivity();
                    break;
                default:
                    LogUtils.w(getClass().getSimpleName(), "Not handle this view. id=" + v.getId());
            }
        }
    };

    /**
     * Covers both a popup never created (null) and one already closed.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void bindClickListeners() {
        accessDesktopView.setOnClickListener(clickListener);
        scanLoginView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        emptyView.setOnClickListener(clickListener);
    }

    /**
     * Tells the caller with result code 116 that the binding is gone, then closes the screen.
     */
    private void onUnbindSuccess() {
        displayToast(R.string.embedapp_unbind_success);
        setResult(116);
        this.finish();
    }

    /**
     * Posts onUnbindSuccess to the UI thread because it shows a toast and finishes the activity.
     */
    private void notifyUnbindSuccess() {
        runOnUiThread(this::onUnbindSuccess);
    }

    /**
     * Has the dialog click listener signature so it can be passed to DialogAlertUtil.confirm;
     * dialog and which are ignored, and service errors go to handleBizError.
     */
    private void unbindEmbedment(DialogInterface dialog, int which) {
        EmbedAppService.getInstance().unBindEmbedment(embedmentInfo.getId(), embedmentInfo.getImUserName(),
                this::notifyUnbindSuccess, this::handleBizError);
    }

    /**
     * Runs on the PluginHelper executor (see connectDesktop). The outer bundle names the plugin
     * zip, plugin and activity class to launch; the nested KEY_EXTRAS bundle carries the desktop
     * name, the freerdp URL and forced landscape for that activity. The enter callbacks are left
     * empty.
     */
    private void openRemoteDesktop(String url) {
        XiaohuiApp.getApp().loadPluginManager(PluginHelper.getInstance().pluginManagerFile);
        Bundle bundle = new Bundle();
        bundle.putString("pluginZipPath", PluginHelper.getInstance().pluginZipFile.getAbsolutePath());
        bundle.putString("key_plugin_name", "freeRDPCore");
        bundle.putString("KEY_ACTIVITY_CLASSNAME", "com.freerdp.freerdpcore.presentation.SessionActivity");
        Bundle boundle = new Bundle();
        boundle.putString("DESKTOP_NAME", embedmentInfo.getName());
        boundle.putString("PARAM_PATH", url);
        boundle.putBoolean("FORCE_LANDSCAPE", true);
        bundle.putBundle("KEY_EXTRAS", boundle);
        XiaohuiApp.getApp().getPluginManager().enter(this, 1002L, bundle, new EnterCallback() {
            public void onShowLoadingView(View view) {
            }

            public void onCloseLoadingView() {
            }

            public void onEnterComplete() {
            }
        });
    }

    private void startActivityIntent(Intent intent) {
        startActivity(intent);
    }

    private void connectDesktop() {
        String authority = TextUtils.isEmpty(embedmentInfo.getDomain()) ?
                StringUtils.encodeURLToUTF8(embedmentInfo.getDeskUserName()) :
                StringUtils.encodeURLToUTF8(embedmentInfo.getDeskUserName() + "@" + embedmentInfo.getDomain());
        String url = "freerdp://" +
                authority + "@" + embedmentInfo.getIp() + ":" + embedmentInfo.getPort() + "/connect" +
                "?p=" + StringUtils.encodeURLToUTF8(embedmentInfo.getPassword()) +
                "&clipboard=%2b&microphone=&audio-mode=0&sound=&size=fitWidth&bitmap-cache=-";
        if (!TextUtils.isEmpty(embedmentInfo.getDomain())) {
            url += "&sec=rdp";
        }
        // the full url carries the password, so only the target is logged
        Log.d("desktop", "freerdp://" + authority + "@" + embedmentInfo.getIp() + ":" + embedmentInfo.getPort());
        // The lambda needs an effectively final copy because url may be reassigned above.
        String finalUrl = url;
        // Plugin manager loading and session entry run on the executor, not on the UI thread.
        PluginHelper.getInstance().executor.execute(() -> openRemoteDesktop(finalUrl));
    }

    private void showDesktopPopup() {
        popupWindow = new PopupWindow();
        // Inflated with no parent because the PopupWindow hosts the view, hence the lint
        // suppression.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_login_embedapp_desktop, null, false);
        accessDesktopView = contentView.findViewById(R.id.li_embedapp_access_desktop);
        scanLoginView = contentView.findViewById(R.id.li_scan_login);
        emptyView = contentView.findViewById(R.id.li_null);
        cancelView = contentView.findViewById(R.id.li_cancel);
        bindClickListeners();
        popupWindow.setContentView(contentView);
        // Outside touches together with focusable let taps outside the popup and the back key
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Anchored to the activity root so it sits at the bottom edge using the AnimBottom style.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Click handler for the three rows of the activity layout; any other id is ignored.
     */
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                this.finish();
                break;
            case R.id.li_unbind_embed_desktop:
                DialogAlertUtil.confirm(this, R.string.app_tip, R.string.embedapp_unbind_embed_app_desktop_tip, this::unbindEmbedment);
                break;
            case R.id.li_rdp2desktop:
                showDesktopPopup();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand and kept in rootView so showDesktopPopup has an anchor view.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_embed_setting, null, false);
        setContentView(rootView);
        accountTitleView = rootView.findViewById(R.id.embed_app_account_title);
        accountView = rootView.findViewById(R.id.embed_app_account);
        rootView.findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);
        rootView.findViewById(R.id.li_unbind_embed_desktop).setOnClickListener(this::onClicks);
        rootView.findViewById(R.id.li_rdp2desktop).setOnClickListener(this::onClicks);
        embedmentInfo = (EmbedmentInfo) getIntent().getSerializableExtra(EMBED_APP_INFO);

        if (embedmentInfo != null) {
            accountTitleView.setText(getString(R.string.embedapp_outer_account, embedmentInfo.getName()));
            accountView.setText(embedmentInfo.getOuterId());
        }
    }

    /**
     * Opens the QR scanner limited to types "3" and "10" and passes a map with business type 18,
     * the embedment id and the outer account description. The start itself only happens inside the
     * callback given to checkMeetingAndVideoCallCameraStatusBridge.
     */
    public void openScanLoginActivity() {
        String outer_accountNumber = embedmentInfo.getOuterAccountDesc();

        Intent intent = new Intent(this, ScanExplicitQrCodeActivity.class);
        intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"3", "10"}));
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("business_type", "18");// 桌面云登录，类型固定，设置为18
        stringStringMap.put("business_id", String.valueOf(embedmentInfo.getId()));
        stringStringMap.put("login_user", outer_accountNumber);//外网账号
        // The cast selects the Serializable putExtra overload, so the receiver gets the whole
        // HashMap back.
        intent.putExtra("info", (Serializable) stringStringMap);
        checkMeetingAndVideoCallCameraStatusBridge(() -> startActivityIntent(intent));
    }


}
