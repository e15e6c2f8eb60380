/*
 * Shows one authorization record, fetched by the intent's "id" extra, and lets the user delete it,
 * force the logged-in party offline, reveal a temporary password, copy a link or share it.
 * initData binds every view and then asks the presenter for the detail. The presenter's answer
 * arrives in showPdDetail, which stores it in mPdDetail and picks one of three layouts from type
 * and sub_type. Delete and force-offline both go through showDeleteDialog and the presenter with
 * pid. A login timer re-posts MSG_REFRESH_LOGIN through mUiHandler, carrying its running value in
 * tvLoginXzStatus's tag.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth

import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cloudaccount.shareaction.AuthH5PdParam
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PdPojo
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AddAuthSuccessEvent
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.LookAuthXzPresenter
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.LookAuthXzProtocol
import zenmeto.cn.xiaohui.im.groupchat.widget.SureAndCancelDialog
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.GlideRequests
import org.greenrobot.eventbus.EventBus

/**
 * Implements LookAuthXzProtocol.View so the presenter built in initPresenter can push results back
 * through showPdDetail, showDeletePdView and showLoginOutView.
 */
class LookAuthXzActivity : BaseXiaoHuiMvpActivity<LookAuthXzProtocol.Presenter>(),
    LookAuthXzProtocol.View {
    private lateinit var tvAuthTitleVal: TextView
    private lateinit var tvRemark: TextView
    private lateinit var tvAuthMethod: TextView
    private lateinit var tvSelectAuthXz: TextView
    private lateinit var tvAuthDate: TextView
    private lateinit var tvSelectAuthContent: TextView
    private lateinit var tvSelectAuthUser: TextView
    private lateinit var tvAuthXzArea: TextView
    private lateinit var tvTemporarySelectXz: TextView
    private lateinit var tvAuthTempAccount: TextView
    private lateinit var tvAuthTempPwd: TextView
    private lateinit var ivPwd: ImageView
    private lateinit var cvLoginUser: LinearLayout
    private lateinit var tvLoginUserName: TextView
    private lateinit var tvLoginXzStatus: TextView
    private lateinit var tvDeviceRemark: TextView
    private lateinit var ivLoginUser: ImageView
    private lateinit var tvMakeLoginOut: TextView
    private lateinit var tvH5LoginCount: TextView
    private lateinit var tvH5Link: TextView
    /**
     * Null until the first showPdDetail call. The delete and share click handlers check it and
     * show a toast instead of acting while it is still null.
     */
    var mPdDetail: PowerDeviceDetailPojo? = null
    private var sureAndCancelDialog: SureAndCancelDialog? = null
    private lateinit var titleTxt: TextView
    private lateinit var llBgTab: LinearLayout
    private lateinit var toolbarBack: LinearLayout
    private lateinit var tvDeleteAuth: TextView
    private lateinit var llAuthPdMethod: LinearLayout
    private lateinit var llTemporaryDate: LinearLayout
    private lateinit var llDirectSelectXz: LinearLayout
    private lateinit var llTemporaryAuthContent: LinearLayout
    private lateinit var llTemporaryUser: LinearLayout
    private lateinit var llTemporaryXzs: LinearLayout
    private lateinit var llTemporarySelectXz: LinearLayout
    private lateinit var cvAccount: LinearLayout
    private lateinit var llH5LoginCount: LinearLayout
    private lateinit var llH5Account: LinearLayout
    private lateinit var tvShareAuth: TextView
    private lateinit var llFirstView: LinearLayout
    private lateinit var llSecondView: LinearLayout
    private lateinit var llThirdView: LinearLayout
    private lateinit var tvAuthMethodTitle: TextView

    /**
     * Set in initData from the "id" extra before any presenter call. The same value goes to
     * getPdAuthDetail, deletePdAuth, loginOutSbPdAuth and the share parameters.
     */
    lateinit var pid: String
    /**
     * Used both as the message delay and, divided by 1000, as the one-unit step that
     * startLoginCountdown adds per tick.
     */
    val DELAY_MILLIS = 1000L //延迟时间
    /**
     * The only message code handleMessage reacts to.
     */
    private val MSG_REFRESH_LOGIN = 1


    override fun getLayoutId(): Int {
        return R.layout.activity_look_auth
    }

    override fun initPresenter(): LookAuthXzProtocol.Presenter = LookAuthXzPresenter(this)

    /**
     * Binds all views first and only then validates the intent, so the early return below still
     * leaves every lateinit view assigned.
     */
    override fun initData() {
        titleTxt = findViewById(R.id.title_txt)
        llBgTab = findViewById(R.id.ll_bg_tab)
        toolbarBack = findViewById(R.id.toolbar_back)
        tvDeleteAuth = findViewById(R.id.tvDeleteAuth)
        llAuthPdMethod = findViewById(R.id.llAuthPdMethod)
        llTemporaryDate = findViewById(R.id.llTemporaryDate)
        llDirectSelectXz = findViewById(R.id.llDirectSelectXz)
        llTemporaryAuthContent = findViewById(R.id.llTemporaryAuthContent)
        llTemporaryUser = findViewById(R.id.llTemporaryUser)
        llTemporaryXzs = findViewById(R.id.llTemporaryXzs)
        llTemporarySelectXz = findViewById(R.id.llTemporarySelectXz)
        cvAccount = findViewById(R.id.cvAccount)
        llH5LoginCount = findViewById(R.id.llH5LoginCount)
        llH5Account = findViewById(R.id.llH5Account)
        tvShareAuth = findViewById(R.id.tvShareAuth)
        llFirstView = findViewById(R.id.ll_first_view)
        llSecondView = findViewById(R.id.ll_second_view)
        llThirdView = findViewById(R.id.ll_third_view)
        tvAuthMethodTitle = findViewById(R.id.tvAuthMethodTitle)
        tvAuthTitleVal = findViewById(R.id.tvAuthTitleVal)
        tvRemark = findViewById(R.id.tvRemark)
        tvAuthMethod = findViewById(R.id.tvAuthMethod)
        tvSelectAuthXz = findViewById(R.id.tvSelectAuthXz)
        tvAuthDate = findViewById(R.id.tvAuthDate)
        tvSelectAuthContent = findViewById(R.id.tvSelectAuthContent)
        tvSelectAuthUser = findViewById(R.id.tvSelectAuthUser)
        tvAuthXzArea = findViewById(R.id.tvAuthXzArea)
        tvTemporarySelectXz = findViewById(R.id.tvTemporarySelectXz)
        tvAuthTempAccount = findViewById(R.id.tvAuthTempAccount)
        tvAuthTempPwd = findViewById(R.id.tvAuthTempPwd)
        ivPwd = findViewById(R.id.ivPwd)
        cvLoginUser = findViewById(R.id.cvLoginUser)
        tvLoginUserName = findViewById(R.id.tvLoginUserName)
        tvLoginXzStatus = findViewById(R.id.tvLoginXzStatus)
        tvDeviceRemark = findViewById(R.id.tvDeviceRemark)
        ivLoginUser = findViewById(R.id.ivLoginUser)
        tvMakeLoginOut = findViewById(R.id.tvMakeLoginOut)
        tvH5LoginCount = findViewById(R.id.tvH5LoginCount)
        tvH5Link = findViewById(R.id.tvH5Link)

        titleTxt.text = "授权小智信息"

        // The title bar colour comes from the current skin entity rather than from the layout.
        val skinModelTabBarItems = SkinService.getSkinEntity()
        val color = CommonUtils.parseColor(skinModelTabBarItems.titleBarColor)
        llBgTab.setBackgroundColor(color)
        toolbarBack.setOnClickListener { finish() }

        // A missing intent or an empty or null "id" ends the screen before the presenter is asked
        // for anything, so pid is never read uninitialised.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("id"))) {
            showToast("服务器错误，请稍后再试")
            finish()
            return
        }

        pid = intent.getStringExtra("id")!!
        presenter.getPdAuthDetail(pid)

        // Action type 1 tells showDeleteDialog to delete the record, while bindLogoutListener
        // passes 2 for force-offline.
        tvDeleteAuth.setOnClickListener {
            if (mPdDetail == null) {
                showToast("请稍后再试")
                return@setOnClickListener
            }
            val title = getString(R.string.desktop_bingding_xiaozhi_detele_tip)
            val content = getString(R.string.desktop_bingding_xiaozhi_detele)
            showDeleteDialog(title, content, 1)
        }

    }

    /**
     * Reuses a single SureAndCancelDialog for both confirmations. Each call sets the title and
     * content, shows the dialog, and registers a sure-listener that captures this call's
     * actionType. A value of 1 calls deletePdAuth(pid) and any other value calls
     * loginOutSbPdAuth(pid).
     */
    private fun showDeleteDialog(title: String, content: String, actionType: Int) {
        if (sureAndCancelDialog == null) {
            sureAndCancelDialog = SureAndCancelDialog()
        }
        val dialog = sureAndCancelDialog!!
        dialog.setTitle(title)
        dialog.setContent(content)
        dialog.show(supportFragmentManager, "NewGroupAdminDialog")

        dialog.setOnSureClickListener(object : SureAndCancelDialog.OnSureClickListener {
            override fun onYes() {
                if (actionType == 1) {
                    presenter.deletePdAuth(pid)
                } else {
                    presenter.loginOutSbPdAuth(pid)
                }
            }
        })
    }

    /**
     * True means masked: the field shows "******" with the password_hide icon, and each tap flips
     * it.
     */
    var isShowPwd: Boolean = true;
    /**
     * Branches on type: 1 is the Windows flow and every other value is the H5 flow. Inside
     * Windows, sub_type 1 only fills the chosen device line and applies the edge-joined card
     * style. Any other sub_type calls showDirectAuthView and fills expiry, content, user, area and
     * credentials. hideLoginUser is consulted only in the Windows branch; the H5 branch always
     * decides the login card from pdDetail.login.
     */
    override fun showPdDetail(pdDetail: PowerDeviceDetailPojo, hideLoginUser: Boolean) {
        mPdDetail = pdDetail

        val type = pdDetail.type
        var authTypeName = if (type == 1) "Windows小智端" else "H5小智端"
        tvAuthMethodTitle.text = authTypeName
        tvAuthTitleVal.text = pdDetail.subject
        tvRemark.text = pdDetail.remark
        if (pdDetail.type == 1) {
            val subType = pdDetail.sub_type
            tvAuthMethod.text = if (subType == 1) "授权直接登录" else "临时账号密码"
            if (subType == 1) {
                val pds = pdDetail.pds
                // Only the first entry of pds is shown. Its remark is used unless empty, otherwise
                // its name: remark "" and name "A" display "A".
                val pojo = pds?.get(0)
                val pdPojo: PdPojo? = pojo
                val remark = if (TextUtils.isEmpty(pdPojo?.remark)) pdPojo?.name else pdPojo?.remark
                tvSelectAuthXz.text = remark

                applyEdgeCardStyle()

            } else {
                showDirectAuthView()
                //授权过期
                val expired = pdDetail.expired!!
                tvAuthDate.text = DateFormatUtil.formatYYYY_MM_DD_HH_MM(expired.toLong())

                //授权目录
                tvSelectAuthContent.text = pdDetail.appendAuthContentDes()
                // The viewer receives the whole detail object under "info", not just the content
                // list.
                tvSelectAuthContent.setOnClickListener {
                    startActivity(
                        Intent(mContext, SelectOrLookCloudActivity::class.java)
                            .putExtra("info", pdDetail)
                    )
                }
                //授权人
                val users = pdDetail.users
                // Only users[0] is displayed; further users are ignored here.
                if (users != null) {
                    //只取第一个人
                    tvSelectAuthUser.text = users[0].nickname
                }
                //授权小智区域
                if (CommonUtils.isListEmpty(pdDetail.pds)) {
                    tvAuthXzArea.text = "任意小智可登录"
                    llTemporarySelectXz.visibility = View.GONE

                } else {
                    tvAuthXzArea.text = "指定小智可登录"
                    llTemporarySelectXz.visibility = View.VISIBLE
                    //指定小智
                    tvTemporarySelectXz.text = pdDetail.appendPds()
                    tvTemporarySelectXz.setOnClickListener {
                        startActivity(
                            Intent(mContext, LookXzsActivity::class.java)
                                .putParcelableArrayListExtra("info", (pdDetail.pds as ArrayList<PdPojo>))
                        )
                    }
                }
                //帐号密码
                tvAuthTempAccount.text = pdDetail.account

                // Both the icon and the text are click targets, and both run the same toggle so
                // the text and icon stay in step.
                tvAuthTempPwd.text = if (isShowPwd) "******" else pdDetail.password
                ivPwd.setImageResource(if (isShowPwd) R.drawable.password_hide else R.drawable.password_show)
                ivPwd.setOnClickListener {
                    isShowPwd = !isShowPwd
                    tvAuthTempPwd.text = if (isShowPwd) "******" else pdDetail.password
                    ivPwd.setImageResource(if (isShowPwd) R.drawable.password_hide else R.drawable.password_show)
                }

                tvAuthTempPwd.setOnClickListener {
                    isShowPwd = !isShowPwd
                    tvAuthTempPwd.text = if (isShowPwd) "******" else pdDetail.password
                    ivPwd.setImageResource(if (isShowPwd) R.drawable.password_hide else R.drawable.password_show)
                }

            }

            // Returning here skips the login card and the logout listener entirely for this call.
            if (hideLoginUser) {
                cvLoginUser.visibility = View.GONE
                return
            }

            // Shows the logged-in user's nickname followed by a colon. The device label uses
            // pd_remark when non-empty, otherwise pd_name. A non-empty avatar is loaded
            // circle-cropped.
            if (pdDetail.login != null) {
                cvLoginUser.visibility = View.VISIBLE

                //登录帐户 和 计算登录时间
                tvLoginUserName.text = "${pdDetail.login?.nickname}:"
                val remainderTime = pdDetail.login!!.duration
                // The timer starts only when duration is non-null; otherwise tvLoginXzStatus keeps
                // whatever text it had.
                if (remainderTime != null) {
                    startLoginCountdown(remainderTime.toLong())
                }
                //显示登录小智名称
                tvDeviceRemark.text = if (!TextUtils.isEmpty(pdDetail.login?.pd_remark)) pdDetail.login!!.pd_remark else pdDetail.login!!.pd_name

                //加载头像
                if (!TextUtils.isEmpty(pdDetail.login!!.avatar)) {
                    val glide: GlideRequests = GlideApp.with(this)
                    glide.load(pdDetail.login!!.avatar).circleCrop().into(ivLoginUser)
                }

                //监听器
                bindLogoutListener()
            } else {
                cvLoginUser.visibility = View.GONE
            }
        } else {
            //************** h5小智*****************
            showTemporaryAuthView()

            //授权过期
            val expired = pdDetail.expired!!
            tvAuthDate.text = DateFormatUtil.formatYYYY_MM_DD_HH_MM(expired.toLong())

            //允许登录次数
            tvH5LoginCount.text = if (pdDetail.login_count.isNullOrEmpty()) "不限次数" else pdDetail.login_count + "次"

            //授权目录
            tvSelectAuthContent.text = pdDetail.appendAuthContentDes()
            tvSelectAuthContent.setOnClickListener {
                startActivity(
                    Intent(mContext, SelectOrLookCloudActivity::class.java)
                        .putExtra("info", pdDetail)
                )
            }

            //授权本地连接
            tvH5Link.text = pdDetail.login_link
            // A long press anywhere on the H5 account row copies login_link, and returning true
            // consumes the event so no click follows.
            llH5Account.setOnLongClickListener {
                CommonUtils.copy(mContext, pdDetail.login_link)
                ToastUtils.showShort("复制成功")
                true
            }

            // For H5 the name line shows login_pc_ip instead of a nickname, and the device label
            // is hidden. The avatar is loaded through plain Glide without cropping.
            if (pdDetail.login != null) {
                cvLoginUser.visibility = View.VISIBLE
                //登录帐户 和 计算登录时间
                tvLoginUserName.text = pdDetail.login!!.login_pc_ip
                val remainderTime = pdDetail.login!!.duration
                if (remainderTime != null) {
                    startLoginCountdown(remainderTime.toLong())
                }
                //隐藏登录小智名称
                tvDeviceRemark.visibility = View.GONE

                //加载头像
                if (!TextUtils.isEmpty(pdDetail.login!!.avatar)) {
                    val glide: RequestManager = Glide.with(this)
                    glide.load(pdDetail.login!!.avatar).into(ivLoginUser)
                }
                tvMakeLoginOut.visibility = View.GONE

            } else {
                cvLoginUser.visibility = View.GONE
            }

            // The share parameters take uuid and subject from mPdDetail, but the expiry from the
            // pdDetail captured by this listener. The expiry is formatted as "yyyy/MM/dd HH:mm"
            // before being sent with pid to ShareConversationListActivity.startCommonShare.
            tvShareAuth.setOnClickListener {
                if (mPdDetail == null) {
                    showToast("数据获取异常，请稍后再试！")
                    return@setOnClickListener
                }

                //把授权的小智和主要内容发送给好友
                val startCommonShare = AuthH5PdParam(mPdDetail!!.uuid, pid, mPdDetail!!.subject, DateFormatUtil.format("yyyy/MM/dd HH:mm", pdDetail.expired!!))
                ShareConversationListActivity.startCommonShare(mContext, startCommonShare, 0)
            }

        }

    }

    /**
     * Displays the given value through DateFormatUtil.getHHmmss and stores value + DELAY_MILLIS /
     * 1000, that is value + 1, in the tag. It then posts MSG_REFRESH_LOGIN after DELAY_MILLIS, and
     * handleMessage feeds the tag back in. Starting from 60 gives 60, 61, 62 about once per
     * second, and each tick schedules the next one.
     */
    private fun startLoginCountdown(remainderTime: Long) {
        tvLoginXzStatus.text = String.format("登录中（%s）", DateFormatUtil.getHHmmss(remainderTime))
        tvLoginXzStatus.tag = remainderTime + DELAY_MILLIS / 1000
        mUiHandler.sendEmptyMessageDelayed(MSG_REFRESH_LOGIN, DELAY_MILLIS)
    }

    /**
     * H5 layout: keeps date, login count, link and content rows, hides the Windows-only rows and
     * the account card, shows the share button, and spaces the cards apart.
     */
    private fun showTemporaryAuthView() {
        llTemporaryDate.visibility = View.VISIBLE
        llDirectSelectXz.visibility = View.GONE
        //视图
        llH5LoginCount.visibility = View.VISIBLE
        llH5Account.visibility = View.VISIBLE
        llTemporaryAuthContent.visibility = View.VISIBLE
        //隐藏
        llAuthPdMethod.visibility = View.GONE
        llTemporaryUser.visibility = View.GONE
        llTemporaryXzs.visibility = View.GONE
        llTemporarySelectXz.visibility = View.GONE
        cvAccount.visibility = View.GONE

        tvShareAuth.visibility = View.VISIBLE

        //设置卡片之间的距离
        applyCardStyle()
    }

    /**
     * Layout for the Windows non-direct sub_type: shows method, date, content, user, area,
     * selected-device rows and the account card, and hides the H5-only rows and the share button.
     */
    private fun showDirectAuthView() {
        //设置第一个卡片区域
        applyCardStyle()

        //视图
        llAuthPdMethod.visibility = View.VISIBLE
        llTemporaryDate.visibility = View.VISIBLE
        llDirectSelectXz.visibility = View.GONE
        llTemporaryAuthContent.visibility = View.VISIBLE
        llTemporaryUser.visibility = View.VISIBLE
        llTemporaryXzs.visibility = View.VISIBLE
        llTemporarySelectXz.visibility = View.VISIBLE
        cvAccount.visibility = View.VISIBLE
        //隐藏
        llH5LoginCount.visibility = View.GONE
        llH5Account.visibility = View.GONE

        tvShareAuth.visibility = View.GONE
    }

    /**
     * Reuses showDeleteDialog with action type 2, so confirming calls loginOutSbPdAuth rather than
     * deletePdAuth.
     */
    private fun bindLogoutListener() {
        tvMakeLoginOut.setOnClickListener {
            val title = "强制下线确认"
            val content = "强制下线确认，对方将被强制下线"
            showDeleteDialog(title, content, 2)

        }
    }

    private fun applyCardStyle() {
        // The first two cards share this one params object. The third gets its own copy, so the
        // topMargin set below reaches only the third card.
        var layoutParams = llFirstView.layoutParams as LinearLayout.LayoutParams
        // The values are raw pixels, not dp, because they are assigned directly to LayoutParams.
        layoutParams.bottomMargin = 12
        llFirstView.layoutParams = layoutParams
        llSecondView.layoutParams = layoutParams
        layoutParams = LinearLayout.LayoutParams(layoutParams)
        layoutParams.topMargin = 12
        llThirdView.layoutParams = layoutParams
        llFirstView.setBackgroundResource(R.drawable.bg_white_radius_12)
        llThirdView.setBackgroundResource(R.drawable.bg_white_radius_12)
        llSecondView.setBackgroundResource(R.drawable.bg_white_radius_12)
    }


    /**
     * All three cards share one LayoutParams object with both margins zeroed. The rounded top and
     * bottom backgrounds plus the plain white middle make them look like one joined card. This
     * undoes the 12-pixel gaps that applyCardStyle sets.
     */
    private fun applyEdgeCardStyle() {
        val params = llFirstView.layoutParams as LinearLayout.LayoutParams
        params.bottomMargin = 0
        params.topMargin = 0
        llFirstView.layoutParams = params
        llSecondView.layoutParams = params
        llThirdView.layoutParams = params
        llFirstView.setBackgroundResource(R.drawable.bg_top_double_round_12_white)
        llSecondView.setBackgroundColor(resources.getColor(R.color.white))
        llThirdView.setBackgroundResource(R.drawable.bg_bottom_double_round_12_white)
    }

    /**
     * The tag is cast straight to Long, so it must have been set by startLoginCountdown before the
     * first MSG_REFRESH_LOGIN arrives.
     */
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        when(msg?.what) {
             MSG_REFRESH_LOGIN ->{
                 var remainderTime = tvLoginXzStatus.tag as Long
                 startLoginCountdown(remainderTime)
            }
        }
    }

    /**
     * Posts AddAuthSuccessEvent so subscribers can refresh, then closes this screen because the
     * record no longer exists.
     */
    override fun showDeletePdView() {
        EventBus.getDefault().post(AddAuthSuccessEvent())
        finish()
    }

    /**
     * Posts the same event as a delete but keeps the screen open. The login card is not refreshed
     * here.
     */
    override fun showLoginOutView() {
        EventBus.getDefault().post(AddAuthSuccessEvent())
    }


}
