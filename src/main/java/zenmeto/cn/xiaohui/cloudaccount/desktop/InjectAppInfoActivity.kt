/*
 * Shows the detail of one injected app and lets the user start binding it by scanning a QR code.
 * The presenter is built from the "info" intent extra and loads the detail. It then calls back
 * setData2View, which caches the result in detailInfo and decides whether the exit button is
 * visible. The exit button needs that cached detail to build the scan parameters, so a tap before
 * the first load arrives takes the fallback branch. An UpdateInjectAppEvent, received while the
 * activity is registered between onCreate and onDestroy, triggers another load.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.bean.InjectAppDetailInfo
import zenmeto.cn.xiaohui.bean.event.UpdateInjectAppEvent
import zenmeto.cn.xiaohui.cloudaccount.desktop.presenter.InjectAppInfoPresenter
import zenmeto.cn.xiaohui.cloudaccount.desktop.presenter.InjectAppInfoProtocol
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity
import zenmeto.cn.xiaohui.utils.ListUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 注入APP 详情页面
 */
class InjectAppInfoActivity : BaseXiaoHuiMvpActivity<InjectAppInfoProtocol.Presenter>(),InjectAppInfoProtocol.View {

    private lateinit var titleText: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var stateText: TextView
    private lateinit var exitButton: TextView
    private lateinit var buyTimeText: TextView
    private lateinit var expireTimeText: TextView

    /**
     * Stays null until the presenter's first setData2View call; the exit handler reads it to fill
     * business_id and login_user.
     */
    private var detailInfo : InjectAppDetailInfo? = null
    /**
     * Set when a scan is launched and cleared by setData2View once the app reports as bound.
     */
    private var checkPending = false

    override fun getLayoutId()= R.layout.activity_inject_appinfo

    override fun initData() {
        titleText = findViewById(R.id.title_txt)
        toolbar = findViewById(R.id.toolbar)
        stateText = findViewById(R.id.tv_state_val)
        exitButton = findViewById(R.id.tv_exit)
        buyTimeText = findViewById(R.id.tv_buy_time_val)
        expireTimeText = findViewById(R.id.tv_past_time_val)
        presenter.getInjectAppDetailInfo()
        toolbar.setOnClickListener { finish() }
        exitButton.background = themeDrawable
        exitButton.setOnClickListener {
            detailInfo?.also {
                val params = HashMap<String,String>().apply {
                    put("business_type", "18")
                    put("business_id",detailInfo?.id.toString())
                    put("login_user",detailInfo?.desktop?.username.toString())
                }
                checkPending = true
                // The scan screen opens only inside this callback; its "types" extra holds "3" and
                // "10", and "info" carries the params map.
                checkMeetingAndVideoCallCameraStatusBridge{
                    startActivity(Intent(mContext, ScanExplicitQrCodeActivity::class.java)
                            .putStringArrayListExtra("types", ListUtils.asArrayList("3", "10"))
                            .putExtra("info",params)
                    )
                }
            }?:apply {
                // No detail is loaded yet, so this relaunches the screen with its own intent and
                // asks the user to try again later.
                startActivity(intent)
                showToast("请稍后再试")
            }
        }
    }

    override fun setData2View(info: InjectAppDetailInfo) {
        detailInfo = info
        titleText.text = info.outer_id
        if (info.has_binded) {
            stateText.text = "已绑定"
            exitButton.visibility = View.GONE
            if(checkPending){
                checkPending = false

            }
        }else{
            stateText.text = "未绑定"
            exitButton.visibility = View.VISIBLE
        }
        // Both dates are converted with toLong and then formatted as year-month-day hour:minute.
        buyTimeText.text = DateFormatUtil.formatYYYY_MM_DD_HH_MM(info.buy_date.toLong())
        expireTimeText.text = DateFormatUtil.formatYYYY_MM_DD_HH_MM(info.expire_date.toLong())
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun updateInjectAppList(event: UpdateInjectAppEvent){
        presenter.getInjectAppDetailInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MessageEventProcessor.getInstance().registerEventReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this)
    }

    override fun initPresenter(): InjectAppInfoProtocol.Presenter {
        val info = intent.getStringExtra("info")
        // A missing extra becomes an empty string, so the presenter never receives null.
        val mInfo = info?:""
        return InjectAppInfoPresenter(this,mInfo)
    }
}
