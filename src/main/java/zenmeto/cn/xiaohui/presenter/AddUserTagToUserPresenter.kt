/*
 * Loads the tags an IM user already has together with the full tag list, and sends a chosen set of
 * tag names for that user to the server. loadTags zips the requests from loadUserTags and
 * loadAllTags, keeps the user's list in userTags and hands both lists to the view as one Pair.
 * hasTagsChanged compares an edited list against that kept copy, so it only has meaning after a
 * successful loadTags. Each request shows loading when subscribed, dismisses it on success or
 * error, and is tracked in the presenter's disposables.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlin.Pair
import zenmeto.cn.xiaohui.adapter.UserTagSimpleItemViewModel
import zenmeto.cn.xiaohui.repository.api.UserTagDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class AddUserTagToUserPresenter(view: AddUserTagToUserProtocol.View)
    : BasePresenterImpl<AddUserTagToUserProtocol.View>(view)
    , AddUserTagToUserProtocol.Presenter {

    /**
     * One shared add-tag entry, built with true where real tags get false; loadUserTags appends
     * this same instance to the end of every user tag list.
     */
    private val addTagItem = UserTagSimpleItemViewModel("添加标签", true)
    /**
     * Snapshot of the last loaded user tags, including the trailing addTagItem; empty until
     * loadTags first succeeds, then replaced as a whole on each load.
     */
    private val userTags = mutableListOf<UserTagSimpleItemViewModel>()
    private val tagDataSource = UserTagDataSourceImpl()

    override fun hasTagsChanged(newTags: List<UserTagSimpleItemViewModel>): Boolean {
        var changed = false
        // A size difference alone counts as a change. With equal sizes, any new item missing from
        // the snapshot returns true at once, judged by UserTagSimpleItemViewModel's equality; e.g.
        // snapshot [A, B, add] against [A, C, add] stops at C.
        if (newTags.size != userTags.size) {
            changed = true
        } else {
            newTags.forEach {
                if (!userTags.contains(it)) {
                    changed = true
                    return changed
                }
            }
        }
        return changed
    }

    override fun loadTags(imUserName: String) {
        // zip emits only once both requests have emitted, pairing their first results; if either
        // fails, the error lambda runs instead.
        Observable.zip(
                loadUserTags(imUserName),
                loadAllTags(),
                BiFunction<List<UserTagSimpleItemViewModel>,
                        List<UserTagSimpleItemViewModel>,
                        Pair<List<UserTagSimpleItemViewModel>,
                                List<UserTagSimpleItemViewModel>>>
                { userTagList, allTagList ->
                    //储存用户已有的标签
                    userTags.clear()
                    // Stored here, before the view receives the Pair, so hasTagsChanged already
                    // has the snapshot when the view reacts.
                    userTags.addAll(userTagList)
                    //返回
                    Pair(userTagList, allTagList)
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view.onLoadingUserTagsSucceed(it)
                            view.dismissLoading()
                        },
                        {
                            view.onLoadingUserTagsFailed(it.localizedMessage ?: "")
                            view.dismissLoading()
                        },
                        {
                        },
                        {
                            view.showLoading("")
                        }
                )
                .addTo(disposables)
    }

    override fun setUserTagToSomeone(imUserName: String, names: String) {
        RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(tagDataSource.setUserTagToSomeone(UserService.getInstance().currentUserToken,
                        imUserName,
                        names,
                        UserService.getInstance().currentUser.chatServerId.toString(),
                        UserService.getInstance().currentImUserName
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Void>() {
                    // The call emits nothing useful; success is reported only from onComplete.
                    override fun onNext(t: Void) {
                    }

                    override fun onError(i: Int, msg: String) {
                        // Any error text containing 404 is shown as the feature-not-yet-available
                        // notice instead of the raw message.
                        if (msg.contains("404")) {

                            view.onSettingUserTagSomeoneFailed("该功能未上线，敬请期待")
                        } else {
                            view.onSettingUserTagSomeoneFailed(msg)
                        }
                        view.dismissLoading()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                        view.onSettingUserTagSomeoneSucceed()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        view.showLoading("")
                        // Added to the same disposables that loadTags uses through addTo, so this
                        // request is tracked with the presenter.
                        disposables.add(d)
                    }
                })
    }

    /**
     * Maps every tag in the summary list to an item by name, a null name becoming an empty string;
     * unlike loadUserTags, no add-tag entry is appended.
     */
    private fun loadAllTags(): Observable<List<UserTagSimpleItemViewModel>> = UserService.getInstance().let { userService ->
        RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(tagDataSource
                        .getTagSummaryList(userService.currentUserToken,
                                4,
                                userService.currentUser.chatServerId.toString(),
                                userService.currentImUserName))
                .map<List<UserTagSimpleItemViewModel>> {
                    it.map {
                        UserTagSimpleItemViewModel(it.name ?: "")
                    }.toMutableList()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the user's tags with the flag false and appends addTagItem last, so two server tags
     * give a three-item list.
     */
    private fun loadUserTags(imUserName: String): Observable<List<UserTagSimpleItemViewModel>> = UserService.getInstance().let { userService ->
        RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(tagDataSource
                        .getUserTagFromSomeone(userService.currentUserToken,
                                imUserName,
                                userService.currentUser.chatServerId.toString(),
                                userService.currentImUserName))
                .map<List<UserTagSimpleItemViewModel>> {
                    it.map {
                        UserTagSimpleItemViewModel(it.name ?: "", false)
                    }.toMutableList().apply {

                        //添加上添加标签的item
                        add(addTagItem)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
