/*
 * Shares content to WeChat through the open SDK: a group QR code image, a payment code image, or a
 * web page card. Each public method first checks that WeChat is installed, then creates and
 * registers an IWXAPI. It wraps the content in a WXMediaMessage with a scaled thumbnail and sends
 * a SendMessageToWX.Req tagged by buildTransactionId. Web page sharing takes its thumbnail from a
 * placeholder resource, a local file or a download. The placeholder and local-file cases and both
 * download callbacks finish through sendMessage, so they share one send path.
 */
package zenmeto.cn.xiaohui.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File

import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse

object WXShareUtils {

    /**
     * Used both to create each IWXAPI and to register it.
     */
    private const val wxAppId = "wx_app_id_placeholder"

    /**
     * Gives the tag followed by the current milliseconds, for example "img" then the time; a null
     * or empty tag gives the milliseconds alone. Two calls in the same millisecond with the same
     * tag produce the same id.
     */
    private fun buildTransactionId(type: String?): String {
        return if (TextUtils.isEmpty(type)) {
            System.currentTimeMillis().toString()
        } else {
            type + System.currentTimeMillis()
        }
    }

    /**
     * 加载本地占位图作为缩略图
     */
    private fun loadPlaceholderBitmap(activity: Activity): Bitmap {
        // Decodes the share_wechat_null drawable at the activity's resource density into a new
        // bitmap, which sendMessage may recycle.
        val bitmap =
            android.graphics.BitmapFactory.decodeResource(activity.resources, R.drawable.share_wechat_null)
        return bitmap
    }

    private fun sendDownloadedImage(
        scene: Int,
        api: IWXAPI,
        mediaMessage: WXMediaMessage,
        response: FileResponse) {
        // Success path of the thumbnail download: the saved file is decoded and sent as the
        // thumbnail. decodeFile yields null for a file it cannot decode, which breaks
        // sendMessage's non-null requirement.
        val bitmap = BitmapFactory.decodeFile(response.downloadedFile.absolutePath)
        sendMessage(scene, api, mediaMessage, bitmap)
    }

    private fun sendPlaceholderImage(
        activity: Activity,
        scene: Int,
        api: IWXAPI,
        mediaMessage: WXMediaMessage,
        response: FileResponse?
    ) {
        // Failure path of the thumbnail download: the share still goes out, with the placeholder
        // image as its thumbnail.
        val bitmap = loadPlaceholderBitmap(activity)
        sendMessage(scene, api, mediaMessage, bitmap)
    }

    private fun sendMessage(
        scene: Int,
        api: IWXAPI,
        mediaMessage: WXMediaMessage,
        bitmap: Bitmap?
    ) {
        // bitmap must be non-null, or !! throws. The source is recycled right after scaling
        // unless it already is the 120x120 copy, so a bitmap passed here must not be used
        // afterwards. Only the 120x120 copy reaches the message.
        val thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 120, 120, true)
        if (thumbBmp !== bitmap) {
            bitmap.recycle()//手动释放，节省内存
        }

        mediaMessage.setThumbImage(thumbBmp)

        val req = SendMessageToWX.Req()
        // Tagged "webpage" whatever kind of message is being sent.
        req.transaction = buildTransactionId("webpage")
        req.message = mediaMessage
        // Only scene 0 maps to a chat session; 1 or any other value posts to the timeline.
        req.scene = if (scene == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        api.sendReq(req)
    }


    /**
     * 分享群二维码至微信
     */
    @JvmStatic
    fun shareGroupQrCodeToWx(
        context: Context,
        isSession: Boolean,
        bitmap: Bitmap?
    ): Boolean {
        // A null image stops before any SDK call, with a toast and a false result; a missing
        // WeChat is handled the same way.
        if (bitmap == null) {
            ToastUtils.showShort("二维码异常~")
            return false
        }
        if (!isWeChatIsAvailable(context)) {
            ToastUtils.showShort(R.string.wechat_notinstall)
            return false
        }
        // The full-size bitmap becomes the image object, and a 50dp square copy becomes the
        // thumbnail.
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, wxAppId)
        api.registerApp(wxAppId)
        val wxImageObject = WXImageObject(bitmap)
        val msg = WXMediaMessage(wxImageObject)
        msg.mediaObject = wxImageObject
        val thumbBmp = Bitmap.createScaledBitmap(
            bitmap,
            DensityUtils.dp2px(50f),
            DensityUtils.dp2px(50f),
            true
        )
        // Recycles the caller's bitmap once the thumbnail exists, so the caller must not draw or
        // reuse it after this call.
        bitmap.recycle()
        msg.setThumbImage(thumbBmp)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransactionId("img")
        req.message = msg
        req.scene = if (isSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        api.sendReq(req)
        // true only means the request was handed to sendReq; sendReq's own return value is not
        // checked.
        return true
    }

