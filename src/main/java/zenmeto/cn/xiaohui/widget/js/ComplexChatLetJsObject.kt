/*
 * Bridges a chatlet web page to native features: each @JavascriptInterface method takes JSON
 * strings from the page, does the work, and answers by calling listener with the page's callback
 * name and a JSON result. media drives a segmented recorder (start, pause, resume, stop,
 * translate) and MediaManager playback. These recording calls share audioFilePaths,
 * currentFilePath, recordState and the duration fields, so mode 1 must come before the other
 * recording modes. upload, download and uploadAudioFile move files through ChatServerRequest,
 * while fireEvent and submitAudit send chatlet messages through the hosting chat activity's
 * message service. listener must be set before any call that answers the page, since most paths
 * dereference it with !!.
 */
package zenmeto.cn.xiaohui.widget.js

import android.content.Context
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseBottomMvpDialog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmName
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.AbstractWebJsObjectPresenter
import zenmeto.cn.xiaohui.cloudaccount.CommonWebJsObjectInjector
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.dev.shortvideo.util.EndListener
import zenmeto.cn.xiaohui.dev.shortvideo.util.ListenerUitl
import zenmeto.cn.xiaohui.im.AbstractChatActivity
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.CoupleChatActivity
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl
import zenmeto.cn.xiaohui.im.anonymity.AnonymityService
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatLetWebViewActivity
import zenmeto.cn.xiaohui.im.chatlet.IComplexChatLetHost
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.smack.AbstractComplexChatletDisplayListener
import zenmeto.cn.xiaohui.im.smack.ComplexChatLetHostDisplayListener
import zenmeto.cn.xiaohui.im.smack.FileUploaderService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.model.AccessDescriptor
import zenmeto.cn.xiaohui.model.ContentCallbackBean
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.MediaManager
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.wallet.NdbPayDialog
import zenmeto.cn.xiaohui.wallet.bean.NdbPayParam
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jivesoftware.smack.packet.id.StanzaIdUtil
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * chatLetId keys the access descriptor lookup and is stamped into every outgoing chatlet message.
 * host, when present, supplies message ids and handles close. The type of presenter.context
 * decides which chat-specific branches run.
 */
class ComplexChatLetJsObject(private val chatLetId: String, private val host: IComplexChatLetHost?, presenter: AbstractWebJsObjectPresenter?) : CommonWebJsObjectInjector(presenter) {
    /**
     * Returns $xiaohui, the same name the call examples in this class use from the page.
     */
    override fun toString(): String {
        return "\$xiaohui"
    }

    /**
     * Recording phase: 0 until the first start, then one of the private RECORD_* values.
     * stopRecording uses RECORD_STOP to answer repeated stop calls without touching the recorder.
     */
    private var recordState = 0
    private val recorder: Recorder? = Recorder.getInstance()
    /**
     * Result of the last completed stop, kept so a repeated stop can resend it; it stays unset
     * until the first stop finishes.
     */
    private lateinit var resultJson: JSONObject

    /**
     * Paths of the PCM segments of the current recording, in the order recorded. Each mode 1 start
     * replaces it with an empty list, and every start, resume and continued translate appends to
     * it.
     */
    private var audioFilePaths: ArrayList<String>? = null
    /**
     * Path of the segment being recorded. After stop it is replaced first by the merged PCM path
     * (when there are two or more segments) and then by the WAV path.
     */
    private var currentFilePath: String? = null
    /**
     * Time in ms at which the current segment began; pause and stop add the time elapsed since
     * then to recordDuration.
     */
    private var recordStartTime: Long = 0
    /**
     * Accumulated recording time in ms, reset on mode 1; getAudioDuration falls back to it when
     * the file gives no usable length.
     */
    private var recordDuration = 0L
    /**
     * Set by mode 1, cleared by mode 8 (play stop) and read by isRecordInit.
     */
    private var recordInitialized: Boolean = false
    /**
     * Only startVideoCapture reads this field; it is separate from presenter.context and must be
     * set through setContext beforehand.
     */
    private var context: Context? = null

    fun setContext(context: Context?) {
        this.context = context
    }

    fun isRecordInit():Boolean{
        return recordInitialized
    }


    /**
     * 参数
     * 木有参数
     * 调用例子
     * $xiaohui.close();
     */
    @JavascriptInterface
    @Keep
    override fun close() {
        LogUtils.i(LOG_TAG, "ComplexChatLet-Js-Close")
        // A null host makes close a log-only call.
        host?.cancel()
    }

