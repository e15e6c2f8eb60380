/*
 * Loads one month's order list with optional status, type, income and money-range filters. The
 * result is flattened into one mixed list for orderData. mouthData separately receives the summary
 * bean, with a display month added.
 */
package zenmeto.cn.xiaohui.wallet.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import zenmeto.cn.xiaohui.system.mvvm.HttpViewModel
import zenmeto.cn.xiaohui.wallet.bean.NdbChangeOrderEmpty
import zenmeto.cn.xiaohui.wallet.bean.NdbChangeOrderList
import zenmeto.cn.xiaohui.widget.DateFormatUtils

class ChangeOrderListViewModel:HttpViewModel(){

    val mouthData = MutableLiveData<NdbChangeOrderList>()
    val orderData = MutableLiveData<List<Any>>()

    fun getChangeOrderList(month:Long = System.currentTimeMillis(),orderStatus:Int?=0,orderType:Int?=0,payIncome:Int?=0,
                           minMoney:String?="",maxMoney:String?=""){
        toFlow(orderData, false){
            // The month in milliseconds is formatted to the "yyyy-MM" pattern the repository
            // request takes.
            val data = DateFormatUtils.long2Str(month, "yyyy-MM")
            var bean = repository.getChangeOrderList(data,orderStatus,orderType,payIncome,minMoney,maxMoney)
            Log.i(tag,"getChangeOrderList: "+bean)
            val listData = mutableListOf<Any>()
            bean.todayDate = DateFormatUtils.long2Str(month, "yyyy年MM月")
            // postValue lets the summary be published from the thread running this block rather
            // than only the main thread.
            mouthData.postValue(bean)
            // The summary bean always comes first, then either an empty marker or each day group
            // followed by its own records, in order.
            listData.add(bean)
            if (bean.ndbMyOrderTodays.isNullOrEmpty()){
                listData.add(NdbChangeOrderEmpty())
                // Both branches end with listData, so the if expression, as the block's last
                // value, is the list handed back to toFlow.
                listData
            }else{
                for (nbean in bean.ndbMyOrderTodays){
                    listData.add(nbean)
                    nbean.ndbOrderRecoreds.forEach {
                        listData.add(it)
                    }
                }
                listData
            }
        }
    }
}
