/*
 * Shows a screen-viewing web page in fixed landscape. It loads the url extra into the inherited
 * web view with the toolbar hidden, and it supplies no share content.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import zenmeto.cn.xiaohui.R;

/**
 * 看屏地址页面
 */
public class ScreenLookWebActivity extends AbstractCommonWebActivity {

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        //固定横屏
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // orientation is assigned before this call, so the landscape value is already set when the
        // base onCreate runs.
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");

        //样式
        toolbar.setVisibility(View.GONE);
        titleText.setText(R.string.justscreen_title);

        //加载url
        webView.loadUrl(url);


    }

    /**
     * All share and forward hooks return null, and the page-finished hook does nothing.
     */
    @Override
    protected String getShareDesc() {
        return null;
    }

    @Override
    protected String getForwardImagePath() {
        return null;
    }

    @Override
    protected String getShareImagePath() {
        return null;
    }

    @Override
    protected String getShareTitle() {
        return null;
    }

    @Override
    protected String getShareUrl(boolean isForward) {
        return null;
    }

    @Override
    protected void onPageLoadFinished() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_system_web;
    }
}
