/*
 * Builds a home screen from a panel supplied at construction rather than one loaded by type.
 * loadPanelList ignores its type argument, transforms the panel's children on the io scheduler and
 * hands the result to the view on the main thread.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.com.ChameleonPanelTransformer
import zenmeto.com.pojo.PanelPojo
import org.greenrobot.eventbus.EventBus

class ChameleonHomeWithDataPresenter(private val specificData: PanelPojo,private val specificTitle:String,view: ChameleonGeneralProtocol.View) : ChameleonHomePresenter(view) {

    companion object {
        const val TAG21 = "ChameleonHomeWithDataPresenter"
    }


    override fun loadPanelList(type: String) {
        Observable.just(specificData)
                .map { it.children }
                .map {
                    ChameleonPanelTransformer.transform(it,false)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onPanelListLoaded(true, false, it)
                        },
                        {
                            onPanelListLoadFailed(true,false,it)
                        }
                )
                .addTo(disposables)
    }

    /**
     * On success the toolbar gets the stored title with showTitle false and no more-options, and
     * both slot lists are emptied. The list then goes to the view, the modules are refreshed and
     * loading is dismissed. Last, the same list is posted on the default EventBus.
     */
    private fun onPanelListLoaded(titleBarFromDrawable: Boolean, showTitle: Boolean, it: List<PanelPojo>) {
        view.initToolBar(titleBarFromDrawable, buildToolbarViewModel(specificTitle, showTitle, listOf()))
        view.initRightSlotsAndMoreOptions(listOf(), listOf())
        view.onLoadingPanelListSucceed(it)
        refreshAllModules()
        view.dismissLoading()
        EventBus.getDefault().post(it)
    }


    /**
     * On failure the toolbar is set up the same way, but the view gets a fixed message instead of
     * the throwable's. The module refresh and the EventBus post are skipped.
     */
    private fun onPanelListLoadFailed(titleBarFromDrawable: Boolean, showTitle: Boolean, it: Throwable?) {
        view.initToolBar(titleBarFromDrawable, buildToolbarViewModel(specificTitle, showTitle, listOf()))
        view.initRightSlotsAndMoreOptions(listOf(), listOf())
        view.onLoadingPanelListFailed("获取千人千面数据不成功,请检查设置并稍候再试")
        view.dismissLoading()
    }
}