    /**
     * 收款码分享
     */
    @JvmStatic
    fun sharePayCode(context: Context, captureBitmap: Bitmap) {
        // Without WeChat a toast is shown and nothing is sent; the caller gets no result to detect
        // this.
        if (!isWeChatIsAvailable(context)) {
            ToastUtils.showShort(R.string.wechat_notinstall)
            return
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, wxAppId)
        api.registerApp(wxAppId)
        val wxImageObject = WXImageObject(captureBitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = wxImageObject
        // The thumbnail is 120 by 150 pixels, and captureBitmap is not recycled, so it stays
        // usable by the caller.
        val thumbBmp = Bitmap.createScaledBitmap(captureBitmap, 120, 150, true)
        msg.setThumbImage(thumbBmp)

        val req = SendMessageToWX.Req()

        req.transaction = buildTransactionId("img")
        req.message = msg
        // Always sends to a chat session, with no timeline option.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    /**
     * 分享网页到微信
     * @param title 显示的名称
     * @param description 显示的内容
     * @param thumbPath 缩略图路径（本地文件或网络地址）
     * @param webUrl 分享的页面链接
     * @param scene 0 为好友会话，其他为朋友圈
     */
    @JvmStatic
    fun shareToOtherApp(
        context: Activity,
        title: String?,
        description: String?,
        thumbPath: String?,
        webUrl: String?,
        scene: Int
    ) {
        // A blank title stops the share with a toast, while a blank description is replaced by an
        // empty string below.
        if (StringUtils.isBlank(title)) {
            ToastUtils.showShort(R.string.getshare_datanull)
            return
        }
        if (!isWeChatIsAvailable(context)) {
            ToastUtils.showShort(R.string.wechat_notinstall)
            return
        }

        val msgDescription = if (StringUtils.isBlank(description)) "" else description!!

        val api = WXAPIFactory.createWXAPI(context, wxAppId)
        api.registerApp(wxAppId)

        /**
         * 网页分享
         */
        val webpage = WXWebpageObject()
        // webUrl is set as given, with no blank check.
        webpage.webpageUrl = webUrl
        val msg = WXMediaMessage(webpage)

        //标题
        msg.title = title
        msg.description = msgDescription

        val bitmap: Bitmap
        // 缩略图为空时用占位图，否则按本地文件或网络地址加载
        if (StringUtils.isBlank(thumbPath)) {
            bitmap = loadPlaceholderBitmap(context)
        } else if (File(thumbPath).exists() || URLUtil.isFileUrl(thumbPath)) {
            bitmap = BitmapFactory.decodeFile(if (URLUtil.isFileUrl(thumbPath)) Uri.parse(thumbPath).path else thumbPath)
        } else if (URLUtil.isNetworkUrl(thumbPath)) {
            // For a network URL, the image is downloaded into XiaohuiFolder.IMAGE with callbacks
            // on the main thread. The method returns at once, and the message is sent later by
            // sendDownloadedImage or, on failure, by sendPlaceholderImage.
            ChatServerRequest.fileReqBuild().url(thumbPath)
                .to(XiaohuiFolder.IMAGE)
                .successOnMainThread(true)
                .success { response -> sendDownloadedImage(scene, api, msg, response) }
                .fail { response -> sendPlaceholderImage(context, scene, api, msg, response) }
                .download()
            return
        } else {
            // Any other non-blank path, such as a local file that does not exist, shows a failure
            // toast and sends nothing.
            ToastUtil.getInstance().showToast("分享失败")
            return
        }

        // Reached only by the placeholder and local-file branches; an unreadable local file
        // decodes to null here.
        sendMessage(scene, api, msg, bitmap)
    }

    /**
     * 检测是否安装微信
     */
    fun isWeChatIsAvailable(context: Context?): Boolean {
        // Creates a fresh, unregistered IWXAPI on each check and reads only its installed flag.
        val api = WXAPIFactory.createWXAPI(context, wxAppId)
        return api.isWXAppInstalled
    }

}
