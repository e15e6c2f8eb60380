/*
 * Loads the current user's tag summaries from the network, turns each one into a list item model
 * and hands the list to the view. A single Rx chain does the work: the request runs on the IO
 * scheduler, and the result is delivered on the Android main thread. The subscriber shows a
 * loading indicator when it subscribes and dismisses it on success or error. Its disposable goes
 * into the presenter's shared disposables.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.adapter.UserTagSummaryItemViewModel
import zenmeto.cn.xiaohui.repository.api.UserTagDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.UserTagSummaryPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class UserTagSummaryListPresenter(view: UserTagSummaryListProtocol.View) : BasePresenterImpl<UserTagSummaryListProtocol.View>(view), UserTagSummaryListProtocol.Presenter {

    private val tagDataSource = UserTagDataSourceImpl()


    /**
     * A null name becomes an empty string, while id and head count are copied unchanged; an empty
     * input list gives an empty result.
     */
    private fun List<UserTagSummaryPojo>.toItemViewModels():List<UserTagSummaryItemViewModel>{
        return map {
            UserTagSummaryItemViewModel(it.id,it.name?:"",it.numberOfPeople)
        }.toMutableList()
    }
    override fun loadUserTagSummaryList(){
        // Each call reads from the network only and skips the cache, so every load is a fresh
        // request. The user token, chat server id and IM user name are all read from UserService
        // at call time.
        RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(tagDataSource.getTagSummaryList(UserService.getInstance().currentUserToken,4,"${UserService.getInstance().currentUser.chatServerId}",UserService.getInstance().currentImUserName))
                .map { list -> list.toItemViewModels() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object :RxSubscriber<List<UserTagSummaryItemViewModel>>(){
                    // The disposable is added to the presenter's disposables so the request can be
                    // cancelled together with the presenter.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                        view.showLoading("")
                    }

                    // Both the success and the error path dismiss the loading indicator that
                    // onSubscribe showed.
                    override fun onNext(result: List<UserTagSummaryItemViewModel>) {
                        view.onLoadingUserTagSummaryListSuccess(result)
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.onLoadingUserTagSummaryListFailure(msg)
                        view.dismissLoading()
                    }
                })
    }

}
