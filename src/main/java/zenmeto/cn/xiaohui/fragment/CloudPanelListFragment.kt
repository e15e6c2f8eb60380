/*
 * Shows the user's panel list with pull to refresh, an empty state and toolbar buttons, as the
 * view side of the presenter built in initPresenter. A refresh or a resume calls
 * presenter.loadPanelList. The presenter answers through onLoadingPanelListSucceed,
 * onLoadingPanelListFailed and dismissLoading. Items live in panelListAdapter, while the
 * RecyclerView shows the helper returned by install(), which also receives item change
 * notifications. Switching to the account layout goes through the listener given to newInstance,
 * and it is offered only when the user's salable version flag is off.
 */
package zenmeto.cn.xiaohui.fragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment
import zenmeto.cn.xiaohui.chameleon.adapter.PanelListAdapter
import zenmeto.cn.xiaohui.chameleon.adapter.PanelListAdapterHelper
import zenmeto.cn.xiaohui.cloudaccount.CloudsHelpActivity
import zenmeto.cn.xiaohui.presenter.CloudPanelListPresenter
import zenmeto.cn.xiaohui.presenter.CloudPanelListProtocol
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.pojo.PanelPojo


@Deprecated("POWER FACE升级后，不能只兼容云块模块了，要集成千人千面大fragment..")
class CloudPanelListFragment : BaseXiaoHuiMvpFragment<CloudPanelListProtocol.Presenter>(), CloudPanelListProtocol.View {
    private lateinit var toolbar: Toolbar
    /**
     * Only newInstance sets this; while it is null, every toggle action does nothing.
     */
    private var layoutChangeListener: CloudContainerFragment.CloudLayoutChangeListener? = null

    /**
     * Set to the wrapper that panelListAdapter.install() returns; the RecyclerView shows it, and
     * both notifyItemChanged overloads call it.
     */
    private var adapter: PanelListAdapterHelper? = null

    companion object {
        fun newInstance(layoutChangeListener:CloudContainerFragment.CloudLayoutChangeListener) : CloudPanelListFragment {
            val panelListFragment = CloudPanelListFragment()
            panelListFragment.layoutChangeListener = layoutChangeListener
            return panelListFragment
        }
    }

    private lateinit var addButton: LinearLayout
    private lateinit var moreButton: LinearLayout
    private lateinit var rvList: RecyclerView
    private lateinit var emptyLayout: ConstraintLayout
    private lateinit var refreshLayout: SwipeRefreshView

    /**
     * Holds the items, and its item count decides between the list, the empty view and the loading
     * text.
     */
    private var panelListAdapter = PanelListAdapter()


    override fun getLayoutId(): Int {
        return R.layout.fragment_cloud_account_panels
    }

    override fun initPresenter(): CloudPanelListProtocol.Presenter {
        return CloudPanelListPresenter(this)
    }

    override fun initView(contentView: View) {
        toolbar = contentView.findViewById(R.id.toolbar)
        addButton = contentView.findViewById(R.id.toolbar_add)
        moreButton = contentView.findViewById(R.id.toolbar_more)
        rvList = contentView.findViewById(R.id.rvList)
        emptyLayout = contentView.findViewById(R.id.clEmpty)
        refreshLayout = contentView.findViewById(R.id.vRefreshLayout)


        // The toolbar colour is parsed from the current skin's title bar colour string.
        val color =  CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor())
        toolbar.background = ColorDrawable(color)

        moreButton.setOnClickListener {
            onMoreClicked(it)
        }
        addButton.setOnClickListener {
            onAddClicked(it)
        }

