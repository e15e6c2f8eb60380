/*
 * Defines the contract between the office file screen and its presenter. The presenter drives the
 * View's loading, progress, preview and download callbacks, and getFileKey starts the download.
 */
package zenmeto.cn.xiaohui.im.officefile

interface OfficeFileProtocol {
    interface View{
        fun showWebViewShow(previewUrl:String)
        fun showToastMsg(msg:String)
        fun showProgress(progress:Int)
        fun onFinish(absolutePath: String)
        fun showBtnPreview(show:Boolean)
        fun showLoadingDialog(cancelable: Boolean)
        fun dismissLoadingDialog()
        fun preOnlineFailed()
    }
    interface Presenter{
        fun getFileKey(url: String)
    }
}
