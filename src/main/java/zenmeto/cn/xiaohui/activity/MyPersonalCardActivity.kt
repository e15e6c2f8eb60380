/*
 * Shows a personal business card with its QR code, and offers editing it, saving it as an image,
 * sharing it and resetting the QR code. initData builds the views and asks the presenter to load
 * the card. The presenter answers through onLoadingMyPersonalCardSucceed or
 * onLoadingMyPersonalCardFailure, and only a successful load attaches the action click listeners.
 * The presenter's myPersonalCardViewModel is the shared state that the share dialog, the WeChat
 * and e-mail shares and the editor launch all read. After the editor returns RESULT_OK, the user's
 * own card is reloaded and an UpdateUserInfoEvent is posted.
 */
package zenmeto.cn.xiaohui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.ViewToImageUtil
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.event.UpdateUserInfoEvent
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.presenter.MyPersonalCardPresenter
import zenmeto.cn.xiaohui.presenter.MyPersonalCardProtocol
import zenmeto.cn.xiaohui.presenter.PersonalCardViewModel
import zenmeto.cn.xiaohui.report.biz.PersonalCardEventReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.view.PersonalCardNewItem
import zenmeto.com.utils.XHMailBizUtils
import org.greenrobot.eventbus.EventBus

/**
 * Reachable through the router path or the two goActivity helpers; the presenter it creates drives
 * loading and QR reset, and calls back into this class as MyPersonalCardProtocol.View.
 */
