/*
 * Shows a cancelable meeting chat dialog whose content is a web page rendered in a WebView.
 * initData wires the close button and closes early if the meeting operation service is not yet
 * set. Otherwise it configures the WebView, loads the page and pads the root view for the soft
 * keyboard. The page calls back into native code through a JavaScript bridge named powerbabe, and
 * each bridge method shows a toast. onDestroyView undoes this setup: it detaches and destroys the
 * WebView, removes the bridge and unregisters the keyboard listener.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.annotation.Keep

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.presenter.members.ChatPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.members.ChatProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.MeetingUtils

/**
 * 会议临时聊天对话框，通过 WebView 加载聊天页面
 */
class TempChatJavaDialog : BaseMeetingDialog<ChatProtocol.Presenter>(), ChatProtocol.View {

    /**
     * Reports attachment only while the hosting activity exists and is not finishing.
     */
    override fun isActivityAttachDialog(): Boolean {
        return if (activity != null && !activity!!.isFinishing) {
            true
        } else false
    }

    var wvChat: WebView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_meeting_chat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData(view: View) {
        wvChat = rootView?.findViewById(R.id.wvTempChat)
        rootView!!.findViewById<View>(R.id.ivClose).let {
            // Enlarges the close icon's touch area by 20dp converted to pixels.
            MeetingUtils.expandViewTouchDelegate(it, SizeUtils.dp2px(20f))
            it.setOnClickListener {
                dismiss()
            }
        }
        // Without the meeting operation service the chat cannot work, so the dialog closes before
        // any WebView setup or keyboard listener registration.
        if (MeetingService.getInstance().meetingOperationService == null) {
            showToastMsg("尚未初始化，请稍后再试")
            dismiss()
            return
        }
        setupWebView()
        wvChat?.loadUrl("https://meeting.example/meeting-discuss/")

        // Keyboard height becomes bottom padding so the page stays above the soft keyboard;
        // onDestroyView unregisters this listener.
        KeyboardUtils.registerSoftInputChangedListener(activity!!.window) { height ->
            applyKeyboardPadding(height)
        }
    }

    private fun applyKeyboardPadding(height: Int) {
        rootView!!.setPadding(0, 0, 0, height)
    }

    private fun setupWebView() {
        val settings = wvChat!!.settings
        //支持javascript
        settings.javaScriptEnabled = true
        // Mixed content mode is set only on API levels above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // 设置可以支持缩放
        settings.setSupportZoom(true)
        // 设置出现缩放工具
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        settings.pluginState = WebSettings.PluginState.ON

        try {
            val arg = Bundle()
            arg.putBoolean("standardFullStrean", true)
            arg.putBoolean("supportLiteWnd", false)
            arg.putInt("DefaultVideoScreen", 1)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }

        // Exposes VideoMeetingTempChat to page scripts as the powerbabe object; onDestroyView
        // removes the same name.
        wvChat!!.addJavascriptInterface(VideoMeetingTempChat(), "powerbabe")
    }

    /**
     * Keep stops code shrinking from removing or renaming these methods, which page scripts look
     * up by name.
     */
    @Keep
    inner class VideoMeetingTempChat {
        @Keep
        @JavascriptInterface
        fun sendMessage(msg: String?) {
            showToastMsg(msg!!)
        }

        @Keep
        @JavascriptInterface
        fun sendPicture(msg: String?) {
            showToastMsg(msg!!)
        }

        @Keep
        @JavascriptInterface
        fun checkPicture(msg: String?) {
            showToastMsg(msg!!)
        }

        @Keep
        @JavascriptInterface
        fun ready() {
            showToastMsg(" ready")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (rootView as? ViewGroup)?.removeView(wvChat)
        wvChat?.stopLoading()
        wvChat?.removeJavascriptInterface("powerbabe")
        wvChat?.destroy()
        wvChat = null
        KeyboardUtils.unregisterSoftInputChangedListener(activity!!.window)
    }

    override fun initPresenter(): ChatProtocol.Presenter {
        return ChatPresenter(this)
    }

    companion object {
        private const val TAG = "ChatDialog"
        /**
         * Creates a cancelable dialog with an empty arguments bundle.
         */
        fun newInstance(): TempChatJavaDialog {
            val args = Bundle()
            val fragment = TempChatJavaDialog()
            fragment.isCancelable = true
            fragment.arguments = args
            return fragment
        }
    }

}
