/*
 * Callbacks a web page's JavaScript bridge uses to drive its hosting screen: title and toolbar
 * buttons, toasts, running script, clipboard, sharing, opening a browser, saving a QR code and
 * long-press dialogs.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;

public interface IWebJsObjectPresenter {
    void qrCode(String jsonStr);
    void showCloseBtn();
    void setTitleText(String title);
    void setTitleTextColor(int colorInt);
    void hideCloseBtn();
    void showToolbarBack();
    void hideToolbarBack();
    void evaluateJs(String scriptStr);
    void shortToast(String message);
    void shortToast(int messageId);
    void reloadPrimaryColor(String color);
    void copy(final String data);

    void webViewGoBack();

    Activity getContext();

    void showShareView();

    void openBrowser(String url);

    /**
     * Lets callers check the host before touching UI from async work.
     */
    boolean isDestroyed();

    void savePromotionQRCode(String content);

    void showLongClickDialog(String url);
}
