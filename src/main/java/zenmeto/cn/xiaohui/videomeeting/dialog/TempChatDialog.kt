/*
 * Hosts the in-meeting discussion area as a dialog whose interface is a web page. Kotlin builds
 * chat, join, leave and notice messages and pushes them into the page by calling its JavaScript
 * functions. The page calls back through the "powerbabe" bridge to report readiness, send text,
 * open pictures or pick an image. Each new entry is appended to the shared companion messageList,
 * which is replayed in full when the page calls ready(). contentMessage holds only the latest
 * entry and is what incremental pushes serialize; join and leave notices may update that entry's
 * text instead of adding a new one.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.annotation.Keep
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.Log
import java.io.File
import zenmeto.cn.xiaohui.videomeeting.BuildConfig
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingTemporaryChatBean
import zenmeto.cn.xiaohui.videomeeting.bean.event.ShowImageViewEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneJoinEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.chat.TempChatPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.chat.TempChatProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.ImageChooseUtils
import zenmeto.cn.xiaohui.videomeeting.utils.MeetingTempChatKeyUtil
import zenmeto.cn.xiaohui.videomeeting.utils.MeetingUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * description ： 会中临时讨论区
 */
class TempChatDialog : BaseMeetingDialog<TempChatProtocol.Presenter>(), TempChatProtocol.View {
    /**
     * Holds at most one message, the most recent. It is cleared before each add, so its JSON is a
     * one-element array and its first item is what new join and leave notices are compared against
     * for merging.
     */
    var contentMessage = arrayListOf<MeetingTemporaryChatBean>()

    private lateinit var closeButton: ImageView
    private lateinit var chatWebView: WebView

    companion object {
        private const val TAG = "TempChatDialog"
        const val REQUEST_PICK_IMAGE: Int = 257
        /**
         * Because it lives in the companion object, the history is shared by every instance and
         * survives dismissing and recreating the dialog within the process. ready() sends all of
         * it to a freshly loaded page.
         */
        val messageList = arrayListOf<MeetingTemporaryChatBean>()

        /**
         * Builds a cancelable dialog with an empty argument bundle, so no state is passed in.
         */
        fun newInstance(): TempChatDialog {
            val args: Bundle = Bundle()
            val dialog = TempChatDialog()
            dialog.isCancelable = true
            dialog.arguments = args
            return dialog
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_meeting_temp_chat
    }

    override fun initPresenter(): TempChatProtocol.Presenter {
        return TempChatPresenter(this)
    }

    /**
     * The views must be looked up before setupListeners and initWebView, which use the lateinit
     * fields. The page is loaded last, so the bridge and the client are already installed when it
     * starts running.
     */
    override fun initData(view: View) {
        closeButton = view.findViewById(R.id.ivClose)
        chatWebView = view.findViewById(R.id.wvTempChat)

        setupListeners()
        initWebView()
        // Release builds load a fixed address. Other builds build the address from the current
        // meeting host plus /meeting-discuss.
        val isRelease = BuildConfig.BUILD_TYPE == "release"
        if (isRelease) {
            chatWebView.loadUrl("https://meeting.example/meeting-discuss/")
        } else {
            chatWebView.loadUrl("${MeetingService.getInstance().meetingOperationService?.meetingHost}/meeting-discuss")
        }
    }

    private fun initWebView() {
        chatWebView.settings.apply {
            javaScriptEnabled = true

            // https页面可加载http图片，但不加载http脚本
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            setSupportZoom(true)
            //设置可以支持缩放
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            setSupportMultipleWindows(true)
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            setGeolocationEnabled(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            //支持通过js打开新窗口
            javaScriptCanOpenWindowsAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            //设置webview推荐使用的窗口，使html界面自适应屏幕
            loadWithOverviewMode = true
            domStorageEnabled = true

            //不需要访问系统文件
            allowFileAccess = false
            //支持插件
            pluginState = WebSettings.PluginState.ON_DEMAND
        }
        // Exposes VideoMeetingTempChat to page scripts under the name powerbabe. Only methods
        // marked @JavascriptInterface can be called, and @Keep stops shrinking from renaming or
        // removing them.
        chatWebView.addJavascriptInterface(VideoMeetingTempChat(), "powerbabe")

        // A plain client keeps link navigation inside this WebView instead of handing it to an
        // external browser.
        chatWebView.webViewClient = object : WebViewClient() {}

        (activity as? XhMeetingActivity)?.showSwitchLoading("${getString(R.string.loading)}")
    }

    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // Enlarges the close icon's touch area by 20 dp so it is easier to hit.
        MeetingUtils.expandViewTouchDelegate(closeButton, SizeUtils.dp2px(20f))

        closeButton.setOnClickListener(this::onCloseClick)

        // The padding follows the soft keyboard height. The listener is tied to the activity
        // window and removed in onDestroyView.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window) { height ->
            adjustPaddingForKeyboard(height)
        }
    }

