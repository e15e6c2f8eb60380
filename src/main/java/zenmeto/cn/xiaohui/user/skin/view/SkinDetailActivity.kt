/*
 * Shows one skin passed in the launch intent. It fills a horizontal list with the skin's pictures
 * and sets up two action buttons according to the item's state flags. Button taps mostly go
 * through a confirmation dialog before calling the view model. The view model's LiveData streams
 * then drive the loading dialog, the button states, and the success and reboot dialogs. Views are
 * bound in initData before any state method runs. The dialogs are created on first use and then
 * reused, so each show overwrites what the previous caller set.
 */
package zenmeto.cn.xiaohui.user.skin.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog

import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.mvvm.MvvmActivity
import zenmeto.cn.xiaohui.user.skin.bo.SkinItem
import zenmeto.cn.xiaohui.user.skin.bo.SkinPicBean
import zenmeto.cn.xiaohui.user.skin.event.RefreshSkinListEvent
import zenmeto.cn.xiaohui.user.skin.view.adapter.SkinDetailAdapter
import zenmeto.cn.xiaohui.user.skin.vm.SkinViewModel
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.utils.clickWithTrigger

import org.greenrobot.eventbus.EventBus

/**
 * Its screen layout comes from layoutId. Setup happens in initData, which the MvvmActivity base
 * class is expected to call.
 */
class SkinDetailActivity : MvvmActivity<SkinViewModel>() {

    /**
     * Created on the first showLoading call and reused after that. Each show only replaces the
     * message. The observers close it when status is 3 or 4 and when an error arrives.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Shared by the enterprise-apply, personal-apply and get-from-market prompts. Each show
     * rewrites the title, content, positive text and callback, so only the latest caller's action
     * runs on confirm.
     */
    private lateinit var commonDialog: CommonConfirmDialog
    /**
     * Its texts and image are set once. Only its callback is rebound on each show, so the callback
     * always refers to the most recently obtained item.
     */
    private lateinit var getSkinSuccessDialog: CommonConfirmDialog
    /**
     * Its callback is set once when the dialog is created. That callback sets RESULT_OK and
     * finishes the activity.
     */
    private lateinit var rebootConfirmDialog: CommonOkayDialog

    // 橙色描边背景
    private val orangeBorderBackground = Cxt.getDrawable(R.drawable.btn_round_white_border_ff5000)

    // 蓝色描边背景
    private val blueBorderBackground = Cxt.getDrawable(R.drawable.btn_round_white_border_4178ff)

    // 蓝色背景
    private val blueBackground = Cxt.getDrawable(R.drawable.btn_round_4178ff)

    // 灰色背景
    val grayBackground = Cxt.getDrawable(R.drawable.btn_round_999999)

    // 灰色描边背景
    private val grayBorderBackground = Cxt.getDrawable(R.drawable.btn_round_white_border_999999)

    /**
     * This list is handed to the adapter. initData clears and refills it in place and then calls
     * notifyDataSetChanged, so the list object itself is never replaced.
     */
    private val skinPicList = ArrayList<SkinPicBean>()
    private val _adapter: SkinDetailAdapter by lazy {
        SkinDetailAdapter(skinPicList)
    }

    /**
     * Read from the intent in initData. It stays null when the extra is missing, and then the
     * confirm actions send -1 as the skin id.
     */
    private var skinItem: SkinItem? = null

    // 将初始化列为lateinit变量
    private lateinit var llBack: View
    private lateinit var tvTitle: TextView
    private lateinit var tvSkinName: TextView
    lateinit var tvBlueUse: TextView
    private lateinit var tvWhiteUse: TextView
    private lateinit var rvPicList: RecyclerView


    //试用皮肤中的状态标签
    fun skinTryApply(item: SkinItem? = null) {
        tvBlueUse.visibility = View.VISIBLE
        tvBlueUse.background = blueBackground
        tvBlueUse.text = Cxt.getStr(R.string.skin_change_enterprise_apply)
        tvBlueUse.clickWithTrigger {showApplyEnterpriseDialog() }

        tvWhiteUse.visibility = View.VISIBLE
        tvWhiteUse.text = Cxt.getStr(R.string.skin_change_cancel)
        tvWhiteUse.setTextColor(Cxt.getColor(R.color.color_FF5000))
        tvWhiteUse.background = orangeBorderBackground
        tvWhiteUse.clickWithTrigger {
            vmRun {
                this.cancelPersonSkin()
            }
        }

    }

