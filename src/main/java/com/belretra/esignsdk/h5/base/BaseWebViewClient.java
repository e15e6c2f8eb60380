/*
 * WebView client for the H5 screen, built on the bridge client. After each page load it copies a
 * non-empty page title into the hosting Activity's title and then calls an optional page-finish
 * listener. It cancels any load that hits a certificate error. tel: links open the dialer instead
 * of loading in the WebView, and every other URL goes to the bridge superclass.
 */
package com.belretra.esignsdk.h5.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belretra.esignsdk.h5.jsbridge.BridgeWebView;
import com.belretra.esignsdk.h5.jsbridge.BridgeWebViewClient;

/**
 * 定义WebView管理类
 *
 */
public class BaseWebViewClient extends BridgeWebViewClient {

    public int urlLen = 0;
    /**
     * 加载链接--http
     */
    public static final String HTTP = "http";
    /**
     * 加载链接--https
     */
    public static final String HTTPS = "https";
    /**
     * 当前上下文--Activity
     */
    public Activity mActivity;

    /**
     * Optional callback run after each page finishes; null means no callback.
     */
    public OnPageFinishListener mFragmentPageFinishListener;


    public BaseWebViewClient(Activity activity, BridgeWebView webView) {
        super(webView);
        mActivity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 加载完毕后,设置Activity标题为网页标题
        String title = view.getTitle();
        // A null or empty page title leaves the Activity title unchanged.
        if (!TextUtils.isEmpty(title)) {
            mActivity.setTitle(title);
        }

        if (mFragmentPageFinishListener != null) {
            mFragmentPageFinishListener.onPageFinish();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时取消加载
        handler.cancel();
    }

    /**
     * Passing null stops the page-finish callbacks.
     */
    public void setFragmentPageFinishListener(OnPageFinishListener fragmentPageFinishListener) {
        mFragmentPageFinishListener = fragmentPageFinishListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // 如果是拨打电话，以及是通过系统电话应用拨打的情况下在不使用WebView跳转
        if (url.startsWith("tel:")) {
            // ACTION_DIAL opens the dialer with the number filled in; returning true keeps the
            // WebView from loading the tel: URL.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            int result = ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE);
            Context context = view.getContext();
            if (result == PackageManager.PERMISSION_GRANTED) {
                context.startActivity(intent);
                return true;
            } else {
                // 申请权限
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                // The dialer opens whether or not the permission is granted. The permission
                // request casts the WebView's context to Activity, so that context must be an
                // Activity.
                context.startActivity(intent);
                return true;
            }
        }
        // Both branches hand the URL to the bridge client, so http, https and other schemes are
        // handled the same way here.
        if (uri.getScheme().equals(HTTP) || uri.getScheme().equals(HTTPS)) {
            // 支持http https 使用webview 加载
            return super.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


}
