/*
 * Loads one friend request's details from the data source, maps the response into a display model
 * and hands it to the view; it also approves or rejects the request through InGroupApplyService.
 * Each operation shows loading when it subscribes and adds its Disposable to the presenter's
 * disposables. Results arrive on the main thread, where the view gets a success or failure
 * callback and loading is dismissed. Approve and reject wrap the callback-based service call in an
 * Observable so they share one Rx flow.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.adapter.FriendRequestApplicantItemViewModel
import zenmeto.cn.xiaohui.im.groupchat.InGroupApplyService
import zenmeto.cn.xiaohui.repository.api.FriendRequestDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.FriendRequestDetailPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class FriendRequestDetailPresenter : BasePresenterImpl<FriendRequestsDetailProtocol.View>,
    FriendRequestsDetailProtocol.Presenter {
    private val dataSource: FriendRequestDataSourceImpl = FriendRequestDataSourceImpl()

    companion object {
        // Action codes passed unchanged to dealInGroupApply, which forwards them to the service.
        const val ACTION_APPROVE = 1
        const val ACTION_REJECT = 2

        // Bridges the callback API to an Observer. Success emits true and then completes. Failure
        // emits an error carrying msg, or an empty message when msg is null, and the code is
        // dropped.
        private fun dealInGroupApply(id: Long, action: Int, e: Observer<in Boolean>) {
            InGroupApplyService.getInstance().dealInGroupApply(id.toString(), "", action,
                { e.onNext(true); e.onComplete() }) { code, msg ->
                e.onError(Throwable(msg ?: ""))
            }
        }
        // Null text fields become empty strings and a null invitee list becomes an empty list. For
        // example, three invitees give numberOfApplicant 3 and a missing list gives 0, while
        // status passes through unchanged.
        private fun toViewModel(pojo: FriendRequestDetailPojo): FriendRequestDetailViewModel{
             val friendRequestApplicantItemViewModelList =  pojo.invitee?.map { invitee ->
                  FriendRequestApplicantItemViewModel (
                      avatarUrl = invitee.avatar ?: "",
                      nickName = invitee.name ?: "",
                      imUserName = invitee.imUserName ?: ""
                  )
            } ?: emptyList()
                return FriendRequestDetailViewModel(
                    inviterAvatar = pojo.avatar ?: "",
                    inviterName = pojo.name ?: "",
                    numberOfApplicant = friendRequestApplicantItemViewModelList.size,
                    applyReason =  pojo.applyReason ?: "",
                    applicants = friendRequestApplicantItemViewModelList,
                    status = pojo.status
                )

        }
    }

    constructor(view: FriendRequestsDetailProtocol.View) : super(view)


    override fun loadFriendRequestsDetails(id: Long) {
        val token = UserService.getInstance().currentUserToken
        val enhancer = RxRetrofitEnhancer.Builder.newBuilder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(true)
            .build()
        enhancer.loadData(
            dataSource.getFriendRequestDetail(
                token,
                id
            )
        ).map{
                item -> toViewModel(item)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(object : RxSubscriber<FriendRequestDetailViewModel>() {
                // Failure also dismisses loading, so the indicator does not stay up after an
                // error.
                override fun onError(code: Int, msg: String) {
                    view.onLoadingFriendRequestDetailsFailed(msg)
                    view.dismissLoading()
                }

                // Adding the Disposable lets the presenter's disposables cancel the request.
                // Loading is shown before any result or error can arrive.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables?.add(d)
                    view.showLoading("")
                }

                override fun onNext(result: FriendRequestDetailViewModel) {
                    view.onLoadingFriendRequestDetailSuccess(result)
                    view.dismissLoading()
                }
            })
    }
    private fun createDealObservable(id:Long, action:Int):Observable<Boolean>{
        // unsafeCreate does not call onSubscribe itself. In the callers, subscribeOn calls it, so
        // dropping subscribeOn would skip showLoading and Disposable registration.
        return Observable.unsafeCreate { e ->
            dealInGroupApply(id, action, e)
        }
    }

    override fun approveRequest(id: Long) {
        createDealObservable(id, ACTION_APPROVE).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean>{
                // Left empty because onNext already reports success and dismisses loading.
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables?.add(d)
                    view.showLoading("")
                }

                override fun onNext(t: Boolean) {
                    view.onApproveRequestSuccess()
                    view.dismissLoading()
                }

                override fun onError(e: Throwable) {
                    view.onApproveRequestFailed(e.localizedMessage ?: "")
                    view.dismissLoading()
                }

            })

    }

    /**
     * Same flow as approveRequest but with ACTION_REJECT, reporting through the Disapprove
     * callbacks.
     */
    override fun rejectRequest(id: Long) {
        createDealObservable(id, ACTION_REJECT).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean>{
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposables?.add(d)
                    view.showLoading("")
                }

                override fun onNext(t: Boolean) {
                    view.onDisapproveRequestSuccess()
                    view.dismissLoading()
                }

                override fun onError(e: Throwable) {
                    view.onDisapproveRequestFailed(e.localizedMessage ?: "")
                    view.dismissLoading()
                }

            })

    }

}
