/*
 * Base for logged-in screens that need a wallet pay password. checkPasswordExist first reads a
 * per-user flag from the "ndb_pay" store. Only if the flag is missing does it ask
 * PayManageRepository. It caches a positive answer, or opens the guide dialog when no password
 * exists. The dialog saves a per-user flag on either button, and its confirm button routes to
 * mobile validation.
 */
package zenmeto.cn.xiaohui.system

import com.alibaba.android.arouter.launcher.ARouter
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.DialogUtils
import zenmeto.cn.xiaohui.wallet.repository.PayManageRepository
import zenmeto.cn.xiaohui.widget.AlertsDialog

abstract class BaseNdbBizActivity : BaseNeedLoginBizActivity(){
    @JvmField
    var ndbDao = KeyValueDao.getDao("ndb_pay")
    val dataRepository = PayManageRepository(this)

    companion object{
        const val cacheKeyPayPassword : String = "_PayPassword"
        const val hasShowGuideTip : String = "_HasShowGuideTip"
    }

    public fun checkPasswordExist(isShowDialog : Boolean =  true){
        // Keys are the user's imUser followed by a suffix, so user "u1" gets "u1_PayPassword".
        val cacheKey = "${zenmeto.cn.xiaohui.user.UserService.getInstance().currentUser.imUser}$cacheKeyPayPassword"
        val hasExist = ndbDao.getBoolean(cacheKey,false)
        if(!hasExist){
            // Errors are silently ignored. The subscription goes into the inherited
            // compositeDisposable.
            val disposable = dataRepository.getIsPasswordExist().subscribe({
                if(!it.hasPassword){
                    if(isShowDialog){
                        showNdbGuideDialog()
                    }
                }else{
                    // Only a positive answer is cached, so users without a password are asked
                    // again on each call.
                    ndbDao.save(cacheKey,true)
                }
            },{

            })
            compositeDisposable.add(disposable)
        }
    }
    public fun showEditInfoDialog(){
        // When the edit-info dialog finishes, the password check runs again and may show the
        // guide.
        DialogUtils.showEditInfoDialog(this,true) { checkPasswordExist(true)}
    }

    fun showNdbGuideDialog(){
        val guideKey =  "${UserService.getInstance().currentUser.imUser}$hasShowGuideTip"

        val  dialog = AlertsDialog(this, getString(R.string.ndb_title)
                , XiaohuiApp.getApp().getString(R.string.ndb_guide_tip),true,true)
                .setLeftButtonText(XiaohuiApp.getApp().getString(R.string.cancel))
                .setRightButtonText(XiaohuiApp.getApp().getString(R.string.ndb_guide_sure))
                .setRightButtonClickAutoDismiss(true)
        dialog.setLeftListener {
            ndbDao.save(guideKey,true)
        }
        // Both buttons mark the guide as shown. Only this one navigates, passing
        // isModifyPsw=false.
        dialog.setRightListener {
            ndbDao.save(guideKey,true)
            ARouter.getInstance().build("/me/wallet/validate_mobile").withBoolean("isModifyPsw",false).navigation()

        }
        dialog.show()
    }
}
