/*
 * Shows one skin's details and drives obtaining, applying, trying and cancelling that skin.
 * initData reads a SkinItem from the intent, fills the name and a horizontal picture list, and
 * uses the item's state flags to set up a blue and a white action button. Button clicks open a
 * reusable confirm dialog, and confirming calls a SkinViewModel method through vmRun. The view
 * model answers on three observed streams: skinLoadStatus opens or closes the loading dialog,
 * skinUseStatus shows result dialogs and redraws the buttons, and errorData shows a toast. The
 * reboot dialog returns RESULT_OK and finishes, while a successful get relaunches this screen with
 * the updated item.
 */
package zenmeto.cn.xiaohui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog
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

class SkinActivity : MvvmActivity<SkinViewModel>() {

    companion object {
        /**
         * Request code used by startActivity for startActivityForResult, so the caller receives
         * RESULT_OK under this code once the reboot dialog is confirmed.
         */
        const  val  REQUEST_CODE=1011;

        @JvmStatic
        fun startActivity(context: Activity, skinItem: SkinItem) {
            val intent = Intent(context, SkinActivity::class.java);
            intent.putExtra("skinItem", skinItem);
            context.startActivityForResult(intent, REQUEST_CODE);
        }
    }
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var commonDialog: CommonConfirmDialog
    private lateinit var getSkinSuccessDialog: CommonConfirmDialog
    private lateinit var rebootConfirmDialog: CommonOkayDialog
    /**
     * Filled from the intent in initData. When it is null, no button is set up, and every view
     * model call gets -1 as the skin id.
     */
    private var skinItem: SkinItem? = null;
    override fun layoutId(): Int {
        return R.layout.activity_skin_detail;
    }

    /**
     * These drawables are loaded once, when the activity object is constructed, and are shared by
     * every button state set below.
     */
    private val orangeBorderBackground = Cxt.getDrawable(R.drawable.btn_round_white_border_ff5000)
    private val blueBorderBackground = Cxt.getDrawable(R.drawable.btn_round_white_border_4178ff)
    private val blueBackground = Cxt.getDrawable(R.drawable.btn_round_4178ff)
    private val grayBackground = Cxt.getDrawable(R.drawable.btn_round_999999)
    private val grayBorderBackground = Cxt.getDrawable(R.drawable.btn_round_white_border_999999)

    private lateinit var backLayout: LinearLayout
    private lateinit var titleView: TextView;
    private lateinit var skinNameView: AppCompatTextView;
    private lateinit var picListView: RecyclerView
    private lateinit var blueUseView: AppCompatTextView;
    private lateinit var whiteUseView: AppCompatTextView;
    private val picBeans = ArrayList<SkinPicBean>()
    /**
     * The adapter wraps picBeans itself, so initData refills that same list and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private val adapter by lazy { SkinDetailAdapter(picBeans) }

    /**
     * Grays out and disables both buttons once the enterprise skin is active. It runs from
     * initData and after skinUseStatus 2.
     */
    private fun showEnterpriseInUse() {
        blueUseView.visibility = View.VISIBLE;
        blueUseView.background = grayBackground
        blueUseView.text = Cxt.getStr(R.string.skin_change_enterprise_apply)
        blueUseView.isEnabled = false;
        whiteUseView.visibility = View.VISIBLE;
        whiteUseView.background = grayBorderBackground
        whiteUseView.text = Cxt.getStr(R.string.skin_change_personal_try_apply)
        whiteUseView.isEnabled = false;
        whiteUseView.setTextColor(Cxt.getColor(zenmeto.cn.xiaohui.user.R.color.color_999999))
    }