    /**
     * Defers to the WebView's UI thread, so it can be called from the bridge thread or from
     * network callbacks. content is a JSON array string of messages.
     */
    fun pushMessage(content: String?) {
        chatWebView.post { evalPushMessage(content) }
    }

    /*
    * 有人发送了聊天消息
    * */
    fun someoneChat(temporaryChatBean: MeetingTemporaryChatBean, isPush: Boolean) {
        // Each incoming chat gets a fresh local key, and its status and subType are set to 0
        // whatever the sender set.
        temporaryChatBean.key = MeetingTempChatKeyUtil.getChatKey()
        temporaryChatBean.status = 0
        temporaryChatBean.subType = 0
        // Type 2 content is prefixed with the meeting host, following the same rule as
        // handleImageUploadResult. For example, "/a.png" becomes the host followed by "/a.png".
        if (temporaryChatBean.type == 2L) {
            temporaryChatBean.content =
                "${MeetingService.getInstance().meetingOperationService?.meetingHost}${temporaryChatBean.content}"
        }
        // The history is recorded even when isPush is false; only the push to the page depends on
        // isPush.
        messageList.add(temporaryChatBean)

        contentMessage.clear()
        contentMessage.add(temporaryChatBean)
        if (isPush) pushMessage(GsonUtil.gsonString(contentMessage))
    }

    /**
     * 有人真的加入会议
     */
    fun someoneRealJoin(someoneJoin: SomeoneJoinEvent, isPush: Boolean) {
        // Builds a type 3 notice with subType 2; the leave notice uses subType 3.
        val messageBean = MeetingTemporaryChatBean(
            someoneJoin.avatar,
            "${someoneJoin.nickName}加入了会议",
            System.currentTimeMillis(),
            false,
            someoneJoin.nickName,
            MeetingTempChatKeyUtil.getChatKey(),
            3,
            2,
            0
        )

        if (contentMessage.isEmpty()) {
            addMessage(messageBean, isPush)
        } else {
            // contentMessage[0] is the most recent entry. A merge needs the same type and subType,
            // and isRecentSameSpeaker must also hold.
            val messageLastPos = contentMessage[0]
            if (messageBean.type == messageLastPos.type
                && messageBean.subType == messageLastPos.subType
                && isRecentSameSpeaker(messageBean, messageLastPos)
            ) {
                val contentMap = hashMapOf<String, String?>()
                contentMap["key"] = messageLastPos.key ?: ""
                // Pre-increments the stored entry's count, so repeated merges keep growing it. If
                // count is 1, the next join reads "A等<span>2</span>人加入了会议", and the one after that
                // shows 3. The new bean is dropped and messageList is not touched.
                contentMap["content"] =
                    "${messageLastPos.nickName}等<span>${++messageLastPos.count}</span>人加入了会议"
                // changeMessageContent expects a JSON object with key and content. The key falls
                // back to an empty string when the entry has none.
                if (isPush) changeMessageContent(GsonUtil.gsonString(contentMap))
            } else {
                addMessage(messageBean, isPush)
            }
        }
    }

    /*
    * 某某某退出了会议室
    * */
    fun someoneRealLeave(someoneLeave: SomeoneLeaveEvent, isPush: Boolean) {
        // Mirrors someoneRealJoin with subType 3, an empty avatar and trueName as the display
        // name; the merge rule and the counter work the same way.
        val messageBean = MeetingTemporaryChatBean(
            "",
            "${someoneLeave.trueName}离开了会议",
            System.currentTimeMillis(),
            false,
            someoneLeave.trueName,
            MeetingTempChatKeyUtil.getChatKey(),
            3,
            3,
            0
        )
        if (contentMessage.isEmpty()) {
            addMessage(messageBean, isPush)
        } else {
            val messageLastPos = contentMessage[0]
            if (messageBean.type == messageLastPos.type
                && messageBean.subType == messageLastPos.subType
                && isRecentSameSpeaker(messageBean, messageLastPos)
            ) {
                val contentMap = hashMapOf<String, String?>()
                contentMap["key"] = messageLastPos.key ?: ""
                contentMap["content"] =
                    "${messageLastPos.nickName}等<span>${++messageLastPos.count}</span>人离开了会议"
                if (isPush) changeMessageContent(GsonUtil.gsonString(contentMap))
            } else {
                addMessage(messageBean, isPush)
            }
        }
    }

    /**
     * Builds a generic system notice of type 3 with the caller's subType. It is never merged with
     * earlier entries.
     */
    fun someoneRealNotice(content: String, type: Long, isPush: Boolean) {
        val messageBean = MeetingTemporaryChatBean(
            "",
            content,
            System.currentTimeMillis(),
            false,
            "",
            MeetingTempChatKeyUtil.getChatKey(),
            3,
            type,
            0
        )
        addMessage(messageBean, isPush)
    }

