/*
 * Loads the feedback categories from the chat server and gives them to the view as a list of id
 * and label pairs. The server returns a map, which toCategoryList converts on the io thread before
 * the results move to the main thread.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.bean.feedback.FeedbackCategoryPojo
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSource
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class FeedbackCategoryPresenter(view : FeedBackCategoryProtocol.View) : BasePresenterImpl<FeedBackCategoryProtocol.View>(view),
    FeedBackCategoryProtocol.Presenter {

    /**
     * Each key must be a Number and each value a String, or the cast throws and the stream ends
     * with an error. An entry 3 -> "Other" becomes FeedbackCategoryPojo(3, "Other"), and the list
     * keeps the map's iteration order.
     */
    private fun toCategoryList(data: Map<*,*>): ArrayList<FeedbackCategoryPojo>{
        val categoryList = ArrayList<FeedbackCategoryPojo>()
        for ((key, value) in data) {
            val categoryId = (key as Number).toInt()
            categoryList.add(FeedbackCategoryPojo(categoryId, value as String))
        }
        return categoryList
    }

    private val chatServerDataSource: ChatServerDataSource =
        ChatServerDataSourceImpl().instance

    override fun loadCategoryData(param : Map<String, Any>) {
        RxRetrofitEnhancer.Builder(this.context).
            errorToastShown(false).
            build().loadData(chatServerDataSource.getFeedbackCategory(param)).
            map { toCategoryList(it) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<List<FeedbackCategoryPojo>>(){
                override fun onError(code: Int, msg: String) {
                    view.loadCategoryDataFailed(msg)
                    view.dismissLoading()
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    view.showLoading("")
                    disposables.add(d)
                }
                override fun onNext(result: List<FeedbackCategoryPojo>) {
                    // The list is delivered before the loading indicator is hidden. An empty map
                    // gives an empty list here, not a failure.
                    view.loadCategoryDataSuccess(result)
                    view.dismissLoading()
                }
            })
    }


}
