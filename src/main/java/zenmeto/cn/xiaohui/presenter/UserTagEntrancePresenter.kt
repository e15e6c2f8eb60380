/*
 * Loads the tags that another IM user has, and saves a remark for that user on behalf of the
 * logged-in user. Both calls pass the current token, the target IM user name, the current user's
 * chatServerId as a string and the current IM user name from UserService. They go through a
 * network-only, non-caching, error-toasting RxRetrofitEnhancer. RxSubscriber overrides show
 * loading and register the Disposable on subscribe, then dismiss loading when the call finishes. A
 * saved remark is also stored in IMRemarkService and triggers a contacts reload.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.adapter.UserTagSimpleItemViewModel
import zenmeto.cn.xiaohui.im.IMRemarkService
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.repository.api.UserTagDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class UserTagEntrancePresenter(view: UserTagEntranceProtocol.View): BasePresenterImpl<UserTagEntranceProtocol.View>(view), UserTagEntranceProtocol.Presenter {


    val dataSource = UserTagDataSourceImpl()

    override fun loadUserTagsByUser(imUserName: String) {
        val userServerId = UserService.getInstance().currentUser.chatServerId.toString()
        RxRetrofitEnhancer.Builder.newBuilder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(true)
            .build()
            .loadData(dataSource.getUserTagFromSomeone(UserService.getInstance().currentUserToken, imUserName, userServerId, UserService.getInstance().currentImUserName))
            .map {
                // Each tag becomes a row whose name falls back to an empty string when null, and
                // every row is created with false as its second argument.
                it.map {
                    UserTagSimpleItemViewModel(it.name?:"", false)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(object : RxSubscriber<List<UserTagSimpleItemViewModel>>() {
                override fun onNext(tags: List<UserTagSimpleItemViewModel>) {
                    view.onLoadUserTagsByUserSucceed(tags)
                    view.dismissLoading()
                }

                // subscribe with an observer returns nothing to keep, so the Disposable is
                // registered here; loading is shown before the request starts.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    view.showLoading("")
                }

                override fun onError(code: Int, msg: String) {
                    // Any message containing "404", for example "HTTP 404 Not Found", is replaced
                    // by a fixed not-yet-available text; other messages pass through as they are.
                    if (msg.contains("404")) {
                        view.onLoadUserTagsByUserFailed("该功能未上线，敬请期待")
                    } else {
                        view.onLoadUserTagsByUserFailed(msg)
                    }
                    view.dismissLoading()
                }

            })
    }

    override fun saveUserRemarkToSomeone(imUserName: String, remark: String) {
        val currentUser = UserService.getInstance().currentUser
        val userServerId = currentUser.chatServerId.toString()
        RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.setSomeoneRemark(UserService.getInstance().currentUserToken, imUserName, remark, userServerId, UserService.getInstance().currentImUserName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Void>() {
                    // The response carries no value, so the work is done in onComplete.
                    override fun onNext(t: Void) {
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                        // When the remark equals the target's domain name, no remark entry is
                        // stored and only success is reported.
                        val userDoaminName = IMRemarkService.instance.getTargetUserDomainName(imUserName)
                        if (remark == userDoaminName) {
                            view.onSettingUserRemarkSomeoneSucceed()
                        } else {
                            // The remark is stored under the current user's domain form and the
                            // target name, then contacts are reloaded from the network, and the
                            // target's conversation is notified once the reload succeeds.
                            IMRemarkService.instance
                                    .addUserRemarkList(currentUser.getUserAtDomain(), imUserName, remark)
                            IMContactsService.getInstance().loadContactsListFromNet({
                                IMRemarkService.instance
                                        .notifyTargetConversationUpdate(imUserName + "@im.example")
                            }, null)
                            // Success is reported right away, before the contacts reload finishes.
                            view.onSettingUserRemarkSomeoneSucceed()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        view.showLoading("")
                        disposables.add(d)
                    }

                    override fun onError(code: Int, msg: String) {
                        // Here the fixed not-yet-available text is chosen by error code 401, not
                        // by the message text as in tag loading.
                        if (code == 401) {
                            view.onSettingUserRemarkSomeoneFailed( "该功能未上线，敬请期待")
                        } else {
                            view.onSettingUserRemarkSomeoneFailed(msg)
                        }
                        view.dismissLoading()
                    }

                })
    }
}