    /**
     * Like the other wrappers, it posts to the WebView's queue before evaluating, so calls from
     * any thread run in posting order on the UI thread.
     */
    fun changeMessageContent(content: String?) {
        chatWebView.post { evalChangeMessageContent(content) }
    }

    fun changeMessageStatus(content: String?) {
        chatWebView.post { evalChangeMessageStatus(content) }
    }

    fun clearMessage() {
        chatWebView.post { evalClearMessage() }
    }

    fun deleteMessage(content: String?) {
        chatWebView.post { evalDeleteMessage(content) }
    }

    /**
     * 调整对话框内边距以适应键盘
     */
    private fun adjustPaddingForKeyboard(keyboardHeight: Int) {
        // The bottom padding equals the keyboard height, and a height of 0 restores the layout.
        // view is null once the view is destroyed, so late callbacks do nothing.
        view?.setPadding(0, 0, 0, keyboardHeight)
    }

    /**
     * This bridge object is injected as powerbabe. Its methods run on a WebView background thread,
     * which is why they reach the page only through the posting wrappers.
     */
    @Keep
    inner class VideoMeetingTempChat {
        /**
         * Called by the page once it has loaded. It hides the loading indicator shown in
         * initWebView and sends the full history, so entries added before the page was ready still
         * appear.
         */
        @Keep
        @JavascriptInterface
        fun ready() {
            (activity as? XhMeetingActivity)?.hideSwitchLoading()
            /*
            * 此处返回当前发生的消息记录
            * */
            pushMessage(GsonUtil.gsonString(messageList))
        }

        @Keep
        @JavascriptInterface
        fun checkPicture(content: String) {
            // Forwards the clicked content to EventBus subscribers as a ShowImageViewEvent;
            // nothing is displayed here.
            EventBus.getDefault().post(ShowImageViewEvent(content))
        }

        @Keep
        @JavascriptInterface
        fun sendMessage(content: String?) {
            // The page sends a JSON object. Only its content field is used, and it defaults to an
            // empty string.
            val jsonObject = JSONObject(content ?: "")

            MeetingService.getInstance().meetingOperationService?.sendTextMessage(
                jsonObject.optString("content", "") ?: "",
                object : ICallback<String> {
                    // A successful send adds nothing locally. Only a failure shows up, as a toast
                    // with the server message or an empty text.
                    override fun onSuccess(code: Int, message: String?, data: String?) {
                    }

                    override fun onError(code: Int, message: String?) {
                        showToastMsg(message ?: "")
                    }
                }
            )
        }

        @Keep
        @JavascriptInterface
        fun sendPicture() {
            // Captures the host activity once. The picker starts only while that activity is
            // neither finishing nor destroyed.
            val activity: Activity? = activity
            if (activity?.isFinishing == false && !activity.isDestroyed) {
                // A BaseActivity host asks for storage permission first and launches the picker in
                // the grant callback; any other host launches it directly. Both paths use
                // REQUEST_PICK_IMAGE.
                if (activity is BaseActivity) {
                    activity.requestStoragePermission {
                        val intent = Intent(getActivity(), ImageGridActivity::class.java)
                        ImageChooseUtils.start(getActivity(), intent, REQUEST_PICK_IMAGE)
                    }
                } else {
                    val intent = Intent(getActivity(), ImageGridActivity::class.java)
                    ImageChooseUtils.start(getActivity(), intent, REQUEST_PICK_IMAGE)
                }
            }
        }
    }

    private fun isRecentSameSpeaker(
        newMessage: MeetingTemporaryChatBean,
        predecessorMessage: MeetingTemporaryChatBean
    ): Boolean {
        val isSameSpeaker = newMessage.nickName != null && predecessorMessage.nickName != null
                && newMessage.nickName != predecessorMessage.nickName
        val newCreatedAt = newMessage.createdAt
        val predecessorCreatedAt = predecessorMessage.createdAt
        // The recency window is 60 000 ms. A predecessor at 1 000 ms and a new message at 60 999
        // ms differ by 59 999 and pass; 61 000 ms does not. A null timestamp on either side fails.
        val isSpeakerRecent =
            newCreatedAt != null && predecessorCreatedAt != null && newCreatedAt.toLong() - predecessorCreatedAt.toLong() < 60 * 1000
        return isSpeakerRecent && isSameSpeaker
    }

