/*
 * Copies eight intent extras into the activity's fields by key. A missing int, long or boolean
 * extra returns the field's current value as the default, and a null string or list leaves the
 * field unchanged, so absent extras keep whatever the fields already held.
 */
package zenmeto.cn.xiaohui.wallet

import com.alibaba.android.arouter.facade.template.ISyringe

class `ChargeFeedbackDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val t = target as ChargeFeedbackDetailActivity
        val i = t.intent
        t.chargeMethod = i.getIntExtra("CHARGE_METHOD", t.chargeMethod)
        t.chargeMoney = i.getLongExtra("CHARGE_MONEY", t.chargeMoney)
        t.orderNum = i.getStringExtra("ORDER_NUM") ?: t.orderNum
        t.description = i.getStringExtra("CHARGE_DESCRIPTION") ?: t.description
        t.imageList = i.getStringArrayListExtra("IMAGE_LIST") ?: t.imageList
        t.orderId = i.getIntExtra("id", t.orderId)
        t.type = i.getIntExtra("type", t.type)
        t.admin_notice = i.getBooleanExtra("admin_notice", t.admin_notice)
    }
}