    /**
     * Hides the enterprise button and grays out and disables the white button. It runs from
     * initData and after skinUseStatus 1.
     */
    private fun showPersonalInUse() {
        blueUseView.visibility = View.GONE;//personal in using and enterprise skin denied
        whiteUseView.visibility = View.VISIBLE;
        whiteUseView.background = grayBorderBackground
        whiteUseView.text = Cxt.getStr(R.string.skin_change_personal_apply)
        whiteUseView.isEnabled = false;
        whiteUseView.setTextColor(Cxt.getColor(zenmeto.cn.xiaohui.user.R.color.color_999999))
    }
    private fun cancelSkinUsed() {
        vmRun { cancelPersonSkin() };
    }
    /**
     * Marks the item as an enterprise item that is no longer a market item, and posts
     * RefreshSkinListEvent so subscribers reload. It then restarts this screen with the changed
     * item and finishes the current one. FLAG_ACTIVITY_FORWARD_RESULT hands the caller's pending
     * result request to the new instance, so RESULT_OK still reaches the original caller. A null
     * item does nothing.
     */
    private fun openEnterpriseSkin(item: SkinItem?) {
        item?.run {
            this.isEnterpriseMode = true;
            this.isSkinMarketItem = false;
            EventBus.getDefault().post(RefreshSkinListEvent())
            val intent = Intent(this@SkinActivity, SkinActivity::class.java);
            intent.putExtra("skinItem", this);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            this@SkinActivity.startActivity(intent);
            finish();
        }
    }

    private fun showApplyEnterpriseDialog() {//询问是否启用企业皮肤
        val content = Cxt.getStr(R.string.skin_change_enterprise_dialog_content)
        showConfirmDialog(content = content) {
            // The confirm callback fires only when the user accepts, and -1 is sent if skinItem is
            // null.
            vmRun { applyEnterpriseSkin(skinItem?.skinId ?: -1) };

        }
    }

    private fun showApplyPersonalDialog() {
        val content = Cxt.getStr(R.string.skin_change_personal_dialog_content)
        showConfirmDialog(content = content) {
            vmRun {
                skinItem?.run {
                    // Enterprise or market items can only be tried. Items in neither state are
                    // applied as the user's own skin.
                    if (this.isEnterpriseMode || this.isSkinMarketItem) {
                        tryPersonalSkin(skinItem?.skinId ?: -1);//试用皮肤
                    } else {
                        applyPersonalSkin(skinItem?.skinId ?: -1);//启用自己的皮肤
                    }
                }
            }
        }
    }

    private fun showLoading(message: String) {
        // The dialog is built once, non-cancelable, on the first call. Later calls only change the
        // message and show it again.
        if (!this::loadingDialog.isInitialized) {
            loadingDialog = LoadingDialog(this);
            loadingDialog.setIvLoadingImage(Cxt.getDrawable(R.drawable.anim_cache_loading));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message)
        loadingDialog.show()
    }

    /**
     * One CommonConfirmDialog serves every confirmation. Each call overwrites the title, content,
     * positive text and callback, so only the most recent clickEvent can fire.
     */
    private fun showConfirmDialog(
            title: String = Cxt.getStr(R.string.skin_change_enterprise_dialog_title),
            content: String,
            positive: String = Cxt.getStr(R.string.skin_change_apply_dialog_confirm),
            clickEvent: (() -> Unit)? = null) {
        if (!this::commonDialog.isInitialized) {
            commonDialog = CommonConfirmDialog();
            commonDialog.negativeStr = Cxt.getStr(zenmeto.cn.xiaohui.user.R.string.cancel)

        }
        commonDialog.title = title;
        commonDialog.content = (content)
        commonDialog.positiveStr = (positive)
        // The callback gets true for the positive button. Only then does clickEvent run, so a
        // negative click just dismisses the dialog.
        commonDialog.clickCallBack = {
            if (it) {
                clickEvent?.invoke()
            }
        }
        commonDialog.show(supportFragmentManager, "ConfirmDialog")
    }

    private fun showGetSkinConfirmDialog() {//获取企业皮肤
        val title = Cxt.getStr(R.string.skin_change_get_dialog_title);
        val content = Cxt.getStr(R.string.skin_change_get_dialog_content)
        val confirm = Cxt.getStr(R.string.skin_change_get_dialog_confirm)
        showConfirmDialog(title, content, confirm) {//从皮肤市场获取企业皮肤
            vmRun { getSkinFromMarket(skinItem?.skinId ?: -1) };
        }
    }

