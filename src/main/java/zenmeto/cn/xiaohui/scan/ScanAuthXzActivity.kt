/*
 * Shows a confirm screen for authorizing a scanned power device, and on confirm sends the device
 * id, name and current token to the power-device add call. start passes the id and name as extras,
 * and onCreate checks that both exist before wiring the buttons. The request is tracked in the
 * activity's compositeDisposable. A loading dialog stays up from subscription until a result or
 * error arrives, and only a success result closes the screen.
 */
package zenmeto.cn.xiaohui.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.PowerDeviceAddResultPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class ScanAuthXzActivity : BaseNeedLoginBizActivity() {
    private val personalCardDataSource = PersonalCardDataSourceImpl()
    /**
     * Set from the "id" and "info" extras in onCreate. Both are non-null by the time the buttons
     * are wired, which the !! in authorizePowerDevice relies on.
     */
    var pdid: String? = null
    var pdName: String? = null

    private fun authorizePowerDevice() {
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        map["pdid"] = pdid!!
        map["pd_name"] = pdName!!
        // need_check is always sent as the literal string "false".
        map["need_check"] = "false"
        RxRetrofitEnhancer.Builder(mContext).errorToastShown(false).build().load(personalCardDataSource.powerdeviceAdd(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<PowerDeviceAddResultPojo>() {
                    // The server message is shown because the enhancer's own toast is off. The
                    // screen stays open so the user can retry.
                    override fun onError(code: Int, msg: String) {
                        showToast(msg)
                        dismissLoadingDialog()
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // Adding the disposable ties the request to the activity's
                        // compositeDisposable. The loading dialog opens before any result comes
                        // back.
                        compositeDisposable.add(disposable)
                        showLoadingDialog()
                    }

                    override fun onNext(powerDeviceAddResultPojo: PowerDeviceAddResultPojo) {
                        dismissLoadingDialog()
                        // Only result code 0 counts as success and closes the screen. Any other
                        // code shows a failure toast and keeps the screen open.
                        if(0==powerDeviceAddResultPojo.code){
                            //用户已获取此扫码权
                            showToast("授权成功")
                            finish()
                        }else{
                            showToast("授权失败")
                        }

                    }
                })
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun onAuthorizeClick(view: View) {
        authorizePowerDevice()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_authxz)
        val sure = findViewById<TextView>(R.id.tvSure)
        val cancel = findViewById<TextView>(R.id.tvCancel)
        val ivIcon = findViewById<ImageView>(R.id.ivIcon)
        pdid = intent.getStringExtra("id")
        pdName = intent.getStringExtra("info")
        // If either extra is missing, the activity ends before any click listener is set.
        if (pdid == null || pdName == null) {
            showToast("参数错误")
            finish()
            return
        }

        sure.background = themeDrawable
        cancel.setOnClickListener { view -> onCancelClick(view) }
        val url = SkinService.getSkinEntity().listCloudAccountTheme.list_cloud_windows
        // The icon is loaded only when the current skin gives a window image URL. Otherwise the
        // layout's own image stays.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext)
                    .load(url)
                    .apply(RequestOptions().centerInside())
                    .into(ivIcon)
        }
        sure.setOnClickListener { view -> onAuthorizeClick(view) }
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, pdid: String, pdName: String) {
            context.startActivity(Intent(context, ScanAuthXzActivity::class.java)
                    .putExtra("id", pdid)
                    .putExtra("info", pdName))
        }
    }
}
