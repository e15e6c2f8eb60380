/*
 * Defines view callbacks for download progress and the finished file, and the presenter call that
 * starts fetching a file.
 */
package zenmeto.cn.xiaohui.im.officeimage

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import java.io.File

interface OfficeImageProtocol {

    interface View : BaseView {

        fun showProgress(progress:Int)

        fun onFinish(privateFile: File)

    }

    interface Presenter : BasePresenter {

        fun getFileKey(url:String,fileName:String)

    }
}
