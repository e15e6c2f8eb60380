/*
 * Starts a recharge for a chosen method and amount. For the Alipay method it first requires the
 * Alipay app to be installed. Otherwise the repository call is handed to toFlow with rechargeData
 * as its target.
 */
package zenmeto.cn.xiaohui.wallet.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.lanvalor.xhcommonlib.utils.toast
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.system.mvvm.HttpViewModel
import zenmeto.cn.xiaohui.wallet.bean.NdbRechargeBean

class ChangeRechargeViewModel:HttpViewModel(){

    val rechargeData = MutableLiveData<NdbRechargeBean>()

    //dealMethod 为 2 时使用支付宝，需先安装支付宝
    fun changeRecharge(dealMethod:Int,money:String){
        // The check is by package name; when it fails a toast is shown and the method returns, so
        // no request is made.
        if (dealMethod==2 && !AppUtils.isAppInstalled("com.eg.android.AlipayGphone")){
            "请先安装支付宝App!".toast()
            return
        }
        toFlow(rechargeData){
            repository.changeRecharge(dealMethod,money)
        }
    }

}
