/*
 * Entry screen for charge feedback, reached through the ARouter path in its annotation. It sends
 * the user to one of two feedback forms or to the record list. onCreate binds every lateinit view
 * before initView runs, because initView and initListener use them; initView then sets the title,
 * shows the list icon and wires the clicks.
 */
package zenmeto.cn.xiaohui.wallet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.R

@Route(path = "/me/wallet/tabfeedback")
class NdbFeedbackTabActivity : BaseNeedLoginBizActivity() {
    private lateinit var tvTitle: TextView

    private lateinit var ivSubAction: ImageView
    private lateinit var llBack: LinearLayout
    private lateinit var ll_feedback_charge: LinearLayout
    private lateinit var ll_feedback_pay: LinearLayout

    private fun initListener() {
        llBack.clickWithTrigger {
            finish()
        }
        // The top-right icon opens the two-tab record list.
        ivSubAction.clickWithTrigger {
            NdbFeedBackRecordActivity.goActivity(this)
        }
        // The charge row and the pay row go by path to separate destinations. These strings must
        // match the Route paths of their targets.
        ll_feedback_charge.clickWithTrigger {
            ARouter.getInstance().build("/me/wallet/feedback").navigation()
        }
        ll_feedback_pay.clickWithTrigger {
            ARouter.getInstance().build("/me/wallet/pay_feedback").navigation()
        }
    }

    fun initView() {
        tvTitle.text = Cxt.getStr(R.string.ndb_charge_feedback_title)
        ivSubAction.visibility = View.VISIBLE
        ivSubAction.setImageResource(R.drawable.icon_charge_feedback_list)
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_tab_feedback)
        // Looked up right after setContentView. Calling initView before these lines would throw on
        // the uninitialized lateinit fields.
        tvTitle = findViewById(R.id.tvTitle)
        ivSubAction = findViewById(R.id.ivSubAction)
        llBack = findViewById(R.id.llBack)
        ll_feedback_charge = findViewById(R.id.ll_feedback_charge)
        ll_feedback_pay = findViewById(R.id.ll_feedback_pay)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()
        initView()
    }
}
