/*
 * Routes a decoded scan either to a payment screen or to a rejection. onScanResult hands every
 * result to handlePayScan. handlePayScan refuses codes carrying the "T" or "poid" keys, then
 * checks NdbConfigHelper's mode and withdrawal flags, and only then tests the prefix of the "url"
 * parameter. Accepted codes open ScanWxPayActivity with every parameter copied as an extra, plus
 * PAY_TYPE 1 or 2 and the raw code under "path". Rejected codes either show a toast or pass the
 * same parameters to ScanErrorActivity, and every branch finishes this activity.
 */
package zenmeto.cn.xiaohui.scan.scan;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.AbstractScanActivity;
import zenmeto.cn.xiaohui.scan.ScanErrorActivity;
import zenmeto.cn.xiaohui.scan.ScanResult;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.wallet.ScanWxPayActivity;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;

public class NdbScanQrCodeActivity extends AbstractScanActivity {

    /**
     * These prefixes are matched against the "url" parameter in handlePayScan; NDB_PRE appears
     * only in the wallet payment test, never in the withdrawal test.
     */
    public static final String NDB_PRE = "ndb://";
    public static final String WXPAYAPP_PRE = "https://payapp.weixin.qq.com";
    public static final String WXP_PRE = "wxp://";
    public static final String WX_WXPAY_PRE = "weixin://wxpay";

    private static final String TAG22 = "NdbScanQrCodeActivity";


    /**
     * Copies each parameter as a string extra so the error screen receives the same keys the scan
     * produced, then finishes this activity.
     */
    private void openScanError(Map<String, String> mapResult) {
        Intent intent = new Intent(mContext, ScanErrorActivity.class);
        for (String key : mapResult.keySet()) {
            String value = mapResult.get(key);
            intent.putExtra(key, value);
        }
        startActivity(intent);
        finish();
    }

    /**
     * False when no user is signed in, so the wallet branch below is skipped and the code falls
     * through to the Alipay test or the toast.
     */
    private boolean isWalletEnabled() {
        if(UserService.getInstance().getCurrentUser() ==null){
            return false;
        }
        return UserService.getInstance().getCurrentUser().isWalletEnable();
    }

    protected boolean handlePayScan(ScanResult scanResult, String code) {
        Map<String, String> mapResult = scanResult.getParams();
        // Codes with either key are refused before any mode or prefix check.
        if (mapResult.containsKey("T") || mapResult.containsKey("poid")) {
            showToast(getString(R.string.xhpay_scan_type_error));
            finish();
            return true;
        }
        String url = mapResult.get("url");
        // In this mode every remaining code goes to the error screen, whatever its prefix.
        if (NdbConfigHelper.getInstance().isChangeMode()) {
            //零钱模式
            LogUtils.v(TAG22, "dealScanResult: \u5185\u5e97\u5b9d\u96f6\u94b1\u6a21\u5f0f\u4e0d\u5141\u8bb8\u626b\u7801\u63d0\u73b0");
            openScanError(mapResult);
            return true;
        }


        if (!NdbConfigHelper.getInstance().isAllowTX()) {
            if (url.startsWith(WXP_PRE) || url.startsWith(WXPAYAPP_PRE)
                    || url.startsWith(WX_WXPAY_PRE) || url.contains("https://qr.alipay.com/fk")) {
                //不允许提现
                LogUtils.v(TAG22, "dealScanResult: \u5185\u5e97\u5b9d\u4e0d\u5141\u8bb8\u63d0\u73b0\u5230\u652f\u4ed8\u5b9d\u5fae\u4fe1");
                openScanError(mapResult);
                return true;
            }
        }
        //可以支付
        if ((url.startsWith(WXP_PRE) || url.startsWith(WXPAYAPP_PRE) || url.startsWith(NDB_PRE)
                || url.startsWith(WX_WXPAY_PRE)) && isWalletEnabled()) {
            //微信扫码，启动支付
            Intent intent = new Intent(mContext, ScanWxPayActivity.class);
            for (String key : mapResult.keySet()) {
                String value = mapResult.get(key);
                intent.putExtra(key, value);
            }
            intent.putExtra("PAY_TYPE", 1);
            intent.putExtra("path", code);
            mContext.startActivity(intent);
            finish();
        }
        else if (url.contains("https://qr.alipay.com/fk")) {
            Intent intent = new Intent(mContext, ScanWxPayActivity.class);
            for (String key : mapResult.keySet()) {
                String value = mapResult.get(key);
                intent.putExtra(key, value);
            }
            intent.putExtra("PAY_TYPE", 2);
            intent.putExtra("path", code);
            mContext.startActivity(intent);
            finish();
        }
        else {
            //如果不是微信和钱包则拒绝
            showToast(getString(R.string.xhpay_scan_type_error));
            finish();
        }
        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * handlePayScan returns true on every path, rejections included.
     */
    @Override
    protected boolean onScanResult(ScanResult scanResult, String code) {
        return handlePayScan(scanResult, code);
    }

}
