/*
 * Drives the cloud print screen: it loads printers, checks whether print jobs need approval,
 * fetches approvers, uploads a file and submits the print job. Every request goes through
 * RxRetrofitEnhancer with 200 as the success code. Each runs on the io scheduler, delivers on the
 * main thread and has its subscription added to the base presenter's disposables. Two chains run
 * in order: printerList triggers checkApprovalStatus, which triggers getUserList when approval is
 * on, and uploadFile triggers addPrintWork with the path the server returns. The loading indicator
 * shown at the start of a chain is dismissed in the completion or error handlers of that chain's
 * requests.
 */
package zenmeto.cn.xiaohui.im.print

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.print.ApprovalBean
import zenmeto.cn.xiaohui.bean.print.ApprovalStatusBean
import zenmeto.cn.xiaohui.bean.print.PrintWorkBean
import zenmeto.cn.xiaohui.bean.print.PrinterBean
import zenmeto.cn.xiaohui.bean.print.PublicPrinterBean
import zenmeto.cn.xiaohui.bean.print.UpLoadFileBean
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.api.CloudPrintDataSourceImpl
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class PrintPresenter(view: PrintProtocol.View) : BasePresenterImpl<PrintProtocol.View>(view), PrintProtocol.Presenter {

    companion object {
        const val TAG = "PrintPresenter"
        const val KEY_XH_NUMBER = "xhNumber"
    }

    var chatServerInfo: ChatServerInfo? = null

    /**
     * Supplies the request for every call in this presenter, and it can be replaced because it is
     * a var.
     */
    var dataSource: CloudPrintDataSourceImpl = CloudPrintDataSourceImpl()

    /**
     * Shows loading, asks for the printers available to xhNumber and, on success, merges public
     * and shared printers into one list for the view.
     */
    override fun printerList(xhNumber: String?) {
        view.showLoading("")
        // The map allows a null value, so a null xhNumber is still stored under the key before the
        // map is passed on as Map<String, String>.
        val params = mutableMapOf<String, String?>()
        params[KEY_XH_NUMBER] = xhNumber
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .defineSuccessfulCode(200)
                .build().loadDataWithDefinedSuccessfulCode(dataSource.printerList(params as Map<String, String>))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<PrinterBean>() {

                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(baseBean: PrinterBean) {
                        LogUtils.i(TAG, "onNext:  code:  -- msg $baseBean")
                        // The error branch needs both lists to be non-null and empty, because
                        // null?.size == 0 is false. A response with one list null and the other
                        // empty falls through to the else branch and shows an empty list.
                        if (baseBean.publicPrinter?.size == 0 && baseBean.sharedPrinter?.size == 0) {
                            view.printerError()
                        } else {
                            // The approval check is started here, but the printer list does not
                            // wait for it; its outcome reaches the view separately through
                            // showApprovalStatus and showApprovalView.
                            checkApprovalStatus(xhNumber)
                            // Public printers come first, then shared ones; for example, 2 public
                            // and 1 shared give a list of 3 in that order.
                            val printerList = mutableListOf<PublicPrinterBean>()
                            if (baseBean.publicPrinter != null && baseBean.publicPrinter?.size ?: 0 > 0) {
                                printerList.addAll(baseBean.publicPrinter!!)
                            }
                            if (baseBean.sharedPrinter != null && baseBean.sharedPrinter?.size ?: 0 > 0) {
                                printerList.addAll(baseBean.sharedPrinter!!)
                            }
                            view.showPrinterList(printerList)

                        }
                    }

                    // The server message is only logged, so the view learns only that loading
                    // printers failed.
                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(TAG, "onError:  code: $code -- msg $msg")
                        view.printerError()
                    }
                })
    }

    /**
     * xhNumber is not sent with this request; it is only carried through to getUserList.
     */
    override fun checkApprovalStatus(xhNumber: String?) {
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .defineSuccessfulCode(200)
                .build().loadDataWithDefinedSuccessfulCode(dataSource.checkApprovalStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<ApprovalStatusBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(baseBean: ApprovalStatusBean) {
                        LogUtils.i(TAG, "onNext:  ${baseBean.configValue}")
                        // Only the string "1" turns approval on. Any other value, including null,
                        // leaves the view untouched and skips getUserList, so
                        // showApprovalStatus(false) is never called.
                        if (baseBean.configValue == "1") {
                            view.showApprovalStatus(true)
                            getUserList(xhNumber)
                        }
                    }

                    // The failure is only logged, and the view receives no approval status.
                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(TAG, "onError:  code: $code -- msg $msg")
                    }
                })
    }

    override fun getUserList(xhNumber: String?) {
        val params = mutableMapOf<String, String?>()
        params[KEY_XH_NUMBER] = xhNumber
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .defineSuccessfulCode(200)
                .build().loadDataWithDefinedSuccessfulCode(dataSource.getUserList(params as Map<String, String>))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<List<ApprovalBean>>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    // The approver list goes to the view as received, even when it is empty.
                    override fun onNext(baseBean: List<ApprovalBean>) {
                        LogUtils.i(TAG, "getUserList onNext:   $baseBean.key")
                        view.showApprovalView(baseBean)
                    }

                    override fun onError(code: Int, msg: String) {
                        LogUtils.i(TAG, " getUserList onError:  code: $code -- msg $msg")
                        view.showToastMsg(msg)

                    }
                })
    }


    /**
     * Builds the job from the server-side file path produced by uploadFile and submits it;
     * copiesNumber is passed through with no range check here.
     */
    override fun addPrintWork(printerIdentity: String?, xhNumber: String?, approvalUserXhNumber: String?, filePath: String?, fileName: String?, copiesNumber: Int) {
        val printWorkBean = PrintWorkBean()
        printWorkBean.printerIdentity = printerIdentity
        printWorkBean.xhNumber = xhNumber
        printWorkBean.approvalUserXhNumber = approvalUserXhNumber
        printWorkBean.filePath = filePath;
        printWorkBean.fileName = fileName;
        printWorkBean.copiesNumber = copiesNumber;
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .defineSuccessfulCode(200)
                .build().loadDataWithDefinedSuccessfulCode(dataSource.addPrintWork(printWorkBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Any>() {

                    override fun onComplete() {
                        super.onComplete()
                        view.printSuccess()
                        view.dismissLoading()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(baseBean: Any) {
                        view.dismissLoading()
                        LogUtils.i(TAG, "getUserList onNext:   $baseBean")
                        view.printSuccess()
                    }

                    // Each known error code selects its own string resource for the tip. Any other
                    // code, for example 500, falls back to sys_request_error, and the server's msg
                    // is only logged. When context is null, no tip is shown.
                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.i(TAG, " addPrintWork onError:  code: $code -- msg $msg")
                        context?.let { context ->
                            val errorTip = when (code) {
                                1001 -> context.getString(R.string.print_not_exist);
                                1002 -> context.getString(R.string.print_not_share);
                                1010 -> context.getString(R.string.print_not_quota);//打印配额不足
                                1011 -> context.getString(R.string.print_not_paper);
                                else -> context.getString(R.string.sys_request_error);
                            }
                            view.showPrintTip(errorTip)
                        }

                    }
                })

    }

    /**
     * Checks the local file and name, uploads the file under a generated name and, on success,
     * submits the print job with the returned path.
     */
    override fun uploadFile(file: File?, printerIdentity: String?, xhNumber: String?, approvalUserXhNumber: String?, fileName: String?, copiesNumber: Int) {
        // A null file, a missing file and a blank name all show the same print_file_exists_false
        // tip and send nothing.
        if (file == null) {
            val errorTip = view.iContext.getString(R.string.print_file_exists_false);
            view.showPrintTip(errorTip)
            return
        }
        LogUtils.i(TAG, " uploadFile file :   --  ${file.exists()}")
        if (!file.exists()) {
            val errorTip = view.iContext.getString(R.string.print_file_exists_false);
            view.showPrintTip(errorTip)
            return
        }
        // Loading is not yet showing at this check, so the blank-name branch has nothing to
        // dismiss.
        if (fileName.isNullOrBlank()) {
            val errorTip = view.iContext.getString(R.string.print_file_exists_false);
            view.showPrintTip(errorTip)
        } else {
            view.showLoading("")
            // the uploaded name is the current time plus the original extension, if any
            val dotIndex = fileName.lastIndexOf(".")
            val fileType = if (dotIndex >= 0) fileName.substring(dotIndex) else ""
            val newFileName = "${System.currentTimeMillis()}$fileType"
            // The whole file goes as one form part named "file", but addPrintWork still receives
            // the original fileName rather than newFileName.
            val requestBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file);
            val multipartBody: MultipartBody.Part = MultipartBody.Part.createFormData("file", newFileName, requestBody);
            RxRetrofitEnhancer.Builder(context)
                    .errorToastShown(false)
                    .defineSuccessfulCode(200)
                    .build().loadDataWithDefinedSuccessfulCode(dataSource.uploadFile(multipartBody))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxSubscriber<UpLoadFileBean>() {

                        override fun onComplete() {
                            super.onComplete()
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            disposables.add(d)
                        }

                        // Loading stays visible here, and addPrintWork's handlers dismiss it once
                        // the job request ends.
                        override fun onNext(baseBean: UpLoadFileBean) {
                            LogUtils.i(TAG, " uploadFile onNext:  ${baseBean.filePath}")
                            addPrintWork(printerIdentity, xhNumber, approvalUserXhNumber, baseBean.filePath, fileName, copiesNumber)
                        }

                        // Unlike addPrintWork, this handler shows the server's msg directly as the
                        // tip.
                        override fun onError(code: Int, msg: String) {
                            view.dismissLoading()
                            LogUtils.i(TAG, " uploadFile onError:  code: $code -- msg $msg")
                            view.showPrintTip(msg)
                        }
                    })
        }
    }


}
