/*
 * Turns chatlet display results into actions on a single ChatLetPopWindow. A popup payload is
 * loaded into the window, and a successful call with no data closes it. Any failure is logged with
 * its resource text and then cancels the window.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.util.Log;

import java.util.Objects;

import zenmeto.cn.xiaohui.im.chatlet.ChatLetPopWindow;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

import org.json.JSONObject;

/**
 * Drives a ChatLetPopWindow from chatlet display callbacks. Code 0 means success; any other code
 * is read as a string resource id.
 */
public class ComplexChatletPopupDisplayListener extends AbstractComplexChatletDisplayListener {
    private static String TAG = "AbstractComplexChatletDisplayListener";
    private final ChatLetPopWindow popWindow;

    public ComplexChatletPopupDisplayListener(ChatLetPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void doHostDisplay(int code, String message, String specialToken, JSONObject data) {
        if (code == 0) {
            // optString yields an empty string for a missing key, so only an explicit type of
            // popup loads content. Success with any other non-null data leaves the window as it
            // is.
            if (data != null && Objects.equals(data.optString("type"), "popup")) {
                final String content = data.optString("content");
                popWindow.loadData(content);
            } else if (data == null) {
                //没有数据，关闭显示
                popWindow.closePopupWindowIfOpen();
            }
        } else {
            // getString throws if code is not a valid string resource id; in that case the log and
            // the cancel below do not run.
            String androidTip = XiaohuiApp.getApp().getString(code);
            Log.e(TAG, "message:" + message + " " + androidTip);
            popWindow.cancel();
        }
    }

    @Override
    public void closeHostDisplay(int code, String message, JSONObject data) {
        // Closing only happens on success with null data; success with a payload is ignored.
        if (code == 0) {
            if (data == null) {
                popWindow.closePopupWindowIfOpen();
            }
        } else {
            String androidTip = XiaohuiApp.getApp().getString(code);
            Log.e(TAG, "message:" + message + " " + androidTip);
            popWindow.cancel();
        }
    }

    @Override
    public void doHiddenDisplay(int code, String message, JSONObject data) {

    }
}
