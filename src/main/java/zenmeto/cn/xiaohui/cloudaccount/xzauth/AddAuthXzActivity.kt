/*
 * Collects one access grant for a 小智 entry and submits it through the presenter in one of three
 * modes: Windows with direct login, Windows with a temporary account and password, or H5 with a
 * generated link. Two choice dialogs set authMethodPos and isAccount, which decide both the
 * visible layout and which checks the confirm button runs. Picker screens report back through
 * onActivityResult, keyed by the companion request codes, and fill authxz, currentPickUser,
 * authContents with its per-type id strings, and pids. The confirm handler reads that state and
 * calls addAccountPd or addTempAccountPd. Presenter callbacks then fill in generated credentials
 * or the link, and showAddSuccess posts an event and closes the screen.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ImageTextToast
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt

import java.security.SecureRandom

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccount925Adapter
import zenmeto.cn.xiaohui.cloudaccount.desktop.IntelligentVisitDeskListActivity
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AddAuthSuccessEvent
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.AddAuthXzPresenter
import zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter.AddAuthXzProtocol
import zenmeto.cn.xiaohui.im.CoupleMessageService
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleSingleActivity
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.CloudUtils
import zenmeto.cn.xiaohui.utils.DatePopWindowUtil
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.widget.ItemsCheckDialog
import zenmeto.com.xhbizlib.model.PowerDeviceTempAccountPojo
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo

import org.greenrobot.eventbus.EventBus

/**
 * The activity is the View side of AddAuthXzProtocol, and its fields are the whole form state
 * between picker results and the confirm click.
 */
class AddAuthXzActivity : BaseXiaoHuiMvpActivity<AddAuthXzProtocol.Presenter>(), AddAuthXzProtocol.View{

    /**
     * Set only from a SELECT_XZ result and read only in the direct-login branch, which needs both
     * its pdId and its name.
     */
    var authxz: XiaozhiMessagePojo?=null//授权的小智账号
    /**
     * Filled by the date popup listener; both temporary modes refuse to submit while it is null
     * and send its time field.
     */
    var authDate: DatePopWindowUtil.DateTimeBean?=null//授权时间
    lateinit var datePopWindowUtil: DatePopWindowUtil
    /**
     * Replaced as a whole on every SELECT_AUTH_CONTENT result; an empty or null list blocks both
     * temporary modes.
     */
    var authContents: ArrayList<AllCloudAccount925Adapter.CloudAccount925Info> ?= null//权限内容
    var currentPickUser : Conversation ?= null //选择的用户，要授权的用户
    /**
     * Only required when isAllPd is false; pids is built from it in parallel and is what is
     * actually sent.
     */
    var authXzs:ArrayList<XiaozhiMessagePojo>?=null//授权的指定小智
    //分享的内容
    var isCheckChat = false
    /**
     * Set to true when the chosen content contains a type 10001 entry.
     */
    var isCheckZone = false
    /**
     * These id strings are all cleared to null at the start of each content selection, so only the
     * types in the latest selection are sent.
     */
    var desktopIds : String ?= null //分享实例
    var desktopGroupIds : String ?= null //分享组
    var thirdpartyIds : String ?= null //分享网站
    var desktopFileIds : String ?= null //分享文件
    var desktopPlayIds : String ?= null //分享同屏
    var sshIds : String ?= null //分享ssh
    var vncIds : String ?= null //分享VNC
    var meetingIds : String ?= null //分享会议
    /**
     * Rebuilt from scratch on each SELECT_CHECK_XZ result; sent as null whenever isAllPd is true.
     */
    var pids : ArrayList<PdParame> ? = null
    /**
     * Switching into the temporary-account layout puts this back to true together with its label.
     */
    var isAllPd = true //授权所有小智
    /**
     * Chooses between the direct-login branch and the temporary-account branch when authMethodPos
     * is 0.
     */
    var isAccount = true //授权直接登录
    var authMethodPos = 0 //授权方式 0=Windows小智端,1=H5小智端
    /**
     * Holds the dialog index, not a count; the count itself is read from h5LoginCountInput.
     */
    var loginCountLimit = 0 //登录次数 0=不限次数,1=自定义次数

    override fun getLayoutId(): Int {
        return R.layout.activity_add_auth
    }

