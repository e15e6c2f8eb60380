/*
 * A bottom-sheet dialog for filtering an order list: the user picks a status, a type and an
 * income/expense direction, and may enter an amount range. Three IdNameBean lists feed three
 * OrderFilterAdapter instances. Each item click stores the tapped bean's id in a companion-object
 * field and refreshes that adapter. Because these fields are static, a choice survives dismissal
 * and carries into later dialog instances until reset or resetSelected clears it. initData looks
 * up every widget through requireView, so it must run after the view exists.
 */
package zenmeto.cn.xiaohui.wallet.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhbase.list.GridSpaceItemDecoration
import com.lanvalor.xhbase.mvvm.MvvmDialogFragment
import com.lanvalor.xhbase.mvvm.MvvmViewModel
import com.lanvalor.xhcommonlib.utils.getIntDp
import com.lanvalor.xhcommonlib.utils.parseDouble
import com.lanvalor.xhcommonlib.utils.setFilters
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import com.lanvalor.xhcommonlib.utils.toast
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.IdNameBean
import zenmeto.cn.xiaohui.utils.filter.CashierInputFilter
import zenmeto.cn.xiaohui.wallet.adapter.OrderFilterAdapter
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper

class NdbOrdersFilterDialog : MvvmDialogFragment<MvvmViewModel>() {


    companion object {

        const val STATUS_ALL = 0
        const val STATUS_CLOSED = 1
        const val STATUS_TRADING = 2
        const val STATUS_SUCCESS = 3
        /**
         * Ids follow the status doc comment below (4 failed, 5 timeout), so declaration order is
         * not numeric order.
         */
        const val STATUS_TIMEOUT = 5
        const val STATUS_FAILED = 4

        /**
         * These continue the type numbering documented further down (6 points exchange, 7
         * enterprise welfare).
         */
        const val TYPE_POINTS_EXCHANGE = 6
        const val TYPE_ENTERPRISE_WELFARE = 7

        /**
         * 0：全部 1：收入 2：支出
         */
        const val DIRECT_ALL = 0
        const val DIRECT_INCOME = 1
        const val DIRECT_EXPENSE = 2

        /**
         * 类型过滤 0：全部 1：支付 2：充值 3：转账 4：红包 5：赞品 6：积分兑换 7：企业福利
         */
        const val TYPE_ALL = 0
        const val TYPE_PAYMENT = 1
        const val TYPE_RECHARGE = 2
        const val TYPE_TRANSFER = 3
        const val TYPE_RED_PACKET = 4
        const val TYPE_PRODUCT = 5

        /**
         * 状态过滤 0：全部 1：交易关闭 2：交易中，3：交易成功，4：交易失败，5：交易超时
         */
        var selectedStatus: Int = STATUS_ALL

        /**
         * Holds an id taken from typeList. In change mode those ids are 101 to 105, not the TYPE_*
         * constants. 0 equals TYPE_ALL.
         */
        var selectedType: Int = 0

        /**
         * 0 equals DIRECT_ALL.
         */
        var selectedDirect: Int = 0
    }


    /**
     * The third parameter receives selectedDirect. Both amounts arrive as trimmed text and are
     * empty strings when left blank.
     */
    var callback: ((status: Int, type: Int, bulu: Int, startMoney: String, endMoney: String) -> Unit)? = null


    private lateinit var statusRecycler: RecyclerView
    private lateinit var typeRecycler: RecyclerView
    private lateinit var directRecycler: RecyclerView

    private lateinit var moneyMinInput: EditText
    private lateinit var moneyMaxInput: EditText

    private lateinit var closeIcon: ImageView
    private lateinit var resetButton: Button
    private lateinit var confirmButton: Button

    /**
     * Display order differs from id order. Click handlers map a position to its bean through this
     * list, so they store ids, not positions.
     */
    private val statusList: List<IdNameBean> by lazy {
        mutableListOf(
                IdNameBean(STATUS_ALL, "全部"),
                IdNameBean(STATUS_TRADING, "交易中"),
                IdNameBean(STATUS_SUCCESS, "交易成功"),
                IdNameBean(STATUS_FAILED, "交易失败"),
                IdNameBean(STATUS_CLOSED, "交易关闭"),
                IdNameBean(STATUS_TIMEOUT, "交易超时")
        )
    }

    /**
     * This initializer runs when the dialog is constructed, which forces the lazy list at that
     * point.
     */
    private val statusAdapter = OrderFilterAdapter(statusList, 0)

