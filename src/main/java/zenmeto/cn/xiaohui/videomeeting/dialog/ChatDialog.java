/*
 * Shows a cancelable dialog whose content is a WebView with a temporary chat page. initData finds
 * the views and makes the close icon dismiss the dialog. If the meeting operator service is not
 * ready, it shows a toast and stops. Otherwise it configures the WebView, loads a chat URL built
 * from the operator's meeting key and user name, and pads the root view above the soft keyboard.
 * onDestroyView removes and destroys the WebView and unregisters the keyboard listener.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;

import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.presenter.members.ChatPresenter;
import zenmeto.cn.xiaohui.videomeeting.presenter.members.ChatProtocol;
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService;
import zenmeto.cn.xiaohui.videomeeting.utils.MeetingUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *@描述  临时通道
 */
public class ChatDialog extends BaseMeetingDialog<ChatProtocol.Presenter> implements ChatProtocol.View {

    private static final String TAG = "ChatDialog";
    /**
     * Kept so the keyboard callback can pad it and onDestroyView can remove the WebView from it.
     */
    private ViewGroup rootView;
    private WebView webView;


    /**
     * Runs before loadUrl so JavaScript, DOM storage, zoom and viewport settings already apply to
     * the first page. File access stays disabled.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(2); // 5.0之上，支持加载http的图片
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setUseWideViewPort(true);  // 设定支持Viewport
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  // 允许Javascript打开窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);  // 设置LayoutAlgorithm
        // Together with the wide viewport setting, pages use their declared viewport width and
        // open zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        try {
            Bundle pgsExtra = new Bundle();
            pgsExtra.putBoolean("standardFullStrean", true);
            pgsExtra.putBoolean("supportLiteWnd", false);
            pgsExtra.putInt("DefaultVideoScreen", 1);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(),e);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            // Loading the URL into this same view and returning true keeps every followed link
            // inside the dialog instead of passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * The arguments bundle is empty, so the dialog takes no parameters; setCancelable(true) lets
     * the user cancel it.
     */
    public static ChatDialog newInstance(){
        Bundle args = new Bundle();
        ChatDialog fragment = new ChatDialog();
        fragment.setCancelable(true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_meeting_chat;
    }

    @Override
    public void initData(@NotNull View rootView) {
        // The cast requires the layout root to be a ViewGroup, since padding and WebView removal
        // both go through it.
        this.rootView = (ViewGroup) rootView;
        webView = this.rootView.findViewById(R.id.wvTempChat);
        View ivClose = this.rootView.findViewById(R.id.ivClose);
        MeetingUtils.Companion.expandViewTouchDelegate(ivClose, SizeUtils.dp2px(20));
        ivClose.setOnClickListener(this::onCloseClicked);
        IMeetingOperator meetingOperationService = MeetingService.Companion.getInstance().getMeetingOperationService();
        // Returning here skips WebView setup, URL loading and keyboard registration, so the dialog
        // closes right after the toast.
        if(meetingOperationService == null){
            showToastMsg("尚未初始化，请稍后再试");
            dismiss();
            return;
        }

        initWebView();
        // When no MeetingContext exists, the WebView is configured but loads nothing and stays
        // blank.
        if(MeetingContext.getInstanceOrNull()!=null) {
            String chatH5Url = MeetingContext.getInstanceOrNull().getChatH5Url(meetingOperationService.getMeetingKey(), meetingOperationService.getUserName());
            webView.loadUrl(chatH5Url);
        }


        // The callback gets the soft input height, so the bottom padding follows the keyboard, for
        // example 800 px while it is shown and back to 0 once it hides.
        KeyboardUtils.registerSoftInputChangedListener(getActivity().getWindow(), this::setBottomPadding);
    }

    private void setBottomPadding(int height){
        rootView.setPadding(0, 0, 0, height);
    }

    @Override
    public boolean isActivityAttachDialog() {
        // True only while the host activity exists and is not finishing.
        return getActivity()!=null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach the WebView from the dialog root and destroy it when the view is torn down.
        this.rootView.removeView(webView);
        webView.destroy();
        // Undoes the registration from initData, using the activity window again, so the activity
        // must still be attached at this point.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NotNull
    @Override
    public ChatProtocol.Presenter initPresenter() {
        // The presenter is built with this dialog as its view.
        return new ChatPresenter(this);
    }
}
