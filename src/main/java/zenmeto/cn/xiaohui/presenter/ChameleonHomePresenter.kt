/*
 * Loads a typed panel tree from the resource repository, builds the home screen from it, and then
 * refreshes the data of each module on that screen. loadPanelList does the main work. The root
 * panel's properties drive the toolbar, background, float window and two-level header. Its
 * children are filtered, transformed, compared with the previous load and handed to the view, and
 * the list is also posted on EventBus. refreshAllModules then walks viewModelList and starts one
 * load per module type. Each load finds its matching item in that shared list, edits it in place
 * and asks the view to redraw that position. Every subscription is added to the inherited
 * disposables. Every result is observed on the Android main thread before it touches
 * viewModelList.
 */
package zenmeto.cn.xiaohui.presenter

import com.mikepenz.fastadapter.IItem
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.addTo
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import com.lanvalor.xhcommonlib.utils.startWithPoundSign

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbarViewModel
import zenmeto.cn.xiaohui.chameleon.panels.HomeChatViewModel
import zenmeto.cn.xiaohui.chameleon.panels.HomePersonalProfileViewModel
import zenmeto.cn.xiaohui.chameleon.panels.MyCloudModuleChildViewModel
import zenmeto.cn.xiaohui.chameleon.panels.MyCloudModuleViewModel
import zenmeto.cn.xiaohui.chameleon.panels.MyPersonalProfileViewModel
import zenmeto.cn.xiaohui.chameleon.panels.PreviousTabulationViewModel
import zenmeto.cn.xiaohui.chameleon.panels.TabulationViewModel
import zenmeto.cn.xiaohui.home.Info
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.HomePageRepository
import zenmeto.cn.xiaohui.repository.NoticeBoardRepository
import zenmeto.cn.xiaohui.repository.ResourcePanelsRepository
import zenmeto.cn.xiaohui.repository.api.HotNewsDataSourceImpl
import zenmeto.cn.xiaohui.repository.api.MyCloudApplicationDataSourceImpl
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.UpdateService
import zenmeto.cn.xiaohui.user.TemplateService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.view.ChameleonTwoLevelHeaderViewModel
import zenmeto.com.ChameleonPanelTransformer
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.BaseHotNewsModuleViewModel
import zenmeto.com.slot.CatalogViewModel
import zenmeto.com.slot.ChameleonSpecialIconType
import zenmeto.com.slot.FloatWindowViewModel
import zenmeto.com.slot.HomeDiligenceViewModel
import zenmeto.com.slot.HomeNoticeBoardViewModel
import zenmeto.com.slot.HomeTodoAffairsViewModel
import zenmeto.com.slot.HotNewsModuleBannerViewModel
import zenmeto.com.slot.HotNewsModuleChildViewModel
import zenmeto.com.slot.MoreOptionViewModel
import zenmeto.com.xhbizlib.model.DiligenceItemPojo
import zenmeto.com.xhbizlib.model.MyCloudAppPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.SPUtils

import org.greenrobot.eventbus.EventBus

/**
 * 加载Panel列表，将panel列表传递到view中刷新列表，
 * 并且通过EventBus广播，通知其他使用这些数据的界面进行数据刷新。
 */
