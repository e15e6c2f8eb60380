/*
 * Handles scan-login results for a desk id. A connection timeout opens a dialog that cannot be
 * cancelled: its retry button calls the activity's doPost again, and its cancel button fails the
 * login with the dialog text. The nested CountBindXZDialog counts its confirm label down from 10.
 * When the count runs out or confirm is tapped it calls its ok listener; tapping cancel calls its
 * cancel listener. Private helpers bind a device to the desk or send a remote login through
 * GetXiaohuiListService. Each helper shows a toast, closes its loading dialog and calls
 * loginAndFinish on success and on failure.
 */
package zenmeto.cn.xiaohui.scan.deallogin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.CommonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.XiaoZhiDeviceInfo
import zenmeto.cn.xiaohui.bean.event.UpdateXiaoZhiEvent
import zenmeto.cn.xiaohui.cloudaccount.desktop.GetXiaohuiListService
import zenmeto.cn.xiaohui.scan.ScanLoginLoadingActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail
import zenmeto.com.xhbizlib.utils.SPUtils
import zenmeto.com.xhbizlib.widget.BaseDialogFragment
import org.greenrobot.eventbus.EventBus

class DeskTopDealLoginResult : CommonDealLoginResult {

    val mDeskId: String
    val type: String?
    var scanResult: String


    constructor(deskId: String, context: ScanLoginLoadingActivity, intentParam: Intent, scanResult: String) : super(context) {
        this.mDeskId = deskId;
        // type comes from the intent's "type" extra and is null when that extra is absent.
        this.type = intentParam.getStringExtra("type");
        this.scanResult = scanResult;
    }

    /**
     * Returning true replaces the base class's false, marking the timeout as handled by the
     * dialog.
     */
    override fun doConnectTimeoutException(exceptionDes: String?): Boolean {
        showConnectTimeoutDialog(exceptionDes)
        return true
    }

    override fun doLoginSuccess() {

        attachActivity.loginAndFinish()
    }

    /**
     * 展示连接超时信息对话框
     */
    private fun showConnectTimeoutDialog(hintMsg: String?) {
        var hintMsgVar = hintMsg

        // A null or empty hint falls back to a fixed network-error message, so the dialog and a
        // later failure toast always have text.
        if (hintMsgVar == null || hintMsgVar.isEmpty()) {
            hintMsgVar = "响应超时/网络异常，请重新连接！"
        }
        AlertDialog.Builder(attachActivity)
                .setCancelable(false)
                .setTitle("提示信息")
                .setMessage(hintMsgVar)
                .setPositiveButton("重新连接") { di, i ->

                    di.dismiss()
                    // Retry calls the activity's doPost, not this class's inherited doPost.
                    attachActivity.doPost()
                }
                .setNegativeButton("取消") { di, i ->

                    di.dismiss()
                    // Cancelling passes the same hint to doLoginFail, which toasts it, sets result
                    // 10 and finishes the activity.
                    doLoginFail(hintMsgVar)
                }.create().show()

    }

    class CountBindXZDialog : BaseDialogFragment {


        /**
         * Assigned in initView and disposed by either button or when the count ends.
         */
        lateinit var subscribtion: Disposable
        /**
         * Created in onCreate and disposed in onDestroy, so a countdown still running when the
         * fragment is destroyed stops there.
         */
        lateinit var compositeDisposable: CompositeDisposable

        /**
         * Both listeners are lateinit and must be set through the two setters before a button is
         * tapped or the countdown ends.
         */
        lateinit var okListener: BizIgnoreResultListener
        lateinit var cancelListener: BizIgnoreResultListener


        override fun initView(view: View?) {


            val checkBox = view?.findViewById<CheckBox>(R.id.check_next_show)
            val tvOk = view?.findViewById<TextView>(R.id.tv_ok)
            // Every change of the checkbox is saved at once under IS_SHOW_NEXT_TIME_BIND_XZ.
            checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
                SPUtils.put(activity, "IS_SHOW_NEXT_TIME_BIND_XZ", isChecked)
            }

