/*
 * Lists the enterprises handed over in the launching intent and logs the user into whichever one
 * they tap. toActivity packs the mobile number and the LoginDomainInfo list into extras; initData
 * then sets up the system bars, builds the list from those extras and wires the click handler, in
 * that order. A tap on an item with a non-blank domain goes to the presenter. Its success callback
 * reports the login, starts the assistant refresh schedule, posts this device's details with its
 * external IP, and only after that reply closes this screen and LoginActivity.
 */
package zenmeto.cn.xiaohui.main.selectenterprises

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.DensityUtils
import zenmeto.cn.powerbabe.mail.ui.view.RvItemDecoration
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.bean.LoginDomainInfo
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.LoginActivity
import zenmeto.cn.xiaohui.main.adapter.SelectEnterprisesAdapter
import zenmeto.cn.xiaohui.mvvm.Utils.AndroidUtils
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginAddInputBean
import zenmeto.cn.xiaohui.mvvm.viewmodel.DevicesViewModel
import zenmeto.cn.xiaohui.report.biz.LoginPageReporter
import zenmeto.cn.xiaohui.system.AppManager
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.system.SmartCloudBossRouteService

class SelectEnterprisesActivity : BaseXiaoHuiMvpActivity<SelectEnterprisesProtocol.Presenter>(),
    SelectEnterprisesProtocol.View {

    private lateinit var enterpriseList : RecyclerView
    /**
     * 手机号码
     */
    var mobile : String? = null
    /**
     * Set in initView, so initEvent must run after initView or the listener call fails on an
     * uninitialized property.
     */
    lateinit var adapter: SelectEnterprisesAdapter
    /**
     * 显示系统栏
     */
    private fun initImmersionBar(){
        // FLAG_SHOW_BAR keeps the system bars shown rather than hiding them.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init();
    }

    private fun initView(){
        enterpriseList = findViewById(R.id.rvEnterprises)
        KeyboardUtils.hideSoftInput(this)
        enterpriseList.layoutManager = LinearLayoutManager(this)
        enterpriseList.addItemDecoration(RvItemDecoration(DensityUtils.dp2px(12f)))
        // A missing extra yields an empty list, so the screen shows no items instead of failing on
        // null.
        val loginDomainInfoList : ArrayList<LoginDomainInfo> = intent.getParcelableArrayListExtra(LOGINDOMAININFO) ?: ArrayList()
        // May be null when the extra is absent; it is passed on unchanged to the presenter.
        mobile = intent.getStringExtra(MOBILE)
        LogUtils.i(TAG,loginDomainInfoList.toString())
        adapter = SelectEnterprisesAdapter()
        adapter.mDataList = loginDomainInfoList
        enterpriseList.adapter = adapter
    }

    /**
     * Order matters: initView creates the adapter that initEvent attaches its listener to.
     */
    override fun initData() {
        reloadPrimaryColor(resources.getColor(R.color.transparent))
        initImmersionBar()
        initView()
        initEvent()
    }

    fun initEvent(){
        adapter.setItemClickListener(object : SelectEnterprisesAdapter.ItemClickListener{
            override fun callBack(bean: LoginDomainInfo) {
                // Items with a blank domain are ignored: no loading indicator and no request.
                if (!bean.domain.isBlank()){
                    presenter.associatedLogin(mobile,bean,object : OnLoginSuccess{
                        override fun success() {
                            LoginPageReporter.loginSuccessful()
                            YesPMPAssistantInfoHelper.instance?.startYesPMPAssistantRefreshSchedule(false)
                            // 上报本次登录的设备信息
                            val bean = LoginAddInputBean.getNewBean(this@SelectEnterprisesActivity)
                            // The device report waits for the IP lookup, so the screens close only
                            // after both asynchronous steps return.
                            AndroidUtils.getExternalIP(this@SelectEnterprisesActivity){ ip ->
                                bean.setIp(ip)
                                val devicesViewModel = DevicesViewModel()
                                devicesViewModel.postLoginAdd(bean){ t ->
                                    if (t != null && t.success()) {
                                        // The flag is stored per IM user name, as key_device_add
                                        // followed by the name, and only when the report succeeds.
                                        KeyValueDao.getDao("transfer_data").save("key_device_add" + bean.im_user_name, true)
                                    }
                                    // Runs whether or not the report succeeded, so a failed report
                                    // still leaves the login screens.
                                    SmartCloudBossRouteService.instance.disposeAll()
                                    finish()
                                    AppManager.getInstance().finishActivity(LoginActivity::class.java)
                                }
                            }
                        }
                    })
                }
            }
        })
    }

    override fun initPresenter(): SelectEnterprisesProtocol.Presenter {
        return SelectEnterprisesPresenter(this)
    }

    override fun getLayoutId():Int {
        return R.layout.activity_select_enterprises
    }

    interface OnLoginSuccess{
        fun success()
    }

    companion object{
        const val MOBILE = "mobile"
        const val LOGINDOMAININFO = "LoginDomainInfo"
        const val TAG = "SelectEnterprisesActivity"
        @JvmStatic
        fun toActivity(activity: Activity,mobile : String?, loginDomainInfoList : List<LoginDomainInfo>){
            val intent = Intent(activity,SelectEnterprisesActivity::class.java)
            intent.putExtra(MOBILE,mobile)
            // The cast requires callers to pass an ArrayList; any other List type throws
            // ClassCastException here.
            intent.putParcelableArrayListExtra(LOGINDOMAININFO,loginDomainInfoList as ArrayList<LoginDomainInfo>)
           activity.startActivity(intent)
        }
    }
}