    private lateinit var authTitleInput : EditText
    private lateinit var remarkInput : EditText
    private lateinit var authMethodText : TextView
    private lateinit var authDateText : TextView
    private lateinit var h5LoginCountText : TextView
    private lateinit var h5LoginCountInput : EditText
    private lateinit var xzMethodText : TextView
    private lateinit var authContentText : TextView
    private lateinit var authUserText : TextView
    private lateinit var authXzText : TextView
    private lateinit var authXzAreaText : TextView
    private lateinit var temporaryXzText : TextView
    private lateinit var h5LinkText : TextView
    private lateinit var makeAccountText : TextView
    private lateinit var makeH5LinkText : TextView
    private lateinit var tempAccountInput : EditText
    private lateinit var tempPwdInput : EditText
    private lateinit var h5LoginCountLayout : LinearLayout
    private lateinit var h5AccountLayout : LinearLayout
    private lateinit var selectXzMethodLayout : LinearLayout
    private lateinit var temporaryDateLayout : LinearLayout
    private lateinit var directSelectXzLayout : LinearLayout
    private lateinit var temporaryAuthContentLayout : LinearLayout
    private lateinit var temporaryUserLayout : LinearLayout
    private lateinit var temporarySelectXzLayout : LinearLayout
    private lateinit var temporaryXzsLayout : LinearLayout
    private lateinit var cvAccountLayout : LinearLayout
    private lateinit var firstView : LinearLayout
    private lateinit var secondView : LinearLayout
    private lateinit var thirdView : LinearLayout


    /**
     * Request codes that onActivityResult uses to tell the four picker results apart.
     */
    companion object {
        const val SELECT_XZ = 100
        const val SELECT_USER = 101
        const val SELECT_AUTH_CONTENT = 102
        const val SELECT_CHECK_XZ = 103
    }

    /**
     * Joins the three sections into one card: the margins are zeroed and the same params object is
     * assigned to all three views. The backgrounds are rounded on top, plain, and rounded on the
     * bottom.
     */
    private fun resetCardSpacing(){
        val firstParams = firstView.layoutParams as LinearLayout.LayoutParams
        firstParams.bottomMargin = 0
        firstParams.topMargin = 0
        firstView.layoutParams = firstParams
        secondView.layoutParams = firstParams
        thirdView.layoutParams = firstParams

        firstView.setBackgroundResource(R.drawable.bg_top_double_round_12_white)
        secondView.setBackgroundColor(resources.getColor(R.color.white))
        thirdView.setBackgroundResource(R.drawable.bg_bottom_double_round_12_white)
    }
    /**
     * Splits the sections into separate fully rounded cards 12 pixels apart. The copy constructor
     * lets the second start from the first's values with the bottom margin zeroed, and the third
     * start from the second's with a top margin of 12.
     */
    private fun applyCardSpacing(){
        val firstParams = firstView.layoutParams as LinearLayout.LayoutParams
        firstParams.bottomMargin = 12
        firstView.layoutParams = firstParams
        val secondParams = LinearLayout.LayoutParams(firstParams)
        secondParams.bottomMargin = 0
        secondView.layoutParams = secondParams
        val thirdParams = LinearLayout.LayoutParams(secondParams)
        thirdParams.topMargin = 12
        thirdView.layoutParams = thirdParams

        firstView.setBackgroundResource(R.drawable.bg_white_radius_12)
        thirdView.setBackgroundResource(R.drawable.bg_white_radius_12)
        secondView.setBackgroundResource(R.drawable.bg_white_radius_12)
    }


    /**
     * Layout for a Windows temporary account: date, content, user, 小智 scope and account fields are
     * shown. The scope goes back to "all", but the specific-小智 row is left as it is.
     */
    private fun showTempAuthLayout(){
        applyCardSpacing()
        temporaryDateLayout.visibility = View.VISIBLE
        directSelectXzLayout.visibility = View.GONE
        temporaryAuthContentLayout.visibility = View.VISIBLE
        temporaryUserLayout.visibility = View.VISIBLE
        temporaryXzsLayout.visibility = View.VISIBLE
        cvAccountLayout.visibility = View.VISIBLE
        authXzAreaText.text = "所有小智可登录"
        isAllPd = true
    }

