/*
 * Shows a server-defined popup for routes whose path contains /chameleon/pop_up, using the type
 * query value as the popup code. onPretreatment creates a new ResourcePanelsRepository on each
 * call. loadPopup then fetches the panel, maps it to a view model and shows it in a ChameleonPopup
 * on the given Activity. Each new load clears earlier subscriptions, and chameleonPopup keeps the
 * latest popup so the next one can dismiss it. A successful load stores the current time under a
 * per-code key.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.Postcard

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.widget.ChameleonPopup
import zenmeto.cn.xiaohui.repository.ResourcePanelsRepository
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonPopupViewModel
import zenmeto.com.xhbizlib.network.RxSubscriber

class PopupRoutePretreatment : MyPretreatmentService {
    /**
     * Holds the current request's subscription. It is cleared at the start of each load so a
     * replaced request stops delivering.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var repository: ResourcePanelsRepository? = null
    /**
     * Store named chameleonPopDao. It receives the last success time for each popup code.
     */
    private val keyValueDao: KeyValueDao = KeyValueDao.getDao(DAO_NAME)
    private var chameleonPopup: ChameleonPopup? = null

    /**
     * For example, code home gives KEY_OF_CHAMELEON_POP_UP_home.
     */
    private fun buildPopupSaveKey(popupCode: String): String {
        return "KEY_OF_CHAMELEON_POP_UP_" + popupCode
    }

    private fun loadPopup(
            popupCode: String?,
            context: Context
    ) {
        // Empty codes stop here. The repository null check never skips in practice, because
        // onPretreatment sets the repository before calling this method.
        if (popupCode.isNullOrEmpty()) {
            LogUtils.v(LOG_TAG, "loadChameleonPopup popup code is null or empty, return !")
            return
        }
        repository?.run {
            loadPopupFromNetwork(popupCode, this, context)
        }

    }

    /**
     * 从网络获取数据
     */
    private fun loadPopupFromNetwork(
            popupCode: String,
            repository: ResourcePanelsRepository,
            context: Context
    ) {
        // Clearing disposes any request still running, so only the newest popup code can reach
        // onNext.
        disposables.clear()
        repository.loadPopupByCode(popupCode)
                .map { toViewModel(popupCode, it) }
                .subscribe(object : RxSubscriber<ChameleonPopupViewModel>() {
                    override fun onError(errorCode: Int, msg: String) {
                        LogUtils.v(LOG_TAG, "loadChameleonPopup 失败: msg = $msg")
                        onLoadPopupFailed(
                                context,
                                msg
                        )
                    }

                    // super.onSubscribe runs first, then the subscription is kept in disposables
                    // until the next load starts.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        LogUtils.v(LOG_TAG, "loadChameleonPopup start: popupCode = $popupCode")
                        disposables.add(d)
                    }

                    override fun onNext(model: ChameleonPopupViewModel) {
                        LogUtils.v(LOG_TAG, "loadChameleonPopup 成功!")
                        showPopup(context, model)
                        // The timestamp is saved after showPopup, even when showPopup returned
                        // early because the context was not a usable Activity.
                        keyValueDao.save(buildPopupSaveKey(popupCode), System.currentTimeMillis())
                    }
                })
    }

    private fun onLoadPopupFailed(
            context: Context,
            msg: String
    ) {
        LogUtils.v(LOG_TAG, "onLoadChameleonPopupFailed, 读取弹窗失败, msg: $msg")
    }

    private fun showPopup(context: Context, model: ChameleonPopupViewModel) {
        var currentPopup = chameleonPopup
        // The old popup is dismissed before the context check, so a request from a non-Activity
        // context still closes the previous popup.
        if (currentPopup?.isShowing == true) {
            currentPopup.dismiss()
        }
        // the popup can only be shown on an Activity
        val activity = context as? Activity ?: return
        // A finishing activity cannot host a new popup window, so nothing is shown.
        if (activity.isFinishing) return
        currentPopup = ChameleonPopup(activity)
        chameleonPopup = currentPopup
        currentPopup.run {
            updateView(model)
            show()
        }
    }

    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val tempContext = context ?: XiaohuiApp.getApp()
        // The repository is replaced on every call, including calls for routes that are not
        // popups.
        repository = ResourcePanelsRepository(tempContext)
        var nextIntercept = true
        val path = postcard?.path ?: ""
        // A missing type parameter becomes an empty string, which loadPopup rejects.
        val popupCode = postcard?.uri?.getQueryParameter(TYPE_PARAM) ?: ""
        if(path.contains("/chameleon/pop_up")){
            nextIntercept = false
            loadPopup(popupCode = popupCode, context = tempContext)
        }
        return nextIntercept
    }

    companion object {
        const val TYPE_PARAM = "type"
        const val LOG_TAG = "PopupRoutePretreatment"
        const val DAO_NAME = "chameleonPopDao"
        private fun toViewModel(
                popupCode: String,
                it: PanelPojo
        ): ChameleonPopupViewModel {
            return ChameleonPopupViewModel.transformPojoToViewModel(
                    it,
                    popupCode
            )
        }
    }
}
