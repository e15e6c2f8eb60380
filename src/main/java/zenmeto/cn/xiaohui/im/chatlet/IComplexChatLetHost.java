/*
 * Callbacks a chatlet page host provides; ComplexChatLetWebViewActivity implements them and binds
 * itself to ComplexChatLetUtils.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import android.webkit.WebView;
import android.widget.ProgressBar;

public interface IComplexChatLetHost {

    void loadData(String chatLetData);
    void cancel();
    void closePopupWindowIfOpen();
    void show();
    void showLoading();
    String newMessageId();
    boolean isDestroy();
    ProgressBar getProgressBar();
    WebView getWebView();
}
