/*
 * Hosts an embedded app page in a WebView. It loads the toUrl extra and exposes an
 * EmbedAppJsObject to the page as "$xiaohui". After every page finishes it calls the page's
 * zenmeto_xiaohui_init with a JSON object built from the from and to IM user names and the chat
 * server URL taken from the intent. onCreate reads those extras before loadUrl, so the first init
 * call sees them. The back key steps back through the WebView history before closing the screen.
 */
package zenmeto.cn.xiaohui.embed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

import org.json.JSONObject;

public class EmbedmentWebActivity extends BaseNeedLoginBizActivity {
    Toolbar toolbar;
    ProgressBar progressBar;
    protected WebView webView;
    TextView titleView;
    public String initUrl;
    public String token;
    private String fromImUserName;
    private String toImUserName;
    private String chatServerUrl;

    LinearLayout moreLayout;
    LinearLayout backLayout;

    /**
     * evaluateJavascript requires a result callback; the value returned by the init function is
     * discarded here.
     */
    private static void onJsInitResult(String __) {

    }

    /**
     * JSONObject.toString gives a JavaScript object literal, so the page function receives an
     * object rather than a string.
     */
    private static void callJsInit(WebView webView, JSONObject tokenJsonObj) {
        webView.evaluateJavascript("javascript:zenmeto_xiaohui_init(" + tokenJsonObj.toString() + ")", EmbedmentWebActivity::onJsInitResult);
    }


    /**
     * Only the IM fields are read here; toUrl is read separately in onCreate. The chat server
     * extra key is spelled "chatserverUrl".
     */
    public void getIntentData(Intent intent) {
        fromImUserName = intent.getStringExtra("fromImUserName");
        toImUserName = intent.getStringExtra("toImUserName");
        chatServerUrl = intent.getStringExtra("chatserverUrl");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_note_web);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.title_txt);
        moreLayout = (LinearLayout) findViewById(R.id.li_more);
        backLayout = (LinearLayout) findViewById(R.id.toolbar_back);
        toolbar.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                EmbedmentWebActivity.this.finish();
            }
        });
        BarUtils.setStatusBarVisibility(this, true);
        // onPageFinished is the finish callback, so init is sent again after each navigation, not
        // only for the first page.
        WebViewUtil.init(this.webView, this.progressBar, this::onPageFinished);
        titleView.setText("软植入插件");
        Intent intent = getIntent();
        getIntentData(intent);
        initUrl = intent.getStringExtra("toUrl");
        EmbedAppJsObject embedAppJsObject = new EmbedAppJsObject(this);
        // Added before loadUrl so the bridge is present when the first page runs.
        webView.addJavascriptInterface(embedAppJsObject, "$xiaohui");
        webView.loadUrl(initUrl);

    }

    @Override
    protected void onDestroy() {
        // WebViewUtil releases the WebView before super.onDestroy runs.
        WebViewUtil.destroyWithoutCookit(this, this.webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while the WebView still has
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
           this.webView.goBack();
           return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The finished URL is unused. The call is posted to the view's queue so it runs on the UI
     * thread after the current callback returns.
     */
    public void onPageFinished(WebView view, String __) {
        final JSONObject tokenJsonObj = JSONConstructor.builder()
                .put("fromImUserName", fromImUserName)
                .put("toImUserName", toImUserName)
                .put("chatserverUrl", chatServerUrl)
                .build();
        view.post(() -> EmbedmentWebActivity.callJsInit(view, tokenJsonObj));
    }
}
