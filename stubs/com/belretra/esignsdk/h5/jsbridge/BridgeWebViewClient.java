// Stand-in for the e-sign SDK (vendor, not served): web view client of the H5 pages.
package com.belretra.esignsdk.h5.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient(BridgeWebView webView) {}
}
