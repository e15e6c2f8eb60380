/*
 * Shows the user's own skins in a two-column grid and opens a detail screen for a tapped skin.
 * initData finds the RecyclerView, wires the adapter, then observes the view model's
 * personalSkinList and requests it. Each emission replaces the contents of skinItems, the list the
 * adapter was built over, and notifies the adapter. A result for request 1011 with RESULT_OK
 * triggers the same reload.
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
import zenmeto.cn.xiaohui.user.skin.view.adapter.SkinItemAdapter
import zenmeto.cn.xiaohui.user.skin.vm.SkinViewModel

class PersonalSkinListFragment: MvvmFragment<SkinViewModel>() {

    companion object {
        @JvmStatic
        fun getInstance(): PersonalSkinListFragment {
            return PersonalSkinListFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private lateinit var skinListView: RecyclerView
    private val skinItems = arrayListOf<SkinItem>()
    private val adapter by lazy { SkinItemAdapter(skinItems) }


    private fun initRecyclerView() {
        // A tap is ignored while the fragment has no host activity.
        adapter.itemClickListener = { skinItem ->
            activity?.let {
                SkinDetailActivity.startActivity(it, skinItem)
            }

        }
        skinListView.layoutManager = GridLayoutManager(activity,2)
        // Divider alpha 0 hides the line, so only the 16dp spacing, converted to pixels, separates
        // the grid cells.
        val itemDecoration: DividerItemDecoration = DividerItemDecoration.Builder(activity, 1)
                .setGridLayoutManager(true)
                .setDividerAlpha(0)
                .setItemSpacing(DensityUtil.dp2px(16.0f))
                .build()
        skinListView.addItemDecoration(itemDecoration)
        skinListView.adapter = adapter
    }
    override fun initData() {
        // requireView needs the layout to be inflated already, and skinListView must be assigned
        // here before initRecyclerView uses it.
        skinListView = requireView().findViewById(R.id.rvSkinList)
        initRecyclerView()
        vmRun {
            personalSkinList.observe(this@PersonalSkinListFragment, Observer {
                // Clearing before adding means repeated emissions replace the list rather than
                // duplicating items.
                skinItems.clear()
                skinItems.addAll(it)
                adapter.notifyDataSetChanged()
            })
            errorData.observe(this@PersonalSkinListFragment, Observer {

            })
            getPersonalSkinList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1011 && resultCode == Activity.RESULT_OK) {
            vmRun {
                getPersonalSkinList()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_skin_list
    }
    override fun initView() {
    }
}
