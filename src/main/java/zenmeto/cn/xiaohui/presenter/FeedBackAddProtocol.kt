/*
 * Contract for adding user feedback. The presenter submits form fields together with multipart
 * file parts, returns a saved draft, and can show a dialog about saving the current text as a
 * draft. The submit result goes to the View.
 */
package zenmeto.cn.xiaohui.presenter

import androidx.appcompat.app.AppCompatActivity

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import okhttp3.MultipartBody

interface FeedBackAddProtocol {
    interface View : BaseView {
        fun submitSuccess()
        fun submitFailed(msg: String)
    }

    interface Presenter : BasePresenter {

        fun showSaveDraftDialog(activity: AppCompatActivity, content: String?)

        /**
         * Plain fields go in params, keyed by name, while attached files travel as multipart
         * parts.
         */
        fun submitUserFeedBack(params: Map<String, Any>, parts: List<MultipartBody.Part>)

        fun getDraft(): String
    }
}
