/*
 * Handles the scanned code for a scan screen whose behaviour is set by launch extras: a list of
 * allowed types, an expected poid, a params map and a desktop. A code whose type is allowed starts
 * the scan login with its "k", "T" and "p" values merged into params. Type "34" uses the params'
 * business type to request a video meeting desktop, then opens it. Type "36" redirects to
 * ScanErrorActivity. Anything else finishes with result code 101. Every branch reports the result
 * as handled by returning true.
 */
package zenmeto.cn.xiaohui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.VideoMeetingDeskInfo;
import zenmeto.cn.xiaohui.bean.VideoMeetingScanInfo;
import zenmeto.cn.xiaohui.cloudaccount.DataSouceImpl;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;

public class ScanExplicitQrCodeActivity extends AbstractScanActivity {

    public static final String POID = "poid";
    public static final String INFO = "info";
    public static final String TYPES = "types";
    /**
     * The empty default lets both branches read and write params even when no INFO extra was
     * passed.
     */
    private HashMap<String, String> params = new HashMap<>();
    private Desktop desktop;
    private List<String> allowedTypes;
    private String expectedPoid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        allowedTypes = intent.getStringArrayListExtra(TYPES);
        expectedPoid = intent.getStringExtra(POID);
        // params is replaced only when the INFO extra is present. The branches below read and write it.
        if (intent.getSerializableExtra(INFO) != null) {
            params = (HashMap<String, String>) intent.getSerializableExtra(INFO);
        }
        // Null when the extra is absent; launchScanLogin then adds no verification extras.
        desktop = (Desktop) intent.getSerializableExtra("desktop");
    }

    @Override
    protected boolean onScanResult(ScanResult scanResult, String resultString) {
        return handleScanResult(scanResult);
    }

    protected boolean handleScanResult(ScanResult scanResult) {
        // The allowed-types check runs first, so a type listed there never reaches the "34" or
        // "36" branches.
        if (!CommonUtils.isListEmpty(allowedTypes)
                && scanResult.inType(allowedTypes)) {
            // TextUtils.equals treats two nulls as equal, so a type "2" code passes when neither
            // the POID extra nor the code's poid is set.
            if (scanResult.isType("2")
                    && !TextUtils.equals(expectedPoid, scanResult.getParam("poid"))
                    ) {
                displayToast(R.string.scan_login_powerone_poid_dismatch);
                finish();
                return true;
            }
            String k = scanResult.getParam("k");
            String T = scanResult.getParam("T");
            String p = scanResult.getParam("p");
            // The scan request is fired with a no-op callback and not awaited; login launching
            // continues immediately.
            sendScanRequest(k, Nil::doNothing);
            // These put calls replace any same-named entries that came from the INFO map.
            params.put("key", k);
            params.put("T", T);
            params.put("p", p);
            launchScanLogin();
            return true;
        } else if ("34".equals(scanResult.getType())) {
            String business_type = params.get("business_type");
            // business_type can only come from the INFO extra; without it there is no component to
            // send, so the scan is cancelled.
            if (TextUtils.isEmpty(business_type)) {
                cancelScan();
                return true;
            }
            if (TextUtils.isEmpty(scanResult.getParams().get("k"))
                    || TextUtils.isEmpty(scanResult.getParams().get("c"))) {
                cancelScan();
                return true;
            }
            // map the business type to the component id expected by the server
            int component;
            // For example, business_type "7" gives component 2, while a value like "3" falls to
            // default and cancels.
            switch (business_type) {
                case "1":
                    component = 1;
                    break;
                case "7":
                    component = 2;
                    break;
                case "9":
                    component = 3;
                    break;
                default:
                    cancelScan();
                    return true;
            }
            // Only emptiness was checked, so a non-numeric "k" or "c" cancels the scan
            // here.
            long k;
            long c;
            try {
                k = Long.parseLong(scanResult.getParams().get("k"));
                c = Long.parseLong(scanResult.getParams().get("c"));
            } catch (NumberFormatException e) {
                cancelScan();
                return true;
            }
            // "u" was not validated and may be null; it goes into both the meeting request and the
            // later desktop open.
            final String userName = scanResult.getParams().get("u");
            String businessId = params.get("business_id");

            // The dialog stays up until a callback dismisses it: a null result, the request
            // failing, or openDesktop succeeding or failing.
            showLoadingDialog();
            DataSouceImpl.getInstance().getVideoMeetingScan(k,
                    userName,
                    c, component, businessId,
                    new AbstractReqCallBackWithBean<VideoMeetingDeskInfo>(new TypeToken<VideoMeetingDeskInfo>() {
                    }) {
                        @Override
                        public void callBack(VideoMeetingDeskInfo videoMeetingScanInfo) {
                            // A response without a desktop is treated like an invalid code and
                            // finishes with result code 101.
                            if (videoMeetingScanInfo == null || videoMeetingScanInfo.getDesktop() == null) {
                                dismissLoadingDialog();
                                cancelScan();
                                return;
                            }
                            openDesktop(videoMeetingScanInfo.getDesktop(), userName);
                        }
                    }, new ReqCallBackFail() {
                        @Override
                        public void callback(int errorId, String errorMsg) {
                            dismissLoadingDialog();
                            finishWithResult(errorMsg);
                        }
                    }
            );
            return true;
        } else if ("36".equals(scanResult.getType())) {
            // This screen finishes right after starting ScanErrorActivity with the code's url and
            // a fixed tip, without setting a result.
            Intent intent = new Intent(this, ScanErrorActivity.class);
            intent.putExtra("url", scanResult.getParam("url"));
            intent.putExtra("error_tip", "请到小慧首页使用“扫一扫”功能扫此二维码");
            startActivity(intent);
            finish();
            return true;
        } else {
            cancelScan();
            return true;
        }
    }

    private void cancelScan() {
        finishWithResult(null);
    }

    /**
     * The activity result carries only code 101 and no data; errorMsg is not put into it.
     */
    private void finishWithResult(String errorMsg) {
        setResult(101);
        finish();
    }

    private void openDesktop(VideoMeetingScanInfo.Desktop desktop, String userName) {
        // The desktop's type and id come from the server response, paired with the user name
        // scanned from the code.
        DataSouceImpl.getInstance().openDeskOrFile(desktop.getType(), userName, desktop.id, this::onDeskOpened, new ReqCallBackFail() {
            @Override
            public void callback(int errorId, String errorMsg) {
                showToast(errorMsg);
                dismissLoadingDialog();
                finish();
            }
        });
    }

    private void onDeskOpened() {
        // A fixed toast confirms the open before the dialog is dismissed and the screen closes.
        showToast("打开成功");
        dismissLoadingDialog();
        finish();
    }

    private void launchScanLogin() {
        // The launch intent is reused, so the original extras stay and every params entry becomes
        // a top-level extra on top of them.
        Intent intent = getIntent();
        for (String n : params.keySet()) {
            intent.putExtra(n, params.get(n));
        }
        if (desktop != null) {
            intent.putExtra("desktop", desktop);
            // Exactly one of two extras is added: "secondScan" as the text "1" when
            // needSecondVerify is 1, otherwise "secondConfirm" with the desktop's message
            // privilege.
            if (desktop.needSecondVerify == 1) {
                intent.putExtra("secondScan", desktop.needSecondVerify + "");
            } else {
                intent.putExtra("secondConfirm", desktop.getMessage_privilege());

            }
        }
        ScanLoginLoadingManager scanLoginLoadingManager = new ScanLoginLoadingManager();
        // initData receives this activity and the intent before finish is called.
        scanLoginLoadingManager.initData(this, intent);
        finish();
    }


}
