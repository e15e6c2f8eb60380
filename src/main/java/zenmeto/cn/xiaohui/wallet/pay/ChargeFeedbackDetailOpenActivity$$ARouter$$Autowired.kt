/*
 * Fills eight of the activity's fields from intent extras, using the same keys as
 * ChargeFeedbackDetailActivity's injector in a different order. A missing int, long or boolean
 * extra passes the current value back as the default, and a null string or list leaves the field
 * unchanged.
 */
package zenmeto.cn.xiaohui.wallet.pay

import com.alibaba.android.arouter.facade.template.ISyringe

class `ChargeFeedbackDetailOpenActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val t = target as ChargeFeedbackDetailOpenActivity
        val i = t.intent
        t.type = i.getIntExtra("type", t.type)
        t.admin_notice = i.getBooleanExtra("admin_notice", t.admin_notice)
        t.orderId = i.getIntExtra("id", t.orderId)
        t.orderNum = i.getStringExtra("ORDER_NUM") ?: t.orderNum
        t.chargeMoney = i.getLongExtra("CHARGE_MONEY", t.chargeMoney)
        t.chargeMethod = i.getIntExtra("CHARGE_METHOD", t.chargeMethod)
        t.description = i.getStringExtra("CHARGE_DESCRIPTION") ?: t.description
        t.imageList = i.getStringArrayListExtra("IMAGE_LIST") ?: t.imageList
    }
}
