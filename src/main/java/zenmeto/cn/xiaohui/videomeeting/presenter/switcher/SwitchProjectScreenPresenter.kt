/*
 * Backs a dialog that lists project-screen targets and switches sharing to the chosen one. The
 * share-material service is reached through the hosting meeting activity's presenter. Each service
 * call is wrapped in an Observable that runs on the io scheduler and delivers its result on the
 * main thread. loadData sends the parsed list to the view, selectShare stores a choice, and
 * sendShare then opens or re-sends that choice. isDisplaying compares a list item with the
 * material that is currently open.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Objects
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.bean.ProjectScreenSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter

class SwitchProjectScreenPresenter(view: SwitchProjectScreenProtocol.View) : BasePresenterImpl<SwitchProjectScreenProtocol.View>(view), SwitchProjectScreenProtocol.Presenter {

    /**
     * The item most recently passed to selectShare; null means nothing is chosen yet.
     */
    private var selectedInfo : ProjectScreenSwitcherInfo? = null

    override fun loadData() {
        // If no service is available, nothing is loaded and the view is not called.
        getShareMaterialService()?.run {
            val dispos=Observable.unsafeCreate<List<ProjectScreenSwitcherInfo>> { observer->
                getShareProjectScreenList(object : ICallback<String> {
                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        data?.let {
                            JSONConstructor.builder(data)
                                .build()
                                .optJSONArray("data")?.let {
                                    val list= GsonUtil.jsonToList(it.toString(),ProjectScreenSwitcherInfo::class.java)
                                    observer.onNext(list)
                                    observer.onComplete()
                                    // Because let is inline, this return leaves onSuccess, so the
                                    // error call below is skipped once a list has been emitted.
                                    return
                                }


                        }
                        // Reached when data is null or has no "data" array. The callback's message
                        // becomes the error text.
                        observer.onError(Throwable(message))
                    }

                    override fun onError(errCode: Int, errMessage: String?) {
                        observer.onError(Throwable(errMessage))
                    }
                })
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({list->
                        view.showData(list)
                    },{
                        // On any failure the view still gets a result, an empty list.
                        view.showData(Collections.emptyList())
                    })
            // Registered with the base presenter's disposables so the subscription can be released
            // together with the others.
            disposables.add(dispos)
        }
    }

    fun getShareMaterialService(): IShareMaterial? {
        // The view's context must be an XhMeetingActivity whose presenter is an
        // XhMeetingPresenter; otherwise the casts throw.
        return ((view.iContext as XhMeetingActivity).presenter as XhMeetingPresenter).shareMaterialService
    }

    override fun sendShare() {
        if(selectedInfo==null){
            view.showToastMsg("请先选择投屏")
            return
        }else{
            // The force-unwrap follows the null check above. The selected item is not cleared
            // after sending.
            send2Present(selectedInfo!!)
        }
    }

    private fun send2Present(info: ProjectScreenSwitcherInfo) {
        // The lookup runs on the calling thread. The null check happens later, inside the source,
        // on the io thread.
        val shareMaterialService = getShareMaterialService()
        val disposable=Observable.unsafeCreate<Boolean> { observer->
            if (shareMaterialService == null) {
                observer.onError(Throwable("no share material service"))
                return@unsafeCreate
            }
            val id=info.outerId
            // An item not yet shared is opened for the first time; one already shared is re-sent
            // by id.
            if(!info.share){
                shareMaterialService?.firstOpenProjectScreenMaterial(id,object : ICallback<String> {
                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        // Success needs two checks: the callback code must be 0, and so must the
                        // body's "code" field. The field defaults to -1, so a missing field counts
                        // as failure. For example, {"code":5,"message":"x"} fails with "x".
                        if(code == 0){
                            val json = JSONConstructor.builder(data).build()
                            val code = json.optInt("code", -1)
                            val msg = json.optString("message")
                            if(code == 0){
                                observer.onNext(true)
                                observer.onComplete()
                            }else{
                                observer.onError(Throwable(msg))
                            }
                        }else{
                            observer.onError(Throwable(message))
                        }
                    }

                    override fun onError(errCode: Int, errMessage: String?) {
                        Log.e(TAG,errMessage)
                        observer.onError(Throwable(errMessage))
                    }
                })
            }else{
                shareMaterialService?.sendShareMaterial(id,object : ICallback<String>{
                    override fun onSuccess(code: Int, message: String?, data: String?) {
                        if(code == 0){
                            val json = JSONConstructor.builder(data).build()
                            val code = json.optInt("code", -1)
                            val msg = json.optString("message")
                            if(code == 0){
                                observer.onNext(true)
                                observer.onComplete()
                            }else{
                                observer.onError(Throwable(msg))
                            }
                        }else{
                            observer.onError(Throwable(message))
                        }
                    }

                    override fun onError(errCode: Int, errMessage: String?) {
                        observer.onError(Throwable(errMessage))
                    }
                })
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({_->
                    view.showToastMsg("切换成功")
                    // Only the success branch closes the dialog; the failure branch shows a toast
                    // and leaves the dialog alone.
                    view.dismissDialog()
                },{
                    view.showToastMsg("切换失败")
                })
        disposables.add(disposable)
    }

    override fun selectShare(switcherInfo: ProjectScreenSwitcherInfo?) {
        // Passing null clears the choice, so a later sendShare shows the "choose first" toast
        // instead of sending.
        selectedInfo=switcherInfo
    }

    override fun isDisplaying(switcherInfo: ProjectScreenSwitcherInfo): Boolean {
        getShareMaterialService()?.run {
            try {
                val info = openingShareMaterial
                // Compares the "id" of the material now open with outerId. If nothing is open,
                // info is null, and that matches only a null outerId.
                return Objects.equals(info?.optString("id"),switcherInfo.outerId)
            }catch (e:Exception){
                // Any exception while reading the open material is treated as not displaying.
                return false
            }
        }
        return false
    }

    companion object {
        const val TAG="SwitchDesktopPresenter"
    }
}
