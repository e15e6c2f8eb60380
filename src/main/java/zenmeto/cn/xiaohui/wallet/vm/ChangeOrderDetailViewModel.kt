/*
 * Loads one order's detail by id: the repository call is handed to toFlow together with beanData
 * as its target.
 */
package zenmeto.cn.xiaohui.wallet.vm

import androidx.lifecycle.MutableLiveData
import zenmeto.cn.xiaohui.system.mvvm.HttpViewModel
import zenmeto.cn.xiaohui.wallet.bean.NdbOrderRecored

class ChangeOrderDetailViewModel:HttpViewModel() {

    val beanData = MutableLiveData<NdbOrderRecored>()

    fun getOrderDetail(orderId:String){
        toFlow(beanData){
            repository.getChangeOrderDetail(orderId)
        }
    }
}