open class ChameleonHomePresenter(view: ChameleonGeneralProtocol.View) : BasePresenterImpl<ChameleonGeneralProtocol.View>(view),
        ChameleonGeneralProtocol.Presenter {
    /**
     * 工作台需要更新版本，对于视图
     */
    var hasUpdateView = false
    /**
     * 工作台有通讯录，对于视图
     */
    var hasContactAddressView = false
    /**
     * Stored by reference and not copied, so the edits below (item fields, removeAt/add) happen on
     * the list the view was given, and each is followed by a notify call on the view. An empty
     * list is what makes loadPanelList treat a call as the first load.
     */
    private var viewModelList: MutableList<IItem<*, *>> = ArrayList()
    /**
     * Written by transformPanelList with the filtered top-level children before they are
     * transformed. refreshUsedOftenCatalog and recalculateUsedOftenCatalogs search only this top
     * level by type, not nested children.
     */
    private var panelList: List<PanelPojo> = ArrayList() //所有面板列表，有时候会需要在其中寻找面板类型
    /**
     * Set on each call to isSamePanelList, so every load is compared with the list of the
     * previous load.
     */
    private var lastPanelPojo: PanelPojo? = null
    private val chatServerService: ChatServerService = ChatServerService.getInstance()
    private var templateService: TemplateService = TemplateService.getInstance()
    /**
     * context here is the property inherited from BasePresenterImpl, read once when the presenter
     * is constructed.
     */
    private val homePageRepository = HomePageRepository.get(context)
    private val resourcePanelsRepository = ResourcePanelsRepository.get(context)
    private val noticeBoardRepository = NoticeBoardRepository.get(context)
    private val myCloudApplicationDataSource = MyCloudApplicationDataSourceImpl()
    private val hotNewsDataSource = HotNewsDataSourceImpl()

    companion object {
        const val TAG: String = "ChameleonHomePresenter"
    }

    /**
     * Replaces the reference. Later updates go only to this new list, and the old list is no
     * longer edited.
     */
    override fun setViewModelList(viewModels: MutableList<IItem<*, *>>) {
        this.viewModelList = viewModels
    }

    override fun loadPanelList(type: String) {
        // Must be read before the subscription starts, because later module loads fill
        // viewModelList. The same flag goes to the repository and to loadToolbar.
        val isFirstLoad = viewModelList.isEmpty()
        // Captured by both lambdas. doOnNext sets it and the error handler reads it, so an error
        // raised before the first emission builds the fallback toolbar with an empty title.
        var title: String = ""
        resourcePanelsRepository.loadPanelListByType(type, true, isFirstLoad)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { pojo ->
                    val panelType = pojo.type ?: ""
                    // These view calls run on the main thread, because observeOn comes before
                    // doOnNext in this chain.
                    view.resetType(panelType)
                    // A title containing the literal "首页" is replaced by the current chat server's
                    // company name, or by "" if that is null. Any other title is kept as is, and a
                    // null title becomes "". loadToolbar applies the same rule on its own.
                    title = if ((pojo.title ?: "").contains("首页")) ChatServerService.getInstance()?.companyName ?: "" else pojo.title ?: ""
                    // These four side loads start again on every emission of the root panel. Each
                    // one subscribes on its own and reports to the view independently of the main
                    // list result.
                    loadToolbar(pojo, panelType, isFirstLoad)
                    applyLayoutProperties(pojo)
                    loadFloatWindow(panelType)
                    loadTwoLevelHeader(panelType)
                }
                .map { pojo -> pojo.children ?: emptyList() }
                .map { panels -> transformPanelList(panels) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { panelList -> onPanelListLoaded(type, panelList) },
                        { throwable -> onPanelListError(title, throwable) }
                ).addTo(disposables)
    }

    /**
     * Copies only the top-level list. removeApproveNewStaffPanel still assigns new children lists
     * onto the nested PanelPojo objects themselves.
     */
    private fun transformPanelList(originPanelList: List<PanelPojo>): List<PanelPojo> {
        val newPanelList = mutableListOf<PanelPojo>().apply {
            addAll(originPanelList)
        }
        // Only users authenticated in personal mode have the approve-new-staff panels stripped,
        // and the stripping reaches every depth of the tree.
        if (UserService.getInstance().currentUser.isAuthByPersonal) {
            removeApproveNewStaffPanel(null, newPanelList)
        }
        // Saved before the transform, so later catalog lookups see raw PanelPojo entries with the
        // removal already applied.
        panelList = newPanelList

        return ChameleonPanelTransformer.transform(newPanelList)
    }

    /**
     * Runs on the main thread. The view either only stops refreshing or re-renders the list, but
     * module refresh, loading dismissal and the EventBus post happen in both cases.
     */
    private fun onPanelListLoaded(panelType: String, panelList: List<PanelPojo>) {
        LogUtils.v(TAG, "loadPanelList , onNext , type: $panelType")
        if (isSamePanelList(panelList)) {
            LogUtils.v(TAG, "数据相同无需刷新列表!")
            view.onlyFinishRefresh()
        } else {
            LogUtils.v(TAG, "数据不相同，要刷新列表!---$panelList")
            view.onLoadingPanelListSucceed(panelList)
        }
        // Runs even when the panel list is unchanged, so every pull-to-refresh still fetches fresh
        // data for each module.
        refreshAllModules()
        view.dismissLoading()
        // Posts the transformed list object itself. EventBus delivers it to subscribers registered
        // for its runtime type.
        EventBus.getDefault().post(panelList)
    }

    private fun onPanelListError(title: String, throwable: Throwable) {
        // The fallback toolbar uses modern icons and has no more-options, so it shows only the
        // scan slot (see buildToolbarViewModel).
        view.initToolBar(false, buildToolbarViewModel(title, true, emptyList()))
        view.dismissLoading()
        view.onLoadingPanelListFailed("获取千人千面数据不成功,请检查设置并稍候再试")
    }

    /**
     * true 是没有变化
     */
    private fun isSamePanelList(panelList: List<PanelPojo>): Boolean {
        // The first call stores the list and returns false, so the first load always renders.
        // Wrapping the list in a PanelPojo("") makes the comparison go through PanelPojo's
        // equality on children.
        if (lastPanelPojo == null) {
            val lastPanelPojo = PanelPojo("")
            lastPanelPojo.children = panelList
            this@ChameleonHomePresenter.lastPanelPojo = lastPanelPojo
            return false
        }

        val newpanelPojo = PanelPojo("")
        newpanelPojo.children = panelList
        // These three lines only log the toString, equals and hashCode comparisons. The decision
        // is made separately below.
        LogUtils.v(TAG, "toString equals = " + (lastPanelPojo.toString() == newpanelPojo.toString()))
        LogUtils.v(TAG, "equals = " + (lastPanelPojo == newpanelPojo))
        LogUtils.v(TAG, "hasCode = " + (lastPanelPojo.hashCode() == newpanelPojo.hashCode()))

        val isSame = lastPanelPojo == newpanelPojo
        // The new wrapper is stored whether or not it matched, so the next load is compared with
        // this one.
        lastPanelPojo = newpanelPojo
        return isSame
    }

    /**
     * 应用页面属性
     */
    protected open fun applyLayoutProperties(panelPojo: PanelPojo) {
        // Property keys are matched ignoring case. A non-empty background image takes priority,
        // and the color is used only when there is no image.
        var mColorValue: String? = null

        val hasBackgroud = panelPojo.properties?.getIgnoreKeyCase("common_layout_backgroud")?.let { it.isNotEmpty() }
                ?: false
        val hasColor = panelPojo.properties?.getIgnoreKeyCase("common_layout_color")?.let { it.isNotEmpty() }
                ?: false
        // Falls back to 1 when the key is missing or not numeric. For example, "2" gives 2 and
        // "fill" gives 1.
        val mBackgroudScaleType = panelPojo.properties?.getIgnoreKeyCase("common_layout_scale_type")?.toIntOrNull()
                ?: Integer.parseInt("1")

        if (hasBackgroud) {
            view.setBackground(panelPojo.properties?.getIgnoreKeyCase("common_layout_backgroud")
                    ?: "", mBackgroudScaleType)
        } else {
            // When neither key is set, only hideBackground runs and no color call is made.
            view.hideBackground()
            if (hasColor) {
                panelPojo.properties?.getIgnoreKeyCase("common_layout_color")?.let {
                    // The raw value goes through startWithPoundSign before it is handed to the
                    // view.
                    mColorValue = it.startWithPoundSign()
                }
                view.setBackgroundColor(mColorValue ?: "")
            }
        }
    }

    /**
     * Tries the server toolbar first. If that request fails, it builds a toolbar locally from the
     * panel's title and flags, and boolean1 decides whether the more-options list is fetched.
     */
    private fun loadToolbar(panelPojo: PanelPojo, type: String, isFirstLoad: Boolean) {
        // The view's cover flag is the negation of boolean2. For example, boolean2 = false gives
        // coverToolBar = true.
        val coverToolBar = !panelPojo.boolean2

        val isUseModernIcon = panelPojo.boolean3
        val title = panelPojo.title?.let {
            if (it.contains("首页")) ChatServerService.getInstance()?.companyName ?: ""
            else panelPojo.title ?: ""
        } ?: ""
        // This chain adds no schedulers. It is subscribed on the calling thread, which is the main
        // thread when loadPanelList's doOnNext calls it.
        resourcePanelsRepository.loadChameleonToolbar(type).map { pojo -> ChameleonToolbarViewModel.transformPojoToVm(pojo) }.subscribe(object : RxSubscriber<ChameleonToolbarViewModel>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposables.add(d)
            }

            override fun onNext(t: ChameleonToolbarViewModel) {
                LogUtils.v("CTOOLBAR", "获取toolbar成功, 走新 逻辑 ")
                view.initToolBar(coverToolBar, t)
            }

            // The failure path is the fallback. The locally built toolbar is shown first, and then
            // the right slots come either from loadToolbarMoreOptions or as empty lists.
            override fun onError(errorType: Int, msg: String) {
                LogUtils.v("CTOOLBAR", "获取toolbar失败(新APP旧服务器的情况), 走旧逻辑. msg: $msg")
                view.initToolBar(coverToolBar, buildToolbarViewModel(title, isUseModernIcon, emptyList()))
                if (panelPojo.boolean1) {
                    loadToolbarMoreOptions(type)
                } else {
                    view.initRightSlotsAndMoreOptions(emptyList(), emptyList())
                }
            }

        })
    }

    /**
     * 加载浮窗
     */
    override fun loadFloatWindow(type: String) {
        // Maps the panel to a FloatWindowViewModel and reports success or failure to the view. The
        // subscription is tracked in disposables through onSubscribe.
        loadFloatWindowFromRepo(type).map { pojo -> FloatWindowViewModel.transformPojoToVm(pojo) }
                .subscribe(object : RxSubscriber<FloatWindowViewModel>() {
                    override fun onError(errorType: Int, msg: String) {
                        view.onLoadingFloatWindowFailure(msg)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(t: FloatWindowViewModel) {
                        view.onLoadingFloatWindowSuccess(t)
                    }
                })
    }

    /**
     * Returns the repository stream untouched and does not subscribe to it. Callers must subscribe
     * themselves.
     */
    fun loadFloatWindowFromRepo(type: String): Observable<PanelPojo> {
        return resourcePanelsRepository.loadFloatWindow(type)
    }

    /**
     * 加载二楼广告组件
     */
    override fun loadTwoLevelHeader(type: String) {
        // Maps the panel to a header view model. Both outcomes are logged under the [SECOND_FLOOR]
        // tag before the view is notified.
        resourcePanelsRepository.loadTwoLevelHeader(type).map { pojo -> ChameleonTwoLevelHeaderViewModel.transformPojoToViewModel(pojo) }
                .subscribe(object : RxSubscriber<ChameleonTwoLevelHeaderViewModel>() {
                    override fun onError(errorType: Int, msg: String) {
                        LogUtils.v("[SECOND_FLOOR]", "请求二楼失败 msg: $msg")
                        view.onLoadingFloatWindowFailure(msg)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(t: ChameleonTwoLevelHeaderViewModel) {
                        LogUtils.v("[SECOND_FLOOR]", "请求二楼成功 msg: $t")
                        view.onLoadingTwoLevelHeaderSuccess(t)
                    }
                })
    }

    /**
     * 加载右上角item
     */
    override fun loadToolbarMoreOptions(type: String) {
        // Each child becomes a MoreOptionViewModel from its image1, title and route, with "" for
        // nulls. The mapping runs on the io thread, and the view is updated on the main thread.
        resourcePanelsRepository.loadMoreOptionsByType(type)
                .map { pojo ->
                    mutableListOf<MoreOptionViewModel>().apply {
                        pojo.children?.forEach {
                            add(MoreOptionViewModel(it.image1 ?: "", it.title ?: "", it.route ?: ""))
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ moreOptionViewModels ->
                    view.initRightSlotsAndMoreOptions(listOf(MoreOptionViewModel("更多", "", "", R.drawable.toolbar_more, ChameleonSpecialIconType.MoreButton)), moreOptionViewModels)
                }, { throwable ->
                    LogUtils.v(TAG, "loadToolbarMoreOptions: throw: $throwable")
                    // On any error both the right slots and the options are cleared.
                    view.initRightSlotsAndMoreOptions(emptyList(), emptyList())
                }).addTo(disposables)
    }

    override fun getEmailInfoFromCache(): Info? {
        var emailInfo: Info? = null
        // The cache key concatenates "newest_email", the IM user and the chat server id with no
        // separator. For example, imUser "u1" and id 42 give "newest_email" + "u142". Missing
        // values fall back to "" and 0.
        val imUser = UserService.getInstance()?.currentUser?.imUser ?: ""
        val chatServerId = UserService.getInstance()?.currentUser?.chatServerId ?: 0L
        try {
            emailInfo = GsonUtil.gsonToBean(SPUtils.getString(context, "newest_email" +
                    imUser +
                    chatServerId, ""), Info::class.java)
        } catch (e: Exception) {
            // Any exception from reading or parsing the cached JSON is logged and swallowed, and
            // the method then returns null.
            LogUtils.v(TAG, "[updateEmailMessage] , onError")
        }
        return emailInfo
    }

    override fun checkIfNeedUpdate() {
        // hasUpdateView is set by refreshAllModules from a TabulationViewModel. Until then, or
        // when it is false, no update check is made.
        if (!hasUpdateView) {
            LogUtils.v(TAG, "[checkIfNeedUpdate] 没有关于（需要显示红点的地方）")
            return
        }
        checkForUpdateObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newVersionAvailable ->
                    viewModelList.forEachIndexed { index, item ->
                        if (item is TabulationViewModel) {
                            LogUtils.v(TAG, "[checkIfNeedUpdate] onNext: $newVersionAvailable")
                            item.setUpdateVersionBadgeVisible(newVersionAvailable)
                            view.notifyRecyclerViewItemChanged(index)
                        } else if (item is PreviousTabulationViewModel) {
                            LogUtils.v(TAG, "[checkIfNeedUpdate] onNext: $newVersionAvailable")
                            item.setUpdateVersionBadgeVisible(newVersionAvailable)
                            view.notifyRecyclerViewItemChanged(index)
                        }
                    }
                }, { throwable ->
                    LogUtils.v(TAG, "[checkIfNeedUpdate] onError")
                }).addTo(disposables)
    }

    /**
     * Wraps the callback API of UpdateService in a stream that emits exactly one Boolean and then
     * completes. A failed check emits false, so the subscriber's error branch is not reached from
     * that callback.
     */
    private fun checkForUpdateObservable(): Observable<Boolean> {
        return Observable.unsafeCreate<Boolean> { observer ->
            UpdateService.getInstance().checkForUpdate({ result ->
                observer.onNext(result.isUpdateAvailable)
                observer.onComplete()
            }, { _, _ ->
                observer.onNext(false)
                observer.onComplete()
            })
        }
    }

    override fun checkIfNewFriendsRequest() {
        // There are two gates: a contacts-related tabulation panel must exist, and the current
        // user must have friends enabled.
        if (!hasContactAddressView) {
            LogUtils.v(TAG, "[checkIfNewFriendsRequest] 没有通讯录（需要显示红点的地方）")
            return
        }

        if (!UserService.getInstance().currentUser.isFriendEnable) {
            LogUtils.v(TAG, "currentUser.isFriendEnable = false , 不检查通讯录红点....")
            return
        }
        LogUtils.v(TAG, "开始检查通讯录红点....")
        newFriendsObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newFriendRequested ->
                    viewModelList.forEachIndexed { index, item ->
                        if (item is TabulationViewModel) {
                            LogUtils.v(TAG, "[checkIfNewFriendsRequest] onNext: $newFriendRequested")
                            item.setContactListBadgeVisible(newFriendRequested)
                            view.notifyRecyclerViewItemChanged(index)
                        }
                    }
                }, { throwable ->
                    LogUtils.v(TAG, "[checkIfNewFriendsRequest] onError")
                }).addTo(disposables)
    }

    /**
     * Emits true when at least one unhandled request is returned and false when the list is empty.
     * A failed request also emits false, and every path then completes.
     */
    private fun newFriendsObservable(): Observable<Boolean> {
        return Observable.unsafeCreate<Boolean> { observer ->
            NewFriendService.getInstance().getUnHandledNewFriends({ response ->
                if (response.isEmpty()) {
                    observer.onNext(false)
                } else {
                    observer.onNext(true)
                }
                observer.onComplete()
            }, { _, _ ->
                observer.onNext(false)
                observer.onComplete()
            })
        }
    }

    override fun checkHasNewNotice(type: Int, viewModel: HomeNoticeBoardViewModel) {
    }

    override fun loadMyCloudApp() {
        // The company name is URL-encoded as UTF-8 before it is sent. For example, a space becomes
        // "+".
        val companyName = URLEncoder.encode(ChatServerService.getInstance().currentChatServer.companyName, "utf-8")
        val userId = UserService.getInstance().currentUser.chatServerId
        val token = UserService.getInstance().currentUser.token

        // Two requests, my apps and recent apps, are zipped, so the view is updated once both have
        // produced a list. Success codes 0 and 200 are accepted.
        RxRetrofitEnhancer.Builder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .defineSuccessfulCode(0, 200)
                .build()
                .loadDataWithDefinedSuccessfulCode(myCloudApplicationDataSource.loadMyApp(companyName, userId, token)).onErrorResumeNext(ObservableSource {
                    // An error is replaced by a single empty list, so the zip can still pair the
                    // other request's result.
                    it.onNext(emptyList())
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .zipWith<List<MyCloudAppPojo>, Pair<MutableList<MyCloudModuleChildViewModel>, MutableList<MyCloudModuleChildViewModel>>>(RxRetrofitEnhancer.Builder(context)
                        .onlyReadNetwork()
                        .dontWriteCache()
                        .errorToastShown(false)
                        .defineSuccessfulCode(0, 200)
                        .build()
                        .loadDataWithDefinedSuccessfulCode(myCloudApplicationDataSource.loadMyRecentApp(companyName, userId, token))
                        .onErrorResumeNext(ObservableSource { it.onNext(emptyList()) })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                        io.reactivex.functions.BiFunction { myApps, recentApp ->
                            val myAppViewModelList = myApps.map {
                                MyCloudModuleChildViewModel(it.id, it.name ?: "", if ((it.getH5Url() ?: "").startsWith("http://") || (it.getH5Url() ?: "").startsWith("https://")) RouteProxy.convertH5LinkToRoute(it.getH5Url() ?: "") else it.getH5Url()
                                ?: "", it.icon ?: "", 0, view.getChameleonFastAdapter())
                            }.toMutableList()

                            val recentAppViewModelList = recentApp.map {
                                MyCloudModuleChildViewModel(it.id, it.name ?: "", if ((it.getH5Url() ?: "").startsWith("http://") || (it.getH5Url() ?: "").startsWith("https://")) RouteProxy.convertH5LinkToRoute(it.getH5Url() ?: "") else it.getH5Url()
                                ?: "", it.icon ?: "", 0, view.getChameleonFastAdapter())
                            }
                                    .take(3).toMutableList().apply {
                                        add(MyCloudModuleChildViewModel(-1, "更多", RouteProxy.convertH5LinkToRoute("https://cloudapp.example/recent"), null, R.drawable.icon_my_cloud_app_more, view.getChameleonFastAdapter()))
                                    }
                            Pair(myAppViewModelList, recentAppViewModelList)
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pairData ->
                    viewModelList.forEach { item ->
                        if (item is MyCloudModuleViewModel) {
                            LogUtils.v(TAG, "[loadMyCloudApp] onNext: $item")
                            item.myApps.clear()
                            item.myApps.addAll(pairData.first)
                            item.recentApps.clear()
                            item.recentApps.addAll(pairData.second)
                            view.notifyRecyclerViewDataChanged()
                        }
                    }
                }, { throwable ->
                    LogUtils.v(TAG, "[loadMyCloudApp] onError: ${throwable.localizedMessage ?: ""}")
                }, {

                }, {

                }).addTo(disposables)
    }

    /**
     * 删除“审批新员工入司”模块
     * 用户个人认证状态下的
     */
    private fun removeApproveNewStaffPanel(parentPanelPojo: PanelPojo?, pojoList: MutableList<PanelPojo>) {
        // Walks the tree depth first. At each level the children are copied into a new list and
        // the method recurses on the copy. A parent's children are reassigned only when something
        // was removed at that level, and the top-level call passes a null parent, so the caller's
        // list is edited in place.
        if (pojoList.isEmpty()) return
        // Holds one match per list. If several siblings have the route, the last one seen is the
        // one removed.
        var needToRemovePojo: PanelPojo? = null
        pojoList.forEach { pojo ->
            if (pojo.route?.contains("/me/approveNewStaff") == true) {
                needToRemovePojo = pojo
            }
            val childrenPojoList = mutableListOf<PanelPojo>()

            pojo.children?.let { childrenPojoList.addAll(it) }
            // Removal in the child copy reaches the real tree through the
            // parentPanelPojo?.children assignment made at the child's level.
            removeApproveNewStaffPanel(pojo, childrenPojoList)
        }
        if (needToRemovePojo != null) {
            pojoList.remove(needToRemovePojo)
            parentPanelPojo?.children = pojoList
        }
    }

    /**
     * 加载待办事项
     */
    override fun loadTodoAffairs() {
        // concat emits the cached list first and subscribes to the network only after the cache
        // completes. The module is therefore redrawn up to twice, and a cache error stops the
        // network load.
        Observable.concat(homePageRepository.loadTodoAffairsFromCache(),
                homePageRepository.loadTodoAffairsFromNetwork())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ todoItems ->
                    viewModelList.forEachIndexed { index, item ->
                        if (item is HomeTodoAffairsViewModel) {
                            LogUtils.v(TAG, "[loadTodoAffairs] onNext，更新待办事项 in presenter, index: $index")
                            // The list is cleared and then refilled, so the item object stays the
                            // same and only its contents change.
                            item.todoList.clear()
                            item.todoList.addAll(todoItems)
                            view.notifyRecyclerViewItemChanged(index)
                        }
                    }
                }, { throwable ->
                    LogUtils.v(TAG, "loadTodoAffairsFromNetwork onError，error: ${throwable.localizedMessage}")
                }).addTo(disposables)

    }

    private fun refreshUsedOftenCatalog() {
        var position: Int? = null
        // The loop keeps overwriting position, so the last CatalogViewModel in the list is the one
        // replaced.
        viewModelList.forEachIndexed { index, item ->
            if (item is CatalogViewModel) {
                position = index
            }
        }

        // Rebuilds from the first top-level panel of type CLASSIFIED_CATELOG and uses only the
        // first transformed item. Without a catalog item in viewModelList, nothing is replaced.
        panelList.firstOrNull { it.type == "CLASSIFIED_CATELOG" }?.let { catalogPanelPojo ->
            ChameleonPanelTransformer
                    .handleCatalogTransformation(true, catalogPanelPojo).getOrNull(0)
                    ?.let {
                        val catalogViewModel = CatalogViewModel(it, view.getChameleonFastAdapter())
                        position?.let { position ->
                            viewModelList.removeAt(position)
                            viewModelList.add(position, catalogViewModel)
                            view.notifyRecyclerViewItemChanged(position)
                        }
                    }

        }

    }

    /**
     * 重新计算叠放的目录
     * pid为叠放的panel父id，-1时刷新分类目录
     **/
    override fun recalculateUsedOftenCatalogs(pid: Long) {
        // A pid of -1 rebuilds the classified catalog instead of a stacked grid.
        if (pid == -1L) {
            refreshUsedOftenCatalog()
            return
        }
        var pos: Int? = null
        // Finds the last CatalogViewModel whose panelId equals pid. The matching source panel must
        // be a GRID_MODULE whose overflow display property is "3" and whose own pid equals pid.
        viewModelList.forEachIndexed { index, item ->
            if (item is CatalogViewModel && item.panelId == pid) {
                pos = index
            }
        }
        panelList.firstOrNull { it.type == "GRID_MODULE"
                && (it.properties?.get("grid_module_overflow_item_display") ?: "") == "3"
                && it.pid == pid
        }?.let { gridPojo ->
            ChameleonPanelTransformer
                    .handleCatalogTransformation(true, gridPojo).getOrNull(0)
                    ?.let {
                        val catalogViewModel = CatalogViewModel(it, view.getChameleonFastAdapter())

                        // The old item is removed and the rebuilt one is inserted at the same
                        // index, so the item keeps its position and only that position is redrawn.
                        pos?.let { position ->
                            viewModelList.removeAt(position)
                            viewModelList.add(position, catalogViewModel)
                            view.notifyRecyclerViewItemChanged(position)
                        }
                    }

        }
    }

    override fun loadHotNewsByChannelId(channelId: Int, numberOfNews: Int, hostViewModel: BaseHotNewsModuleViewModel<*, *, *>) {
        // The request arguments are a fixed string, the user's mobile (or ""), the channel, two
        // fixed numbers and the company name. The response records are mapped on the main thread.
        RxRetrofitEnhancer.Builder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .loadData(hotNewsDataSource.loadHotNewsByChannelIdAndTransformToBaseDataPojo("fRt7uyo0oKDQU7+A8s8iGKwEtUgBmiKmNs+JDg7sPlIDqKH6dwnS/IXltto0V6hEO5T+Y2XEyEgWo3dANUPHYRyS4WbolCAZ/XxUw18m2Tr/m2jk57a+bNXNTBv2Dow3Ft3m600nwjMYacscjPiHQnkwm9dSvIbXb4xmkSYh2EBSkddsUuiur5xHFUaZTLYiUtlQZ0rZgnPhnNhCtM2aABwKCbQmSbmk9j6RO1pRNMrO3khvO1r81Y4M2HcVFbgFqptUzR7d2Raq8s0SwFzHWJZHuBHbPcTgmUDgyxyxHe52T8QVII2MlH94mCocF+cnX75fCbxLHD453GTSlQN7rA==",
                        UserService.getInstance().currentUser.mobile ?: "",
                        channelId,
                        5,
                        1,
                        UserService.getInstance().currentUser.companyName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Banner hosts keep only records with a non-blank image, up to numberOfNews.
                    // If none has an image, the first record is used anyway. For example, 4
                    // records without images and numberOfNews 3 give 1 item. Other hosts get every
                    // record, and numberOfNews is not applied to them.
                    if (hostViewModel is HotNewsModuleBannerViewModel) {
                        val otherResult = HotNewsModuleChildViewModel.transformHotNewsPojoToVmList(it.records).filter { it.image.isNotBlank() }.take(numberOfNews)
                        if (otherResult.isEmpty()) {
                            HotNewsModuleChildViewModel.transformHotNewsPojoToVmList(it.records).take(1)
                        } else otherResult
                    } else HotNewsModuleChildViewModel.transformHotNewsPojoToVmList(it.records)
                }
                .subscribe(object : RxSubscriber<List<HotNewsModuleChildViewModel>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onError(errorType: Int, msg: String) {
                        view.onLoadingHotNewsByChannelIdFailed(msg)
                        // On error every hot news item with this channelId is set to Error, not
                        // only the requesting host.
                        viewModelList.forEachIndexed { index, item ->
                            if (item is BaseHotNewsModuleViewModel<*, *, *> && item.channelId == channelId) {
                                item.viewModelStatus = BaseHotNewsModuleViewModel.ViewModelStatus.Error
                                view.notifyRecyclerViewDataChanged(index, msg)
                            }
                        }
                    }

                    override fun onNext(result: List<HotNewsModuleChildViewModel>) {
                        view.onLoadingHotNewsByChannelIdSuccess(result)
                        viewModelList.forEachIndexed { index, item ->
                            if (item is BaseHotNewsModuleViewModel<*, *, *> && item.channelId == channelId && hostViewModel == item) {
                                item.viewModelStatus = BaseHotNewsModuleViewModel.ViewModelStatus.LoadingFinished
                                item.newsItems = result
                                view.notifyRecyclerViewDataChanged(index, result)
                            }
                        }
                    }
                })
    }

    override fun postMyCloudAppHistory(appId: Long) {
        val companyName = URLEncoder.encode(ChatServerService.getInstance().currentChatServer.companyName, "utf-8")
        val userId = UserService.getInstance().currentUser.chatServerId
        val token = UserService.getInstance().currentUser.token
        // The body is the JSON object with one field, appId, sent as UTF-8 JSON.
        val map = HashMap<String, Any>().apply {
            put("appId", appId)
        }
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), GsonUtil.objToJsonStr(map))
        RxRetrofitEnhancer.Builder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .loadRemoteSensingData(myCloudApplicationDataSource.postUseApp(companyName, userId, token, requestBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Void>() {
                    // After the usage is recorded, the cloud apps are reloaded so the recent list
                    // includes this app.
                    override fun onComplete() {
                        super.onComplete()
                        loadMyCloudApp()
                    }

                    override fun onError(errorType: Int, msg: String) {
                        LogUtils.v(TAG, "postUseApp error: $msg")
                    }

                    override fun onNext(t: Void) {
                    }
                })
    }

    private fun updateDiligenceData(diligeceItemPojoList: List<DiligenceItemPojo>) {
        viewModelList.forEachIndexed { index, item ->
            if (item is HomeDiligenceViewModel) {
                LogUtils.v(TAG, "loadDiligenceData onNext，更新天天向上 index: $index")
                val template = templateService.currentTemplate

                // The item's own flag wins when it is non-null, and otherwise the template's
                // setting is used. When not showing all companies, entries are filtered to the
                // current chat server id.
                val showAllCompanies = item.isShowAllCompaniesItems ?: template.isEverydaypollEnable
                val chatServerId = chatServerService.currentChatServer.chatServerId
                val diligenceResult = if (!showAllCompanies) {
                    val currentOrganizationData = diligeceItemPojoList.filter { it.chatServerId == chatServerId }.toMutableList()
                    if (currentOrganizationData.isNotEmpty() && diligeceItemPojoList.size == 1) {
                        diligeceItemPojoList.lastOrNull()?.let { currentOrganizationData.add(it) }
                    }
                    currentOrganizationData
                } else diligeceItemPojoList
                // The list is cleared and refilled in place before this single position is
                // redrawn.
                item.diligenceList.clear()
                item.diligenceList.addAll(diligenceResult)
                view.notifyRecyclerViewItemChanged(index)
            }
        }
    }

    override fun loadDiligenceData() {
        // Cache first, then network, as in loadTodoAffairs. Each emission goes through
        // updateDiligenceData and redraws the module.
        Observable.concat(homePageRepository.loadDiligenceDataFromCache(), homePageRepository.loadDiligenceDataFromNetwork())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateDiligenceData(it)
                },
                        { throwable ->
                            LogUtils.v(TAG, "loadDiligenceData onError，error: ${throwable.localizedMessage}")
                        }).addTo(disposables)
    }

    override fun loadNoticeBoardData(noticeNumber: Int) {
        val map = HashMap<String, Any>().also {
            it.put("pageSize", noticeNumber)
            it.put("pageNum", 1)
        }

        // Network notices are saved to the cache before the badge check, so the next cache
        // emission already includes them. The cached emission skips the badge step.
        Observable.concat(homePageRepository.loadNoticeBoardFromCache(),
                homePageRepository.loadNoticeBoardListFromNetwork()
                        .map { savedPojos ->
                            homePageRepository.saveNoticeCache(savedPojos)
                            savedPojos
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { savedPojos ->
                            if (savedPojos.isNotEmpty()) {
                                // Only notices of the current chat server are compared with the
                                // stored creation time, which defaults to 0. Each matching notice
                                // overwrites the flag, so the last one in list order decides. For
                                // example, with a stored time of 1000 and current-server notices
                                // created at 1500 and then 800, the badge ends hidden.
                                savedPojos.forEach { pojo ->
                                    if (pojo.chatServerId == chatServerService.currentChatServerId) {
                                        //当前组织公告
                                        val cachedTime = SPUtils.getLong(
                                                context,
                                                "NOTIFY_ITEMIES_CREATE_TIME" + chatServerService.currentChatServerId,
                                                0L)
                                        if (pojo.createTime > cachedTime) {
                                            // Only the badge flag changes here. The redraw happens
                                            // later, in the subscribe step.
                                            viewModelList.forEach {
                                                if (it is HomeNoticeBoardViewModel) it.isRedBadgeShown = true
                                            }
                                        } else {
                                            viewModelList.forEach {
                                                if (it is HomeNoticeBoardViewModel) it.isRedBadgeShown = false
                                            }
                                        }
                                    }
                                }
                            }
                            savedPojos.toMutableList()
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notices ->
                    viewModelList.forEachIndexed { index, item ->
                        if (item is HomeNoticeBoardViewModel) {
                            LogUtils.v(TAG, "loadNoticeBoardData onNext，更新公告栏 index: $index")
                            val template = templateService.currentTemplate

                            // The item's own flag wins, with the template flag as fallback. When
                            // not showing all companies, notices are filtered by the current chat
                            // server's company name.
                            val showAllCompanies = item.isShowAllCompaniesNotices ?: template.isCompanyNoticePollEnable
                            val companyName = chatServerService.currentChatServer.companyName
                            val result = if (!showAllCompanies) {
                                //不显示多家企业的公司公告
                                val currentOrganizationData = notices.filter { it.companyName == companyName }.toMutableList()
                                if (currentOrganizationData.isNotEmpty() && notices.size == 1) {
                                    notices.lastOrNull()?.let { currentOrganizationData.add(it) }
                                }
                                currentOrganizationData
                            } else {
                                //显示多家企业的公司公告
                                notices
                            }
                            // The list is refilled in place and this position is redrawn. Both the
                            // cache emission and the network emission pass through here.
                            item.noticeList.clear()
                            item.noticeList.addAll(result)
                            view.notifyRecyclerViewItemChanged(index)
                        }
                    }
                }, { throwable ->
                    LogUtils.v(TAG, "loadNoticeBoardData onError，error: ${throwable.localizedMessage}")
                }).addTo(disposables)

    }

    override fun updateNewAvatar() {
        // Only notifies the two profile item types so they redraw. The view model data itself is
        // not changed here.
        viewModelList.forEachIndexed { index, item ->
            if (item is HomePersonalProfileViewModel) view.notifyRecyclerViewItemChanged(index)
            else if (item is MyPersonalProfileViewModel) view.notifyRecyclerViewItemChanged(index)
        }
    }

    /**
     * 更新最新消息
     */
    override fun loadLatestMessage() {
        homePageRepository.getLatestMessage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    viewModelList.forEachIndexed { index, item ->
                        if (item is HomeChatViewModel) {
                            // The cached email is read once for each matching chat item. A missing
                            // email gives -1, so the fetched info is shown unless its createAt is
                            // -1 or less.
                            val emailInfo = getEmailInfoFromCache()
                            val previousTime = emailInfo?.createAt ?: -1
                            LogUtils.v(TAG, "[loadLatestMessage] onNext , 更新info: $info , emailInfo: $emailInfo")
                            // The email wins ties. For example, an email at 2000 and info at 1500
                            // show the email, and info at 2000 also shows the email.
                            if (previousTime >= info.createAt) item.message = emailInfo
                            else item.message = info
                            view.notifyRecyclerViewItemChanged(index)
                        }
                    }
                }, { throwable ->
                    LogUtils.v(TAG, "loadLatestMessage onError，error: ${throwable.localizedMessage}")
                }).addTo(disposables)

    }

    override fun loadLatestEmailInfoFromNetwork() {
        // Only triggers the fetch and does not wait for it. The email that loadLatestMessage
        // compares against is read later from SPUtils.
        ConversationService.getInstance().loadNewestEmailFromNet()
    }

    /**
     * 获取主页面的ToolbarViewModel
     */
    protected fun buildToolbarViewModel(title: String, isUseModernIcon: Boolean, moreOptions: List<MoreOptionViewModel>): ChameleonToolbarViewModel {
        // The right slots are the scan button when modern icons are on, followed by the more
        // button when moreOptions is non-empty. For example, true with an empty list gives just
        // the scan slot. Both calls in this class pass an empty list.
        val rightSlots = mutableListOf<MoreOptionViewModel>().apply {
            if (isUseModernIcon) {
                add(MoreOptionViewModel("", "扫一扫", "", R.drawable.scan_btn, ChameleonSpecialIconType.ScanButton))
            }
        }
        val openMoreOptionSlots = mutableListOf<MoreOptionViewModel>().apply {
            if (moreOptions.isNotEmpty()) {
                add(MoreOptionViewModel("", "更多", "", R.drawable.toolbar_more, ChameleonSpecialIconType.MoreButton))
            }

        }
        return ChameleonToolbarViewModel(title,
                rightSlots = (rightSlots + openMoreOptionSlots).toMutableList(),
                moreOptions = moreOptions)
    }

    /**
     * 刷新各模块的数据
     */
    protected fun refreshAllModules() {
        // Dispatches on each item's type, and the first matching branch wins. An item type without
        // a branch is only logged.
        viewModelList.forEach {
            when (it) {
                is HomeChatViewModel -> {
                    // Saves one of two robot-tip HTML texts to the IM chat store, chosen by
                    // whether the public-version user has no company. The latest-message loads
                    // then run for this item.
                    if (UserService.getInstance().currentUser.isPublicVersionAndHaveNoCompany) {
                        IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 16px; color: #000000\">\u6b22\u8fce\u4f7f\u7528\u5c0f\u6167\uff0c\u52a0\u5165\u4f01\u4e1a\u4f7f\u7528\u5b8c\u6574\u529f\u80fd\uff5e</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> \u5982\u4f55\u521b\u5efa</p>\n<p style=\"font-size: 14px; color: #666666\"><small><a href=\"xiaohui://schemas.zenmeto.cn/me/joinEnterprise\">\u70b9\u51fb\u8fd9\u91cc\u524d\u5f80 </a>\uff0c\u521b\u5efa\u65b0\u516c\u53f8\u6216\u52a0\u5165\u5df2\u6709\u4f01\u4e1a\u3002</small></p>",
                                Cxt.getStr(R.string.user_im_robot_title), 2, false)
                    } else {
                        IMChatDataDao.getInstance().saveImRobotTip("<p style=\"font-size: 16px; color: #000000\">\u6b22\u8fce\u4f7f\u7528\u5c0f\u6167\u52a9\u624b\uff0c\u8bf7\u6309\u7167\u6307\u5f15\u5b8c\u6210\u5de5\u4f5c\u5427\uff5e</p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> \u521b\u5efa\u7fa4\u804a</p>\n<p style=\"font-size: 14px; color: #666666\"><small>\u521b\u5efa<a href=\"xiaohui://schemas.zenmeto.cn/im/create_group\"> \u7fa4\u804a</a>\uff0c\u4e0e\u5c0f\u4f19\u4f34\u5728\u4e0d\u540c\u7684\u8ba8\u8bba\u7ec4\u4e2d\u8ddf\u8fdb\u5de5\u4f5c\u5185\u5bb9\u6216\u9879\u76ee\u3002</small></p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_video_conference.png\" height=\"26\" width=\"26\"/> \u521b\u5efa\u89c6\u9891\u4f1a\u8bae</p>\n<p style=\"font-size: 14px; color: #666666\"><small>\u521b\u5efa<a href=\"xiaohui://schemas.zenmeto.cn/cloud/create_meeting\"> \u89c6\u9891\u4f1a\u8bae</a> \u8fdc\u7a0b\u9762\u5bf9\u9762\u6c9f\u901a\u3002</small></p><font color=\"#dddddd\"><small>\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_cloud_desktop.png\" height=\"28\" width=\"28\"/> \u524d\u5f80\u4e91\u684c\u9762</p>\n<div style=\"font-size: 14px; color: #666666\"><small>\u524d\u5f80<a href=\"xiaohui://schemas.zenmeto.cn/cloud/account?type=desktop\"> \u4e91\u684c\u9762</a> \u968f\u65f6\u8fdb\u5165\u8fdc\u7a0b\u4e91\u684c\u9762\u529e\u516c\u3002</small></div>\n<div style=\"font-size: 14px; color: #666666\"><small>\u8bf7\u53c2\u8003<a href=\"xiaohui://schemas.zenmeto.cn/h5/webview?url=https://appcc.example/html/help/zhiyin.html\"> \u4e91\u684c\u9762\u767b\u5f55\u6307\u5f15 </a></small></div>",
                                Cxt.getStr(R.string.user_im_robot_title), 2, false)
                    }

                    loadLatestMessage()
                    loadLatestEmailInfoFromNetwork()
                }
                is HomeNoticeBoardViewModel -> {
                    val template = templateService.currentTemplate
                    // Showing all companies forces a limit of 1. Otherwise the limit comes from
                    // the panel property and falls back to 1 when the property is missing or not
                    // numeric, so "3" gives 3 and "x" gives 1.
                    val limit = if ((it.isShowAllCompaniesNotices ?: template.isCompanyNoticePollEnable)) {
                        1
                    } else {
                        (it.pojo as PanelPojo).properties?.getIgnoreKeyCase("notice_board_number_of_item_shown_if_asociated")?.toIntOrNull()
                                ?: 1
                    }
                    loadNoticeBoardData(limit)
                }
                is HomeDiligenceViewModel -> {
                    loadDiligenceData()
                }
                is HomeTodoAffairsViewModel -> {
                    loadTodoAffairs()
                }
                is TabulationViewModel -> {
                    // The flags are set from this item before each check reads them. With several
                    // tabulation items, each one overwrites the flags and runs both checks again.
                    hasUpdateView = it.isUpdateRelevantPanel()
                    checkIfNeedUpdate()

                    hasContactAddressView = it.isContactListRelevantPanel()
                    checkIfNewFriendsRequest()
                }
                is MyCloudModuleViewModel -> {
                    loadMyCloudApp()
                }
                is BaseHotNewsModuleViewModel<*, *, *> -> {
                    // Only channel ids above 0 are loaded. A channel of 0 or a negative channel
                    // leaves the item untouched.
                    if (it.channelId > 0) {
                        loadHotNewsByChannelId(it.channelId, it.numberOfNews, it)
                    }
                }
                else -> {
                    LogUtils.v(TAG, "没有相关的模块：" + it.toString())
                }
            }
        }
    }
}
