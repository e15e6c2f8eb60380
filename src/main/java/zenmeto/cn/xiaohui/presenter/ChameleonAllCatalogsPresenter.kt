/*
 * Presenter that turns a panel tree into the list shown in the all-catalogs drawer, split into a
 * used-often group and the remaining category groups, and switches that list between browse and
 * edit mode. setSpecificData stores the raw tree and starts loadPanels, which runs buildPanelList
 * on an io thread and hands the result to the view on the main thread. The set usedOftenIds is
 * filled during building and then edited by addDataToUsedOften and removeDataToNormal, which walk
 * the items given through setViewModelList; leaving edit mode through toggleMode saves that set
 * through a routed cache service. Each change reaches the view as a per-position payload Bundle
 * that carries an action-type string.
 */
package zenmeto.cn.xiaohui.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.mikepenz.fastadapter.IItem
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.com.ChameleonPanelTransformer
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.CatalogChildViewModel
import zenmeto.com.slot.CatalogViewModel
import zenmeto.com.xhbizlib.route.ChameleonOftenUsedCatalogService
import org.greenrobot.eventbus.EventBus

/**
 * 千人千面聚合抽屉列表的编辑模式中的presenter
 */
class ChameleonAllCatalogsPresenter(
        view: ChameleonAllCatalogsProtocol.View,
        private val userId: Long,
        val usedOftenLimit: Int,
        private val properties: HashMap<String, String>) : BasePresenterImpl<ChameleonAllCatalogsProtocol.View>(view),
        ChameleonAllCatalogsProtocol.Presenter {

    /**
     * 当前presenter保存的初始化时的数据,不会更新,永远是静态的raw数据（已保存）
     */
    private lateinit var rawData: PanelPojo

    /**
     * 已经构建好的viewModel列表,每次更新将从中降数据取走
     */
    private var viewModels: List<IItem<*, *>> = ArrayList()

    /**
     * 当前显示页面是否编辑模式
     */
    private var inEditMode: Boolean = false

    /**
     * Ids of the children placed in the used-often group; it stays null until buildPanelList runs,
     * and findChildPosition treats null as meaning no used-often choice exists yet.
     */
    private var usedOftenIds: MutableSet<Long>? = null

    override fun setSpecificData(specificData: PanelPojo) {
        // rawData must be assigned before loadPanels, because the Observable reads it as soon as
        // it is built.
        rawData = specificData
        loadPanels(false)
    }

    override fun setViewModelList(viewModels: List<IItem<*, *>>) {
        this.viewModels = viewModels
    }

    override fun isInEditMode(): Boolean {
        return inEditMode
    }


    override fun toggleMode() {
        // The flag flips first and its new value picks the direction; the ids are saved only when
        // leaving edit mode, and before the items are switched back.
        inEditMode = !inEditMode
        if (inEditMode) {
            toggleToEditMode()
        } else {
            persistUsedOftenIds()
            toggleToBrowserMode()
        }
    }

    override fun addDataToUsedOften(id: Long, data: CatalogChildViewModel) {
        // If buildPanelList has not run yet, the set is null and the id is not recorded.
        usedOftenIds?.add(id)
        // Every CatalogViewModel is touched: the used-often group gains the child's pojo at the
        // end, other groups drop the first child equal to it, and each group is notified with a
        // payload holding its own adapter index.
        viewModels.forEachIndexed { index, item ->
            if (item is CatalogViewModel) {
                if (item.isUsedOftenGroup) {
                    // The children are copied into a new mutable list rather than edited in place;
                    // null children start out as an empty list.
                    item.pojo.children = (item.pojo.children ?: listOf()).toMutableList().apply {
                        add(data.pojo)
                    }
                } else {
                    val find = item.pojo.children?.firstOrNull { it == data.pojo }
                    if (find != null) {
                        item.pojo.children = item.pojo.children?.toMutableList()?.apply {
                            remove(find)
                        }
                    }
                }
                val payLoad = Bundle().apply {
                    putString("KEY_OF_ACTION_TYPE", "ADD_DATA_TO_USED_OFTEN")
                    putInt("TRIGGER_ITEM_POSITION", index)
                }
                val bundleWithData = Pair<Bundle, CatalogChildViewModel>(payLoad, data)
                view.notifyRecyclerViewItemChangedWithPayload(index, bundleWithData)
            }
        }
    }

    /**
     * Returns on the first used-often group it finds and counts its displayed items, e.g. a limit
     * of 8 with 8 items reports full; with no such group the answer is false.
     */
    override fun isUsedOftenFulled(): Boolean {
        viewModels.forEach {
            if (it is CatalogViewModel && it.isUsedOftenGroup) {
                return it.items.size >= usedOftenLimit
            }
        }
        return false
    }

    override fun removeDataToNormal(id: Long, data: CatalogChildViewModel) {
        usedOftenIds?.remove(id)
        // The id has already left usedOftenIds, so the position is worked out as if the child sat
        // in its category group; -100 stands in when it is not found and matches no adapter index.
        val positionOfRawData = findChildPosition(rawData.children ?: listOf(), true, id)
        val triggerGroupPosition = positionOfRawData?.first ?: -100
        val triggerChildPosition = positionOfRawData?.second ?: -100
        viewModels.forEachIndexed { index, item ->
            if (item is CatalogViewModel) {
                if (item.isUsedOftenGroup) {
                    val find = item.pojo.children?.firstOrNull { it == data.pojo }
                    if (find != null) {
                        item.pojo.children = item.pojo.children?.toMutableList()?.apply {
                            remove(find)
                        }
                    }
                } else {
                    // Only the group whose adapter index equals the computed group position gets
                    // the child back, appended at the end; the computed child index travels in the
                    // payload.
                    if (triggerGroupPosition == index) {
                        item.pojo.children = (item.pojo.children ?: listOf()).toMutableList().apply {
                            add(data.pojo)
                        }
                    }
                }
                // Every group receives both positions, e.g. [4, 2] means the group at adapter
                // index 4 and child index 2 inside it.
                val ints = arrayListOf<Int>(triggerGroupPosition, triggerChildPosition)
                val payLoad = Bundle().apply {
                    putString("KEY_OF_ACTION_TYPE", "REMOVE_DATA_FROM_USED_OFTEN")
                    putIntegerArrayList("TRIGGER_ITEM_POSITION", ints)
                }
                val bundleWithData = Pair<Bundle, CatalogChildViewModel>(payLoad, data)
                view.notifyRecyclerViewItemChangedWithPayload(index, bundleWithData)
            }
        }
    }

    override fun toggleToEditMode() {
        val bundle = Bundle()
        bundle.putString("KEY_OF_ACTION_TYPE", "SWITCH_TO_EDIT")
        viewModels.forEachIndexed { index, item ->
            if (item is CatalogViewModel) {
                // boolean3 carries the edit flag on the pojo, the same field buildPanelList and
                // calculateNotUsedOftenCatalogs set.
                item.pojo.boolean3 = true
                item.isEditMode = true
                item.items.forEach {
                    it.inTheEditMode = true
                }
                // One Bundle instance is shared by every notification in this loop.
                view.notifyRecyclerViewItemChangedWithPayload(index, bundle)
            }
        }
    }

    override fun toggleToBrowserMode() {
        val bundle = Bundle()
        bundle.putString("KEY_OF_ACTION_TYPE", "SWITCH_TO_BROWSER")
        viewModels.forEachIndexed { index, item ->
            if (item is CatalogViewModel) {
                item.pojo.boolean3 = false
                item.isEditMode = false
                item.items.forEach {
                    it.inTheEditMode = false
                }
                view.notifyRecyclerViewItemChangedWithPayload(index, bundle)
            }
        }
    }


    /**
     * 通过原始的《未经波面转化》的数据查找到原始数据在自定义波面并应用了波面转化之后，对应数据所在的（第一层）位置,自定义波面应用《常用应用》和《更多应用》的处理
     * @return
     * 第一个值为所处的第一层级位置,第二个位置为所处在第二层的位置
     */
    private fun findChildPosition(panels: List<PanelPojo>, inEditMode: Boolean, id: Long): Pair<Int, Int>? {
        // The same transform call as in buildPanelList, so the computed positions line up with the
        // built list.
        val newPanels = ChameleonPanelTransformer.transform(panels, false).toMutableList()
        val allChildren = arrayListOf<PanelPojo>()
        newPanels.forEach {
            allChildren.addAll(it.children ?: listOf())
        }
        // A null set means first use, in which case calculateNotUsedOftenCatalogs picks the
        // used-often children itself.
        val showUsedOftenGroup = usedOftenIds == null
        val usedOftenData = arrayListOf<PanelPojo>()
        // A copy, so ids added or checked during the lookup do not change usedOftenIds.
        val tempUsedId = usedOftenIds?.toMutableSet() ?: mutableSetOf()
        if (!showUsedOftenGroup) {
            tempUsedId.forEach { usedId ->
                allChildren.forEach { dataChild ->
                    if (dataChild.pid == usedId) {
                        usedOftenData.add(dataChild)
                    }
                }
            }
        }
        // Example: the id found at child index 2 of the second group leaves lastGroupPosition at
        // 1, and adding 3 returns (4, 2).
        val notUsedData = calculateNotUsedOftenCatalogs(newPanels, showUsedOftenGroup, usedOftenData, tempUsedId, inEditMode)
        var lastGroupPosition = 0
        notUsedData.forEach { item ->
            item.children?.forEachIndexed { children, child ->
                if (child.pid == id) {
                    //2是常用应用的标题和常用应用本身,1是更多应用的标题
                    lastGroupPosition += 3
                    return Pair<Int, Int>(lastGroupPosition, children)
                }
            }
            // Counted for every group, even an empty one, because buildPanelList emits one item
            // per group.
            lastGroupPosition++
        }
        return null
    }

    /**
     * For each group, keeps children with int1 >= 0 sorted by int1 descending and drops those
     * whose pid is in the used-often set. On first use it instead moves the first usedOftenLimit
     * of each sorted group into usedOftenData and tempUsedId; the index restarts per group.
     * Example: limit 4 and int1 values 9, 7, 5, 3, 1, -1 give -1 dropped, 9, 7, 5, 3 to used
     * often, and 1 kept.
     */
    private fun calculateNotUsedOftenCatalogs(newPanels: MutableList<PanelPojo>, isUsedOftenDataNull: Boolean, usedOftenData: ArrayList<PanelPojo>, tempUsedId: MutableSet<Long>?, inEditMode: Boolean): List<PanelPojo> {
        return newPanels.map {
            val notUsedOften = if (it.children == null) {
                // A group with null children is still emitted, just empty.
                listOf<PanelPojo>()
            } else it.children!!.asSequence().filter { it.int1 >= 0 }
                    .sortedByDescending { it.int1 }.filterIndexed { index, dataChild ->
                        //初次使用常用应用
                        if (isUsedOftenDataNull) {
                            if (index < usedOftenLimit) { //默认取前usedOftenLimit个常用应用置顶
                                usedOftenData.add(dataChild)
                                tempUsedId?.add(dataChild.pid)
                                false
                            } else {
                                true
                            }
                        } else {
                            !(tempUsedId?.contains(dataChild.pid) ?: false)
                        }
                    }.toList()
            // Each group is rebuilt as a new pojo that keeps only its title, the edit flag and the
            // shared properties map.
            PanelPojo("CLASSIFIED_CATELOG").apply {
                title = it.title
                children = notUsedOften
                boolean3 = inEditMode
                properties = this@ChameleonAllCatalogsPresenter.properties
            }
        }
    }

    private fun handleLoadError(throwable: Throwable) {
        // The throwable is not inspected; the view always gets this fixed message.
        view.onLoadingPanelListFailed("获取千人千面数据不成功,请检查设置并稍候再试")
        view.dismissLoading()
    }

    private fun handleLoadSuccess(it: List<PanelPojo>) {
        view.onLoadingPanelListSucceed(it)
        view.dismissLoading()
        // The built list is also posted on the default EventBus, with the list itself as the event
        // object.
        EventBus.getDefault().post(it)
    }

    private fun loadPanels(inEditMode: Boolean) {
        // The not-null assertion throws when rawData has no children, and that error reaches
        // handleLoadError.
        val loadDisposable = Observable.just(rawData).map { it.children }
                .map { buildPanelList(it!!, inEditMode) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleLoadSuccess(it)
                }, {
                    handleLoadError(it)
                })
        // Kept in the presenter's disposables collection along with its other subscriptions.
        loadDisposable.addTo(disposables)
    }

    /**
     * 持久化当前常用应用的数据
     */
    private fun persistUsedOftenIds() {
        // Nothing is saved while the set is null.
        usedOftenIds?.apply {
            val isUsedOftenDataNullPair = ARouter.getInstance().build("/service/catalog_id")
                    .navigation()
            // The service is looked up by route path on each call; if the path yields another
            // type, nothing is saved.
            if (isUsedOftenDataNullPair is ChameleonOftenUsedCatalogService) {
                isUsedOftenDataNullPair.saveOftenUsedCatalogIdsToCache(userId, this)
            }
        }
    }

    private fun buildPanelList(panels: List<PanelPojo>, inEditMode: Boolean): List<PanelPojo> {
        val newPanels = ChameleonPanelTransformer.transform(panels, false).toMutableList()
        val allChildren = arrayListOf<PanelPojo>()
        newPanels.forEach {
            allChildren.addAll(it.children ?: listOf())
        }
        // A missing service or a null cache result both count as first use.
        val isUsedOftenDataNullPair = ARouter.getInstance().build("/service/catalog_id")
                .navigation()
        val usedOftenService = isUsedOftenDataNullPair as? ChameleonOftenUsedCatalogService
        val fetchUsedOftenSet = usedOftenService?.fetchOftenUsedCatalogIdsFromCache(userId)
        val isUsedOftenDataNull = fetchUsedOftenSet == null
        val usedOftenData = arrayListOf<PanelPojo>()
        if (isUsedOftenDataNull) {
            // First use starts from an empty linked set, which calculateNotUsedOftenCatalogs fills
            // in pick order.
            usedOftenIds = linkedSetOf()
        } else {
            usedOftenIds = fetchUsedOftenSet?.toMutableSet()
            // usedOftenData follows the iteration order of the cached ids, then the order of
            // allChildren; a pid found in several groups is added once for each.
            usedOftenIds?.forEach { usedId ->
                allChildren.forEach { dataChild ->
                    if (dataChild.pid == usedId) {
                        usedOftenData.add(dataChild)
                    }
                }
            }
        }
        val notUsedOftenCatalogs = calculateNotUsedOftenCatalogs(newPanels, isUsedOftenDataNull, usedOftenData, usedOftenIds, inEditMode)
        // The first-use pick is saved right away, so later loads take the cached branch.
        if (isUsedOftenDataNull) {
            usedOftenIds?.let { ids ->
                val service = ARouter.getInstance().build("/service/catalog_id")
                        .navigation() as? ChameleonOftenUsedCatalogService
                service?.saveOftenUsedCatalogIdsToCache(userId, ids)
            }
        }
        // The layout is title, used-often group marked by text5, title, then one group per
        // transformed panel; findChildPosition relies on this three-item prefix when it adds 3.
        val result = arrayListOf<PanelPojo>()
        result.add(PanelPojo("COMMON_TITLE").apply { title = USED_OFTEN_TITLE })
        result.add(PanelPojo("CLASSIFIED_CATELOG").apply {
            children = usedOftenData
            text5 = "isUsedOftenGroup"
            boolean3 = inEditMode
            properties = this@ChameleonAllCatalogsPresenter.properties
        })
        result.add(PanelPojo("COMMON_TITLE").apply { title = MORE_APPS_TITLE })
        result.addAll(notUsedOftenCatalogs)
        return result
    }

    companion object {
        const val TAG = "ChameleonAllCatalogsPresenter"
        const val USED_OFTEN_TITLE = "常用应用"
        const val MORE_APPS_TITLE = "更多应用"
        const val ALL_CATALOGS_NAME = "ChameleonAllCatalogs"
    }
}
