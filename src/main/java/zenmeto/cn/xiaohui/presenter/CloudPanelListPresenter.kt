/*
 * Loads the panels of the cloud account type, keeps the children of the returned root panel and
 * passes them through ChameleonPanelTransformer. The result goes both to the view and to the
 * default EventBus. Loading is shown on subscribe and hidden on success or failure, and the
 * subscription is tied to the base class's disposables. The view can also hand its current item
 * list back through setViewModelList.
 */
package zenmeto.cn.xiaohui.presenter

import com.mikepenz.fastadapter.IItem
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.repository.ResourcePanelsRepository
import zenmeto.com.ChameleonPanelTransformer
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.CloudEntrancePanelViewModel

import org.greenrobot.eventbus.EventBus

class CloudPanelListPresenter(view: CloudPanelListProtocol.View) : BasePresenterImpl<CloudPanelListProtocol.View>(view), CloudPanelListProtocol.Presenter {

    companion object {
        const val cloudAccountType = "CLOUD_ACCOUNT"
    }

    /**
     * Holds the list the view last set through setViewModelList; starts empty.
     */
    private var viewModelList: List<IItem<*, *>> = mutableListOf()

    private val panelsRepository: ResourcePanelsRepository = ResourcePanelsRepository(this@CloudPanelListPresenter.context)

    override fun checkAndExecuteRelevantFunction() {
        viewModelList.forEachIndexed { _, iItem ->
            if (iItem is CloudEntrancePanelViewModel) {
                iItem.apply {

                }
            }
        }
    }

    override fun loadPanelList() {
        panelsRepository
                .loadPanelListByType(cloudAccountType)
                .map { toChildPanels(it) }
                .map { transformToViewModels(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    view.onLoadingPanelListSucceed(list)
                    view.dismissLoading()
                    // The same list is also posted to the default EventBus, after the view has
                    // received it, so other subscribers to that list type get it too.
                    EventBus.getDefault().post(list)
                }, { error ->
                    view.onLoadingPanelListFailed(error.localizedMessage ?: "")
                    view.dismissLoading()
                }, {
                    //ignore-complete
                }, { subscribe ->
                    view.showLoading("")
                })
                .addTo(disposables)
    }

    override fun setViewModelList(viewModels: List<IItem<*, *>>) {
        viewModelList = viewModels
    }
}

/**
 * A root panel without children yields an empty list, so the view gets an empty success instead of
 * an error.
 */
private fun toChildPanels(pojo: PanelPojo): List<PanelPojo> {
    return pojo.children ?: emptyList()
}

private fun transformToViewModels(records: List<PanelPojo>): List<PanelPojo> {
    return ChameleonPanelTransformer.transform(records)
}
