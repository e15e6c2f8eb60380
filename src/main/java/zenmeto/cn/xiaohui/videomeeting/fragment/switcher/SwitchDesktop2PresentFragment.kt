/*
 * Lists desktops in a two-column grid fed by SwitchDesktopPresenter and, after a confirmation
 * dialog, asks the presenter to share the chosen desktop. initData triggers loadData, and the
 * result comes back through showData, which switches between the grid and an empty-state layout.
 * The adapter receives both the presenter and this fragment. showAlertDialog and dismissDialog,
 * together with showData, form the View side of SwitchDesktopProtocol.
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
import zenmeto.cn.xiaohui.videomeeting.adapter.switcher.DesktopSwitcherAdapter
import zenmeto.cn.xiaohui.videomeeting.bean.DesktopSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.DialogView
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchDesktopPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchDesktopProtocol

/**
 * Two-column grid of desktops; dialogView is kept so the host dialog can be closed from the
 * presenter via dismissDialog. Recreated by the system, it has none and closes its parent dialog.
 */
class SwitchDesktop2PresentFragment(private val dialogView: DialogView? = null) : AbstractXiaoHuiMvpFragment<SwitchDesktopPresenter>(), SwitchDesktopProtocol.View {

    private lateinit var emptyLayout: LinearLayout
    private lateinit var adapter: DesktopSwitcherAdapter
    private var userVisible: Boolean = false
    lateinit var rootView: View
    private lateinit var desktopList: RecyclerView

    /**
     * Prefers the dialogView passed to newInstance. When that is null, the parent fragment is used
     * if it implements DialogView; otherwise the call does nothing.
     */
    override fun dismissDialog() {
        (dialogView ?: parentFragment as? DialogView)?.dismissDialog()
    }

    override fun initData() {
        presenter.loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val rootView = inflater.inflate(
                R.layout.fragment_switch_desktop_view, container, false);
        this.rootView = rootView;
        desktopList = rootView.findViewById(R.id.rvDesktopList)
        emptyLayout = rootView.findViewById(R.id.ll_switch_empty)
        // The adapter is created here but is only attached to desktopList in showData, so the grid
        // has no adapter until a non-empty list arrives.
        adapter = DesktopSwitcherAdapter(presenter,this);
        desktopList.layoutManager = GridLayoutManager(context, 2)
        return rootView;
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the last visibility hint passed in by the host.
        this.userVisible = isVisibleToUser;
    }

    override fun showAlertDialog() {
        // Only the right button gets a listener here. Confirming calls sendShareDesktop on the
        // presenter and then dismisses the alert through the callback.
        AlertsDialog.newInstance(iContext, "切换视频窗口", "您是否立即将该桌面显示在主视频窗口")
                    .setRightListener { callback -> presenter.sendShareDesktop();
                        callback.dismiss()}.show()
    }

    override fun showData(list: List<DesktopSwitcherInfo>) {

        // An empty list hides the grid and shows the empty layout, but leaves the adapter's
        // previous list untouched.
        if (CommonUtils.isListEmpty(list)){
            desktopList.visibility = View.GONE;
            emptyLayout.visibility = View.VISIBLE;
        }else{
            desktopList.visibility = View.VISIBLE;
            emptyLayout.visibility = View.GONE;
            adapter.setList(list);
            // Each non-empty load attaches the same adapter instance again, and
            // notifyDataSetChanged then redraws from the list that was just set.
            desktopList.adapter = adapter;
            adapter.notifyDataSetChanged();
        }

    }

    override fun initPresenter(): SwitchDesktopPresenter {
        return SwitchDesktopPresenter(this)
    }


    companion object {
        @JvmStatic
        fun newInstance(dialogView: DialogView): SwitchDesktop2PresentFragment {
            return SwitchDesktop2PresentFragment(dialogView);
        }
    }

}
