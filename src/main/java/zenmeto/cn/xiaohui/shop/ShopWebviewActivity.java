/*
 * Opens the page named by the "url" intent extra in the inherited web view, with the inherited
 * toolbar hidden. Every share and forward hook returns null and the page-finished hook does
 * nothing, so this screen supplies no share content.
 */
package zenmeto.cn.xiaohui.shop;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity;

@Route(path = "/shop/ShopWebviewActivity")
public class ShopWebviewActivity extends AbstractCommonWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        toolbar.setVisibility(View.GONE);
        webView.loadUrl(url);

    }

    @Override
    protected String getShareDesc() {
        return null;
    }

    @Override
    protected void onPageLoadFinished() {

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
    protected String getShareUrl(boolean forward) {
        return null;
    }
}
