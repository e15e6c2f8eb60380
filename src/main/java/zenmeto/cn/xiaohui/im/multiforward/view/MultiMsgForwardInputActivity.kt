/*
 * Lets the user add text or one picture to send to the conversations already selected in the
 * presenter. initView fills the header from presenter.selectConList. initListener connects the
 * back button, the picture button and the keyboard's send action to the presenter. The picture
 * chooser's result comes back through onActivityResult to presenter.onChoosePicture. When the
 * presenter reports success through sendSuccess, the screen posts a MultiForwardEvent, returns
 * RESULT_OK and closes.
 */
package zenmeto.cn.xiaohui.im.multiforward.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.MultiForwardEvent
import zenmeto.cn.xiaohui.im.multiforward.bean.MultiMsgForwardHistory
import zenmeto.cn.xiaohui.im.multiforward.contract.MultiMsgForwardContract.IMultiMsgForwardPresenter
import zenmeto.cn.xiaohui.im.multiforward.contract.MultiMsgForwardContract.IMultiMsgForwardView
import zenmeto.cn.xiaohui.im.multiforward.presenter.MultiMsgForwardPresenterImpl
import zenmeto.cn.xiaohui.matisse.Matisse
import zenmeto.cn.xiaohui.matisse.MimeType
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy
import zenmeto.cn.xiaohui.noticeboard.VideoAbstractFilter
import zenmeto.cn.xiaohui.utils.MyImageEngine
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import org.greenrobot.eventbus.EventBus

/**
 * 类功能：多人转发界面
 */
class MultiMsgForwardInputActivity : BaseXhMvpActivity<IMultiMsgForwardPresenter>(), IMultiMsgForwardView {
    /**
     * These views are assigned in initView and read in initListener. Reading any of them before
     * initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var forwardCountHintView: AppCompatTextView
    private lateinit var forwardNamesView: AppCompatTextView
    private lateinit var pictureView: AppCompatImageView
    private lateinit var inputView: EditText

    override fun initListener() {
        super.initListener()
        backLayout.clickWithTrigger {
            // Clears the presenter's selected conversations before finishing, so leaving by the
            // back button discards the selection.
            presenter.clearSelectedData()
            finishActivity()
        }
        pictureView.clickWithTrigger {
            // The chooser opens only inside the callback passed to requestStoragePermission.
            requestStoragePermission {
                openPictureChooser()
            }
        }
        inputView.setOnEditorActionListener { view, actionId, event -> sendTextOnDone(this@MultiMsgForwardInputActivity, view, actionId, event) }
    }

    private fun sendTextOnDone(activity: MultiMsgForwardInputActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Send action triggers sending, and the whole input text is handed to the
        // presenter unchanged. Returning false leaves the action unconsumed, so the editor's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val content = this@MultiMsgForwardInputActivity.inputView.text.toString()
            this@MultiMsgForwardInputActivity.presenter.sendTextMsg(content)
        }
        return false
    }

    private fun openPictureChooser() {
        // Allows a single item of any MIME type with capture turned off. Request code 1 must match
        // the check in onActivityResult, or the chosen picture is never delivered.
        Matisse.from(this)
                .choose(MimeType.ofAll(), false)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(false)
                .captureStrategy(
                        CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider", "test"))
                .maxSelectable(1)
                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .addFilter(VideoAbstractFilter(100))
                .thumbnailScale(0.85f)
                .imageEngine(MyImageEngine())
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1)
    }

    /**
     * The views are looked up before super.initView() and the texts are set after it. This method
     * reads presenter.selectConList, so the presenter must already be set up when it runs.
     */
    override fun initView() {
        titleView = findViewById<TextView>(R.id.tvTitle)
        backLayout = findViewById<LinearLayout>(R.id.llBack)
        forwardCountHintView = findViewById<AppCompatTextView>(R.id.tvForwardCountHint)
        forwardNamesView = findViewById<AppCompatTextView>(R.id.tvForwardNames)
        pictureView = findViewById<AppCompatImageView>(R.id.ivPicture)
        inputView = findViewById<EditText>(R.id.etInput)
        super.initView()
        titleView.text = Cxt.getStr(R.string.multi_forward_title)
        // The count hint uses the number of selected conversations, so it matches the number of
        // names joined below.
        forwardCountHintView.text = Cxt.getStr(R.string.multi_forward_selected_input_hint, presenter.selectConList.size)
        val nameList = ArrayList<String?>()
        // Each conversation contributes its title, or its targetNickName when the title is empty.
        // For example, titles "A" and "" with nick "B" give "A、B" after the join.
        presenter.selectConList.forEach {
            if (TextUtils.isEmpty(it.title)) {
                nameList.add(it.targetNickName)
            } else {
                nameList.add(it.title)
            }
        }
        val names = StringUtils.join("、", nameList)
        forwardNamesView.text = names
    }

    override fun showForwardHistory(historyList: ArrayList<MultiMsgForwardHistory>) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the chooser's request code together with RESULT_OK reaches the presenter, so a
        // cancelled pick is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
            presenter.onChoosePicture(data)
    }

    override fun showEmptyView() {

    }

    override fun sendSuccess(showTip: Boolean) {
        // The event sets isUpdate, names this screen through localClassName and carries whether to
        // show a tip. The caller also gets RESULT_OK before the screen finishes.
        val multiForwardEvent = MultiForwardEvent()
        multiForwardEvent.isUpdate = true
        multiForwardEvent.fromClass = localClassName
        multiForwardEvent.isShowTip = showTip
        EventBus.getDefault().post(multiForwardEvent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun sendFail(msg: String) {
    }

    override fun initPresenter(): IMultiMsgForwardPresenter {
        // The presenter is given this activity as its IMultiMsgForwardView.
        return MultiMsgForwardPresenterImpl(this)
    }

    override fun getLayoutId() = R.layout.activity_multi_msg_forward_input

    override fun initData() {

    }
}
