/*
 * Drives a list of shared space files. It loads folder contents by parent code, runs keyword
 * searches, and adds a file to or removes it from the meeting share list, then reports each result
 * back to the view. Every remote call is an IShareMaterial callback wrapped in an Observable that
 * starts on the io scheduler and delivers on the main thread. Responses are parsed from their
 * "data" array or from their "code" field. Failures become Throwables carrying the server message,
 * and each handler then resets the view's loading state, item flag or list.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.bean.SpaceFileMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService

class SpaceFileMaterialPresenter(view: SpaceFileMaterialProtocol.View) : BasePresenterImpl<SpaceFileMaterialProtocol.View>(view), SpaceFileMaterialProtocol.Presenter {
    /**
     * Holds subscriptions for keyword searches only. They are kept apart from the inherited
     * disposables so that cancelSearch can stop searches without touching loads or share requests.
     */
    private val searchDisposables = ArrayList<Disposable>()
    /**
     * Reads the service once, on first use of shareMaterial, and keeps that value from then on,
     * including a null one.
     */
    private val shareMaterialLazy = lazy {
        shareMaterialService
    }

    /**
     * Unlike shareMaterial, this re-reads the service from the MeetingService singleton on each
     * access.
     */
    val shareMaterialService: IShareMaterial?
        get() = MeetingService.getInstance().shareMaterialService
    private val shareMaterial: IShareMaterial? by shareMaterialLazy

    /**
     * Disposes every search subscription that is still live; disposed entries stay in the list.
     */
    override fun cancelSearch() {
        searchDisposables.filter {
            !it.isDisposed
        }.forEach { it.dispose() }
    }

    /**
     * Does nothing when the service is unavailable. The parsed list and the fileLocalType go to
     * onLoadDataSuccess, and any failure is turned into an empty list by onLoadDataError.
     */
    override fun loadDataByCode(parCode: String, fileLocalType: Int) {
        val shareFileMDApi = shareMaterialService
        shareFileMDApi?.let {
            disposables.add(Observable.unsafeCreate<List<SpaceFileMaterialInfo>> { observer -> fetchMyShareFiles(shareFileMDApi, parCode, fileLocalType, observer) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list -> onLoadDataSuccess(fileLocalType, parCode, list) }
                    ) { throwable -> onLoadDataError(fileLocalType, parCode, throwable) })
        }
    }

    override fun searchMyFile(keyWord: String) {
        val shareFileMDApi = shareMaterialService
        // Stops earlier searches first, so an older, slower result cannot reach showSearchFileData
        // after a newer one.
        cancelSearch()
        val disposable = Observable.unsafeCreate<List<SpaceFileMaterialInfo>> { observer -> searchShareFiles(shareFileMDApi, keyWord, observer) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list -> onSearchSuccess(list) },
                        { throwable -> onSearchError(throwable) })
        searchDisposables.add(disposable)
    }

    /**
     * Uses the cached shareMaterial rather than a fresh read. It shows loading before the request,
     * and both the success and error handlers dismiss it.
     */
    override fun shareMyFile(spaceFileInfo: SpaceFileMaterialInfo, position: Int) {
        shareMaterial?.let {
            view.showLoading("")
            val disposable = shareFileObservable(spaceFileInfo, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onShareMyFileSuccess(spaceFileInfo, position, it) }
                    ) { throwable -> onShareMyFileError(spaceFileInfo, position, throwable) }
            disposables.add(disposable)
        }
    }

    override fun unShareMyFile(spaceFileInfo: SpaceFileMaterialInfo, position: Int) {
        val shareFileMDApi = shareMaterialService
        shareFileMDApi?.let {
            view.showLoading("")
            disposables.add(Observable.unsafeCreate<Boolean> { observer ->
                removeShareFile(shareFileMDApi, spaceFileInfo, observer)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onUnShareSuccess(spaceFileInfo, position, it) }
                    ) { throwable -> onUnShareError(spaceFileInfo, position, throwable) })
        }
    }

    /**
     * Sends the same request as shareMyFile but with the flag set to true and no loading
     * indicator. The outcome goes to shareMaterialCallback instead of a toast.
     */
    override fun shareMaterialToPresenter(data: SpaceFileMaterialInfo, position: Int) {
        val disposable = shareFileObservable(data, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aBoolean -> onShareToPresenterSuccess(data, position, aBoolean) }
                ) { throwable -> onShareToPresenterError(data, position, throwable) }
        disposables.add(disposable)
    }

    /**
     * The Boolean is forwarded unchanged to sendMyShareFileToShareList; shareMyFile passes false
     * and shareMaterialToPresenter passes true.
     */
    private fun shareFileObservable(spaceFileInfo: SpaceFileMaterialInfo, astant: Boolean): Observable<Boolean> {
        return Observable.unsafeCreate { observer -> sendShareFile(spaceFileInfo, astant, observer) }
    }

    /**
     * Emits once and completes only when the response has a non-null body holding a "data" array.
     * A missing body or array becomes an error with the callback message.
     */
    private fun fetchMyShareFiles(shareFileMDApi: IShareMaterial, parCode: String, fileLocalType: Int, observer: Observer<in List<SpaceFileMaterialInfo>>) {
        shareFileMDApi.getMyShareFileListV2(parCode, fileLocalType, object : ICallback<String> {
            override fun onError(code: Int, msg: String?) {
                observer.onError(Throwable(msg))
            }

            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (data != null) {
                    val jsonObject = JSONConstructor.builder(data).build()
                    val jsonArray = jsonObject.optJSONArray("data")
                    if (jsonArray != null) {
                        val list: MutableList<SpaceFileMaterialInfo> = GsonUtil.jsonToList(jsonArray.toString(), SpaceFileMaterialInfo::class.java)
                        // Each parsed item gets the fileLocalType the caller asked for, replacing
                        // whatever value was parsed.
                        list.forEach{
                            it.fileLocalType = fileLocalType
                        }
                        observer.onNext(list)
                        observer.onComplete()
                        return
                    }
                }
                observer.onError(Throwable(msg))
            }
        })
    }

    private fun onLoadDataSuccess(position: Int, parCode: String?, list: List<SpaceFileMaterialInfo>) {
        // The position parameter receives the fileLocalType. The third argument is true only for
        // parCode "0" with type 1: parCode "0" with type 2, or any other parCode, gives false.
        view.showData(list as ArrayList<SpaceFileMaterialInfo>, position, "0" == parCode && position == 1)
    }

    private fun onLoadDataError(position: Int, parCode: String?, throwable: Throwable) {
        // Errors are shown as an empty list, using the same clear rule as a success.
        view.showData(ArrayList(), position, "0" == parCode && position == 1)
    }

    private fun searchShareFiles(shareFileMDApi: IShareMaterial?, keyWord: String, observer: Observer<in List<SpaceFileMaterialInfo>>) {
        shareFileMDApi?.let {
            shareFileMDApi.searchShareFileByKeyWord(keyWord, object : ICallback<String> {
                override fun onSuccess(code: Int, msg: String?, data: String?) {
                    if (data != null) {
                        val jsonObject = JSONConstructor.builder(data).build()
                        val jsonArray = jsonObject.optJSONArray("data")
                        if (jsonArray != null) {
                            val list: MutableList<SpaceFileMaterialInfo> = GsonUtil.jsonToList(jsonArray.toString(), SpaceFileMaterialInfo::class.java)
                            list.forEach {
                                // Every search hit is marked as type 3, whatever folder it came
                                // from.
                                it.fileLocalType = 3
                            }
                            // Prepends a synthetic public-files root folder (codes "0", view type
                            // 2, local type 2) when the keyword is a substring of its label. For
                            // example, "公共" matches and an empty keyword matches, but "公共文件夹" does
                            // not.
                            if ("公共文件".contains(keyWord)) {
                                val spaceFileInfo = SpaceFileMaterialInfo()
                                spaceFileInfo.parCode = "0"
                                spaceFileInfo.fileCode = "0"
                                spaceFileInfo.isFolder = true
                                spaceFileInfo.viewType = 2//文件夹
                                spaceFileInfo.fileLocalType = 2//公共文件
                                list.add(0, spaceFileInfo)
                            }
                            observer.onNext(list)
                            observer.onComplete()
                            return
                        }
                    }
                    observer.onError(Throwable(msg))
                }

                override fun onError(code: Int, msg: String?) {
                    observer.onError(Throwable(msg))
                }
            })
        }
    }

    private fun onSearchSuccess(list: List<SpaceFileMaterialInfo>) {
        view.showSearchFileData(list as ArrayList<SpaceFileMaterialInfo>)
    }

    private fun onSearchError(throwable: Throwable) {
        view.showSearchFileData(ArrayList())
    }

    /**
     * Marks the item as shared and redraws its row; the Boolean result is not read.
     */
    private fun onShareMyFileSuccess(spaceFileInfo: SpaceFileMaterialInfo, position: Int, aBoolean: Boolean) {
        view.dismissLoading()
        view.showToastMsg("共享成功")
        spaceFileInfo.addShare = true
        view.notifyItemChanged(position)
    }

    /**
     * On failure the item is marked unshared, whatever its earlier state was.
     */
    private fun onShareMyFileError(spaceFileInfo: SpaceFileMaterialInfo, position: Int, throwable: Throwable) {
        view.dismissLoading()
        view.showToastMsg("共享失败")
        spaceFileInfo.addShare = false
        view.notifyItemChanged(position)
    }

    private fun onUnShareSuccess(spaceFileInfo: SpaceFileMaterialInfo, position: Int, aBoolean: Boolean) {
        view.dismissLoading()
        view.showToastMsg("取消共享成功")
        spaceFileInfo.addShare = false
        view.notifyItemChanged(position)
    }

    private fun onUnShareError(spaceFileInfo: SpaceFileMaterialInfo, position: Int, throwable: Throwable) {
        view.dismissLoading()
        view.showToastMsg("取消共享失败")
        // A failed unshare leaves the item marked as still shared.
        spaceFileInfo.addShare = true
        view.notifyItemChanged(position)
    }

    /**
     * Sends the file id as a string. Success needs both a callback code of 0 and a JSON "code" of
     * 0. An absent JSON code defaults to -1 and fails with the JSON "message", and a non-zero
     * callback code fails with the callback message.
     */
    private fun removeShareFile(shareFileMDApi: IShareMaterial, spaceFileInfo: SpaceFileMaterialInfo, observer: Observer<in Boolean>) {
        shareFileMDApi.removeMyShareFileFromShareList(spaceFileInfo.id.toString(), object : ICallback<String> {
            override fun onError(code: Int, msg: String?) {
                observer.onError(Throwable(msg))
            }

            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (code == 0) {
                    val jsonObject = JSONConstructor.builder(data).build()
                    val retCode = jsonObject.optInt("code", -1)
                    val message = jsonObject.optString("message")
                    if (retCode == 0) {
                        observer.onNext(java.lang.Boolean.TRUE)
                        observer.onComplete()
                    } else {
                        observer.onError(Throwable(message))
                    }
                } else {
                    observer.onError(Throwable(msg))
                }
            }
        })
    }

    private fun onShareToPresenterSuccess(data: SpaceFileMaterialInfo, position: Int, aBoolean: Boolean) {
        data.addShare = true
        view.shareMaterialCallback(true, "切换成功")
        view.notifyItemChanged(position)
    }

    private fun onShareToPresenterError(data: SpaceFileMaterialInfo, position: Int, throwable: Throwable) {
        data.addShare = false
        view.shareMaterialCallback(false, "切换失败")
        view.notifyItemChanged(position)
    }

    /**
     * Uses the same two-level code check as removeShareFile. If the cached service is null, no
     * request is sent.
     */
    private fun sendShareFile(spaceFileInfo: SpaceFileMaterialInfo, astant: Boolean, observer: Observer<in Boolean>) {
        val shareFileMDApi = shareMaterial
        shareFileMDApi?.sendMyShareFileToShareList(spaceFileInfo.id.toString(), astant, object : ICallback<String> {
            override fun onError(code: Int, msg: String?) {
                observer.onError(Throwable(msg))
            }

            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (code == 0) {
                    val jsonObject = JSONConstructor.builder(data).build()
                    val retCode = jsonObject.optInt("code", -1)
                    val message = jsonObject.optString("message")
                    if (retCode == 0) {
                        observer.onNext(java.lang.Boolean.TRUE)
                        observer.onComplete()
                    } else {
                        observer.onError(Throwable(message))
                    }
                } else {
                    observer.onError(Throwable(msg))
                }
            }
        })
    }


    companion object {
        const val TAG = "SpaceFileMaterialPresenter"
    }
}