    //企业皮肤使用中的状态标签
    fun showEnterpriseUsingState() {
        tvBlueUse.visibility = View.VISIBLE
        tvBlueUse.background = grayBackground
        tvBlueUse.text = Cxt.getStr(R.string.skin_change_enterprise_apply)
        tvBlueUse.isEnabled = false

        tvWhiteUse.visibility = View.VISIBLE
        tvWhiteUse.background = grayBorderBackground
        tvWhiteUse.text = Cxt.getStr(R.string.skin_change_personal_try_apply)
        tvWhiteUse.isEnabled = false
        tvWhiteUse.setTextColor(Cxt.getColor(zenmeto.cn.xiaohui.user.R.color.color_999999))
    }

    //个人皮肤使用中的状态标签
    fun switchPersonalInUsedStatus() {
        tvBlueUse.visibility = View.GONE

        tvWhiteUse.visibility = View.VISIBLE
        tvWhiteUse.text = Cxt.getStr(R.string.skin_change_personal_cancel)
        tvWhiteUse.setTextColor(Cxt.getColor(R.color.color_FF5000))
        tvWhiteUse.background = orangeBorderBackground
        tvWhiteUse.clickWithTrigger {
            vmRun {
                this.cancelPersonSkin()
            }
        }
    }


    /**
     * Sends the same cancel request to the view model as the white-button handlers do.
     */
    private fun cancelSkinUsed() {
        vmRun {
            this.cancelPersonSkin()
        }

    }





    /**
     * Changes the list it is given, which is the item's own skinUrls. An empty list gets one
     * default SkinPicBean, so the pager shows one placeholder page instead of nothing.
     */
    private fun ensurePicPlaceholder(list: ArrayList<SkinPicBean>) {
        if (list.size == 0) {
            list.add(SkinPicBean())
        }
    }

    /**
     * Marks the item as enterprise mode and not a market item, then reopens this screen with it
     * and finishes the current one. FLAG_ACTIVITY_FORWARD_RESULT passes the result target on, so
     * the RESULT_OK set later by the new instance reaches the activity that called
     * startActivityForResult. A null item does nothing.
     */
    private fun jumpToEnterpriseSkin(item: SkinItem?) {
        item?.let {
            it.isEnterpriseMode = true
            it.isSkinMarketItem = false

            val intent = Intent(this, SkinDetailActivity::class.java)
            intent.putExtra("skinItem", it)
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            startActivity(intent)
            this.finish()
        }
    }

    private fun getAdapter(): SkinDetailAdapter {
        return _adapter
    }

    /**
     * After confirmation, asks the view model to apply the enterprise skin using skinItem's id, or
     * -1 if skinItem is null.
     */
    private fun showApplyEnterpriseDialog() {
        val content = Cxt.getStr(R.string.skin_change_enterprise_dialog_content)
        showConfirmDialog(content = content) {
            vmRun {
                this.applyEnterpriseSkin(skinItem?.skinId ?: -1)
            }
        }
    }

    /**
     * After confirmation, an item in enterprise mode or from the market is sent to
     * tryPersonalSkin, and any other item to applyPersonalSkin. For example, an item opened
     * through jumpToEnterpriseSkin has isEnterpriseMode true, so it is tried. A null skinItem
     * sends nothing.
     */
    private fun showApplyPersonalDialog() {
        val content = Cxt.getStr(R.string.skin_change_personal_dialog_content)
        showConfirmDialog (content = content) {
            vmRun {
                skinItem?.let {skinItem->
                    val enterpriseMode = skinItem.isEnterpriseMode
                    val skinId = this@SkinDetailActivity.skinItem?.skinId ?: -1

                    if (enterpriseMode || skinItem.isSkinMarketItem) {
                        this.tryPersonalSkin(skinId)
                    } else {
                        this.applyPersonalSkin(skinId)
                    }
                }
            }
        }

    }

    /**
     * The dialog cannot be cancelled by back or by touching outside. It stays up until an observer
     * closes it.
     */
    private fun showLoading(message: String) {
        if (!::loadingDialog.isInitialized) {
            loadingDialog = LoadingDialog(this)
            loadingDialog.setIvLoadingImage(Cxt.getDrawable(R.drawable.anim_cache_loading))
            loadingDialog.setCancelable(false)
            loadingDialog.setCanceledOnTouchOutside(false)
        }

        loadingDialog.setMessage(message)
        loadingDialog.show()
    }

