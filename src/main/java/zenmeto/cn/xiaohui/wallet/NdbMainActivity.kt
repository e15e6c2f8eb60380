/*
 * A wallet home screen that shows the available balance, the count of bills still in progress, and
 * a grid of entrance tiles, and opens the charge, order list, payment management, payment code,
 * scan, welfare and feedback screens. onCreate binds the views and fills the grid first, then
 * loads the account detail; returning via onRestart, a PayStatusChanged event and pull-to-refresh
 * all load it again. Each request goes through RxRetrofitEnhancer reading only from the network,
 * is added to compositeDisposable, and delivers its result on the main thread. The welfare red-dot
 * result updates the badge on the tile whose title equals TITLE_WELFARE, so entranceList and
 * fastAdapter must already be set up by initView.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhbase.ext.postLiveBus
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.helper.ComponentApiHelper
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.scan.scan.NdbScanQrCodeActivity
import zenmeto.cn.xiaohui.system.BaseNdbBizActivity
import zenmeto.cn.xiaohui.user.TemplateService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.view.RecyclerSpace
import zenmeto.cn.xiaohui.utils.JumpUtils
import zenmeto.cn.xiaohui.wallet.adapter.NdbEntranceViewModel
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils
import zenmeto.com.SimpleFastAdapterItemChildClickListener
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.route.RouteProxy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.util.HashMap

@Deprecated("已经过时了")
class NdbMainActivity : BaseNdbBizActivity() {

    /**
     * All these views are bound in initView, which onCreate calls before any request starts, so
     * the refresh and result callbacks can touch them; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefreshView: SwipeRefreshView
    private lateinit var walletChargeBtnLl:View
    private lateinit var backLayout: View
    private lateinit var titleText: TextView
    private lateinit var subActionImage2: ImageView
    private lateinit var subActionImage: ImageView
    private lateinit var paymentCodeEntrance: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var accountMoneyText: TextView
    private lateinit var activityText: TextView
    private lateinit var scanText: TextView

    /**
     * Stays null until initView; updateBadgeForAboutItem uses a safe call, so a badge update
     * arriving earlier changes the model but notifies nothing.
     */
    private var fastAdapter: FastAdapter<NdbEntranceViewModel>? = null
    /**
     * Lazy so that the same ItemAdapter backs both the FastAdapter and every later clear/add call.
     */
    private val itemAdapterLazy = lazy { ItemAdapter<NdbEntranceViewModel>() }

    /**
     * The adapter is filled from this same list in the same order, so an index in it is also the
     * adapter position used for notifyAdapterItemChanged.
     */
    private var entranceList: List<NdbEntranceViewModel>? = null
    private var extraPopupWindow: NdbExtraPopupWindow? = null
    private val tag = "NdbMainActivity"

    private val dataSource = ChatServerDataSourceImpl()


    /**
     * 加载福利红点
     */
    private fun loadWelfareRedDot() {
        // Without a token no request is sent and the badge keeps its current state.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) return
        val params = HashMap<String, String>()
        params["token"] = UserService.getInstance().currentUserToken
        params["type"] = TYPE_WELFARE
        // Error toasts are off, so a failed red-dot request is silent and only hides the badge.
        compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false).build()
                .loadData(dataSource.instance.getWelfareRedDot(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({
                    updateBadgeForAboutItem(it)
                }) {
                    updateBadgeForAboutItem(false)
                }
        )
    }


    private fun getItemAdapter(): ItemAdapter<NdbEntranceViewModel> {
        return itemAdapterLazy.value
    }



    private fun openTemplateStore() {
        val template = TemplateService.getInstance().getCurrentTemplate()
        val store = template.templateStore
        if(store==null){
            ToastUtil.getInstance().showToast("获取不到赞品地址")
            return
        }
        // The store link is turned into a route with show_web_back=true added before navigating.
        RouteProxy.navigate(RouteProxy.convertH5LinkToRouteAddParam(store.storeLink,"show_web_back=true"))
    }


    private fun initEntranceList() {

        val node0 = NdbEntranceViewModel(
            R.mipmap.ndb_companywelfare, "企业福利",
            "薪福利来袭", object : SimpleFastAdapterItemChildClickListener() {
                override fun onClick(v: View?) {
                    CompanyWelfareAcvitiy.goActivity(mContext)
                }
            }, false
        )


        val node1 = NdbEntranceViewModel(0, "", "",
                object : SimpleFastAdapterItemChildClickListener() {
                    override fun onClick(v: View?) {
                    }
                }, false
        )

        val node2 = NdbEntranceViewModel(
            R.mipmap.ndb_zanpin, "赞品",
            "抢年度好货", object : SimpleFastAdapterItemChildClickListener() {
                override fun onClick(v: View?) {
                    openTemplateStore()
                }
            }, false
        )
        val title: String  = getString(R.string.xhpay_feeback)
        val hint: String = getString(R.string.xhpay_feeback_tip)
        val node4 = NdbEntranceViewModel(R.drawable.icon_ndb_feeback, title, hint,
                object : SimpleFastAdapterItemChildClickListener() {
                    override fun onClick(v: View?) {
                        openFeedback()
                    }
                }, false
        )

        val node5 = NdbEntranceViewModel(0, "", "", object : SimpleFastAdapterItemChildClickListener() {
            override fun onClick(v: View?) {
            }
        }, false)
        // The grid shows the welfare tile at position 0 and the feedback tile at position 1;
        // node0's title equals TITLE_WELFARE, which is how the badge lookup finds it.
        entranceList =
            listOfNotNull(node0, node4)

    }

    companion object {
        /**
         * Sent as the "type" parameter of the welfare red-dot request.
         */
        const val TYPE_WELFARE = "1"//企业福利
        /**
         * Must match the welfare tile's title exactly, because updateBadgeForAboutItem finds the
         * tile by title.
         */
        const val TITLE_WELFARE = "企业福利"

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, whose findViewById calls need it, and initView
        // must run before getAccountDetail, which writes to swipeRefreshView and the text views.
        setContentView(R.layout.activity_ndb_home)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()
        // Registration lets onPayStatusChanged receive events.
        EventBus.getDefault().register(this)
        initView()
        getAccountDetail()
        checkPasswordExist(true)
        initEvent()
    }



    override fun onDestroy() {
        super.onDestroy()
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this)
    }
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onPayStatusChanged(event: PayStatusChanged) {
        getAccountDetail()
    }

    override fun onRestart() {
        super.onRestart()
        getAccountDetail()
    }

    /**
     * Runs every time the screen becomes visible, so the welfare badge is rechecked even when
     * onRestart has not fired.
     */
    override fun onResume() {
        super.onResume()
        loadWelfareRedDot()
    }


    private fun initEvent(){
        // The three requests run independently; only getAccountDetail ends the refresh animation,
        // on success, failure, no network or missing token.
        swipeRefreshView.setOnRefreshListener {
            getAccountDetail()
            loadWelfareRedDot()
            getZpIsSuportNDB()
        }
    }


    private fun initView() {
        swipeRefreshView = findViewById(R.id.swipeRefreshView)
        walletChargeBtnLl = findViewById<View>(R.id.wallet_charge_btn_ll)
        backLayout = findViewById(R.id.llBack)
        titleText = findViewById(R.id.tvTitle)
        subActionImage2 = findViewById(R.id.ivSubAction2)
        subActionImage = findViewById(R.id.ivSubAction)
        paymentCodeEntrance = findViewById(R.id.payment_code_entrance)
        recyclerView = findViewById(R.id.rvList)
        accountMoneyText = findViewById(R.id.tv_account_money)
        activityText = findViewById(R.id.tv_activity)
        scanText = findViewById(R.id.tvScan)

        // The color string carries an alpha byte before the RGB part.
        swipeRefreshView.setGreenHeader("#eeFF6800")

        walletChargeBtnLl.setOnClickListener { openCharge(it) }
        backLayout.setOnClickListener { finishActivity(it) }
        titleText.text = "内店宝"
        subActionImage2.visibility = View.VISIBLE
        subActionImage2.setImageResource(R.mipmap.ndb_rmb)
        subActionImage2.setOnClickListener { openOrderList(it) }
        subActionImage.visibility = View.VISIBLE
        subActionImage.setImageResource(R.mipmap.ndb_set)
        subActionImage.setOnClickListener{
            openPayManage(it)
        }
        paymentCodeEntrance.setOnClickListener{ openPaymentCode(it) }

        // Three columns, so the two tiles fill the first two cells of one row.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.addItemDecoration(RecyclerSpace(0))
        fastAdapter = FastAdapter.with(getItemAdapter())
        recyclerView.adapter = fastAdapter
        initEntranceList()
        entranceList?.let {
            // Clearing first means running this again replaces the tiles instead of adding
            // duplicates.
            getItemAdapter().clear()
            getItemAdapter().add(it.toMutableList())
        }

        // The scan screen opens only through the callback passed to the camera-status check.
        scanText.setOnClickListener { checkMeetingAndVideoCallCameraStatusBridge { startScan() } }
    }

    private fun startScan() {
        val intent = Intent(this, NdbScanQrCodeActivity::class.java)
        intent.putExtra("T", "ndb")
        startActivity(intent)
    }

    private fun openCharge(it: View) {
        WalletChargeActivity.start(mContext)
    }

    private fun finishActivity(it: View) {
        finish()
    }

    private fun openOrderList(it: View) {
        JumpUtils.openNdbOrderList(this)
    }

    private fun openPayManage(it: View) {

        ARouter.getInstance().build("/me/wallet/pay_manage").navigation()

    }

    private fun openPaymentCode(it: View) {
        PaymentCodeActivity.start(mContext)
    }

    /**
     * A single popup is created on first use and reused; if it is already showing it is dismissed
     * and shown again below the anchor, and a null anchor does nothing.
     */
    private fun showExtraPopup(v: View?) {
        if (v == null) {
            return
        }

        val win = if (this.extraPopupWindow == null) {
            val win = NdbExtraPopupWindow(mContext)
            this.extraPopupWindow = win
            win
        } else {
            this.extraPopupWindow!!
        }

        win.run {
            if (isShowing) dismiss()
            // The function list is set to an empty list before showing, so the popup never sees it
            // as null.
            if (mFunctionList == null) mFunctionList = arrayListOf()
            showAsDropDown(v)
        }
    }

    private fun updateBadgeForAboutItem(visible: Boolean) {
        // Returns without a change if the list is not built yet or no tile has this title.
        val model =
            entranceList?.find { it.entranceTitle == TITLE_WELFARE } ?: return
        model.isBadgeVisible = visible
        // Example: the welfare tile is first in the list, so index is 0 and adapter position 0 is
        // redrawn with the new badge state.
        val index = entranceList?.indexOf(model)
        index?.let {
            fastAdapter?.notifyAdapterItemChanged(it)
        }
    }

    fun getAccountDetail() {
        // When offline, a toast is shown and the refresh indicator stopped before the loading
        // dialog is ever opened.
        if (!NetworkStateUtils.isConnected(mContext.applicationContext)) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            swipeRefreshView.finishRefresh()
            return
        }

        showLoadingDialog()
        // The dialog is already showing here, so the no-token path has to dismiss it as well as
        // stop the refresh.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            dismissLoadingDialog()
            swipeRefreshView.finishRefresh()
            return
        }
        val params = HashMap<String, String>()

        params["token"] = UserService.getInstance().currentUserToken

        compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true).build()
                .loadData(dataSource.instance.getAccountDetail(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({ result: AccountDetailInfo ->

                    dismissLoadingDialog()
                    swipeRefreshView.finishRefresh()
                    val df = DecimalFormat("0.00")
                    // The balance is divided by 100 and formatted to two decimals, e.g. 12345
                    // gives "123.45" and 5 gives "0.05".
                    accountMoneyText.text = df.format(result.balance_available.toDouble() / 100)
                    // The formatted text, not the raw number, is posted on the live bus under
                    // EVENT_NDB_MONEY.
                    accountMoneyText.text.toString().postLiveBus("EVENT_NDB_MONEY")

                    // Pending bills are paying plus topping-up orders; e.g. 2 + 1 = 3 shows the
                    // notice with 3, while 0 + 0 hides it, though its text is still set.
                    if (result.order_paying_num + result.order_topuping_num == 0) {
                        activityText.visibility = View.GONE
                    } else {
                        activityText.visibility = View.VISIBLE
                    }
                    activityText.text = String.format("您有%s笔正在交易中账单", (result.order_paying_num + result.order_topuping_num).toString())
                }) { throwable: Throwable? ->
                    swipeRefreshView.finishRefresh()
                    ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试")
                    dismissLoadingDialog()
                }
        )
    }

    private fun openFeedback() {
        ARouter.getInstance().build("/me/wallet/tabfeedback").navigation()

    }


    /**
     * Exposes the same data source instance this activity uses for its own requests.
     */
    fun getDataSource(): ChatServerDataSourceImpl {
        return dataSource
    }

    /**
     * Requests the remote "wallet_api" entry; a non-null value is stored as a JSON string under
     * the same key in SPUtils, a null value only logs, and on failure the previously stored value
     * stays in place.
     */
    fun getZpIsSuportNDB(){
        val keyList = mutableListOf<String>()
        keyList.add("wallet_api")
        ComponentApiHelper.getComponentApi(keyList,{
            extParam->
            extParam["wallet_api"].run {
                if (this!=null){
                    SPUtils.getInstance().put("wallet_api",
                            GsonUtil.mapToGson(this as MutableMap<String, Any?>))
                }else{
                    LogUtils.e("getZpIsSuportNDB","extParam.wallet_api为空.")
                }
            }

        },{
            LogUtils.e("getZpIsSuportNDB","获取远程配置异常，改用缓存配置.")
        })

    }
}
