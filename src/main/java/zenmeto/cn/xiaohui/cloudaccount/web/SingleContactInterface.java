/*
 * Lets a web page open the native single-contact picker and get the chosen IM user name back. The
 * page calls selectSingleContact, which starts the picker activity for a result on the UI thread.
 * returnSelectContact takes a user name, moves to the UI thread, posts to the WebView and runs the
 * page's returnSelectContact function with the name escaped into a single-quoted literal. Both
 * entry points only log a warning once the hosting activity is destroyed.
 */
package zenmeto.cn.xiaohui.cloudaccount.web;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleSingleActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;

/**
 * 给前端调用的选择单个联系人接口
 */
public class SingleContactInterface {

    private static final String logTag = "SingleContactInterface";

    private final CommonWebPageActivity activity;

    private final WebView webView;

    public SingleContactInterface(CommonWebPageActivity mActivity, WebView webView) {
        this.activity = mActivity;
        this.webView = webView;
    }

    /**
     * The evaluated script's result is ignored; this only gives evaluateJavascript a callback.
     */
    private static void onJsResult(String s) {
    }

    //回调给前端
    private void returnContactToWeb(String imUserName){
        // escape the value so it stays inside the single-quoted JS string
        String escaped = String.valueOf(imUserName).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Example: O'Neil is sent as returnSelectContact('O\'Neil'), and a null name becomes the
        // text null through String.valueOf.
        webView.evaluateJavascript("javascript:returnSelectContact('" + escaped + "')", SingleContactInterface::onJsResult);
    }

    private void postReturnContact(String imUserName){
        webView.post(() -> returnContactToWeb(imUserName));
    }

    private void launchContactPicker() {
        Intent intent = new Intent(activity, SelectOriginContactPeopleSingleActivity.class);
        intent.putExtra("KEY_SHOW_NO_LIMIT", false);
        intent.putExtra("KEY_ADMIN_TRANSFER", true);
        // The activity's result handling must check for this same request code to pick up the
        // selection.
        activity.startActivityForResult(intent, 323);
    }

    public void returnSelectContact(String imUserName) {
        LogUtils.v(logTag, "returnSelectContact: " + imUserName);
        if (!activity.isDestroyed()) {
            HandlerThreadUtils.runOnUIThread(()->postReturnContact(imUserName));
        } else {
            LogUtils.w(logTag, "returnSelectContact mActivity isDestroyed");
        }

    }

    /**
     * The WebView calls JavaScript interface methods off the main thread, so starting the activity
     * is handed to the UI thread.
     */
    @JavascriptInterface
    public void selectSingleContact() {
        LogUtils.v(logTag, "selectSingleContact");
        if (!activity.isDestroyed()) {
            HandlerThreadUtils.runOnUIThread(this::launchContactPicker);
        } else {
            LogUtils.w(logTag, "selectSingleContact mActivity isDestroyed");
        }
    }

}
