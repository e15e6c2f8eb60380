/*
 * Shows the signed-in user's personal card with its QR code, and lets them share, reset, edit or
 * save it. The presenter loads the card and calls back onLoadingMyPersonalCardSucceed or
 * onLoadingMyPersonalCardFailure; only success binds the on-screen buttons. Sharing reads the
 * presenter's cached view model. From there it opens a conversation picker, sends a WeChat
 * web-page message with the avatar as thumbnail, or composes an email. Editing returns through
 * onActivityResult with request code 1000, which triggers a reload.
 */
package zenmeto.cn.xiaohui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.presenter.MyPersonalCardPresenter
import zenmeto.cn.xiaohui.presenter.MyPersonalCardProtocol
import zenmeto.cn.xiaohui.presenter.PersonalCardViewModel
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.Alerts
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.view.PersonalCardNewItem
import zenmeto.com.utils.XHMailBizUtils

/**
 * The view half of the MyPersonalCardProtocol pair; the presenter created in initPresenter holds
 * the loaded card in myPersonalCardViewModel.
 */
class MyNewPersonalCardActivity : BaseXiaoHuiMvpActivity<MyPersonalCardProtocol.Presenter>(),
    MyPersonalCardProtocol.View {

    companion object {

        /**
         * Read back by the lazy cardId property; absent when the activity is started through the
         * overload without a card id.
         */
        const val EXTRA_CARD_ID = "KEY_FOR_PERSONAL_CARD_ID"

        @JvmStatic
        fun goActivity(context: Context) =
            context.startActivity(Intent(context, MyNewPersonalCardActivity::class.java))


        @JvmStatic
        fun goActivity(context: Context, cardId: String) {
            val intent = Intent(context, MyNewPersonalCardActivity::class.java)
            intent.putExtra(EXTRA_CARD_ID, cardId)
            context.startActivity(intent)
        }
    }

    /**
     * Null when no extra was supplied, and that null is passed straight to loadMyPersonalCard.
     */
    private val cardId by lazy {
        intent.getStringExtra(EXTRA_CARD_ID)
    }

    /**
     * Built once, on the first showShareDialog call, so the title, name, company, avatar and URL
     * are whatever the view model held at that moment and are not refreshed by later reloads.
     */
    private val newShareDialog by lazy {
        val currentUser = UserService.getInstance().currentUser
        val orders: Array<Int>
        // The extra entry 1 is offered only when company notice adding is enabled for the current
        // user; each entry is an action code later received by the click listener below.
        orders = if (currentUser.isCompanyNoticeAddEnable )  arrayOf(0, 1,3, 2, 7) else arrayOf( 0,3, 2, 7)
        val shareData = ZenmeToCommonShareDialog.ShareDataBean()
        shareData.orders = orders
        shareData.title = "您好，这是我的名片"
        shareData.desc = presenter.myPersonalCardViewModel?.name
        shareData.source = presenter.myPersonalCardViewModel?.companyName
        shareData.imgUrl = presenter.myPersonalCardViewModel?.avatarUrl ?: ""
        shareData.url = presenter.myPersonalCardViewModel?.shareUrl ?: ""
        shareData.department = presenter.myPersonalCardViewModel?.branches ?: ""

        // The listener reacts only to actions 0, 2, 3 and 7; any other action code falls through
        // the when without effect.
        ZenmeToCommonShareDialog.Builder()
            .addShareType(shareData)
            .setShareNoticeBoardType(6)
            .setItemClickListener { action ->
                when (action) {
                    // Opens the conversation picker with operation code 10 and the whole view
                    // model as an extra, so the card is sent as a chat message.
                    0 -> {
                        val intent = Intent(
                            this@MyNewPersonalCardActivity,
                            ShareConversationListActivity::class.java
                        )
                        intent.putExtra("extra_operation_code", 10)
                        intent.putExtra("OPERATION_SEND_PERSONAL_CARD_KEY", presenter.myPersonalCardViewModel)
                        startActivity(intent)
                    }
                    // Loads the avatar as a bitmap first and sends only once Glide delivers it,
                    // with scene 0; if WeChat is missing, a toast is shown instead.
                    2 ->
                        if (AbstractCommonWebActivity.isWeChatIsAvailable(this)) {

                            GlideApp.with(this)
                                .asBitmap()
                                .load(presenter.myPersonalCardViewModel?.avatarUrl ?: "")
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        bitmap: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        sendWeChatCard(0, bitmap)
                                    }
                                })
                        } else
                            showToast(getString(R.string.wechat_notinstall))
                    // Same flow as action 2 but with scene 1; nothing is sent if the bitmap never
                    // loads, because sending happens only in onResourceReady.
                    3 -> if (AbstractCommonWebActivity.isWeChatIsAvailable(this)) {
                        GlideApp.with(this)
                            .asBitmap()
                            .load(presenter.myPersonalCardViewModel?.avatarUrl ?: "")
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    bitmap: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    sendWeChatCard(1, bitmap)
                                }
                            })

                    } else showToast(getString(R.string.wechat_notinstall))

                    // Reuses the snapshot taken in shareData rather than re-reading the presenter,
                    // so the email matches the dialog's content.
                    7 -> {
                        val title = shareData.title
                        val desc = shareData.desc
                        val source = shareData.source
                        val url = shareData.url

                        // The body is HTML with <br/> line breaks: title, then name, company and
                        // share URL on separate lines.
                        XHMailBizUtils.shareEmail(
                            this@MyNewPersonalCardActivity, ChatServerService.getInstance().currentChatServer.chatServerId,
                            UserService.getInstance().currentUser.imUser,
                            "$title<br/>姓名：$desc<br/>公司：$source<br/>$url"
                        )

                    }
                }

            }
            .build()
    }

    /**
     * Mirrors the dialog's handling of actions 0, 2 and 3 but skips the WeChat availability check.
     */
    private fun shareByType(type: Int) {
        when (type) {
            0 -> {
                val intent = Intent(
                    this@MyNewPersonalCardActivity,
                    ShareConversationListActivity::class.java
                )
                intent.putExtra("extra_operation_code", 10)
                intent.putExtra("OPERATION_SEND_PERSONAL_CARD_KEY", presenter.myPersonalCardViewModel)
                startActivity(intent)
            }
            2 -> GlideApp.with(this)
                .asBitmap()
                .load(presenter.myPersonalCardViewModel?.avatarUrl ?: "")
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        sendWeChatCard(0, bitmap)
                    }
                })
            3 -> GlideApp.with(this)
                .asBitmap()
                .load(presenter.myPersonalCardViewModel?.avatarUrl ?: "")
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        sendWeChatCard(1, bitmap)
                    }
                })
        }
    }

    override fun initPresenter(): MyPersonalCardProtocol.Presenter = MyPersonalCardPresenter(this)

    /**
     * Loading starts right after the status bar is configured; the result arrives through the two
     * onLoading callbacks.
     */
    override fun initData() {
        initView()
        presenter.loadMyPersonalCard(cardId)
    }


    fun initView() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()
    }

    @SuppressLint("SetTextI18n")
    override fun onLoadingMyPersonalCardSucceed(viewModel: PersonalCardViewModel) {
        val vPersonalCard = findViewById<PersonalCardNewItem>(R.id.vPersonalCard)
        // Hands the whole view model to the custom card view, which fills in its own fields.
        vPersonalCard.setViewModel(viewModel)

        val domain = ChatServerService.getInstance().currentChatServer.domain
        Glide.with(this)
            .load(viewModel.qrCodeUrl)
            .into(findViewById<ImageView>(R.id.ivQrCode))

        // Buttons are bound only after a successful load, so before that, or after a failure, only
        // the options menu can reach these actions.
        bindClickListeners()
    }

    override fun onLoadingMyPersonalCardFailure(errMsg: String) {
        ToastUtil.getInstance().showToast(errMsg)
    }




    /**
     * Each action has a text and an icon view that trigger the same handler.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvSave).setOnClickListener { saveCardToDevice() }
        findViewById<ImageView>(R.id.ivSave).setOnClickListener { saveCardToDevice() }
        findViewById<TextView>(R.id.tvShare).setOnClickListener { showShareDialog() }
        findViewById<ImageView>(R.id.ivShare).setOnClickListener { showShareDialog() }
        findViewById<TextView>(R.id.tvReset).setOnClickListener { showResetQrCodeDialog() }
        findViewById<ImageView>(R.id.ivReset).setOnClickListener { showResetQrCodeDialog() }
    }


    private fun saveCardToDevice() {
    }

    /**
     * Does nothing until a card has loaded; request code 1000 must match the check in
     * onActivityResult.
     */
    private fun goEditCard() {
        presenter.myPersonalCardViewModel
            ?.let { EditPersonalCardActivity.goActivityForResult(this, 1000, it) }
    }

    private fun showShareDialog() {
        // The tag passed to the fragment manager is an empty string.
        newShareDialog.show(supportFragmentManager, "")
    }


    private fun showResetQrCodeDialog() {
        // Resetting happens only when the user confirms the alert; the dialog and button arguments
        // are ignored.
        Alerts.alert(this, R.string.reset_qr_code, "重置后你将会获得新的二维码，而此前的二维码均将失效。", DialogInterface.OnClickListener { dialog, which -> presenter.resetQrCode() })
    }

    /**
     * Returns true for every call, including a null item or an id not listed, so the menu event is
     * always reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.also {
            when (it.itemId) {
                R.id.vEditPersonalCard -> goEditCard()
                R.id.vResetQrCode -> showResetQrCodeDialog()
                R.id.vSaveInDevice -> saveCardToDevice()
                R.id.vShareCard -> showShareDialog()
            }
        }
        return true
    }



    /**
     * Builds a WeChat web-page message whose link is the card's share URL and whose description
     * holds the name and company, each empty when unloaded.
     */
    private fun sendWeChatCard(scene: Int, avatarBitmap: Bitmap?) {
        val name = presenter.myPersonalCardViewModel?.name ?: ""
        val companyName = presenter.myPersonalCardViewModel?.companyName ?: ""
        val description = "姓名:$name\n公司:$companyName"

        val url = presenter.myPersonalCardViewModel?.shareUrl ?: ""
        val appId = "YOUR_WX_APP_ID"

        val wxapi = WXAPIFactory.createWXAPI(this, appId)
        wxapi.registerApp(appId)
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        val wxMediaMsg = WXMediaMessage(webPage)
        wxMediaMsg.title = "您好,这是我的名片"
        wxMediaMsg.description = description
        // Both branches scale to 120 by 120 pixels regardless of aspect ratio, so a non-square
        // avatar is stretched.
        val thumbSize = 120

        // With no avatar, the launcher icon is decoded and scaled as the fallback thumbnail.
        var thumbBitmap: Bitmap? = null
        if (avatarBitmap != null)
            thumbBitmap = Bitmap.createScaledBitmap(avatarBitmap, thumbSize, thumbSize, true)
        else
            thumbBitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher
                ), thumbSize, thumbSize, true
            );

        wxMediaMsg.setThumbImage(thumbBitmap)
        val req = SendMessageToWX.Req()
        // With "webpage" the non-blank branch is taken, so the transaction id is just the current
        // millisecond count as a string.
        req.transaction = buildTransactionId("webpage")
        req.message = wxMediaMsg
        req.scene = scene

        wxapi.sendReq(req)
    }

    /**
     * A non-blank type yields only the timestamp; a blank type yields the type followed by the
     * timestamp.
     */
    private fun buildTransactionId(type: String): String {
        return if (type.isNotBlank()) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }



    /**
     * Only a successful return from the edit screen, request 1000, triggers a reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Reloads with a null id rather than cardId, whatever card the activity was opened
            // with.
            presenter.loadMyPersonalCard(null)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_my_personal_card
}
