/*
 * Shows a pull-to-refresh, load-more list of ended video meetings, with a manage mode for
 * selecting and deleting several at once. initData binds the views, gives the adapter an empty
 * list, wires the listeners and then asks the presenter for a first refresh, while the overridden
 * View methods receive list data and loading state. The showManage flag is sent to the adapter
 * through toggleAllSelectManage together with a CloudManageSelectListener, whose selectCountChange
 * callback keeps the select-all bar, its label and the delete button in step with the selection.
 * Deleting goes through a confirm dialog, then the presenter, then leaves manage mode.
 */
package zenmeto.cn.xiaohui.cloudaccount

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvalor.xhcommonlib.widget.RefreshLoadMoreView
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cloudaccount.presenter.VideoMeetingStateEndListProtocol
import zenmeto.cn.xiaohui.cloudaccount.presenter.VideoMeetingStateEndPresenter
import zenmeto.cn.xiaohui.model.VideoMeetingBean

class VideoMeetingStateEndListActivity : BaseXiaoHuiMvpActivity<VideoMeetingStateEndListProtocol.Presenter>(), VideoMeetingStateEndListProtocol.View {

    /**
     * Turned on and off by toggleManage and sent to the adapter on each toggleAllSelectManage
     * call; when the list is not empty it also decides whether the select-all bar is visible.
     */
    private var showManage = false

    private lateinit var backLayout: LinearLayout
    private lateinit var manageText: TextView
    private lateinit var meetingsView: RefreshLoadMoreView

    private lateinit var deleteText: TextView
    private lateinit var allSelectLayout: ConstraintLayout
    private lateinit var allSelectBox: CheckBox
    private lateinit var selectMsgText: TextView

    lateinit var videoMeetingStateEndAdapter: VideoMeetingStateEndAdapter

    override fun getLayoutId(): Int = R.layout.activity_video_meeting_state_end

    override fun initPresenter(): VideoMeetingStateEndListProtocol.Presenter = VideoMeetingStateEndPresenter(this)


    override fun dismissLoading() {
        meetingsView.isRefreshing = false
    }

    fun getShowManage(): Boolean = showManage

    override fun initData() {

        backLayout = findViewById<View>(R.id.llBack) as LinearLayout
        manageText = findViewById<View>(R.id.tvManager) as TextView
        meetingsView = findViewById<View>(R.id.rvMeetings) as RefreshLoadMoreView

        deleteText = findViewById<View>(R.id.tv_delete) as TextView
        allSelectLayout = findViewById<View>(R.id.cl_allSelect) as ConstraintLayout
        allSelectBox = findViewById<View>(R.id.cb_allSelect) as CheckBox
        selectMsgText = findViewById<View>(R.id.tv_selectMsg) as TextView

        backLayout.setOnClickListener { this.closeActivity(it) }

        // The adapter starts empty; rows only arrive through setMeetingList.
        videoMeetingStateEndAdapter = VideoMeetingStateEndAdapter(this.mContext, R.layout.item_videomeetinglist, ArrayList<VideoMeetingBean>())
        meetingsView.setAdapter(videoMeetingStateEndAdapter)

        meetingsView.setOnLoadMoreListener { this.loadMoreMeetings() }
        meetingsView.setOnRefreshListener { this.refreshMeetings(it) }

        setupManageListener()

        // The first load uses the refresh path, so the first page replaces the list instead of
        // being appended.
        this.presenter.refreshLoadMeeting()
    }

    private fun closeActivity(view: View) {
        this.finish()
    }

    private fun loadMoreMeetings() {
        this.presenter.loadMeetings()
    }

    private fun refreshMeetings(layout: RefreshLayout) {
        this.presenter.refreshLoadMeeting()
    }

