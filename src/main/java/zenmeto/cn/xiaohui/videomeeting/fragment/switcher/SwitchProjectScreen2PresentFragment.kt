/*
 * Lists projected screens in a two-column grid and lets the user move one into the main video
 * window after confirming. onCreateView inflates the layout and wires up an adapter that gets the
 * presenter and this view. initData then asks the presenter to load, and the presenter answers
 * through showData. The alert confirms the choice by calling presenter.sendShare, and
 * dismissDialog closes the surrounding dialog.
 */
package zenmeto.cn.xiaohui.videomeeting.fragment.switcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.AbstractXiaoHuiMvpFragment

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.adapter.switcher.ProjectScreenSwitcherAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.ProjectScreenSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.DialogView
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchProjectScreenPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchProjectScreenProtocol

/**
 * Page of projected screens; dismissDialog forwards to the dialogView passed at construction, or to
 * the parent dialog when the system recreated the fragment without it.
 */
class SwitchProjectScreen2PresentFragment(private val dialogView: DialogView? = null) : AbstractXiaoHuiMvpFragment<SwitchProjectScreenProtocol.Presenter>(), SwitchProjectScreenProtocol.View {

    /**
     * Assigned in onCreateView. showData and the other view callbacks read it, so they must not
     * run before the view is created.
     */
    lateinit var rootView: View
    private lateinit var adapter: ProjectScreenSwitcherAdapter
    override fun initPresenter(): SwitchProjectScreenProtocol.Presenter {
        return SwitchProjectScreenPresenter(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
    }

    private var userVisible = false

    override fun initData() {
        presenter.loadData()
    }

    /**
     * An empty result swaps the grid for the empty-state layout and leaves the adapter's old data
     * in place. Otherwise the grid is shown again and the new list replaces the adapter's data.
     */
    override fun showData(list: List<ProjectScreenSwitcherInfo>) {
        if (CommonUtils.isListEmpty(list)) {
            rootView.findViewById<RecyclerView>(R.id.rvList).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.ll_switch_empty).visibility = View.VISIBLE
        } else {
            rootView.findViewById<RecyclerView>(R.id.rvList).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_switch_empty).visibility = View.GONE
            adapter.setList(list)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_switch_project_screen, container, false)
        // The adapter is handed the presenter and this view, so its items can reach both.
        adapter = ProjectScreenSwitcherAdapter(presenter, this)
        // Two columns per row.
        rootView.findViewById<RecyclerView>(R.id.rvList).layoutManager = GridLayoutManager(context, 2)
        rootView.findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        return rootView
    }

    /**
     * If neither target exists, the call does nothing.
     */
    override fun dismissDialog() {
        (dialogView ?: parentFragment as? DialogView)?.dismissDialog()
    }

    /**
     * Only the right button has a listener. It sends the share through the presenter and then
     * closes the alert, while the fragment and its dialog stay open.
     */
    override fun showAlertDialog() {
        AlertsDialog.newInstance(requireContext(), "切换视频窗口", "您是否立即将该投屏显示在主视频窗口")
                .setRightListener(object : AlertsDialog.CallbackListener {
                    override fun callback(alertsDialog: AlertsDialog) {
                        presenter.sendShare()
                        alertsDialog.dismiss()
                    }
                }).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(dialogView: DialogView): SwitchProjectScreen2PresentFragment {
            return SwitchProjectScreen2PresentFragment(dialogView)
        }
    }
}
