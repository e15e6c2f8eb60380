/*
 * Backs the bulk-forward feature with Rx wrappers around callback services: it uploads a picked
 * image, sends text or an uploaded image to many selected conversations at once, and reads past
 * bulk sends back as history items. Each public method returns an Observable whose work starts on
 * the io scheduler and whose results arrive on the Android main thread. A send turns the message
 * into a JSON string and hands it to the group chat service. Only on the success callback does it
 * store a summary record and a detail record through IMChatDataDao and then emit. The image send
 * reads the URLs and size of a FileInfo such as uploadPic emits, so an image is uploaded before it
 * is sent.
 */
package zenmeto.cn.xiaohui.im.multiforward.model

import android.text.TextUtils
import com.lzy.imagepicker.bean.ImageItem
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cof.http.BaseResponse
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.multiforward.bean.MultiMsgForwardHistory
import zenmeto.cn.xiaohui.im.multiforward.bean.SendBatchResult
import zenmeto.cn.xiaohui.im.multiforward.contract.MultiMsgForwardContract
import zenmeto.cn.xiaohui.im.smack.FileInfo
import zenmeto.cn.xiaohui.im.smack.FileUploaderService
import zenmeto.cn.xiaohui.im.smack.ImageFileInfo
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.SystemTimeService
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardDataInfo
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardInfo

/**
 * Implements the bulk-forward model contract and keeps no per-call state of its own, only the two
 * service references below.
 */
class MultiMsgForwardModelImpl : MultiMsgForwardContract.IMultiMsgForwardModel {

    /**
     * Singleton instances fetched once at construction; both expose callback-style APIs that the
     * methods below adapt into Observables.
     */
    private val groupChatService = GroupChatService.getInstance()
    private val fileUploaderService: FileUploaderService = FileUploaderService.getInstance()

