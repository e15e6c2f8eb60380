/*
 * Loads, saves and deletes a user tag for the current user through UserTagDataSourceImpl. Each
 * request is built by RxRetrofitEnhancer to read only from the network and not write the cache.
 * Every call passes the token, chat server id and IM user name from UserService, runs on the io
 * scheduler and delivers on the main thread. Each subscription is added to the inherited
 * disposables and shows the loading indicator, which is dismissed on success or error. Tag members
 * become UserItemViewModel rows followed by fixed add and remove button rows.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.adapter.UserItemViewModel
import zenmeto.cn.xiaohui.repository.api.UserTagDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.UserTagDetailPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class EditUserTagPresenter(view: EditUserTagProtocol.View) : BasePresenterImpl<EditUserTagProtocol.View>(view), EditUserTagProtocol.Presenter {

    /**
     * Marker row drawn as an add button; the same instance is appended to every list this
     * presenter builds.
     */
    private val addItem = UserItemViewModel("", "", "", isSpecialAddButton = true)

    /**
     * Marker row drawn as a delete button; it is appended only when the tag has at least one
     * member.
     */
    private val removeItem = UserItemViewModel("", "", "", isSpecialDeleteButton = true)

    private val dataSource = UserTagDataSourceImpl()

    /**
     * Maps each person to a row, replacing a null IM user name, nickname or avatar with an empty
     * string, then appends addItem and, if people is non-empty, removeItem. Example: two people
     * give four rows, while null or empty people gives only the add row.
     */
    private fun buildUserItems(pojo: UserTagDetailPojo): MutableList<UserItemViewModel> {
        val users = pojo.people?.map { item -> UserItemViewModel(item.imUserName ?: "", item.nickName ?: "", item.avatar ?: "") } ?: listOf()
        val result = users.toMutableList()
        result.add(addItem)
        if (pojo.people?.isNotEmpty() == true) {
            result.add(removeItem)
        }
        return result
    }

    /**
     * Deletion emits no useful value, so success is reported from onComplete; because
     * errorToastShown is true, a failure also shows a toast besides the view callback.
     */
    override fun deleteUserTag(userTagId: Int) {
        RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.deleteUserTag(UserService.getInstance().currentUserToken, userTagId, UserService.getInstance().currentUser.chatServerId.toString(), UserService.getInstance().currentImUserName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                        view.showLoading("")
                    }

                    override fun onNext(value: Void) {

                    }

                    override fun onComplete() {
                        super.onComplete()
                        view.onDeleteUserTagSucceed()
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.onDeleteUserTagFailed(msg)
                        view.dismissLoading()
                    }

                })
    }

    /**
     * An id of zero or less skips the network and delivers only the add row, so a new tag starts
     * empty. A larger id fetches the detail, turns it into rows with buildUserItems off the main
     * thread, and suppresses the error toast, so failures reach only the view.
     */
    override fun loadUserTagDetail(userTagId: Int) {
        if (userTagId > 0) {
            RxRetrofitEnhancer.Builder.newBuilder(context)
                    .onlyReadNetwork()
                    .dontWriteCache()
                    .errorToastShown(false)
                    .build()
                    .load(dataSource.getUserTagDetail(UserService.getInstance().currentUserToken, userTagId, UserService.getInstance().currentUser.chatServerId.toString(), UserService.getInstance().currentImUserName))
                    .map { buildUserItems(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(object : RxSubscriber<MutableList<UserItemViewModel>>() {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            view.showLoading("")
                            disposables.add(d)
                        }

                        override fun onError(code: Int, msg: String) {
                            view.dismissLoading()
                            view.onLoadingUserTagDetailFailed(msg)
                        }

                        // Unlike delete and save, this request emits the built list, so success is
                        // handled here rather than in onComplete.
                        override fun onNext(t: MutableList<UserItemViewModel>) {
                            view.dismissLoading()
                            view.onLoadingUserTagDetailSucceed(t)
                        }

                    })
        } else {
            view.onLoadingUserTagDetailSucceed(mutableListOf(addItem))
        }
    }

    /**
     * imUserNames is one string passed to the data source as given; the error toast is shown on
     * failure.
     */
    override fun setUserTagToGroupOfPeople(userTagId: Int, tag: String, imUserNames: String) {
        RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.setUserTagToGroupOfPeople(UserService.getInstance().currentUserToken, userTagId, tag, imUserNames, UserService.getInstance().currentUser.chatServerId.toString(), UserService.getInstance().currentImUserName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                        view.showLoading("")
                    }

                    override fun onNext(t: Void) {
                    }

                    override fun onError(code: Int, msg: String) {
                        // An error message containing "404" shows a fixed notice that the feature
                        // is not yet available; any other error is prefixed with a save-failed
                        // label.
                        if (msg.contains("404")) {
                            view.onSettingUserTagToGroupOfPeopleFailed("该功能未上线，敬请期待")
                        } else {
                            view.onSettingUserTagToGroupOfPeopleFailed("标签保存失败: " + msg)
                        }
                        view.dismissLoading()
                    }

                    // Saving emits no value either, so success is signalled on completion.
                    override fun onComplete() {
                        super.onComplete()
                        view.onSettingUserTagToGroupOfPeopleSucceed()
                        view.dismissLoading()
                    }

                })
    }
}
