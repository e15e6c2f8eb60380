/*
 * Shows the enterprise skins in a two-column grid, fed by the enterpriseSkinList LiveData of
 * SkinViewModel. initData finds the list view, registers with EventBus, sets up the adapter and
 * the observers, then asks the view model to load. Each update replaces the whole skinItems list
 * that the adapter reads. The list reloads on three paths: the first load, an accepted activity
 * result, and a RefreshSkinListEvent posted on the bus.
 */
package zenmeto.cn.xiaohui.user.skin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhbase.mvvm.MvvmFragment
import com.lanvalor.xhcommonlib.widget.popup.DividerItemDecoration
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.skin.bo.SkinItem
import zenmeto.cn.xiaohui.user.skin.event.RefreshSkinListEvent
import zenmeto.cn.xiaohui.user.skin.view.adapter.SkinItemAdapter
import zenmeto.cn.xiaohui.user.skin.vm.SkinViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 企业皮肤列表fragment
 */
class EnterpriseSkinListFragment : MvvmFragment<SkinViewModel>() {

    private lateinit var rvSkinList: RecyclerView
    private val skinItems: ArrayList<SkinItem> = ArrayList()
    /**
     * The adapter reads this same skinItems list, so clearing it, refilling it and notifying is
     * enough to redraw.
     */
    private val adapter: SkinItemAdapter by lazy { SkinItemAdapter(skinItems) }

    companion object {
        @JvmStatic
        fun getInstance() = EnterpriseSkinListFragment().apply {
            // Starts with an empty arguments bundle.
            arguments = Bundle()
        }
    }

    override fun initView() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_skin_list

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initData() {
        rvSkinList = requireView().findViewById(R.id.rvSkinList)
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        initRecyclerView()
        vmRun {
            enterpriseSkinList.observe(this@EnterpriseSkinListFragment, Observer {
                skinItems.clear()
                skinItems.addAll(it)
                adapter.notifyDataSetChanged()
            })
            errorData.observe(this@EnterpriseSkinListFragment, Observer {

            })
            getEnterpriseSkinList()
        }
    }

    private fun initRecyclerView() {
        // Marks the tapped item as enterprise mode before opening the detail screen; nothing
        // happens if the fragment has no activity.
        adapter.itemClickListener = {
            activity?.let {activity ->
                it.isEnterpriseMode = true
                SkinDetailActivity.startActivity(activity, it)
            }
        }
        rvSkinList.layoutManager = GridLayoutManager(activity, 2)
        val build = DividerItemDecoration.Builder(activity, LinearLayout.VERTICAL)
                .setGridLayoutManager(true)
                .setDividerAlpha(0)
                .setItemSpacing(DensityUtil.dp2px(16f))
                .build()
        rvSkinList.addItemDecoration(build)
        rvSkinList.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when request code 1011 returns with RESULT_OK; other results are ignored,
        // including those the host activity forwards to every fragment.
        if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {
            vmRun {
                getEnterpriseSkinList()
            }
        }
    }

    /**
     * Delivered on the main thread, so the reload starts on the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onRefreshEvent(refreshEvent: RefreshSkinListEvent) {
        vmRun {
            getEnterpriseSkinList()
        }
    }

}
