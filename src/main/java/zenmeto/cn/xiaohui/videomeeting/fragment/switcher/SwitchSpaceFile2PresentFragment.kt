/*
 * Lists SpaceFileSwitcherInfo entries in a two-column grid, with the same load, show and confirm
 * flow as the history switcher. initData() asks the presenter to load, and the list arrives
 * through showData(). The adapter is built in onCreateView() but attached only by the first
 * non-empty showData(). Until then the RecyclerView has a layout manager but no adapter. The
 * confirm button in showAlertDialog() calls presenter.sendShareFile().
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
import zenmeto.cn.xiaohui.videomeeting.adapter.switcher.SpaceFileSwitcherAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.SpaceFileSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.DialogView
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchSpaceFilePresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchSpaceFileProtocol

/**
 * Same switcher pattern for space files. Unlike the history fragment, the adapter is attached in
 * showData() and not in onCreateView(). Recreated by the system, it has no dialogView and
 * dismissDialog closes the parent dialog it sits in.
 */
class SwitchSpaceFile2PresentFragment(private val dialogView: DialogView? = null) : AbstractXiaoHuiMvpFragment<SwitchSpaceFilePresenter>(), SwitchSpaceFileProtocol.View {
    private lateinit var spaceFileSwitcherAdapter: SpaceFileSwitcherAdapter
    /**
     * Holds the last value passed to setUserVisibleHint(). Nothing else in this class reads it.
     */
    private var userVisible = false;
    lateinit var rootView: View
    private lateinit var rvSpaceFileList: RecyclerView
    private lateinit var llSwitchEmpty: LinearLayout

    companion object {
        @JvmStatic
        fun newInstance(dialogView: DialogView) = SwitchSpaceFile2PresentFragment(dialogView)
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
        rootView = inflater.inflate(R.layout.fragment_switch_space_file_view, container, false)
        rvSpaceFileList = rootView.findViewById(R.id.rvSpaceFileList)
        llSwitchEmpty = rootView.findViewById(R.id.ll_switch_empty)
        // The adapter is built here with the presenter and this view. It is not attached to
        // rvSpaceFileList until showData() gets a non-empty list.
        spaceFileSwitcherAdapter = SpaceFileSwitcherAdapter(presenter, this)
        rvSpaceFileList.layoutManager = GridLayoutManager(context, 2)
        return rootView;
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
    }

    override fun showAlertDialog() {
        // Only the right button sends the file share, and it then closes the dialog itself.
        AlertsDialog.newInstance(iContext, "切换视频窗口", "您是否立即将该空间显示在主视频窗口").setRightListener {
            presenter.sendShareFile()
            it.dismiss()
        }.show()
    }

    override fun showData(list: List<SpaceFileSwitcherInfo>) {
        val listEmpty = CommonUtils.isListEmpty(list)
        // On an empty result, the adapter is neither filled nor attached. If earlier lists were
        // also empty, the grid has never had an adapter.
        if (listEmpty) {
            rvSpaceFileList.visibility = View.GONE
            llSwitchEmpty.visibility = View.VISIBLE
            return
        }
        rvSpaceFileList.visibility = View.VISIBLE
        llSwitchEmpty.visibility = View.GONE
        spaceFileSwitcherAdapter.setList(list)
        // Each non-empty call attaches the same adapter instance again. notifyDataSetChanged()
        // then redraws all rows from the list just set.
        rvSpaceFileList.adapter = spaceFileSwitcherAdapter
        spaceFileSwitcherAdapter.notifyDataSetChanged()
    }

    /**
     * The return type is the concrete SwitchSpaceFilePresenter, matching the class's type
     * parameter, so the presenter's loadData() and sendShareFile() are called on that type
     * directly.
     */
    override fun initPresenter() = SwitchSpaceFilePresenter(this)
}
