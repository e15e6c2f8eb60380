/*
 * Shows the skin market in a two-column grid and opens a detail screen for a tapped skin, marking
 * it as a market item first. initData registers with the default EventBus, sets up the
 * RecyclerView, then observes marketSkinList and requests it. Each emission refills skinItems in
 * place and notifies the adapter. The market list is reloaded on three paths: from initData, from
 * a result for request 1011 with RESULT_OK, and from a posted RefreshSkinListEvent. The EventBus
 * registration lasts until onDestroy.
 */
package zenmeto.cn.xiaohui.user.skin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
 * Description:皮肤市场
 *
 */
class SkinMarketFragment : MvvmFragment<SkinViewModel>() {

    companion object {
        @JvmStatic
        fun getInstance(): SkinMarketFragment {
            // Returns a fresh fragment whose arguments are an empty Bundle.
            return SkinMarketFragment().apply { arguments = Bundle() }
        }
    }

    private lateinit var skinListView: RecyclerView
    private val skinItems = arrayListOf<SkinItem>()
    private val adapter by lazy { SkinItemAdapter(skinItems) }


    private fun initRecyclerView() {
        adapter.itemClickListener = { skinItem ->
            activity?.let {
                // Flags the item as coming from the market before it is passed to
                // SkinDetailActivity.
                skinItem.isSkinMarketItem = true
                SkinDetailActivity.startActivity(it, skinItem)
            }

        }
        skinListView.layoutManager = GridLayoutManager(activity,2)
        // Alpha 0 hides the divider line, leaving only 16dp of spacing between cells.
        val itemDecoration: DividerItemDecoration = DividerItemDecoration.Builder(activity, 1)
                .setGridLayoutManager(true)
                .setDividerAlpha(0)
                .setItemSpacing(DensityUtil.dp2px(16.0f))
                .build()
        skinListView.addItemDecoration(itemDecoration)
        skinListView.adapter = adapter
    }
    override fun initData() {
        skinListView = requireView().findViewById(R.id.rvSkinList)
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initRecyclerView()
        vmRun {
            marketSkinList.observe(this@SkinMarketFragment, Observer {
                // Clearing first keeps a reload from duplicating entries.
                skinItems.clear()
                skinItems.addAll(it)
                adapter.notifyDataSetChanged()
            })
            errorData.observe(this@SkinMarketFragment, Observer {

            })
            getMarketSkinList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1011 && resultCode == Activity.RESULT_OK) {
            vmRun {
                getMarketSkinList()
            }
        }
    }

    /**
     * MAIN delivery runs the reload on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: RefreshSkinListEvent) {
        vmRun { getMarketSkinList() }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_skin_list
    }
    override fun initView() {
    }

    override fun onDestroy() {
        // Matches the register call in initData, so the bus no longer holds this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
