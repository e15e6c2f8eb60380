/*
 * Backs the feedback-submission screen. It keeps an unsent draft in SharedPreferences under a key
 * built from the current user, and it posts the feedback form and its attachments to the chat
 * server. The key is computed once, when the presenter is created, so a later change of user does
 * not change it. showSaveDraftDialog writes or clears the draft and then finishes the activity,
 * and a successful submission also clears it. Network results reach the view on the main thread,
 * between showLoading and dismissLoading.
 */
package zenmeto.cn.xiaohui.presenter

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.filepicker.Utils
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSource
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class FeedbackAddPresenter(view : FeedBackAddProtocol.View) : BasePresenterImpl<FeedBackAddProtocol.View>(view),
    FeedBackAddProtocol.Presenter {

    private val chatServerDataSource: ChatServerDataSource =
        ChatServerDataSourceImpl().instance

    private val user =  UserService.getInstance().currentUser

    /**
     * Scopes the draft to one server and IM user: for chatServerId "s1" and imUser "u2" the key is
     * "s1_u2feedback_add".
     */
    private val draftCacheKey = "${user.chatServerId}_${user.imUser}feedback_add"

    override fun getDraft(): String {
        return SPUtils.getInstance().getString(draftCacheKey)
    }

    override fun showSaveDraftDialog(activity : AppCompatActivity, draft : String?) {
        val commonDialog = CommonConfirmDialog()
        commonDialog.title = Cxt.getStr(R.string.notice_draft_tip_title)
        commonDialog.content = Cxt.getStr(R.string.notice_draft_tip)
        // Both answers finish the activity. Saving stores the current text, while declining
        // overwrites the draft with an empty string so getDraft no longer returns the old text.
        commonDialog.clickCallBack = { save ->
            if (save) {
                SPUtils.getInstance().put(draftCacheKey, draft)
                commonDialog.dismiss()
            } else {
                SPUtils.getInstance().put(draftCacheKey, "")
            }
            activity.finish()
        }
        commonDialog.show(activity.supportFragmentManager,"draftDialog")
    }

    override fun submitUserFeedBack(param: Map<String, Any>, partData : List<MultipartBody.Part>) {
        // Utils.getRequestBodyMap turns the form fields into request bodies, which are sent
        // together with the attachment parts. The error toast is turned off because onError passes
        // the message to the view instead.
        RxRetrofitEnhancer.Builder(this.context).errorToastShown(false).
            build().load(chatServerDataSource.submitFeedback(Utils.getRequestBodyMap(param),partData)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BasePojo>(){
                override fun onError(code: Int, msg: String) {
                    view.submitFailed(msg)
                    view.dismissLoading()
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    view.showLoading("")
                    // The subscription is kept in the presenter's shared disposables collection.
                    disposables.add(d)
                }
                override fun onNext(result: BasePojo) {
                    view.dismissLoading()
                    view.submitSuccess()
                    // The draft is cleared only after the server accepts the submission, so a
                    // failed send leaves it in place.
                    SPUtils.getInstance().put(draftCacheKey, "")
                }
            })
    }
}