@Route(path = "/profile/personal_card")
class MyPersonalCardActivity : BaseXiaoHuiMvpActivity<MyPersonalCardProtocol.Presenter>(),MyPersonalCardProtocol.View {
    private lateinit var personalCardContainer :FrameLayout
    private lateinit var personalCardItem :PersonalCardNewItem
    private lateinit var backIcon :ImageView
    private lateinit var editingIcon:ImageView
    private lateinit var qrCodeIcon :ImageView
    private lateinit var saveIcon:ImageView
    private lateinit var saveText:TextView
    private lateinit var shareIcon:ImageView
    private lateinit var shareText:TextView
    private lateinit var resetIcon :ImageView
    private lateinit var resetText:TextView
    private lateinit var editIcon:ImageView
    private lateinit var editText:TextView
    private var resetDialog :CommonConfirmDialog?=null
    /**
     * Read once from the launching intent; null means the user's own card, and a value means
     * another card whose action buttons are hidden.
     */
    private val cardId:String? by lazy { intent.getStringExtra(KEY_FOR_PERSONAL_CARD_ID) }
    /**
     * Built on first access, so the title, name, company, avatar, URL and branches are copied from
     * the view model at that moment; a reload afterwards does not change this dialog's data.
     */
    private val newShareDialog:ZenmeToCommonShareDialog by lazy {
        // share type codes: 0 conversation, 1 only with company notices enabled, 2 WeChat, 3 WeChat moments, 7 e-mail
        val shareTypes = if (UserService.getInstance().currentUser.isPublicVersionAndHaveNoCompany) {
            // A user on the public version with no company gets the list without type 1, whatever
            // the company notice setting.
            arrayOf(0, 3, 2, 7)
        }else{
            if (UserService.getInstance().currentUser.isCompanyNoticeAddEnable){
                arrayOf(0, 1, 3, 2, 7)
            }else{
                arrayOf(0, 3, 2, 7)
            }
        }
        val dataBean = ZenmeToCommonShareDialog.ShareDataBean().apply {
            this.orders = shareTypes
            this.title = "您好，这是我的名片"
            // desc carries the card owner's name and source the company name; the e-mail branch
            // below reuses both.
            this.desc = presenter.myPersonalCardViewModel?.name
            this .source=presenter.myPersonalCardViewModel?.companyName
            this.imgUrl = presenter.myPersonalCardViewModel?.avatarUrl?:""
            this.url = presenter.myPersonalCardViewModel?.shareUrl?:""
            this.department = presenter.myPersonalCardViewModel?.branches?:""
        }
        ZenmeToCommonShareDialog.Builder().apply {
            this.addShareType(dataBean)
            setShareNoticeBoardType(6)
            // Every pick is reported first, then dispatched by type code; codes with no branch
            // here do nothing more after the report.
            setItemClickListener {
                PersonalCardEventReporter.shareReport()
                when(it){
                    0 -> {
                        // Operation code 10 together with the serialized view model tells the
                        // conversation list to send this card.
                        val intent = Intent(iContext, ShareConversationListActivity::class.java)
                        intent.putExtra("extra_operation_code", 10)
                        intent.putExtra("OPERATION_SEND_PERSONAL_CARD_KEY", presenter.myPersonalCardViewModel)
                        startActivity(intent)
                    }
                    7 -> {
                        val title = dataBean.title;
                        val desc =dataBean.desc
                        val source = dataBean.source
                        val url =dataBean.url
                        // The body is HTML lines; for name Li and company Acme it reads the title,
                        // then "姓名：Li", then "公司：Acme", then the share URL, separated by <br/>.
                        XHMailBizUtils.shareEmail(
                            this@MyPersonalCardActivity,
                            ChatServerService.getInstance().currentChatServer.chatServerId,
                            UserService.getInstance().currentUser.imUser,
                            "$title<br/>姓名：$desc<br/>公司：$source<br/>$url"
                        )
                    }
                    2 -> {
                        // WeChat is checked before the avatar download so that a missing client
                        // produces a toast instead of a wasted image load.
                        if (AbstractCommonWebActivity.isWeChatIsAvailable(this@MyPersonalCardActivity)){
                            // The avatar is fetched as a bitmap to become the message thumbnail; a
                            // null avatarUrl is passed as an empty string, and the send happens
                            // only inside onResourceReady.
                            GlideApp.with(this@MyPersonalCardActivity).asBitmap().load(presenter.myPersonalCardViewModel?.avatarUrl?:"").into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // Scene 0 is the WeChat SDK's chat session scene.
                                    shareToWeChat(0, resource)
                                }
                            })
                        } else {
                            showToast(getString(R.string.wechat_notinstall))
                        }
                    }
                    3 -> {
                        if (AbstractCommonWebActivity.isWeChatIsAvailable(this@MyPersonalCardActivity)){
                            GlideApp.with(this@MyPersonalCardActivity).asBitmap().load(presenter.myPersonalCardViewModel?.avatarUrl?:"").into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // Scene 1 is the WeChat SDK's timeline (moments) scene.
                                    shareToWeChat(1, resource)
                                }
                            })
                        } else {
                            showToast(getString(R.string.wechat_notinstall))
                        }
                    }
                    else -> {}
                }
            }
        }.build()
    }


    override fun initPresenter(): MyPersonalCardProtocol.Presenter {
        return MyPersonalCardPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_my_personal_card
    }

    /**
     * Views must be bound before the load starts, because the presenter's callbacks write into
     * them.
     */
    override fun initData() {
        initView()
        presenter.loadMyPersonalCard(cardId)
    }

    fun initView() {
        personalCardContainer  = findViewById(R.id.flPersonalCardContainer)
        personalCardItem  = findViewById(R.id.vPersonalCard)
        backIcon = findViewById(R.id.ivBack)
        editingIcon = findViewById(R.id.ivEditing)
        qrCodeIcon = findViewById(R.id.ivQrCode)
        saveIcon = findViewById(R.id.ivSave)
        saveText = findViewById(R.id.tvSave)
        shareIcon = findViewById(R.id.ivShare)
        shareText = findViewById(R.id.tvShare)
        resetIcon = findViewById(R.id.ivReset)
        resetText = findViewById(R.id.tvReset)
        editIcon = findViewById(R.id.ivEdit)
        editText = findViewById(R.id.tvEdit)
        // Lets the layout draw under the status bar; the card container is then tinted with the
        // skin's title bar colour.
        ImmersionBar.with(this).fitsSystemWindows(false).init()
        personalCardContainer.setBackgroundColor(
                CommonUtils.parseColor(
                        SkinService.getSkinEntity()
                                .titleBarColor
                )
        )
        // The dialog is created once here and reused by every reset click.
        resetDialog  =CommonConfirmDialog().apply {
            title = "是否重置二维码"
            content = "重置后你将会获得新的二维码，而此前的二维码均将失效"
            negativeStr = Cxt.getStr(R.string.cancel)
            positiveStr = Cxt.getStr(R.string.ok)
            // Only a true result, the confirming button, reports the reset and asks the presenter
            // for a new QR code; cancelling does nothing.
            clickCallBack = {
                if (it){
                    PersonalCardEventReporter.resetReport()
                    presenter.resetQrCode()
                }
            }
        }
        backIcon.setOnClickListener { onBackClicked(it) }
        // Save, share, reset and edit are each an icon plus a label, toggled together.
        var views = listOf<View>( saveIcon , saveText, shareIcon , shareText, resetIcon, resetText, editIcon,editText)
        // the action buttons are only shown for the user's own card
        if (cardId == null){
            SkinService.getSkinEntity()
            views.forEach {
                it.visibility = View.VISIBLE
            }
        }else{
            views.forEach {
                it.visibility = View.GONE
            }
        }
        PersonalCardEventReporter.enterPersonalCardPageReport(this)

    }

    /**
     * Called from the load success callback, so before the first successful load these icons and
     * labels ignore clicks; setOnClickListener replaces any earlier listener, so repeated loads do
     * not stack handlers.
     */
    private fun bindClickListeners(){
        editingIcon.setOnClickListener {
            onEditingIconClicked(it)
        }
        editIcon.setOnClickListener {
            onEditIconClicked(it)
        }
        saveText.setOnClickListener {
            onSaveTextClicked(it)
        }
        saveIcon.setOnClickListener {
            onSaveIconClicked(it)
        }
        shareText.setOnClickListener {
            onShareTextClicked(it)
        }
        shareIcon.setOnClickListener {
            onShareIconClicked(it)
        }
        resetText.setOnClickListener {
            onResetTextClicked(it)
        }
        resetIcon.setOnClickListener {
            onResetIconClicked(it)
        }
    }

    private fun onEditingIconClicked(view: View){
        openEditCard()
    }

    private fun onEditIconClicked(view: View){
        openEditCard()
    }

    private fun onSaveTextClicked(view: View){
        saveCardImage()
    }

    private fun onSaveIconClicked(view: View){
        saveCardImage()
    }

    private fun onShareTextClicked(view: View){
        showShareDialog()
    }

    private fun onShareIconClicked(view: View){
        showShareDialog()
    }

    private fun onResetTextClicked(view: View){
        showResetDialog()
    }

    private fun onResetIconClicked(view: View){
        showResetDialog()
    }

    /**
     * The back arrow is wired in initView, so it works even when loading fails.
     */
    private fun onBackClicked(view: View){
        finish()
    }

    private fun showResetDialog(){
        resetDialog?.show(supportFragmentManager,"qrCodeResetDialog")
        PersonalCardEventReporter.shareReport()
    }

    /**
     * The container is invalidated before capture so its next draw reflects the current card
     * content.
     */
    private fun saveCardImage(){
        personalCardContainer.invalidate()
        // ViewToImageUtil renders the container and passes the saved file path to the callback;
        // the save report fires right after the request, not when the file is written.
        ViewToImageUtil.saveImage(personalCardContainer){
            onCardSaved(it)
        }
        PersonalCardEventReporter.saveReport()
    }

    /**
     * The path is not used; only a success toast is shown.
     */
    private fun onCardSaved(path:String){
        ToastUtil.getInstance().showToast("保存名片成功!")
    }

    private fun showShareDialog() {
        newShareDialog.show(supportFragmentManager,"")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the request code used when opening the card editor
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK){
            // Passing null reloads the user's own card, which is what the editor changed, and the
            // event lets other screens refresh user info.
            presenter.loadMyPersonalCard(null)
            EventBus.getDefault().post(UpdateUserInfoEvent())
        }
    }

    /**
     * The presenter's error message is shown as is; no view is changed, so the action listeners
     * stay unbound.
     */
    override fun onLoadingMyPersonalCardFailure(errMsg: String) {
        ToastUtil.getInstance().showToast(errMsg)

    }

    @SuppressLint("SetTextI18n")
    override fun onLoadingMyPersonalCardSucceed(viewModel:PersonalCardViewModel) {
        personalCardItem.setViewModel(viewModel)
        ChatServerService.getInstance().currentChatServer.domain
        Glide.with(this).load(viewModel.qrCodeUrl).into(qrCodeIcon)
        bindClickListeners()
        EventBus.getDefault().post(UpdateUserInfoEvent())
    }

    companion object{

        const val KEY_FOR_PERSONAL_CARD_ID = "KEY_FOR_PERSONAL_CARD_ID"

        @JvmStatic
        fun goActivity(context:Context){
            val intent = Intent(context,MyPersonalCardActivity::class.java)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android, so the flag is added only in that case.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun goActivity(context:Context,cardId:String){
            val intent = Intent(context,MyPersonalCardActivity::class.java)
            intent.putExtra(KEY_FOR_PERSONAL_CARD_ID,cardId)
            context.startActivity(intent)
        }

    }

    /**
     * types is the WeChat scene passed in by the share dialog; the message is a web page link
     * pointing at the card's share URL.
     */
    private fun shareToWeChat(types: Int, imgBitmap: Bitmap?) {
        var dataBean = presenter.myPersonalCardViewModel
        var title = "您好,这是我的名片"
        // Missing fields become empty strings, e.g. name Li with no company gives "姓名:Li" then a
        // newline and "公司:".
        var description = "姓名:"+(dataBean?.name?:"")+"\n公司:"+(dataBean?.companyName?:"")
        var url = dataBean?.shareUrl?:""
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.registerApp("YOUR_WECHAT_APP_ID")
        // 初始化一个WXWebpageObject,填写url
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        // With no bitmap the app launcher icon is decoded so the message always has a thumbnail.
        val thumb = if (imgBitmap==null) {
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        }else{
            imgBitmap
        }
        // The thumbnail is scaled to 120 by 120 pixels, with filtering, before being attached to
        // the message.
        val scaledBitmap = Bitmap.createScaledBitmap(thumb, 120, 120, true)
        // 设置缩略图
        msg.setThumbImage(scaledBitmap)
        // 构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = generateTransaction("webpage")
        req.message = msg
        // The scene chooses between the chat session (0) and timeline (1) targets of the request.
        req.scene = types
        // 调用api接口发送数据到微信
        api.sendReq(req)
    }


    private fun generateTransaction(type: String): String {
        return if (type.isBlank()) {
            type + System.currentTimeMillis()
        } else {
            System.currentTimeMillis().toString()
        }
    }

    /**
     * Does nothing until a card has loaded, because it needs the view model to pass to the editor.
     */
    private fun openEditCard() {
        presenter.myPersonalCardViewModel?.let {
            // The PMP version opens the simple editor, others the full editor; both use request
            // code 1000, which onActivityResult checks.
            if (UserService.getInstance().isYesPMPVersion){
                EditPersonalSimpleCardActivity.goActivityForResult(this, 1000,it)
            }else{
                EditPersonalCardActivity.goActivityForResult(this, 1000,it)
            }
            PersonalCardEventReporter.editReport()
        }
    }

    private fun dispatchShareOption(shareType: Int) {
        when (shareType) {
            0 -> {
                val intent = Intent(iContext, ShareConversationListActivity::class.java)
                intent.putExtra("extra_operation_code", 10)
                intent.putExtra("OPERATION_SEND_PERSONAL_CARD_KEY", presenter.myPersonalCardViewModel)
                this@MyPersonalCardActivity.startActivity(intent)
            }
            2 -> GlideApp.with(this).asBitmap().load(presenter.myPersonalCardViewModel?.avatarUrl
                    ?: "").into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    shareToWeChat(0, resource)
                }

            })
            3 -> GlideApp.with(this).asBitmap().load(presenter.myPersonalCardViewModel?.avatarUrl
                    ?: "").into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    shareToWeChat(1, resource)
                }

            })
        }
    }

}