    /**
     * The title and positive text default to the enterprise-apply wording. clickEvent runs only
     * when the user confirms; cancelling just dismisses the dialog.
     */
    private fun showConfirmDialog(
        title: String = Cxt.getStr(R.string.skin_change_enterprise_dialog_title),
        content: String,
        positiveText: String = Cxt.getStr(R.string.skin_change_apply_dialog_confirm),
        clickEvent: (() -> Unit)? = null
    ) {

        if (!::commonDialog.isInitialized) {
            commonDialog = CommonConfirmDialog()
            commonDialog.negativeStr = Cxt.getStr(zenmeto.cn.xiaohui.user.R.string.cancel)
        }

        commonDialog.title = title
        commonDialog.content = content
        commonDialog.positiveStr = positiveText
        commonDialog.clickCallBack = { ok ->
            if (ok) {
                clickEvent?.invoke()
            }
        }

        commonDialog.show(supportFragmentManager, "ConfirmDialog")
    }

    /**
     * After confirmation, asks the view model to fetch the skin from the market using skinItem's
     * id, or -1 if skinItem is null.
     */
    private fun showGetSkinConfirmDialog() {
        val title = Cxt.getStr(R.string.skin_change_get_dialog_title)
        val content = Cxt.getStr(R.string.skin_change_get_dialog_content)
        val confirmText = Cxt.getStr(R.string.skin_change_get_dialog_confirm)
        showConfirmDialog(title = title, content = content, positiveText = confirmText) {
            vmRun {
                this.getSkinFromMarket((skinItem?.skinId?: -1))
            }
        }
    }

    fun showGetSkinLoading() {
        showLoading(Cxt.getStr(R.string.skin_change_get_dialog_loading))
    }

    /**
     * Confirming jumps to the same screen in enterprise mode for the obtained item. Closing leaves
     * this screen as it is.
     */
    fun showGetSkinSuccessDialog(item: SkinItem) {
        if (!::getSkinSuccessDialog.isInitialized) {
            getSkinSuccessDialog = CommonConfirmDialog()
            getSkinSuccessDialog.negativeStr = Cxt.getStr(R.string.close)
            getSkinSuccessDialog.positiveStr = Cxt.getStr(R.string.notice_board_comment_del_go)
            getSkinSuccessDialog.title = Cxt.getStr(R.string.skin_change_get_dialog_success)
            val drawable = Cxt.getDrawable(R.drawable.icon_get_skin_success)
            getSkinSuccessDialog.setImageMode(drawable)
        }

        getSkinSuccessDialog.clickCallBack = { ok ->
            if (ok) {
                jumpToEnterpriseSkin(item)
            }
        }

        getSkinSuccessDialog.show(supportFragmentManager, "GetSkinSuccessDialog")
    }

    fun showRebootConfirmDialog() {
        if (!::rebootConfirmDialog.isInitialized) {
            rebootConfirmDialog = CommonOkayDialog()
            rebootConfirmDialog.title = Cxt.getStr(R.string.associate_manage_set_success)
            rebootConfirmDialog.content = Cxt.getStr(R.string.skin_apply_reboot)
            rebootConfirmDialog.positiveStr = Cxt.getStr(R.string.i_known)
            // The ok flag is ignored, so any button press ends the screen with RESULT_OK.
            rebootConfirmDialog.clickCallBack = { ok ->
                this.setResult(Activity.RESULT_OK)
                this.finish()
            }
        }

        rebootConfirmDialog.show(supportFragmentManager, "ConfirmRebootDialog")
    }

    fun showSkinChangeLoading() {
        showLoading(Cxt.getStr(R.string.skin_change_dialog_loading))
    }

