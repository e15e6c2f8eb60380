/*
 * Loads and saves the remark for another IM user through UserTagDataSourceImpl. Each request is
 * network-only and not cached, uses the current token, chat server id and IM user name, runs on
 * the io scheduler and reports on the main thread. Loading is shown on subscribe and hidden on
 * completion or error. A successful save may also update IMRemarkService and refresh contacts.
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

class AddUserRemarkToUserPresenter(view: AddUserRemarkToUserProtocol.View) : BasePresenterImpl<AddUserRemarkToUserProtocol.View>(view), AddUserRemarkToUserProtocol.Presenter {
    private val dataSource = UserTagDataSourceImpl()

    override fun loadUserRemark(imUserName: String) {
        val userService = UserService.getInstance()
        val lastUser = UserService.getInstance().currentUser
        RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork()
                .dontWriteCache().errorToastShown(true).build()
                .loadData(dataSource.getSomeoneRemark(userService.currentUserToken, imUserName, lastUser.chatServerId.toString(), userService.currentImUserName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Void>() {
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    // A 401 is shown as a fixed not-yet-available message; any other code passes
                    // the server message through.
                    override fun onError(code: Int, msg: String) {
                        if (code == 401) {
                            view.onSettingUserRemarkSomeoneFailed("该功能未上线，敬请期待")
                        } else {
                            view.onSettingUserRemarkSomeoneFailed(msg)
                        }

                        view.dismissLoading()
                    }

                    // Tracked in disposables alongside the presenter's other subscriptions.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        view.showLoading("")
                        disposables.add(d)
                    }

                    // The loaded result goes to the view unmapped.
                    override fun onNext(t: Void) {
                        view.onLoadingUserRemarkSucceed(t)
                    }
                })
    }

    override fun saveUserRemarkToSomeone(imUserName: String, remark: String) {
        val userService = UserService.getInstance()
        // Captured before the request, so onComplete stores the remark under this user's
        // userAtDomain.
        val lastUser = UserService.getInstance().currentUser
        RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork()
                .dontWriteCache().errorToastShown(true).build()
                .loadData(dataSource.setSomeoneRemark(userService.currentUserToken, imUserName, remark, lastUser.chatServerId.toString(), userService.currentImUserName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Void>() {
                    override fun onError(code: Int, msg: String) {
                        if (code == 401) {
                            view.onSettingUserRemarkSomeoneFailed("该功能未上线，敬请期待")
                        } else {
                            view.onSettingUserRemarkSomeoneFailed(msg)
                        }

                        view.dismissLoading()
                    }

                    // Success is decided here rather than in onNext, so the view hears of it only
                    // after the stream completes.
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                        val source = IMRemarkService.instance.getTargetUserDomainName(imUserName)
                        // If the new remark equals what IMRemarkService returns for imUserName,
                        // nothing is stored locally and contacts are not reloaded; for example
                        // remark "Tom" against a stored "Tom" only reports success.
                        if (remark == source) {
                            view.onSettingUserRemarkSomeoneSucceed()
                        } else {
                            // Stores the remark, then reloads contacts; the conversation notice
                            // runs in that reload's callback, so it follows the refresh.
                            IMRemarkService.instance.addUserRemarkList(lastUser.userAtDomain, imUserName, remark)
                            // 联系人刷新后通知对应会话更新
                            IMContactsService.getInstance().loadContactsListFromNet({
                                IMRemarkService.instance.notifyTargetConversationUpdate("$imUserName@im.example")
                            }, null)
                            // Reported without waiting for the contacts reload.
                            view.onSettingUserRemarkSomeoneSucceed()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        view.showLoading("")
                        disposables.add(d)
                    }

                    // Left empty; the save outcome is handled in onComplete.
                    override fun onNext(t: Void) {
                    }
                })
    }

    /**
     * Always returns false, whatever newTags holds.
     */
    override fun hasRemarkChanged(newTags: MutableList<UserTagSimpleItemViewModel>): Boolean {
        return false
    }

}
