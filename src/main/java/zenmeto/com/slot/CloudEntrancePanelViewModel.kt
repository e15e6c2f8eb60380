/*
 * Shows a panel with an optional title bar, a help link with an icon, and a four-column grid of
 * CloudEntrancePanelChildViewModel items. transform() must run before any bind, because it fills
 * the lateinit fields that bindModel reads. It builds the children from pojo.children and uses an
 * empty list when that is absent. Each bind creates a fresh ItemAdapter and FastAdapter for the
 * children, keeps the FastAdapter on the model and attaches it to the inner RecyclerView. Tapping
 * the help text navigates to the pojo's route.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.getFullLink

import io.reactivex.disposables.CompositeDisposable

import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy

class CloudEntrancePanelViewModel constructor(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, CloudEntrancePanelViewModel, CloudEntrancePanelViewModel.ViewHolder>(pojo) {
    override fun getLayoutRes(): Int = R.layout.item_panel_cloud_entrance
    override fun getType(): Int = R.id.fastadapter_panel_cloud_entrance_id

    companion object{
        const val TAG = "CloudEntrancePanel"
        /**
         * Bundle key whose boolean the child holder's bindBadge reads to show or hide a badge.
         */
        const val badgeKey = "KEY_OF_SHOW_BADGE"
    }

    private lateinit var title: String
    private lateinit var helpRoute: String
    private lateinit var helpText: String
    private lateinit var helpIcon: String
    lateinit var children: List<CloudEntrancePanelChildViewModel>
    /**
     * Replaced on every bindModel with the adapter feeding the child grid.
     */
    private var fastAdapter: FastAdapter<CloudEntrancePanelChildViewModel>? = null

    /**
     * Reading title, help fields or children before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun transform() {
        title = pojo.title ?: ""
        helpText = pojo.text1 ?: ""
        helpRoute = pojo.route ?: ""
        val userService = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
        val chameleonApi = userService?.getChameleonApi() ?: ""
        helpIcon = (pojo.image2 ?: "").getFullLink(chameleonApi)
        // Each child runs its own init here, including its id cache lookup.
        children = pojo.children?.map { CloudEntrancePanelChildViewModel(it) } ?: listOf()

    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<CloudEntrancePanelViewModel>(view) {
        private val context: Context = view.context

        private val titleView: TextView = view.findViewById(R.id.tvTitle)
        private val helpView: TextView = view.findViewById(R.id.tvHelp)
        private val helpIconView: ImageView = view.findViewById(R.id.ivHelp)

        private val compositeDisposable: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }
        private fun getCompositeDisposable(): CompositeDisposable {
            return compositeDisposable.value
        }

        private fun bindModel(model: CloudEntrancePanelViewModel) {
            titleView.text = model.title
            helpView.text = model.helpText

            //显示帮助图标
            if (model.helpIcon.isBlank()) helpIconView.visibility = View.INVISIBLE
            else {
                helpIconView.visibility = View.VISIBLE
                Glide.with(context).load(model.helpIcon).into(helpIconView)
            }
            helpView.setOnClickListener { onHelpClick(model, this, it) }

            //显示标题
            val constraintLayout = view.findViewById<ConstraintLayout>(R.id.clTitle)
            val title = model.title
            // The whole title bar is removed when the title is blank or equals that fixed literal
            // label.
            if (title.isBlank() || title == "未分组") constraintLayout.visibility = View.GONE
            else constraintLayout.visibility = View.VISIBLE

            val rv: RecyclerView = view.findViewById(R.id.rvList)
            // A new adapter is built and the children are re-added on each bind, with no diffing
            // against the previous list.
            val itemAdapter = ItemAdapter<CloudEntrancePanelChildViewModel>()
            model.fastAdapter = FastAdapter.with(itemAdapter)
            itemAdapter.add(model.children)
            // Four columns, so for example six children lay out as a row of 4 and a row of 2.
            rv.layoutManager = GridLayoutManager(context, 4)
            rv.adapter = model.fastAdapter
        }

        private fun onHelpClick(item: CloudEntrancePanelViewModel, holder: ViewHolder, view: View){
            RouteProxy.navigate(item.helpRoute, holder.context)
        }

        override fun bindView(item: CloudEntrancePanelViewModel, payloads: List<Any>) {
            bindModel(item)
        }

        override fun unbindView(item: CloudEntrancePanelViewModel) {
            // Disposing on unbind clears this holder's composite of subscriptions.
            getCompositeDisposable().dispose()
        }
    }
}