    private fun setupManageListener() {
        // A captured local var, so the delete-click lambda below reads the value current at click
        // time, not zero.
        var selectCount = 0
        val manageSelectListener = object : CloudManageSelectListener {
            // Set when the select-all box was changed programmatically and its listener must be reattached
            var needAddListener = false

            // Example: 3 of 5 selected enables delete, shows the partial-selection label with 3
            // and unchecks the box; 5 of 5 shows the cancel-all label and checks the box.
            override fun selectCountChange(selectedCount: Int, totalCount: Int) {
                deleteText.isEnabled = selectedCount != 0
                selectCount = selectedCount

                needAddListener = false

                // An empty list hides the bar even in manage mode.
                if (totalCount == 0) {
                    allSelectLayout.visibility = View.GONE
                } else {
                    allSelectLayout.visibility = if (showManage) View.VISIBLE else View.GONE
                }

                if (selectedCount < totalCount) {
                    if (selectedCount > 0) {
                        selectMsgText.text = String.format("全选 (已选中 %S 个)", selectedCount)
                    } else {
                        selectMsgText.text = "全选"
                    }

                    if (allSelectBox.isChecked) {
                        needAddListener = true
                        // The listener is detached before the checked state is set in code, so the
                        // change does not call toggleAllSelectManage and loop back into this
                        // callback.
                        allSelectBox.setOnCheckedChangeListener(null)
                        allSelectBox.isChecked = false

                    }
                } else {
                    selectMsgText.text = String.format("取消全选 (已选中%s个)", selectedCount)
                    if (!allSelectBox.isChecked) {
                        needAddListener = true
                        allSelectBox.setOnCheckedChangeListener(null)
                        allSelectBox.isChecked = true
                    }
                }

                if (needAddListener) {
                    // Reattaches only when it was detached above; this listener reads the flag
                    // through getShowManage rather than the field directly.
                    allSelectBox.setOnCheckedChangeListener { compoundButton, b -> onManageAllSelectChanged(compoundButton, b) }
                }
            }

            private fun onManageAllSelectChanged(compoundButton: CompoundButton, b: Boolean) {
                videoMeetingStateEndAdapter.toggleAllSelectManage(getShowManage(), b, this)
            }
        }

        manageText.setOnClickListener { view -> onManageClick(manageSelectListener, view) }

        // Initial select-all listener, replaced by the one in selectCountChange after the first
        // change made in code.
        allSelectBox.setOnCheckedChangeListener { compoundButton, b -> onAllSelectChanged(manageSelectListener, compoundButton, b) }

        // selectCount is read when the click happens, so the dialog shows the count at that
        // moment.
        deleteText.setOnClickListener { view -> onDeleteClick(selectCount, manageSelectListener, view) }

        allSelectLayout.setOnClickListener { view -> onAllSelectLayoutClick(view) }

    }

    private fun onManageClick(manageSelectListener: CloudManageSelectListener, view: View) {
        toggleManage(manageSelectListener)
    }

    // Swallows clicks on the select-all bar
    private fun onAllSelectLayoutClick(view: View) {}

    private fun toggleManage(manageSelectListener: CloudManageSelectListener) {
        showManage = !showManage
        // Each switch into or out of manage mode passes false, so the select-all state is cleared.
        videoMeetingStateEndAdapter.toggleAllSelectManage(showManage, false, manageSelectListener)
    }

    private fun onAllSelectChanged(manageSelectListener: CloudManageSelectListener, compoundButton: CompoundButton, b: Boolean) {
        videoMeetingStateEndAdapter.toggleAllSelectManage(showManage, b, manageSelectListener)
    }

    private fun onDeleteClick(selectCount: Int, manageSelectListener: CloudManageSelectListener, view: View) {
        val dialog = CloudDeleteConfirmDialog.newInstance()
        dialog.setListenerAndCount({ deleteSelectedMeetings(manageSelectListener) }, selectCount)
        dialog.show(supportFragmentManager, "")
    }

    private fun deleteSelectedMeetings(manageSelectListener: CloudManageSelectListener) {
        // The delete request uses the adapter's selection before it is cleared below.
        this.presenter.deleteMeetingsByIds(videoMeetingStateEndAdapter.getSelectList() as MutableList<String>)
        // Unchecking can fire whichever select-all listener is attached, and that happens while
        // showManage still has its old value, before toggleManage flips it.
        allSelectBox.isChecked = false
        toggleManage(manageSelectListener)
    }

    override fun setMeetingList(list: List<VideoMeetingBean>, b: Boolean) {
        // true appends a load-more page; false replaces the whole list after a refresh.
        if (b)
            videoMeetingStateEndAdapter.addAll(list)
        else
            videoMeetingStateEndAdapter.replace(list)
    }

    override fun showLoading(loadingMsg: String) {
        meetingsView.isRefreshing = true
    }

    /**
     * Only sets the flag: the adapter and the select-all bar are not updated until the next
     * toggleAllSelectManage or selectCountChange.
     */
    fun setShowManage(showManage: Boolean) {
        this.showManage = showManage
    }

}