    override fun getMultiForwardHistory(imUserName: String, createTime: Long): Observable<ArrayList<MultiMsgForwardHistory>> {
        // Nothing runs until subscription. The DAO query then runs on the io scheduler, and the
        // whole list is emitted as one item followed by completion, so an empty query yields an
        // empty list rather than no emission.
        return Observable.create<ArrayList<MultiMsgForwardHistory>> { observableEmitter ->
            val multiMsgForwardDatas= IMChatDataDao.getInstance().getMultiMsgForwardDatas(imUserName, createTime)
            val multiMsgForwardHistoryList = arrayListOf<MultiMsgForwardHistory>()
            multiMsgForwardDatas.forEach {
                val multiMsgForwardHistory = convertToHistory(it)
                multiMsgForwardHistoryList.add(multiMsgForwardHistory)
            }
            observableEmitter.onNext(multiMsgForwardHistoryList)
            observableEmitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendImageMsg(fileInfo: FileInfo, selectedConList: List<Conversation>): Observable<BaseResponse<Boolean>> {
        // Emission happens inside the send callbacks, not in this block, so the Observable stays
        // open until the group chat service reports success or failure.
        return Observable.create<BaseResponse<Boolean>> { observableEmitter ->
            val selfName = UserService.getInstance().currentUser.imUser
            val content = buildImagePayload(fileInfo)
            // An image has no text body, so the fixed placeholder serves as the short preview
            // passed to the service and as the content stored locally.
            val options = mapOf("shortContent" to "[图片]")
            // One call covers every selected conversation with the same type code "3" and payload,
            // and the success callback receives a single SendBatchResult for the whole batch.
            groupChatService.sendMultiMsgForward(
                    selfName,
                    selectedConList,
                    "3",
                    content,
                    options,
                    { sendMsgResult: SendBatchResult ->
                        val info= MultiMsgForwardInfo()
                        // Two records are saved per successful send: this summary row, then the
                        // detail row that history loading reads. createTime is read separately for
                        // each, so the two values can differ by a few milliseconds.
                        info.createTime = System.currentTimeMillis()
                        info.chatServerId = UserService.getInstance().currentUser.chatServerId
                        info.imUserId = UserService.getInstance().currentUser.imUser
                        info.isTop = false
                        info.shortContent = "[图片]"
                        info.content = "[图片]"
                        info.isTop = false
                        // Recipient fields are copied from the batch result rather than derived
                        // from selectedConList.
                        info.toImUserNames = sendMsgResult.toImUserNames
                        info.toRoomIds = sendMsgResult.toRoomIds
                        info.title = "群发工具"
                        IMChatDataDao.getInstance().saveMultiMsgForward(info)

                        val dataItem= MultiMsgForwardDataInfo()
                        dataItem.toImUserNames = sendMsgResult.toImUserNames
                        dataItem.toImUserTrueNames = sendMsgResult.toImUserTrueNames
                        dataItem.toRoomIds = sendMsgResult.toRoomIds
                        dataItem.createTime = System.currentTimeMillis()
                        dataItem.chatServerId = UserService.getInstance().currentUser.chatServerId
                        dataItem.imUserId = UserService.getInstance().currentUser.imUser
                        dataItem.content = "[图片]"
                        // convertToHistory treats a non-empty rootUrl as the sign of an image
                        // entry and copies this URL, width and height into the history item.
                        dataItem.rootUrl = fileInfo.url
                        (fileInfo as? ImageFileInfo)?.let {
                            // Width and height are set only when the upload result is an
                            // ImageFileInfo; otherwise they keep their defaults.
                            dataItem.width = it.width.toInt()
                            dataItem.hegiht = it.height.toInt()
                        }
                        dataItem.shortContent = "[图片]"
                        IMChatDataDao.getInstance().saveMultiMsgForwardData(dataItem)

                        val baseResponse = BaseResponse<Boolean>()
                        // The emitted response carries only the service's showTip flag; the saved
                        // records are not part of the result.
                        baseResponse.setData(sendMsgResult.showTip)
                        observableEmitter.onNext(baseResponse)
                        // On the failure callback, onError is raised with the service's message
                        // string and neither record is saved.
                        observableEmitter.onComplete()
                    },
                    { _, s ->
                        observableEmitter.onError(Throwable(s))
                    })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same flow as sendImageMsg, except that the user's text is both the payload value and the
     * short preview, and no image fields or rootUrl are set on the detail row.
     */
    override fun sendTextMsg(content: String, selectedConList: List<Conversation>): Observable<BaseResponse<Boolean>> {
        return Observable.create<BaseResponse<Boolean>> { observableEmitter ->
            val selfName = UserService.getInstance().currentUser.imUser
            val payload = buildTextPayload(content)
            val options = mapOf("shortContent" to content)
            groupChatService.sendMultiMsgForward(
                    selfName,
                    selectedConList,
                    "3",
                    payload,
                    options,
                    { sendMsgResult: SendBatchResult ->
                        val info= MultiMsgForwardInfo()
                        info.createTime = System.currentTimeMillis()
                        info.chatServerId = UserService.getInstance().currentUser.chatServerId
                        info.imUserId = UserService.getInstance().currentUser.imUser
                        info.isTop = false
                        // Unlike the image send, the summary row stores the text only as
                        // shortContent.
                        info.shortContent = content
                        info.isTop = false
                        info.toImUserNames = sendMsgResult.toImUserNames
                        info.toRoomIds = sendMsgResult.toRoomIds
                        info.title = "群发工具"
                        IMChatDataDao.getInstance().saveMultiMsgForward(info)

                        val dataItem= MultiMsgForwardDataInfo()
                        dataItem.toImUserNames = sendMsgResult.toImUserNames
                        dataItem.toImUserTrueNames = sendMsgResult.toImUserTrueNames
                        dataItem.toRoomIds = sendMsgResult.toRoomIds
                        dataItem.createTime = System.currentTimeMillis()
                        dataItem.chatServerId = UserService.getInstance().currentUser.chatServerId
                        dataItem.imUserId = UserService.getInstance().currentUser.imUser
                        // History reads content, so the full text is what appears there.
                        dataItem.content = content
                        dataItem.shortContent = content
                        IMChatDataDao.getInstance().saveMultiMsgForwardData(dataItem)

                        val baseResponse = BaseResponse<Boolean>()
                        baseResponse.setData(sendMsgResult.showTip)
                        observableEmitter.onNext(baseResponse)
                        observableEmitter.onComplete()
                    },
                    { _, s ->
                        observableEmitter.onError(Throwable(s))
                    })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The file and action type are fixed when uploadPic is called, before subscription, so changes
     * to imageItem afterwards do not affect an Observable already built.
     */
    override fun uploadPic(imageItem: ImageItem): Observable<FileInfo?> {
        val isOrigin = imageItem.isOrigin
        // The compressed copy is uploaded unless the original was chosen or no compressed path
        // exists. For example, isOrigin false with compressFilePath set uploads the compressed
        // file, while isOrigin false with a null compressFilePath falls back to imageItem.path.
        val file = if (!imageItem.isOrigin && imageItem.compressFilePath != null) {
            File(imageItem.compressFilePath)
        } else {
            File(imageItem.path)
        }
        // Passed to the uploader as 1 for an original and 0 otherwise. It follows isOrigin alone,
        // so a non-original that fell back to imageItem.path still sends 0.
        val actionType = if (isOrigin) {
            1
        } else {
            0
        }
        return Observable.create<FileInfo?> { observableEmitter ->
            fileUploaderService.uploadFile(
                    file,
                    true,
                    actionType,
                    { fileInfo ->
                        observableEmitter.onNext(fileInfo!!)
                        // The upload result is emitted once and the stream completes. The third
                        // callback's arguments are ignored, so subscribers see nothing between
                        // start and success or failure.
                        observableEmitter.onComplete()
                    },
                    { i, s ->
                        Log.e("MultiMsgForwardPresenterImpl", "upload file failed: $i $s")
                        // Both failure values are logged, but only the message string reaches
                        // subscribers as the error.
                        observableEmitter.onError(Throwable(s))
                    },
                    { _, _ ->
                        //nothing to do
                    })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun convertToHistory(multiMsgForwardDataInfo: MultiMsgForwardDataInfo): MultiMsgForwardHistory {
        val multiMsgForwardHistory = MultiMsgForwardHistory()
        // The stored true names are appended as one string, without splitting.
        multiMsgForwardHistory.forwardNamesStr.append(multiMsgForwardDataInfo.toImUserTrueNames)
        // isEmpty skips null and empty values. A non-empty value is split on commas, so "a,b" adds
        // two entries, and if the target list is null the safe call adds nothing.
        if (!TextUtils.isEmpty(multiMsgForwardDataInfo.toImUserNames)) {
            val imNamesStr = multiMsgForwardDataInfo.toImUserNames
            imNamesStr.split(",").forEach {
                multiMsgForwardHistory.forwardImUserNames?.add(it)
            }
        }
        if (!TextUtils.isEmpty(multiMsgForwardDataInfo.toRoomIds)) {
            val roomIdsStr = multiMsgForwardDataInfo.toRoomIds
            roomIdsStr.split(",").forEach {
                multiMsgForwardHistory.forwardImUserNames?.add(it)
            }
        }
        // Only image sends set rootUrl, so a non-empty value marks a picture entry and brings its
        // stored width and height along; text rows leave url unset.
        if (!TextUtils.isEmpty(multiMsgForwardDataInfo.rootUrl)) {
            val url = multiMsgForwardDataInfo.rootUrl
            multiMsgForwardHistory.url = url
            multiMsgForwardHistory.picWidth = multiMsgForwardDataInfo.width
            multiMsgForwardHistory.picHeight = multiMsgForwardDataInfo.hegiht
        }
        // For text sends this is the full text; for image sends it is the placeholder.
        val content = multiMsgForwardDataInfo.content
        multiMsgForwardHistory.forwardContent = content
        return multiMsgForwardHistory
    }

    /**
     * Top-level fields hold timestamps and type, while picture details are nested under "data".
     * The cast to ImageFileInfo throws for any other FileInfo; the catch then logs it, and the
     * returned JSON keeps the fields already put but lacks "data".
     */
    private fun buildImagePayload(fileInfo: FileInfo): String {
        val jsonConstructor = JSONConstructor.builder()
        val subJSONConstructor = JSONConstructor.builder()
        try {
            // create_time and mobile_create_time share one value read from SystemTimeService,
            // while client_create_time is the device clock, so the two kinds of timestamp can
            // differ.
            val curTime = SystemTimeService.getInstance().appccSystemTime
            jsonConstructor.put("create_time", curTime)
            jsonConstructor.put("client_create_time", System.currentTimeMillis())
            jsonConstructor.put("mobile_create_time", curTime)

            jsonConstructor.put("type", "image/jpg")
            jsonConstructor.put("data-type", "image/jpg")

            // Sizes are converted with toInt. appropriate_url takes thumbSrcUrl and thumb_url
            // takes thumbUrl, which are separate fields of the upload result.
            subJSONConstructor.put("width", (fileInfo as ImageFileInfo).width.toInt())
            subJSONConstructor.put("height", (fileInfo as ImageFileInfo).height.toInt())
            subJSONConstructor.put("appropriate_url", fileInfo.thumbSrcUrl)
            subJSONConstructor.put("original_size", fileInfo.size)
            subJSONConstructor.put("thumb_url", fileInfo.thumbUrl)

            subJSONConstructor.put("original_url", fileInfo.url)
            jsonConstructor.put("data", subJSONConstructor.build())

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return jsonConstructor.build().toString()
    }

    /**
     * Uses the same three timestamps as the image payload, but the raw text goes under "value"
     * instead of a nested "data" object.
     */
    private fun buildTextPayload(text: String): String {
        val jsonConstructor = JSONConstructor.builder()
        try {
            jsonConstructor.put("data-type", "text")
            jsonConstructor.put("type", "text")
            val curTime = SystemTimeService.getInstance().appccSystemTime
            jsonConstructor.put("create_time", curTime)
            jsonConstructor.put("client_create_time", System.currentTimeMillis())
            jsonConstructor.put("mobile_create_time", curTime)
            jsonConstructor.put("value", text)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return jsonConstructor.build().toString()
    }
}