        adapter = panelListAdapter.install()
        rvList.layoutManager = LinearLayoutManager(this.activity)
        rvList.adapter = adapter
        // With no item animator, item change notifications redraw rows in place.
        rvList.itemAnimator = null
        // Pulling down reloads the whole list, and dismissLoading ends the refresh animation.
        refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
    }

    /**
     * When the salable version flag is on, the more button does nothing.
     */
    private fun onMoreClicked(view: View){
        if(!isSalableVersionEnabled){
            layoutChangeListener?.onChanged()
        }
    }

    private fun onAddClicked(view: View){
        onScanClick()
    }

    private fun onRefresh(it: RefreshLayout) {
        presenter.loadPanelList()
    }


    /**
     * Read from the current user on every access, so it follows a change of user without caching.
     */
    private val isSalableVersionEnabled
        get() = UserService.getInstance().currentUser.isSalableVersionEnable

    /**
     * Builds the menu anew each time, with scan and help always present and the layout toggle only
     * when the salable version flag is off; activity!! requires the fragment to be attached.
     */
    private fun showPopupMenu(view: View) {
        activity!!.also {
            val popupMenu = PopupMenu(it, view, Gravity.CENTER,0,R.style.ToolbarMenuOffset)
            val popupMenuItems = popupMenu.menu
            popupMenuItems.forceOptionalIconsVisible()
            var item = popupMenuItems.add(Menu.NONE, Menu.NONE, 0, getString(R.string.clouder_menu_scan))
            item.setIcon(R.drawable.toolbar_menu_qr_scan)
            item.setOnMenuItemClickListener {
                onScanMenuItemClick(it)
            }

            if(!isSalableVersionEnabled){
                item = popupMenuItems.add(Menu.NONE, Menu.NONE, 0, "切换布局")
                item.setIcon(R.drawable.icon_menu_toggle_layout)
                item.setOnMenuItemClickListener {
                    onToggleLayoutMenuItemClick(it)
                }
            }

            item = popupMenuItems.add(Menu.NONE, Menu.NONE, 0, getString(R.string.clouder_menu_help))
            item.setIcon(R.drawable.icon_menu_new_help2)
            item.setOnMenuItemClickListener {
                onHelpMenuItemClick(it)
            }

            popupMenu.show()
        }
    }

    /**
     * Returning true marks the click as handled, and the other menu handlers below do the same.
     */
    private fun onScanMenuItemClick(item: MenuItem?):Boolean{
        onScanClick()
        return true
    }


    private fun onToggleLayoutMenuItemClick(item: MenuItem?):Boolean{
        layoutChangeListener?.onChanged()
        return true
    }

    private fun onHelpMenuItemClick(item: MenuItem?):Boolean{
        val intent = Intent(this.activity, CloudsHelpActivity::class.java)
        startActivity(intent)
        return true
    }

    /**
     * The list reloads each time the base class reports a resume.
     */
    override fun reloadDataFromResume() {
        presenter.loadPanelList()
    }


    override fun initData() {
    }

    /**
     * Ending a load also stops any pull-to-refresh indicator.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        refreshLayout.finishRefresh()
    }

    /**
     * Rows already shown stay on failure, and the empty view appears only when the adapter holds
     * no items.
     */
    override fun onLoadingPanelListFailed(msg: String) {
        showToastMsg(msg)
        if(panelListAdapter.adapterItemCount == 0){
            rvList.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * A non-empty result replaces all items and passes the adapter's item list to the presenter,
     * so both work on the same items; an empty result shows the empty view but leaves earlier
     * items in the adapter.
     */
    override fun onLoadingPanelListSucceed(data: List<PanelPojo>) {
        if(!data.isEmpty()){
            panelListAdapter.clear()
            panelListAdapter.add(data)
            rvList.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            presenter.setViewModelList(panelListAdapter.getAdapterItems())
        }else{
            rvList.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * This goes through the installed helper rather than panelListAdapter, so the RecyclerView
     * sees the change.
     */
    override fun notifyItemChanged(position: Int) {
        adapter?.notifyItemChanged(position)
    }

    /**
     * The payload lets the row rebind only the part that changed.
     */
    override fun notifyItemChanged(position: Int, payload: Any) {
        adapter?.notifyItemChanged(position,payload)
    }

    override fun showLoading(loadingMsg: String) {
        // 列表还没有数据时，才显示加载中字眼
        if(panelListAdapter.getAdapterItemCount()<=0){
            super.showLoading(loadingMsg)
        }
    }
}
