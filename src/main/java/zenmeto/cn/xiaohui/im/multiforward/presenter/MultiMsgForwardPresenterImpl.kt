/*
 * Forwards a text or a batch of picked images to the conversations in selectConList, and loads the
 * user's multi-forward history for the view. Picked images enter through onChoosePicture and go
 * either straight to uploadPics or first through compressAndSend, which compresses them on a
 * computation thread and hands the list back on the main thread. Each uploaded file then goes to
 * sendImageMsg. Every send outcome, text or image, clears the stored transfer_data selection,
 * dismisses the loading view and reports success or failure. selectConList must be set by initData
 * before any send, and every subscription is added to disposables.
 */
package zenmeto.cn.xiaohui.im.multiforward.presenter

import android.content.Intent
import android.os.Bundle
import com.lzy.imagepicker.bean.ImageItem
import com.lanvalor.xhcommonlib.utils.Cxt
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cof.http.BaseResponse
import zenmeto.cn.xiaohui.im.multiforward.bean.MultiMsgForwardHistory
import zenmeto.cn.xiaohui.im.multiforward.contract.MultiMsgForwardContract
import zenmeto.cn.xiaohui.im.multiforward.model.MultiMsgForwardModelImpl
import zenmeto.cn.xiaohui.im.smack.FileInfo
import zenmeto.cn.xiaohui.im.smack.FileUploaderService
import zenmeto.cn.xiaohui.matisse.internal.entity.Item
import zenmeto.cn.xiaohui.matisse.internal.utils.PathUtils
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService

