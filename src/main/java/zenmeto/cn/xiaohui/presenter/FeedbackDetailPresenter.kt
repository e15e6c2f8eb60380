/*
 * Fetches one feedback entry from the chat server and reshapes it into the view model the detail
 * screen shows. toDetailViewModel picks a status label and dot colour from the numeric status,
 * formats the creation time, and collects five label/value rows for the info section. Because map
 * comes after observeOn, this conversion runs on the main thread. The result then goes to
 * loadFeedbackDetailSuccess before loading is dismissed.
 */
package zenmeto.cn.xiaohui.presenter

import com.blankj.utilcode.util.TimeUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.UserFeedbackDetailViewModel
import zenmeto.cn.xiaohui.bean.feedback.FeedbackDetailInfoPojo
import zenmeto.cn.xiaohui.bean.feedback.FeedbackDetailPojo
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSource
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class FeedbackDetailPresenter(view : FeedBackDetailProtocol.View) : BasePresenterImpl<FeedBackDetailProtocol.View>(view),
    FeedBackDetailProtocol.Presenter {

    private fun toDetailViewModel(pojo: FeedbackDetailPojo): UserFeedbackDetailViewModel {
        // Grey is the default dot colour. Only statuses 1 and 2 replace it, so status 3, status 4
        // and any unknown value keep it.
        var dot = R.color.color_999999
        val status = when(pojo.feedbackStatus){
            1 -> {
                dot =  R.color.color_4178FF
                "未解决"
            }
            2 ->{
                dot =  R.color.color_FAA000
                "解决中"
            }
            3 -> "已解决"
            4 -> "拒绝"
            else -> "未知"
        }
        val description = pojo.description
        val dataList = ArrayList<FeedbackDetailInfoPojo>()
        dataList.add(FeedbackDetailInfoPojo("所属类型", pojo.categoryContent))
        dataList.add(FeedbackDetailInfoPojo("小慧版本", pojo.app_version))
        dataList.add(FeedbackDetailInfoPojo("手机品牌", pojo.brand_name))
        dataList.add(FeedbackDetailInfoPojo("系统版本", pojo.os_version))
        // The company row comes from ChatServerService's current company name, not from the
        // fetched record.
        dataList.add(FeedbackDetailInfoPojo("所属企业", ChatServerService.getInstance().companyName))

        // The creation time in milliseconds is printed as yyyy/MM/dd. Any feedbackType other than
        // 1 gets the second type label, so unknown types are not told apart.
        val detail = UserFeedbackDetailViewModel(TimeUtils.millis2String(pojo.feedbackCreateTime,"yyyy/MM/dd"),if (pojo.feedbackType == 1 ) "问题反馈"
        else "投诉建议"
            , status,dot,
            description, pojo.attachments, pojo.progresses, dataList)
        return detail
    }

    private val chatServerDataSource: ChatServerDataSource =
        ChatServerDataSourceImpl().instance

    override fun loadFeedbackDetail(params : Map<String, Any>) {
        RxRetrofitEnhancer.Builder(this.context).
            errorToastShown(false).
            build().loadData(chatServerDataSource.getFeedbackDetail(params))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .map { toDetailViewModel(it) }
            .subscribe(object : RxSubscriber<UserFeedbackDetailViewModel>(){
                override fun onError(code: Int, msg: String) {
                    view.loadFeedbackDetailFailed(msg)
                    view.dismissLoading()
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    view.showLoading("")
                    disposables.add(d)
                }
                override fun onNext(result: UserFeedbackDetailViewModel) {
                    view.loadFeedbackDetailSuccess(result)
                    view.dismissLoading()
                }
            })
    }


}
