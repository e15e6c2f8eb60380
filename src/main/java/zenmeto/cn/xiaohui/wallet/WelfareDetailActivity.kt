/*
 * Shows company welfare amounts in a list, either from a record passed in by the caller or fetched
 * from the server. onCreate reads the order id, type and optional record from the intent, looks up
 * the views, then calls initView. initView sets up the list and picks a data source: the passed
 * record, a single-record request when type is 1, or an all-records request otherwise. Both
 * requests and the passed-record path end in a bind method. That method writes a money total,
 * converted from hundredths, into serviceTitleView and appends entries to welfareList, the list
 * the adapter shares.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.HashMap

import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.wallet.adapter.WelfareDetailAdapter
import zenmeto.cn.xiaohui.wallet.bean.WelfareDetailData
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

class WelfareDetailActivity : BaseNeedLoginBizActivity() {

    private lateinit var backLayout: LinearLayout
    private lateinit var titleView: TextView

    /**
     * Sent as the "id" parameter in both requests; stays 0 when the intent carries no "order_id".
     */
    var orderId: Long = 0
    /**
     * A value of 1 selects loadWelfareDetail; any other value selects loadAllWelfare.
     */
    var type: Int = 0
    /**
     * When non-null, initView binds this record directly and makes no network request.
     */
    var welfareDetailData: WelfareDetailData? = null

    private lateinit var recyclerView: RecyclerView
    private var adapter: WelfareDetailAdapter? = null
    private lateinit var serviceTitleView: TextView

    private lateinit var pushTipsView: TextView

    val dataSource = ChatServerDataSourceImpl()

    /**
     * The adapter is built over this same list instance, so the bind methods mutate it in place
     * and then notify the adapter.
     */
    private var welfareList: MutableList<WelfareDetailData> = java.util.ArrayList()

    private fun initView() {
        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        adapter = WelfareDetailAdapter(this, welfareList)
        recyclerView.adapter = adapter
        backLayout.setOnClickListener {
            finish()
        }
        titleView.text = "企业福利"
        pushTipsView.setOnClickListener {
            ARouter.getInstance().build("/me/wallet").navigation()
        }

        // A passed record takes priority over type, so type matters only when no record arrived.
        if (welfareDetailData == null) {
            if (type == 1) {
                loadWelfareDetail()
            } else {
                loadAllWelfare()
            }

        } else {
            bindWelfareDetail(welfareDetailData!!)
        }
    }

    private fun loadWelfareDetail() {
        // Both checks return before showLoadingDialog, so no dialog is left open when the request
        // is skipped.
        if (!NetworkStateUtils.isConnected(mContext.applicationContext)) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            return
        }
        // An empty token ends the load silently, with no toast and an empty list.
        if (TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
            return
        }
        showLoadingDialog()

        val map = HashMap<String, String>()

        val currentUserToken = UserService.getInstance().getCurrentUserToken()
        map["token"] = currentUserToken
        map["id"] = orderId.toString()

        // Reads only from the network and writes no cache; the disposable is held in
        // compositeDisposable, and onTerminateDetach drops the callback references once the stream
        // ends.
        compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.instance.getWelfare(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({ data ->
                    bindWelfareDetail(data)
                    // The dialog is dismissed on success and on error, so each request started
                    // here closes it.
                    dismissLoadingDialog()
                },
                        { e ->
                            ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试")
                            dismissLoadingDialog()
                        }))
    }

    private fun loadAllWelfare() {
        if (!NetworkStateUtils.isConnected(mContext.applicationContext)) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            return
        }
        // Unlike loadWelfareDetail, this path sends the request without checking the token.
        showLoadingDialog()

        val map = HashMap<String, String>()

        val currentUserToken = UserService.getInstance().getCurrentUserToken()
        map["token"] = currentUserToken
        map["id"] = orderId.toString()

        compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.instance.getWelfareGetAll(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({ data ->
                    bindWelfareList(data)
                    dismissLoadingDialog()
                },
                        { e ->
                            ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试")
                            dismissLoadingDialog()
                        }))
    }

    private fun bindWelfareList(list:List<WelfareDetailData>){
        // Sums amounts as a Long in hundredths. For example, 150 + 2550 gives 2700, shown as
        // "27.00". An empty list shows "0.00".
        var moneyInfo = 0L
        for (data in list){
                data.money
                moneyInfo+=data.money
        }
        val decimalFormat = DecimalFormat("0.00")
        // Dividing by 100.0 turns hundredths into whole units, and the "0.00" pattern always
        // prints two decimals.
        serviceTitleView.setText(decimalFormat.format(moneyInfo / 100.toDouble()))


        // Appends to any entries already in the list rather than replacing them.
        welfareList.addAll(list)
        adapter?.notifyDataSetChanged()
    }



    private fun bindWelfareDetail(data: WelfareDetailData) {

        val decimalFormat = DecimalFormat("0.00")

        // A single record's amount is shown the same way: 1999 becomes "19.99".
        serviceTitleView.setText(decimalFormat.format(data.money / 100.toDouble()))
        welfareList.add(data)
        adapter?.notifyDataSetChanged()

    }

    companion object {

        /**
         * The extra keys here must match those read in onCreate; the record is read back with
         * getSerializableExtra.
         */
        @JvmStatic
        fun start(context: Context, orderId: Long, type: Int, data: WelfareDetailData?) {
            context.startActivity(Intent(context, WelfareDetailActivity::class.java)
                    .putExtra("order_id", orderId)
                    .putExtra("type", type)
                    .putExtra("transfer_data", data))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the custom enter and exit animations apply to this
        // activity's opening transition.
        overridePendingTransition(R.animator.pop_enter_anim_scale, R.anim.anim_fade_out)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welfare_order_detail)
        // The lateinit views must be assigned here before initView runs, or accessing them throws.
        backLayout = findViewById(R.id.llBack)
        titleView = findViewById(R.id.tvTitle)
        recyclerView = findViewById(R.id.rvWelfareDetail)
        serviceTitleView = findViewById(R.id.ndb_service_title)
        pushTipsView = findViewById(R.id.welfare_push_ndb_tips)
        reloadPrimaryColor(resources.getColor(R.color.welfare_red))
        ImmersionBar.with(this).fitsSystemWindows(false).init()
        orderId = intent.getLongExtra("order_id", 0)
        // Defaults to 1, so a launch without "type" requests a single record.
        type = intent.getIntExtra("type", 1)
        welfareDetailData = intent.getSerializableExtra("transfer_data") as WelfareDetailData?
        initView()
    }
}