    /**
     * 参数
     * data:{String...},
     * methodName:{String...}
     * 调用例子
     * let data = new Object();
     * data.type=1/2/3
     * data.filepath=audio_system_file_path
     * data.note=notes_string
     * data.text=text_string
     *
     * window.$xiaohui.upload(JSON.stringify(data),'callbackFunctionName')
     */
    @JavascriptInterface
    @Keep
    fun upload(data: String?, methodName: String?) {
        // Every early exit below (blank data, bad JSON, blank or missing path, a file outside the
        // audio directory) returns without calling listener, so the page gets no callback in those
        // cases.
        if (StringUtils.isNotBlank(data)) {
            val jsonParam: JSONObject
            try {
                jsonParam = JSONObject(data)
            } catch (e: JSONException) {
                LogUtils.e(LOG_TAG, "upload", e)
                e.printStackTrace()
                return
            }
            // type selects the route: 1 is a plain upload returning url and duration, 2 a
            // translation upload, and 3 a user-space upload through uploadAudioFile with catalog
            // 1. Any other value answers with an empty object. Missing keys read as 0 or an empty
            // string.
            val type = jsonParam.optInt("type")
            val filepath = jsonParam.optString("filepath")
            val text = jsonParam.optString("text")
            val note = jsonParam.optString("note")
            if (StringUtils.isNotBlank(filepath)) {
                val uploadFile = File(filepath)
                // isInAudioDir limits uploads to files under the app's audio directory, which is
                // where startRecordingInternal and playUrl write.
                if (uploadFile.exists() && isInAudioDir(uploadFile)) {
                    when (type) {
                        1 -> {
                            FileUploaderService.getInstance().uploadFile(uploadFile, false, 0, { fileInfo ->
                                    val json = JSONObject()
                                    try {
                                        json.put("url", fileInfo.url)
                                        // getAudioDuration returns ms, so integer division gives
                                        // whole seconds; for example, 2500 ms becomes 2.
                                        json.put("duration", getAudioDuration(filepath) / 1000)
                                        LogUtils.e(LOG_TAG, "upload file successfully")
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    } finally {
                                        // Placed in finally so the page is answered even if a put
                                        // fails. The failure lambda below only logs and never
                                        // answers.
                                        listener!!.callBack(methodName, json)
                                    }
                                }, {errCode, errMsg ->
                                    LogUtils.e(LOG_TAG, "upload file fail, $errCode, $errMsg") }, null)
                        }
                        //音频文件(返回翻译结果)
                        2 -> {
                            val json = JSONObject()
                            ChatServerRequest
                                .build()
                                .url("chat/audio/translate")
                                .param("file", uploadFile)
                                .success { response: JsonRestResponse ->
                                    try {
                                        // code() is forced non-null and converted to Int; a JSON
                                        // error here is turned into code -1 with the exception
                                        // message.
                                        json.put("code", response.code()!!.toInt())
                                        json.put("message", response.message())
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                        try {
                                            json.put("code", -1)
                                            json.put("message", e.message)
                                        } catch (e1: JSONException) {
                                            e1.printStackTrace()
                                        }
                                    } finally {
                                        listener!!.callBack(methodName, json)
                                    }
                                }
                                .fail { response: JsonRestResponse ->
                                    try {
                                        // A failed translate request is answered with code 0 and
                                        // an empty message, not with the response's own values.
                                        json.put("code", 0)
                                        json.put("message", "")
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    } finally {
                                        listener!!.callBack(methodName, json)
                                    }
                                }
                                .postFile("application/octet-stream")
                        }
                        //音频文件
                        3 -> {
                            uploadAudioFile("1", methodName, "", filepath, note, text, uploadFile)
                        }
                        else -> listener!!.callBack(methodName, JSONObject())
                    }
                }
            }
        }
    }

    /**
     * 根据mode值执行录音或播放操作
     *
     * 参数
     * data:{String...},
     * methodName:{String...}
     *
     * 调用例子
     * let data = new Object();
     * data.mode=1/2/3/4/5/6/7/8/9/10/11
     * data.filepath=play_filepath(mode=5/11)
     * data.offset=play_start_time(mode=9)
     * data.isContinue=false/true(翻译时是否重新开始)
     *
     * //js外调用录音
     * window.$xiaohui.media(JSON.stringify(data),'callbackFunctionName')
     */
    @JavascriptInterface
    @Keep
    fun media(data: String, methodName: String) {
        LogUtils.i(LOG_TAG, "ComplexChatLet-Js-media:$data\nmethodName:$methodName")
        //根据mode值播放或录音
        val jsonObject: JSONObject?
        var mode = 0
        var filepath: String? = null
        var offset = 0
        var re = true
        // Blank data leaves mode at 0, which falls to the else branch and answers with an empty
        // object. A parsed mode of 0 throws a RuntimeException that the JSONException handler does
        // not catch, so it leaves media.
        if (StringUtils.isNotBlank(data)) {
            try {
                jsonObject = JSONObject(data)
                mode = jsonObject.optInt("mode")
                if (mode == 0) {
                    throw RuntimeException("mode code can't be null nor zero!")
                }
                // filepath stays null when absent and is used by modes 5 and 11. offset is in
                // seconds, for mode 9. isContinue defaults to true and is used by mode 10.
                filepath = jsonObject.optString("filepath", null)
                offset = jsonObject.optInt("offset")
                re = jsonObject.optBoolean("isContinue", true)
                LogUtils.i(LOG_TAG, "ComplexChatLet-Js-media method--data:$data\tjsMethodName:$methodName")
            } catch (e: JSONException) {
                LogUtils.e(LOG_TAG, "ComplexChatLet-Js-media", e)
                e.printStackTrace()
            }
        }
        // Mode 4 is matched through the private RECORD_STOP, which has the same value 4 as
        // MODE_RECORD_STOP.
        when (mode) {
           MODE_RECORD_START -> {
               //录音初始化标志
             recordInitialized = true
             // A new recording counts its duration from zero; startRecording also replaces the
             // segment list.
             recordDuration = 0L
               LogUtils.i(LOG_TAG, "Js media record start")
               startRecording(methodName)
           }
            MODE_RECORD_PAUSE -> {
                // Throws if the recorder is not running, so a second pause, or a pause before any
                // start, fails before recordDuration is touched.
                checkRecording()
                LogUtils.i(LOG_TAG, "Js media record pause")
                pauseRecording(methodName)
            }
            MODE_RECORD_RESUME -> {
                LogUtils.i(LOG_TAG, "Js media record resume")
                resumeRecording(methodName)
            }
            MODE_PLAY_STOP -> {
                recordInitialized=false
                LogUtils.i(LOG_TAG, "Js media play stop")
                stopPlay(methodName)
            }
            RECORD_STOP -> {
                LogUtils.i(LOG_TAG, "Js media record stop")
                stopRecording(methodName)
            }
            MODE_PLAY_START -> {
                LogUtils.i(LOG_TAG, "Js media play start")
                startPlay(filepath, methodName)
            }
            MODE_PLAY_PAUSE -> {
                LogUtils.i(LOG_TAG, "Js media play pause")
                pausePlay(methodName)
            }
            MODE_PLAY_RESUME -> {
                LogUtils.i(LOG_TAG, "Js media play resume")
                resumePlay(methodName)
            }
            MODE_PLAY_LOCAL -> {
                LogUtils.i(LOG_TAG, "Js media play local")
                playLocate(offset, methodName)
            }
            MODE_PLAY_URL->{
                LogUtils.i(LOG_TAG, "Js media play url")
                playUrl(filepath, methodName)
            }
            MODE_TRANSLATE -> {
                LogUtils.i(LOG_TAG, "Js media translate")
                translateAudio(methodName, re)
            }
            else -> listener!!.callBack(methodName, JSONObject())
        }
    }

    @JavascriptInterface
    @Keep
    fun exec(service:String, action:String,callbackId:String,
    args:String,options:String){
        // Only the InstantVideo capture action is handled; any other service or action is ignored
        // and gets no reply. The capture result is sent later through shortVideoCallBack, keyed by
        // callbackId.
        if("InstantVideo" == service && "capture" == action){
            LogUtils.i(LOG_TAG, "exec: $args"+"options:"+options+"service:"+service
            + "action:"+action + "callbackId:"+callbackId)
            startVideoCapture(callbackId)
        }
    }

