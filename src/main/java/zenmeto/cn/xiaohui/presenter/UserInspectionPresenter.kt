/*
 * Drives the daily inspection screen: it loads today's inspection records and turns each into one
 * or two display rows, uploads start and end reports with or without a photo part, opens the
 * camera screen, and turns a device location fix into upload parameters. Each of the four network
 * calls goes through an RxRetrofitEnhancer set to read only the network, skip the cache and toast
 * errors. Each call runs on the io scheduler and delivers on the main thread. Every subscription
 * is added to the inherited disposables, and results reach the screen only through View callbacks.
 */
package zenmeto.cn.xiaohui.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.adapter.UserInspectionItemViewModel
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity
import zenmeto.cn.xiaohui.repository.api.UserInspectionDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.LongitudeAndLatitudeUtil
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

/**
 * The view passed in is handed to BasePresenterImpl, and every callback below reaches the screen
 * through the view held there.
 */
class UserInspectionPresenter(view: UserInspectionProtocol.View) : BasePresenterImpl<UserInspectionProtocol.View>(view),
    UserInspectionProtocol.Presenter {

    /**
     * One data source per presenter, shared by the load call and all three upload calls.
     */
    val dataSource: UserInspectionDataSourceImpl = UserInspectionDataSourceImpl()

    /**
     * Loads today's list from the network only, without writing to the cache. Errors are toasted
     * by the enhancer and the error callback also calls finishRefresh, so the refresh ends when
     * the stream completes or fails.
     */
    override fun userGetInspectionData(token: String) {
        val disposable = RxRetrofitEnhancer.Builder.newBuilder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(true)
            .build()
            .loadData(dataSource.loadTodayInspectionList(token))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // A fresh list is built for each emission, so the view always receives the whole
                // day's rows and never a delta.
                val pojos = ArrayList<UserInspectionItemViewModel>()
                // Example: records A with status 0 and B with status 1 give three rows in this
                // order: A-start, B-end, B-start.
                for (pojo in it) {
                    // Status 0 only has a start record; otherwise the end record is listed before the start record
                    if (pojo.status == 0) {
                        // A null startTime leaves the label ending right after the colon, and an
                        // empty or null startLocal falls back to the fixed no-location label.
                        val startData = UserInspectionItemViewModel(
                            "开始时间： ${pojo.startTime ?: ""}",
                            if (!pojo.startLocal.isNullOrEmpty()) {
                                "地点： ${pojo.startLocal}"
                            } else {
                                "地点： 无"
                            },
                            pojo.status ?: 0, pojo.startImage ?: "", pojo.id
                        )
                        pojos.add(startData)
                    } else {
                        val startData = UserInspectionItemViewModel(
                            "开始时间： ${pojo.startTime ?: ""}",
                            if (!pojo.startLocal.isNullOrEmpty()) {
                                "地点： ${pojo.startLocal}"
                            } else {
                                "地点： 无"
                            },
                            pojo.status ?: 0, pojo.startImage ?: "", pojo.id
                        )

                        // The end row carries the same status and id as its start row, so both
                        // rows of a record point back to one server record.
                        val endData =
                            UserInspectionItemViewModel(
                                "结束时间： ${pojo.endTime ?: ""}",
                                if (!pojo.endLocal.isNullOrEmpty()) {
                                    "地点： ${pojo.endLocal}"
                                } else {
                                    "地点： 无"
                                },
                                pojo.status ?: 0, pojo.endImage ?: "", pojo.id
                            )
                        pojos.add(endData)
                        pojos.add(startData)
                    }
                }
                pojos
            }
            .subscribe({
                // The list may be empty when the server returns no records for today.
                view.getInspectionDataSuccess(it)
            }, {
                view.finishRefresh()
            }, {
                // Called on completion; a failed load ends the refresh in the error callback.
                view.finishRefresh()
            })

        disposables.add(disposable)
    }

    /**
     * Opens the camera screen set by its extras to take a single picture.
     */
    override fun userOpenInspectionTakeCameraPage(context: Activity) {
        val intent = Intent(context, CameraRecorderActivity::class.java)
        intent.putExtra("only_take_picture", true)
        intent.putExtra("report", true)
        intent.putExtra("always_location", true)
        // The result comes back to the given activity's onActivityResult under request code 23,
        // which that activity must match.
        context.startActivityForResult(intent, 23)
    }

    /**
     * Unlike the start upload, which goes through loadData, both end uploads go through the
     * enhancer's load.
     */
    @SuppressLint("CheckResult")
    override fun userUploadInspectionEndMessage(param: Map<String, Any>, part: MultipartBody.Part) {
        val disposable = RxRetrofitEnhancer.Builder.newBuilder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(true)
            .build()
            .load(dataSource.endTodayInspection(param, part))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.userInspectionEndSuccess()
            }, {
                view.userInspectionEndFailed()
            })
        disposables.add(disposable)
    }

    @SuppressLint("CheckResult")
    override fun userUploadInspectionStartMessage(
        param: Map<String, Any>,
        part: MultipartBody.Part
    ) {
        val disposable = RxRetrofitEnhancer.Builder.newBuilder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(true)
            .build()
            .loadData(dataSource.startTodayInspection(param, part))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.userInspectionStartSuccess()
            }, {
                view.userInspectionStartFailed()
            })
        disposables.add(disposable)
    }

    /**
     * This overload sends the end report without a photo part but reports through the same
     * callbacks as the photo variant, so the view cannot tell which one ran.
     */
    override fun userUploadInspectionEndMessage(param: Map<String, Any>) {
        val disposable = RxRetrofitEnhancer.Builder.newBuilder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(true)
            .build()
            .load(dataSource.endTodayInspection(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.userInspectionEndSuccess()
            }, {
                view.userInspectionEndFailed()
            })
        disposables.add(disposable)
    }

    /**
     * Wraps the callback-based location util in an Observable that emits one map holding the
     * token, endLongitude, endLatitude and endLocal, ready to merge into end-report parameters.
     */
    override fun getUserLocationInfo() {
        val createObserver = Observable.unsafeCreate<HashMap<String, String>> { emitter ->
            val updateLocationListener = object : LongitudeAndLatitudeUtil.UpdateLocationListener {
                override fun updateFail(errMsg: String) {
                    // The listener unregisters itself before failing the stream, so the util sends
                    // no more callbacks for this request.
                    LongitudeAndLatitudeUtil.getInstance().stopLocation(this)
                    emitter.onError(Throwable(errMsg))
                }

                override fun updateSuc() {
                    val params = HashMap<String, String>()
                    val userToken = UserService.getInstance().currentUserToken
                    params["token"] = userToken
                    val address = LongitudeAndLatitudeUtil.getInstance().address
                    val latitude = LongitudeAndLatitudeUtil.getInstance().latitude
                    val longitude = LongitudeAndLatitudeUtil.getInstance().longitude
                    // Null coordinates or a null address become empty strings, so every key is
                    // present in the emitted map.
                    params["endLongitude"] = longitude ?: ""
                    params["endLatitude"] = latitude ?: ""
                    params["endLocal"] = address ?: ""
                    emitter.onNext(params)
                    // Stopping after the first fix means each call emits at most one map.
                    LongitudeAndLatitudeUtil.getInstance().stopLocation(this)
                }
            }
            // With subscribeOn(io), location updates are started from an io thread, and the
            // listener is registered on the shared util instance.
            LongitudeAndLatitudeUtil.getInstance().startLocation(updateLocationListener)
        }
        val disposable = createObserver.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.getUserLocationSuccess(it)
            }, {
                // No enhancer sits in this stream, so location errors are toasted here, and the
                // view gets no failure callback.
                ToastUtil.getInstance().showToast(it.message)
            })
        disposables.add(disposable)
    }
}
