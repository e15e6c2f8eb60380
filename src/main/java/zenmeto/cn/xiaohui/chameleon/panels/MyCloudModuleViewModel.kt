/*
 * Backs a panel that shows two four-column grids of cloud apps, "my apps" and "recent apps",
 * inside one list row. The model owns both lists of child models, and each list feeds an
 * ItemAdapter wrapped in its own FastAdapter. When the view holder binds the model, it attaches
 * these adapters to its two RecyclerViews. A full bind, with no payloads, refills both grids from
 * the model's lists. A partial bind takes a Pair payload of replacement lists, copies it into the
 * model and then into the adapters, and both paths end by updating which views are visible.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import zenmeto.cn.xiaohui.R
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.MultiAdapterModelWrapper
import zenmeto.com.xhbizlib.route.RouteProxy

class MyCloudModuleViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo,MyCloudModuleViewModel,MyCloudModuleViewModel.ViewHolder>(pojo) {
    inner class ViewHolder(private val view: View) : FastAdapter.ViewHolder<MyCloudModuleViewModel>(view) {
        private val context = view.context
        private val empty: ConstraintLayout = view.findViewById(R.id.clEmpty)
        private val container: LinearLayout = view.findViewById(R.id.llContainer)
        private val recent: TextView = view.findViewById(R.id.tvRecentApps)
        private val myAppsListView:RecyclerView = view.findViewById(R.id.rvList)
        private val recentAppsListView:RecyclerView = view.findViewById(R.id.rvRecentList)
        private val subTitle:TextView = view.findViewById(R.id.tvSubTitle)

        /**
         * The row shows the empty-state layout only when both lists are empty; otherwise the
         * container is shown. For example, with no "my apps" and two recent apps, the container is
         * visible, the empty layout is gone and the recent label is visible.
         */
        private fun updateVisible(model: MyCloudModuleViewModel){
            if(model.myApps.isEmpty()){
                //我常用的应用为空
                if(model.recentApps.isEmpty()){
                    container.visibility = View.GONE
                    empty.visibility = View.VISIBLE
                }else{
                    container.visibility =View.VISIBLE
                    empty.visibility = View.GONE
                }
            }else{
                container.visibility =View.VISIBLE
                empty.visibility = View.GONE
            }

            if(model.recentApps.isEmpty()){
                recent.visibility = View.GONE
            }else{
                recent.visibility = View.VISIBLE
            }
        }

        override fun bindView(item: MyCloudModuleViewModel, payloads: MutableList<Any>) {
           //更新全部内容
            if(payloads.isEmpty()){
                // The adapter is cleared before adding, so rebinding the same model does not
                // duplicate its children.
                item.myAppsChildrenAdapter.clear()
                item.myAppsChildrenAdapter.add(item.myApps)
                // A new four-column grid layout manager is set on every full bind.
                myAppsListView.layoutManager = GridLayoutManager(context,4)
                myAppsListView.adapter = item.myAppsFastAdapter

                item.recentAppsChildrenAdapter.clear()
                item.recentAppsChildrenAdapter.add(item.recentApps)
                recentAppsListView.layoutManager = GridLayoutManager(context,4)
                recentAppsListView.adapter = item.recentAppsFastAdapter

                subTitle.setOnClickListener(object :NoDoubleClickListener(){
                    override fun noDoubleClick(view: View) {
                        // The home link is converted to an in-app route before navigating.
                        RouteProxy.navigate(RouteProxy.convertH5LinkToRoute(HOME_URL))
                    }
                })
                updateVisible(item)
            }else{
                // Only the first payload is read, and it must be a Pair; any other payload returns
                // without changing the row.
                val updatePayLoad = payloads.getOrNull(0) as? Pair<*,*> ?: return
                (updatePayLoad.first as List<MyCloudModuleChildViewModel>).let{
                    item.myApps.clear()
                    item.myApps.addAll(it)
                    item.myAppsChildrenAdapter.clear()
                    item.myAppsChildrenAdapter.add(item.myApps)
                }
                (updatePayLoad.second as List<MyCloudModuleChildViewModel>).let{
                    item.recentApps.clear()
                    item.recentApps.addAll(it)
                    item.recentAppsChildrenAdapter.clear()
                    item.recentAppsChildrenAdapter.add(item.recentApps)
                }
                updateVisible(item)
            }
        }
        override fun unbindView(item: MyCloudModuleViewModel) {

        }
        fun getView(): View {
            return view
        }

    }
    override fun transform() {
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_my_cloud_module_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_my_cloud_module
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * These lists are the source that both bind paths copy into the child adapters.
     */
    var myApps: MutableList<MyCloudModuleChildViewModel> = arrayListOf()
    var recentApps: MutableList<MyCloudModuleChildViewModel> = arrayListOf()
    /**
     * The adapters live on the model rather than the holder, so a recycled holder always attaches
     * the adapters of the model it is currently binding.
     */
    var myAppsChildrenAdapter = ItemAdapter<MyCloudModuleChildViewModel>()
    var myAppsFastAdapter: FastAdapter<MyCloudModuleChildViewModel>? = FastAdapter.with(myAppsChildrenAdapter)
    private var recentAppsChildrenAdapter = ItemAdapter<MyCloudModuleChildViewModel>()
    private var recentAppsFastAdapter: FastAdapter<MyCloudModuleChildViewModel>? = FastAdapter.with(recentAppsChildrenAdapter)
    companion object{
        const val TAG = "MyCloudModuleViewModel"
        //网页 主面中的更多跳转
        const val HOME_URL = "https://cloudapp.vendor.example/home"
        //最近访问跳转
        const val RECENT_URL = "https://cloudapp.vendor.example/recent"
    }
}