    /**
     * 触发chatlet事件,packPocket事件需先支付
     */
    @JavascriptInterface
    @Keep
    fun fireEvent(eventLabel: String, formData: String, jsMethodName: String) {
        LogUtils.i(LOG_TAG, "eventLabel: $eventLabel formData:$formData thread:${Thread.currentThread()}")
        var jsonObject: JSONObject? = null
        // A non-blank formData must parse as JSON and gets the current user's token added to it. A
        // parse error is answered with code 104 before anything is sent.
        if (StringUtils.isNotBlank(formData)) {
            try {
                jsonObject = JSONObject(formData)
                jsonObject.put("token", UserService.getInstance().currentUserToken)
            } catch (e: JSONException) {
                LogUtils.e(LOG_TAG, e.message, e)
                callback(jsMethodName, 104, XiaohuiApp.getApp().getString(R.string.user_im_chatlet_form_format_invalid), null)
                return
            }
        }
        // packPocket must be paid first: its message is sent only after the pay dialog reports
        // code 0.
        if (StringUtils.isNotBlank(eventLabel) && "packPocket" == eventLabel) {
            if (!NetworkStateUtils.isConnected(presenter.context)) {
                ToastUtil.getInstance().showToast(Cxt.getStr(R.string.net_error_new))
                return
            }
            val payParam = NdbPayParam()
            // applyScore and scoreNumber arrive as strings and are parsed to Double, each
            // defaulting to 0; bonusType defaults to -1.
            payParam.amount = jsonObject!!.optString("applyScore", "0").toDouble()
            payParam.balance = jsonObject.optString("scoreNumber", "0").toDouble()
            payParam.userCheckPasswordType = jsonObject.optInt("bonusType", -1)
            payParam.from = 3
            payParam.ndbVersion = 1
            val payload = jsonObject
            val dialog: BaseBottomMvpDialog<*> = NdbPayDialog.newInstance(presenter.context, payParam) { code, msg ->
                if (code == 0) {
                    realSendMessageCallback(eventLabel, jsMethodName, payload)
                }
                if (code == -1 && "dismiss" == msg) {
                    callback(jsMethodName, 412, "pay cancel", null)
                }
            }
            // presenter.context is cast to AppCompatActivity to reach the fragment manager that
            // shows the dialog.
            dialog.show((presenter.context as AppCompatActivity).supportFragmentManager, "")
        } else {
            // Other events are sent at once; their payload is null when formData was blank.
            realSendMessageCallback(eventLabel, jsMethodName, jsonObject)
        }
    }