    /**
     * 正在获取皮肤中
     **/
    private fun showGetSkinLoading() {
        showLoading(Cxt.getStr(R.string.skin_change_get_dialog_loading))
    }

    private fun showGetSkinSuccessDialog(item: SkinItem) {
        // The fixed texts and image are set only on first creation. The click callback is
        // reassigned on every call so that it captures the newest item.
        if (!this::getSkinSuccessDialog.isInitialized) {
            getSkinSuccessDialog = CommonConfirmDialog();
            getSkinSuccessDialog.negativeStr = Cxt.getStr(R.string.close)
            getSkinSuccessDialog.positiveStr = Cxt.getStr(R.string.notice_board_comment_del_go)
            getSkinSuccessDialog.title = Cxt.getStr(R.string.skin_change_get_dialog_success)
            getSkinSuccessDialog.setImageMode(Cxt.getDrawable(R.drawable.icon_get_skin_success))
        }
        getSkinSuccessDialog.clickCallBack = {
            if (it) {
                openEnterpriseSkin(item);
            }
        }
        getSkinSuccessDialog.show(supportFragmentManager, "GetSkinSuccessDialog")
    }

    private fun showRebootConfirmDialog() {
        // The callback is set only at creation, because it uses no per-call data. It sets
        // RESULT_OK and closes the screen.
        if (!this::rebootConfirmDialog.isInitialized) {
            rebootConfirmDialog = CommonOkayDialog();
            rebootConfirmDialog.title = Cxt.getStr(R.string.associate_manage_set_success)
            rebootConfirmDialog.content = (Cxt.getStr(R.string.skin_apply_reboot))
            rebootConfirmDialog.positiveStr = Cxt.getStr(R.string.i_known)
            rebootConfirmDialog.clickCallBack = {
                setResult(Activity.RESULT_OK)
                finish();
            }
        }
        rebootConfirmDialog.show(supportFragmentManager, "ConfirmRebootDialog")
    }

    /**
     * 修改皮肤中
     **/
    private fun showChangeLoading() {
        showLoading(Cxt.getStr(R.string.skin_change_dialog_loading))
    }

    /**
     * 更换皮肤
     **/
    private fun skinTryApply(item: SkinItem?) {
        // Layout for a skin currently on trial: the blue button asks to apply it as the enterprise
        // skin, and the white orange-bordered button cancels the trial through the view model.
        blueUseView.visibility = View.VISIBLE;
        blueUseView.background = blueBackground;
        blueUseView.text = Cxt.getStr(R.string.skin_change_enterprise_apply)
        blueUseView.clickWithTrigger {
            showApplyEnterpriseDialog();
        }
        whiteUseView.visibility = View.VISIBLE;
        whiteUseView.text = Cxt.getStr(R.string.skin_change_cancel);
        whiteUseView.setTextColor(Cxt.getColor(R.color.color_FF5000))
        whiteUseView.background = orangeBorderBackground
        whiteUseView.clickWithTrigger {
            cancelSkinUsed();
        }
    }


