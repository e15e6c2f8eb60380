/*
 * Opens an office file attachment for a View in one of two ways. The first downloads a decrypted
 * local copy: getFileKey asks the server for a key and cipher for a URL, then downloadFile passes
 * them, with the attachment's name and URL, to DownloadUtil and reports progress and the finished
 * path to the view. The second previews it online: previewFileOnline rewrites the file URL into a
 * chat server preview path, posts it to the office agent API, and hands the returned preview URL
 * to a web view. Both ways pick the office agent API from the current chat server, falling back to
 * the current user's own chat server.
 */
package zenmeto.cn.xiaohui.im.officefile

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import zenmeto.cn.xiaohui.bean.office.OfficeBean
import zenmeto.cn.xiaohui.im.SIMFileContent
import zenmeto.cn.xiaohui.im.officefile.download.DownloadListener
import zenmeto.cn.xiaohui.im.officefile.download.DownloadUtil
import zenmeto.cn.xiaohui.im.officefile.download.InputParameter
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class OfficeFilePresenter(private var activity: Activity, private var fileContent: SIMFileContent, private var view: OfficeFileProtocol.View):OfficeFileProtocol.Presenter {

    /**
     * Builds the observable for the key request; the RxRetrofitEnhancer chain below runs it on the
     * io scheduler and delivers results on the main thread.
     */
    private val fileImpl: OfficeFileImpl = OfficeFileImpl()

    @SuppressLint("CheckResult")
    override fun getFileKey(url: String) {
        // The dialog is not cancelable, so every branch that ends the flow must dismiss it.
        view.showLoadingDialog(false)
        val params = HashMap<String,String>()
        // The URL is sent under the parameter name held in URL_KEY ("url").
        params[URL_KEY] = url
        RxRetrofitEnhancer.Builder(activity)
                .errorToastShown(false)
                .build()
                .load(fileImpl.getFileKey(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<OfficeBean>(){
                    override fun onNext(baseBean: OfficeBean) {
                        LogUtils.i(TAG,"start download office file:"+baseBean.key+"---"+baseBean.cipher)
                        // A download starts only when both key and cipher are present;
                        // downloadFile then takes over dismissing the dialog.
                        baseBean.key?.let { key ->
                            baseBean.cipher?.let {
                                cipher-> downloadFile(key,cipher)
                            }
                        }
                        // If either value is null, no download runs, so the dialog is dismissed
                        // here instead.
                        if (baseBean.key == null || baseBean.cipher == null) {
                            view.dismissLoadingDialog()
                        }
                    }
                    override fun onError(code: Int, msg: String) {
                        view.showToastMsg(msg)
                        view.dismissLoadingDialog()
                        LogUtils.e("OfficeFileActivity","onError:  code: $code -- msg $msg")
                    }
                })
    }

    fun previewFileOnline(fileUrl: String) {
        view.showLoadingDialog(false)
        // Only URLs containing "chat/" can be mapped to a preview path, so any other URL fails at
        // once.
        if (fileUrl.indexOf("chat/")==-1){
            view.preOnlineFailed()
            view.dismissLoadingDialog()
            return
        }
        val httpUrl = Uri.parse(fileUrl)
        val filePath = fileUrl.removeRange(0, fileUrl.indexOf("chat/")).toString()
        var officeAgentApi=ChatServerService.getInstance().currentChatServer?.officeAgentApi
        // The check is true when the API is null or empty.
        if(officeAgentApi?.isEmpty() != false){
            //当前服务器没有officeAgentApi时，使用当前用户所属的chatServer
            officeAgentApi=
                ChatServerService.getInstance().getChatServer(UserService.getInstance().currentUser.chatServerId)?.officeAgentApi?:""
        }
        ChatServerRequest.build(officeAgentApi)
                .url("/office/agent/file/preview")
                .param("path", httpUrl.scheme + "://" + httpUrl.authority + "/chat/file/preview?file_path=" + filePath)
                .success { response -> showPreviewSuccess(response) }
                .fail { response -> showPreviewFailed(response) }
                .post()
    }

    private fun showPreviewSuccess(response: JsonRestResponse) {
        // Reads the "previewUrl" field of the response and loads it in the view's web view.
        val webViewUrl = response.optString("previewUrl")
        view.showWebViewShow(webViewUrl)
        view.dismissLoadingDialog()
    }

    /**
     * Hides the preview button and reports the failure through both a toast and preOnlineFailed.
     */
    private fun showPreviewFailed(response: JsonRestResponse) {
        System.out.println(response.message())
        view.showBtnPreview(false)
        view.showToastMsg(response.message())
        view.preOnlineFailed()
        view.dismissLoadingDialog()
    }

    private fun downloadFile(key: String, cipher: String) {
        val currentChatServer = ChatServerService.getInstance()?.currentChatServer
        // Falls back to the user's chat server when the current server has no officeAgentApi.
        var officeAgentApi = currentChatServer?.officeAgentApi
        if (officeAgentApi.isNullOrEmpty()) {
            officeAgentApi = ChatServerService.getInstance()?.getChatServer(UserService.getInstance().currentUser.chatServerId)?.officeAgentApi
        }
        // If neither server has an agent API, the download is dropped quietly: the dialog closes
        // and no toast is shown.
        if (officeAgentApi.isNullOrEmpty()) {
            view.dismissLoadingDialog()
            return
        }
        // Requests callbacks on the UI thread, because the listener below calls view methods
        // directly.
        val inputParam = InputParameter.Builder(officeAgentApi,
                key, cipher, fileContent.fileName, fileContent.fileUrl)
                .setCallbackOnUiThread(true)
                .build()
        DownloadUtil.getInstance().downloadFileWithDecrypt(inputParam, object : DownloadListener {
            override fun onProgress(progress: Int, downloaded: Long, total: Long) {
                Log.e(TAG, "onProgress: $progress")
                // Progress updates leave the dialog open; only onFinish and onFailed close it.
                view.showProgress(progress)
            }

            override fun onFinish(file: File) {
                Log.e(TAG, "onFinish: " + file.absolutePath)
                view.onFinish(file.absolutePath)
                view.dismissLoadingDialog()
            }

            override fun onFailed(errorMsg: String?) {
                view.dismissLoadingDialog()
                // A toast appears only when a message exists, but the dialog is dismissed in
                // either case.
                errorMsg?.let { view.showToastMsg(it) }
                Log.e(TAG, "onFailed: $errorMsg")
            }
        })
    }

    companion object {
        const val TAG="OfficeFilePresenter"
        const val URL_KEY="url"
    }

}
