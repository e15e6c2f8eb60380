// Stand-in for the e-sign SDK (vendor, not served): web view of the H5 pages (no JS bridge messages here).
package com.belretra.esignsdk.h5.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) { super(context); }
}