    override fun initData() {


        backLayout = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        titleView=findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        skinNameView = findViewById(R.id.tvSkinName)
        picListView = findViewById(R.id.rvPicList)
        blueUseView = findViewById(R.id.tvBlueUse)
        whiteUseView = findViewById(R.id.tvWhiteUse)
        backLayout.clickWithTrigger {
            finish();
        }
        // Same key as startActivity and openEnterpriseSkin. A missing extra leaves skinItem null
        // and skips all setup below.
        val parcelableExtra = intent.getParcelableExtra<SkinItem>("skinItem");
        skinItem = parcelableExtra;

        parcelableExtra?.run {
            titleView.text=this.skinName;
            skinNameView.text = this.skinName
            // When skinUrls is null, the list keeps no layout manager or adapter.
            this.skinUrls?.run {
                picBeans.clear();
                picBeans.addAll(this);
                picListView.layoutManager = LinearLayoutManager(this@SkinActivity, RecyclerView.HORIZONTAL, false);
                picListView.adapter = adapter
                adapter.notifyDataSetChanged()
            }
            // The flags are checked in this order and the first true one wins. For example, an
            // item flagged both as trying and as enterprise-not-using gets the trial layout. If no
            // flag is true, the buttons keep their layout defaults.
            if (this.isSkinStillNotObtain) {//只能获取企业皮肤
                blueUseView.visibility = View.VISIBLE;
                blueUseView.text = Cxt.getStr(R.string.skin_change_enterprise_try_get)
                whiteUseView.visibility = View.GONE;
                blueUseView.clickWithTrigger {
                    showGetSkinConfirmDialog();
                }
            } else if (this.isSkinTrying) {//正在试用
                skinTryApply(null);
            } else if (this.isEnterpriseSkinNotUsing) {//可以试用，可以启用
                blueUseView.visibility = View.VISIBLE;
                blueUseView.text = Cxt.getStr(R.string.skin_change_enterprise_apply)
                blueUseView.clickWithTrigger {
                    showApplyEnterpriseDialog();
                }
                whiteUseView.visibility = View.VISIBLE;
                whiteUseView.text = Cxt.getStr(R.string.skin_change_personal_try_apply);
                whiteUseView.setTextColor(Cxt.getColor(zenmeto.cn.xiaohui.user.R.color.color_4178FF))
                whiteUseView.background = blueBorderBackground
                whiteUseView.clickWithTrigger {
                    showApplyPersonalDialog();
                }
            } else if (this.isEnterpriseSkinUsing) {
                showEnterpriseInUse();
            } else if (this.isPersonalSkinUsing) {
                showPersonalInUse();
            } else if (this.isPersonalSkinNotUsing) {//不可试用，只能启用个人的皮肤
                blueUseView.visibility = View.VISIBLE;
                blueUseView.text = Cxt.getStr(R.string.skin_change_personal_apply)
                whiteUseView.visibility = View.GONE;
                blueUseView.clickWithTrigger {
                    showApplyPersonalDialog();
                }
            }
        }
        // Observers are tied to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        vmRun {
            skinLoadStatus.observe(this@SkinActivity, Observer {

                // Values 1 and 2 open the shared loading dialog with a get or a change message,
                // and values 3 and 4 close it.
                when (it) {
                    1 -> {//获取企业皮肤中
                        showGetSkinLoading()
                    }
                    2 -> {//启用、取消皮肤皮肤中
                        showChangeLoading()
                    }
                    3 -> {
                        loadingDialog.close();
                    }
                    4 -> {
                        loadingDialog.close();
                    }
                }
            })
            skinUseStatus.observe(this@SkinActivity, Observer {
                // Each apply, try or cancel result shows the reboot dialog and redraws the buttons
                // for the new state. Result 4 shows the success dialog only when skinItem is
                // present.
                when (it.skinApplyStatus) {
                    1 -> {//个人启用皮肤，弹出重启dialog
                        showRebootConfirmDialog();
                        showPersonalInUse();
                    }
                    2 -> {//启用企业皮肤，弹出重启dialog
                        showRebootConfirmDialog()
                        showEnterpriseInUse();
                    }
                    3 -> {//可以试用企业皮肤，弹出重启dialog
                        showRebootConfirmDialog()
                        // Redraws with the trial layout that has apply and cancel buttons.
                        skinTryApply(it.skinItem);

                    }
                    4 -> {//获取成功
                        it.skinItem?.run {
                            showGetSkinSuccessDialog(this)
                        }
                    }

                    5 -> {//取消皮肤
                        // Only the reboot dialog is shown. Confirming it sets RESULT_OK and
                        // finishes, so the buttons are not redrawn.
                        showRebootConfirmDialog();
                    }
                }
            })
            // Any error closes the loading dialog and shows the message as a short toast.
            errorData.observe(this@SkinActivity, Observer {
                loadingDialog.close()
                ToastUtils.showShort(it)
            })
        }
    }

}
