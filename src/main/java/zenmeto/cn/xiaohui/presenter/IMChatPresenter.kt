/*
 * Relays the file behind a chat message to a new space through IMChatRepository. The
 * listener-based relayToNewSpace builds the upload payload from the message content's type. The
 * Disposable-returning overload wraps that call in an Observable, turning either listener callback
 * into a CommonResultData, running on the io scheduler and showing a toast on the main thread.
 * Content of any other type triggers no upload and no listener, so that Observable emits nothing.
 */
package zenmeto.cn.xiaohui.presenter

import android.text.TextUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.IMComplexChatletContent
import zenmeto.cn.xiaohui.im.IMComplexChatletVoiceContent
import zenmeto.cn.xiaohui.repository.IMChatRepository
import zenmeto.cn.xiaohui.repository.bean.CommonResultData
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener
import org.json.JSONException
import org.json.JSONObject

class IMChatPresenter(contract: IMChatProtocol.View) : BasePresenterImpl<IMChatProtocol.View>(contract), IMChatProtocol.Presenter {

    private val chatRepository = IMChatRepository.get(context)

    /**
     * The Disposable from subscribe is returned so the caller can dispose of the subscription.
     */
    override fun relayToNewSpace(currentmsg: AbstractIMMessage) : Disposable? {
        return Observable
            .unsafeCreate<CommonResultData> {
                relayToNewSpace(currentmsg, BizIgnoreResultListener {
                    it.onNext(CommonResultData(null, true))
                    it.onComplete()
                }, BizFailListener { code, msg ->
                    it.onNext(CommonResultData(msg, false))
                    it.onComplete()
                })

            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                // A success shows the fixed success text, a failure with an empty message shows
                // the generic failure text, and any other failure shows the server's message.
                if (it.success) {
                    view.showToastMsg("转存成功")
                } else if (TextUtils.isEmpty(it.message)) {
                    view.showToastMsg("转存失败")
                } else {
                    it?.message?.let { message ->
                        view.showToastMsg(message)
                    }
                }

            }
    }

    /**
     * Picks the payload from the content type and passes both listeners through to
     * uploadChatFile2NewSpace.
     */
    fun relayToNewSpace(currentmsg: AbstractIMMessage,successListener: BizIgnoreResultListener, failedListener: BizFailListener) {
        val chatletContent = currentmsg.getContent()
        // The checks run in order, so content matching an earlier type never reaches a later
        // branch.
        if (chatletContent is AbstractDownloadableContent) {

            val relayContent = chatletContent.getData()
            chatRepository
                .uploadChatFile2NewSpace(relayContent, successListener, failedListener)

        } else if (chatletContent is IMComplexChatletVoiceContent) {

            val relayContent = chatletContent.getData()
            chatRepository
                .uploadChatFile2NewSpace(relayContent, successListener, failedListener)

        } else if (chatletContent is IMComplexChatletContent) {

            // Missing extras, a missing "payload" entry, or a value that is not a map all give
            // null, and both URLs then default to "".
            val payload =
                (chatletContent.getReqExtras()?.get("payload") as? Map<String, Any?>?)
            val videoUrl = (payload?.get("video") as? String) ?: ""
            val audioUrl = (payload?.get("audioUrl") as? String) ?: ""

            val relayJsonData = JSONObject().also { json ->

                when {
                    // Video takes precedence when both URLs are present. The file name is the text
                    // after the last "/", so ".../clips/a.mp4" gives "a.mp4" and a URL ending in
                    // "/" gives "".
                    videoUrl.isNotBlank() -> videoUrl.split("/").lastOrNull().orEmpty().let { vName ->
                        try {
                            json.put("fileUrl", videoUrl)
                            json.put("fileName", vName)
                            json.put("fileSource", "0009")
                        } catch (e: JSONException) {
                            Log.e(TAG, e.message, e)
                        }
                    }
                    audioUrl.isNotBlank() -> audioUrl.split("/").lastOrNull().orEmpty().let { aName ->
                        try {
                            json.put("fileUrl", audioUrl)
                            json.put("fileName", aName)
                            json.put("fileSource", "0005")
                        } catch (e: JSONException) {
                            Log.e(TAG, e.message, e)
                        }
                    }
                }

            }.toString()

            // When both URLs are blank the JSON is "{}", and it is still uploaded.
            chatRepository
                .uploadChatFile2NewSpace(relayJsonData, successListener, failedListener)

        }
    }


    companion object {
        private const val TAG = "IMChatPresenter"
    }
}
