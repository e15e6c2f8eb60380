// Stand-in for the e-sign SDK (vendor, not served): shows the H5 page given as "url" and closes on CloseEvent.
package com.belretra.esignsdk.h5;

import android.app.Activity;
import android.os.Bundle;

import com.belretra.esignsdk.data.CloseEvent;
import com.belretra.esignsdk.h5.base.BaseWebViewClient;
import com.belretra.esignsdk.h5.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BridgeWebView webView = new BridgeWebView(this);
        webView.setWebViewClient(new BaseWebViewClient(this, webView));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(CloseEvent event) { finish(); }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
