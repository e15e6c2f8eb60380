/*
 * Full-screen host for a complex chatlet web page. It reads the chatlet id, names, data and target
 * domain from the launching Intent, then creates a CoupleMessageService for that domain and a
 * ComplexChatLetUtils bound to itself. It then shows loading and either loads the data or shows an
 * error and closes after three seconds. ComplexChatLetUtils calls back through the
 * IComplexChatLetHost methods to reach the WebView and progress bar and to close the page.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.chatlet.util.ComplexChatLetUtils;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;

public class ComplexChatLetWebViewActivity extends BaseNeedLoginBizActivity implements IComplexChatLetHost {

    public static final String CHAT_LET_NAME = "CHAT_LET_NAME";
    public static final String CHAT_LET_DATA = "CHAT_LET_DATA";
    public static final String CHAT_LET_ID = "CHAT_LET_ID";
    public static final String CHAT_TARGET_AT_DOMAIN = "CHAT_TARGET_AT_DOMAIN";
    public static final String TITLE_NAME = "TITLE_NAME";
    public static final String TAG = "";

    private LinearLayout toolbarBack;
    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;
    private ComplexChatLetUtils chatLetUtils;
    private AbstractIMMessageService messageService;

    private String titleName;
    private String chatLetData;
    private String chatLetId;
    private String chatLetName;
    private String targetAtDomain;


    /**
     * The utils must be created and bound before showLoading, because showLoading, loadData and
     * closePopupWindowIfOpen all do nothing while chatLetUtils is null.
     */
    private void initData() {
        messageService = new CoupleMessageService(targetAtDomain);
        chatLetUtils = new ComplexChatLetUtils(chatLetId,this);
        chatLetUtils.bindHost(this);
        showLoading();
        // Empty or absent data, which includes every launch through startChatLetErrorActivity,
        // leads to the error screen and an automatic close.
        if (TextUtils.isEmpty(chatLetData)) {
            closePopupWindowIfOpen();
        } else {
            loadData(chatLetData);
        }
    }

    private void initView() {
        toolbarBack = findViewById(R.id.toolbar_back);
        titleText = findViewById(R.id.title_txt);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        String title = "";
        // TITLE_NAME takes priority over CHAT_LET_NAME; if both are empty the title stays blank.
        if(!TextUtils.isEmpty(titleName)) {
            title = titleName;
        } else if(!TextUtils.isEmpty(chatLetName)) {
            title = chatLetName;
        }
        titleText.setText(title);
        // Back goes through cancel, which finishes the activity, and the double-click guard
        // ignores rapid repeat taps.
        toolbarBack.setOnClickListener(new NoDoubleClickListener() {
             @Override
             public void noDoubleClick(View v) {
                 ComplexChatLetWebViewActivity.this.cancel();
             }
         });
    }

    private void readIntentExtras() {
        chatLetId = getIntent().getStringExtra(CHAT_LET_ID);
        titleName = getIntent().getStringExtra(TITLE_NAME);
        chatLetName = getIntent().getStringExtra(CHAT_LET_NAME);
        chatLetData = getIntent().getStringExtra(CHAT_LET_DATA);
        targetAtDomain = getIntent().getStringExtra(CHAT_TARGET_AT_DOMAIN);
    }

    public static void startChatLetActivity(Context context,
                                            String chatLetId,
                                            String chatLetName,
                                            String titleName,
                                            String chatLetData,
                                            String targetUserAtDomain) {
        // A null context returns silently without starting anything.
        if(context == null) return;
        Intent intent = new Intent(context, ComplexChatLetWebViewActivity.class);
        intent.putExtra(CHAT_LET_ID, chatLetId);
        intent.putExtra(TITLE_NAME, titleName);
        intent.putExtra(CHAT_LET_NAME, chatLetName);
        intent.putExtra(CHAT_LET_DATA, chatLetData);
        intent.putExtra(CHAT_TARGET_AT_DOMAIN, targetUserAtDomain);
        context.startActivity(intent);
    }
    public static void startChatLetErrorActivity(Context context) {
        Intent intent = new Intent(context, ComplexChatLetWebViewActivity.class);
        // Only empty data is supplied, so initData takes the error branch and the title stays
        // blank.
        intent.putExtra(CHAT_LET_DATA, "");
        context.startActivity(intent);
    }

    @Override
    public void loadData(String chatLetData) {
        if(chatLetUtils != null) chatLetUtils.loadData(chatLetData);
    }
    @Override
    public void cancel() {
        finish();
    }
    @Override
    public void closePopupWindowIfOpen() {
        if (chatLetUtils==null){
            return;
        }
        chatLetUtils.loadError();
        // The page closes 3000 ms after the error is shown, with cancel scheduled on the
        // computation scheduler.
        ThreadExecutorUtil.getInstance().getComputationScheduler().scheduleDirect(this::cancel,3000, TimeUnit.MILLISECONDS);
    }
    @Override
    public void showLoading() {
        if(chatLetUtils != null) chatLetUtils.loading();
    }

    @Override
    public String newMessageId() {
        return StanzaIdUtil.newStanzaId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The utils see the result before the superclass handles it.
        if(chatLetUtils != null) chatLetUtils.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Extras must be read first, because initView uses the names for the title and initData
        // uses the id, data and target domain.
        readIntentExtras();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The utils clear the WebView before the superclass tears the activity down.
        if(chatLetUtils != null) chatLetUtils.clearWebView(this, webView);
        super.onDestroy();
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean isDestroy() {
        // Reports true as soon as finish has been called, even before onDestroy runs.
        return isFinishing();
    }

    @Override
    public void show() {

    }

    /**
     * Null until initData has run in onCreate; afterwards this is the CoupleMessageService built
     * for the target domain from the Intent.
     */
    public AbstractIMMessageService getMessageService() {
        return messageService;
    }
}