    /**
     * Views have to be bound first, because every state method and observer below writes to
     * tvBlueUse and tvWhiteUse.
     */
    override fun initData() {
        // 初始化视图组件
        llBack = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        tvTitle = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        tvSkinName = findViewById(R.id.tvSkinName)
        tvBlueUse = findViewById(R.id.tvBlueUse)
        tvWhiteUse = findViewById(R.id.tvWhiteUse)
        rvPicList = findViewById(R.id.rvPicList)

        // 点击返回关闭页面
        llBack.clickWithTrigger {finish() }

        // The key "skinItem" matches the one written by startActivity and jumpToEnterpriseSkin.
        skinItem = intent.getParcelableExtra("skinItem")

        // 如果skinItem不为null才进行后续操作
        skinItem?.let { item ->
            // 初始化UI内容
            tvTitle.text = item.skinName
            tvSkinName.text = item.skinName

            // If skinUrls is null, no layout manager or adapter is attached and the picture list
            // stays empty.
            item.skinUrls?.let { skinUrls ->
                skinPicList.clear()

                ensurePicPlaceholder(skinUrls)
                skinPicList.addAll(skinUrls)
                rvPicList.layoutManager = LinearLayoutManager(this@SkinDetailActivity, RecyclerView.HORIZONTAL, false)
                rvPicList.adapter = getAdapter()
                getAdapter().notifyDataSetChanged()
            }

            var buttonText: String

            // The flags are checked in this order and only the first true one applies. If none is
            // true, both buttons keep their layout defaults with no click handlers.
            if (item.isSkinStillNotObtain) {
                tvBlueUse.visibility = View.VISIBLE
                buttonText = Cxt.getStr(R.string.skin_change_enterprise_try_get)
                tvBlueUse.text = buttonText
                tvWhiteUse.visibility = View.GONE
                tvBlueUse.clickWithTrigger {showGetSkinConfirmDialog() }
            } else if (item.isSkinTrying) {
                skinTryApply()
            } else if (item.isEnterpriseSkinNotUsing) {
                tvBlueUse.visibility = View.VISIBLE
                buttonText = Cxt.getStr(R.string.skin_change_enterprise_apply)
                tvBlueUse.text = buttonText
                tvBlueUse.clickWithTrigger {showApplyEnterpriseDialog() }

                tvWhiteUse.visibility = View.VISIBLE
                buttonText = Cxt.getStr(R.string.skin_change_personal_try_apply)
                tvWhiteUse.text = buttonText
                tvWhiteUse.setTextColor(Cxt.getColor(zenmeto.cn.xiaohui.user.R.color.color_4178FF))
                tvWhiteUse.background = blueBorderBackground
                tvWhiteUse.clickWithTrigger {showApplyPersonalDialog() }
            } else if (item.isEnterpriseSkinUsing) {
                showEnterpriseUsingState()
            } else if (item.isPersonalSkinUsing) {
                switchPersonalInUsedStatus()
            } else if (item.isPersonalSkinNotUsing) {
                tvBlueUse.visibility = View.VISIBLE
                buttonText = Cxt.getStr(R.string.skin_change_personal_apply)
                tvBlueUse.text = buttonText
                tvWhiteUse.visibility = View.GONE
                tvBlueUse.clickWithTrigger {showApplyPersonalDialog() }
            }
        }

        // The skinLoadStatus codes are: 1 and 2 show the loading dialog with the get-skin or
        // change-skin message, and 3 closes it. Code 4 also posts RefreshSkinListEvent so skin
        // lists can reload, then greys out and disables the blue button.
        vmRun {
            // 观察ViewModel数据
            skinLoadStatus.observe(this@SkinDetailActivity,
                Observer { status ->
                    when (status) {
                        1 -> this@SkinDetailActivity.showGetSkinLoading()
                        2 -> this@SkinDetailActivity.showSkinChangeLoading()
                        3 -> this@SkinDetailActivity.loadingDialog.close()
                        4 -> {
                            EventBus.getDefault().post(RefreshSkinListEvent())
                            this@SkinDetailActivity.tvBlueUse.background = this@SkinDetailActivity.grayBackground
                            this@SkinDetailActivity.tvBlueUse.isEnabled = false
                            this@SkinDetailActivity.loadingDialog.close()
                        }
                    }
                })

            // 观察ViewModel数据
            skinUseStatus.observe(this@SkinDetailActivity,
                Observer { status ->
                    when (status.skinApplyStatus) {
                        1 -> {
                            this@SkinDetailActivity.showRebootConfirmDialog()
                            this@SkinDetailActivity.switchPersonalInUsedStatus()
                        }
                        2 -> {
                            this@SkinDetailActivity.showRebootConfirmDialog()
                            this@SkinDetailActivity.showEnterpriseUsingState()
                        }
                        3 -> {
                            this@SkinDetailActivity.showRebootConfirmDialog()
                            this@SkinDetailActivity.skinTryApply(status.skinItem)
                        }
                        4 -> status.skinItem?.let { skinItem ->
                            this@SkinDetailActivity.showGetSkinSuccessDialog(skinItem)
                        }
                        5 -> this@SkinDetailActivity.showRebootConfirmDialog()
                    }
                })

            // 观察ViewModel数据
            errorData.observe(this@SkinDetailActivity,
                Observer { errMsg ->
                    this@SkinDetailActivity.loadingDialog.close()
                    ToastUtils.showShort(errMsg)
                })
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_skin_detail
    }

    companion object {
        /**
         * Callers can compare against this code in onActivityResult to detect RESULT_OK after the
         * reboot dialog.
         */
        const val REQUEST_CODE: Int = 1011

        @JvmStatic
       fun startActivity(context: Activity, skinItem: SkinItem) {
            val intent = Intent(context, SkinDetailActivity::class.java)
            intent.putExtra("skinItem", skinItem)
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
