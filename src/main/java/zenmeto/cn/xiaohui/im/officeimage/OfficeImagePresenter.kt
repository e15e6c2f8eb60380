/*
 * Fetches a key and cipher for a remote file URL, then downloads and decrypts that file through an
 * office agent API, reporting progress and the result to the view. getFileKey posts the URL, and
 * only a response carrying both key and cipher leads on to startDownload. startDownload picks the
 * agent API, builds a listener that forwards failure, progress and the finished file to the view,
 * and hands both to DownloadUtil. The listener is kept in a field so clear() can drop it.
 */
package zenmeto.cn.xiaohui.im.officeimage

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import zenmeto.cn.xiaohui.bean.office.OfficeBean
import zenmeto.cn.xiaohui.im.officefile.OfficeFileImpl
import zenmeto.cn.xiaohui.im.officefile.download.DownloadListener
import zenmeto.cn.xiaohui.im.officefile.download.DownloadUtil
import zenmeto.cn.xiaohui.im.officefile.download.InputParameter
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class OfficeImagePresenter(view: OfficeImageProtocol.View) : BasePresenterImpl<OfficeImageProtocol.View>(view), OfficeImageProtocol.Presenter {

    companion object {
        const val TAG = "OfficeImagePresenter"
        const val KEY_URL = "url"
    }

    /**
     * Replaced on each startDownload call; null before the first download and again after clear().
     */
    private var downloadListener: DownloadListener? = null
    private val officeFile = OfficeFileImpl()


    override fun clear() {
        super.clear()
        downloadListener = null
    }

    override fun getFileKey(fileUrl: String,fileName:String) {
        val params = mutableMapOf<String,String>();
        params[KEY_URL] = fileUrl
        RxRetrofitEnhancer.Builder(view.iContext)
                .errorToastShown(false)
                .build().load(officeFile.getFileKey(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<OfficeBean>() {

                    override fun onComplete() {
                        super.onComplete()
                    }
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }
                    override fun onNext(baseBean: OfficeBean) {
                        // If either key or cipher is null, nothing more happens and the view gets
                        // no callback at all.
                        baseBean.key?.let { key->
                            baseBean.cipher?.let {
                                startDownload(key,it,fileName,fileUrl)
                            }
                        }

                    }

                    // A failed key request reaches the user only through this toast, and no
                    // download is started.
                    override fun onError(code: Int, msg: String) {
                        view.showToastMsg(msg)
                        LogUtils.i(TAG, "onError:  code: $code -- msg $msg")
                    }
                })
    }


    private fun startDownload(key:String,cipher:String,fileName:String,fileUrl:String){
        // Falls back to the user's chat server when the current server has no officeAgentApi.
        val currentChatServer = ChatServerService.getInstance().currentChatServer
        var agentApi = currentChatServer?.officeAgentApi
        if (agentApi.isNullOrEmpty()) {
            agentApi = ChatServerService.getInstance().getChatServer(UserService.getInstance().currentUser.chatServerId)?.officeAgentApi
        }
        // Built before the agentApi check so that a missing API can report through the same
        // onFailed path as a failed download.
        downloadListener = object : DownloadListener {
            override fun onFailed(error: String?) {
                view.showToastMsg(error?:"Download failed")
                LogUtils.i(TAG, "onFailed: $error")
            }

            override fun onProgress(progress: Int, bytesWritten: Long, contentLength: Long) {
                view.showProgress(progress)
            }

            override fun onFinish(privateFile: File) {
                LogUtils.i(TAG, "onFinish: ${privateFile.absolutePath}")
                view.onFinish(privateFile)
            }
        }
        if (agentApi.isNullOrEmpty()) {
            // Passing null makes onFailed show the fallback text "Download failed".
            downloadListener?.onFailed(null)
            return
        }
        // setCallbackOnUiThread(true) requests the listener callbacks on the UI thread, where the
        // listener calls into the view.
        DownloadUtil.getInstance().downloadFileWithDecrypt(InputParameter.Builder(agentApi,key,cipher,fileName,fileUrl)
                .setCallbackOnUiThread(true)
                .build(),
                downloadListener!!)
    }


}
