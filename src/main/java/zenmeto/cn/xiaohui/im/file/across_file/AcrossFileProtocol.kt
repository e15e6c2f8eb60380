/*
 * Pairs the across-file preview screen with its presenter: Presenter starts downloads and online
 * previews, View receives progress, results and errors.
 */
package zenmeto.cn.xiaohui.im.file.across_file

interface AcrossFileProtocol {
    interface View {
        fun showProgress(progress: Int)
        fun onFinish(path: String)
        fun showToastMsg(msg: String)
        fun showBtnPreview(isShow: Boolean)
        fun showWebViewShow(path : String)
    }



    interface Presenter {
        fun downloadFile()
        fun previewFileOnline(fileUrl : String)
    }
}
