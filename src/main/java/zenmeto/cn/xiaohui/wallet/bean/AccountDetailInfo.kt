/*
 * Holds the figures for an account balance detail screen as plain Serializable integers, plus a
 * timestamp taken when the object is built.
 */
package zenmeto.cn.xiaohui.wallet.bean

import java.io.Serializable

/*
* 账户余额详情页面数据
*/
class AccountDetailInfo(var balance :Int, var balance_available :Int, var income :Int, var expense :Int, var expenseMoney:Int, var incomeMoney:Int, var expensePoint:Int , var incomePoint:Int, var order_paying_num :Int, var order_paying_sum :Int, var order_topuping_num :Int, var order_topuping_sum :Int):Serializable{
    /**
     * Set from the wall clock at construction; because it is a serialized field, a deserialized
     * instance keeps the stored value.
     */
    var date:Long = System.currentTimeMillis()

    override fun toString(): String {
        // Lists only the balances, income, expense, order counts, sums and date, leaving out the
        // money and point fields.
        return "AccountDetailInfo(balance=$balance, balance_available=$balance_available, income=$income, expense=$expense, order_paying_num=$order_paying_num, order_paying_sum=$order_paying_sum, order_topuping_num=$order_topuping_num, order_topuping_sum=$order_topuping_sum, date=$date)"
    }


}
