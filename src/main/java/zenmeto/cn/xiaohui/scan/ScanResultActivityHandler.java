/*
 * Chooses the screen that opens for a parsed scan, then starts it with every scan parameter copied
 * in as a String extra. Codes with "T" are routed by type, and codes with only "poid" go to power
 * binding. Codes with neither are checked as payment links against NdbConfigHelper settings and
 * the user's wallet flag, and otherwise open as a web page or the error screen. Several types
 * first report the scan key through AbstractScanActivity.sendScanned, so choosing a target has
 * side effects.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import zenmeto.cn.xiaohui.cloudaccount.AddShareLookPlayActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountLoginActivity;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.cloudaccount.LoginH5XiaoHuiActivity;
import zenmeto.cn.xiaohui.cloudaccount.OldZenmeToWebActivity;
import zenmeto.cn.xiaohui.cloudaccount.ScaneVideoMeetingPlayDeskActivity;
import zenmeto.cn.xiaohui.cloudaccount.ScannedOperationsActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddEncryptDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddShareDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddShareVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.BindingCloudyDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopLoginActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.FilterDeskShareFileActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.WithoutNetWorkCodeActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword.AddDynamicPasswordDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.AddShareDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.AddShareSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.AddShareSiteAccountActivity;
import zenmeto.cn.xiaohui.im.contacts.search.SendMyIntroductionForFriend;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.powerone.BindPoweroneActivity;
import zenmeto.cn.xiaohui.thirdpartyauth.PermissionBindActivity;
import zenmeto.cn.xiaohui.thirdpartyauth.SelectGroupChatActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.wallet.ScanWxPayActivity;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;

public class ScanResultActivityHandler extends AbstractScanResultHandler {
    private static String TAG=ScanResultActivityHandler.class.getSimpleName();
    /**
     * These prefixes are tested only on codes without "T" or "poid". The Alipay one is matched
     * anywhere in the text with contains; the rest must start the text.
     */
    public final static String WXPAY_PAYAPP_URL="https://payapp.weixin.qq.com";
    public static final String SCHEME_WXP = "wxp://";
    public static final String SCHEME_NDB = "ndb://";
    public static final String WEIXIN_PAY_SCHEME = "weixin://wxpay";
    public final static String ALIPAY_QR_URL ="https://qr.alipay.com/fk";

    ScanResultActivityHandler(Activity activity){
        super(activity);
    }

    /**
     * No signed-in user counts as wallet disabled, so payment links never open the payment screen
     * then.
     */
    private boolean isWalletEnabled(){
        if(UserService.getInstance().getCurrentUser() == null){
            return false;
        }
        return UserService.getInstance().getCurrentUser().isWalletEnable();
    }


    /**
     * Every path returns a class and never null; the worst case is ScanErrorActivity. For types
     * that report the scan, calling this even just to inspect the result still sends the scan.
     */
    public Class getTargetActivity(Map<String, String> params) {
        LogUtils.v("mike","getTargetActivity: "+params.toString()+"params.containsKey(PARAM_TYPE):"+params.containsKey(ScanResult.KEY_TYPE));
        if (params.containsKey(ScanResult.KEY_TYPE)||params.containsKey(ScanResult.KEY_POID)) {
            // A code with "poid" but no "T" goes to power binding. This return also keeps the
            // switch below from receiving a null String, which would throw.
            if(!params.containsKey(ScanResult.KEY_TYPE)&&params.containsKey(ScanResult.KEY_POID)){
                return BindPoweroneActivity.class;
            }
            // This is null when the code has no "k", and it is passed on as is.
            String scanKey = params.get(ScanResult.KEY_SCAN_KEY);
            switch (params.get(ScanResult.KEY_TYPE)) {
                case ScanResult.TYPE_1:
                    return BindPoweroneActivity.class;
                case ScanResult.TYPE_2:
                    // TYPE_2 and TYPE_8 take the same path: report the scan, then open site
                    // account login.
                    AbstractScanActivity.sendScanned(scanKey);
                    return SiteAccountLoginActivity.class;
                case ScanResult.TYPE_3:
                    AbstractScanActivity.sendScanned(scanKey);
                    return DesktopLoginActivity.class;
                //共享加密桌面
                case ScanResult.TYPE_4:
                    return AddEncryptDesktopActivity.class;
                //共享桌面
                case ScanResult.TYPE_5:
                    // TYPE_5 and TYPE_13 open the same screen.
                    return AddShareDesktopActivity.class;
                //共享应用组
                case ScanResult.TYPE_6:
                    return AddShareDesktopGroupActivity.class;
                case ScanResult.TYPE_7:
                    return BindThirdPartyActivity.class;
                case ScanResult.TYPE_8:
                    AbstractScanActivity.sendScanned(scanKey);
                    return SiteAccountLoginActivity.class;
                case ScanResult.TYPE_9:
                    return SendMyIntroductionForFriend.class;
                // These three types fall through to a single branch that reports the scan and
                // opens the operations screen.
                case ScanResult.TYPE_10:
                case ScanResult.TYPE_36:
                case ScanResult.TYPE_37:
                    AbstractScanActivity.sendScanned(scanKey);
                    return ScannedOperationsActivity.class;
                case ScanResult.TYPE_11:
                    return AddShareSiteAccountActivity.class;
                case ScanResult.TYPE_12:
                    return FilterDeskShareFileActivity.class;
                case ScanResult.TYPE_13:
                    return  AddShareDesktopActivity.class;
                case ScanResult.TYPE_14:
                    return AddShareLookPlayActivity.class;
                case ScanResult.TYPE_15:
                    return AddShareSshDesktopActivity.class;
                case ScanResult.TYPE_16:
                case ScanResult.TYPE_42:
                    AbstractScanActivity.sendScanned(scanKey);
                    return LoginH5XiaoHuiActivity.class;
                case ScanResult.TYPE_17:
                    return AddShareVncDesktopActivity.class;
                case ScanResult.TYPE_18:
                    AbstractScanActivity.sendScanned(scanKey);
                    return PermissionBindActivity.class;
                case ScanResult.TYPE_19:
                    AbstractScanActivity.sendScanned(scanKey);
                    return SelectGroupChatActivity.class;
                case ScanResult.TYPE_20:
                    AbstractScanActivity.sendScanned(scanKey);
                    return CloudAccountLoginActivity.class;
                case ScanResult.TYPE_24:
                    return ScaneVideoMeetingPlayDeskActivity.class;
                case ScanResult.TYPE_25:
                    // This holds the raw scanned text, unless a "url" query parameter replaced it
                    // during parsing.
                    String newUrl = params.get(ScanResult.KEY_URL);
                    if(StringUtils.isFromTheSameDomain(newUrl, "https://space.cloudhost.example")) {
                        return OldZenmeToWebActivity.class;
                    } else {
                        return CommonWebPageActivity.class;
                    }
                case ScanResult.TYPE_27:
                    return AddDynamicPasswordDesktopActivity.class;
                case ScanResult.TYPE_28:
                    return ScanLoginLoadingActivity.class;

                case ScanResult.TYPE_38:
                    return BindingCloudyDesktopActivity.class;
                case ScanResult.TYPE_39:
                    return WithoutNetWorkCodeActivity.class;
                // Types with no case of their own, such as 22, 23, 26, 30 to 35, 40, 41, 47, 50,
                // 55 and 56, land here. They open as a web page only if the raw text is a URL;
                // otherwise the break leads to the error screen at the end.
                default:
                    if (StringUtils.isUrl(params.get(ScanResult.KEY_URL)))
                        return CommonWebPageActivity.class;
                    break;
            }
        }else{
            // With params from ScanResult this is always present. Here it is the whole scanned
            // text, since the code carried no "T" or "poid".
            String url = params.get(ScanResult.KEY_URL);
            // Change mode sends every code without a type to the error screen, including plain web
            // URLs.
            if (NdbConfigHelper.getInstance().isChangeMode()){
                LogUtils.v("mike","getTargetActivity: 内店宝零钱模式不允许扫码提现");
                return ScanErrorActivity.class;
            }else if(!NdbConfigHelper.getInstance().isAllowTX() && (url.startsWith(SCHEME_WXP)||
                    url.startsWith(WXPAY_PAYAPP_URL)||url.startsWith(WEIXIN_PAY_SCHEME)||
                    url.contains(ALIPAY_QR_URL))){
                LogUtils.v("mike","getTargetActivity: 内店宝不允许提现到支付宝微信");
                return ScanErrorActivity.class;
            }
            // A payment link with the wallet disabled is not rejected here. It moves on to the URL
            // check below and may open as a web page.
            if ((url.startsWith(SCHEME_WXP)||url.startsWith(WXPAY_PAYAPP_URL)||url.startsWith(SCHEME_NDB)
            ||url.startsWith(WEIXIN_PAY_SCHEME)||url.contains(ALIPAY_QR_URL)) && isWalletEnabled()){
                return ScanWxPayActivity.class;
            }
            if (StringUtils.isUrl(url)) {
                return CommonWebPageActivity.class;
            } else {
                return ScanErrorActivity.class;
            }
        }

        return ScanErrorActivity.class;
    }
    @Override
    public void handleResult(Map<String, String> params, ResumeListener resumeListener, FinishListener finish) {
        // getTargetActivity runs first, so any scan report it sends happens before the new screen
        // starts.
        Class target = getTargetActivity(params);
        Intent intent = new Intent(activity, target);
        // Copies every entry, including the raw text under "url", as a String extra under the same
        // key.
        for (String key: params.keySet()) {
            intent.putExtra(key, params.get(key));
        }
        activity.startActivity(intent);
        // Finish is called right after startActivity. The host activity is also closed, but only
        // when the target is the payment screen.
        finish.callback();
        if(target.getName().equals(ScanWxPayActivity.class.getName())){
            activity.finish();
        }

    }

    @Override
    public void handleResult(Map<String, String> params, String rawPath, ResumeListener resumeListener, FinishListener finishListener) {
        // Works like the other overload, but also passes the raw path as the "path" extra. Here
        // the host activity is not closed for the payment screen.
        Class target = getTargetActivity(params);
        Intent intent = new Intent(activity, target);
        for (String key: params.keySet()) {
            intent.putExtra(key, params.get(key));
        }
        intent.putExtra("path", rawPath);
        activity.startActivity(intent);
        finishListener.callback();

    }
}
