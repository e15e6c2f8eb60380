/*
 * Lists meeting summaries, either available or unavailable ones depending on a boolean argument,
 * and lets the user delete them one at a time after a confirm dialog or in bulk through a
 * multi-select mode. The presenter loads and deletes, and its callbacks refill the ItemAdapter,
 * stop the pull-to-refresh spinner and switch between the list and the empty layout. The Checkable
 * state drives multi-select: setChecked shows or hides the selection bar, makes items selectable
 * and clears their selections. updateSelectionState keeps the counter, the select-all checkbox and
 * the delete button in step with the items' selected flags. setChecked reads lateinit views, so
 * initView has to assign them first.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.select.SelectExtension
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.adapter.MeetingSummaryViewModel
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity
import zenmeto.cn.xiaohui.cloudaccount.MeetingSummaryActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.presenter.MeetingSummaryPresenter
import zenmeto.cn.xiaohui.presenter.MeetingSummaryProtocol
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.upcoming.widget.SlideRecyclerView
import zenmeto.com.FastAdapterItemChildClickListener

class MeetingSummaryFragment : BaseXiaoHuiMvpFragment<MeetingSummaryProtocol.Presenter>(), MeetingSummaryProtocol.View, Checkable {

    /**
     * Backing field for the Checkable state, where true means multi-select mode; only setChecked
     * writes it.
     */
    private var checked: Boolean = false

    companion object {
        private const val TAG = "MeetingSummaryFragment"

        /**
         * Argument key read in initView; if it is missing the flag defaults to false and the
         * unavailable list is shown.
         */
        private const val KEY_IF_SHOW_AVAILABLE_MEETINGS = "IF_SHOW_AVAILABLE_MEETINGS"

        private const val TAG_CONFIRM_DIALOG = "CONFIRM_DIALOG"

        /**
         * Only a RESULT_OK coming back under this code triggers a reload.
         */
        private const val REQUEST_CODE_CREATE_MEETING = 996

        /**
         * Stores the flag in the fragment arguments instead of a field, so initView reads it from
         * there.
         */
        fun newInstance(ifShowAvailableMeetings: Boolean): MeetingSummaryFragment {
            val fragment = MeetingSummaryFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_IF_SHOW_AVAILABLE_MEETINGS, ifShowAvailableMeetings)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts the create screen for a result, so onActivityResult can refresh the list once a
     * meeting is created.
     */
    fun createVideoMeeting(){
        val meetingIntent = Intent(iContext, CreateVideoMeetingActivity::class.java)
        startActivityForResult(meetingIntent, REQUEST_CODE_CREATE_MEETING)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Always reloads the available list, matching that the create link is shown only when
        // showAvailableMeetings is true.
        if (requestCode == REQUEST_CODE_CREATE_MEETING && resultCode == Activity.RESULT_OK){
            presenter.loadAvailableMeetings()
        }
    }

    private lateinit var recyclerView: SlideRecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var selectInfoLayout: ConstraintLayout
    private lateinit var deleteButton: TextView
    private lateinit var selectAllCheckBox: CheckBox
    private lateinit var selectAllText: TextView
    private lateinit var selectedCountText: TextView
    private lateinit var emptyLayout: ConstraintLayout
    private lateinit var emptyTipText: TextView
    private lateinit var createMeetingText: TextView
    /**
     * Set from the arguments in initView; it decides which presenter load call every refresh path
     * makes.
     */
    private var showAvailableMeetings = false

    /**
     * Both stay null until setupRecyclerView runs.
     */
    private var fastAdapter: FastAdapter<MeetingSummaryViewModel>? = null
    private var selectExtension: SelectExtension<MeetingSummaryViewModel>? = null
    /**
     * Lazy, so the item list exists before the RecyclerView is set up; the adapter, select-all,
     * delete and counter code all read this same list.
     */
    private val meetingsAdapter: ItemAdapter<MeetingSummaryViewModel> by lazy { ItemAdapter() }

    /**
     * Only the overload that takes a Bundle payload acts; the other one ignores clicks.
     */
    private val fastAdapterListener: FastAdapterItemChildClickListener = object : FastAdapterItemChildClickListener {
        override fun onItemChildClick(position: Int, subPosition: Int, adapterItem: IItem<*, *>, triggerView: View, itemView: View, event: Any?) {
            // NO-OP
        }

        override fun onItemChildClick(position: Int, subPosition: Int, adapterItem: IItem<*, *>, triggerView: View, itemView: View, payload: Bundle?) {
            val meeting: MeetingSummaryViewModel
            // Clicks on items of any other type are ignored.
            if (adapterItem is MeetingSummaryViewModel) {
                meeting = adapterItem
            } else {
                return
            }

            when (triggerView.id) {

                R.id.clContent -> {
                    // A content click refreshes the counters only when the payload flags a
                    // selection change; a missing payload counts as false.
                    val isSelect = payload?.getBoolean("ACTION_MEETING_SELECT", false) ?: false
                    if (isSelect) {
                        updateSelectionState()
                    }
                }
                // A click on the flDel view asks for confirmation before deleting just this one
                // meeting.
                R.id.flDel -> {
                    showDeleteConfirmDialog(meeting)
                }
            }
        }
    }

    /**
     * Reloads whichever list this tab shows, and the success callback of that load then replaces
     * the adapter contents.
     */
    override fun onDeleteMeetingSucceed() {
        if (showAvailableMeetings) {
            presenter.loadAvailableMeetings()
        } else {
            presenter.loadUnAvailableMeetings()
        }
    }

    /**
     * A failed delete is only logged, so the list stays as it was and the user sees no message.
     */
    override fun onDeleteMeetingFailed(msg: String) {
        LogUtils.v(TAG, "onDeleteMeetingFailed, msg: $msg")
    }

    /**
     * Replaces the whole list rather than merging. An empty result still hides the empty layout,
     * because only the failure path shows it. hideEmptyView also leaves multi-select mode, which
     * makes the new items unselectable.
     */
    override fun onLoadingMeetingsSucceed(result: List<MeetingSummaryViewModel>) {
        meetingsAdapter.clear()
        meetingsAdapter.add(result)
        refreshLayout.finishRefresh()
        hideEmptyView()
    }

    /**
     * A failed load shows the empty layout and, through showEmptyView, leaves multi-select mode.
     */
    override fun onLoadingMeetingsFailed(msg: String) {
        refreshLayout.finishRefresh()
        showEmptyView()
    }

    private fun setupRecyclerView() {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(iContext)

            val factoryAdapter = FastAdapter.with<MeetingSummaryViewModel, ItemAdapter<MeetingSummaryViewModel>>(meetingsAdapter)
            // Click selection in FastAdapter is off; the select-all and setChecked code set
            // selection flags directly on the items.
            factoryAdapter.withSelectable(false)
            selectExtension = factoryAdapter.getExtension<SelectExtension<MeetingSummaryViewModel>>(SelectExtension::class.java)

            fastAdapter = factoryAdapter
            adapter = fastAdapter
        }

        // Only pull-to-refresh is used, with no paging, and each refresh reloads the list this tab
        // shows.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            if (showAvailableMeetings) {
                presenter.loadAvailableMeetings()
            } else {
                presenter.loadUnAvailableMeetings()
            }
        }
    }

    private fun setupActionButtons() {
        // 设置删除按钮背景
        val textColorSelector = StateListDrawable()
        // The enabled state uses the rounded drawable recoloured with the skin's title bar colour,
        // and the disabled state uses the grey one. Both resources are cast to GradientDrawable,
        // so they must be shape drawables.
        val enableDrawable = resources.getDrawable(R.drawable.bg_white_radius_dp4_border_10c5b7, null) as GradientDrawable
        enableDrawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        textColorSelector.addState(intArrayOf(android.R.attr.state_enabled), enableDrawable)
        textColorSelector.addState(intArrayOf(-android.R.attr.state_enabled), resources.getDrawable(R.drawable.bg_f1f2f4_radius_4dp, null) as GradientDrawable)
        deleteButton.background = textColorSelector

        // 全选按钮点击事件
        selectAllCheckBox.setOnClickListener {
            // The click listener runs after the checkbox has already toggled, so isChecked holds
            // the new state. With an empty list nothing is selected, and updateSelectionState
            // unchecks the box again because zero selected does not count as all.
            if (selectAllCheckBox.isChecked) {
                meetingsAdapter.adapterItems.forEach { item ->
                    item.withSetSelected(true)
                }
                selectAllText.text = iContext.resources.getString(R.string.meeting_summary_cancel_all_select)
            } else {
                meetingsAdapter.adapterItems.forEach { item ->
                    item.withSetSelected(false)
                }
                selectAllText.text = iContext.resources.getString(R.string.meeting_summary_all_select)
            }
            // Items were changed directly, so the adapter must be told to redraw before the
            // counters are recomputed.
            fastAdapter?.notifyAdapterDataSetChanged()
            updateSelectionState()
        }

        deleteButton.setOnClickListener { _ ->
            val selectedMeetings = meetingsAdapter.adapterItems.filter { it.isSelected }
            val selectedIds = selectedMeetings.map { it.meetingId }

            if (selectedIds.isEmpty()) {
                ToastUtils.showShort("请选择会议删除")
            } else {
                presenter.deleteMeeting(selectedIds)
            }
        }
    }

    private fun onCreateMeetingClick(view: View) {
        // When hosted by MeetingSummaryActivity, creation waits for its publicVersionCheck
        // callback; any other host opens the create screen directly.
        if (activity is MeetingSummaryActivity) {
            (activity as MeetingSummaryActivity).publicVersionCheck {
                createVideoMeeting()
            }
        } else {
            createVideoMeeting()
        }
    }

    private fun showDeleteConfirmDialog(viewModel: MeetingSummaryViewModel) {
        // Shown on the child fragment manager under a fixed tag. Only a positive answer deletes,
        // and it passes a one-element id list.
        val commonConfirmDialog = CommonConfirmDialog()
        commonConfirmDialog.title = iContext.resources.getString(R.string.app_tip)
        commonConfirmDialog.content = iContext.resources.getString(R.string.meeting_summary_comfirm_delete_meeting)
        commonConfirmDialog.negativeStr = iContext.resources.getString(R.string.falseShare)
        commonConfirmDialog.positiveStr =iContext.resources.getString( R.string.trueshare)
        commonConfirmDialog.clickCallBack = { isConfirm ->
            if (isConfirm) {
                presenter.deleteMeeting(listOf(viewModel.meetingId))
            }
        }
        commonConfirmDialog.show(childFragmentManager, TAG_CONFIRM_DIALOG)

    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectionState() {
        val selectedMeetings = meetingsAdapter.adapterItems.filter { it.isSelected }
        val totalCount = meetingsAdapter.adapterItems.size
        val selectedCount = selectedMeetings.size

        // 更新选中数量显示
        selectedCountText.text = "已选" + selectedCount + "个"

        // 更新全选按钮状态
        if (selectedCount == totalCount && selectedCount > 0) {
            selectAllCheckBox.isChecked = true
            selectAllText.text = "取消全选"
        } else {
            selectAllCheckBox.isChecked = false
            selectAllText.text = "全选"
        }

        // 更新删除按钮状态
        deleteButton.isEnabled = selectedCount != 0
    }


    /**
     * Assigning isChecked runs setChecked, which hides the selection bar and clears all
     * selections.
     */
    private fun showEmptyView() {
        this.isChecked = false
        emptyLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    private fun hideEmptyView() {
        this.isChecked = false
        emptyLayout.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun getAdapterListener(): FastAdapterItemChildClickListener {
        return fastAdapterListener
    }

    override fun initData() {
        if (showAvailableMeetings) {
            presenter.loadAvailableMeetings()
        } else {
            presenter.loadUnAvailableMeetings()
        }
    }

    override fun initPresenter(): MeetingSummaryProtocol.Presenter {
        return MeetingSummaryPresenter(this)
    }

    override fun initView(rootView: View) {
        refreshLayout = rootView.findViewById(R.id.vRefreshLayout)
        recyclerView = rootView.findViewById(R.id.rvList)
        selectInfoLayout = rootView.findViewById(R.id.clSelectInfo)
        deleteButton = rootView.findViewById(R.id.tvDelete)
        selectAllCheckBox = rootView.findViewById(R.id.cbAllSelected)
        selectAllText = rootView.findViewById(R.id.tvAllSelected)
        selectedCountText = rootView.findViewById(R.id.tvSelectedCount)
        emptyLayout = rootView.findViewById(R.id.clEmpty)
        emptyTipText = rootView.findViewById(R.id.tvEmptyTip)
        createMeetingText = rootView.findViewById(R.id.tvCreateMeeting)

        setupRecyclerView()
        // Read here, so later loads and refreshes pick the right list.
        showAvailableMeetings = arguments?.getBoolean(KEY_IF_SHOW_AVAILABLE_MEETINGS) ?: false
        // Reapplies the stored mode to the freshly bound views; the adapter is still empty at this
        // point, so the selection bar stays hidden.
        isChecked = checked
        emptyTipText.text = if (showAvailableMeetings) iContext.resources.getString(R.string.meeting_summary_no_meeting_tip_available) else iContext.resources. getString( R.string.meeting_summary_no_meeting_tip_unavailable)
        if (showAvailableMeetings) {
            createMeetingText.visibility = View.VISIBLE
            createMeetingText.setOnClickListener {
                onCreateMeetingClick(it)
            }
        } else {
            createMeetingText.visibility = View.GONE
        }

        setupActionButtons()
    }

    override fun initImmersionBar() {

    }

    override fun reloadDataFromResume() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_meeting_summary
    }

    override fun isChecked(): Boolean {
        return checked
    }

    // The checked state switches the list into multi-select mode
    override fun setChecked(isChecked: Boolean) {
        this.checked = isChecked
        // The selection bar shows only when the mode is on and there are items; checked with 0
        // items keeps it hidden.
        if (meetingsAdapter.adapterItemCount > 0) {
            selectInfoLayout.visibility = if (this.checked) View.VISIBLE else View.GONE
        } else {
            selectInfoLayout.visibility = View.GONE
        }

        // Every mode change also unselects all items, so switching the mode drops earlier picks.
        meetingsAdapter.adapterItems.forEach { item ->
            item.withSelectable(this.checked)

            item.withSetSelected(false)
        }
        fastAdapter?.notifyAdapterDataSetChanged()
        updateSelectionState()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The null check skips the reset before initView has set up the adapter, when the
            // lateinit views are not yet assigned; once it is set up, the tab leaves multi-select
            // mode each time it becomes visible.
            fastAdapter?.let {
                this.isChecked = false
            }
        }
    }

    override fun toggle() {
        // Goes through setChecked, so the bar, items and counters are refreshed as well.
        this.isChecked = !this.isChecked
    }

}