    //发送chatlet事件消息并处理回执
    private fun realSendMessageCallback(eventLabel: String, jsMethodName: String, payload: JSONObject?) {
        // The chatlet's access descriptor and the callback bean for eventLabel decide where the
        // event goes; if either is missing, the page gets code 105.
        val descriptorService = AccessDescriptorService.getInstance()
        val descriptor: AccessDescriptor? = descriptorService.findById(chatLetId)
        var anonymityMap: Map<String, Serializable>? = null
        if (descriptor != null) {
            val callbackBean: ContentCallbackBean? = descriptorService.findEvent(descriptor, eventLabel)
            if (callbackBean != null) {
                val message = HashMap<String, Any?>()
                message["chatlet-id"] = chatLetId
                message["payload"] = payload
                message["type"] = "notice"
                message["method"] = "POST"
                // The request path is the descriptor's full name plus the event's url; for
                // example, fullName a.b.C with url save gives a.b.C/save.
                message["path"] = descriptor.fullName + "/" + callbackBean.url
                message["timestamp"] = OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                // Without a host the message id stays empty.
                var messageId = ""
                if (host != null) {
                    messageId = host.newMessageId()
                }
                val context = presenter.context
                // Only chat activities can send the message; any other context returns without
                // answering the page.
                if (context is AbstractChatActivity) {
                    val messageService = context.messageService
                    // In a group chat, the room's current anonymity info, if any, is attached to
                    // the message.
                    if (context is ChatGroupActivity) {
                        val chattingRoomAtDomain = context.getChattingTargetAtDomain()
                        val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chattingRoomAtDomain)
                        if (chattingRoomAtDomain != null) {
                            val anonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(chatRoomEntity.imRoomId)
                            if (anonymityInfo != null) {
                                anonymityMap = anonymityInfo.anonymityMap
                            }
                        }
                    }
                    // A couple chat converted from a group, or one whose m2oChatRoom has roomType
                    // 4 or 5, replaces that map with an isMultiChat flag. The flag is 1 or 0,
                    // taken from the message service.
                    if (context is CoupleChatActivity && (context.isGroupConvertCoupleFromConversation
                                || (context.m2oChatRoom != null
                                && (context.m2oChatRoom.roomType == 4 || context.m2oChatRoom.roomType == 5)))) {
                        val multiChatMap = HashMap<String, Serializable>()
                        multiChatMap["isMultiChat"] = if (context.messageService.isMultiChat) 1 else 0
                        anonymityMap = multiChatMap
                    }
                    messageService.getDisplay(messageId, chatLetId, descriptor.shortName, message, anonymityMap,
                        object : ComplexChatLetHostDisplayListener(host, messageId) {
                            override fun doHiddenDisplay(code: Int, stanzaId: String, display: JSONObject) {
                                // Code 0 with display type ajax returns the display's payload;
                                // other types succeed with no data. Non-zero codes answer 106 with
                                // getResString(code), so code is read as a string resource id.
                                if (code == 0) {
                                    if (display.optString("type") == "ajax") {
                                        // jsMethodName (the page's callback name, not the event
                                        // label) picks which integral request is made, for
                                        // packPocket or saveFeedBack.
                                        if (jsMethodName == "packPocket") {
                                            IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1514")
                                        } else if (jsMethodName == "saveFeedBack") {
                                            IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1510")
                                        }
                                        this@ComplexChatLetJsObject.callback(jsMethodName, 0, "", display.optJSONObject("payload"))
                                    } else {
                                        this@ComplexChatLetJsObject.callback(jsMethodName, 0, "", null)
                                    }
                                } else {
                                    this@ComplexChatLetJsObject.callback(jsMethodName, 106,
                                        this@ComplexChatLetJsObject.getResString(code), null)
                                }
                            }
                        })
                }
            } else {
                callback(jsMethodName, 105, "event callback not found", null)
                LogUtils.e(LOG_TAG, "event callback not found")
            }
        } else {
            callback(jsMethodName, 105, "event callback not found", null)
            LogUtils.e(LOG_TAG, "access descriptor not found")
        }
    }

    /**
     * Looks resId up in the app's resources; an id with no string resource makes getString throw.
     */
    internal fun getResString(resId: Int): String {
        return XiaohuiApp.getApp().getString(resId)
    }

    /**
     * Resolves both paths canonically, so .. segments and symbolic links are followed before
     * comparing; for example, base/audio/../x.wav resolves to base/x.wav and is refused. Appending
     * the separator keeps the audio directory itself, and siblings such as base/audio2, from
     * matching. A missing external files directory or an IOException gives false.
     */
    private fun isInAudioDir(file: File): Boolean {
        val baseDir = XiaohuiApp.getApp().baseContext.getExternalFilesDir(null) ?: return false
        return try {
            val audioDir = File(baseDir, "audio").canonicalFile
            file.canonicalPath.startsWith(audioDir.path + File.separator)
        } catch (e: IOException) {
            LogUtils.e(LOG_TAG, e.message)
            false
        }
    }

    /**
     * 提交审核结果
     */
    @JavascriptInterface
    @Keep
    fun submitAudit(jsonParamStr: String?) {
        // Only a ComplexChatLetWebViewActivity context sends anything; anywhere else the call does
        // nothing.
        val jsonObject = JSONConstructor.builder(jsonParamStr).build()
        val context = presenter.context
        if (context is ComplexChatLetWebViewActivity) {
            val message = HashMap<String, Any>()
            val payload = HashMap<String, Any>()
            payload["taskId"] = jsonObject.optString("taskId")
            val chatServerId = jsonObject.optString("chatServerId")
            // An empty chatServerId from the page is replaced by the current chat server's id.
            if (TextUtils.isEmpty(chatServerId)) {
                payload["chatServerId"] = ChatServerService.getInstance().currentChatServer.chatServerId
            } else {
                payload["chatServerId"] = chatServerId
            }
            payload["auditComment"] = jsonObject.optString("auditComment")
            payload["token"] = UserService.getInstance().currentUser.token
            payload["auditStatus"] = jsonObject.optString("auditStatus")
            message["path"] = "zenmeto.chatlet.auditcopyout.AuditCopyOut/submitAudit"
            message["payload"] = payload
            message["method"] = "POST"
            message["timestamp"] = OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            message["type"] = "notice"
            message["chatlet-id"] = chatLetId
            // A fresh stanza id serves as the message id. The listener ignores every display, so
            // the page is never called back for this action.
            context.messageService.sendComplexChatLetActionMsg(StanzaIdUtil.newStanzaId(), chatLetId, "一键上云", message, null,
                object : AbstractComplexChatletDisplayListener() {
                    override fun closeHostDisplay(code: Int, messageId: String, display: JSONObject) {
                    }

                    override fun doHiddenDisplay(code: Int, stanzaId: String, display: JSONObject) {
                    }

                    override fun doHostDisplay(code: Int, messageId: String, chatletId: String, display: JSONObject) {
                    }
                })
        }
    }

    @JavascriptInterface
    @Keep
    fun download(data: String?, methodName: String?){
        // Blank data answers code -1 at once. Otherwise data is the download url, and the answer
        // comes from the request's success or fail handler.
        val json = JSONObject()
        if(StringUtils.isBlank(data)){
            try {
                json.put("code", -1)
                json.put("message", "下载路径不能为空!")
                listener!!.callBack(methodName, json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }else{
            ChatServerRequest.fileReqBuild()
                .url(data)
                .success { response: FileResponse ->
                    val downloadDir = XiaohuiApp.getApp().baseContext.getExternalFilesDir(null)!!
                    val path = downloadDir.path + "/download/"
                    val downloadFile= response!!.downloadedFile
                    downloadFile.renameTo(File(path))
                    try {
                        json.put("code", 0)
                        json.put("message", "下载完成!")
                        listener!!.callBack(methodName, json)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                .fail { response: FileResponse ->
                    try {
                        // A failed download passes the response's own code and message to the
                        // page.
                        json.put("code", response.code())
                        json.put("message", response.message())
                        listener!!.callBack(methodName, json)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                .download()
        }
    }
    /**
     * 启动视频拍摄,拍摄完成后上传视频并以callbackId回调给js
     */
    private fun startVideoCapture(callbackId:String){
        // Uses the context field, so setContext must have been called first. The video path
        // returned by the capture screen is uploaded with catalog 2 and answered through
        // CALLBACK_FROM_NATIVE with this callbackId.
        ListenerUitl.getInstance().startVideoActivity(context, object : EndListener {
            override fun finish(content: String, video_uri: String, photo_uri: String) {
                val uploadFile = File(video_uri)
                LogUtils.i(LOG_TAG, "finish: $content"+"video:"+video_uri+"photouri"+photo_uri)
                uploadAudioFile("2", CALLBACK_FROM_NATIVE,
                    callbackId, video_uri, content, "", uploadFile)

            }

            override fun cancel() {
                // Cancelling capture closes the whole chatlet through close.
                close()
            }
        })
    }

    /**
     * Precondition: a recording was started with mode 1, since audioFilePaths is forced non-null.
     */
    private fun translateAudio(methodName: String?, re: Boolean) {
        recorder!!.stop()
        // With isContinue true, a new segment begins at once so recording goes on while the
        // finished one is translated. recordState becomes RECORD_START and recordStartTime is
        // reset.
        if (re) {
            startRecordingInternal(false)
        }
        //取最后音频片段进行翻译处理
        val filepath = audioFilePaths!![audioFilePaths!!.size - if (re) 2 else 1]
        // The segment just stopped is second to last when a new one was started, else last. With
        // segments [a, b] and isContinue true, c is added and index 3-2=1 picks b; with false,
        // index 2-1=1 also picks b.
        val json = JSONObject()
        try {
            json.put("type", 2)
            json.put("filepath", filepath)
            // Reuses upload with type 2, so the path must pass isInAudioDir, and the translation
            // result reaches the page under methodName.
            upload(json.toString(), methodName)
        } catch (e1: JSONException) {
            e1.printStackTrace()
            LogUtils.e(LOG_TAG, e1.message)
        }
        LogUtils.i(LOG_TAG, "translate:$re\njsMethod:$methodName")
    }

    /**
     * Posts a file to the user-space endpoint with the token and catalog, optional file_content
     * and comment, the current time as record_time, and the duration in ms. Catalog 1 answers
     * through callBack with code, message and url. Catalog 2 answers through shortVideoCallBack
     * with status 1 on success and 9 on failure, plus an array of code, note, url and duration
     * that only success fills. Other catalogs send no reply.
     */
    private fun uploadAudioFile(catalog: String,
                                methodName: String?,
                                callbackId:String,
                                filepath: String,
                                note: String,
                                text: String?,
                                uploadFile: File) {
        val json = JSONObject()
        val params = JSONArray()
        val requestBuilder = ChatServerRequest
            .build()
        requestBuilder
            .url("business/user/space/file/deal")
            .param("file", uploadFile)
            .param("token", UserService.getInstance().currentUser.token)
            .param("catalog", catalog)
            // Blank text and note are left out of the request rather than sent empty.
            if (StringUtils.isNotBlank(text)) {
                requestBuilder.param("file_content", text)
            }
            if (StringUtils.isNotBlank(note)) {
                requestBuilder.param("comment", note)
            }
            // Measured before the request, so the same ms value goes into the request and into the
            // catalog 2 result array.
            val duration = getAudioDuration(filepath)
            requestBuilder.param("record_time", System.currentTimeMillis().toString() + "")
            .param("duration", duration.toString() + "")
            .success { response: JsonRestResponse ->
                try {
                    json.put("code", response.code()!!.toInt())
                    json.put("message", response.message())
                    val url = response.optString("file_path")
                    json.put("url", url)
                    if ("2" == catalog) {
                        params.put(response.code()!!.toInt())
                        params.put(note)
                        params.put(url)
                        params.put(duration)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    try {
                        json.put("code", -1)
                        json.put("message", e.message)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }

                } finally {
                    if ("1" == catalog) {
                        listener!!.callBack(methodName, json)
                    } else if ("2" == catalog) {
                        listener!!.shortVideoCallBack(methodName, callbackId, true, 1, params)
                    }
                }
            }
            .fail { response: JsonRestResponse ->
                try {
                    // Failure reports code 0 and an empty message; for catalog 2 the array is
                    // still empty, because only the success handler fills it.
                    json.put("code", 0)
                    json.put("message", "")
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    if ("1" == catalog) {
                        listener!!.callBack(methodName, json)
                    } else if ("2" == catalog) {
                        listener!!.shortVideoCallBack(methodName, callbackId, true, 9, params)
                    }
                }
            }
            .postFile("application/octet-stream")

    }



    /**
     * 获取音频时长，单位毫秒
     * @param path
     * @return 毫秒
     */
    private fun getAudioDuration(path: String): Long {
        // Works in ms through a chain of fallbacks: container metadata first, then a bitrate
        // estimate, then recordDuration, then a 1000 ms floor.
        val audioFile = File(path)
        val fileLength = audioFile.length()
        var duration: Long = 0

        var mediaMetadataRetriever: MediaMetadataRetriever? = null
        var bitRate: Long = 0

        try {
            //得到了文件的长度，接下来封装到媒体检索类中
            mediaMetadataRetriever = MediaMetadataRetriever()
            //设置数据源为该文件对象指定的绝对路径
            mediaMetadataRetriever.setDataSource(path)
            //得到音频文件的元数据
            val bitRateStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            // bitRate is assigned only after this parse. If the duration is missing or not a
            // number, the exception leaves bitRate at 0 and the bitrate estimate below is skipped.
            duration = java.lang.Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
            bitRate = (bitRateStr?.toLong()) ?: 0
            LogUtils.i(LOG_TAG, "获取音频文件长度：$path\nduration：$duration\nbitRate：$bitRate\nrecordDurationTmp:$recordDuration")
        } catch (e: Exception) {
            LogUtils.e(LOG_TAG, "getAudioDurationError", e)
        } finally {
            //校验
            //如果存在比特率，便用比特率校对
            if (duration <= 0 && bitRate > 0) {
                // Estimates ms from size and bits per second; for example, 16000 bytes at 128000
                // bit/s gives 16000*8*1000/128000 = 1000 ms.
                duration = fileLength * 8 * 1000 / bitRate
                LogUtils.i(LOG_TAG, "获取音频长度校正：$duration")
            }
        }
        //释放资源
        if (mediaMetadataRetriever != null) {
            try {
                mediaMetadataRetriever.release()
            } catch (ex: Exception) {
                LogUtils.e(LOG_TAG, "getAudioDuration--Error", ex)
            }
        }
        //暂时用秒代替
        if(duration <= 0){
            // With no usable length, the timed recording length is used, or 1000 ms when none was
            // measured. Callers dividing by 1000 therefore report at least 1 second in this case.
            if(recordDuration > 0){
                duration = recordDuration
                LogUtils.i(LOG_TAG, "getAudioDurationFileError-Try-Get-Tmp:$duration")
            }else{
                duration = 1000L
            }
        }
        LogUtils.i(LOG_TAG, "duration:$duration\nrecordDurationTmp:$recordDuration")
        // A file-derived value under one second is overridden by a measured recordDuration of at
        // least a second; for example, metadata of 400 ms with recordDuration 3200 returns 3200.
        if(duration < 1000 && recordDuration >= 1000){
            LogUtils.i(LOG_TAG, "duration is minus than one second($recordDuration)...try reset the recordDurationTmp:$recordDuration")
            duration = recordDuration
        }
        return duration
    }

    @JavascriptInterface
    @Keep
    fun getNativeData(key: String, jsCallback: String): String? {
        // Answers group_member, token and userInfo through callback and returns null to the page.
        // Any other key returns whatever the superclass's getNativeData gives, with no callback.
        return when (key) {
            "group_member" -> {
                val context = presenter.context
                // Group chats answer with the room's members from GroupChatService, passing the
                // current user as sender; the answer is -2 when there is no target.
                if (context is ChatGroupActivity) {
                    val targetFullName = context.getChattingTargetAtDomain()
                    val currentUser = UserService.getInstance().currentUser
                    val senderJson = JSONConstructor.builder()
                            .put("im_uname", currentUser.imUser)
                            .put("avatar_url", currentUser.avatarURL)
                            .put("nick_name", currentUser.trueName).build()
                    val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(targetFullName)
                    if(targetFullName != null){
                        callback(jsCallback, 0, "success", GroupChatService.getInstance().getGroupMembersJson(chatRoomEntity, senderJson))
                    }else {
                        callback(jsCallback, -2, "chat room not found", null)
                    }
                }
                else if(context is CoupleChatActivity){
                    val targetFullName = context.getChattingTargetAtDomain()
                    val currentUser = UserService.getInstance().currentUser
                    val senderJson = JSONConstructor.builder()
                        .put("im_uname", currentUser.imUser)
                        .put("avatar_url", currentUser.avatarURL)
                        .put("nick_name", currentUser.trueName).build()
                    // Couple chats build the list by hand: the current user first, then the chat
                    // partner's contact info when a target is known.
                    val memberJsonArr = JSONArray()
                    memberJsonArr.put(senderJson)
                    if(!TextUtils.isEmpty(targetFullName)){
                        var targetFullNameFmt = targetFullName
                        // For a chat converted from a group, a bare name without @ gets the fixed
                        // domain appended before the contact lookup.
                        if(context.isGroupConvertCoupleFromConversation){
                            targetFullNameFmt = if(targetFullName != null &&  !targetFullName.contains("@")){
                                "$targetFullName@im.example"
                            }else {
                                targetFullName
                            }
                        }
                        val imContactInfo = IMContactsService.getInstance().getContactInfo(currentUser.userAtDomain, targetFullNameFmt)
                        val imMemberJson = JSONConstructor.builder()
                            .put("im_uname", imContactInfo.imUserName)
                            .put("avatar_url", imContactInfo.avatar)
                            .put("nick_name", imContactInfo.nickName).build()
                        memberJsonArr.put(imMemberJson)
                    }
                    val memberJson = JSONConstructor
                        .builder()
                        .put("operator", senderJson)
                        .put("content", memberJsonArr).build()
                    // The couple-chat reply holds the current user as operator and the member
                    // array as content.
                    callback(jsCallback, 0, "success", memberJson)
                }
                else {
                    callback(jsCallback, -1, "failed", null)
                }
                null
            }
            "token" -> {
                // Here data is the raw token string rather than a JSON object.
                callback(jsCallback, 0, "success", UserService.getInstance().currentUser.token)
                null
            }
            "userInfo" -> {
                val currentUser = UserService.getInstance().currentUser
                val chatServerInfo = ChatServerService.getInstance().currentChatServer
                // xmpp_domain is a fixed literal, not read from the chat server info.
                val json = JSONConstructor
                        .builder()
                        .put("im_uname", currentUser.imUser)
                        .put("avatar_url", currentUser.avatarURL)
                        .put("true_name", currentUser.trueName)
                        .put("xmpp_domain", "im.example")
                        .put("email", currentUser.mail)
                        .put("chat_server_id", chatServerInfo.chatServerId)
                        .put("chat_server_api", chatServerInfo.chatServerApi)
                        .put("company_name", chatServerInfo.companyName)
                        .put("domain", chatServerInfo.domain)
                        .put("company_logo_url", chatServerInfo.companyLogoUrl)
                        .put("mobile", currentUser.mobile).build()
                callback(jsCallback, 0, "success", json)
                null
            }
            else -> super.getNativeData(key)
        }
    }

    //播放开始函数
    private fun startPlay(data: String?, methodName: String) {
        // The page is answered only from the lambda handed to playSound, so when the reply comes
        // depends on MediaManager.
        MediaManager.getInstance().playSound(data, AudioManager.STREAM_MUSIC) {
            listener!!.callBack(methodName, JSONObject())
        }
        LogUtils.i(LOG_TAG, "playing start:$data\njsMethod:$methodName")
    }

    //播放停止函数
    private fun stopPlay(methodName: String?) {
        // Playback is stopped and released, and the reply follows at once.
        MediaManager.getInstance().stop()
        MediaManager.getInstance().release()
        listener!!.callBack(methodName, JSONObject())
        LogUtils.i(LOG_TAG, "playing stop:$methodName")
    }
    //播放网络音频函数,本地无缓存时先下载
    private fun playUrl(url: String?, methodName: String) {
        // The cache name is everything after the last /; for example, a/b/voice.amr becomes
        // voice.amr. Two urls ending in the same name therefore share one cached file.
        val fileFullName: String = url!!.substring(url!!.lastIndexOf("/") + 1, url!!.length)
        val downloadDir = XiaohuiApp.getApp().baseContext.getExternalFilesDir(null)!!
        val filePath: String =  downloadDir.path + "/audio/"
        val fileAbstractPath = filePath + fileFullName
        val file = File(fileAbstractPath)
        // Downloads only on a cache miss, with success delivered on the main thread. It then
        // creates the audio directory if needed, moves the file into it and plays it. A cached
        // file plays at once.
        if(!file.exists()){
            ChatServerRequest.fileReqBuild()
                .url(url)
                .successOnMainThread(true)
                .success {
                    val dir = File(filePath)
                    if(!dir.exists()){
                        dir.mkdir()
                    }
                    val downloadFile= it.downloadedFile
                    downloadFile.renameTo(file)
                    startPlay(fileAbstractPath, methodName)
                }
                .fail {
                    LogUtils.e(LOG_TAG, "")
                    // A failed download still answers the page, with an empty object.
                    listener!!.callBack(methodName, JSONObject())
                }
                .download()
        }else{
            startPlay(fileAbstractPath, methodName)
        }
    }

    //播放暂停函数
    private fun pausePlay(methodName: String?) {
        MediaManager.getInstance().pause()
        listener!!.callBack(methodName, JSONObject())
        LogUtils.i(LOG_TAG, "playing pause:$methodName")
    }

    //播放继续函数
    private fun resumePlay(methodName: String?) {
        MediaManager.getInstance().resume()
        listener!!.callBack(methodName, JSONObject())
        LogUtils.i(LOG_TAG, "playing resume:$methodName")
    }

    //播放locate
    private fun playLocate(locate: Int, methodName: String?) {
        // offset comes in seconds and MediaManager takes ms; for example, 12 becomes 12000.
        MediaManager.getInstance().locate(locate * 1000)
        listener!!.callBack(methodName, JSONObject())
        LogUtils.i(LOG_TAG, "playing locate:$locate\njsMethod:$methodName")
    }

    //录音开始函数
    private fun startRecording(methodName: String) {
        // Starting discards the previous segment list, so only segments from this start onward are
        // merged on stop.
        audioFilePaths = ArrayList()
        startRecordingInternal(false)
        listener!!.callBack(methodName, JSONObject())
        LogUtils.i(LOG_TAG, "recording start:$methodName")
    }

    private fun startRecordingInternal(isResume: Boolean) {
        // Each segment gets its own audio_<ms>.pcm under the audio directory, the same place
        // isInAudioDir accepts; mkdir creates only that last level.
        val downloadDir = XiaohuiApp.getApp().baseContext.getExternalFilesDir(null)!!
        val filePath = downloadDir.path + "/audio/"
        val dir = File(filePath)
        if(!dir.exists()){
            dir.mkdir()
        }
        currentFilePath = filePath + "audio_" + System.currentTimeMillis() + ".pcm"
        // Requires audioFilePaths to exist, so resume and translate work only after a mode 1
        // start.
        audioFilePaths!!.add(currentFilePath!!)
        recorder!!.start(currentFilePath!!)
        recordStartTime = System.currentTimeMillis()
        // Resume marks RECORD_RESUME, so stopRecording adds to recordDuration instead of replacing
        // it.
        recordState = if (isResume) {
            RECORD_RESUME
        } else {
            RECORD_START
        }
        LogUtils.i(LOG_TAG, "recording start--time:${recordStartTime}\tfilePath:$currentFilePath\tisResume:$isResume")
    }

    //录音停止函数
    private fun stopRecording(methodName: String?) {
        // A repeated stop resends the last result without stopping or converting again; if no stop
        // has finished yet, nothing is sent.
        if(recordState == RECORD_STOP){
            //已停止时直接回调上次的结果
            LogUtils.i(LOG_TAG, "multiClick record stop:$methodName")
            if(listener != null && ::resultJson.isInitialized){
                LogUtils.i(LOG_TAG, "multiClick record stop---call back immediately$resultJson")
                listener!!.callBack(methodName, resultJson)
            }
            return
        }
        recorder!!.stop()
        // From RECORD_START the elapsed time replaces recordDuration; from RECORD_RESUME or
        // RECORD_PAUSE it is added to it.
        if(recordState == RECORD_START){
            recordDuration = System.currentTimeMillis() - recordStartTime
            recordState = RECORD_STOP
            LogUtils.i(LOG_TAG, "recording stop:$methodName--origin status:start")
        }else if(recordState == RECORD_RESUME || recordState == RECORD_PAUSE){
            recordDuration += System.currentTimeMillis() - recordStartTime
            recordState = RECORD_STOP
            LogUtils.i(LOG_TAG, "recording stop:$methodName--origin status:resume or pause")
        }
        // Merging comes before conversion so the WAV holds all segments; with one segment,
        // currentFilePath is still that segment.
        mergeAudioFiles()
        // The WAV takes the PCM path with its extension swapped; for example, audio_final_123.pcm
        // becomes audio_final_123.wav. The PCM files are kept.
        val newFilePath = currentFilePath!!.substring(0, currentFilePath!!.lastIndexOf(".")) + ".wav"
        makePcmToWav(currentFilePath!!, newFilePath, false)
        currentFilePath = newFilePath
        resultJson = JSONObject()
        // code is the string 0 here, unlike the numeric codes that callback sends, and duration is
        // whole seconds from getAudioDuration.
        try {
            //0:success
            resultJson.put("code", "0")
            resultJson.put("filepath", currentFilePath)
            //秒
            resultJson.put("duration", getAudioDuration(currentFilePath!!)/1000)
                LogUtils.i(LOG_TAG, """
     recording stop--preparing data callback:$methodName--duration:${recordDuration}--StartTime:${recordStartTime}
     FilePath:${currentFilePath}
     """.trimIndent())
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(LOG_TAG, e.message)
        } finally {
            // Placed in finally so the page is answered even if building the result fails; a null
            // listener skips the reply.
            listener?.callBack(methodName, resultJson)
        }
    }

    private fun pauseRecording(methodName: String) {
        // recordStartTime is 0 only before any segment has begun, so this guard stops a pause with
        // no prior start from adding the whole epoch time.
        if (recordStartTime >= 1) {
            recordDuration += System.currentTimeMillis() - recordStartTime
        }
        recorder!!.stop()
        listener!!.callBack(methodName, JSONObject())
        recordState = RECORD_PAUSE
        LogUtils.i(LOG_TAG, "recording pause:$methodName--duration:$recordDuration--StartTime:$recordStartTime")
    }

    private fun resumeRecording(methodName: String) {
        startRecordingInternal(true)
        listener!!.callBack(methodName, JSONObject())
        LogUtils.i(LOG_TAG, "recording resume:$methodName--duration:$recordDuration--StartTime:$recordStartTime")
    }


    //已经开始录音后才能进行的操作需要进行校验
    private fun checkRecording() {
        // The exception is not caught by media, so it leaves the @JavascriptInterface call.
        if (!recorder!!.isRecording) {
            throw RuntimeException("error, there's no recording")
        }
    }

    /**
     * Wraps every reply as code, message and data. A null data leaves the data key out, because
     * JSONObject.put removes a name set to null. listener must be set.
     */
    fun callback(jsMethodName: String, statusCode: Int, msg: String, data: Any?) {
        val json = JSONObject()
        try {
            json.put("code", statusCode)
            json.put("message", msg)
            json.put("data", data)
        } catch (exp: JSONException) {
            LogUtils.e(LOG_TAG, exp.message, exp)
        }
        LogUtils.i(LOG_TAG, "ComplexChatLet callback: $jsMethodName\ncode:$statusCode\nMsg:$msg\ndata:$data")
        listener!!.callBack(jsMethodName, json)
    }

    private fun makePcmToWav(pcmPath: String, wavPath: String, deletePcmFile: Boolean): Boolean {
        // Returns false when the PCM file is missing, the header cannot be built or is not 44
        // bytes, or copying fails; stopRecording ignores the result.
        val file = File(pcmPath)
        if (!file.exists()) {
            return false
        }
        val pcmFileLeth = file.length().toInt()
        val header = WaveHeader()
        // The header declares 16-bit mono PCM at 8000 Hz. fileLength is the data size plus 36, the
        // part of the 44-byte header after its first 8 bytes.
        header.fileLength = pcmFileLeth + 36
        header.fmtHdrLeth = 16
        header.bitsPerSample = 16
        header.channels = 1
        header.formatTag = 0x0001
        header.samplesPerSec = 8000

        // blockAlign = 1*16/8 = 2 bytes and avgBytesPerSec = 2*8000 = 16000, so, for example,
        // 32000 bytes of PCM play for 2 seconds.
        header.blockAlign = (header.channels * header.bitsPerSample / 8).toShort()
        header.avgBytesPerSec = header.blockAlign * header.samplesPerSec
        header.dataHdrLeth = pcmFileLeth
        val headerBytes: ByteArray?
        try {
            headerBytes = header.header
        } catch (e1: IOException) {
            LogUtils.e("PcmToWav", e1.message)
            return false
        }
        if (headerBytes != null && headerBytes.size != 44) {
            return false
        }
        //删除目标文件
        val wavDelFile = File(wavPath)
        // An old file at the target path is deleted before writing.
        if (wavDelFile.exists()) {
            wavDelFile.delete()
        }
        //将pcm文件的数据写到目标文件
        try {
            // The header goes first, then the PCM bytes, copied unchanged in 1 KB chunks.
            val buffer = ByteArray(1024)
            val inStream = BufferedInputStream(FileInputStream(file))
            val ouStream = BufferedOutputStream(FileOutputStream(wavPath))
            if (headerBytes != null) {
                ouStream.write(headerBytes, 0, headerBytes.size)
            }
            var size = inStream.read(buffer)
            while (size != -1) {
                ouStream.write(buffer, 0, size)
                size = inStream.read(buffer)
            }
            inStream.close()
            ouStream.close()
        } catch (e: IOException) {
            LogUtils.e("PcmToWav", e.message)
            return false
        }

        if (deletePcmFile) {
            //删除临时pcm文件
            file.delete()
        }
        LogUtils.i("PcmToWav", "makePCMFileToWAVFile success!" + SimpleDateFormat("yyyy-MM-dd hh:mm").format(Date()))
        return true
    }

    //如果callback不为空,则说明用户没有关闭过activity,js随时都可能引用到.
    var listener: JsCallListener? = null

    @JvmName("setListener1")
    fun setListener(listener: JsCallListener) {
        this.listener = listener
    }

    /**
     * callBack answers a page method by name with a JSON object. shortVideoCallBack carries the
     * callback id, keep-callback flag, status and an array result for video capture.
     */
    interface JsCallListener {
        fun callBack(key: String?, data: JSONObject?)
        fun shortVideoCallBack(key: String?, methodId:String?, keepCallback:Boolean?, status:Int, data:JSONArray?)
    }

    /**
     * 合并所有音频文件
     */
    private fun mergeAudioFiles() {
        // With one segment or none there is nothing to merge, and currentFilePath is left as it
        // is.
        if (audioFilePaths == null || audioFilePaths!!.size <= 1) {
            return
        }
        val downloadDir = XiaohuiApp.getApp().baseContext.getExternalFilesDir(null)!!
        val filePath = downloadDir.path + "/audio/"
        // Raw PCM has no headers, so joining the bytes in list order gives one continuous stream;
        // the result gets a new audio_final_<ms>.pcm name.
        currentFilePath = filePath + "audio_final" + "_" + System.currentTimeMillis() + ".pcm"
        val targetFile = File(currentFilePath!!)
        if (targetFile.exists()) {
            targetFile.delete()
        }
        var fos: BufferedOutputStream? = null
        try {
            targetFile.createNewFile()
            fos = BufferedOutputStream(FileOutputStream(targetFile))
            val buffer = ByteArray(1024)
            audioFilePaths!!.forEach {path->
                val file = File(path)
                // Missing segments are skipped, and a read error in one segment is logged while
                // the remaining segments are still appended.
                if (file.exists()) {
                    var fis: BufferedInputStream? = null
                    try {
                        fis = BufferedInputStream(FileInputStream(file))
                        var size = fis.read(buffer)
                        while (size != -1) {
                            fos.write(buffer, 0, size)
                            size = fis.read(buffer)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.e(LOG_TAG, e.message)
                    } finally {
                        try {
                            fis?.close()
                        } catch (e: IOException) {
                            LogUtils.e(LOG_TAG, e.message)
                        }

                    }
                }
            }
            fos.flush()
        } catch (e: IOException) {
            LogUtils.e(LOG_TAG, e.message)
        } finally {
            try {
                fos?.close()
            } catch (e: Exception) {
                LogUtils.e(LOG_TAG, e.message)
            }

        }
    }

    companion object {
        /**
         * Values of data.mode accepted by media.
         */
        const val MODE_RECORD_START = 1
        const val MODE_RECORD_PAUSE = 2
        const val MODE_RECORD_RESUME = 3
        const val MODE_RECORD_STOP = 4
        const val MODE_PLAY_START = 5
        const val MODE_PLAY_PAUSE = 6
        const val MODE_PLAY_RESUME = 7
        const val MODE_PLAY_STOP = 8
        const val MODE_PLAY_LOCAL = 9
        const val MODE_TRANSLATE = 10
        const val MODE_PLAY_URL = 11
        /**
         * Values of data.type in upload, which compares the literals 1 to 3 directly.
         */
        const val UPLOAD_TYPE_FILE = 1
        const val UPLOAD_TYPE_TRANSLATE = 2
        const val UPLOAD_TYPE_AUDIO = 3
        const val LOG_TAG = "ComplexChatletJsObject"
        /**
         * Key passed to shortVideoCallBack for video capture results.
         */
        private const val CALLBACK_FROM_NATIVE = "Chatletx.callbackFromNative"
        /**
         * Recording phases kept in recordState; 0 means no recording has started.
         */
        private const val RECORD_START= 1
        private const val RECORD_PAUSE = 2
        private const val RECORD_RESUME = 3
        private const val RECORD_STOP = 4
    }
}
