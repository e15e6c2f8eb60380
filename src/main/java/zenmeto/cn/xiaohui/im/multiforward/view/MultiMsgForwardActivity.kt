/*
 * Screen that lists the current user's multi-forward history and opens the contact picker to start
 * a new forward. The presenter loads the data and calls back into showEmptyView or
 * showForwardHistory. History is requested again on every onResume, so returning from the picker
 * refreshes the list. A MultiForwardEvent arriving over EventBus sets showTip, and the next
 * onResume shows a one-time notice and resets the flag. EventBus registration happens in initView
 * and is undone in onDestroy.
 */
package zenmeto.cn.xiaohui.im.multiforward.view

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import android.widget.LinearLayout
import android.widget.TextView
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingInviteContactActivity
import zenmeto.cn.xiaohui.im.MultiForwardEvent
import zenmeto.cn.xiaohui.im.multiforward.bean.MultiMsgForwardHistory
import zenmeto.cn.xiaohui.im.multiforward.contract.MultiMsgForwardContract
import zenmeto.cn.xiaohui.im.multiforward.presenter.MultiMsgForwardPresenterImpl
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.cn.xiaohui.utils.ViewUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.widget.IKnownDialog
import zenmeto.com.xhbizlib.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultiMsgForwardActivity : BaseXhMvpActivity<MultiMsgForwardContract.IMultiMsgForwardPresenter>(),
	MultiMsgForwardContract.IMultiMsgForwardView {
	/**
	 * Set by onMultiForwardEvent; onResume reads it and then resets it.
	 */
	private var showTip = false
	private val historyList = arrayListOf<MultiMsgForwardHistory>()
	/**
	 * The adapter shares historyList, so showForwardHistory refreshes the list by changing it in
	 * place rather than replacing it.
	 */
	private val adapter by lazy { MultiMsgForwardAdapter(historyList) }
	private lateinit var tvTitle: TextView
	private lateinit var llBack: LinearLayout
	private lateinit var toolbar: Toolbar
	private lateinit var rvMultiForward: RecyclerView
	private lateinit var tvEmptyData: AppCompatTextView
	private lateinit var tvCommit: AppCompatTextView
	private lateinit var clContainer: ConstraintLayout

	override fun initPresenter(): MultiMsgForwardContract.IMultiMsgForwardPresenter {
		return MultiMsgForwardPresenterImpl(this)
	}

	override fun getLayoutId(): Int = R.layout.activity_multi_msg_forward
	override fun initListener() {
		super.initListener()
		llBack.clickWithTrigger { finishActivity() }
		// Opens the contact picker with both forwarding flags set. No result is requested; this
		// screen refreshes through onResume when it comes back.
		tvCommit.clickWithTrigger {
			this@MultiMsgForwardActivity.startActivity(
				Intent(
					this@MultiMsgForwardActivity,
					VideoMeetingInviteContactActivity::class.java
				)
					.putExtra("isFromForwarding", true)
					.putExtra("key_boolean_multi_forward_msg", true)
			)
		}
	}

	override fun initData() {
	}

	override fun initView() {
		tvTitle = findViewById(R.id.tvTitle)
		llBack = findViewById(R.id.llBack)
		toolbar = findViewById(R.id.toolbar)
		rvMultiForward = findViewById(R.id.rvMultiForward)
		tvEmptyData = findViewById(R.id.tvEmptyData)
		tvCommit = findViewById(R.id.tvCommit)
		clContainer = findViewById(R.id.clContainer)
		super.initView()
		// The check prevents a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
		// The skin's title bar color is applied to the primary color, the toolbar and the commit
		// button.
		val titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
		reloadPrimaryColor(titleBarColor)
		toolbar.background = ColorDrawable(titleBarColor)
		tvCommit.setBackgroundColor(titleBarColor)
		ClipViewCornerUtil.clipViewCornerByDp(tvCommit, DensityUtils.dp2px(this, 4f))
		tvTitle.text = Cxt.getStr(R.string.multi_forward_title)
		rvMultiForward.layoutManager = LinearLayoutManager(this)
		rvMultiForward.adapter = adapter
		ViewUtils.showCommonWatermark(this, clContainer)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	/**
	 * Delivered on the main thread; it only records whether a notice is due, and onResume shows
	 * it.
	 */
	@Keep
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMultiForwardEvent(event: MultiForwardEvent) {
		LogUtils.v("MultiForwardEvent", event.toString())
		this.showTip = event.isShowTip
	}

	override fun onResume() {
		super.onResume()
		// History reloads on every resume, including the first one.
		presenter.getMultiForwardHistory()
		LogUtils.v("MultiForwardEvent", "onRestart showTip=${this.showTip}")
		// showTip is cleared before the dialog, so the notice appears once per event. The text
		// tells the user that muted groups they sent to are left out of the history shown.
		if (this.showTip) {
			this.showTip = false
			IKnownDialog.show(
				this@MultiMsgForwardActivity,
				"你发送的群聊中包含了被禁言的群，因此只显示未被禁言的群发送消息记录"
			)
		}
	}

	/**
	 * Left empty, so this screen shows nothing for send results.
	 */
	override fun sendFail(errorMsg: String) {

	}

	override fun sendSuccess(isMsgForwardSingle: Boolean) {

	}


	/**
	 * The empty label and the list are never visible together.
	 */
	override fun showEmptyView() {
		tvEmptyData.visibility = View.VISIBLE
		rvMultiForward.visibility = View.GONE
	}

	/**
	 * The parameter shadows the field. this.historyList is the adapter's list, whose contents are
	 * replaced in full before notifyDataSetChanged.
	 */
	override fun showForwardHistory(historyList: ArrayList<MultiMsgForwardHistory>) {
		tvEmptyData.visibility = View.GONE
		rvMultiForward.visibility = View.VISIBLE
		this.historyList.apply {
			clear()
			addAll(historyList)
		}
		adapter.notifyDataSetChanged()

	}
}