    /**
     * Replaces the single entry in contentMessage and appends to the history before pushing, so a
     * push sends only this message as a one-element JSON array.
     */
    private fun addMessage(message: MeetingTemporaryChatBean, isPush: Boolean) {
        contentMessage.clear()
        contentMessage.add(message)
        messageList.add(message)
        if (isPush) {
            pushMessage(GsonUtil.gsonString(contentMessage))
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The picker returns its selection as a serializable list under extra_result_items. A
        // missing extra, or one that is not a List, gives null, and then nothing is uploaded.
        val files: List<ImageItem>? =
            intent?.getSerializableExtra("extra_result_items") as? List<ImageItem>
        if (files != null) {
            // Only the first selected image is uploaded. If its path no longer exists on disk,
            // handling ends early.
            val imageItem = files.first()
            val file = File(imageItem.path)
            Log.d(TAG, "is file exist::${file.exists()}")
            if (!file.exists()) return

            MeetingService.getInstance().meetingOperationService?.uploadImage(file,
                object : ICallback<String> {
                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        handleImageUploadResult(data)
                    }

                    override fun onError(code: Int, message: String?) {
                        showToastMsg(message ?: "")
                    }
                })
        }
        // The superclass call runs for every result, including ones with no image.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * 处理图片上传结果
     */
    private fun handleImageUploadResult(data: String?) {
        // The server reply's data may be either an object or an array; for an array, the first
        // element is taken.
        val jsonObject = JSONObject(data ?: "")
        val arrayObject = jsonObject.optJSONObject("data")
            ?: jsonObject.optJSONArray("data")?.get(0) as? JSONObject
        val avatar = arrayObject?.optString("avatar")
        // The type defaults to 1 when absent. Type 2 content gets the meeting host prefixed, as in
        // someoneChat.
        val content = if (arrayObject?.optLong("type", 1L) == 2L) {
            "${MeetingService.getInstance().meetingOperationService?.meetingHost}${
                arrayObject.optString(
                    "content"
                )
            }"
        } else {
            arrayObject?.optString("content")
        }
        val createdAt = arrayObject?.optLong("createdAt")
        val myself = arrayObject?.optBoolean("myself")
        val nickName = arrayObject?.optString("nickName")

        // The uploaded message is both recorded and pushed. It gets a fresh local key, and the
        // server id is passed as the last argument.
        addMessage(
            MeetingTemporaryChatBean(
                avatar,
                content, createdAt, myself, nickName, MeetingTempChatKeyUtil.getChatKey(),
                arrayObject?.optLong("type", 1L),
                0, 0, arrayObject?.optLong("id")
            ), true
        )
    }

    /**
     * The WebView is removed from the root view before destroy() is called. The keyboard listener
     * registered in setupListeners is removed against the same window.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (view as? ViewGroup)?.removeView(chatWebView)
        chatWebView.destroy()
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
    }

    /**
     * 转义反斜杠、反引号和$，使内容不能跳出JS模板字符串
     */
    private fun escapeTemplateLiteral(content: String?): String? {
        // The order matters: backslashes are doubled first, so the backslashes added for backticks
        // and $ are not doubled again. For example, a`b becomes a\`b.
        return content?.replace("\\", "\\\\")?.replace("`", "\\`")?.replace("$", "\\\$")
    }

    /**
     * The content is placed inside a JS template literal. Devices older than 4.3 run it through a
     * javascript: URL; newer ones use evaluateJavascript and ignore the result.
     */
    private fun evalPushMessage(content: String?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            chatWebView.loadUrl("javascript:pushMessage(`${escapeTemplateLiteral(content)}`)")
        } else {
            chatWebView.evaluateJavascript(
                "javascript:pushMessage(`${escapeTemplateLiteral(content)}`)"
            ) { }
        }
    }

    private fun evalChangeMessageContent(content: String?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            chatWebView.loadUrl("javascript:changeMessageContent(`${escapeTemplateLiteral(content)}`)")
        } else {
            chatWebView.evaluateJavascript(
                "javascript:changeMessageContent(`${escapeTemplateLiteral(content)}`)"
            ) { }
        }
    }

    /**
     * Delivered the same way as in evalPushMessage, but calls the page's changeMessageStatus.
     */
    private fun evalChangeMessageStatus(content: String?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            chatWebView.loadUrl("javascript:changeMessageStatus(`${escapeTemplateLiteral(content)}`)")
        } else {
            chatWebView.evaluateJavascript(
                "javascript:changeMessageStatus(`${escapeTemplateLiteral(content)}`)"
            ) { }
        }
    }

    /**
     * clearMessage takes no argument, so nothing needs escaping.
     */
    private fun evalClearMessage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            chatWebView.loadUrl("javascript:clearMessage()")
        } else {
            chatWebView.evaluateJavascript(
                "javascript:clearMessage()"
            ) { }
        }
    }

    private fun evalDeleteMessage(content: String?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            chatWebView.loadUrl("javascript:deleteMessage(`${escapeTemplateLiteral(content)}`)")
        } else {
            chatWebView.evaluateJavascript(
                "javascript:deleteMessage(`${escapeTemplateLiteral(content)}`)"
            ) { }
        }
    }
}