class MultiMsgForwardPresenterImpl(baseView: MultiMsgForwardContract.IMultiMsgForwardView) :
    MultiMsgForwardContract.IMultiMsgForwardPresenter(baseView) {
    companion object {
        const val TAG = "MultiMsgForwardPresenterImpl"
    }

    private val model: MultiMsgForwardContract.IMultiMsgForwardModel = MultiMsgForwardModelImpl()
    /**
     * Read once at construction; its imUser and chatServerId choose whose history is fetched.
     */
    private val currentUser: User = UserService.getInstance().getCurrentUser()
    /**
     * Starts one independent upload per image, so a batch of three images makes three uploads and
     * up to three image sends, each reporting to the view on its own; a null list does nothing.
     */
    private fun uploadPics(list: MutableList<ImageItem>?) {
        if(list==null)return
        for (imageItem in list) {
            val disposable =
                model.uploadPic(imageItem).subscribe(
                    {
                        onPicUploaded(it!!)
                    }, {
                        onPicUploadError(it)
                    }
                )
            disposables.add(disposable)
        }

    }

    private fun onPicUploaded(msg: FileInfo) {
        sendImageMsg(msg)

    }

    /**
     * An upload failure reports the error message, or an empty string when there is none; this
     * path leaves the stored selection in place.
     */
    private fun onPicUploadError(error: Throwable) {
        view.dismissLoading()
        view.sendFail(error.message?:"")
    }

    override fun getMultiForwardHistory() {
        // Any error from the history request is shown as an empty list, not as a failure.
        val disposable = model.getMultiForwardHistory(currentUser.imUser,currentUser.chatServerId).subscribe(::onHistoryLoaded) { view.showEmptyView() }
        disposables.add(disposable)
    }
    private fun onHistoryLoaded(historyList:ArrayList<MultiMsgForwardHistory>){
        if(historyList.isEmpty()){
            view.showEmptyView()
        }else{
            view.showForwardHistory(historyList)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The target conversations are read from the "conversations" entry of the given bundle.
        selectConList = savedInstanceState?.getSerializable("conversations") as ArrayList<Conversation>

    }


    /**
     * Sends one uploaded file to every conversation in selectConList.
     */
    private fun sendImageMsg(fileInfo: FileInfo) {
        val disposable =
            model.sendImageMsg(fileInfo, selectConList).subscribe(
                {
                    onSendImageSuccess(it)
                }, {
                    onSendImageError(it)
                }
            )
        disposables.add(disposable)

    }

    private fun onSendImageError(error: Throwable) {
        clearSelectedData()
        view.dismissLoading()
        view.sendFail(error.message?:"")
    }

    private fun onSendImageSuccess(response: BaseResponse<*>) {
        clearSelectedData()
        view.dismissLoading()
        // The response payload is cast to Boolean and passed to the view as its sendSuccess flag.
        view.sendSuccess(response.data as Boolean)

    }


    private fun compressAndSend(imageItems: MutableList<ImageItem>?) {

        // Null or empty input is ignored.
        if (imageItems==null || imageItems.isEmpty()) return
        // 在计算线程压缩，完成后回到主线程上传
        disposables.add(
            Observable.unsafeCreate<MutableList<ImageItem>> {
                // unsafeCreate hands the raw Observer to compressFiles, which emits the whole list
                // once, after every item has been handled.
                compressFiles(imageItems, it)
            }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onFilesCompressed(it)
                }
        )

    }

    /**
     * Compresses each non-video item in place and stores the result in compressFilePath; videos
     * are left as they are. A failed compression is swallowed, so that item keeps its earlier
     * compressFilePath and the rest of the list still goes on to upload.
     */
    private fun compressFiles(imageItems: MutableList<ImageItem> , it: Observer<in MutableList<ImageItem>>) {
        for (item in imageItems) {
            if(!item.isVideo()) {
                try {
                    item.compressFilePath =
                        FileUploaderService.getInstance().compressFile(File(item.path),view.iContext).path

                }catch (e:Exception){

                }
            }

        }
        it.onNext(imageItems)
    }
    private fun onFilesCompressed(list: MutableList<ImageItem>) {
        //压缩完成了,上传图片或视频
        uploadPics(list)
    }

    /**
     * Blanks the "contact" and "group" entries of the transfer_data store in a single commit; runs
     * after every send outcome, but not after an upload error.
     */
    override fun clearSelectedData() {
        // 清除待转发的数据
        val manager = KeyValueDao.getDao("transfer_data")!!
        val values = manager.contentValues
        manager.saveWithoutCommit(values, "contact", "")
        manager.saveWithoutCommit(values, "group", "")
        manager.commit(values)

    }

    override fun onChoosePicture(data: Intent?) {
        if(data==null)return
        view.showLoading(Cxt.getStr(R.string.sending))
        // Reads the picker's selection and its original flag. Each selected Item becomes an
        // ImageItem with its path resolved from the uri, width and height set to 0, and isOrigin
        // copied from the flag.
        val selectedItem = data.getParcelableArrayListExtra<Item>("state_selection")
        val original = data.getBooleanExtra("extra_result_original_enable", false)
        val items = mutableListOf<ImageItem>()
        selectedItem?.forEach {
            val item = ImageItem()
            item.path = PathUtils.getPath(view.iContext,  it.uri)
            item.size = it.size
            item.width = 0
            item.height = 0
            item.mimeType = it.mimeType
            item.name = it.name
            item.uri=it.uri
            item.addTime = System.currentTimeMillis()
            item.videoDuration = it.duration
            item.isOrigin = original
            items.add(item)
        }



        // When the original flag is set, images upload uncompressed; otherwise they are compressed
        // first. Example: three items with original false go through compressAndSend and then
        // three separate uploads.
        if (items.size > 0) {
            if (original) {
                //发送源图，不压缩~~
                uploadPics(items)
            } else {
                //需要压缩
                compressAndSend(items)

            }
        }
    }

    /**
     * Shows loading, then sends content to every conversation in selectConList; both outcomes
     * clear the stored selection.
     */
    override  fun sendTextMsg(content: String) {
        view.showLoading(Cxt.getStr(R.string.sending))
        val sendTxtDisposable = model.sendTextMsg(content, selectConList).subscribe(::onSendTextSuccess, ::onSendTextError)
        disposables.add(sendTxtDisposable)
    }

    private fun onSendTextSuccess(resp: BaseResponse<*>) {
        clearSelectedData()
        view.dismissLoading()
        view.sendSuccess(resp.data as Boolean)
    }

    private fun onSendTextError(e: Throwable) {
        clearSelectedData()
        view.dismissLoading()
        view.sendFail(e.message?:"")
    }
}