            view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(view: View) {
                    // Disposing before the callback keeps later ticks from also calling okListener
                    // once a choice is made.
                    subscribtion.dispose()
                    dismiss()
                    cancelListener.callback()
                }
            })
            tvOk?.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(view: View) {
                    subscribtion.dispose()
                    dismiss()
                    okListener.callback()
                }
            })
            // interval emits at once and then every second. The first tick shows 10 and leaves
            // count at 9, so the label runs from 10 down to 0. On the eleventh tick, about ten
            // seconds in, count reaches -1 and the dialog confirms by itself.
            var count = 10
            subscribtion = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        tvOk?.text = "确定（${count}）"
                        count--
                        if (count == -1) {
                            dismiss()
                            subscribtion.dispose()
                            okListener.callback()
                        }
                    }
            compositeDisposable.add(subscribtion)

        }

        override fun dismiss() {

            // Any exception from dismissing is caught and dropped, so a failed dismissal from a
            // button or the countdown does not propagate.
            try {
                super.dismiss()
            } catch (e: Exception) {
            }


        }

        constructor() : super()

        override fun getLayoutId(): Int {

            return R.layout.dialog_bind_xz_sure
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            compositeDisposable = CompositeDisposable()

        }

        override fun onDestroy() {
            super.onDestroy()
            compositeDisposable.dispose()

        }

        /**
         * Both setters return the dialog so they can be chained.
         */
        fun setBizIgonreResultListener(biz: BizIgnoreResultListener): CountBindXZDialog {

            this.okListener = biz
            return this
        }

        fun setCancelResultListener(cancelListener: BizIgnoreResultListener): CountBindXZDialog {
            this.cancelListener = cancelListener
            return this
        }
    }
    private fun bindXiaozhi() {

        val loadingDialog = LoadingDialog(attachActivity)
        loadingDialog.setMessage("正在为您绑定小智...")
        loadingDialog.show()
        // The TypeToken makes the callback parse the response as XiaoZhiDeviceInfo.
        GetXiaohuiListService.getInstance().deskBindXz(mDeskId, scanResult, object : AbstractReqCallBackWithCommonBean<XiaoZhiDeviceInfo>(object : TypeToken<XiaoZhiDeviceInfo>() {

        }) {
            override fun callBack(code: Int, msg: String, info: XiaoZhiDeviceInfo?) {

                // Success needs code 0 and a non-null device; it then posts UpdateXiaoZhiEvent(4)
                // and the device itself on EventBus. Every branch, including the failure callback
                // below, closes the loader and finishes the login.
                if (code == 0 && info != null) {
                    ToastUtils.showShort("桌面绑定小智成功")
                    EventBus.getDefault().post(UpdateXiaoZhiEvent(4));
                    EventBus.getDefault().post(info)
                    CommonUtils.dimissDialog(loadingDialog)
                    attachActivity.loginAndFinish()
                } else {
                    ToastUtils.showShort("绑定失败");
                    CommonUtils.dimissDialog(loadingDialog)
                    attachActivity.loginAndFinish()
                }

            }


        }, object : ReqCallBackFail() {
            override fun callback(code: Int, msg: String) {


                CommonUtils.dimissDialog(loadingDialog)
                ToastUtils.showShort(msg)
                attachActivity.loginAndFinish()
            }
        })

    }

    /**
     * loign is passed to loginOrOut with the flag true. The caller supplies loadingDialog, which
     * is dismissed on both outcomes, and success also posts UpdateXiaoZhiEvent(1).
     */
    private fun controlLogin(loign: String, loadingDialog: LoadingDialog) {


        GetXiaohuiListService.getInstance().loginOrOut(true, loign, {
            EventBus.getDefault().post(UpdateXiaoZhiEvent(1));

            ToastUtils.showShort("遥感登录成功")
            CommonUtils.dimissDialog(loadingDialog)
            attachActivity.loginAndFinish()
        }, object : ReqCallBackFail() {
            override fun callback(code: Int, msg: String) {
                ToastUtils.showShort("遥感登录失败")
                CommonUtils.dimissDialog(loadingDialog)
                attachActivity.loginAndFinish()
            }

        })


    }

    /**
     * Reads the salable-version flag from the current user held by UserService.
     */
    private fun isSalableVersionEnabled(): Boolean {

        return UserService.getInstance().getCurrentUser().isSalableVersionEnable
    }


}