    /**
     * Layout for Windows direct login: only the single 小智 picker stays visible among these
     * sections, and the cards are joined.
     */
    private fun showDirectAuthLayout(){
        resetCardSpacing()
        temporaryDateLayout.visibility = View.GONE
        directSelectXzLayout.visibility = View.VISIBLE
        temporaryAuthContentLayout.visibility = View.GONE
        temporaryUserLayout.visibility = View.GONE
        temporaryXzsLayout.visibility = View.GONE
        cvAccountLayout.visibility = View.GONE
        temporarySelectXzLayout.visibility = View.GONE

    }


    /**
     * Binds every view before any listener can use it, then wires the dialogs, pickers and confirm
     * button. The starting joined-card layout matches the default state of authMethodPos 0 with
     * isAccount true.
     */
    override fun initData() {
        val toolBarTitle = findViewById<TextView>(R.id.title_txt)
        val toolbarBack = findViewById<LinearLayout>(R.id.toolbar_back)
        val toolbarFinish = findViewById<TextView>(R.id.tv_toolbar_finish)
        val tabBgLayout = findViewById<LinearLayout>(R.id.ll_bg_tab)
        authTitleInput = findViewById(R.id.etAuthTitleVal)
        remarkInput = findViewById(R.id.etRemark)
        authMethodText = findViewById(R.id.tvSelectAuthXzMethod)
        authDateText = findViewById(R.id.tvAuthDate)
        h5LoginCountText = findViewById(R.id.tvH5LoginCount)
        h5LoginCountInput = findViewById(R.id.etInputH5LoginCount)
        xzMethodText = findViewById(R.id.tvSelectXzMethod)
        authContentText = findViewById(R.id.tvSelectAuthContent)
        authUserText = findViewById(R.id.tv_select_auth_user)
        authXzText = findViewById(R.id.tv_select_auth_xz)
        authXzAreaText = findViewById(R.id.tvSelectAuthXzArea)
        temporaryXzText = findViewById(R.id.tvTemporarySelectXz)
        h5LinkText = findViewById(R.id.tvH5Link)
        makeAccountText = findViewById(R.id.tvMakeAccount)
        makeH5LinkText = findViewById(R.id.tvMakeH5Link)
        tempAccountInput = findViewById(R.id.etAuthTempAccount)
        tempPwdInput = findViewById(R.id.etAuthTempPwd)
        h5LoginCountLayout = findViewById(R.id.llH5LoginCount)
        h5AccountLayout = findViewById(R.id.llH5Account)
        selectXzMethodLayout = findViewById(R.id.llSelectXzMethod)
        temporaryDateLayout = findViewById(R.id.ll_temporary_date)
        directSelectXzLayout = findViewById(R.id.ll_direct_select_xz)
        temporaryAuthContentLayout = findViewById(R.id.ll_temporary_auth_content)
        temporaryUserLayout = findViewById(R.id.ll_temporary_user)
        temporarySelectXzLayout = findViewById(R.id.ll_temporary_select_xz)
        temporaryXzsLayout = findViewById(R.id.ll_temporary_xzs)
        cvAccountLayout = findViewById(R.id.cv_account)
        firstView = findViewById(R.id.ll_first_view)
        secondView = findViewById(R.id.ll_second_view)
        thirdView = findViewById(R.id.ll_third_view)

        toolbarFinish.visibility = View.VISIBLE
        val skinEntity = SkinService.getSkinEntity()
        val skinColor = CommonUtils.parseColor(skinEntity.titleBarColor)
        tabBgLayout.setBackgroundColor(skinColor)
        toolBarTitle.text = Cxt.getStr(R.string.auth_content)

        toolbarFinish.setText(R.string.confirm)
        // Starts with joined cards to match the default direct-login mode.
        resetCardSpacing()

        toolbarBack.setOnClickListener { finish() }
        // Runs the checks for the current mode in a fixed order, and the first one that fails
        // shows its toast and stops the submit. The title is required in every mode.
        toolbarFinish.setOnClickListener {
            val title = authTitleInput.text
            val remark = remarkInput.text
            if (TextUtils.isEmpty(title)){
                ImageTextToast.showFail(this,"请填写授权主题")
                return@setOnClickListener
            }
            if (authMethodPos == 0){//windows方式
                if (isAccount){//授权直接登录
                    if (authxz==null){
                        ImageTextToast.showFail(this,"请选择授权小智")
                        return@setOnClickListener
                    }
                    // If either pdId or name is null, nothing is sent and no message is shown.
                    authxz?.pdId?.let { pdId ->
                        authxz?.name?.let { name ->
                            presenter.addAccountPd(UserService.getInstance().currentUserToken,pdId,name,true,title.toString(),remark.toString())
                        }
                    }
                }else{//临时账号登录
                    if (authDate==null){
                        showToast("请选择有效期")
                        return@setOnClickListener
                    }
                    if (CommonUtils.isListEmpty(authContents)){
                        showToast("请选择授权内容")
                        return@setOnClickListener
                    }
                    if (currentPickUser==null){
                        showToast("请选择授权对象")
                        return@setOnClickListener
                    }

                    // Specific 小智 need at least one selection; with "all", the selection is
                    // ignored.
                    if (!isAllPd){//授权指定小智时，必填
                        if (CommonUtils.isListEmpty(authXzs)){
                            showToast("请选择指定小智")
                            return@setOnClickListener
                        }
                    }
                    val account = tempAccountInput.text
                    if (TextUtils.isEmpty(account)){
                        showToast("临时账号不能为空")
                        return@setOnClickListener
                    }
                    val password = tempPwdInput.text
                    if (TextUtils.isEmpty(password)){
                        showToast("临时密码不能为空")
                        return@setOnClickListener
                    }
                    // Type 1 is the Windows temporary account. It sends the chosen user's IM name
                    // and the credentials, and passes pids only when specific 小智 are chosen. The
                    // last two arguments, the login count and the link, are null here.
                    presenter.addTempAccountPd(UserService.getInstance().currentUserToken,1,title.toString(),remark.toString(),
                        authDate!!.time,desktopIds,desktopGroupIds,thirdpartyIds,desktopFileIds,desktopPlayIds,
                        sshIds,vncIds,meetingIds,isCheckChat, false, isCheckZone, currentPickUser?.targetImUserName,
                        if(isAllPd) null else pids,account.toString(),password.toString(),null,null)
                }

            }else{//H5方式

                // The H5 branch needs no user or 小智 and sends no account or password, but it does
                // require the date, the content and a link.
                if (authDate==null){
                    showToast("请选择有效期")
                    return@setOnClickListener
                }
                // With unlimited logins the input is ignored; with a custom limit it must not be
                // empty.
                if (loginCountLimit != 0){//自定义登录次数时，不能为空
                    val loginCount = h5LoginCountInput.text
                    if (loginCount.isEmpty()){
                        showToast("请输入登录次数")
                        return@setOnClickListener
                    }
                }
                if (CommonUtils.isListEmpty(authContents)){
                    showToast("请选择授权内容")
                    return@setOnClickListener
                }
                val h5Link = h5LinkText.text
                if (h5Link.isEmpty()){
                    showToast("请生成随机链接")
                    return@setOnClickListener
                }
                // Type 2 is H5. The login count is sent as the raw input text, or null when
                // unlimited, and the link is taken from the text the presenter filled in.
                presenter.addTempAccountPd(UserService.getInstance().currentUserToken,2,title.toString(),remark.toString(),
                    authDate!!.time,desktopIds,desktopGroupIds,thirdpartyIds,desktopFileIds,desktopPlayIds,
                    sshIds,vncIds,meetingIds,isCheckChat, false, isCheckZone,null,null,null,
                    null,if (loginCountLimit == 0) null else h5LoginCountInput.text.toString(),h5LinkText.text.toString())

            }
        }
        makeAccountText.background = this.getThemeDrawable()
        makeAccountText.setOnClickListener {
            presenter.getTempAccount()
        }
        makeH5LinkText.background = this.getThemeDrawable()
        makeH5LinkText.setOnClickListener {
            presenter.getH5Link()
        }
        authMethodText.setOnClickListener {
            val stringList: ArrayList<String> = ArrayList()
            stringList.add("Windows小智端")
            stringList.add("H5小智端")
            // The callback index becomes authMethodPos directly, so the order of stringList
            // defines the stored values 0 and 1.
            ItemsCheckDialog.newInstance("授权方式",authMethodPos,stringList).setCallBack { integer ->
                authMethodPos = integer
                authMethodText.text = stringList[integer]
                // Going back to Windows restores whichever sub-layout isAccount already selects,
                // so an earlier choice between direct login and temporary account is kept.
                if (integer == 0){//windows
                    h5LoginCountLayout.visibility = View.GONE
                    h5AccountLayout.visibility = View.GONE
                    selectXzMethodLayout.visibility = View.VISIBLE
                    //显示临时账号密码时，布局变化共同的
                    if (isAccount){
                        showDirectAuthLayout()
                    }else{
                        showTempAuthLayout()
                    }
                }else{//h5
                    // The H5 layout shows the date, login count, link and content sections, and
                    // hides every 小智, user and account section.
                    applyCardSpacing()
                    h5LoginCountLayout.visibility = View.VISIBLE
                    h5AccountLayout.visibility = View.VISIBLE
                    temporaryDateLayout.visibility = View.VISIBLE
                    selectXzMethodLayout.visibility = View.GONE
                    directSelectXzLayout.visibility = View.GONE
                    temporaryAuthContentLayout.visibility = View.VISIBLE
                    temporaryUserLayout.visibility = View.GONE
                    temporarySelectXzLayout.visibility = View.GONE
                    temporaryXzsLayout.visibility = View.GONE
                    cvAccountLayout.visibility = View.GONE
                }
            }.show(supportFragmentManager,"")
        }
        xzMethodText.setOnClickListener {
            val stringList: ArrayList<String> = ArrayList()
            stringList.add("授权直接登录")
            stringList.add("临时账号密码")
            ItemsCheckDialog.newInstance("小智方式",if(isAccount)0 else 1,stringList).setCallBack { integer ->
                xzMethodText.text = stringList[integer]
                // Index 0 means direct login and index 1 means temporary account, and the layout
                // follows at once.
                isAccount = integer == 0
                if (isAccount){//授权直接登录
                    showDirectAuthLayout()
                }else{//临时账号密码
                    showTempAuthLayout()
                }

            }.show(supportFragmentManager,"")
        }
        authXzText.setOnClickListener {
            mContext.startActivityForResult(Intent(mContext, IntelligentVisitDeskListActivity::class.java).putExtra("from",3), SELECT_XZ)
        }
        authXzAreaText.setOnClickListener {
            val stringList: ArrayList<String> = ArrayList()
            stringList.add("所有小智可登录")
            stringList.add("指定小智可登录")
            ItemsCheckDialog.newInstance("授权小智",if(isAllPd)0 else 1,stringList).setCallBack { integer ->
                authXzAreaText.text = stringList[integer]
                // The specific-小智 picker row is only visible while scope is "specified".
                isAllPd = integer == 0
                temporarySelectXzLayout.visibility = if (isAllPd) View.GONE else View.VISIBLE
            }.show(supportFragmentManager,"")
        }
        authUserText.setOnClickListener {
            //跳转好友列表选择
            val intent = Intent(mContext,SelectOriginContactPeopleSingleActivity::class.java)
            // Starts the single-contact picker; the result comes back under SELECT_USER.
            intent.putExtra("KEY_SELF",true)
            startActivityForResult(intent, SELECT_USER)
        }
        // Must be created here, before the date text can be tapped, because the field is lateinit.
        datePopWindowUtil = DatePopWindowUtil(this, supportFragmentManager, window.decorView)
        // Keeps the whole selected bean for submission and shows a formatted year through minute
        // text.
        datePopWindowUtil.setDateSelectListener {
            authDate = it
            authDateText.text = StringUtils.formatAllTimeStr(it.year,it.month,it.day,it.hour,it.minute)
        }
        authDateText.setOnClickListener {//选择有效期
            datePopWindowUtil.showDateTimePopup(null)
        }
        authContentText.setOnClickListener {
            startActivityForResult(Intent(mContext,SelectOrLookCloudActivity::class.java), SELECT_AUTH_CONTENT)
        }
        temporaryXzText.setOnClickListener {
            mContext.startActivityForResult(Intent(mContext, IntelligentVisitDeskListActivity::class.java).putExtra("from",4), SELECT_CHECK_XZ)
        }
        h5LoginCountText.setOnClickListener {
            val stringList: ArrayList<String> = ArrayList()
            stringList.add("不限次数")
            stringList.add("自定义次数")
            ItemsCheckDialog.newInstance("登录次数上限",loginCountLimit,stringList).setCallBack { integer ->
                loginCountLimit = integer
                // Index 0 shows the "unlimited" label. Index 1 puts "1" into both the input and
                // the label, so the custom count starts at 1.
                if (integer == 0) {
                    h5LoginCountText.text = stringList[integer]
                }else{
                    h5LoginCountInput.setText(integer.toString())
                    h5LoginCountText.text = integer.toString()
                }
            }.show(supportFragmentManager,"")
        }
        h5LoginCountInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Limits the typed count to 1000: a larger number is replaced with "1000" and the
            // cursor moves to the end. That setText fires this listener again with 1000, which is
            // not above the limit, so there is no loop.
            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                try {
                    // Empty, non-numeric or null text throws NumberFormatException and is left
                    // unchanged.
                    val selectedCount = sequence?.trim().toString().toBigInteger()
                    if (selectedCount > 1000.toBigInteger()){
                        showToast("登录次数不能超过1000")
                        h5LoginCountInput.setText("1000")
                        h5LoginCountInput.setSelection(h5LoginCountInput.text.length)
                    }
                }catch (e:NumberFormatException){

                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }

        })
    }

    override fun initPresenter(): AddAuthXzProtocol.Presenter {
        return  AddAuthXzPresenter(this)
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled picker leaves the earlier
     * selection in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode!=Activity.RESULT_OK) return

        if (requestCode == SELECT_XZ&&data!=null){//直接登录授权一个小智
            authxz = data.getParcelableExtra("info")
            // Shows the remark when it is set and falls back to the name; for example, a remark of
            // "" shows the name.
            val authXzName = if (TextUtils.isEmpty(authxz?.remark)) authxz?.name else authxz?.remark
            authXzText.text = authXzName
        }else if (requestCode==SELECT_USER&&data!=null){
            // The picker returns a list, but only its first entry is kept; an empty list clears
            // the chosen user.
            val selectedUserList = data.getSerializableExtra("list") as List<Conversation>
            if (selectedUserList.isNotEmpty()){
                currentPickUser = selectedUserList[0]
                authUserText.text = currentPickUser?.targetNickName
            }else{
                currentPickUser = null
                authUserText.text = ""
            }
            //选择授权对象1个

        }else if (requestCode==SELECT_AUTH_CONTENT&&data!=null){
            // Rebuilds the summary and every per-type id string from the new selection. Each entry
            // adds to the total and, apart from types 10000 and 10001, writes its checked-item
            // count followed by a comma. The last comma is removed before the total is added.
            authContents = data.getSerializableExtra("info") as ArrayList<AllCloudAccount925Adapter.CloudAccount925Info>
            val buffer = StringBuilder()
            var tempContentSize = 0
            var times = 0
            isCheckChat = false
            isCheckZone = false
            desktopIds = null
            desktopGroupIds = null
            thirdpartyIds = null
            desktopFileIds = null
            desktopPlayIds = null
            sshIds = null
            vncIds = null
            meetingIds = null
            for (i in authContents!!){
                // Types 10000 and 10001 count as one item each; every other entry counts its
                // checked items.
                tempContentSize = if(10000 == i.type){
                    tempContentSize.plus(1)
                }else if (10001 == i.type){
                    tempContentSize.plus(1)
                }else{
                    tempContentSize.plus(i.checkDatas.size)
                }
                if (10000 == i.type){
                    buffer.append("聊天").append(",")
                    isCheckChat = true
                    continue
                }else if (10001 == i.type){
                    buffer.append("智慧空间").append(",")
                    isCheckZone = true
                    continue
                }
                // "云桌面","云桌面组","网站账号","云桌面文件","同屏桌面","SSH","VNC","视频会议"
                // only the first three matched types are named in the summary
                val desUrl = i.headBean.desUrl
                // The entry's type is recognised by its help-page address, and the matching id
                // field is filled from its checked items.
                when (desUrl) {
                    "https://help.example/html/help/yunzhuom.html" -> {
                        // times counts the matched types; the name is only written while times is
                        // 0, 1 or 2 before incrementing.
                        if (times <= 2) buffer.append("云桌面")
                        times+=1
                        desktopIds = CloudUtils.getCloudIds(i.checkDatas)
                    }
                    "https://help.example/html/help/yunzhuomz.html" -> {
                        if (times <= 2) buffer.append("云桌面组")
                        times+=1
                        desktopGroupIds = CloudUtils.getCloudIds(i.checkDatas)
                    }
                    "https://help.example/html/help/wzzh.html" -> {
                        if (times <= 2) buffer.append("网站帐号")
                        times+=1
                        thirdpartyIds = CloudUtils.getCloudIds(i.checkDatas)
                    }
                    "https://help.example/html/help/yzmwj.html" -> {
                        if (times <= 2) buffer.append("云桌面文件")
                        times+=1
                        desktopFileIds = CloudUtils.getCloudIds(i.checkDatas)
                    }
                    "https://help.example/html/help/tpzm.html" -> {
                        if (times <= 2) buffer.append("同屏桌面")
                        times+=1
                        desktopPlayIds = CloudUtils.getCloudIds(i.checkDatas)
                    }
                    "https://help.example/html/help/ssh.html" -> {
                        if (times <= 2) buffer.append("SSH")
                        times+=1
                        sshIds = CloudUtils.getCloudIds(i.checkDatas)
                    }
                    "https://help.example/html/help/vnc.html" -> {
                        if (times <= 2) buffer.append("VNC帐号")
                        times+=1
                        vncIds = CloudUtils.getCloudIds(i.checkDatas)
                    }
                    "https://help.example/html/help/sphy.html" -> {
                        if (times <= 2) buffer.append("视频会议")
                        times+=1
                        meetingIds = CloudUtils.getCloudIds(i.checkDatas)
                    }
                }
                buffer.append(i.checkDatas.size).append("个").append(",")
            }
            buffer.deleteCharAt(buffer.length-1)
            // Example: chat, 2 cloud desktops and 1 SSH give "聊天,云桌面2个,SSH1个共4个". Here times is 2,
            // so no ellipsis is added; a fourth matched type would push times to 3 and add "…".
            if (times>2){
                buffer.append("…")
            }
            buffer.append("共").append(tempContentSize).append("个")
            authContentText.text = buffer.toString()
        }else if (requestCode == SELECT_CHECK_XZ && data != null){//临时账号授权查看小智
            // An empty or missing list clears the label and returns before pids is rebuilt.
            authXzs = data.getParcelableArrayListExtra("info")
            if (CommonUtils.isListEmpty(authXzs)){
                temporaryXzText.text = ""
                return
            }
            val xzNames = StringBuilder()

            pids = ArrayList()
            for (i in authXzs!!){
                xzNames.append(i.name)
                xzNames.append("，")
                pids!!.add(PdParame(i.pdId,i.name,i.remark))
            }
            // Removes the trailing full-width comma, so two entries A and B show as "A，B".
            xzNames.deleteCharAt(xzNames.length-1)
            temporaryXzText.text = xzNames
        }
    }

    /**
     * Protocol callback that sends an auth message to the chosen user's IM address. It sends
     * nothing when no user was picked, and the send result is ignored.
     */
    override fun sendMsg2AuthUser(uuid: String, pid: String, subject: String, authTime: String) {
        //发送消息给该用户
        if (currentPickUser != null) {
            val targetImUserName = currentPickUser!!.targetAtDomain
            val coupleMsgService = CoupleMessageService(targetImUserName)
            coupleMsgService.sendAuthXzMsg(uuid,pid,subject,UserService.getInstance().currentUser.trueName,authTime,1){ code,msg ->

            }
        }
    }

    override fun setH5Link(h5Link: String) {
        h5LinkText.text = h5Link
    }

    /**
     * Fills in a random account and password on the device. nextDouble lies in [0,1), so
     * (x*9+1)*100000 lies in [100000,1000000) and toInt gives six digits; for example, 0.5 gives
     * 550000.
     */
    override fun setLocalAccount() {
        val random = SecureRandom()
        val account = ((random.nextDouble()*9+1)*100000).toInt().toString()
        val pwd = ((random.nextDouble()*9+1)*100000).toInt().toString()
        tempAccountInput.setText(account)
        tempPwdInput.setText(pwd)
    }

    /**
     * Protocol callback that overwrites both credential inputs with the values the server
     * returned.
     */
    override fun setTempAccount(result: PowerDeviceTempAccountPojo) {
        tempAccountInput.setText(result.account)
        tempPwdInput.setText(result.password)
    }

    /**
     * Posts AddAuthSuccessEvent so that other screens registered on the default EventBus can
     * react, then closes this screen.
     */
    override fun showAddSuccess() {
        EventBus.getDefault().post(AddAuthSuccessEvent())
        finish()
    }


}