    private val typeList: List<IdNameBean> by lazy {
        // Because typeAdapter is built at construction, the mode is read once per dialog instance.
        // A later mode change does not alter a dialog that already exists.
        if (NdbConfigHelper.instance.isChangeMode()) {
            mutableListOf(
                    IdNameBean(TYPE_ALL, "全部"),
                    IdNameBean(101, "提现"),
                    IdNameBean(102, "充值"),
                    IdNameBean(103, "积分领取"),
                    IdNameBean(104, "赞品退款"),
                    IdNameBean(105, "赞品付款")
            )
        } else {
            mutableListOf(
                    IdNameBean(TYPE_ALL, "全部"),
                    IdNameBean(TYPE_PAYMENT, "支付"),
                    IdNameBean(TYPE_RECHARGE, "充值"),
                    IdNameBean(TYPE_TRANSFER, "转账"),
                    IdNameBean(TYPE_PRODUCT, "赞品"),
                    IdNameBean(TYPE_RED_PACKET, "红包"),
                    IdNameBean(TYPE_POINTS_EXCHANGE, "积分兑换"),
                    IdNameBean(TYPE_ENTERPRISE_WELFARE, "企业福利")
            )
        }
    }

    private val typeAdapter = OrderFilterAdapter(typeList, 1)

    private val directList: List<IdNameBean> by lazy {
        mutableListOf(
                IdNameBean(DIRECT_ALL, "全部"),
                IdNameBean(DIRECT_EXPENSE, "支出"),
                IdNameBean(DIRECT_INCOME, "收入")
        )
    }

    private val directAdapter = OrderFilterAdapter(directList, 2)

    override fun getWindowAnimationRes(): Int {
        return R.style.AnimBottom
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_ndb_orders_filter
    }

    override fun initData() {

        statusRecycler = requireView().findViewById(R.id.rvStatus)
        typeRecycler = requireView().findViewById(R.id.rvType)
        directRecycler = requireView().findViewById(R.id.rvDirect)

        moneyMinInput = requireView().findViewById(R.id.filter_money_min)
        moneyMaxInput = requireView().findViewById(R.id.filter_money_max)
        closeIcon = requireView().findViewById(R.id.iv_close)
        resetButton = requireView().findViewById(R.id.filter_btn_reset)
        confirmButton = requireView().findViewById(R.id.filter_btn_ok)


        // A single decoration instance is shared by all three lists.
        val spaceDecoration = GridSpaceItemDecoration(3, 20.getIntDp(), 10.getIntDp())
        statusRecycler.addItemDecoration(spaceDecoration)
        typeRecycler.addItemDecoration(spaceDecoration)
        directRecycler.addItemDecoration(spaceDecoration)


        val inputFilter = CashierInputFilter(true)

        // Both amount fields share one CashierInputFilter instance.
        moneyMinInput.setFilters(inputFilter)
        moneyMaxInput.setFilters(inputFilter)

        statusAdapter.setOnItemClickListener { _, _, position ->
            val bean = statusList[position]
            // Tapping the item that is already selected skips the refresh.
            if (selectedStatus != bean.id) {
                selectedStatus = bean.id
                statusAdapter.notifyDataSetChanged()
            }
        }

        typeAdapter.setOnItemClickListener { _, _, position ->

            val bean = typeList[position]
            if (selectedType != bean.id) {
                selectedType = bean.id
                typeAdapter.notifyDataSetChanged()
            }
        }


        directAdapter.setOnItemClickListener { _, _, position ->
            val bean = directList[position]
            if (selectedDirect != bean.id) {
                selectedDirect = bean.id
                directAdapter.notifyDataSetChanged()
            }
        }

        statusRecycler.adapter = statusAdapter
        typeRecycler.adapter = typeAdapter
        directRecycler.adapter = directAdapter

        closeIcon.setOnClickThrottleFirst {
            dismissAllowingStateLoss()
        }
        resetButton.setOnClickThrottleFirst {
            // Resets the same static fields as resetSelected, but also clears the amount fields
            // and redraws all three lists so the view matches the new state.
            selectedStatus = STATUS_ALL
            selectedType = 0
            selectedDirect = 0
            moneyMinInput.setText(null)
            moneyMaxInput.setText(null)
            statusAdapter.notifyDataSetChanged()
            typeAdapter.notifyDataSetChanged()
            directAdapter.notifyDataSetChanged()
        }

        confirmButton.setOnClickThrottleFirst {
            val minMoney = moneyMinInput.text.toString().trim()
            val maxMoney = moneyMaxInput.text.toString().trim()

            // The range is checked only when both bounds are filled, so a one-sided range passes
            // unchecked. Equal bounds are also rejected: a min of 50 and a max of 50 show the
            // toast and keep the dialog open.
            if (!TextUtils.isEmpty(minMoney) && !TextUtils.isEmpty(maxMoney)) {
                if (minMoney.parseDouble() >= maxMoney.parseDouble()) {
                    "最高金额不能小于最小金额!".toast()
                    return@setOnClickThrottleFirst
                }
            }

            // Sends the static selections, which stay in place after dismissal, so reopening the
            // dialog shows the same choices.
            callback?.invoke(selectedStatus, selectedType, selectedDirect, minMoney, maxMoney)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Clears only the three static selections. It leaves the inputs and adapters alone, so it
     * needs no view and can be called while no dialog is showing.
     */
    fun resetSelected() {
        selectedStatus = STATUS_ALL
        selectedType = 0
        selectedDirect = 0
    }

}
