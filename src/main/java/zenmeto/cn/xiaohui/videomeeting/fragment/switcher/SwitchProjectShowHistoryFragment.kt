/*
 * Lists history items in a two-column grid, or shows the empty-state layout when the list has
 * none. initData() asks the presenter to load, and the list arrives through showData(). showData()
 * uses views and an adapter created in onCreateView(), so it must not run before onCreateView().
 * Tapping an item can lead to showAlertDialog(), whose confirm button calls presenter.sendShare().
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
import java.io.Serializable
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.adapter.switcher.ProjectShowHistorySwitcherAdapter
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.DialogView
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchProjectShowHistoryPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchProjectShowHistoryProtocol

/**
 * Shows history items in a two-column grid. Whoever creates this fragment supplies dialogView, and
 * dismissDialog() forwards to it, or to the parent dialog when the system recreated the fragment
 * without it, to close the enclosing dialog.
 */
class SwitchProjectShowHistoryFragment(private val dialogView: DialogView? = null) : AbstractXiaoHuiMvpFragment<SwitchProjectShowHistoryProtocol.Presenter>(), SwitchProjectShowHistoryProtocol.View {
    private lateinit var adapter: ProjectShowHistorySwitcherAdapter
    /**
     * Holds the last value passed to setUserVisibleHint(). Nothing else in this class reads it.
     */
    private var userVisible = false
    lateinit var rootView: View
    private lateinit var rvList: RecyclerView
    private lateinit var llSwitchEmpty: LinearLayout

    companion object {
        @JvmStatic
        fun newInstance(dialogView: DialogView) = SwitchProjectShowHistoryFragment(dialogView)
    }

    /**
     * If neither the constructor value nor the parent fragment is a DialogView, the call does
     * nothing.
     */
    override fun dismissDialog() {
        (dialogView ?: parentFragment as? DialogView)?.dismissDialog()
    }

    override fun initData() {
        presenter.loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_switch_project_screen, container, false)
        rvList = rootView.findViewById(R.id.rvList)
        llSwitchEmpty = rootView.findViewById(R.id.ll_switch_empty)
        // The adapter gets both the presenter and this view, so item actions can reach the
        // presenter and this view's callbacks.
        adapter = ProjectShowHistorySwitcherAdapter(presenter, this)
        // Two spans put two items on each row. For example, 5 items fill 3 rows, and the last row
        // holds one item.
        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = adapter
        return rootView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
    }

    override fun showAlertDialog() {
        // Only the right button sends the share, and it then closes the dialog itself.
        AlertsDialog.newInstance(iContext, "切换历史素材窗口", "您是否立即将该历史素材显示在主视频窗口").setRightListener {
            presenter.sendShare()
            it.dismiss()
        }.show()
    }

    override fun showData(list: List<@JvmSuppressWildcards Serializable>) {
        val listEmpty = CommonUtils.isListEmpty(list)
        // On an empty result, only the visibility changes. The adapter keeps its previous list,
        // which stays hidden behind the empty layout.
        if (listEmpty) {
            rvList.visibility = View.GONE
            llSwitchEmpty.visibility = View.VISIBLE
            return
        }
        rvList.visibility = View.VISIBLE
        llSwitchEmpty.visibility = View.GONE
        // The adapter was attached in onCreateView(), so handing it the new list is enough.
        adapter.setList(list)
    }

    override fun initPresenter(): SwitchProjectShowHistoryProtocol.Presenter = SwitchProjectShowHistoryPresenter(this)
}
