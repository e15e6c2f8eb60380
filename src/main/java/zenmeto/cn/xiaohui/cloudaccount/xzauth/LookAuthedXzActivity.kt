/*
 * Shows the details of one authorization record and lets the user scan to log in with it, or
 * delete it. initData reads the "id" extra into pid and asks the presenter for the record. The
 * presenter answers through showPdDetail, or through showDeletePdView after a delete. showPdDetail
 * stores the record in mPdDetail and switches the layout by type: type 1 shows an account, a
 * maskable password and an optional list of allowed Xz, while any other type shows an H5 link, a
 * login count and a delete button. The scan button is enabled either right away, when a login is
 * already reported, or later from the AuthPdUtils callback. An AuthPdLoginStateEvent re-requests
 * the record for the same pid, so pid must be set in initData before such an event is handled.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PdPojo
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AddAuthSuccessEvent
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AuthPdLoginStateEvent
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.LookAuthedXzPresenter
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.LookAuthedXzProtocol
import zenmeto.cn.xiaohui.scan.scan.AuthPdScanActivity
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * Acts as the View side of LookAuthedXzProtocol and drives LookAuthedXzPresenter, which is created
 * in initPresenter and reached through the presenter property.
 */
class LookAuthedXzActivity : BaseXiaoHuiMvpActivity<LookAuthedXzProtocol.Presenter>(),LookAuthedXzProtocol.View {
    private lateinit var titleTxt: TextView
    private lateinit var llBgTab: LinearLayout
    private lateinit var toolbarBack: LinearLayout
    private lateinit var tvScanLogin: TextView
    private lateinit var llTemporaryXzs: LinearLayout
    private lateinit var llTemporaryDate: LinearLayout
    private lateinit var llTemporaryAuthContent: LinearLayout
    private lateinit var llTemporarySelectXz: LinearLayout
    private lateinit var tvSelectAuthContent: TextView
    private lateinit var tvAuthMethodVal: TextView
    private lateinit var tvAuthTitleVal: TextView
    private lateinit var tvAuthDate: TextView
    private lateinit var tvAuthUser: TextView
    private lateinit var tvTemporarySelectXz: TextView
    private lateinit var tvAuthTempAccount: TextView
    private lateinit var tvAuthTempPwd: TextView
    private lateinit var ivPwd: ImageView
    private lateinit var llH5LoginCount: LinearLayout
    private lateinit var llAccount: LinearLayout
    private lateinit var llH5Account: LinearLayout
    private lateinit var tvDeleteAuth: TextView
    private lateinit var tvH5LoginCount: TextView
    private lateinit var tvH5Link: TextView
    private lateinit var tvRemark: TextView
    private lateinit var tvTip: TextView
    private lateinit var tvSelectAuthUser: TextView
    /**
     * Stays null until the first showPdDetail call; onSelectXzClick checks for null, and
     * openLookXzs can only run after its listener is attached in showPdDetail, by which point this
     * field is already set.
     */
    var mPdDetail: PowerDeviceDetailPojo? = null
    /**
     * Assigned only in initData after the "id" check passes; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pid: String
    /**
     * true means the password is masked, so the screen starts with "******" and the password_hide
     * icon.
     */
    var isShowPwd = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted on every creation, so subscribers to AuthPdLoginStateEvent are asked to refresh
        // their login state.
        EventBus.getDefault().post(AuthPdLoginStateEvent())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_look_authed
    }

    override fun initPresenter(): LookAuthedXzProtocol.Presenter {
        return LookAuthedXzPresenter(this)
    }

    override fun initData() {
        this.titleTxt = findViewById<View>(R.id.title_txt) as TextView
        this.llBgTab = findViewById<View>(R.id.ll_bg_tab) as LinearLayout
        this.toolbarBack = findViewById<View>(R.id.toolbar_back) as LinearLayout
        this.tvScanLogin = findViewById<View>(R.id.tvScanLogin) as TextView
        this.llTemporaryXzs = findViewById<View>(R.id.llTemporaryXzs) as LinearLayout
        this.llTemporaryDate = findViewById<View>(R.id.llTemporaryDate) as LinearLayout
        this.llTemporaryAuthContent = findViewById<View>(R.id.llTemporaryAuthContent) as LinearLayout
        this.llTemporarySelectXz = findViewById<View>(R.id.llTemporarySelectXz) as LinearLayout
        this.tvSelectAuthContent = findViewById<View>(R.id.tvSelectAuthContent) as TextView
        this.tvAuthMethodVal = findViewById<View>(R.id.tvAuthMethodVal) as TextView
        this.tvAuthTitleVal = findViewById<View>(R.id.tvAuthTitleVal) as TextView
        this.tvAuthDate = findViewById<View>(R.id.tvAuthDate) as TextView
        this.tvAuthUser = findViewById<View>(R.id.tvAuthUser) as TextView
        this.tvTemporarySelectXz = findViewById<View>(R.id.tvTemporarySelectXz) as TextView
        this.tvAuthTempAccount = findViewById<View>(R.id.tvAuthTempAccount) as TextView
        this.tvAuthTempPwd = findViewById<View>(R.id.tvAuthTempPwd) as TextView
        this.ivPwd = findViewById<View>(R.id.ivPwd) as ImageView
        this.llH5LoginCount = findViewById<View>(R.id.llH5LoginCount) as LinearLayout
        this.llAccount = findViewById<View>(R.id.llAccount) as LinearLayout
        this.llH5Account = findViewById<View>(R.id.llH5Account) as LinearLayout
        this.tvDeleteAuth = findViewById<View>(R.id.tvDeleteAuth) as TextView
        this.tvH5LoginCount = findViewById<View>(R.id.tvH5LoginCount) as TextView
        this.tvH5Link = findViewById<View>(R.id.tvH5Link) as TextView
        this.tvRemark = findViewById<View>(R.id.tvRemark) as TextView
        this.tvTip = findViewById<View>(R.id.tvTip) as TextView
        this.tvSelectAuthUser = findViewById<View>(R.id.tvSelectAuthUser) as TextView
        this.titleTxt.text = "被授权小智信息"
        // The title bar takes its colour from the current skin entity instead of a fixed resource.
        val parseColor = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        this.llBgTab.setBackgroundColor(parseColor)
        this.toolbarBack.setOnClickListener { onBackClick(it) }
        // A missing intent, or a null or empty "id", closes the screen before pid is set or the
        // presenter is called.
        if (this.intent == null || TextUtils.isEmpty(intent.getStringExtra("id"))) {
            showToast("服务器错误，请稍后再试")
            finish()
            return
        }
        pid = intent.getStringExtra("id")!!
        tvScanLogin.setOnClickListener { onScanLoginClick(it) }
        // These sections are shown up front; showPdDetail hides some of them again depending on
        // the record's type.
        llTemporaryXzs.visibility = View.VISIBLE
        llTemporaryDate.visibility = View.VISIBLE
        llTemporaryAuthContent.visibility = View.VISIBLE
        llTemporaryXzs.visibility = View.VISIBLE
        llTemporarySelectXz.visibility = View.VISIBLE

        tvSelectAuthContent.setOnClickListener { onSelectXzClick(it) }
        // The result comes back asynchronously through showPdDetail, or it does not come back at
        // all.
        presenter.getPdAuthDetail(pid)
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onScanLoginClick(view: View?) {
        // startScan is only called from the callback passed to the check, so the scan screen opens
        // only when that check invokes it.
        checkMeetingAndVideoCallCameraStatusBridge { startScan() }
    }

    private fun startScan() {
        startActivity(Intent(mContext, AuthPdScanActivity::class.java).putExtra("pid", this.pid))
    }

    private fun onSelectXzClick(view: View?) {
        if (mPdDetail == null) {
            showToast("服务器异常，请稍后再试！")
            return
        }
        val intent = Intent(mContext, SelectOrLookCloudActivity::class.java)
        // The whole record is passed under "info" as a Serializable, so PowerDeviceDetailPojo must
        // be serializable or the cast fails.
        startActivity(intent.putExtra("info", mPdDetail as Serializable))
    }

    /**
     * Called after a successful delete; AddAuthSuccessEvent tells listeners that the authorization
     * list changed, and then the screen closes.
     */
    override fun showDeletePdView() {
        EventBus.getDefault().post(AddAuthSuccessEvent())
        finish()
    }

    override fun showPdDetail(pdDetail: PowerDeviceDetailPojo) {
        mPdDetail = pdDetail
        // For example, type 1 gives "Windows小智端", while type 2, or any value other than 1, gives
        // "H5小智端".
        tvAuthMethodVal.text = if (pdDetail.type == 1) "Windows小智端" else "H5小智端"
        tvAuthTitleVal.text = pdDetail.subject
        // When expired is null, the date view keeps its layout text.
        pdDetail.expired?.let {
            tvAuthDate.text = DateFormatUtil.formatYYYY_MM_DD_HH_MM(it)
        }
        tvSelectAuthContent.text = pdDetail.appendAuthContentDes()
        tvAuthUser.text = pdDetail.host_nick_name
        if(pdDetail.type == 1){
            // With no pds the authorization is not limited to particular Xz, so the row that lists
            // them is hidden.
            if(CommonUtils.isListEmpty(pdDetail.pds)){
                tvSelectAuthUser.text = "任意小智可登录"
                llTemporarySelectXz.visibility = View.GONE
            }else{
                tvSelectAuthUser.text = "指定小智可登录"
                llTemporarySelectXz.visibility = View.VISIBLE
                tvTemporarySelectXz.text = pdDetail.appendPds()
                tvTemporarySelectXz.setOnClickListener { openLookXzs(it) }
            }
            tvAuthTempAccount.text = pdDetail.account
            // The masked state is taken from isShowPwd, so a reload keeps whatever visibility the
            // user last chose.
            tvAuthTempPwd.text = if (isShowPwd) "******" else pdDetail.password
            ivPwd.setImageResource(if (isShowPwd) R.drawable.password_hide else R.drawable.password_show)
            tvAuthTempPwd.setOnClickListener{ togglePwd(pdDetail, it)}
        }else{
            llH5LoginCount.visibility = View.VISIBLE
            llTemporaryXzs.visibility = View.GONE
            llTemporarySelectXz.visibility = View.GONE
            llAccount.visibility = View.GONE
            llH5Account.visibility = View.VISIBLE
            tvDeleteAuth.visibility = View.VISIBLE

            // A null or empty login_count is shown as unlimited; otherwise the server string is
            // shown as it is.
            if(TextUtils.isEmpty(pdDetail.login_count)){
                tvH5LoginCount.text = "不限次数"
            }else{
                tvH5LoginCount.text = pdDetail.login_count
            }
            tvH5Link.text = pdDetail.login_link
            // Returning true from copyLink consumes the long press, so no click is also fired.
            llH5Account.setOnLongClickListener { copyLink(pdDetail, it) }
            tvDeleteAuth.text = "删除授权"
            tvDeleteAuth.setOnClickListener{ showDeleteConfirm(it) }
            tvScanLogin.text = "授权扫码"
        }
        tvRemark.text = pdDetail.remark
        // A non-null login means a session is already reported, so the button is enabled at once;
        // otherwise it is disabled until handleAuthMasterLogin decides.
        if (null != pdDetail.login) {
            tvTip.visibility = View.VISIBLE
            val login = pdDetail.login
            if (!TextUtils.isEmpty(login!!.nickname)) {
                tvTip.visibility = View.VISIBLE
                tvTip.text = String.format("%s正在遥感小智中，遥感登录会使对方强制下线。",login.nickname)
                // When the current user holds the session, the forced-offline warning is hidden.
                if (login.myself) {
                    tvTip.visibility = View.GONE
                }
            } else {
                tvTip.visibility = View.GONE
            }
            tvScanLogin.isClickable = true
            tvScanLogin.background = getThemeDrawable()
        } else {
            tvScanLogin.isClickable = false
            // The !! throws if tele_im_user_name is null, so the else branch requires a username
            // in the record.
            val username = pdDetail.tele_im_user_name!!
            // The answer arrives later in handleAuthMasterLogin, which re-enables or keeps
            // disabling the scan button.
            AuthPdUtils.isAuthMasterLogin(mContext, username, pdDetail.tele_token)  { pojo -> handleAuthMasterLogin(pojo) }
        }
    }

    private fun copyLink(pdDetail: PowerDeviceDetailPojo, view: View?): Boolean {
        CommonUtils.copy(mContext, pdDetail.login_link)
        showToast("复制链接成功")
        return true
    }

    private fun togglePwd(pdDetail: PowerDeviceDetailPojo, view: View?) {
        // Each tap flips the state and redraws both the text and the icon from the same flag, so
        // the two stay in step.
        isShowPwd = !isShowPwd
        tvAuthTempPwd.text = if (isShowPwd) "******" else pdDetail.password
        ivPwd.setImageResource(if (isShowPwd) R.drawable.password_hide else R.drawable.password_show)
    }

    private fun openLookXzs(view: View?) {
        val intent = Intent(mContext, LookXzsActivity::class.java)
        // pds is cast to ArrayList<PdPojo> to fit putParcelableArrayListExtra; this only succeeds
        // if the runtime list is that class.
        startActivity(intent.putParcelableArrayListExtra("info", mPdDetail!!.pds as java.util.ArrayList<PdPojo>))
    }

    private fun handleAuthMasterLogin(pojo: XiaozhiMessagePojo?) {
        // A non-null pojo means the owner is controlling the Xz, so the button keeps the
        // isClickable = false set earlier and only turns grey (color_9).
        if(null != pojo){
            tvTip.visibility = View.VISIBLE
            tvTip.text = "授权主人正在遥控小智，您暂时不能遥控该小智"
            tvScanLogin.background=getThemeDrawable(ContextCompat.getColor(this, R.color.color_9))
        }else{
            tvTip.visibility = View.GONE
            // No owner session was found, so scanning is allowed and the normal theme background
            // is restored.
            tvScanLogin.isClickable = true
            tvScanLogin.background = getThemeDrawable()
        }
    }

    private fun dismissDialog(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }

    private fun deleteAuth(di: DialogInterface?, i: Int) {
        di?.dismiss()
        // The dialog is dismissed first; the deletion result reaches showDeletePdView through the
        // presenter.
        presenter.deletePdAuth(pid)
    }

    private fun showDeleteConfirm(view: View?) {
        AlertDialog.Builder(this)
            .setTitle("删除确认")
            .setMessage("确定要删除授权吗？")
            .setPositiveButton("确定") { di, i -> deleteAuth(di, i) }
            .setNegativeButton("取消") { di, i -> dismissDialog(di, i) }
            .create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this activity from the default EventBus when the screen is destroyed, so no
        // more events reach updateLoginXzEvent afterwards.
        EventBus.getDefault().unregister(this)
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun updateLoginXzEvent(event: AuthPdLoginStateEvent) {
        // Reloads the same pid; the second argument is false, unlike the first load in initData.
        presenter.getPdAuthDetail(pid, false)
    }
}
