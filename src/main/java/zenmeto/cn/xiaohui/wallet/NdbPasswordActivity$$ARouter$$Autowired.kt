/*
 * Fills NdbPasswordActivity's routed fields from its launching intent. A missing "mobile" or
 * "code" extra becomes an empty string, and "isModifyPsw" keeps the field's current value as its
 * default.
 */
package zenmeto.cn.xiaohui.wallet

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NdbPasswordActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val ndbPasswordActivity = target as NdbPasswordActivity
        val mobile = ndbPasswordActivity.intent.getStringExtra("mobile")
        ndbPasswordActivity.mobile = if(mobile == null) "" else mobile
        var code = ndbPasswordActivity.intent.getStringExtra("code")
        ndbPasswordActivity.code = if(code == null) "" else code

        // The field's own value is used as the default, so without the extra it stays false, its
        // initial value.
        ndbPasswordActivity.isModifyPsw = ndbPasswordActivity.intent.getBooleanExtra("isModifyPsw", ndbPasswordActivity.isModifyPsw)
    }
}
