/*
 * Loads the user's feedback list and deletes entries through the chat server, turning list
 * responses into item view models for an adapter. Both requests follow the same pattern: show
 * loading on subscribe, add the disposable to the presenter's collection, report success or
 * failure to the view, then dismiss loading. The conversion runs in map after observeOn, so on the
 * main thread, and each item carries the view's adapterListener.
 */
package zenmeto.cn.xiaohui.presenter

import com.blankj.utilcode.util.TimeUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.FeedbackItemViewModel
import zenmeto.cn.xiaohui.bean.feedback.FeedbackListBasePojo
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSource
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class FeedbackListPresenter(view : FeedBackListProtocol.View) : BasePresenterImpl<FeedBackListProtocol.View>(view),
    FeedBackListProtocol.Presenter {

    private val chatServerDataSource: ChatServerDataSource =
        ChatServerDataSourceImpl().instance

    private fun toItemViewModels(basePojo: FeedbackListBasePojo): ArrayList<FeedbackItemViewModel> {
        val itemList = ArrayList<FeedbackItemViewModel>()
        basePojo.data.forEach {
            // These defaults cover unmatched statuses: any value outside 1 to 4 shows the unknown
            // label with a grey dot. Statuses 3 and 4 change only the label.
            var status = "未知"
            var dot = R.color.color_999999
            when(it.feedbackStatus){
                1 -> {
                    dot = R.color.color_4178FF
                    status = "未解决"
                }
                2 -> {
                    status = "解决中"
                    dot = R.color.color_FAA000
                }
                3 -> {
                    status = "已解决"
                }
                4 -> {
                    status = "拒绝"
                }
            }
            // For example, feedbackType 1 with status 2 gives an item with the first type label,
            // the second status label, dot R.color.color_FAA000 and the creation date as
            // yyyy/MM/dd.
            itemList.add(FeedbackItemViewModel(it.feedbackId, TimeUtils.millis2String(it.feedbackCreateTime,"yyyy/MM/dd")
                , if (it.feedbackType == 1 ) "问题反馈"
            else "投诉建议",status , dot, it.description, view.adapterListener))
        }
        return itemList
    }

    /**
     * Deletion returns no data, so the view is told only that it succeeded or failed. This method
     * does not reload the list itself.
     */
    override fun deleteFeedbackData(params : Map<String, Any>) {
        RxRetrofitEnhancer.Builder(this.context).
            errorToastShown(false).
            build().load(chatServerDataSource.deleteFeedback(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BasePojo>(){
                override fun onError(code: Int, msg: String) {
                    view.onDeleteFeedbackFailed(msg)
                    view.dismissLoading()
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    view.showLoading("")
                    disposables.add(d)
                }
                override fun onNext(result: BasePojo) {
                    view.onDeleteFeedbackSuccess()
                    view.dismissLoading()
                }
            })
    }

    override fun loadFeedbackListData(params : Map<String, Any>) {
        RxRetrofitEnhancer.Builder(this.context).
            errorToastShown(false).
            build().load(chatServerDataSource.getFeedbackList(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .map { toItemViewModels(it) }
            .subscribe(object : RxSubscriber<List<FeedbackItemViewModel>>(){
                override fun onError(code: Int, msg: String) {
                    view.onFeedbackDataFailed(msg)
                    view.dismissLoading()
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    view.showLoading("")
                    disposables.add(d)
                }
                override fun onNext(result: List<FeedbackItemViewModel>) {
                    // An empty result is reported through onFeedbackDataFailed with an empty
                    // message, so the view gets the same callback for "no entries" as for an
                    // error.
                    if (result.isNotEmpty()) view.onFeedbackDataSuccess(result)
                    else view.onFeedbackDataFailed("")
                    view.dismissLoading()
                }
            })
    }
}
